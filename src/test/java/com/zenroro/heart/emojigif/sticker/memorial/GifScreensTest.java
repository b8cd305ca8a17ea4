/*
 * Drives the sticker grid screens and the sticker pager under Robolectric. Each test starts from
 * the main screen and turns a tile tap into the intent that opens a grid screen. It then taps a
 * sticker there and rebuilds the pager from the intent that tap started, so the pack travels
 * through the same Parcelable extras the app uses. The shared expectation is a pack of three
 * stickers with a one-based counter "n / 3".
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.ChristmasActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.HeartAllGIFsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.LoveHeartShowStickerActivity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GifScreensTest {

    /** Opens the screen that a main-screen tile leads to. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Looping.forgetFileProviderRoots();
    }

    private static <T extends Activity> T open(Class<T> screen, int tile) throws Exception {
        // The main screen is started fresh on every call, and the tile tap yields the intent whose
        // extras carry the pack.
        Intent intent = MainScreenTest.tap(MainScreenTest.startMainScreen(), tile);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the sticker at this index of a screen's grid and returns the pager it opens. */
    private static LoveHeartShowStickerActivity tapSticker(Activity screen, int gridId, int index) {
        RecyclerView grid = screen.findViewById(gridId);
        // Every pack these tests reach holds exactly three stickers.
        assertEquals(3, grid.getAdapter().getItemCount());
        // setup() has already laid the grid out, so the holder at this index exists.
        Looping.click(grid.findViewHolderForAdapterPosition(index).itemView);
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last one.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoveHeartShowStickerActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(LoveHeartShowStickerActivity.class, opened).setup().get();
    }

    @Test
    public void christmasScreenShowsThePackAndOpensThePagerAtTheTappedSticker() throws Exception {
        ChristmasActivity christmas = open(ChristmasActivity.class, R.id.iv_christmas);

        // Index 1 is the second sticker, so the one-based counter reads "2 / 3".
        LoveHeartShowStickerActivity pager = tapSticker(christmas, R.id.christmas_gifs, 1);
        assertEquals("2 / 3", ((TextView) pager.findViewById(R.id.tv_paper_num)).getText().toString());

        Looping.click(christmas.findViewById(R.id.relat_all_back));
        assertTrue(christmas.isFinishing());
    }

    @Test
    public void heartGifsScreenShowsTheNameAndOpensThePrivacyLinkAndThePager() throws Exception {
        HeartAllGIFsActivity gifs = open(HeartAllGIFsActivity.class, R.id.iv_heart_gif);
        // This is the same pack the screen parsed, read back from its own intent to derive the
        // expected name and link.
        LoveStickerPack pack = gifs.getIntent().getParcelableExtra("happy_type_data");
        assertEquals(pack.name, ((TextView) gifs.findViewById(R.id.tv_all_gifs_name)).getText().toString());

        Looping.touch(gifs.findViewById(R.id.iv_chr_privacy));
        Intent privacy = shadowOf(gifs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The link is compared as a parsed Uri, the same way the screen builds its intent.
        assertEquals(Uri.parse(pack.privacyPolicyWebsite), privacy.getData());

        LoveHeartShowStickerActivity pager = tapSticker(gifs, R.id.recyall_gifs, 0);
        assertEquals("1 / 3", ((TextView) pager.findViewById(R.id.tv_paper_num)).getText().toString());

        Looping.click(gifs.findViewById(R.id.relat_all_back));
        assertTrue(gifs.isFinishing());
    }

    @Test
    public void pagerCounterFollowsSwipesAndSharesTheShownStickerThroughTheFileProvider() throws Exception {
        LoveHeartShowStickerActivity pager = tapSticker(open(ChristmasActivity.class, R.id.iv_christmas), R.id.christmas_gifs, 0);
        ViewPager viewPager = pager.findViewById(R.id.show_sticker_pager);
        assertEquals(3, viewPager.getAdapter().getCount());

        // Passing false skips the smooth scroll, so the page and the counter settle at once.
        viewPager.setCurrentItem(2, false);
        assertEquals("3 / 3", ((TextView) pager.findViewById(R.id.tv_paper_num)).getText().toString());
        // where the swipe settles, the shown page is whole: not faded, not lowered
        View shown = null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // The page whose left edge equals the scroll offset is the one in view; if none
            // matches, shown stays null and the next assertion fails.
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                shown = viewPager.getChildAt(i);
            }
        }
        assertEquals(1f, shown.getAlpha(), 0f);
        assertEquals(0f, shown.getTranslationY(), 0f);

        Looping.touch(pager.findViewById(R.id.iv_whatapp));
        // The share goes through a chooser, which carries the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is served by the app's own FileProvider, whose authority is the package name
        // plus ".provider".
        assertEquals(pager.getPackageName() + ".provider", shared.getAuthority());
        // the pack behind the Christmas tile is "4"; the shown sticker is its third
        File copy = new File(pager.getExternalFilesDir(null), "loveheartsticker/4/03.webp");
        try (InputStream asset = pager.getAssets().open("4/03.webp")) {
            // The copy must match the asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        Looping.touch(pager.findViewById(R.id.iv_more));
        send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The more button targets no package, so any app that takes ACTION_SEND may answer.
        assertNull(send.getPackage());

        // a copy that cannot be written is not shared
        Looping.blockCopy(pager, "4/03.webp");
        Looping.touch(pager.findViewById(R.id.iv_whatapp));
        // Earlier intents were already taken by getNextStartedActivity, so null here means the
        // failed copy started nothing.
        assertNull(shadowOf(pager).getNextStartedActivity());

        assertFalse(pager.isFinishing());
        Looping.click(pager.findViewById(R.id.rl_showsticker_back));
        assertTrue(pager.isFinishing());
    }
}
