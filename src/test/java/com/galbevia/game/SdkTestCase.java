package com.galbevia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.os.*;

import com.galbevia.example.*;
import com.galbevia.game.lib.callback.*;
import com.yn7725.sdk.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

/** The tests' host: a local server, mounted storage, an activity and a game listener that records its calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected LocalServer server;
    protected Activity activity;
    protected final List<String> game = new CopyOnWriteArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new LocalServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GALBEVIA.getInstance().setYNGameListener(new GALBEVIAListener() {
            public void onLoginSuccess(String uid, String token) {
                game.add("login " + uid + " " + token);
            }

            public void onLogout() {
                game.add("logout");
            }

            public void onPaySuccess(String orderId) {
                game.add("paySuccess " + orderId);
            }

            public void onPayFailed(String orderId) {
                game.add("payFailed " + orderId);
            }

            public void onExit() {
                game.add("exit");
            }
        });
    }

    @After
    public void tearDownHost() throws Exception {
        server.server.shutdown();
        AppConfig.setUser(null);
    }

    /** Runs the main looper until done holds, while the network answers. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
