/*
 * Robolectric tests of the launcher screen HgtbMainActivity: the app starts, eight packs arrive,
 * each tile opens its screen with the pack at a fixed index, and taps made before loading finishes
 * are ignored. The static helpers packs, startMainScreen and tap are reused by the pack details
 * tests. packs reads the private stickerPacks field by reflection, so renaming that field breaks
 * those tests as well. The early-tap test holds every AsyncTask in a list so it controls when
 * loading runs, and it swaps the interstitial for a counter.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.ChristmasActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.HeartAllGIFsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.StickerPackDetailsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The main screen's loaded packs (empty until the loader's result arrives). */
    static List<?> packs(HgtbMainActivity activity) {
        // field.get returns the activity's own list reference, so repeated calls inside
        // Looping.until see it fill.
        try {
            Field field = HgtbMainActivity.class.getDeclaredField("stickerPacks");
            field.setAccessible(true);
            return (List<?>) field.get(activity);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so the method can be called inside a BooleanSupplier lambda.
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher screen and waits until the packs and the ad answers have arrived. */
    static HgtbMainActivity startMainScreen() throws InterruptedException {
        HgtbMainActivity activity = Robolectric.buildActivity(HgtbMainActivity.class).setup().get();
        // Waits on the list's contents rather than on a fixed delay, bounded by the 15 second
        // limit in Looping.until.
        Looping.until(() -> !packs(activity).isEmpty());
        return activity;
    }

    /** The screen a touch on a main-screen tile (on its word) opens. */
    static Intent tap(Activity activity, int viewId) {
        Looping.touch(activity.findViewById(viewId));
        // Null when the touch started nothing, which the early-tap test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartsAndMainScreenReceivesTheEightPacksThroughTheProvider() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BhtgLoveHeartApplication);
        assertTrue(FacebookSdk.isInitialized());

        HgtbMainActivity activity = startMainScreen();

        List<?> packs = packs(activity);
        // Eight packs, the same count the provider's metadata cursor returns in
        // StickerProviderTest.
        assertEquals(8, packs.size());
        for (int i = 0; i < 8; i++) {
            LoveStickerPack pack = (LoveStickerPack) packs.get(i);
            // Identifiers run "1" to "8" in list order, so index i holds identifier i + 1.
            assertEquals(String.valueOf(i + 1), pack.identifier);
            assertEquals(3, pack.getStickers().size());
        }
        // the banner request was answered (as failed, by the ads stand-in)
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container_fallback).getVisibility());
    }

    @Test
    public void eachTileOpensItsScreenWithThePackAtItsFixedIndex() throws Exception {
        HgtbMainActivity activity = startMainScreen();
        // Each row gives the tile's view id, the expected activity class, the extra key and the
        // expected pack identifier. For example, the fifth row expects a touch on layout_main to
        // carry the pack at index 4, identifier "5".
        Object[][] tiles = {
                {R.id.iv_heart_gif, HeartAllGIFsActivity.class, "happy_type_data", "1"},
                {R.id.iv_new_year, ChristmasActivity.class, "new_year_gif_2", "2"},
                {R.id.iv_pack_bottom, ChristmasActivity.class, "new_year_gif_2", "3"},
                {R.id.iv_christmas, ChristmasActivity.class, "new_year_gif_2", "4"},
                {R.id.layout_main, HeartAllGIFsActivity.class, "happy_type_data", "5"},
                {R.id.iv_gif_bottom, HeartAllGIFsActivity.class, "happy_type_data", "6"},
                {R.id.iv_gif_top, StickerPackDetailsActivity.class, "WEBP_List", "7"},
                {R.id.iv_pack_top, StickerPackDetailsActivity.class, "WEBP_List", "8"},
        };
        for (Object[] tile : tiles) {
            // The touch goes through the tile's parent, so the intent appears only if whatever
            // lies over the tile lets the touch through.
            Intent opened = tap(activity, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
            LoveStickerPack pack = opened.getParcelableExtra((String) tile[2]);
            assertEquals(tile[3], pack.identifier);
        }
    }

    @Test
    public void tapsBeforeThePacksArriveDoNothingAndTakeNoInterstitialTurn() throws Exception {
        List<Runnable> heldLoads = new ArrayList<>();
        // Every AsyncTask submitted from now on is held in heldLoads instead of running, so the
        // packs stay empty.
        ShadowPausedAsyncTask.overrideExecutor(heldLoads::add);
        HgtbMainActivity activity = Robolectric.buildActivity(HgtbMainActivity.class).setup().get();
        // The condition is already true, so this only idles the main looper once.
        Looping.until(() -> true);
        ShownCounter interstitial = new ShownCounter();
        // Assigned after setup, so the counter only sees the launches made by the taps below.
        activity.interstitialAd = interstitial;

        // With no packs loaded, the tap starts nothing and the counter stays at 0.
        assertNull(tap(activity, R.id.iv_christmas));
        assertEquals(0, interstitial.shown);

        // Runs the held loads on the test thread; the wait then lets their result reach the main
        // thread.
        heldLoads.forEach(Runnable::run);
        Looping.until(() -> !packs(activity).isEmpty());
        // every other screen launch shows the interstitial, starting with the first
        for (int i = 0; i < 3; i++) {
            tap(activity, R.id.iv_christmas);
        }
        // Launches one and three show the interstitial and launch two does not, which gives 2.
        assertEquals(2, interstitial.shown);
    }

    /**
     * show counts its calls instead of displaying anything, and the callback setter discards its
     * argument, so no dismissal callback can ever run.
     */
    private static class ShownCounter extends AdManagerInterstitialAd {
        int shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity) {
            shown++;
        }
    }
}
