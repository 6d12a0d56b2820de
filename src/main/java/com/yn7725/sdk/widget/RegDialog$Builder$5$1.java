/*
 * Handles the server reply to an account login from RegDialog. On result 1 it parses the user,
 * closes the dialog through the builder's negative listener, stores the user and the account and
 * password held by the builder, then notifies onLoginSuccess and starts the floating button. On
 * result 0 it shows the server message in an alert.
 */
package com.yn7725.sdk.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.bean.User;
import com.yn7725.sdk.listener.NetResultListener;
import com.yn7725.sdk.utils.SaveInfo;
import com.yn7725.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class RegDialog$Builder$5$1 implements NetResultListener {
    private final RegDialog val$dialog;
    final RegDialog$Builder$5 this$2;

    RegDialog$Builder$5$1(RegDialog$Builder$5 outer, RegDialog dialog) {
        this.this$2 = outer;
        this.val$dialog = dialog;
    }

    public void getResult(String response) {
        // Null or empty replies are dropped without feedback.
        if (response != null && !TextUtils.isEmpty(response)) {
            RegDialog.Builder builder = RegDialog$Builder$5._access$0(this.this$2);
            try {
                JSONObject obj = new JSONObject(response);
                // A missing result reads as 0 through optInt, so it produces an alert with an
                // empty message.
                int result = obj.optInt("result");
                String datas = obj.optString("datas");
                String msg = obj.optString("msg");
                if (1 == result) {
                    User user = RegDialog.Builder._access$5(builder, datas);
                    // The dialog is closed by firing the caller's negative listener with
                    // BUTTON_NEGATIVE rather than by dismissing it here.
                    RegDialog.Builder._access$6(builder).onClick(this.val$dialog, DialogInterface.BUTTON_NEGATIVE);
                    Toast.makeText(RegDialog.Builder._access$4(builder), "登录成功", Toast.LENGTH_SHORT).show();
                    AppConfig.setUser(user);
                    // Account and password are the builder fields last filled by readFields, that
                    // is what the user typed, not the username from the reply; the pair is saved
                    // in the account,password form that RegDialog splits at the first comma.
                    SaveInfo.saveData(RegDialog.Builder._access$4(builder), RegDialog.Builder._access$2(builder), RegDialog.Builder._access$3(builder));
                    SaveInfo.saveInfo(RegDialog.Builder._access$4(builder), RegDialog.Builder._access$2(builder) + "," + RegDialog.Builder._access$3(builder));
                    SaveInfo.saveAccount(RegDialog.Builder._access$2(builder) + "," + RegDialog.Builder._access$3(builder));
                    RegDialog.Builder._access$7(builder).onLoginSuccess(user);
                    Utils.startFloat(RegDialog.Builder._access$4(builder), RegDialog.Builder._access$7(builder));
                } else if (result == 0) {
                    // Values of result other than 0 and 1 fall through with no feedback.
                    new AlertDialog.Builder(RegDialog.Builder._access$4(builder)).setTitle("提示").setMessage(msg)
                            .setPositiveButton("确定", new RegDialog$Builder$5$1$4(this)).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(RegDialog.Builder._access$4(builder), "json数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
