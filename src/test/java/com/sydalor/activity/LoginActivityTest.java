/*
 * Robolectric tests drive LoginActivity through its launcher entry, remembered and forgotten
 * sign-in, the sign-up and password-reset screens, and its failure toasts, against the backend
 * that TestBackend.start sets up before each test. Helpers type credentials into a freshly built
 * activity, click buttons by id and pass the expected next activity to TestBackend.next.
 * CustomerInfo and GlobalProperty are static state: tests seed them, read them back after a login,
 * and restore any URL they change.
 */
package com.sydalor.activity;

import static com.sydalor.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;

import com.sydalor.TestBackend;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.AccountSave;
import com.xuea.categoryId_43.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Runs before every test, so each test talks to a backend started by TestBackend.
	 */
	@Before
	public void setUp() {
		TestBackend.start();
	}

	private static LoginActivity login(String name, String psw) {
		// setup() takes the activity through create, start and resume, so the edit texts exist
		// before anything is typed into them.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestBackend.type(login, R.id.editText_userName_login, name);
		TestBackend.type(login, R.id.editText_passWord_login, psw);
		return login;
	}

	/**
	 * Used for toasts that follow a server reply, so the check is passed to TestBackend.waitFor;
	 * the empty-field toasts in the last test are asserted at once instead.
	 */
	private static void toastIs(String text) throws Exception {
		TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Checks that the screen reached after sign-up or reset arrives prefilled with the new
	 * credentials, and then signs in with them.
	 */
	private static void signIn(LoginActivity login, String name, String psw) throws Exception {
		assertEquals(name, text(login, R.id.editText_userName_login));
		assertEquals(psw, text(login, R.id.editText_passWord_login));
		// Seeds the customer id with "1", so the later assertNotEquals proves the login replaced
		// it with the new account's id.
		CustomerInfo.setCustomerId("1");
		TestBackend.click(login, R.id.button_login);
		TestBackend.next(login, CompositeActivity.class);
		assertNotEquals("1", CustomerInfo.getCustomerId());
		Properties saved = AccountSave.getLoginInfo(login);
		// Concatenation turns two nulls into "nullnull", so expecting "" requires both saved
		// properties to be present and empty; the remember box was never ticked on this path.
		assertEquals("", saved.getProperty("userName") + saved.getProperty("passWord"));
	}

	@Test
	public void launcherSignsInToTheMainScreenAndRemembers() throws Exception {
		// Resolves the launcher intent for the app's package; its first match must be
		// LoginActivity.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.xuea.categoryId_43");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
		CustomerInfo.setLoginMode(false);
		LoginActivity login = login("student", "123456");
		TestBackend.click(login, R.id.checkBox_remember);
		TestBackend.click(login, R.id.button_login);
		TestBackend.next(login, CompositeActivity.class);
		// The seeded account "student" maps to customer id "1".
		assertEquals("1", CustomerInfo.getCustomerId());
		assertEquals("会计从业资格", CustomerInfo.getCategoryName());
		// A second LoginActivity reads the remembered values back: remembered() joins name,
		// password and box state, so the ticked "student" / "123456" gives "student123456true".
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("student123456true", remembered(login));
		// Unticking the box and signing in again must clear the saved values, leaving empty fields
		// followed by "false".
		TestBackend.click(login, R.id.checkBox_remember);
		TestBackend.click(login, R.id.button_login);
		TestBackend.next(login, CompositeActivity.class);
		assertEquals("false", remembered(Robolectric.buildActivity(LoginActivity.class).setup().get()));
	}

	private static String remembered(LoginActivity login) {
		return text(login, R.id.editText_userName_login) + text(login, R.id.editText_passWord_login)
				+ ((CheckBox) login.findViewById(R.id.checkBox_remember)).isChecked();
	}

	@Test
	public void signUpThenSignIn() throws Exception {
		LoginActivity login = login("", "");
		TestBackend.click(login, R.id.button_freeSignup);
		RegisterActivity reg = TestBackend.next(login, RegisterActivity.class);
		TestBackend.type(reg, R.id.form_userName, "student");
		TestBackend.type(reg, R.id.form_passWord, "pw1234");
		TestBackend.type(reg, R.id.form_phone, "13900000000");
		TestBackend.click(reg, R.id.form_submit);
		// The name "student" is already registered, so the first submit must fail with a toast.
		toastIs("用户名已存在");
		// System.nanoTime gives a name that is not yet registered, so the second submit succeeds;
		// the password and phone keep their typed values.
		String name = "n" + System.nanoTime();
		TestBackend.type(reg, R.id.form_userName, name);
		TestBackend.click(reg, R.id.form_submit);
		signIn(TestBackend.next(reg, LoginActivity.class), name, "pw1234");
	}

	@Test
	public void resetPasswordThenSignIn() throws Exception {
		// register returns an array whose first element is the user name; the phone passed here is
		// the one the reset form must match.
		String name = TestBackend.register("13911112222")[0];
		LoginActivity login = login("", "");
		TestBackend.click(login, R.id.forget_pwd);
		ForgetActivity forget = TestBackend.next(login, ForgetActivity.class);
		TestBackend.type(forget, R.id.form_userName, name);
		// This phone differs from the registered one, so the first reset attempt must fail.
		TestBackend.type(forget, R.id.form_phone, "13900000000");
		TestBackend.type(forget, R.id.form_passWord, "new222");
		TestBackend.click(forget, R.id.form_submit);
		toastIs("用户名或手机号不正确");
		TestBackend.type(forget, R.id.form_phone, "13911112222");
		TestBackend.click(forget, R.id.form_submit);
		signIn(TestBackend.next(forget, LoginActivity.class), name, "new222");
	}

	@Test
	public void emptyFieldsWrongPasswordAndNoAnswerStayOnLogin() throws Exception {
		LoginActivity login = login("", "123456");
		TestBackend.click(login, R.id.button_login);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		TestBackend.type(login, R.id.editText_userName_login, "student");
		TestBackend.type(login, R.id.editText_passWord_login, "");
		TestBackend.click(login, R.id.button_login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Exactly two toasts so far means each empty-field check showed one.
		assertEquals(2, ShadowToast.shownToastCount());
		TestBackend.type(login, R.id.editText_passWord_login, "wrong");
		TestBackend.click(login, R.id.button_login);
		toastIs("用户名或密码错误");
		String url = GlobalProperty.login;
		// Binding port 0 and closing the socket yields a local port with nothing listening on it,
		// so the login request fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		GlobalProperty.login = "http://127.0.0.1:" + closed.getLocalPort() + "/login";
		try {
			TestBackend.click(login, R.id.button_login);
			toastIs("网络异常");
		} finally {
			// Restored in finally, so later tests use the real login URL even when the toast check
			// fails.
			GlobalProperty.login = url;
		}
		// None of the failed attempts may have started another activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
