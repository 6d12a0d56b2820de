/*
 * Base class for every test class here. Before each test it starts a fresh LocalServer, builds a
 * plain activity and routes listener calls into game. After each test it stops the server and
 * clears the logged-in user, so neither leaks into the next test.
 */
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

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

/** The tests' host: a local server, mounted storage, an activity, and a game listener that records its calls ("onExit"). */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected LocalServer server;
    protected Activity activity;
    protected final List<String> game = new CopyOnWriteArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        // Storage is marked mounted before anything runs, so code that writes under external
        // storage treats it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new LocalServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dynamic proxy records each listener call as the method name plus its arguments joined
        // by spaces, so onLoginSuccess("9", "tk") becomes "onLoginSuccess 9 tk". The arguments are
        // copied into a String[].
        GALBEVIA.getInstance().setYNGameListener((GALBEVIAListener) Proxy.newProxyInstance(
                GALBEVIAListener.class.getClassLoader(), new Class<?>[] {GALBEVIAListener.class},
                (proxy, method, args) -> game.add(method.getName() + (args == null ? "" : " " + String.join(" ", Arrays.copyOf(args, args.length, String[].class))))));
    }

    @After
    public void tearDownHost() throws Exception {
        server.server.shutdown();
        AppConfig.setUser(null);
    }

    /** Runs the main looper until done holds, while the network answers. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with a 10 ms pause each, about three seconds. Each pass idles
        // the main looper so that posted results get handled. The final assert fails the test on
        // timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
