/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's orientation or type
 * and returns the first answer that is not the unknown value. The stream variants must rewind
 * between parsers, so they wrap streams lacking mark support in a RecyclableBufferedInputStream
 * backed by the ArrayPool, mark once, and reset after every attempt. The ByteBuffer variant hands
 * the same buffer to each parser without any rewinding step.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class a_2 {
    /**
     * Returns UNKNOWN_ORIENTATION for a null stream, for an empty parser list, or when every
     * parser reports unknown.
     */
    public static int a(List<ImageHeaderParser> parsers, InputStream is, ArrayPool arrayPool) throws IOException {
        int parse;
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        
        InputStream stream = is;
        if (!is.markSupported()) {
            stream = new RecyclableBufferedInputStream(is, arrayPool);
        }
        
        // The mark limit is 5242880 bytes (5 × 1024 × 1024); under the InputStream contract,
        // reading past it before reset may invalidate the mark.
        stream.mark(5242880);
        int size = parsers.size();
        
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            
            try {
                parse = parser.getOrientation(stream, arrayPool);
            } finally {
                // Reset runs in finally, so the next parser, or the caller after an exception,
                // starts again from the marked position.
                stream.reset();
            }
            
            if (parse != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return parse;
            }
        }
        
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Same probing as a, but calls getType and falls back to ImageType.UNKNOWN.
     */
    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, ArrayPool arrayPool) throws IOException {
        ImageHeaderParser.ImageType parse;
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        
        InputStream stream = is;
        if (!is.markSupported()) {
            stream = new RecyclableBufferedInputStream(is, arrayPool);
        }
        
        stream.mark(5242880);
        int size = parsers.size();
        
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            
            try {
                parse = parser.getType(stream);
            } finally {
                stream.reset();
            }
            
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * ByteBuffer counterpart of b with no wrapping or mark; a null buffer or an empty parser list
     * yields UNKNOWN.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        
        int size = parsers.size();
        
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = parsers.get(i).getType(buffer);
            
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
