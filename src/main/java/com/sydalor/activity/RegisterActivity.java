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
 * 免费注册
 */
public class RegisterActivity extends Activity {
	private EditText et_userName, et_passWord, et_phone;
	private String userName, passWord, phone;
	private ProgressDialogLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		et_userName = (EditText) findViewById(R.id.register_userName);
		et_passWord = (EditText) findViewById(R.id.register_passWord);
		et_phone = (EditText) findViewById(R.id.register_phone);
		loader = new ProgressDialogLoader(this);
		// 返回
		findViewById(R.id.register_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// 注册
		findViewById(R.id.register_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				userName = et_userName.getText().toString().trim();
				passWord = et_passWord.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				if (userName.length() == 0 || passWord.length() == 0 || phone.length() == 0) {
					Toast.makeText(RegisterActivity.this, "请填写完整", Toast.LENGTH_SHORT).show();
				} else {
					loader.showProgressDialog();
					new RegisterAsyncTask().execute();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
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
			return ParseJsonUtils.parseJson(RequestUrl.sendData(GlobalProperty.register, data));
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);
			loader.dismissProgressDialog();
			if (result == null) {
				Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else if (result.getC() == 200) {
				// 注册成功，回到登录页并填好账号密码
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
