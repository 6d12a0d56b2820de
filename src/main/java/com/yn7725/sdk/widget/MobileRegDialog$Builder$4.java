/*
 * Click handler for the get-code button of MobileRegDialog: it reads the phone through the Builder
 * accessors and posts it to smsUrl, with MobileRegDialog$Builder$4$1 handling the reply.
 */
package com.yn7725.sdk.widget;

import android.text.TextUtils;
import android.view.View;

import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.utils.Utils;

/**
 * 获取验证码按钮
 */
class MobileRegDialog$Builder$4 implements View.OnClickListener {
    final MobileRegDialog.Builder this$1;

    MobileRegDialog$Builder$4(MobileRegDialog.Builder outer) {
        this.this$1 = outer;
    }

    static MobileRegDialog.Builder _access$0(MobileRegDialog$Builder$4 click) {
        return click.this$1;
    }

    @Override
    public void onClick(View v) {
        String phone = MobileRegDialog.Builder._access$0(this.this$1).getText().toString().trim();
        // An empty trimmed phone shows a toast and sends no request.
        if (TextUtils.isEmpty(phone)) {
            Utils.toast(MobileRegDialog.Builder._access$4(this.this$1), "手机号不能为空");
            return;
        }
        Utils.post(AppConfig.smsUrl, new MobileRegDialog$Builder$4$1(this), "phone", phone);
    }
}
