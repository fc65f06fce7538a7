package com.sydalor.method;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/*
 * 记录交卷次数（GradeNumber）
 */
public class GradeEncourage {
	private static final String FILE_NAME = "grade.properties";

	// 没有保存过时返回null
	public static Properties getGradeNumber(Context context) {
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

	public static void saveGradeNumber(Context context, String gradeNumber) {
		Properties pro = new Properties();
		pro.setProperty("GradeNumber", gradeNumber);
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME));
			pro.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
