/*
 * Test helpers that drive the Robolectric main looper from test code. click and touch send input
 * and then idle the looper, so handlers and posted re-enable messages have run before the test
 * reads the screen. until repeatedly idles the looper and sleeps until a condition holds, for work
 * finishing on other threads. The other two helpers prepare sharing: they clear FileProvider's
 * static root cache and turn a sticker's copy path into a directory. The helpers keep no state of
 * their own.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until the app's background work (AsyncTasks, Rx io threads) has posted
 * what the condition waits for.
 */
final class Looping {
    private Looping() {
    }

    /**
     * A tap, then the main looper runs: ButterKnife's debounced listeners take the next tap only
     * after their re-enable message has run.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger down and up at the centre of a control, sent through its parent: the word that
     * the layout lays over the control must let the touch through to it.
     */
    static void touch(View control) {
        ViewGroup parent = (ViewGroup) control.getParent();
        // getLeft and getTop are relative to the parent, so the point is in the parent's
        // coordinates. For example, left 40 and width 100 give x = 40 + 50 = 90.
        float x = control.getLeft() + control.getWidth() / 2f;
        float y = control.getTop() + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp. Each event is recycled after dispatch because
            // obtain takes it from a pool.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            parent.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FileProvider keeps the roots it resolved in a static map, while each Robolectric test gets
     * a new external files directory: a test that shares starts from no cached roots.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection. A missing field throws
        // NoSuchFieldException, which reaches the caller as ReflectiveOperationException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A folder where a sticker's copy goes: writing the copy there fails. */
    static void blockCopy(Context context, String sticker) {
        File copy = new File(context.getExternalFilesDir(null), "loveheartsticker/" + sticker);
        // delete removes an earlier file of that name, and mkdirs then makes the path a directory.
        // Opening that path as a file to write into it therefore fails.
        copy.delete();
        copy.mkdirs();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock budget of 15000 ms. The first idle runs before the first check, so work
        // that is already posted counts.
        long deadline = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // The short sleep lets worker threads progress; the idle that follows runs whatever
            // they posted to the main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
