/*
 * Handles the server reply to a registration request from `RegDialog`'s builder. On result 1 the
 * steps run in this order: build a `User` from the "datas" text, fire the builder's click listener
 * as the negative button of the captured dialog, and show a toast. It then stores the user in
 * `AppConfig`, saves the two builder values from `_access$2` and `_access$3` through three
 * `SaveInfo` calls, and calls `onRegSuccess` on the listener from `_access$7`. After that it may
 * open a phone-binding dialog and a real-name dialog. Result 0 shows the server message, and any
 * other result does nothing.
 */
package com.yn7725.sdk.widget;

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

class RegDialog$Builder$4$1 implements NetResultListener {
    /**
     * The dialog instance passed to the click listener as the one being dismissed.
     */
    private final RegDialog val$dialog;
    final RegDialog$Builder$4 this$2;

    RegDialog$Builder$4$1(RegDialog$Builder$4 outer, RegDialog dialog) {
        this.this$2 = outer;
        this.val$dialog = dialog;
    }

    public void getResult(String response) {
        // A null or empty reply is ignored with no feedback.
        if (response != null && !TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                int result = obj.optInt("result");
                // `optString` returns an empty string when "datas" is missing, and that empty text
                // is what `_access$5` receives.
                String datas = obj.optString("datas");
                String msg = obj.optString("msg");
                if (1 == result) {
                    User user = RegDialog.Builder._access$5(RegDialog$Builder$4._access$0(this.this$2), datas);
                    // Reports a negative-button click on the captured dialog; the listener's
                    // response is defined elsewhere.
                    RegDialog.Builder._access$6(RegDialog$Builder$4._access$0(this.this$2)).onClick(this.val$dialog, DialogInterface.BUTTON_NEGATIVE);
                    Toast.makeText(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)), "注册成功", Toast.LENGTH_SHORT).show();
                    AppConfig.setUser(user);
                    // Persistence happens after `AppConfig` holds the user and before listeners
                    // are told, so `onRegSuccess` runs with the user already stored.
                    SaveInfo.saveData(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)), RegDialog.Builder._access$2(RegDialog$Builder$4._access$0(this.this$2)), RegDialog.Builder._access$3(RegDialog$Builder$4._access$0(this.this$2)));
                    // The same two values are also saved joined by a comma, once per-context and
                    // once through `saveAccount`.
                    SaveInfo.saveInfo(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)), RegDialog.Builder._access$2(RegDialog$Builder$4._access$0(this.this$2)) + "," + RegDialog.Builder._access$3(RegDialog$Builder$4._access$0(this.this$2)));
                    SaveInfo.saveAccount(RegDialog.Builder._access$2(RegDialog$Builder$4._access$0(this.this$2)) + "," + RegDialog.Builder._access$3(RegDialog$Builder$4._access$0(this.this$2)));
                    RegDialog.Builder._access$7(RegDialog$Builder$4._access$0(this.this$2)).onRegSuccess(user);
                    Utils.startFloat(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)), RegDialog.Builder._access$7(RegDialog$Builder$4._access$0(this.this$2)));
                    // The binding dialog opens only when the user has no phone and the stored flag
                    // "isShowBind" is true. This check does not affect the real-name check below.
                    if (TextUtils.isEmpty(user.getPhone()) && Utils.getBooleanData(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)), "isShowBind")) {
                        BindMobileDialog.Builder builder = new BindMobileDialog.Builder(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)));
                        builder.setNegativeButton(new RegDialog$Builder$4$1$1(this));
                        builder.create().show();
                    }
                    if (TextUtils.isEmpty(user.getIdcard())) {
                        // Re-parses "datas" here. If it is not valid JSON, the `JSONException`
                        // reaches the catch after every registration step above has already run,
                        // so the error toast follows the success toast.
                        int isIdcardVerify = new JSONObject(datas).optInt("is_idcard_verify");
                        RealNameDialog.Builder builder2;
                        // 0 and any value other than 1 or 2 show no dialog. 1 and 2 both show the
                        // real-name dialog and differ only in the boolean passed to
                        // `setNegativeButton`.
                        if (isIdcardVerify == 0) {
                            return;
                        }
                        if (isIdcardVerify == 1) {
                            builder2 = new RealNameDialog.Builder(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)));
                            builder2.setNegativeButton(new RegDialog$Builder$4$1$2(this), false);
                            builder2.create().show();
                            return;
                        } else if (isIdcardVerify == 2) {
                            builder2 = new RealNameDialog.Builder(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)));
                            builder2.setNegativeButton(new RegDialog$Builder$4$1$3(this), true);
                            builder2.create().show();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } else if (result == 0) {
                    // Result 0 shows the server's "msg"; other non-1 values fall through silently.
                    Toast.makeText(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)), msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(RegDialog.Builder._access$4(RegDialog$Builder$4._access$0(this.this$2)), "json数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
