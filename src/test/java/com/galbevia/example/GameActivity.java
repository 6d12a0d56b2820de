// The game's part in the example: the activity that the splash screen's CP_ACTIVITY names.
package com.galbevia.example;

import android.app.*;
import android.os.*;
import android.widget.*;

import com.galbevia.game.*;
import com.galbevia.game.lib.callback.*;

/**
 * Acts as the game's listener for SDK callbacks and prints each one to standard output with a
 * "game:" prefix, so a run shows which callbacks fired and with what ids.
 */
public class GameActivity extends Activity implements GALBEVIAListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("游戏画面");
        setContentView(view);
        // The listener is registered before initSDK and login run, so callbacks arising from
        // either call reach this activity.
        GALBEVIA.getInstance().setYNGameListener(this);
        GALBEVIA.getInstance().initSDK(this);
        GALBEVIA.getInstance().login(this);
    }

    public void onLoginSuccess(String uid, String token) {
        System.out.println("game: onLoginSuccess " + uid + " " + token);
    }

    public void onLogout() {
        System.out.println("game: onLogout");
    }

    public void onPaySuccess(String orderId) {
        System.out.println("game: onPaySuccess " + orderId);
    }

    public void onPayFailed(String orderId) {
        System.out.println("game: onPayFailed " + orderId);
    }

    public void onExit() {
        System.out.println("game: onExit");
    }
}
