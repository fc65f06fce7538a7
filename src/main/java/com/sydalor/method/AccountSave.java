/*
 * Saves the login name and password to a properties file in the app's private files directory and
 * reads them back. The read and write helpers are package-level and accept any file name.
 */
package com.sydalor.method;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/*
 * 保存和读取登录的用户名、密码（存放在应用的文件目录）
 */
public class AccountSave {
	private static final String FILE_NAME = "login.properties";

	/**
	 * Replaces the whole file each time, so only these two keys remain; a null name or password
	 * throws, because Properties rejects null values.
	 */
	public static void saveLoginInfo(Context context, String userName, String passWord) {
		Properties pro = new Properties();
		pro.setProperty("userName", userName);
		pro.setProperty("passWord", passWord);
		write(context, FILE_NAME, pro);
	}

	// 没有保存过时返回null
	public static Properties getLoginInfo(Context context) {
		return read(context, FILE_NAME);
	}

	// 读取应用文件目录下的属性文件，文件不存在时返回null
	static Properties read(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return null;
		}
		// An I/O error while loading also returns null, so callers cannot tell a missing file from
		// an unreadable one.
		try {
			Properties pro = new Properties();
			FileInputStream in = new FileInputStream(file);
			pro.load(in);
			in.close();
			return pro;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * I/O errors are printed and swallowed, so the caller gets no sign that a save failed.
	 */
	static void write(Context context, String fileName, Properties pro) {
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
			// With a null comment, store writes only its date line before the entries.
			pro.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
