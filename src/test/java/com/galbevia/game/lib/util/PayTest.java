/*
 * Tests pay through three steps: the recharge form posted to the server, the WebViewActivity
 * started with the returned jump URL, and the payResult bridge on that page. It also covers the
 * toast for a refused order and the two ways the page ends, a paySuccess call on the bridge or the
 * back key. payPage runs the whole path, so later tests start from a page that is already open.
 */
package com.galbevia.game.lib.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.galbevia.game.*;
import com.galbevia.game.bean.*;
import com.yn7725.sdk.*;
import com.yn7725.sdk.bean.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

public class PayTest extends SdkTestCase {

    private void pay() throws Exception {
        // The logged-in user supplies the uid and token for the recharge form.
        AppConfig.setUser(User.parse("{\"uid\":\"9\",\"token\":\"tk\"}"));
        GALBEVIA.getInstance().pay(activity, new GALBEVIAPayInfo("o1", 6f, "gem", "s1", "hero", "x"));
        waitFor(() -> !server.sent("recharge").isEmpty());
    }

    /** Pays as the game does and opens the page that the answer starts. */
    private WebViewActivity payPage() throws Exception {
        pay();
        // The page is started only after the server's answer has been handled. The test therefore
        // waits for the intent and then builds the activity from it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidOrderOpensThePayPageWithTheBridge() throws Exception {
        WebViewActivity page = payPage();
        // The float amount 6f is sent as "6.0".
        assertEquals(Map.of("uid", "9", "token", "tk", "orderid", "o1", "amount", "6.0", "productname", "gem",
                "serverid", "s1", "rolename", "hero", "extra", "x"), server.sent("recharge").get(0));
        assertEquals(server.url("pay?orderid=o1"), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("充值中心", ((TextView) page.findViewById(ResUtil.getViewId(page, "galbevia_pay_title"))).getText());
        assertTrue(shadowOf(page.webView).getJavascriptInterface("payResult") instanceof PayResultBridge);
    }

    @Test
    public void aRefusedOrderIsToasted() throws Exception {
        server.answer("recharge", "{\"result\":0,\"msg\":\"商品已下架\"}");
        pay();
        waitFor(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paySuccessFromThePageTellsTheGameAndCloses() throws Exception {
        WebViewActivity page = payPage();
        ((PayResultBridge) shadowOf(page.webView).getJavascriptInterface("payResult")).paySuccess();
        // Idles the main looper so that anything the bridge posted runs before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onPaySuccess o1"), game);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backReportsTheOrderThenTellsTheGameItFailed() throws Exception {
        WebViewActivity page = payPage();
        // Back sends orderReport, then finishes the page and calls onPayFailed with the order id.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        waitFor(page::isFinishing);
        Map<String, String> order = new HashMap<>(server.sent("orderReport").get(0));
        // The sign covers game id, channel, order id, the sent time and the key, in that order.
        assertEquals(SignUtil.sign("1001" + "7725" + "o1" + order.remove("time") + "YOUR_APP_KEY"), order.remove("sign"));
        assertEquals(Map.of("orderid", "o1", "gameid", "1001", "channel", "7725"), order);
        assertEquals(List.of("onPayFailed o1"), game);
    }
}
