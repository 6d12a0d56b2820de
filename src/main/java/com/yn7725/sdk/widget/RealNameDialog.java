/*
 * Real-name verification dialog that sends the typed name and ID card number, with the current
 * user's uid and token, to the real-name endpoint. Builder.setNegativeButton supplies both the
 * close listener and the forced flag, and create applies that flag to cancelability and
 * close-button visibility. MobileRegDialog's reply handler opens it as forced when the server
 * reports is_idcard_verify 2.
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

/**
 * 实名认证对话框；强制时没有关闭按钮，也不能取消
 */
public class RealNameDialog extends Dialog {

	public RealNameDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private DialogInterface.OnClickListener negativeListener;
		/**
		 * False unless setNegativeButton passes true, so a builder never given a listener yields a
		 * cancelable dialog with a visible close button.
		 */
		private boolean forced;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener, boolean forced) {
			this.negativeListener = listener;
			this.forced = forced;
			return this;
		}

		public RealNameDialog create() {
			final RealNameDialog dialog = new RealNameDialog(context);
			View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "yn7725_dialog_real_name"), null);
			dialog.setContentView(view);
			// Back presses and outside taps are blocked only when forced.
			dialog.setCancelable(!forced);
			final EditText nameEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_name"));
			final EditText idcardEdit = view.findViewById(ResUtil.getViewId(context, "yn7725_idcard"));
			view.findViewById(ResUtil.getViewId(context, "yn7725_submit")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = nameEdit.getText().toString().trim();
					// Final so the completion runnable stores exactly the ID number that was sent.
					final String idcard = idcardEdit.getText().toString().trim();
					if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
						Utils.toast(context, "姓名和身份证号不能为空");
						return;
					}
					User user = AppConfig.getUser();
					Utils.post(AppConfig.realNameUrl, new ResultToastListener(context, new Runnable() {
						@Override
						public void run() {
							// Records the ID number on whichever user is current when this runs,
							// the field the registration flow checks for emptiness.
							AppConfig.getUser().setIdcard(idcard);
							dialog.dismiss();
						}
					}), "uid", user.getUid(), "token", user.getToken(), "name", name, "idcard", idcard);
				}
			});
			View closeView = view.findViewById(ResUtil.getViewId(context, "yn7725_close"));
			// The listener is still attached when hidden; a gone view takes no taps, so a forced
			// dialog may be built with a null listener.
			closeView.setVisibility(forced ? View.GONE : View.VISIBLE);
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}
}
