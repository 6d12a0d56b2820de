/*
 * Handles the server reply to a phone registration. On result 1 it builds the user from datas,
 * closes the dialog, stores the server username with the typed password, notifies the login
 * listener, starts the floating button and, for a user with no ID card number, may open the
 * real-name dialog; on result 0 it toasts the server message. Builder state is reached through the
 * MobileRegDialog.Builder accessors, starting from the enclosing click listener.
 */
package com.yn7725.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.bean.User;
import com.yn7725.sdk.listener.NetResultListener;
import com.yn7725.sdk.utils.SaveInfo;
import com.yn7725.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class MobileRegDialog$Builder$5$1 implements NetResultListener {
    private final MobileRegDialog val$dialog;
    final MobileRegDialog$Builder$5 this$2;

    MobileRegDialog$Builder$5$1(MobileRegDialog$Builder$5 outer, MobileRegDialog dialog) {
        this.this$2 = outer;
        this.val$dialog = dialog;
    }

    public void getResult(String response) {
        // A null or empty reply is ignored with no message.
        if (response != null && !TextUtils.isEmpty(response)) {
            MobileRegDialog.Builder builder = MobileRegDialog$Builder$5._access$0(this.this$2);
            Context context = MobileRegDialog.Builder._access$4(builder);
            try {
                JSONObject obj = new JSONObject(response);
                // optInt yields 0 when result is missing, so such a reply lands in the result == 0
                // branch and toasts an empty msg; any value other than 0 or 1 does nothing.
                int result = obj.optInt("result");
                String datas = obj.optString("datas");
                String msg = obj.optString("msg");
                if (1 == result) {
                    User user = User.parse(datas);
                    // The password comes from the field at reply time, while the username comes
                    // from the server's user data.
                    String password = MobileRegDialog.Builder._access$5(builder).getText().toString().trim();
                    this.val$dialog.dismiss();
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                    AppConfig.setUser(user);
                    // The same username,password pair is saved three ways; RegDialog later splits
                    // it at the first comma to prefill its fields.
                    SaveInfo.saveData(context, user.getUsername(), password);
                    SaveInfo.saveInfo(context, user.getUsername() + "," + password);
                    SaveInfo.saveAccount(user.getUsername() + "," + password);
                    MobileRegDialog.Builder._access$6(builder).onRegSuccess(user);
                    Utils.startFloat(context, MobileRegDialog.Builder._access$6(builder));
                    if (TextUtils.isEmpty(user.getIdcard())) {
                        // datas is parsed a second time here; a JSONException at this point
                        // arrives after the user has already been stored and notified, and still
                        // shows the json error toast.
                        int isIdcardVerify = new JSONObject(datas).optInt("is_idcard_verify");
                        if (isIdcardVerify == 1 || isIdcardVerify == 2) {
                            RealNameDialog.Builder builder2 = new RealNameDialog.Builder(context);
                            // is_idcard_verify 2 makes the dialog forced (no close button, not
                            // cancelable) and 1 leaves it optional, each with its own negative
                            // listener; any other value shows nothing.
                            builder2.setNegativeButton(isIdcardVerify == 1 ? new MobileRegDialog$Builder$5$1$1(this)
                                    : new MobileRegDialog$Builder$5$1$2(this), isIdcardVerify == 2);
                            builder2.create().show();
                        }
                    }
                } else if (result == 0) {
                    Utils.toast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "json数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
