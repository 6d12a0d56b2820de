/*
 * Robolectric tests of the floating button run by FxService. They seed or read the "sdk_location"
 * preferences, log a user in through AppConfig and Utils.startFloat, start the service, and then
 * inspect the static FxService.mFloatLayout view. Each test creates the service through start()
 * and destroys it before starting again, so mFloatLayout is read only after the latest start.
 */
package com.yn7725.sdk;

import static org.junit.Assert.*;

import android.content.*;
import android.view.*;

import com.galbevia.game.*;
import com.yn7725.sdk.bean.*;
import com.yn7725.sdk.service.*;
import com.yn7725.sdk.utils.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;

import java.util.*;

public class FloatTest extends SdkTestCase {

    /**
     * Builds the event with down time, event time and meta state all 0, and hands it straight to
     * the view's own onTouchEvent without going through window dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private ServiceController<FxService> start() {
        // startCommand(0, 1) passes flags 0 and start id 1, so the service runs onCreate and then
        // onStartCommand.
        return Robolectric.buildService(FxService.class).create().startCommand(0, 1);
    }

    @Test
    public void theFloatShowsAtTheSavedPlaceOnlyWhenSomeoneIsLoggedIn() throws Exception {
        activity.getSharedPreferences("sdk_location", 0).edit().putInt("x", 30).putInt("y", 40).commit();
        ServiceController<FxService> service = start();
        assertEquals(View.GONE, FxService.mFloatLayout.getVisibility());
        service.destroy();

        AppConfig.setUser(User.parse("{\"uid\":\"9\"}"));
        Utils.startFloat(activity, YN7725.getInstance());
        service = start();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) FxService.mFloatLayout.getLayoutParams();
        assertEquals(View.VISIBLE, FxService.mFloatLayout.getVisibility());
        assertEquals(List.of(30, 40), List.of(params.x, params.y));
        assertNotNull(FxService.mFloatLayout.getDrawable());
        MyFloatView view = FxService.mFloatLayout;
        service.destroy();
        assertNull(view.getParent());
    }

    @Test
    public void aDragSavesThePlaceForTheNextStartAndATapLogsOut() throws Exception {
        AppConfig.setUser(User.parse("{\"uid\":\"9\"}"));
        Utils.startFloat(activity, YN7725.getInstance());
        ServiceController<FxService> service = start();
        int x = ((WindowManager.LayoutParams) FxService.mFloatLayout.getLayoutParams()).x;
        touch(FxService.mFloatLayout, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving from (100, 100) to (150, 170) is a drag of 50 across and 70 down, so the saved x
        // is expected to be the starting x plus 50.
        touch(FxService.mFloatLayout, MotionEvent.ACTION_MOVE, 150, 170);
        touch(FxService.mFloatLayout, MotionEvent.ACTION_UP, 150, 170);
        SharedPreferences location = activity.getSharedPreferences("sdk_location", 0);
        assertEquals(x + 50, location.getInt("x", -1));
        service.destroy();
        // A fresh start must read the dragged place back from the preferences.
        service = start();
        assertEquals(x + 50, ((WindowManager.LayoutParams) FxService.mFloatLayout.getLayoutParams()).x);
        assertTrue(game.isEmpty());

        // A down and an up at the same point, with no move between them, count as a tap rather
        // than a drag.
        touch(FxService.mFloatLayout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(FxService.mFloatLayout, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(List.of("onLogout"), game);
        assertNull(AppConfig.getUser());
        assertEquals(View.GONE, FxService.mFloatLayout.getVisibility());
        service.destroy();
    }
}
