/*
 * Robolectric tests for the launch and splash screens: permission handling on launch, the timed
 * switch from splash to the game, image cycling, and the failure path when the configured game
 * activity cannot be loaded. Each test grants or withholds the two permissions on the shadow
 * application, builds the activity under test, and checks which activity was started next and
 * whether the screen is finishing.
 */
package com.galbevia.game.lib.util;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.drawable.*;
import android.provider.*;

import com.galbevia.example.*;
import com.galbevia.game.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.util.*;

public class ScreensTest extends SdkTestCase {
    /**
     * The permissions the launch screen asks for; granting both lets it skip the request.
     */
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
     * following start.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs the work the button click posted to the main looper before the test checks
        // for it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchWithPermissionsGrantedGoesToTheSplashScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity launch = Robolectric.buildActivity(GALBEVIALaunchActivity.class).setup().get();
        assertEquals(GALBEVIASplashActivity.class.getName(), next(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void permissionRefusedForGoodOffersSettingsAndGoesOnWhenCancelled() {
        ActivityController<GALBEVIALaunchActivity> controller = Robolectric.buildActivity(GALBEVIALaunchActivity.class).setup();
        GALBEVIALaunchActivity launch = controller.get();
        // 1024 is the request code the launch screen uses; the same code is fed back below.
        assertEquals(1024, shadowOf(launch).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, so both permissions come back refused and the
        // launch screen shows its dialog.
        launch.onRequestPermissionsResult(1024, PERMISSIONS, new int[] {-1, -1});
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button sends the user to this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(launch).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Granting and then pausing and resuming makes the launch screen check again and continue
        // to the splash.
        controller.pause().resume();
        assertEquals(GALBEVIASplashActivity.class.getName(), next(launch));

        // Second case: a fresh launch with both permissions denied, where the negative button
        // still moves on to the splash.
        shadowOf(app).denyPermissions(PERMISSIONS);
        launch = Robolectric.buildActivity(GALBEVIALaunchActivity.class).setup().get();
        launch.onRequestPermissionsResult(1024, PERMISSIONS, new int[] {-1, -1});
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GALBEVIASplashActivity.class.getName(), next(launch));
    }

    @Test
    public void splashShowsTheFirstImageThenStartsTheGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Built with create only; the splash must show its first image and start nothing yet.
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).create().get();
        assertNotNull(splash.splashImage.getDrawable());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Three seconds of main-looper time covers the delayed start of GameActivity.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(GameActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachSecondRepeatShowsTheNextImage() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).setup().get();
        // Distinct ColorDrawables so identity checks can tell the images apart.
        List<Drawable> images = List.of(new ColorDrawable(1), new ColorDrawable(2));
        SplashAnimationListener listener = new SplashAnimationListener(splash, images);
        listener.onAnimationRepeat(null);
        // The first repeat does not show images[1]; the second one below does.
        assertTrue(splash.splashImage.getDrawable() != images.get(1));
        listener.onAnimationRepeat(null);
        assertTrue(splash.splashImage.getDrawable() == images.get(1));
    }

    @Test
    public void splashWithoutImagesStartsTheGameAtOnce() throws Exception {
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).create().get();
        // Discards any start made during create so the assertion below sees only the one from
        // loadSplashImages.
        shadowOf(splash).getNextStartedActivity();
        // imageName is private, so it is set by reflection before the images are reloaded.
        Field imageName = GALBEVIASplashActivity.class.getDeclaredField("imageName");
        imageName.setAccessible(true);
        imageName.set(splash, "galbevia_splash_none");
        splash.loadSplashImages();
        assertEquals(GameActivity.class.getName(), next(splash));
    }

    @Test
    public void splashWithAnUnknownGameActivityShowsTheMessageAndFinishes() throws Exception {
        // 128 is PackageManager.GET_META_DATA, so the returned info carries the meta-data bundle
        // that holds CP_ACTIVITY.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, GALBEVIASplashActivity.class), 128);
        info.metaData.putString("CP_ACTIVITY", "com.galbevia.example.MissingActivity");
        // Re-registering the edited info makes the splash read a class name it cannot load.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        shadowOf(app).grantPermissions(PERMISSIONS);
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).setup().get();
        splash.startGame();
        // The toast text is compared exactly, so any change to the message in startGame must be
        // mirrored here.
        assertEquals("调转到游戏启动Activity类出错，请联系GM解决", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
