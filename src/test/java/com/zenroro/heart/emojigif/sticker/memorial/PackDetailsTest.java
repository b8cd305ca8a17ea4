/*
 * Robolectric tests of the pack details screens and the share sheet. They cover the background
 * check that shows either the add button or the added label, the branches of adding a pack, the
 * sticker share popup, rebinding of grid cells, and TESTActivity's share buttons. Most tests reach
 * StickerPackDetailsActivity through MainScreenTest: they start the main screen and touch its top
 * GIF tile, so the screen gets pack "7" in the same intent the app builds. WhatsAppHost.install
 * takes a package name and, optionally, pack identifiers, which the test's own comments read as
 * packs already added. The @Before hook clears FileProvider's cached roots so shares resolve
 * against this test's directories.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.StickerDetailsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.StickerPackDetailsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.TESTActivity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import helpers.IntentKeys;
import helpers.StickerPackLoader;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class PackDetailsTest {
    private static final String WHATSAPP = "com.whatsapp";
    private static final String BUSINESS = "com.whatsapp.w4b";

    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Looping.forgetFileProviderRoots();
    }

    /** The details screen of the pack behind the main screen's top GIF tile (pack "7"). */
    private static ActivityController<StickerPackDetailsActivity> openDetails() throws Exception {
        // Builds the details screen from the intent the main-screen tile produced, not from one
        // made by hand.
        Intent intent = MainScreenTest.tap(MainScreenTest.startMainScreen(), R.id.iv_gif_top);
        ActivityController<StickerPackDetailsActivity> controller =
                Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup();
        // setup returns before the background check is done, so every test first waits for it.
        waitForCheck(controller.get(), R.id.add_button, R.id.added_text);
        return controller;
    }

    /** Waits until the background whitelist check has shown one of its two views. */
    private static void waitForCheck(Activity screen, int addId, int addedId) throws InterruptedException {
        // Waits for the two visibilities to differ rather than for a fixed pair, because which
        // view shows depends on the installed packages. VISIBLE against GONE ends the wait; GONE
        // against GONE does not.
        Looping.until(() -> screen.findViewById(addId).getVisibility() != screen.findViewById(addedId).getVisibility());
    }

    private static Intent addAndGetStarted(Activity screen, int addId) {
        Looping.click(screen.findViewById(addId));
        // Null when the click started nothing, as in the no-app and already-added branches.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static PopupWindow tapSticker(Activity screen, int gridId, int index) {
        RecyclerView grid = screen.findViewById(gridId);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the index must be on screen. The popup is read from the application's shadow.
        Looping.click(grid.findViewHolderForAdapterPosition(index).itemView);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void detailsScreenShowsTheAddedStateAgainOnResumeAndTheAddedLabelOpensWhatsApp() throws Exception {
        ActivityController<StickerPackDetailsActivity> controller = openDetails();
        StickerPackDetailsActivity details = controller.get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.add_button).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.added_text).getVisibility());

        WhatsAppHost.install(WHATSAPP, "7");
        // Pause then resume drives onResume. The wait below succeeds only if the added state is
        // checked again there, because the install came after the first check.
        controller.pause().resume();
        Looping.until(() -> details.findViewById(R.id.added_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.add_button).getVisibility());

        Looping.click(details.findViewById(R.id.added_text));
        assertEquals(WHATSAPP, shadowOf(details).getNextStartedActivity().getComponent().getPackageName());

        Looping.click(details.findViewById(R.id.back_button));
        // The back button must finish the screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void addToWhatsAppTakesTheBranchThatTheInstalledAppsCallFor() throws Exception {
        StickerPackDetailsActivity details = openDetails().get();
        // With no package set up, nothing starts and the toast is the only result.
        assertNull(addAndGetStarted(details, R.id.add_button));
        assertEquals("You don't have WhatsApp apps", ShadowToast.getTextOfLatestToast());

        // added to neither: a chooser over the enable intent
        WhatsAppHost.install(WHATSAPP);
        // One package in which pack 7 is not added leads to a chooser that wraps the enable
        // intent.
        Intent chooser = addAndGetStarted(details, R.id.add_button);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent enable = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals("7", enable.getStringExtra(IntentKeys.EXTRA_STICKER_PACK_ID));
        // The authority must match the content provider that StickerProviderTest queries.
        assertEquals(LoveHeartEmojiStickerContentProvider.metadataUri.getAuthority(),
                enable.getStringExtra(IntentKeys.EXTRA_STICKER_PACK_AUTHORITY));
        assertEquals("Love Stickers", enable.getStringExtra(IntentKeys.EXTRA_STICKER_PACK_NAME));

        // added to WhatsApp only: sent to WhatsApp Business
        WhatsAppHost.install(WHATSAPP, "7");
        WhatsAppHost.install(BUSINESS);
        // The target is checked through getPackage, so the intent names BUSINESS by package rather
        // than by component.
        assertEquals(BUSINESS, addAndGetStarted(details, R.id.add_button).getPackage());

        // added to both: nothing to do
        WhatsAppHost.install(BUSINESS, "7");
        // Both packages now report pack 7, so the click starts nothing.
        assertNull(addAndGetStarted(details, R.id.add_button));
    }

    @Test
    public void stickerTapOpensTheSharePopupWhoseButtonsShareAndDismiss() throws Exception {
        StickerPackDetailsActivity details = openDetails().get();

        // Index 2 is the third sticker; its copy path 7/03.webp is the one blocked later in this
        // test.
        PopupWindow popup = tapSticker(details, R.id.sticker_list, 2);
        assertTrue(popup.isShowing());
        // The window is dimmed to alpha 0.5 while the popup shows and goes back to 1.0 when it
        // closes. A delta of 0 makes the float comparison exact.
        assertEquals(0.5f, details.getWindow().getAttributes().alpha, 0f);
        Looping.touch(popup.getContentView().findViewById(R.id.messenger_button));
        // The started intent carries the send intent in EXTRA_INTENT.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.orca", send.getPackage());
        // The stream URI's authority is the app's package name plus ".provider", which is the
        // FileProvider whose cache is cleared before each test.
        assertEquals(details.getPackageName() + ".provider",
                ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertFalse(popup.isShowing());
        assertEquals(1.0f, details.getWindow().getAttributes().alpha, 0f);

        popup = tapSticker(details, R.id.sticker_list, 0);
        Looping.touch(popup.getContentView().findViewById(R.id.close_button));
        assertFalse(popup.isShowing());
        // Closing the popup shares nothing.
        assertNull(shadowOf(details).getNextStartedActivity());

        // a copy that cannot be written is not shared
        Looping.blockCopy(details, "7/03.webp");
        popup = tapSticker(details, R.id.sticker_list, 2);
        Looping.touch(popup.getContentView().findViewById(R.id.whatsapp_button));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void stickerDetailsScreenChecksAddsAndOpensThePopupThroughItsBindings() throws Exception {
        // Index 2 of the loaded list is pack "3", which the enable intent is checked against
        // below.
        LoveStickerPack pack = StickerPackLoader.load(RuntimeEnvironment.getApplication()).get(2);
        // One package with nothing added, so the add button stays visible after the check.
        WhatsAppHost.install(WHATSAPP);
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerDetailsActivity.class).putExtra("sticker_data", pack))
                .setup().get();
        // The same wait, given this screen's own pair of views.
        waitForCheck(details, R.id.add_to_whatsapp_btn, R.id.tv_pack_added);
        assertEquals(View.VISIBLE, details.findViewById(R.id.add_to_whatsapp_btn).getVisibility());

        Intent chooser = addAndGetStarted(details, R.id.add_to_whatsapp_btn);
        Intent enable = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("3", enable.getStringExtra(IntentKeys.EXTRA_STICKER_PACK_ID));

        assertTrue(tapSticker(details, R.id.recy_sticker_list, 1).isShowing());

        Looping.click(details.findViewById(R.id.rl_sticker_back));
        assertTrue(details.isFinishing());
    }

    /**
     * A cell bound to sticker 0 and at once again to sticker 1: the cell keeps sticker 1, whatever
     * order the lookups answer in. Both grids' adapters, each from the screen that builds it.
     */
    @Test
    public void aReboundStickerCellLoadsOnlyItsNewSticker() throws Exception {
        StickerPackDetailsActivity details = openDetails().get();
        // The pack the details screen got from the tile, so both grids show pack 7.
        LoveStickerPack pack = details.getIntent().getParcelableExtra("WEBP_List");
        RecyclerView preview = details.findViewById(R.id.sticker_list);
        RecyclerView detail = Robolectric.buildActivity(StickerDetailsActivity.class,
                new Intent(details, StickerDetailsActivity.class).putExtra("sticker_data", pack))
                .setup().get().findViewById(R.id.recy_sticker_list);
        // The model the cell must end up with after it is rebound to position 1.
        Uri second = StickerPackLoader.getStickerAssetUri(pack.identifier, pack.getStickers().get(1).fileName);
        List<Runnable> lookups = new ArrayList<>();
        // Every Rx io task is queued in lookups instead of running, so the test decides the order
        // in which the two lookups finish.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(lookups::add));
        try {
            for (RecyclerView grid : new RecyclerView[] {preview, detail}) {
                RecyclerView.Adapter adapter = grid.getAdapter();
                // A new holder outside the laid-out grid, so no earlier binding affects it.
                RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, 0);
                // Cleared for each grid, so lookups 0 and 1 are this grid's bindings to positions
                // 0 and 1.
                lookups.clear();
                adapter.bindViewHolder(cell, 0);
                adapter.bindViewHolder(cell, 1);
                // the new lookup answers first, the old one late
                lookups.get(1).run();
                // Idling after each lookup lets its result reach the cell before the next lookup
                // runs.
                shadowOf(Looper.getMainLooper()).idle();
                lookups.get(0).run();
                shadowOf(Looper.getMainLooper()).idle();
                // A new target wrapper reads the Glide request stored on the ImageView; its text
                // includes the model URI.
                String request = new DrawableImageViewTarget((ImageView) cell.itemView).getRequest().toString();
                // The request text doubles as the failure message, so a failed check shows which
                // model the cell kept.
                assertTrue(request, request.contains("[model=" + second + ","));
            }
        } finally {
            // Restores the io scheduler even when an assertion fails, so later tests run on real
            // background threads again.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void shareSheetShowsTheStickerItIsGivenSharesItAndCloses() throws Exception {
        LoveStickerPack pack = StickerPackLoader.load(RuntimeEnvironment.getApplication()).get(0);
        // Pack index 0 (identifier "1") with position 1 gives the second file, hence the expected
        // path ending in /1/02.webp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TESTActivity.class)
                .putExtra(IntentKeys.EXTRA_STICKER_PACK_DATA, pack)
                .putExtra(IntentKeys.EXTRA_STICKER_POSITION, 1);
        TESTActivity sheet = Robolectric.buildActivity(TESTActivity.class, intent).setup().get();

        Looping.touch(sheet.findViewById(R.id.facebook_button));
        Intent send = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", send.getPackage());
        assertTrue(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/1/02.webp"));
        assertTrue(sheet.isFinishing());

        // Blocks that same copy, then opens a new sheet so the share has to write it again.
        Looping.blockCopy(sheet, "1/02.webp");
        TESTActivity unwritable = Robolectric.buildActivity(TESTActivity.class, intent).setup().get();
        Looping.touch(unwritable.findViewById(R.id.facebook_button));
        assertNull(shadowOf(unwritable).getNextStartedActivity());

        // Each case gets a new sheet because the earlier sheets have already finished.
        TESTActivity closed = Robolectric.buildActivity(TESTActivity.class, intent).setup().get();
        Looping.touch(closed.findViewById(R.id.close_button));
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());

        TESTActivity tappedOutside = Robolectric.buildActivity(TESTActivity.class, intent).setup().get();
        // The outer view takes a plain click and must finish the sheet without sharing.
        Looping.click(tappedOutside.findViewById(R.id.action_view));
        assertTrue(tappedOutside.isFinishing());
        assertNull(shadowOf(tappedOutside).getNextStartedActivity());
    }
}
