/*
 * Exercises the signed-in main screen against the local test backend: subject switching, the four
 * tabs, the generated-paper options page, the side menus, the statistics and the password form.
 * Helpers sign in through LoginActivity and prepare papers by posting straight through RequestUrl.
 * They check results through the static CustomerInfo fields and through shadows of started
 * activities, popups, dialogs and toasts. Expectations rest on the backend's fixed data, such as
 * the student account and the chapter titles, and on TestBackend.waitFor running the main looper.
 */
package com.sydalor.activity;

import static com.sydalor.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydalor.TestBackend;
import com.sydalor.fragment.QuestionBankScroll;
import com.sydalor.fragment.UserAlterActivity;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.CustomTabWidget;
import com.sydalor.method.RequestUrl;
import com.xuea.categoryId_43.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompositeActivityTest {
	/**
	 * Expected first row of the first subject's chapter list; signIn waits for it, so every test
	 * that signs in depends on this exact text.
	 */
	static final String SEC1 = "第一章 总论 - 第一节 会计概述 (4题)";

	@Before
	public void setUp() {
		TestBackend.start();
	}

	/**
	 * Pairs the arguments as key, value. An odd count throws on the missing value, and a repeated
	 * key keeps the later value. Returns the raw reply, or null on any failure.
	 */
	static String post(String url, Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return RequestUrl.sendData(url, m);
	}

	/** Makes a paper and saves or hands it in, the first right slots answered right, the next wrong ones wrong. */
	static void answer(String url, String cid, String key, String val, int type, int right, int wrong) throws Exception {
		// key and val pick what the paper is made from, e.g. chapterId 11 or paperId 31, while
		// sectionId 111 and subjectId 1 stay fixed.
		JSONObject p = new JSONObject(post(GlobalProperty.makePaper, "type", type, key, val, "sectionId", "111", "subjectId", "1", "customerId", cid));
		JSONArray d = p.getJSONArray("data");
		List<Map<String, Object>> a = new ArrayList<Map<String, Object>>();
		// The reply must hold at least right + wrong questions, or getJSONObject throws; any
		// questions after those are left unanswered.
		for (int i = 0; i < right + wrong; i++) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("resultsubId", d.getJSONObject(i).getString("id"));
			m.put("answer", i < right ? d.getJSONObject(i).getString("answer") : "Z");
			a.add(m);
		}
		// Saving and handing in share this call, and paperId repeats val even when key is
		// chapterId.
		post(url, "resultId", p.getString("paperResultId"), "customerId", cid, "realTime", 60L, "answers", a, "paperId", val, "recordLocation", "0");
	}

	static CompositeActivity signIn(String name, String pw) throws Exception {
		// Clears the subject left in the static CustomerInfo, so a subject chosen by an earlier
		// test does not carry over.
		CustomerInfo.setSubjectId(null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestBackend.type(login, R.id.editText_userName_login, name);
		TestBackend.type(login, R.id.editText_passWord_login, pw);
		((CheckBox) login.findViewById(R.id.checkBox_remember)).setChecked(true);
		TestBackend.click(login, R.id.button_login);
		// Fails unless login started CompositeActivity, then waits for SEC1 at the top of the
		// list, so callers always get a loaded page.
		CompositeActivity c = TestBackend.next(login, CompositeActivity.class);
		showsFirst(c, SEC1);
		return c;
	}

	static ListView list(Activity c) {
		return (ListView) c.findViewById(R.id.question_bank_list);
	}

	static void showsFirst(final Activity c, final String row) throws Exception {
		// Row 0 is compared with equals against the text, so the list's items must be the row
		// strings themselves.
		TestBackend.waitFor(() -> list(c).getCount() > 0 && row.equals(list(c).getItemAtPosition(0)));
	}

	static void tab(CompositeActivity c, int i) throws Exception {
		((ViewGroup) c.findViewById(R.id.composite_tab_widget)).getChildAt(i).performClick();
		// An always-true condition just runs the main looper for one 100 ms step, which lets the
		// tab switch settle.
		TestBackend.waitFor(() -> true);
	}

	/**
	 * Consumes the next started activity, so a later call sees the activity started after it.
	 */
	static void started(Activity a, Class<?> type, int questionsType) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		assertEquals(questionsType, CustomerInfo.getQuestionsType());
	}

	/** Opens a list tab, checks its first row, taps it and checks the paper started. */
	static void tapPaper(CompositeActivity c, int tab, String row, int type, String id) throws Exception {
		tab(c, tab);
		showsFirst(c, row);
		shadowOf(list(c)).performItemClick(0);
		started(c, QuestionsActivity.class, type);
		// For type 1 the id is the chapter and leaf ids joined, e.g. "11" + "111" gives "11111";
		// every other type compares the paper id.
		assertEquals(id, type == 1 ? CustomerInfo.getChapterId() + CustomerInfo.getLeafId() : CustomerInfo.getPaperId());
	}

	@Test
	public void subjectsLoadAndChoosingOneRebuildsThePage() throws Exception {
		CompositeActivity c = signIn("student", "123456");
		assertEquals("会计基础", text(c, R.id.textView_subject_name));
		assertEquals("1", CustomerInfo.getSubjectId());
		TestBackend.click(c, R.id.relativeLayout_subject_name);
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		ListView lv = (ListView) p.getContentView().findViewById(R.id.lv_menuleft_subjectname);
		assertEquals(2, lv.getCount());
		// Row 0's view is passed as the convertView for row 1, so the adapter must rebind a
		// recycled view; clicking it chooses the second subject.
		lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv).performClick();
		assertFalse(p.isShowing());
		assertEquals("财经法规与会计职业道德", text(c, R.id.textView_subject_name));
		assertEquals("2", CustomerInfo.getSubjectId());
		showsFirst(c, "第一章 会计法律制度 - 第一节 会计法律制度的构成 (2题)");
		TestBackend.click(c, R.id.relativeLayout_subject_name);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void eachTabShowsItsPageAndATapStartsItsPaper() throws Exception {
		// A fresh account, so no paper saved earlier changes which type a tap starts.
		String[] u = TestBackend.register("1");
		CompositeActivity c = signIn(u[0], "123456");
		tapPaper(c, 0, SEC1, 1, "11111");
		tapPaper(c, 1, "2014年会计基础真题", 2, "31");
		tapPaper(c, 3, "会计基础考前押题（一）", 4, "41");
		// Saving paper 31 without handing it in makes the same row start type 8 instead of 2.
		answer(GlobalProperty.tempSavePaper, u[1], "paperId", "31", 2, 1, 0);
		tapPaper(c, 1, "2014年会计基础真题", 8, "31");
		tab(c, 2);
		assertFalse(list(c).isShown());
		assertTrue(c.findViewById(R.id.button_generate_quiz).isShown());
		// Tab 2 swaps the list for the generate page; a newly built CustomTabWidget is expected to
		// have no children.
		assertEquals(0, new CustomTabWidget(c).getChildCount());
	}

	static CompositeActivity scrollPage() throws Exception {
		CompositeActivity c = signIn("student", "123456");
		tab(c, 2);
		return c;
	}

	static void generates(CompositeActivity c, int button, String terms) {
		TestBackend.click(c, button);
		started(c, QuestionsActivity.class, 3);
		assertEquals(terms, CustomerInfo.getScrollTerms());
	}

	static CheckBox box(Activity c, int id, boolean tick) {
		CheckBox b = (CheckBox) c.findViewById(id);
		b.setChecked(tick);
		return b;
	}

	@Test
	public void generatedPaperTermsForBothButtonsAndNoNetworkDialog() throws Exception {
		CompositeActivity c = scrollPage();
		// a page made anew after the flag was used up
		c.getSupportFragmentManager().beginTransaction().replace(R.id.center_layout, new QuestionBankScroll()).commit();
		c.getSupportFragmentManager().executePendingTransactions();
		// The new page is expected to show a dialog, and this waits until that dialog has closed.
		TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// With no box ticked the terms are four parts joined by double underscores, ending in 30
		// for the quiz button and 50 for the standard one.
		generates(c, R.id.button_generate_quiz, "0__0__0__30");
		// Ticking type 2, difficulty 3 and error 2 gives 1, 2 and 1, one less than each box
		// number.
		box(c, R.id.type_checkBox_2, true);
		box(c, R.id.difficulty_checkBox_3, true);
		box(c, R.id.error_checkBox_2, true);
		generates(c, R.id.button_generate_standard, "1__2__1__50");
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TestBackend.click(c, R.id.button_generate_quiz);
		// Without an active network the quiz button starts nothing and shows the no-network dialog
		// instead.
		assertEquals(null, shadowOf(c).getNextStartedActivity());
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("操作失败暂无网络连接", ((TextView) d.findViewById(R.id.textview_updata_dialog_reminder_content)).getText().toString());
	}

	@Test
	public void scrollAllBoxIsTickedOnlyWhenNoneOrEverySpecificBoxIs() throws Exception {
		CompositeActivity c = scrollPage();
		CheckBox t1 = (CheckBox) c.findViewById(R.id.type_checkBox_1), d1 = (CheckBox) c.findViewById(R.id.difficulty_checkBox_1),
				e1 = (CheckBox) c.findViewById(R.id.error_checkBox_1);
		box(c, R.id.type_checkBox_3, true);
		box(c, R.id.type_checkBox_4, true);
		assertFalse(t1.isChecked());
		box(c, R.id.difficulty_checkBox_2, true);
		box(c, R.id.difficulty_checkBox_3, true);
		assertFalse(d1.isChecked());
		// Box 4 completes the specific difficulty boxes, which ticks difficulty box 1.
		box(c, R.id.difficulty_checkBox_4, true);
		assertTrue(d1.isChecked());
		box(c, R.id.error_checkBox_2, true);
		assertFalse(e1.isChecked());
		// Error box 1 ticks once boxes 2 and 3 are both ticked, so this group completes with two
		// specific boxes.
		box(c, R.id.error_checkBox_3, true);
		assertTrue(e1.isChecked());
		// Type boxes 3 and 4 give 2, while the fully ticked difficulty and error groups count as
		// box 1 and give 0.
		generates(c, R.id.button_generate_quiz, "2__0__0__30");
		box(c, R.id.type_checkBox_2, true);
		assertTrue(t1.isChecked());
		box(c, R.id.difficulty_checkBox_2, false);
		box(c, R.id.difficulty_checkBox_3, false);
		box(c, R.id.error_checkBox_2, false);
		// Difficulty 4 alone now gives 3 and error 3 alone gives 2, again one less than the box
		// number.
		generates(c, R.id.button_generate_quiz, "0__3__2__30");
		box(c, R.id.difficulty_checkBox_4, false);
		box(c, R.id.error_checkBox_3, false);
		assertTrue(d1.isChecked() && e1.isChecked());
	}

	@Test
	public void menusOpenFromTheirButtonsAndContinueStartsTheLastPaper() throws Exception {
		CompositeActivity c = signIn("student", "123456");
		View left = c.findViewById(R.id.ll_leftmenu_layout), right = c.findViewById(R.id.ll_rightmenu_layout);
		assertFalse(left.isShown() || right.isShown());
		TestBackend.click(c, R.id.imageButton_navigation);
		assertTrue(left.isShown() && !right.isShown());
		// Continue starts the last saved paper as type 7 and closes the left menu.
		TestBackend.click(c, R.id.menu_left_continue);
		started(c, QuestionsActivity.class, 7);
		assertFalse(left.isShown());
		TestBackend.click(c, R.id.imageButton_rightMenu);
		assertTrue(right.isShown() && !left.isShown());
		assertEquals("会计从业资格", text(c, R.id.menu_right_category));
	}

	@Test
	public void statisticsShowTheBackendNumbers() throws Exception {
		String[] u = TestBackend.register("1");
		answer(GlobalProperty.submitPaper, u[1], "chapterId", "11", 1, 1, 1);
		answer(GlobalProperty.submitPaper, u[1], "paperId", "31", 2, 3, 0);
		// Three hand-ins: chapter 11 with one right and one wrong, paper 31 with three right, and
		// paper 41 with one wrong. Together they give 6 answered, counts of 2, 3 and 1, and rates
		// of 50%, 100% and 0%, as asserted below.
		answer(GlobalProperty.submitPaper, u[1], "paperId", "41", 4, 0, 1);
		CompositeActivity c = signIn(u[0], "123456");
		TestBackend.click(c, R.id.imageButton_navigation);
		TestBackend.click(c, R.id.menu_left_statistics);
		final LearnAnalyzeActivity a = TestBackend.next(c, LearnAnalyzeActivity.class);
		TestBackend.waitFor(() -> text(a, R.id.textview_AnalyzeMain_score).equals("6"));
		assertEquals("章节练习:2 历年真题:3 付费题库:1 章节练习:50% 历年真题:100% 付费题库:0%",
				text(a, R.id.textview_AnalyzeMain_section) + " " + text(a, R.id.textview_AnalyzeMain_topic) + " "
						+ text(a, R.id.textview_AnalyzeMain_pay) + " " + text(a, R.id.textview_AnalyzeMain_section_probability) + " "
						+ text(a, R.id.textview_AnalyzeMain_topic_probability) + " " + text(a, R.id.textview_AnalyzeMain_pay_probability));
	}

	static String submit(Activity a, String old, String pw, String repeat) throws Exception {
		// Clears old toasts so toast() waits for this submit's message instead of returning an
		// earlier one.
		ShadowToast.reset();
		TestBackend.type(a, R.id.editText_UserMain_passWord_original, old);
		TestBackend.type(a, R.id.editText_UserMain_passWord_news, pw);
		TestBackend.type(a, R.id.editText_UserMain_passWord_Repeat, repeat);
		TestBackend.click(a, R.id.button_personal_alter_submit);
		return TestBackend.toast();
	}

	@Test
	public void passwordFormRefusesBadLengthMismatchAndWrongOldPassword() throws Exception {
		CustomerInfo.setCustomerId("1");
		UserAlterActivity a = Robolectric.buildActivity(UserAlterActivity.class).setup().get();
		// Lengths 5 and 17 fail the 6-to-16 check, while 6 and 16 pass it and reach the mismatch
		// check in either order.
		assertEquals("密码长度为6-16位数", submit(a, "123456", "12345", "12345"));
		assertEquals("密码长度为6-16位数", submit(a, "123456", "12345678901234567", "12345678901234567"));
		assertEquals("两次输入的密码不同", submit(a, "123456", "123456", "1234567890123456"));
		assertEquals("两次输入的密码不同", submit(a, "123456", "1234567890123456", "123456"));
		assertEquals("原密码错误", submit(a, "000000", "654321", "654321"));
	}

	@Test
	public void passwordChangeReopensLoginWithTheSavedNameAndClosesTheMainScreen() throws Exception {
		String[] u = TestBackend.register("1");
		CompositeActivity c = signIn(u[0], "123456");
		TestBackend.click(c, R.id.imageButton_rightMenu);
		TestBackend.click(c, R.id.menu_right_alter);
		assertFalse(c.findViewById(R.id.ll_rightmenu_layout).isShown());
		UserAlterActivity a = TestBackend.next(c, UserAlterActivity.class);
		assertEquals("修改成功", submit(a, "123456", "654321", "654321"));
		// Login reopens with the saved name because signIn ticked remember, both earlier screens
		// finish, and the last sign-in proves the new password works.
		LoginActivity l = TestBackend.next(a, LoginActivity.class);
		assertEquals(u[0], text(l, R.id.editText_userName_login));
		assertTrue(c.isFinishing() && a.isFinishing());
		signIn(u[0], "654321");
	}
}
