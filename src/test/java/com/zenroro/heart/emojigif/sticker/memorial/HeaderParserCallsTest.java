/*
 * Runs small in-memory image headers through a_2's three static calls, each with a list of image
 * header parsers, and checks the orientation or image type each call is expected to yield. The
 * first test uses a list holding only DefaultImageHeaderParser, fed by mark-capable byte streams
 * or a ByteBuffer. The second puts ReadsAndGivesUp ahead of it, so a right answer depends on the
 * second parser seeing the stream from its first byte even though markSupported reports false. The
 * third covers null input and headers that match nothing. Every assertion builds a fresh stream,
 * so no read position carries over from one assertion to the next.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderParserCallsTest {
    /**
     * With one DefaultImageHeaderParser in the list, every expected value in the first and third
     * tests must come from that parser reading the header itself.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    /**
     * Passed only to the stream-based calls; the ByteBuffer call takes no pool.
     */
    private final ArrayPool arrayPool = new LruArrayPool();

    /** A JPEG whose EXIF block says orientation 6 (rotate 90). */
    private static final byte[] JPEG_ROTATED = {
            (byte) 0xFF, (byte) 0xD8,
            (byte) 0xFF, (byte) 0xE1, 0x00, 0x22,
            'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08,
            0x00, 0x01,
            0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            (byte) 0xFF, (byte) 0xD9};
    /** A PNG signature and the start of an RGB header chunk. */
    private static final byte[] PNG = {
            (byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A,
            0x00, 0x00, 0x00, 0x0D, 'I', 'H', 'D', 'R',
            0x00, 0x00, 0x00, 0x10, 0x00, 0x00, 0x00, 0x10, 0x08, 0x02, 0x00, 0x00, 0x00};
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 0x01, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00};

    /** A stream that cannot mark, as a network or file stream may be. */
    private static InputStream unmarkable(byte[] bytes) {
        // The anonymous FilterInputStream passes every read and skip through to the byte array and
        // changes only what markSupported answers, so code that checks that flag is sent down its
        // non-mark path.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void orientationAndTypeComeFromTheParsers() throws Exception {
        // A fresh ByteArrayInputStream for each assertion, positioned at byte 0.
        assertEquals(6, a_2.a(parsers, new ByteArrayInputStream(JPEG_ROTATED), arrayPool));
        assertEquals(ImageType.PNG, a_2.b(parsers, new ByteArrayInputStream(PNG), arrayPool));
        // The GIF goes in as a wrapped ByteBuffer, so this call takes no ArrayPool.
        assertEquals(ImageType.GIF, a_2.c(parsers, ByteBuffer.wrap(GIF)));
    }

    /** Reads into the stream and then has no answer, so the next parser needs the stream reset. */
    private static class ReadsAndGivesUp implements ImageHeaderParser {
        @Override
        public ImageType getType(InputStream is) throws IOException {
            // Skipping 8 bytes leaves the shared stream part-way into each test header, so a
            // parser that began where this one stopped would misread it.
            is.skip(8);
            return ImageType.UNKNOWN;
        }

        @Override
        public ImageType getType(ByteBuffer byteBuffer) {
            // The ByteBuffer variants move nothing and answer unknown; this test passes them only
            // streams.
            return ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            is.skip(8);
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        @Override
        public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
    }

    @Test
    public void aStreamWithoutMarkSupportIsRewoundForEachParser() throws Exception {
        // Order matters: ReadsAndGivesUp runs first, so every call meets a stream that has already
        // been read 8 bytes in.
        List<ImageHeaderParser> twoParsers = List.of(new ReadsAndGivesUp(), new DefaultImageHeaderParser());
        // ReadsAndGivesUp always answers UNKNOWN_ORIENTATION, so 6 can only come from
        // DefaultImageHeaderParser reading the JPEG from its start.
        assertEquals(6, a_2.a(twoParsers, unmarkable(JPEG_ROTATED), arrayPool));
        assertEquals(ImageType.GIF, a_2.b(twoParsers, unmarkable(GIF), arrayPool));
    }

    @Test
    public void noInputOrNoAnswerGivesMinusOneOrUnknown() throws Exception {
        // A null stream or buffer is expected to give -1 or UNKNOWN rather than an exception, with
        // the same parser list as before.
        assertEquals(-1, a_2.a(parsers, null, arrayPool));
        assertEquals(ImageType.UNKNOWN, a_2.b(parsers, null, arrayPool));
        assertEquals(ImageType.UNKNOWN, a_2.c(parsers, null));
        // A PNG header carries no EXIF orientation, so even a recognised header is expected to
        // give -1.
        assertEquals(-1, a_2.a(parsers, new ByteArrayInputStream(PNG), arrayPool));
        // Four arbitrary bytes are expected to give UNKNOWN.
        assertEquals(ImageType.UNKNOWN, a_2.b(parsers, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}), arrayPool));
    }
}
