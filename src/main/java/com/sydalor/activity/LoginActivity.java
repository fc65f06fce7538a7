/*
 * Logs a user in. onCreate fills the fields from the starting intent in login mode, or from the
 * saved account otherwise. login_click either opens registration or, when both fields are
 * non-empty, shows a progress dialog and runs LoginRunnable on a new thread. The runnable posts
 * the credentials and category id, saves or clears the remembered account, stores the returned
 * customer id and category name in CustomerInfo, and reports the server code to loginHandler. The
 * handler runs on the main thread and either opens CompositeActivity or shows a toast.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalor.data.LoginJsonData;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.AccountSave;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.LoginJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LoginActivity extends Activity {
	/**
	 * Rebuilt on every login click and then read by LoginRunnable on its worker thread, so it must
	 * be filled before the thread starts.
	 */
	private Map<String, Object> data;// 参数列表
	private ProgressDialogLoader loader;
	public EditText et_userName;
	public EditText  et_passWord;
	private CheckBox cb_remember;
	private Context context;// 上下文
	// 账号和密码
	private String userName, passWord;
	/**
	 * Created anew in each run of LoginRunnable and handed to loginHandler.
	 */
	private Message message = null;
	private TextView tv_forget;
	private Handler loginHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		et_userName = (EditText) this
				.findViewById(R.id.editText_userName_login);
		et_passWord = (EditText) this
				.findViewById(R.id.editText_passWord_login);
		cb_remember = (CheckBox) this.findViewById(R.id.checkBox_remember);
		tv_forget = (TextView) this.findViewById(R.id.forget_pwd);
		
		
		tv_forget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到忘记密码页面
				Intent in = new Intent(LoginActivity.this, ForgetActivity.class);
				startActivity(in);
				LoginActivity.this.finish();
			}
		});
		context = LoginActivity.this;
		// The left padding is one twentieth of the screen width; for example, a 1080-pixel-wide
		// screen gives 54 pixels.
		cb_remember.setPadding(DisplayWidth() / 20, 0, 0, 0);
		loader = new ProgressDialogLoader(this);

		// In login mode the username and password come from the extras "userName" and "passWord"
		// of the starting intent.
		if (CustomerInfo.isLoginMode()) {
			// 接收数据
			Intent intent = this.getIntent();
			String username = intent.getStringExtra("userName");
			String password = intent.getStringExtra("passWord");
			// 设置接收到的数据
			et_userName.setText(username);
			et_passWord.setText(password);
		} else {
			// 读取记住的账号和密码
			Properties pro = AccountSave.getLoginInfo(this);
			if (pro != null) {
				et_userName.setText(pro.getProperty("userName"));
				et_passWord.setText(pro.getProperty("passWord"));
				// The box starts checked only if a non-empty password was saved. When the box is
				// unchecked at login, empty strings are stored.
				cb_remember.setChecked(pro.getProperty("passWord").length() != 0);
			}
		}
		
	}
	
	/**
	 * 点击事件监听
	 */
	public void login_click(View view) {
		// Receives clicks from the free-signup and login buttons.
		switch (view.getId()) {
		// 免费注册
		case R.id.button_freeSignup:
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			this.finish();
			break;
		// 登录
		case R.id.button_login:
			// 获取账号和密码输入框内的信息
			userName = et_userName.getText().toString().trim();
			passWord = et_passWord.getText().toString().trim();
			data = new HashMap<String, Object>();

			/**
			 * 放入集合中
			 */
			data.put("userName", userName);
			data.put("passWord", passWord);
			data.put("categoryId", CustomerInfo.getCategoryId());

			// 先设好handler再启动请求线程，否则应答到达时handler可能还没有设好
			loginHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Whichever code arrives, the dialog is dismissed here first, before any case
					// runs.
					loader.dismissProgressDialog();
					switch (msg.what) {
					// 登录成功
					case 200:
						Intent intent = new Intent(LoginActivity.this,CompositeActivity.class); 
						startActivity(intent);
						LoginActivity.this.finish();
						break;
					// 登录失败
					case 201:
						loader.dismissProgressDialog();
						Toast.makeText(LoginActivity.this, msg.obj.toString(),
								Toast.LENGTH_SHORT).show();
						break;
					// 分类下无套餐
					case 202:
						loader.dismissProgressDialog();
						Toast.makeText(LoginActivity.this, msg.obj.toString(),
								Toast.LENGTH_SHORT).show();
						break;
					// 账户在其他手机上登陆
					case 203:
						loader.dismissProgressDialog();
						Toast.makeText(LoginActivity.this, msg.obj.toString(),
								Toast.LENGTH_SHORT).show();
						break;
					// 网络异常
					case 400:
						loader.dismissProgressDialog();
						Toast.makeText(LoginActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			};

			// A request starts only when both fields are filled. Otherwise a single toast asks for
			// the first missing value, the account before the password.
			if (userName.length() != 0 && passWord.length() != 0) {
				loader.showProgressDialog();
				Toast.makeText(LoginActivity.this, "正在登录中...", Toast.LENGTH_SHORT)
						.show();
				new Thread(LoginRunnable).start();
			}
			
			else if (userName.length() == 0) {
				Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT)
						.show();
			} 
			else if (passWord.length() == 0) {
				Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
				.show();
			}
			
			break;
		}
	}

	
	
	/**
	 * 网络请求线程
	 */
	Runnable LoginRunnable = new Runnable() {
		@Override
		public void run() {
			message = new Message();
			/**
			 * sendData：向服务器发送请求，并返回相应的数据 参数：第一个为请求的地址
			 * 第二个为需要发送的数据，如果没有数据需要发送，则传递空
			 */
			String result = RequestUrl.sendData(GlobalProperty.login, data);
			// 如果网络请求不为空
			if (result != null) {
				ReturnData returnData = ParseJsonUtils.parseJson(result);
				int code = returnData.getC();
				String msg = returnData.getM();
				// 登录成功
				if (code == 200) {
					// The remember choice is read on the worker thread, at the moment the success
					// reply arrives.
					if (cb_remember.isChecked()) {
						AccountSave.saveLoginInfo(context, userName, passWord);
					} else {
						AccountSave.saveLoginInfo(context, "", ""); 
					}
					String resultData = returnData.getData();
					/**
					 * 解析数据
					 */
					LoginJsonData loginJsonData = LoginJsonDataUtils.parseJson(resultData);
					// These CustomerInfo values are set before the success message is sent, so
					// they are already in place when CompositeActivity is started.
					CustomerInfo.setCustomerId(loginJsonData.getCustomerId());//存储登录成功后返回的用户ID
					CustomerInfo.setCategoryName(loginJsonData.getCategoryName());
					// 发送消息到handler
					message.what = 200;
					loginHandler.sendMessage(message);
					
				}
				// 登录失败，非未审核用户
				else if (code == 201) {
					// For codes 201 to 203 the server's message text goes in obj, and the handler
					// shows it as a toast.
					message.what = 201;
					message.obj = msg;
					loginHandler.sendMessage(message);
				}// 分类下无套餐
				else if (code == 202) {
					message.what = 202;
					message.obj = msg;
					loginHandler.sendMessage(message);
				}
				// 账户在其他手机上登录
				else if (code == 203) {
					message.what = 203;
					message.obj = msg;
					loginHandler.sendMessage(message);
				}

			}
			// 如果网络请求为空
			else {
				// A null response is reported as code 400, which the handler shows as a network
				// error.
				message.what = 400;
				loginHandler.sendMessage(message);
			}
		}
	};

	// 获取手机的屏幕分辨率
	private int DisplayWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素）
	}

	@Override
	public void onBackPressed(){
		//关闭本页面的activity
		this.finish();
	    super.onBackPressed();
	}

}
