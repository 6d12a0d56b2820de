/*
 * Click handler for RegDialog's login button. It does the same check and sends the same parameters
 * as the register button, but posts to loginUrl, with RegDialog$Builder$5$1 handling the reply.
 */
package com.yn7725.sdk.widget;

import android.view.View;

import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.utils.Utils;

/**
 * 登录按钮
 */
class RegDialog$Builder$5 implements View.OnClickListener {
    private final RegDialog val$dialog;
    final RegDialog.Builder this$1;

    RegDialog$Builder$5(RegDialog.Builder outer, RegDialog dialog) {
        this.this$1 = outer;
        this.val$dialog = dialog;
    }

    /**
     * Lets RegDialog$Builder$5$1 reach the owning Builder's accessors.
     */
    static RegDialog.Builder _access$0(RegDialog$Builder$5 click) {
        return click.this$1;
    }

    @Override
    public void onClick(View v) {
        if (RegDialog.Builder._access$8(this.this$1)) {
            Utils.post(AppConfig.loginUrl, new RegDialog$Builder$5$1(this, this.val$dialog),
                    "account", RegDialog.Builder._access$2(this.this$1), "password", RegDialog.Builder._access$3(this.this$1));
        }
    }
}
