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

	public static void saveLoginInfo(Context context, String userName, String passWord) {
		Properties pro = new Properties();
		pro.setProperty("userName", userName);
		pro.setProperty("passWord", passWord);
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME));
			pro.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 没有保存过时返回null
	public static Properties getLoginInfo(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		if (!file.exists()) {
			return null;
		}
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
}
