/*
 * Keeps the last account and password in three places: the DBAdapter database through saveData,
 * the private yn7725 preferences through saveInfo, and account.txt in a yn7725 folder on external
 * storage through saveAccount. getInfo reads back the combined "account,password" string and
 * prefers the preferences over the file.
 */
package com.yn7725.sdk.utils;

import android.content.Context;
import android.os.Environment;

import com.yn7725.sdk.db.DBAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存账号密码：数据库、偏好设置与外部存储上的文件
 */
public class SaveInfo {

	private static File getAccountFile() {
		return new File(Environment.getExternalStorageDirectory(), "yn7725/account.txt");
	}

	public static void saveData(Context context, String account, String pwd) {
		DBAdapter db = new DBAdapter(context);
		// open comes before update and insert, and close after both.
		db.open();
		if (!db.update(account, pwd)) {
			db.insert(account, pwd);
		}
		db.close();
	}

	public static void saveInfo(Context context, String info) {
		context.getSharedPreferences("yn7725", Context.MODE_PRIVATE).edit().putString("info", info).commit();
	}

	public static void saveAccount(String info) {
		// Without mounted external storage the file is skipped silently, and only the database and
		// preferences copies exist.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		File file = getAccountFile();
		// mkdirs creates the yn7725 folder on the first save; a new FileOutputStream replaces any
		// earlier content of the file.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(info.getBytes("UTF-8"));
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读回 "账号,密码"：先偏好设置，没有时读外部存储的文件
	 */
	public static String getInfo(Context context) {
		String info = context.getSharedPreferences("yn7725", Context.MODE_PRIVATE).getString("info", null);
		File file = getAccountFile();
		// The file is read only when preferences hold no info, e.g. after the app's preferences
		// were cleared while the external file stayed.
		if (info == null && file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				// The buffer is sized from the file length so that the decoded string covers the
				// whole file.
				byte[] b = new byte[(int) file.length()];
				fis.read(b);
				fis.close();
				info = new String(b, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return info;
	}
}
