/*
 * A launcher activity that hands itself to `YaYaWan` on creation and then asks for phone-state and
 * external-storage read permissions. `requestPermissionsWithCallback` stops at the first
 * permission not yet granted. It then either shows an explanation dialog or starts the system
 * prompt, and reports to the callback only when nothing was missing. The rest of the flow
 * continues in `onRequestPermissionsResult`. That method forwards the result to `YaYaWan` and, for
 * this activity's request code, calls `onGranted` or `onDenied`, or offers a dialog pointing to
 * the settings page. When `needsRecheck` is true, `onResume` repeats the whole request.
 */
package com.galbevia.game;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.yayawan.main.YaYaWan;

public class GALBEVIALaunchActivity extends Activity {
	/**
	 * Must equal the `case 1024` label in `onRequestPermissionsResult`, or results from this
	 * request will not be handled here.
	 */
	private final int requestCode = 1024;
	/**
	 * Package-visible. It is cleared at the start of every request and on destroy, and only
	 * `onResume` reads it.
	 */
	boolean needsRecheck = false;
	Handler mainHandler = new Handler();
	PermissionCallback permissionCallback;
	Context hostContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the result handler, which uses it both for the rationale check and as the
		// dialog's context.
		this.hostContext = this;
        // An empty view is used as the content, so the activity shows nothing of its own.
        setContentView(new View(this));
        YaYaWan.getInstance().launchActivityOnCreate(this);
        //请求权限
        requestRequiredPermissions();
	}
	
	private void requestRequiredPermissions() {
		String[] permissions = new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE
		};
        // `PermissionRequestHandler` receives `onGranted` / `onDenied` for this activity.
        requestPermissionsWithCallback(this, permissions, new PermissionRequestHandler(this));
    }

    public void requestPermissionsWithCallback(Context context, String[] needPermissions,
                                               PermissionCallback callback) {
        // Reset so a later resume does not repeat the request unless something sets the flag
        // again.
        needsRecheck = false;
        this.permissionCallback = callback;
        boolean isAllGranted = true;
        //构建权限展示弹窗时的提示字符串（展示需要的权限）
        StringBuilder permissionStrBuilder = new StringBuilder();
        // Lists every requested permission, one per line, for the explanation dialog, whether or
        // not it is already granted.
        for (String curPermission : needPermissions) {
            permissionStrBuilder.append(curPermission + "\r\n");
        }
        //遍历申请的权限，然后检查权限，判断是否需要请求权限
        for (String perm : needPermissions) {
            // The first permission found denied decides the action. In both branches the whole
            // `needPermissions` array is passed on, not just that one permission.
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                //该权限被拒绝
                isAllGranted = false;
                // 应用曾经请求过此权限但用户拒绝了请求。此方法也会在设置策略禁止应用拥有该权限时返回false。
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, perm)) {
                    //可以进行权限说明
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("权限的申请").setMessage("您好，需要如下权限：" + permissionStrBuilder + " 请允许，否则将影响部分功能的正常使用。")
                            .setPositiveButton("确定", new RationaleClickListener(this,context,needPermissions)).show();
                    
                } else {
                    // 申请权限,请求权限，然后弹出dialog以供用户选择授予权限还是禁止权限
                    ActivityCompat.requestPermissions((Activity) context, needPermissions, requestCode);
                }
                // Stops scanning, so each call shows at most one dialog or one system prompt.
                break;
            }
        }
        //因为权限的请求是异步的，所以当查询到有权限未允许时，就让后续操作被动终止，在onRequestPermissionsResult()方法向下走
        if (isAllGranted) {
            // Runs synchronously when every permission is already granted, for example on a second
            // launch after both were allowed.
            this.permissionCallback.onGranted();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so a destroyed instance carries no pending recheck.
        needsRecheck = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // `YaYaWan` sees the new intent before the framework's own handling.
        YaYaWan.getInstance().launchActivityonOnNewIntent(intent);
    	super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    	Logger.log("galbevia - onRequestPermissionsResult()");
    	// Forwarded for every request code, before this activity's own handling.
    	YaYaWan.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder permissionStrBuilder = new StringBuilder();
        for (String curPermission : permissions) {
            permissionStrBuilder.append(curPermission + "\r\n");
        }
        boolean isAllGranted = true;
        // Only request code 1024 is handled here. Any other code is passed to `YaYaWan` and
        // nothing more.
        switch (requestCode) {
            case 1024:
                //这里的grantResults数组存放的是对应权限的请求结果的，0表示授权了，-1表示未授权
                for (int i = 0; i < grantResults.length; i++) {
                    // Only `PERMISSION_DENIED` counts as a refusal; every other value is treated
                    // as granted.
                    if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
                        // allow
                    } else {
                        isAllGranted = false;
                        // deny
                        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) hostContext, permissions[i])) {
                            // 用户选择了"不再提醒"（对于小米手机的系统默认行为）
                            AlertDialog.Builder builder2= new AlertDialog.Builder(hostContext);
                            builder2.setTitle("权限的申请").setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】" + "获取相关权限失败:" + permissionStrBuilder
                                	+ "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                    .setPositiveButton("去授权", new SettingsClickListener(this))
                                    .setNegativeButton("取消", new CancelClickListener(this)).setOnCancelListener(new DismissListener(this)).show();

                        } else {
                            // 用户拒绝了该权限，没有选中【不再询问】
                            this.permissionCallback.onDenied();
                        }
                        // Stops at the first denied permission, so `onDenied` or the settings
                        // dialog happens at most once per result.
                        break;
                    }
                }
                // An interrupted request delivers an empty results array. The loop then never
                // runs, `isAllGranted` stays true, and `onGranted` is called.
                if (isAllGranted) {
                    this.permissionCallback.onGranted();
                }
        }
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Repeats the full check on each resume while the flag is set.
    	if(needsRecheck) {
    		requestRequiredPermissions();
    	}
    }
}
