/*
 * Tests the account dialogs that login opens: registering by account, logging in with the saved
 * account, mobile registration with its code countdown, binding a phone, real-name entry and
 * logout. The helpers find views by resource name, fill text fields and click buttons. register
 * answers with a fixed user so the dialogs that follow can be checked. Each flow waits until
 * AppConfig holds a user, then checks the form the server got, what was saved locally and the game
 * listener calls.
 */
package com.yn7725.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.galbevia.game.*;
import com.galbevia.game.lib.util.*;
import com.yn7725.sdk.db.*;
import com.yn7725.sdk.service.*;
import com.yn7725.sdk.utils.*;
import com.yn7725.sdk.widget.*;

import org.junit.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.*;

public class AccountsTest extends SdkTestCase {

    /**
     * Resolves the view id by resource name through ResUtil against the test activity.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getViewId(activity, id));
    }

    /**
     * Takes pairs of id and text. An odd count throws on the missing text.
     */
    private Dialog fill(Dialog dialog, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) view(dialog, idsAndTexts[i])).setText(idsAndTexts[i + 1]);
        }
        return dialog;
    }

    /** Opens the login dialog as the game does and clicks one of its buttons with the fields given. */
    private Dialog loginDialog(String button, String... idsAndTexts) {
        GALBEVIA.getInstance().login(activity);
        // Fills the newest dialog, which is the one login just opened.
        Dialog dialog = fill(ShadowDialog.getLatestDialog(), idsAndTexts);
        view(dialog, button).performClick();
        return dialog;
    }

    /** Registers amy through the login dialog with bind asked for; returns the dialogs shown. */
    private List<Dialog> register(String phone, int verify) throws Exception {
        // Setting isShowBind to true makes a successful registration go on to the bind dialog.
        SdkUtil.getPreferences(activity).edit().putBoolean("isShowBind", true).commit();
        server.answer("register", "{\"result\":1,\"datas\":{\"uid\":\"9\",\"username\":\"amy\",\"token\":\"tk\",\"phone\":\""
                + phone + "\",\"idcard\":\"\",\"is_idcard_verify\":" + verify + "}}");
        // Clears any current user, so the wait below ends on this registration's login and not on
        // an earlier one.
        AppConfig.setUser(null);
        loginDialog("yn7725_reg", "yn7725_account", "amy", "yn7725_password", "pw");
        waitFor(() -> AppConfig.getUser() != null);
        // Returns every dialog shown so far in the test, including those from earlier calls.
        return ShadowDialog.getShownDialogs();
    }

    @Test
    public void registerByAccountLogsInSavesAndAsksForBindAndRealName() throws Exception {
        // With an empty phone and verify 1, the login dialog closes and is followed by a bind
        // dialog and a real-name dialog that can be closed.
        List<Dialog> shown = register("", 1);
        assertEquals(List.of("onLoginSuccess 9 tk"), game);
        assertFalse(shown.get(0).isShowing());
        DBAdapter db = new DBAdapter(activity);
        db.open();
        android.database.Cursor all = db.getAll();
        // Column 1 of the saved row holds the account and column 2 the password.
        assertTrue(all.moveToFirst() && "amy".equals(all.getString(1)) && "pw".equals(all.getString(2)));
        assertEquals("amy,pw", SaveInfo.getInfo(activity));
        // A successful login starts FxService.
        assertEquals(FxService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(shown.get(1) instanceof BindMobileDialog);
        assertEquals(View.VISIBLE, view(shown.get(2), "yn7725_close").getVisibility());

        // The second registration adds two dialogs: a login dialog at index 3 and, with a phone
        // and verify 2, a real-name dialog at index 4. That last dialog has no close button and
        // cannot be cancelled.
        shown = register("139", 2);
        Dialog forced = shown.get(4);
        assertTrue(shown.size() == 5 && forced instanceof RealNameDialog);
        assertEquals(View.GONE, view(forced, "yn7725_close").getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void emptyFieldsSendNothingAndARefusalIsToasted() throws Exception {
        // With only the account filled in, a toast appears and nothing is sent. The single request
        // counted at the end is the refused register.
        loginDialog("yn7725_reg", "yn7725_account", "amy");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        server.answer("register", "{\"result\":0,\"msg\":\"账号已存在\"}");
        loginDialog("yn7725_reg", "yn7725_account", "amy", "yn7725_password", "pw");
        waitFor(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.requests.size());
    }

    @Test
    public void logInWithTheSavedAccountAndARefusedLoginShowsItsMessage() throws Exception {
        SaveInfo.saveInfo(activity, "bob,pw");
        loginDialog("yn7725_login");
        waitFor(() -> AppConfig.getUser() != null);
        assertEquals(Map.of("account", "bob", "password", "pw"), server.sent("login").get(0));
        assertEquals("bob", AppConfig.getUser().getUsername());

        server.answer("login", "{\"result\":0,\"msg\":\"密码错误\"}");
        loginDialog("yn7725_login");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void mobileRegistrationCountsTheCodeButtonDownThenRegisters() throws Exception {
        loginDialog("yn7725_mobile_reg");
        Dialog mobile = fill(ShadowDialog.getLatestDialog(), "yn7725_phone", "13800000000");
        TextView code = (TextView) view(mobile, "yn7725_get_code");
        code.performClick();
        // The button is disabled once the code request is handled. Two seconds later it reads 58
        // seconds, and after another minute it is enabled again.
        waitFor(() -> !code.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("58秒", code.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(code.isEnabled());

        fill(mobile, "yn7725_code", "1234", "yn7725_password", "pw");
        view(mobile, "yn7725_register").performClick();
        waitFor(() -> AppConfig.getUser() != null);
        assertEquals(Map.of("phone", "13800000000", "code", "1234", "password", "pw"), server.sent("mobileReg").get(0));
        assertEquals("13800000000", AppConfig.getUser().getUsername());
        // The listener got exactly one call, the login success.
        assertEquals(1, game.size());
    }

    @Test
    public void bindMobileAndRealNamePostAndSetTheUser() throws Exception {
        List<Dialog> shown = register("", 1);
        // Index 1 is the bind dialog, and a successful bind sets the user's phone.
        Dialog bind = fill(shown.get(1), "yn7725_phone", "139", "yn7725_code", "1234");
        view(bind, "yn7725_bind").performClick();
        waitFor(() -> "139".equals(AppConfig.getUser().getPhone()));
        assertEquals(Map.of("uid", "9", "token", "tk", "phone", "139", "code", "1234"), server.sent("bindMobile").get(0));

        // Index 2 is the real-name dialog, and submitting it sets the user's idcard.
        Dialog realName = fill(shown.get(2), "yn7725_name", "张三", "yn7725_idcard", "110101");
        view(realName, "yn7725_submit").performClick();
        waitFor(() -> "110101".equals(AppConfig.getUser().getIdcard()));
        assertEquals(Map.of("uid", "9", "token", "tk", "name", "张三", "idcard", "110101"), server.sent("realName").get(0));
    }

    @Test
    public void logoutClearsTheUserAndTellsTheGame() throws Exception {
        // A user is set first, so the test can see logout clear it and call onLogout.
        AppConfig.setUser(com.yn7725.sdk.bean.User.parse("{\"uid\":\"9\"}"));
        GALBEVIA.getInstance().logout(activity);
        assertNull(AppConfig.getUser());
        assertEquals(List.of("onLogout"), game);
    }
}
