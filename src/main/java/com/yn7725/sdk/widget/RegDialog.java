/*
 * Account login dialog that can also switch to phone registration. Builder.create prefills account
 * and password from the saved account,password string, wires close to the caller's negative
 * listener, the mobile-reg button to a new MobileRegDialog sharing the same login listener, and
 * the reg and login buttons to listener classes in this package. readFields copies the trimmed
 * inputs into builder fields, which the login reply handler later reads through the static
 * accessors to save credentials.
 */
package com.yn7725.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galbevia.game.lib.util.ResUtil;
import com.yn7725.sdk.bean.User;
import com.yn7725.sdk.listener.LoginListener;
import com.yn7725.sdk.utils.SaveInfo;

import org.json.JSONException;

public class RegDialog extends Dialog {

	public RegDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private final LoginListener loginListener;
		private DialogInterface.OnClickListener negativeListener;
		private EditText accountEdit;
		private EditText passwordEdit;
		/**
		 * Set only by readFields; the copies saved after a successful login come from here.
		 */
		private String account;
		private String password;

		public Builder(Context context, LoginListener loginListener) {
			this.context = context;
			this.loginListener = loginListener;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		public RegDialog create() {
			final RegDialog dialog = new RegDialog(context);
			View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "yn7725_dialog_reg"), null);
			dialog.setContentView(view);
			accountEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_account"));
			passwordEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_password"));
			String info = SaveInfo.getInfo(context);
			// Split at the first comma, so the account cannot hold a comma but the password can:
			// abc,p,q gives account abc and password p,q. A null string or one without a comma
			// leaves both fields untouched.
			if (info != null && info.contains(",")) {
				accountEdit.setText(info.substring(0, info.indexOf(",")));
				passwordEdit.setText(info.substring(info.indexOf(",") + 1));
			}
			view.findViewById(ResUtil.getViewId(context, "yn7725_mobile_reg")).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This dialog is dismissed before the registration dialog opens, and
							// its negative listener is not called.
							dialog.dismiss();
							new MobileRegDialog.Builder(context, loginListener).create().show();
						}
					});
			view.findViewById(ResUtil.getViewId(context, "yn7725_close")).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// setNegativeButton must have been called before close is tapped.
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
			view.findViewById(ResUtil.getViewId(context, "yn7725_reg")).setOnClickListener(
					new RegDialog$Builder$4(this, dialog));
			view.findViewById(ResUtil.getViewId(context, "yn7725_login")).setOnClickListener(
					new RegDialog$Builder$5(this, dialog));
			return dialog;
		}

		/**
		 * 读取账号密码，为空时提示
		 */
		private boolean readFields() {
			account = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Fields are stored before the check, so even a failed check overwrites the previous
			// account and password.
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				Toast.makeText(context, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}

		static String _access$2(Builder builder) {
			return builder.account;
		}

		static String _access$3(Builder builder) {
			return builder.password;
		}

		static Context _access$4(Builder builder) {
			return builder.context;
		}

		/**
		 * Parses datas into a User; the result does not depend on the builder, and any
		 * JSONException passes to the caller.
		 */
		static User _access$5(Builder builder, String datas) throws JSONException {
			return User.parse(datas);
		}

		static DialogInterface.OnClickListener _access$6(Builder builder) {
			return builder.negativeListener;
		}

		static LoginListener _access$7(Builder builder) {
			return builder.loginListener;
		}

		/**
		 * Lets the reg and login listeners run the validation; false means a toast has already
		 * been shown.
		 */
		static boolean _access$8(Builder builder) {
			return builder.readFields();
		}
	}
}
