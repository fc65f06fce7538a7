/*
 * Collects a user name, password and phone, and posts them with the category id on a background
 * task. On success it opens LoginActivity with the name and password as extras. layout and url are
 * protected fields read in onCreate and in the task, so a subclass can set them in its constructor
 * to reuse the same flow, as ForgetActivity does. Leaving through the back button or the system
 * back key always goes to LoginActivity and finishes this screen.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 免费注册（ForgetActivity用同样的表单重设密码）
 */
public class RegisterActivity extends Activity {
	// 表单的布局和提交的地址
	protected int layout = R.layout.register_layout;
	/**
	 * Read only when the task runs, after any subclass constructor has replaced it.
	 */
	protected String url = GlobalProperty.register;
	private EditText et_userName, et_passWord, et_phone;
	/**
	 * Copied from the inputs when the form is submitted and read later by the task and by the
	 * success path, so the extras match what was sent.
	 */
	private String userName, passWord, phone;
	private ProgressDialogLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		et_userName = (EditText) findViewById(R.id.form_userName);
		et_passWord = (EditText) findViewById(R.id.form_passWord);
		et_phone = (EditText) findViewById(R.id.form_phone);
		loader = new ProgressDialogLoader(this);
		// 返回
		findViewById(R.id.form_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// 提交
		findViewById(R.id.form_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because of the trim, input made only of spaces counts as empty and triggers the
				// fill-in-everything toast.
				userName = et_userName.getText().toString().trim();
				passWord = et_passWord.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				if (userName.length() == 0 || passWord.length() == 0 || phone.length() == 0) {
					Toast.makeText(RegisterActivity.this, "请填写完整", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown before the task starts and is dismissed in onPostExecute
					// whatever the result.
					loader.showProgressDialog();
					new RegisterAsyncTask().execute();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Starts LoginActivity before finishing, so leaving this form lands on the login screen
		// rather than on whatever screen was below.
		startActivity(new Intent(this, LoginActivity.class));
		this.finish();
	}

	class RegisterAsyncTask extends AsyncTask<Void, Void, ReturnData> {
		@Override
		protected ReturnData doInBackground(Void... params) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("userName", userName);
			data.put("passWord", passWord);
			data.put("phone", phone);
			data.put("categoryId", CustomerInfo.getCategoryId());
			// A null from the parser is reported as a network error in onPostExecute.
			return ParseJsonUtils.parseJson(RequestUrl.sendData(url, data));
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);
			loader.dismissProgressDialog();
			// Only code 200 counts as success; any other code shows the server's message m as a
			// toast and keeps the form open.
			if (result == null) {
				Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else if (result.getC() == 200) {
				// 成功后回到登录页并填好账号和密码
				CustomerInfo.setLoginMode(true);
				Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
				intent.putExtra("userName", userName);
				intent.putExtra("passWord", passWord);
				startActivity(intent);
				RegisterActivity.this.finish();
			} else {
				Toast.makeText(RegisterActivity.this, result.getM(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
