package com.sydalor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sydalor.TestBackend;
import com.sydalor.global.CustomerInfo;
import com.xuea.categoryId_43.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Before
	public void setUp() {
		TestBackend.start();
	}

	@Test
	public void launcherSignsInToTheMainScreen() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.xuea.categoryId_43");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestBackend.type(login, R.id.editText_userName_login, "student");
		TestBackend.type(login, R.id.editText_passWord_login, "123456");
		TestBackend.click(login, R.id.button_login);
		TestBackend.next(login, CompositeActivity.class);
		assertEquals("1", CustomerInfo.getCustomerId());
	}
}
