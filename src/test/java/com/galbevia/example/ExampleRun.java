// The start: under Robolectric, the host creates the app from the manifest and opens the launch screen;
// the permissions are granted, the splash screen plays and the game activity opens the account dialog.
package com.galbevia.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.*;
import android.app.*;
import android.content.*;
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

import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity launch = Robolectric.buildActivity(GALBEVIALaunchActivity.class).setup().get();
        show("launch screen", launch, launch.getWindow().getDecorView());
        Intent next = shadowOf(launch).getNextStartedActivity();

        Activity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class, next).setup().get();
        show("splash screen", splash, splash.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        next = shadowOf(splash).getNextStartedActivity();

        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        for (int i = 0; i < 100 && server.sent("initConfig").isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        show("game activity", game, game.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("  account dialog", dialog.getClass(), dialog.getWindow().getDecorView());
        System.out.println("server calls: " + server.requests.stream().map(r -> r.getPath()).toList());
        server.server.shutdown();
        assertTrue(dialog instanceof RegDialog && dialog.isShowing());
    }

    private static void show(String title, Object screen, View root) {
        String finishing = screen instanceof Activity && ((Activity) screen).isFinishing() ? " (finished)" : "";
        System.out.println(title + ": " + (screen instanceof Class ? ((Class<?>) screen) : screen.getClass())
                .getSimpleName() + finishing);
        print(root);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("    [" + text.getClass().getSimpleName() + "] " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : ""));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("    [image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) view).getDrawable().getIntrinsicHeight() + "] tag " + view.getTag());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
