/*
 * Dialog for binding a phone number to the logged-in user. One button requests an SMS code for the
 * typed number, another sends uid, token, phone and code to the bind endpoint, and close hands
 * control to the caller's negative listener. Builder.create inflates the layout by resource name
 * and wires all three buttons; setNegativeButton must be called before the close button is tapped.
 */
package com.yn7725.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.galbevia.game.lib.util.ResUtil;
import com.yn7725.sdk.AppConfig;
import com.yn7725.sdk.bean.User;
import com.yn7725.sdk.utils.Utils;

public class BindMobileDialog extends Dialog {

	public BindMobileDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		public BindMobileDialog create() {
			final BindMobileDialog dialog = new BindMobileDialog(context);
			View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "yn7725_dialog_bind"), null);
			dialog.setContentView(view);
			final EditText phoneEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_phone"));
			final EditText codeEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_code"));
			view.findViewById(ResUtil.getViewId(context, "yn7725_get_code")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trimmed, so a number made only of spaces is rejected like an empty one.
					String phone = phoneEdit.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						Utils.toast(context, "手机号不能为空");
						return;
					}
					// Request fields are passed as alternating name and value arguments; no
					// completion runnable is given for the code request.
					Utils.post(AppConfig.smsUrl, new ResultToastListener(context, null), "phone", phone);
				}
			});
			view.findViewById(ResUtil.getViewId(context, "yn7725_bind")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Final so the completion runnable can store exactly the number that was sent.
					final String phone = phoneEdit.getText().toString().trim();
					String code = codeEdit.getText().toString().trim();
					if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
						Utils.toast(context, "手机号和验证码不能为空");
						return;
					}
					// The uid and token are read at tap time to go with the request.
					User user = AppConfig.getUser();
					Utils.post(AppConfig.bindMobileUrl, new ResultToastListener(context, new Runnable() {
						@Override
						public void run() {
							// Looks the current user up again when the runnable runs rather than
							// reusing the one read at tap time.
							AppConfig.getUser().setPhone(phone);
							dialog.dismiss();
						}
					}), "uid", user.getUid(), "token", user.getToken(), "phone", phone, "code", code);
				}
			});
			view.findViewById(ResUtil.getViewId(context, "yn7725_close")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes BUTTON_NEGATIVE so the caller can treat close like a cancel button;
					// the dialog is not dismissed here.
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}
}
