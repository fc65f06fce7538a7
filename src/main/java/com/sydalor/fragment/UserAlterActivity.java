/*
 * Changes the signed-in customer's password. The submit handler checks the network, the new
 * password's length and that both new entries match, then shows a progress dialog and starts
 * UserMainchangeCustomerPswTask. That task posts the customer id and the new and old passwords in
 * the background, turns the returned code into a Message and sends it to the Handler the click
 * created. On success the handler saves the stored user name with an empty password, opens
 * LoginActivity, and finishes this screen along with any tracked CompositeActivity or
 * GradeActivity instance. Other mapped codes show the server's message in a toast.
 */
package com.sydalor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sydalor.activity.CompositeActivity;
import com.sydalor.activity.GradeActivity;
import com.sydalor.activity.LoginActivity;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.AccountSave;
import com.sydalor.method.NetworkInfoUtils;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UserAlterActivity extends Activity {
	private EditText et_original,et_news,et_repeat;
	private ImageButton ib_back;
	private Intent intent;
	private Button alter_submit;
	private Handler handler;
	private Message message;
	private ProgressDialogLoader loader;	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_layout_alter);
		initViews();
		initDatas();
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		et_original=(EditText) findViewById(R.id.editText_UserMain_passWord_original);
		et_news=(EditText) findViewById(R.id.editText_UserMain_passWord_news);
		et_repeat=(EditText) findViewById(R.id.editText_UserMain_passWord_Repeat);
		ib_back=(ImageButton) findViewById(R.id.imageButton_personal_alter_back);
		alter_submit=(Button) findViewById(R.id.button_personal_alter_submit);
		loader = new ProgressDialogLoader(UserAlterActivity.this);
		
	}
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		// 返回
		ib_back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				UserAlterActivity.this.finish();
			}});
		alter_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkInfoUtils.checkNetState(getApplicationContext())) {
					new NoContentDialog(UserAlterActivity.this).showDialog("操作失败暂无网络连接");
				} else {
					// The length is measured on the untrimmed text, so spaces count toward the 6
					// to 16 limit, while the match check below compares trimmed values.
					if (et_news.getText().length() < 6 || et_news.getText().length() > 16) {
						Toast.makeText(UserAlterActivity.this, "密码长度为6-16位数", Toast.LENGTH_SHORT).show();
					}else{
						if(et_news.getText().toString().trim().equals(et_repeat.getText().toString().trim())){
							loader.showProgressDialog();
							new UserMainchangeCustomerPswTask().execute();
							// A new Handler is created on each accepted submit and stored in the
							// field. onPostExecute sends its message to whichever Handler the
							// field holds at that moment.
							handler=new Handler(){
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									switch (msg.what) {
									// Success: the local login file decides the path. If it
									// exists, the user goes to login with the name prefilled; if
									// not, a bare LoginActivity is opened and this screen stays
									// open.
									case 200:
										Toast.makeText(UserAlterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
										Properties pro = AccountSave.getLoginInfo(UserAlterActivity.this);
										//获取存在本地文件里的用户名密码
										if (pro != null) {
											CustomerInfo.setLoginMode(true);
											String userName = pro.getProperty("userName");
											// The saved password is replaced with an empty one, so
											// the next login needs the new password typed in.
											String passWord = "";
											intent = new Intent();
											intent.putExtra("userName", userName);
											intent.putExtra("passWord", passWord);
											AccountSave.saveLoginInfo(UserAlterActivity.this, userName, passWord);
											intent.setClass(UserAlterActivity.this, LoginActivity.class);
											startActivity(intent);
											UserAlterActivity.this.finish();
											// Finishes the other screens tracked through static
											// instance flags and clears each flag, so a later
											// check sees them as closed.
											if (CompositeActivity.isInstance()) {
												CompositeActivity.instance.finish();
												CompositeActivity.setInstance(false);
											}
											if (GradeActivity.isInstance()) {
												GradeActivity.instance.finish();
												GradeActivity.setInstance(false);
											}
										} else {
											intent = new Intent(UserAlterActivity.this, LoginActivity.class);
											startActivity(intent);
										}
										break;
									case 201:
										Toast.makeText(UserAlterActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
										break;
									case 500:
										Toast.makeText(UserAlterActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
										break;
									case -10:
										Toast.makeText(UserAlterActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
										break;
									case -12:
										Toast.makeText(UserAlterActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
										break;
									}
								}
							};
						}else{
							Toast.makeText(UserAlterActivity.this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
						}
					}
				}			
				}
		});	
	}
	//修改密码
	public class UserMainchangeCustomerPswTask extends AsyncTask<String,Void,ReturnData>{
	@Override
	protected ReturnData doInBackground(String... params) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("customerId", CustomerInfo.getCustomerId());
		data.put("newpsw", et_news.getText().toString().trim());
		data.put("oldpsw", et_original.getText().toString().trim());
		String result = RequestUrl.sendData(GlobalProperty.changeCustomerPsw, data);
		if(result!=null){
			return ParseJsonUtils.parseJson(result);
		}
		return null;
	}
	@Override
	protected void onPostExecute(ReturnData result) {
		super.onPostExecute(result);
		// Server codes are remapped to handler codes: 200 stays 200, 201 becomes -10, 202 becomes
		// 201, 203 becomes 500 and 204 becomes -12. For example, c 202 with message m becomes what
		// 201 and m is toasted. Any other code sends nothing.
		if (result != null) {
			int c = result.getC();
			String m = result.getM();
			message = new Message();
			if (c == 200) {
				message.what = 200;
				handler.sendMessage(message);
			} else if (c == 201) {
				message.what = -10;
				message.obj = m;
				handler.sendMessage(message);
			} else if (c == 202) {
				message.what = 201;
				message.obj = m;
				handler.sendMessage(message);
			} else if (c == 203) {
				message.what = 500;
				message.obj = m;
				handler.sendMessage(message);
			} else if (c == 204) {
				message.what = -12;
				message.obj = m;
				handler.sendMessage(message);
			}
		}
		// The dialog is dismissed on every outcome, including a null result and unmapped codes.
		loader.dismissProgressDialog();
	}
	}
}
