/*
 * Holds at most one tracked loading dialog per instance: each show call dismisses the previous one
 * if it is showing before replacing it, and dismissProgressDialog closes it and forgets it.
 */
package com.sydalor.method;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.xuea.categoryId_43.R;

/**
 * 类说明：加载进度层
 * 
 */
public class ProgressDialogLoader {
	private LayoutInflater inflater;
	private Context context;
	private Dialog dialogLoader;
	private LinearLayout layout;

	public ProgressDialogLoader(Context context) {
		this.context = context;
	}

	/**
	 * 方法说明：显示进度弹出框layout
	 */
	@SuppressLint("NewApi")
	public void showProgressDialog() {
		if (dialogLoader != null && dialogLoader.isShowing()) {
			dialogLoader.dismiss();
			dialogLoader = null;
		}
		inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.loader_dialog, null);
		// A non-cancelable dialog in the transparent style; its window gets the loader layout
		// after show, in the same order as other AlertDialog content.
		dialogLoader = new AlertDialog.Builder(context, R.style.transparent).create();
		dialogLoader.setCancelable(false);

		dialogLoader.show();
		dialogLoader.getWindow().setContentView(layout);
	}

	/**
	 * 方法说明：关闭已显示的弹出框并创建ProgressDialog（不显示）
	 * 
	 * @param msg
	 */
	public void showProgressDialog(String msg) {

		if (dialogLoader != null && dialogLoader.isShowing()) {
			dialogLoader.dismiss();
			dialogLoader = null;
		}
		// The new dialog is stored but not shown, so a following dismissProgressDialog finds it
		// not showing and leaves it in the field.
		dialogLoader = new ProgressDialog(context);
	}

	/**
	 * 方法说明：创建一个进度框架
	 * 
	 * @param msg
	 *            提示信息
	 */
	public ProgressDialog createProgressDialog(String msg) {
		// The returned dialog is not stored, so the caller must show and dismiss it.
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		return progressDialog;
	}

	/**
	 * 方法说明：关闭进度弹出框
	 */
	public void dismissProgressDialog() {
		if (dialogLoader != null && dialogLoader.isShowing()) {
			dialogLoader.dismiss();
			dialogLoader = null;
		}

	}
}
