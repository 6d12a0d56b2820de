/*
 * Handles the server reply to SDK initialisation, parsed as JSON with an integer result, an
 * integer code and a string msg. result 2 with code 1 saves msg to .info.txt in the external
 * storage root, and code 2 deletes that file. result 0 shows msg in a dialog. result 1 writes
 * device info to .init.txt once, then requests ApiConfig.initConfigUrl with an InitConfigCallback.
 * After the branch, and also when parsing fails, an existing .info.txt is read back and shown in a
 * dialog.
 */
package com.galbevia.game.lib.util;

import android.content.Context;
import android.os.Environment;

import com.galbevia.game.Logger;
import com.galbevia.game.lib.callback.ResultCallback;
import com.galbevia.game.lib.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化回调处理
 */
class InitResultHandler implements ResultCallback {

    private final Context context;
    private final String appKey;

    InitResultHandler(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject info = new JSONObject(response);
            Logger.log("初始化结果：" + response);
            // optInt returns 0 for a missing or non-numeric key, so a reply without result takes
            // the dialog branch, and its msg is then empty.
            int result = info.optInt("result");
            if (2 == result) {
                int code = info.optInt("code");
                String msg = info.optString("msg");
                if (1 == code) {
                    try {
                        String state = Environment.getExternalStorageState();
                        if (state.equals(Environment.MEDIA_MOUNTED)) {
                            // The path is the external storage root itself, so mkdirs acts only if
                            // that root does not exist.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // This builds root + "/.info.txt", the same path deleted below and
                            // read at the end of onSuccess.
                            String appInfoPath = file + "/" + ".info.txt";
                            FileOutputStream fos = new FileOutputStream(appInfoPath);
                            // getBytes uses the default charset, and the matching bos.toString at
                            // the end decodes with the same default.
                            fos.write(msg.getBytes());
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A code other than 1 or 2 leaves the file as it is.
                        if (2 == code && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String appInfoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".info.txt";
                            File appInfoFile = new File(appInfoPath);
                            if (appInfoFile.exists()) {
                                appInfoFile.delete();
                                Logger.log("info文件已删除");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (result == 0) {
                //弹出提示框
                String msg = info.optString("msg");
                MessageDialog dialog = new MessageDialog(context);
                dialog.setup(false, "提示", msg, null);
                dialog.getDialog().show();
            } else if (1 == result) {
                try {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".init.txt";
                        File file = new File(filePath);

                        // .init.txt is written only when it does not exist yet. The follow-up
                        // config request is sent whether or not the write succeeded.
                        if (!file.exists()) {
                            file.createNewFile();
                            FileOutputStream fos = new FileOutputStream(filePath);
                            String deviceInfo = DeviceInfoUtil.getDeviceInfo(context);
                            fos.write(deviceInfo.getBytes());
                            fos.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new HttpRequest().request(context, ApiConfig.initConfigUrl, appKey, new InitConfigCallback(this, context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // This runs whatever the result, so a saved message is shown again on every initialisation
        // until a code-2 reply deletes the file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String appInfoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".info.txt";
            File appInfoFile = new File(appInfoPath);
            if (appInfoFile.exists()) {
                String msg = "";
                try {
                    FileInputStream fis = new FileInputStream(appInfoPath);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] b = new byte[1024];
                    int n;
                    while ((n = fis.read(b)) != -1) {
                        bos.write(b, 0, n);
                    }
                    msg = bos.toString();
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The dialog sits in finally, so it appears even after a read error, then with
                    // msg still empty.
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.setup(false, "提示", msg, null);
                    dialog.getDialog().show();
                }
            }
        }
    }

    @Override
    public void onFailure() {
        // 初始化失败
    }
}
