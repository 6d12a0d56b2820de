/*
 * Tests initSDK's traffic with the local server: the signed init request, the hidden init file on
 * external storage, jar download and version saving from initConfig, and the dialogs for refusals
 * and notices. It also checks that enterGame, levelChange and roleExit post signed role reports,
 * and that only a failed roleExit is sent again. Each test drives GALBEVIA and then waits on the
 * requests that LocalServer recorded.
 */
package com.galbevia.game.lib.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.os.*;

import com.galbevia.game.*;
import com.galbevia.game.bean.*;
import com.yn7725.sdk.*;
import com.yn7725.sdk.bean.*;
import com.yn7725.sdk.utils.*;

import org.junit.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import okhttp3.mockwebserver.*;

public class InitTest extends SdkTestCase {
    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * Server s1, role name hero, level 3 and extra x; the report form carries these as serverid,
     * rolename, level and extra.
     */
    private final GALBEVIARoleInfo role = new GALBEVIARoleInfo("s1", "hero", 3, "x");

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Requires the newest alert dialog to be showing and to hold exactly msg, so an earlier dialog
     * that has been dismissed does not count.
     */
    private static boolean dialogSays(String msg) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && msg.equals(shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void initResultOneWritesTheInitFileOnceAndAsksForTheConfig() throws Exception {
        File initFile = new File(storage, ".init.txt");
        GALBEVIA.getInstance().initSDK(activity);
        // initConfig is the later call, so once it has arrived the init form can be read.
        waitFor(() -> server.sent("initConfig").size() == 1);
        Map<String, String> init = server.sent("init").get(0);
        // The sign covers appid, channel, the request's own time and the app key, in that order.
        // The expected value is therefore rebuilt from the time that was sent.
        assertEquals(SignUtil.sign("1001" + "7725" + init.get("time") + "demo_app_key"), init.get("sign"));
        assertEquals("1", init.get("jarVersion"));
        assertTrue(read(initFile).contains(activity.getPackageName()));

        // After the file is overwritten with "old", the second initSDK must leave the existing
        // file as it is.
        Files.write(initFile.toPath(), "old".getBytes());
        GALBEVIA.getInstance().initSDK(activity);
        waitFor(() -> server.sent("initConfig").size() == 2);
        assertEquals("old", read(initFile));
    }

    @Test
    public void aNewJarIsDownloadedAndSavedTheSameVersionIsNot() throws Exception {
        // Offers version 2 with a jar URL on this server, and the first download of that jar gets
        // a 404.
        server.answer("initConfig", "{\"result\":1,\"datas\":{\"sdkVersion\":\"1.0.1\",\"jarVersion\":\"2\",\"jarUrl\":\""
                + server.url("files/game2.jar") + "\",\"isShowBind\":true}}");
        server.answers.put("files/game2.jar", new MockResponse().setResponseCode(404));
        GALBEVIA.getInstance().initSDK(activity);
        waitFor(() -> server.sent("files/game2.jar").size() == 1);
        // Gives the failed download time to finish before asserting that no jarName was saved.
        Thread.sleep(200);
        assertNull(SdkUtil.getString(activity, "jarName"));
        server.answer("files/game2.jar", "jar bytes");
        GALBEVIA.getInstance().initSDK(activity);
        waitFor(() -> "game2.jar".equals(SdkUtil.getString(activity, "jarName")));
        assertEquals("jar bytes", read(new File(activity.getDir("galbevia", 0), "game2.jar")));
        assertEquals("1.0.1", SdkUtil.getString(activity, "sdkVersion"));
        assertEquals("2", SdkUtil.getString(activity, "jarVersion"));
        assertTrue(Utils.getBooleanData(activity, "isShowBind"));

        // A third initSDK with the same answer must not download again: the count of jar requests
        // stays at two.
        GALBEVIA.getInstance().initSDK(activity);
        waitFor(() -> server.sent("initConfig").size() == 3);
        Thread.sleep(200);
        assertEquals(2, server.sent("files/game2.jar").size());
    }

    @Test
    public void refusalsAndNoticesAreShownAndNoticesKeptUntilDeleted() throws Exception {
        // A result of 0 shows msg in an alert dialog.
        server.answer("init", "{\"result\":0,\"msg\":\"维护中\"}");
        GALBEVIA.getInstance().initSDK(activity);
        waitFor(() -> dialogSays("维护中"));

        File info = new File(storage, ".info.txt");
        // A result of 2 with code 1 shows the notice and writes its text to .info.txt. Code 2 then
        // deletes that file.
        server.answer("init", "{\"result\":2,\"code\":1,\"msg\":\"公告\"}");
        GALBEVIA.getInstance().initSDK(activity);
        waitFor(() -> dialogSays("公告"));
        assertEquals("公告", read(info));

        server.answer("init", "{\"result\":2,\"code\":2}");
        GALBEVIA.getInstance().initSDK(activity);
        waitFor(() -> !info.exists());
    }

    @Test
    public void enterGamePostsTheRoleWithASign() throws Exception {
        AppConfig.setUser(User.parse("{\"uid\":\"42\",\"token\":\"tk\"}"));
        GALBEVIA.getInstance().enterGame(activity, role);
        waitFor(() -> server.sent("report").size() == 1);
        Map<String, String> report = new HashMap<>(server.sent("report").get(0));
        // Removing time and sign lets the rest of the form be compared exactly. enterGame sends
        // type 2 and duration 0.
        assertEquals(SignUtil.sign("1001" + "7725" + "42" + "s1" + report.remove("time") + "demo_app_key"), report.remove("sign"));
        assertEquals(Map.of("appid", "1001", "channel", "7725", "uid", "42", "serverid", "s1", "rolename", "hero",
                "level", "3", "token", "tk", "extra", "x", "type", "2", "duration", "0"), report);
    }

    @Test
    public void aFailedRoleExitIsSentAgainTenSecondsLaterOtherTypesAreNot() throws Exception {
        // Every report call fails with a 500.
        server.answers.put("report", new MockResponse().setResponseCode(500));
        GALBEVIA.getInstance().levelChange(activity, role);
        GALBEVIA.getInstance().roleExit(activity, role);
        waitFor(() -> server.sent("report").size() == 2);
        // Nine seconds on, there are still two reports: there is no retry yet, and the levelChange
        // report is never sent again.
        Thread.sleep(9000);
        assertEquals(2, server.sent("report").size());
        Thread.sleep(1500);
        // At about 10.5 seconds the third report arrives, and its type is 3, the type the roleExit
        // report carries.
        waitFor(() -> server.sent("report").size() == 3);
        assertEquals("3", server.sent("report").get(2).get("type"));
    }
}
