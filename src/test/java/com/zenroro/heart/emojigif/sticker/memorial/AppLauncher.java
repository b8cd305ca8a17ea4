/*
 * Boots the app under Robolectric and prints the main screen's view tree. start looks up the
 * launcher activity through the package manager and builds it with setup, so it reaches the
 * resumed state. It then waits on the activity's private stickerPacks field before printing. print
 * walks the tree depth first and writes one line per view.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Starts the app in its host, Robolectric: the Application, then the launcher activity that the
 * manifest names, and prints what the main screen shows once the packs have loaded. Not a test:
 * it asserts nothing (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // This is null when the manifest declares no launcher activity, and the lookup below then
        // has no intent to resolve.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        System.out.println("Launcher activity: " + launcher.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
                .setup().get();
        // getDeclaredField finds only fields declared on the launcher class itself, not inherited
        // ones, and throws NoSuchFieldException otherwise.
        Field packs = activity.getClass().getDeclaredField("stickerPacks");
        packs.setAccessible(true);
        Looping.until(() -> {
            try {
                List<?> list = (List<?>) packs.get(activity);
                // The condition holds once the list is non-empty or null; an empty list keeps it
                // waiting.
                return list == null || !list.isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        print(activity.findViewById(android.R.id.content), "");
        List<?> list = (List<?>) packs.get(activity);
        System.out.println("Sticker packs arrived: " + (list == null ? 0 : list.size()));
    }

    private static void print(View view, String indent) {
        // An id that no resource names makes getResourceEntryName throw
        // Resources.NotFoundException.
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        String visibility = view.getVisibility() == View.VISIBLE ? "visible"
                : view.getVisibility() == View.GONE ? "gone" : "invisible";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line holds the indent (two spaces per depth), the entry name or "-", the simple
        // class name, the visibility and, for a TextView, its text in quotes.
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + " " + visibility + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
