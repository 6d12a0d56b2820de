/*
 * Tests the SDK entry points on GALBEVIA and GALBEVIAApplication against the host that SdkTestCase
 * provides. Covered are the version log at app start, the hot-update check in attachBaseContext,
 * version saving on initSDK, the exit prompt and account change. Results are read from four
 * places: the "galbevia" log tag, SdkUtil preferences, Robolectric's shadow dialogs and the game
 * list of listener calls.
 */
package com.galbevia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.content.*;
import android.os.*;

import com.galbevia.game.lib.util.*;
import com.yn7725.sdk.*;
import com.yn7725.sdk.bean.*;
import com.yn7725.sdk.widget.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

public class FacadeTest extends SdkTestCase {

    /**
     * True when any entry logged under the "galbevia" tag contains text. Entries build up over a
     * test, so a later check also sees messages logged by earlier steps.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("galbevia").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void appStartLoadsJarLoaderAndLogsBothVersions() {
        assertTrue(logged("SdkVERSION = 1.0.0;JarVERSION = 1"));
    }

    @Test
    public void hotUpdateCheckResetsAGoneJarAndInjectsAPresentOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Saves versions 2.0.0 and "2" without a jarName, then runs the check; the saved jar
        // version is kept.
        SdkUtil.saveVersions(context, "2.0.0", "2");
        new GALBEVIAApplication().attachBaseContext(context);
        assertEquals("2", SdkUtil.getString(context, "jarVersion"));

        // Names a jar that exists only under external storage and not in the app's private
        // galbevia directory. The next check clears sdkVersion, jarVersion and jarName.
        SdkUtil.putString(context, "jarName", "game.jar");
        File shared = new File(Environment.getExternalStorageDirectory(), "galbevia");
        shared.mkdirs();
        new FileOutputStream(new File(shared, "game.jar")).close();
        new GALBEVIAApplication().attachBaseContext(context);
        assertNull(SdkUtil.getString(context, "sdkVersion"));
        assertNull(SdkUtil.getString(context, "jarVersion"));
        assertNull(SdkUtil.getString(context, "jarName"));

        // With the jar now in the private directory, the check is expected to log both the
        // "inject" message and the "injection failed" message.
        new FileOutputStream(new File(context.getDir("galbevia", 0), "game.jar")).close();
        SdkUtil.putString(context, "jarName", "game.jar");
        new GALBEVIAApplication().attachBaseContext(context);
        assertTrue(logged("热更资源存在，注入"));
        assertTrue(logged("热更资源注入失败"));
    }

    @Test
    public void initSDKSavesTheVersions() {
        GALBEVIA.getInstance().initSDK(activity);
        assertEquals("1.0.0", SdkUtil.getString(activity, "sdkVersion"));
        assertEquals("1", SdkUtil.getString(activity, "jarVersion"));
    }

    @Test
    public void exitGameAsksAndExitsOnlyOnConfirm() {
        GALBEVIA.getInstance().exitGame(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage());
        // Pressing the negative button dismisses the prompt. Idling the looper runs anything that
        // was posted, so the empty list shows that no callback came.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isEmpty());

        // onBackPressed opens the same prompt, and confirming it produces exactly one onExit call.
        GALBEVIA.getInstance().onBackPressed(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onExit"), game);
    }

    @Test
    public void changeAccountLogsOutThenOpensTheLoginDialog() throws Exception {
        // Starts logged in, so the test can see changeAccount clear the user and call onLogout
        // before it shows the RegDialog.
        AppConfig.setUser(User.parse("{\"uid\":\"7\"}"));
        GALBEVIA.getInstance().changeAccount(activity);
        assertNull(AppConfig.getUser());
        assertEquals(List.of("onLogout"), game);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegDialog);
    }
}
