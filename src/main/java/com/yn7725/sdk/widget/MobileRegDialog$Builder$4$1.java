/*
 * Handles the server reply to a request made from `MobileRegDialog`'s builder. The reply is parsed
 * as JSON with integer "result" and text "msg". When result is 1, the method disables the view
 * returned by `_access$1`, queues message 1 on the handler from `_access$3` for one second later,
 * and shows a success toast. When result is 0, it shows the server's message as a toast. Any other
 * result value does nothing, and unparsable JSON shows a fixed error toast.
 */
package com.yn7725.sdk.widget;

import android.text.TextUtils;
import android.widget.Toast;

import com.yn7725.sdk.listener.NetResultListener;
import com.yn7725.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class MobileRegDialog$Builder$4$1 implements NetResultListener {
    /**
     * Reference back to the enclosing listener, through which `_access$0` reaches the builder.
     */
    final MobileRegDialog$Builder$4 this$2;

    MobileRegDialog$Builder$4$1(MobileRegDialog$Builder$4 outer) {
        this.this$2 = outer;
    }

    public void getResult(String response) {
        // A null or empty reply is ignored silently: no toast is shown and no view changes.
        if (response != null && !TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                // `optInt` yields 0 when "result" is absent or not a number. That reply then takes
                // the `result == 0` branch, and `optString` gives an empty message for a missing
                // "msg".
                int result = obj.optInt("result");
                String msg = obj.optString("msg");
                if (1 == result) {
                    MobileRegDialog.Builder._access$1(MobileRegDialog$Builder$4._access$0(this.this$2)).setEnabled(false);
                    // The view stays disabled until the handler re-enables it. This class only
                    // queues `what = 1` with a 1000 ms delay.
                    MobileRegDialog.Builder._access$3(MobileRegDialog$Builder$4._access$0(this.this$2)).sendEmptyMessageDelayed(1, 1000);
                    Utils.toast(MobileRegDialog.Builder._access$4(MobileRegDialog$Builder$4._access$0(this.this$2)), "验证码获取成功");
                } else if (result == 0) {
                    Utils.toast(MobileRegDialog.Builder._access$4(MobileRegDialog$Builder$4._access$0(this.this$2)), msg);
                }
            } catch (JSONException e) {
                // Only a malformed JSON body reaches here; the reply is then dropped after the
                // toast.
                e.printStackTrace();
                Toast.makeText(MobileRegDialog.Builder._access$4(MobileRegDialog$Builder$4._access$0(this.this$2)), "json数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
