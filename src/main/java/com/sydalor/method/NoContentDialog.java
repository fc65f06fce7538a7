/*
 * Shows a modal hint dialog with one confirm button. Each showDialog call inflates a fresh layout
 * and builds a new dialog. Confirming dismisses the dialog and, when the shared CustomerInfo flag
 * is set, finishes the host Activity and clears the flag.
 */
package com.sydalor.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalor.global.CustomerInfo;
import com.xuea.categoryId_43.R;

/**
 * 类说明：无内容提示框
 * 
 */
public class NoContentDialog {
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout dialogLayout;
	/**
	 * 注意啦，不要给dialog初始化：private AlertDialog dialog = new
	 * AlertDialog.Builder(context).create();
	 */
	private Dialog dialog;

	public NoContentDialog(Context context) {
		this.context = context;
	}

	public void showDialog(String hint) {
		inflater = LayoutInflater.from(context);
		dialogLayout = (RelativeLayout) inflater.inflate(R.layout.updata_dialog_other, null);

		// 显示提示内容
		TextView tv_reminderContent = (TextView) dialogLayout
				.findViewById(R.id.textview_updata_dialog_reminder_content);
		tv_reminderContent.setText(hint);

		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);// 设置不能取消dialog ，必须点确认
		dialog.show();
		// The content view is set after show, because AlertDialog installs its own content when
		// first shown and would replace a layout set earlier.
		dialog.getWindow().setContentView(dialogLayout);

		// 确定按钮，点击后关闭提示框
		Button btnOk = (Button) dialogLayout.findViewById(com.sydalor.categoryId_1.R.id.button_updata_Otherdialog_OK);
		btnOk.setText("确 认");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重新加载提示框布局
				dialogLayout = (RelativeLayout) inflater.inflate(R.layout.updata_dialog_other, null);
				dialog.dismiss();
				// 是否结束本Activity,在点击确定后由CustomerInfo的flag值决定是否关闭本活动
				if (CustomerInfo.isFinish()) {
					((Activity) context).finish();
					CustomerInfo.setFinish(false);
				}
			}
		});
	}
}
