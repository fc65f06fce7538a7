/*
 * Reuses RegisterActivity's form and submit flow, changing only the layout and the endpoint that
 * receives the form.
 */
package com.sydalor.activity;

import com.sydalor.global.GlobalProperty;
import com.xuea.categoryId_43.R;

/**
 * 忘记密码：用账号和手机号重设密码，表单和提交同免费注册
 */
public class ForgetActivity extends RegisterActivity {
	public ForgetActivity() {
		layout = R.layout.forget_layout;
		url = GlobalProperty.forgetPsw;
	}
}
