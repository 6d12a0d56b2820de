package com.galbevia.game.lib.util;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.galbevia.example.GameActivity;
import com.galbevia.game.GALBEVIALaunchActivity;
import com.galbevia.game.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class ScreensTest extends SdkTestCase {
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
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
        assertEquals(1024, shadowOf(launch).getLastRequestedPermission().requestCode);
        launch.onRequestPermissionsResult(1024, PERMISSIONS, new int[] {-1, -1});
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(launch).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(PERMISSIONS);
        controller.pause().resume();
        assertEquals(GALBEVIASplashActivity.class.getName(), next(launch));

        shadowOf(app).denyPermissions(PERMISSIONS);
        launch = Robolectric.buildActivity(GALBEVIALaunchActivity.class).setup().get();
        launch.onRequestPermissionsResult(1024, PERMISSIONS, new int[] {-1, -1});
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GALBEVIASplashActivity.class.getName(), next(launch));
    }

    @Test
    public void splashShowsTheFirstImageThenStartsTheGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).create().get();
        assertNotNull(splash.splashImage.getDrawable());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(GameActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachSecondRepeatShowsTheNextImage() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).setup().get();
        List<Drawable> images = List.of(new ColorDrawable(1), new ColorDrawable(2));
        SplashAnimationListener listener = new SplashAnimationListener(splash, images);
        listener.onAnimationRepeat(null);
        assertTrue(splash.splashImage.getDrawable() != images.get(1));
        listener.onAnimationRepeat(null);
        assertTrue(splash.splashImage.getDrawable() == images.get(1));
    }

    @Test
    public void splashWithoutImagesStartsTheGameAtOnce() throws Exception {
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).create().get();
        shadowOf(splash).getNextStartedActivity();
        Field layoutName = GALBEVIASplashActivity.class.getDeclaredField("layoutName");
        layoutName.setAccessible(true);
        layoutName.set(splash, "galbevia_splash_none");
        splash.loadSplashImages();
        assertEquals(GameActivity.class.getName(), next(splash));
    }

    @Test
    public void splashWithAnUnknownGameActivityShowsTheMessageAndFinishes() throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, GALBEVIASplashActivity.class), 128);
        info.metaData.putString("CP_ACTIVITY", "com.galbevia.example.MissingActivity");
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        shadowOf(app).grantPermissions(PERMISSIONS);
        GALBEVIASplashActivity splash = Robolectric.buildActivity(GALBEVIASplashActivity.class).setup().get();
        splash.startGame();
        assertEquals("调转到游戏启动Activity类出错，请联系GM解决", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
