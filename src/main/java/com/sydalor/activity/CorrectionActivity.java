/*
 * Lets the user report an error in the current question. The type is chosen in a dialog and
 * defaults to WrongAnswer. The free text must match the pattern before CorrectionMainAsyncTask
 * posts it, together with the customer and question ids, and shows whether sending succeeded. The
 * checkbox is checked while the type dialog is open and unchecked by either of its buttons.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CorrectionActivity extends Activity implements View.OnClickListener {
	private ImageButton im_back;
	private EditText et_content;
	private TextView tv_type;
	/**
	 * Code sent to the server as correctionType; each radio button in the dialog maps to one code.
	 */
	private String correctionType;
	private CheckBox cb_putdown;
	private RadioButton correctionType_radiobutton_1;
	private RadioButton correctionType_radiobutton_2;
	private RadioButton correctionType_radiobutton_3;
	private RadioButton correctionType_radiobutton_4;
	private RadioButton correctionType_radiobutton_5;
	private RadioButton correctionType_radiobutton_6;
	private String customerId, examQuestionId;
	private ProgressDialogLoader loader;
	private Button bu_submit;
	/**
	 * Trimmed text set on submit before the task starts; doInBackground reads it from this field.
	 */
	private String mark;
	/**
	 * matches() requires the whole trimmed text to fit one alternative. For example, "abc" and
	 * "a b，c。" pass as three or more ASCII letters, digits, spaces or punctuation, characters in
	 * U+2E80 to U+9FFF, dashes, quotes and ellipses (U+2010 to U+2027) or full-width forms (U+FF00
	 * to U+FFEF). "ab" (too short) and emoji fail.
	 */
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]|[\u2010-\u2027]|[\uFF00-\uFFEF]|\\s|\\p{Punct}){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	private Pattern pattern = Pattern.compile(reg);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.correction_layout);
		// initParams needs tv_type, so initViews must run first.
		initViews();
		initDatas();
		initParams();
		initClick();
	}

	private void initViews() {
		im_back = (ImageButton) findViewById(R.id.imageButton_correction_back);
		et_content = (EditText) findViewById(R.id.editText_correction_content);
		bu_submit = (Button) findViewById(R.id.button_correction_content_submit);
		tv_type = (TextView) findViewById(R.id.textview_correction_type);
		cb_putdown = (CheckBox) findViewById(R.id.checkBox_correction_putdown);
	}

	public void initDatas() {
		// Shown on submit and dismissed in onPostExecute, whatever the result.
		loader = new ProgressDialogLoader(this);
	}

	public void initParams() {
		// The default label and code match the first radio button's mapping.
		tv_type.setText("纠错类型：错误答案");
		correctionType = "WrongAnswer";
	}

	private void initClick() {
		im_back.setOnClickListener(this);
		bu_submit.setOnClickListener(this);
		tv_type.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imageButton_correction_back:
			finish();
			break;
		case R.id.textview_correction_type:
			showDialogCorrection();
			cb_putdown.setChecked(true);
			break;
		case R.id.button_correction_content_submit:
			// Trimming makes input of only whitespace count as empty.
			mark = et_content.getText().toString().trim();
			if (!mark.equals("")) {
				Matcher matcher = pattern.matcher(mark);
				if (matcher.matches()) {
					loader.showProgressDialog();
					new CorrectionMainAsyncTask().execute();
				} else {
					// Rejected text is cleared and focus returned so the user can retype.
					et_content.invalidate();
					new NoContentDialog(this).showDialog("不支持输入表情，请重新输入");
					et_content.setFocusable(true);// 设置输入框可聚集
					et_content.setFocusableInTouchMode(true);// 设置触摸聚焦
					et_content.requestFocus();// 请求焦点
					et_content.setText("");
				}
			} else {
				new NoContentDialog(this).showDialog("内容不能为空");
			}
			break;
		}
	}

	/**
	 * Inflates a new layout each time, so the radio fields always refer to the dialog currently
	 * open.
	 */
	public void showDialogCorrection() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.correction_layout_dailog, null);
		correctionType_radiobutton_1 = (RadioButton) layout
				.findViewById(R.id.correctionType_radiobutton_1);
		correctionType_radiobutton_2 = (RadioButton) layout
				.findViewById(R.id.correctionType_radiobutton_2);
		correctionType_radiobutton_3 = (RadioButton) layout
				.findViewById(R.id.correctionType_radiobutton_3);
		correctionType_radiobutton_4 = (RadioButton) layout
				.findViewById(R.id.correctionType_radiobutton_4);
		correctionType_radiobutton_5 = (RadioButton) layout
				.findViewById(R.id.correctionType_radiobutton_5);
		correctionType_radiobutton_6 = (RadioButton) layout
				.findViewById(R.id.correctionType_radiobutton_6);

		// Not cancelable, so only the two buttons close it, and both reset the checkbox.
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		// Called after show(), once the dialog window exists, so the custom layout replaces the
		// default content.
		dialog.getWindow().setContentView(layout);
		Button btnCancel = (Button) layout
				.findViewById(com.sydalor.categoryId_1.R.id.button_dialog_Cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cb_putdown.setChecked(false);
				dialog.dismiss();
			}
		});
		Button btnOK = (Button) layout
				.findViewById(com.sydalor.categoryId_1.R.id.button_dialog_OK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first checked button wins; if none is checked, the type and the label stay
				// unchanged.
				if (correctionType_radiobutton_1.isChecked()) {
					tv_type.setText("纠错类型:"+correctionType_radiobutton_1.getText());
					correctionType = "WrongAnswer";
				} else if (correctionType_radiobutton_2.isChecked()) {
					tv_type.setText("纠错类型:"+correctionType_radiobutton_2.getText());
					correctionType = "Layout";
				} else if (correctionType_radiobutton_3.isChecked()) {
					tv_type.setText("纠错类型:"+correctionType_radiobutton_3.getText());
					correctionType = "WrongMater";
				} else if (correctionType_radiobutton_4.isChecked()) {
					tv_type.setText("纠错类型:"+correctionType_radiobutton_4.getText());
					correctionType = "WrongAnaly";
				} else if (correctionType_radiobutton_5.isChecked()) {
					tv_type.setText("纠错类型:"+correctionType_radiobutton_5.getText());
					correctionType = "Typos";
				} else if (correctionType_radiobutton_6.isChecked()) {
					tv_type.setText("纠错类型:"+correctionType_radiobutton_6.getText());
					correctionType = "Other";
				}
				cb_putdown.setChecked(false);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 提交纠错信息
	 * 
	 */
	public class CorrectionMainAsyncTask extends
			AsyncTask<String, Void, ReturnData> {

		@Override
		protected ReturnData doInBackground(String... params) {
			// The ids are read from CustomerInfo when the request is sent, not when the screen
			// opened.
			customerId = CustomerInfo.getCustomerId();
			examQuestionId = CustomerInfo.getExamQuestionId();
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("customerId", customerId);
			data.put("examQuestionId", examQuestionId);
			data.put("correctionType", correctionType);
			data.put("mark", mark);
			String result = RequestUrl.sendData(GlobalProperty.correct, data);
			if (result != null) {
				return ParseJsonUtils.parseJson(result);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);
			// Any parsed response sets the finish flag; code 200 shows success and anything else
			// shows failure. A null result shows no message.
			if(result != null){
				CustomerInfo.setFinish(true);
				if(result.getC()==200){
					NoContentDialog dialog = new NoContentDialog(CorrectionActivity.this);
					dialog.showDialog("发送成功");
				}
				else{
					NoContentDialog dialog = new NoContentDialog(CorrectionActivity.this);
					dialog.showDialog("发送失败");
				}
				
			}
			loader.dismissProgressDialog();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
