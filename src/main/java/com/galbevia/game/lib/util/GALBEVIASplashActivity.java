/*
 * Shows a fullscreen splash screen, checks two runtime permissions, fades through splash images
 * loaded from assets and launches the activity class named in manifest meta-data. onCreate picks
 * an image prefix by requested orientation, inflates the layout and starts the permission check.
 * The check either reports success at once through the stored PermissionCallback or leaves it to a
 * dialog or the system prompt, whose answer arrives in onRequestPermissionsResult. The callback,
 * the permissionPending flag and the 1024 request code are shared between these steps, and
 * startGame finishes this activity on every path.
 */
package com.galbevia.game.lib.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.galbevia.game.Logger;
import com.galbevia.game.PermissionCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GALBEVIASplashActivity extends Activity {

    /**
     * Passed to ActivityCompat.requestPermissions, while onRequestPermissionsResult matches it
     * with the literal 1024, so the two must change together.
     */
    private final int requestCode = 1024;
    Context context;
    private LayoutInflater inflater;
    private View splashView;
    private String imageName;
    //多图轮播
    ImageView splashImage;
    /**
     * Cleared at each permission check and in onDestroy; when it is true at onResume the check
     * runs again. It is package-visible, so other classes in the package can set it.
     */
    boolean permissionPending = false;
    /**
     * Replaced by every checkPermissions call, so a later system result goes to the callback of
     * the latest check.
     */
    PermissionCallback permissionCallback;
    Handler handler = new Handler();

    private Bundle getMetaData(final PackageManager packageManager, final ComponentName componentName) {
        try {
            // metaData is null when the activity declares no meta-data entries, and a missing
            // component also yields null.
            return packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * Falls back to defaultValue when there is no meta-data bundle or the key is absent.
     */
    private String getMetaString(final String key, final String defaultValue) {
        final Bundle metaData = this.getMetaData(this.getPackageManager(), this.getComponentName());
        if (metaData != null && metaData.containsKey(key)) {
            return metaData.getString(key);
        }
        return defaultValue;
    }

    private void requestPermissions() {
        // Both permissions are checked and requested together as one group.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermissions(GALBEVIASplashActivity.this,
                permissions, new PermissionResultCallback(this));
    }

    /**
     * Loads <prefix>.jpg, then <prefix>_1.jpg through <prefix>_5.jpg from assets, skipping any
     * that are missing or fail to decode. The list therefore holds 0 to 6 drawables in that order.
     */
    final void loadSplashImages() {
        List<Drawable> imageDrawables = new ArrayList<Drawable>();
        //直接读完整文件名
        Drawable baseDrawable = null;
        try {
            InputStream is = this.getAssets().open(imageName + ".jpg");
            baseDrawable = Drawable.createFromStream(is, null);
            is.close();
            if (baseDrawable != null) {
                imageDrawables.add(baseDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Drawable drawable;
        //依次读取_1到_5的图片
        for (int i = 1; i <= 5; i++) {
            try {
                // A missing numbered image does not stop the loop. If only _1 and _3 exist, both
                // are still loaded.
                InputStream is = this.getAssets().open(imageName + "_" + i + ".jpg");
                drawable = Drawable.createFromStream(is, null);
                is.close();
                if (drawable != null) {
                    imageDrawables.add(drawable);
                }
            } catch (Exception e) {
                //不处理
            }
        }
        //读取完毕，判断是否读到了图片
        if (imageDrawables.size() > 0) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            // One run fades in and the reversed run fades out, so each image takes two runs. With
            // 3 images the repeat count is 5, giving 6 runs of 1000 ms, 6 seconds in all.
            alphaAnimation.setRepeatCount(imageDrawables.size() * 2 - 1);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setFillAfter(true);

            // The inflated layout must contain a view tagged image_view_splash; it is found by
            // tag, not by id.
            splashImage = splashView.findViewWithTag("image_view_splash");
            if (imageDrawables.get(0) != null) {
                // Drawables decoded from JPEG streams are BitmapDrawables, which this cast relies
                // on. Only the first image is set here; the whole list goes to the animation
                // listener.
                BitmapDrawable realDrawable = (BitmapDrawable) imageDrawables.get(0);
                splashImage.setImageBitmap(realDrawable.getBitmap());
            }

            splashImage.setAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new SplashAnimationListener(this, imageDrawables));
        } else {
            // With no splash image at all, the game activity is started at once.
            startGame();
        }
    }

    /**
     * 启动游戏
     */
    final void startGame() {
        try {
            // The class name comes from this activity's CP_ACTIVITY meta-data. When it is absent,
            // the empty default makes Class.forName throw and the error message is shown.
            startActivity(new Intent(this, Class.forName(this.getMetaString("CP_ACTIVITY", ""))));
        } catch (ClassNotFoundException e) {
            SdkUtil.showMessage(this, "调转到游戏启动Activity类出错，请联系GM解决");

            return;
        } finally {
            // finally runs on both paths, even after the return in catch, so this activity
            // finishes whether or not the target started.
            Logger.log("页面销毁了");
            finish();
        }
    }

    /**
     * 请求权限
     *
     * @param context    上下文
     * @param permissions 权限组
     * @param callback   回调监听
     */
    public void checkPermissions(Context context, String[]
            permissions, PermissionCallback callback) {
        permissionPending = false;
        permissionCallback = callback;
        boolean granted = true;
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            // Lists every requested permission, one per line, for the dialog text, not just the
            // denied ones.
            builder.append(permission + "\r\n");
        }
        for (String permission : permissions) {
            // The first denied permission decides the branch, and the break stops the scan. Both
            // branches then act on the whole array.
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission)) {
                //判断是否需要向用户解释为什么需要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    String msg = "您好，需要如下权限：" + builder + " 请允许，否则将影响部分功能的正常使用。";
                    // Each permission name in the text gets a short label appended after it.
                    msg = msg.replace(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE + "(电话)");
                    msg = msg.replace(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE + "(存储)");
                    new AlertDialog.Builder(this).setTitle("权限申请")
                            .setMessage(msg)
                            .setPositiveButton("确定", new PermissionRetryListener(this, context, permissions))
                            .show();
                    granted = false;
                } else {
                    //请求权限方法
                    ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                    // The system prompt asks for every permission in the array, including ones
                    // already granted. Its answer arrives in onRequestPermissionsResult with
                    // requestCode.
                    granted = false;
                }
                break;
            }
        }
        // onGranted is called synchronously only when nothing was denied; otherwise the outcome
        // waits for the dialog or the system result.
        if (granted) {
            permissionCallback.onGranted();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so onRequestPermissionsResult can cast it back to Activity.
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        //初始化横竖屏图片路径
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            imageName = "galbevia_splash_l";
        } else {
            imageName = "galbevia_splash_p";
        }
        //获取布局
        splashView = inflater.inflate(ResUtil.getLayoutId(GALBEVIASplashActivity.this, "galbevia_layout_game_splash"), null);
        setContentView(splashView);
        //检查权限
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        permissionPending = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.log("galbevia - onRequestPermissionsResult()");
        boolean granted = true;
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            builder.append(permission + "\r\n");
        }
        // Results for any other request code are ignored.
        switch (requestCode) {
            case 1024:
                for (int i = 0; i < grantResults.length; i++) {
                    // Stops at the first denied result; permissions after it are not examined.
                    if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                        granted = false;
                        //true 表示未决绝
                        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i]);
                        // After a denial, a false rationale flag means the system will not prompt
                        // for this permission again. In that case a dialog is shown whose two
                        // buttons and cancel go to the three listener objects. A true flag goes
                        // straight to onDenied.
                        if (!shouldShowRequestPermissionRationale) {
                            String msg = "获取相关权限失败:" + builder + "将导致部分功能无法正常使用，需要到设置页面手动授权";
                            msg = msg.replace(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE + "(电话)");
                            msg = msg.replace(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE + "(存储)");
                            new AlertDialog.Builder(context).setTitle("权限申请")
                                    .setMessage(msg)
                                    .setPositiveButton("去授权", new GoToSettingsListener(this))
                                    .setNegativeButton("取消", new PermissionCancelListener(this))
                                    .setOnCancelListener(new PermissionDismissListener(this))
                                    .show();
                        } else {
                            permissionCallback.onDenied();
                        }
                        break;
                    }
                }
                if (granted) {
                    permissionCallback.onGranted();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground re-runs the check when the flag is set, and checkPermissions
        // clears the flag first.
        if (permissionPending) {
            //继续请求权限
            requestPermissions();
        }
    }
}
