// The start: under Robolectric, the host creates the app from the manifest and opens the launch screen;
// the permissions are granted, the splash screen plays and the game activity opens the account dialog.
package com.galbevia.example;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.galbevia.game.*;
import com.galbevia.game.lib.util.*;
import com.yn7725.sdk.widget.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

/**
 * Runs on the JVM under Robolectric, so the activities, dialogs and main looper used here are
 * simulated in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void start() throws Exception {
        // Created before any activity starts; the wait loop and the final print read its sent and
        // requests.
        LocalServer server = new LocalServer();
        // saveAccount writes only when external storage reports mounted, so this state lets
        // account.txt be written during the run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getSimpleName());
        // Granted up front so that permission checks in the launch flow pass without a prompt.
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE);
        Activity launch = Robolectric.buildActivity(GALBEVIALaunchActivity.class).setup().get();
        show(launch, launch.getWindow());
        // Each activity is built from the intent the one before it started, following the chain
        // from launch to splash to game.
        Activity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class,
                shadowOf(launch).getNextStartedActivity()).setup().get();
        show(splash, splash.getWindow());
        Activity game = Robolectric.buildActivity(GameActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Polls at most 100 times, 20 ms apart (about 2 s), running queued main-looper work each
        // round, until the server has seen initConfig; the test goes on even if that request never
        // arrives.
        for (int i = 0; i < 100 && server.sent("initConfig").isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        show(game, game.getWindow());
        // The most recent dialog is expected to be the RegDialog that the game activity opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        show(dialog, dialog.getWindow());
        System.out.println("server calls: " + server.requests.stream().map(r -> r.getPath()).toList());
        // Shut down before the assert, so the server stops even when the assertion fails.
        server.server.shutdown();
        assertTrue(dialog instanceof RegDialog && dialog.isShowing());
    }

    /**
     * Prints a screen's class name, marked finished when it is an Activity that is finishing,
     * followed by its visible texts and images.
     */
    private static void show(Object screen, Window window) {
        boolean finished = screen instanceof Activity && ((Activity) screen).isFinishing();
        System.out.println(screen.getClass().getSimpleName() + (finished ? " (finished)" : "") + " shows:");
        print(window.getDecorView());
    }

    private static void print(View view) {
        // Only shown text views that have text or a hint are printed; an empty field prints its
        // hint in brackets.
        if (view instanceof TextView && view.isShown() && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            System.out.println("    " + text.getText() + (text.length() == 0 ? "[" + text.getHint() + "]" : ""));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // An image prints its tag, which shows as null when no tag is set.
            System.out.println("    image " + view.getTag());
        } else if (view instanceof ViewGroup) {
            // Containers are walked depth-first in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
