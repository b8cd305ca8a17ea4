/*
 * Robolectric tests of StickersListDatasActivity, which gets its packs as a parcelable array list
 * extra. openList marks the second pack premium before sending the list, then waits until the
 * first row's preview container has children before any check runs. The tests compare a row's
 * title, formatted size, preview count and badge with the pack and its asset files. They also
 * check that a tap opens the details screen with the tapped pack, and that narrow screen widths
 * reduce the number of previews.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.StickerPackDetailsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.StickersListDatasActivity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.ArrayList;

import helpers.StickerPackLoader;

@RunWith(RobolectricTestRunner.class)
public class PackListTest {

    /** The host starts the list with the app's packs; it marks the second one premium. */
    private static StickersListDatasActivity openList(ArrayList<LoveStickerPack> packs) throws InterruptedException {
        // Set on the caller's list before it is parcelled, so the activity sees the flag through
        // the extra; the badge checks depend on it.
        packs.get(1).premium = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickersListDatasActivity.class)
                .putParcelableArrayListExtra("sticker_more_list", packs);
        StickersListDatasActivity list = Robolectric.buildActivity(StickersListDatasActivity.class, intent).setup().get();
        // Polls only the first row's preview container.
        Looping.until(() -> previews(list, 0).getChildCount() > 0);
        return list;
    }

    private static View row(StickersListDatasActivity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.sticker_pack_list);
        // A row that is not laid out gives a null holder, so only rows 0 and 1 are read.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ViewGroup previews(StickersListDatasActivity list, int position) {
        return row(list, position).findViewById(R.id.pack_preview_container);
    }

    @Test
    public void listShowsEachPackAndATapOpensItsDetails() throws Exception {
        ArrayList<LoveStickerPack> packs = StickerPackLoader.load(RuntimeEnvironment.getApplication());
        StickersListDatasActivity list = openList(packs);

        View first = row(list, 0);
        assertEquals(packs.get(0).name, ((TextView) first.findViewById(R.id.pack_title)).getText().toString());
        // Adds up the byte lengths of pack "1"'s three asset files. getTotalSize must equal this
        // sum, and the size label must show the same number as formatted by
        // Formatter.formatShortFileSize.
        long bytes = 0;
        for (String file : new String[]{"01.webp", "02.webp", "03.webp"}) {
            try (InputStream asset = list.getAssets().open("1/" + file)) {
                bytes += asset.readAllBytes().length;
            }
        }
        assertEquals(bytes, packs.get(0).getTotalSize());
        assertEquals(Formatter.formatShortFileSize(list, bytes),
                ((TextView) first.findViewById(R.id.pack_size)).getText().toString());
        // the row is wide enough for five previews; the pack has three
        assertEquals(3, previews(list, 0).getChildCount());
        assertEquals(View.GONE, first.findViewById(R.id.pack_badge).getVisibility());
        // The pack at index 1 was marked premium in openList, so its badge shows.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.pack_badge).getVisibility());

        Looping.click(row(list, 1));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Identifier "2" shows that the tapped row's own pack is passed, under the same extra key
        // the main screen uses.
        assertEquals("2", ((LoveStickerPack) opened.getParcelableExtra("WEBP_List")).identifier);

        Looping.click(list.findViewById(R.id.iv_more_back));
        assertTrue(list.isFinishing());
    }

    @Test
    @Config(qualifiers = "w150dp")
    public void aNarrowRowShowsOnlyThePreviewsThatFit() throws Exception {
        StickersListDatasActivity list = openList(StickerPackLoader.load(RuntimeEnvironment.getApplication()));
        // 150dp less the row's margins and padding leaves room for two 56dp previews
        assertEquals(2, previews(list, 0).getChildCount());

        // room for one: one column, and no space between columns to share out
        RuntimeEnvironment.setQualifiers("w100dp");
        list = openList(StickerPackLoader.load(RuntimeEnvironment.getApplication()));
        assertEquals(1, previews(list, 0).getChildCount());
    }
}
