/*
 * Phone registration dialog whose Builder owns the form fields, the code button and a main-thread
 * handler, and exposes them through static accessors to the click listeners and reply handler
 * wired in create. The handler drives the code-button countdown; the register reply handler reads
 * the password and login listener from this builder.
 */
package com.yn7725.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galbevia.game.lib.util.ResUtil;
import com.yn7725.sdk.listener.LoginListener;

public class MobileRegDialog extends Dialog {

	public MobileRegDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private final LoginListener loginListener;
		private EditText phoneEdit;
		private EditText codeEdit;
		private EditText passwordEdit;
		private Button codeButton;
		private Handler handler;
		/**
		 * Countdown value shown on the code button; put back to 60 when a countdown ends.
		 */
		private int seconds = 60;

		public Builder(Context context, LoginListener loginListener) {
			this.context = context;
			this.loginListener = loginListener;
		}

		public MobileRegDialog create() {
			MobileRegDialog dialog = new MobileRegDialog(context);
			View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "yn7725_dialog_mobile_reg"), null);
			dialog.setContentView(view);
			// Fields are overwritten on every create, so the accessors always point at the most
			// recent dialog's views.
			phoneEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_phone"));
			codeEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_code"));
			passwordEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_password"));
			codeButton = view.findViewById(ResUtil.getViewId(context, "yn7725_get_code"));
			// 消息 1：验证码按钮倒计时 60 秒，结束后恢复
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Only message 1 drives the countdown; anything else is ignored.
					if (msg.what != 1) {
						return;
					}
					// The decrement comes first, so starting from 60 the button shows 59秒 down to
					// 1秒, one second apart, and the sixtieth message resets to 60 and re-enables
					// the button.
					if (--seconds > 0) {
						codeButton.setText(seconds + "秒");
						sendEmptyMessageDelayed(1, 1000);
					} else {
						seconds = 60;
						codeButton.setText("获取验证码");
						codeButton.setEnabled(true);
					}
				}
			};
			codeButton.setOnClickListener(new MobileRegDialog$Builder$4(this));
			view.findViewById(ResUtil.getViewId(context, "yn7725_register")).setOnClickListener(
					new MobileRegDialog$Builder$5(this, dialog));
			return dialog;
		}

		/**
		 * Accessors for the classes in this package that handle the code button, the register
		 * button and the register reply; the number in each name picks the field.
		 */
		static EditText _access$0(Builder builder) {
			return builder.phoneEdit;
		}

		static Button _access$1(Builder builder) {
			return builder.codeButton;
		}

		static EditText _access$2(Builder builder) {
			return builder.codeEdit;
		}

		static Handler _access$3(Builder builder) {
			return builder.handler;
		}

		static Context _access$4(Builder builder) {
			return builder.context;
		}

		static EditText _access$5(Builder builder) {
			return builder.passwordEdit;
		}

		static LoginListener _access$6(Builder builder) {
			return builder.loginListener;
		}
	}
}
