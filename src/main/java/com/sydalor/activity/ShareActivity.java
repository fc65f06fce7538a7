/*
 * Builds a plain-text send intent carrying the score as right/total, e.g. 8 and 10 give 8/10, and
 * opens the system chooser straight from the constructor, so creating the object is the whole
 * action.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 分享成绩：通过系统的分享选择框发送文字
 */
public class ShareActivity {

	public ShareActivity(Context context, String rightNum, String totalNum) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "我答对了" + rightNum + "/" + totalNum + "题");
		context.startActivity(Intent.createChooser(intent, "分享成绩"));
	}
}
