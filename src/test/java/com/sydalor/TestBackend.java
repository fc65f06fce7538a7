package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydalor.global.GlobalProperty;
import com.sydalor.method.RequestUrl;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts the backend stand-in once and waits for the app's background work. */
public final class TestBackend {
	static {
		int port = backend.BackendServer.start(0);
		System.setProperty("backend.url", "http://127.0.0.1:" + port + "/");
	}

	private TestBackend() {
	}

	/** Called first by every test; the static block above does the work once. */
	public static void start() {
	}

	/** Runs the main looper (delays included) until the condition holds, 30 s at most. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the activity starts another one, checks its class and starts it. */
	public static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for a toast and returns its text. */
	public static String toast() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** Registers a fresh account with password 123456 through the stand-in: {userName, customerId}. */
	public static String[] register(String phone) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userName", "u" + System.nanoTime());
		data.put("passWord", "123456");
		data.put("phone", phone);
		data.put("categoryId", "43");
		String reply = RequestUrl.sendData(GlobalProperty.register, data);
		return new String[] { (String) data.get("userName"), new JSONObject(reply).getJSONObject("data").getString("customerId") };
	}
}
