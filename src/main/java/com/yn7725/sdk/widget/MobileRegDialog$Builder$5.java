/*
 * Click handler for the register button of MobileRegDialog: it reads phone, code and password
 * through the Builder accessors. If any is empty it shows one toast; otherwise it posts all three
 * to mobileRegUrl, with MobileRegDialog$Builder$5$1 handling the reply.
 */
package com.yn7725.sdk.widget;

import android.text.TextUtils;
import android.view.View;

import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.utils.Utils;

/**
 * 注册按钮
 */
class MobileRegDialog$Builder$5 implements View.OnClickListener {
    private final MobileRegDialog val$dialog;
    final MobileRegDialog.Builder this$1;

    MobileRegDialog$Builder$5(MobileRegDialog.Builder outer, MobileRegDialog dialog) {
        this.this$1 = outer;
        this.val$dialog = dialog;
    }

    /**
     * Lets MobileRegDialog$Builder$5$1 reach the owning Builder.
     */
    static MobileRegDialog.Builder _access$0(MobileRegDialog$Builder$5 click) {
        return click.this$1;
    }

    @Override
    public void onClick(View v) {
        String phone = MobileRegDialog.Builder._access$0(this.this$1).getText().toString().trim();
        String code = MobileRegDialog.Builder._access$2(this.this$1).getText().toString().trim();
        String password = MobileRegDialog.Builder._access$5(this.this$1).getText().toString().trim();
        // The fields are trimmed before the check, so a password of only spaces counts as empty;
        // the reply handler re-reads and trims the password field, so it saves the same value.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            Utils.toast(MobileRegDialog.Builder._access$4(this.this$1), "手机号、验证码和密码不能为空");
            return;
        }
        Utils.post(AppConfig.mobileRegUrl, new MobileRegDialog$Builder$5$1(this, this.val$dialog),
                "phone", phone, "code", code, "password", password);
    }
}
