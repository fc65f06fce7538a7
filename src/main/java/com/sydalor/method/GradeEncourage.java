/*
 * Keeps a hand-in count as the GradeNumber property of grade.properties, reading and writing
 * through AccountSave; each save hands over a new Properties holding only that one key.
 */
package com.sydalor.method;

import android.content.Context;

import java.util.Properties;

/*
 * 记录交卷次数（GradeNumber）
 */
public class GradeEncourage {
	private static final String FILE_NAME = "grade.properties";

	// 没有保存过时返回null
	public static Properties getGradeNumber(Context context) {
		return AccountSave.read(context, FILE_NAME);
	}

	public static void saveGradeNumber(Context context, String gradeNumber) {
		Properties pro = new Properties();
		pro.setProperty("GradeNumber", gradeNumber);
		AccountSave.write(context, FILE_NAME, pro);
	}
}
