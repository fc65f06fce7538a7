/*
 * Robolectric tests for QuestionsActivity cover loading each questions type, choosing single and
 * multiple answers, the chronometer, the answer card, showing answers, marking, saving and
 * resuming papers, handing in, and the first-run hint. Each test seeds CustomerInfo's static ids
 * through signIn, sets the questions type, builds the activity with open() and waits until either
 * the pager has an adapter or a dialog message shows. Static helpers read views by id, click
 * option rows inside page fragments, fire chronometer ticks by hand, and advance the main looper's
 * clock to run delayed page changes. setUp starts TestBackend and stores "first" as "yes" in the
 * "config" preferences; the hint test clears them to bring the hint back.
 */
package com.sydalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sydalor.TestBackend;
import com.sydalor.fragment.QuestionsViewPagerFragment;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.GradeEncourage;
import com.xuea.categoryId_43.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {
	@Before
	public void setUp() {
		TestBackend.start();
		// commit() writes synchronously, so the flag is already stored when the activity is built.
		prefs().edit().putString("first", "yes").commit();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	static void signIn(boolean fresh) throws Exception {
		// Tests that save, mark or hand in pass fresh as true, so those writes land on a newly
		// registered customer (the second element of register's result) rather than on the shared
		// id "1".
		CustomerInfo.setCustomerId(fresh ? TestBackend.register("1")[1] : "1");
		CustomerInfo.setSubjectId("1");
		CustomerInfo.setChapterId("11");
		CustomerInfo.setLeafId("111");
		CustomerInfo.setPaperId("31");
	}

	static QuestionsActivity open(int type) throws Exception {
		CustomerInfo.setQuestionsType(type);
		final QuestionsActivity a = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
		// Loading ends either with an adapter on the pager or with a dialog message such as no
		// questions or nothing saved, so the wait accepts both.
		TestBackend.waitFor(() -> pager(a).getAdapter() != null || msg() != null);
		return a;
	}

	static ViewPager pager(Activity a) {
		return (ViewPager) a.findViewById(R.id.vPager_QuestionsMain_content);
	}

	static QuestionsViewPagerFragment page(QuestionsActivity a, int i) {
		// The adapter is cast to FragmentStatePagerAdapter to reach getItem by position; tests
		// then read the returned fragment's view fields.
		return (QuestionsViewPagerFragment) ((FragmentStatePagerAdapter) pager(a).getAdapter()).getItem(i);
	}

	static String text(Object v) {
		return ((TextView) v).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	static String html(Object v) {
		// Returns the HTML last passed to loadDataWithBaseURL, as recorded by Robolectric's
		// WebView shadow.
		return shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
	}

	/** Text of the showing NoContentDialog, else null. */
	static String msg() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A latest dialog that exists but is no longer showing counts as no message.
		View v = d == null || !d.isShowing() ? null : d.findViewById(R.id.textview_updata_dialog_reminder_content);
		return v == null ? null : text(v);
	}

	static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button_updata_Otherdialog_OK).performClick();
	}

	static void idle(long ms) {
		// Moves the paused main looper's clock forward by ms, running any delayed messages that
		// fall due, such as the automatic move to the next page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void go(QuestionsActivity a, int i) {
		pager(a).setCurrentItem(i);
		// One second of looper time lets the page change run before page fragments are read.
		idle(1000);
	}

	static void choose(QuestionsActivity a, int page, int row) {
		// Rows are positions among all children of mLayoutGroup: on the plain chapter pages row 0
		// stores "A" and row 2 "C", while on the A3 page row 3 stores "B".
		page(a, page).mLayoutGroup.getChildAt(row).performClick();
	}

	static String answer(QuestionsActivity a, int i) {
		// questionsAnswerMap is static and keyed by the id of the page's question, holding the
		// letters chosen so far.
		return QuestionsActivity.questionsAnswerMap.get(page(a, i).getInfo().getId());
	}

	static Chronometer tick(Activity a, int n) {
		Chronometer c = (Chronometer) a.findViewById(R.id.chronometer_QuestionsMain_time);
		for (int i = 0; i < n; i++) {
			// The listener is called directly, once per simulated second, so the shown time moves
			// without a running clock.
			c.getOnChronometerTickListener().onChronometerTick(c);
		}
		return c;
	}

	static String handIn(QuestionsActivity a) {
		// The three reminder texts of the hand-in layout are joined, e.g. "您还有2题未完成" when two
		// questions are unanswered.
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_submit);
		return text(a, R.id.textView_QuestionsMain_submit_reminder1) + text(a, R.id.textView_QuestionsMain_submit_reminder2)
				+ text(a, R.id.textView_QuestionsMain_submit_reminder3);
	}

	static void saveAndClose(final QuestionsActivity a) throws Exception {
		// Finishing is awaited first; the save toast is then the latest one shown.
		TestBackend.waitFor(() -> a.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Shared checks for each type: the title, the grade type CustomerInfo ends up with, the total
	 * on the first page, and the chronometer after one tick, counting up from 0:00 or down from
	 * the paper's time.
	 */
	static QuestionsActivity loads(int type, String title, String grade, String sum, String tick) throws Exception {
		QuestionsActivity a = open(type);
		assertEquals(title, text(a, R.id.textView_QuestionsMain_title));
		assertEquals(grade, CustomerInfo.getShowGradeType());
		assertEquals(sum, text(page(a, 0).tv_sum));
		assertEquals(tick, text(tick(a, 1)));
		return a;
	}

	@Test
	public void chapterPaperTakesSingleAndMultipleAnswersToHandIn() throws Exception {
		signIn(false);
		QuestionsActivity a = loads(1, "章节练习", "TYPE_SECTION", "/4题", "0:01");
		assertEquals("【单选题】1", text(page(a, 0).tv_type) + text(page(a, 0).tv_number));
		choose(a, 0, 0);
		assertEquals("A", answer(a, 0));
		// A single-choice answer schedules the move to the next page 300 ms later: after 299 ms
		// the pager is still on 0, and one more millisecond moves it to 1.
		idle(299);
		assertEquals(0, pager(a).getCurrentItem());
		idle(1);
		assertEquals(1, pager(a).getCurrentItem());
		assertEquals("【多选题】", text(page(a, 1).tv_type));
		// Multiple choice toggles: C then A is stored sorted as "AC", and choosing C again removes
		// it, leaving "A".
		choose(a, 1, 2);
		choose(a, 1, 0);
		assertEquals("AC", answer(a, 1));
		choose(a, 1, 2);
		assertEquals("A", answer(a, 1));
		// Two of the four questions are unanswered, and the hand-in layout replaces the title.
		assertEquals("您还有2题未完成", handIn(a));
		assertEquals("交 卷", text(a, R.id.textView_QuestionsMain_title));
	}

	@Test
	public void pastPaperCountsDownFromItsTime() throws Exception {
		signIn(false);
		// One tick down from a 90:00 paper shows 89:59.
		loads(2, "历年真题", "TYPE_TOPIC", "/6题", "89:59");
	}

	@Test
	public void generatedPaperFollowsItsTerms() throws Exception {
		signIn(false);
		// These terms yield a one-question paper whose question is true/false.
		CustomerInfo.setScrollTerms("3__1__0__30");
		QuestionsActivity a = loads(3, "智能组卷", "TYPE_SCROLL", "/1题", "0:01");
		assertEquals("【判断题】", text(page(a, 0).tv_type));
	}

	@Test
	public void preExamPaperCountsDownFromItsTime() throws Exception {
		signIn(false);
		// Paper 41 counts down from 60:00, so one tick shows 59:59.
		CustomerInfo.setPaperId("41");
		loads(4, "考前押题", "TYPE_PAY", "/5题", "59:59");
	}

	@Test
	public void typeFiveLoadsTheChapterKeepingTitleAndGradeType() throws Exception {
		signIn(false);
		CustomerInfo.setShowGradeType("TYPE_PAY");
		// Type 5 loads the same four chapter questions but leaves the title empty and keeps a
		// grade type set beforehand.
		QuestionsActivity a = open(5);
		assertEquals("", text(a, R.id.textView_QuestionsMain_title));
		assertEquals("TYPE_PAY", CustomerInfo.getShowGradeType());
		assertEquals("/4题", text(page(a, 0).tv_sum));
	}

	@Test
	public void savedPapersContinueAsTheLastOrTheGivenOne() throws Exception {
		signIn(true);
		// A past paper gets its first question answered, runs 61 seconds down from 90:00 to 88:59,
		// is left on the third page and saved through the hand-in layout's next button.
		QuestionsActivity a = open(2);
		choose(a, 0, 0);
		tick(a, 61);
		go(a, 2);
		handIn(a);
		TestBackend.click(a, R.id.button_QuestionsMain_submit_next);
		saveAndClose(a);
		// A chapter paper then saves A and C on its second question after 75 seconds counted up.
		a = open(1);
		choose(a, 1, 2);
		choose(a, 1, 0);
		tick(a, 75);
		handIn(a);
		TestBackend.click(a, R.id.button_QuestionsMain_submit_next);
		saveAndClose(a);
		// Type 7 resumes the last saved paper, the chapter one: 75 saved seconds plus one tick
		// shows 1:16, and check boxes 1000 to 1002 come back with A and C ticked.
		a = open(7);
		assertEquals("章节练习", text(a, R.id.textView_QuestionsMain_title));
		assertEquals("1:16", text(tick(a, 1)));
		View p = page(a, 1).view;
		assertEquals("truefalsetrue", "" + ((CheckBox) p.findViewById(1000)).isChecked() + ((CheckBox) p.findViewById(1001)).isChecked()
				+ ((CheckBox) p.findViewById(1002)).isChecked());
		// Type 8 resumes the past paper with its grade type, the third page it was left on, 88:59
		// less one tick as 88:58, and radio button 10000 on the first page checked.
		a = open(8);
		assertEquals("历年真题", text(a, R.id.textView_QuestionsMain_title));
		assertEquals("TYPE_TOPIC", CustomerInfo.getShowGradeType());
		assertEquals(2, pager(a).getCurrentItem());
		assertEquals("88:58", text(tick(a, 1)));
		assertTrue(((RadioButton) page(a, 0).view.findViewById(10000)).isChecked());
		// Closing the answer card and continuing from the hand-in layout must both bring the
		// paper's title back.
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_block);
		TestBackend.click(a, R.id.imageButton_QuestionsMain_back);
		assertEquals("历年真题", text(a, R.id.textView_QuestionsMain_title));
		handIn(a);
		TestBackend.click(a, R.id.button_QuestionsMain_submit_continue);
		assertEquals("历年真题", text(a, R.id.textView_QuestionsMain_title));
	}

	@Test
	public void noQuestionsOrNothingSavedSaysSoAndCloses() throws Exception {
		signIn(true);
		// Leaf 999 yields the no-questions dialog, and its OK button finishes the activity.
		CustomerInfo.setLeafId("999");
		QuestionsActivity a = open(1);
		assertEquals("没有试题", msg());
		ok();
		assertTrue(a.isFinishing());
		// The freshly registered customer has saved nothing, so resuming gives the nothing-saved
		// dialog.
		a = open(7);
		assertEquals("您没有保存过试题", msg());
		ok();
		assertTrue(a.isFinishing());
		// A local HTTP server on a free port answers every path with a c=200 reply whose
		// paperResult array is empty; with continueDoExam pointed at it, resuming must end in the
		// no-questions dialog.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", x -> {
			byte[] b = "{\"c\":200,\"data\":{\"paperResultId\":\"9\",\"paperResult\":[]}}".getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		String saved = GlobalProperty.continueDoExam;
		GlobalProperty.continueDoExam = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
		try {
			a = open(7);
			assertEquals("没有试题", msg());
			ok();
			assertTrue(a.isFinishing());
		} finally {
			// Restored in finally, and the server stopped, so later tests use the real URL.
			GlobalProperty.continueDoExam = saved;
			s.stop(0);
		}
	}

	@Test
	public void pagesShowMaterialAndA3Groups() throws Exception {
		signIn(false);
		// Chapter 12, leaf 121: page 0 is material whose first group child shows the sub-question
		// type and whose second is a WebView with its text; page 2 is an A3 group.
		CustomerInfo.setChapterId("12");
		CustomerInfo.setLeafId("121");
		QuestionsActivity a = open(1);
		QuestionsViewPagerFragment p = page(a, 0);
		assertEquals("【材料】【单选题】", text(p.tv_type) + text(p.mLayoutGroup.getChildAt(0)));
		assertTrue(html(p.wv_title).contains("甲公司"));
		assertTrue(html(p.mLayoutGroup.getChildAt(1)).contains("月初所有者权益"));
		go(a, 2);
		p = page(a, 2);
		assertEquals("【A3型题】", text(p.tv_type));
		View b = p.view.findViewById(R.id.button_QuestionsMain_isShow);
		// The button toggles the stem WebView between GONE and VISIBLE and swaps its label each
		// time.
		b.performClick();
		assertEquals(View.GONE, p.wv_title.getVisibility());
		assertEquals("显示题干", text(b));
		b.performClick();
		assertEquals(View.VISIBLE, p.wv_title.getVisibility());
		assertEquals("隐藏题干", text(b));
		choose(a, 2, 3);
		assertEquals("B", answer(a, 2));
	}

	@Test
	public void answerCardShowsAnsweredAndGoesToATappedQuestion() throws Exception {
		signIn(false);
		QuestionsActivity a = open(1);
		choose(a, 0, 0);
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_block);
		assertEquals("答题卡", text(a, R.id.textView_QuestionsMain_title));
		GridView g = (GridView) a.findViewById(R.id.QuestionsMain_block_gridview);
		// Cells are built straight from the grid's adapter: answered question 0 uses the floor
		// drawable, unanswered question 1 the side drawable.
		View c0 = g.getAdapter().getView(0, null, g), c1 = g.getAdapter().getView(1, null, g);
		assertEquals(R.drawable.questionsmain_answer_sheet_floor, shadowOf(((ImageView) c0
				.findViewById(R.id.imageView_QuestionsMain_block_gridview_sheet_side)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.questionsmain_answer_sheet_side, shadowOf(((ImageView) c1
				.findViewById(R.id.imageView_QuestionsMain_block_gridview_sheet_side)).getDrawable()).getCreatedFromResId());
		// Position 3 picks the target; after a second of looper time the pager is on page 3 and
		// the card layout is hidden.
		g.performItemClick(c1, 3, 3);
		idle(1000);
		assertEquals(3, pager(a).getCurrentItem());
		assertEquals(View.GONE, a.findViewById(R.id.QuestionsMain_block_layout).getVisibility());
		// Back from a reopened card hides it and restores the paper's title.
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_block);
		TestBackend.click(a, R.id.imageButton_QuestionsMain_back);
		assertEquals(View.GONE, a.findViewById(R.id.QuestionsMain_block_layout).getVisibility());
		assertEquals("章节练习", text(a, R.id.textView_QuestionsMain_title));
	}

	@Test
	public void lookAtShowsAnswerAndAnalysisAndHidesThem() throws Exception {
		signIn(false);
		QuestionsActivity a = open(1);
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_lookat);
		QuestionsViewPagerFragment p = page(a, 0);
		// Look-at reveals the answer, knowledge point and error rate, joined here into one string,
		// plus the analysis HTML; a second click hides the layout.
		assertEquals(View.VISIBLE, p.answerLayout.getVisibility());
		assertEquals("正确答案：A会计职能平均错误率20%", text(p.tv_answer) + text(p.tv_knowledge) + text(p.tv_statistics));
		assertTrue(html(p.wv_analysis).contains("核算和监督"));
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_lookat);
		assertEquals(View.GONE, p.answerLayout.getVisibility());
		go(a, 3);
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_lookat);
		p = page(a, 3);
		// On page 3 look-at shows the ask-question layout in place of the answer layout.
		assertEquals(View.VISIBLE, p.layoutAskQuestion.getVisibility());
		assertEquals(View.GONE, p.layoutAnswer.getVisibility());
		assertTrue(html(p.wv_AskQuestion).contains("可靠性"));
	}

	@Test
	public void markIsSentAndShownOnTheNextLoad() throws Exception {
		signIn(true);
		QuestionsActivity a = open(1);
		// Marking flips the label and persists, so a new activity shows question 1 marked and
		// question 2 not; clicking again on question 1 unmarks it for the next load.
		assertEquals("未标记", text(a, R.id.textview_QuestionsMain_flag));
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_flag);
		assertEquals("已标记", text(a, R.id.textview_QuestionsMain_flag));
		a = open(1);
		assertEquals("已标记", text(a, R.id.textview_QuestionsMain_flag));
		go(a, 1);
		assertEquals("未标记", text(a, R.id.textview_QuestionsMain_flag));
		go(a, 0);
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_flag);
		a = open(1);
		assertEquals("未标记", text(a, R.id.textview_QuestionsMain_flag));
	}

	@Test
	public void restPausesAndResumesFromTheShownTime() throws Exception {
		signIn(false);
		QuestionsActivity a = open(1);
		Chronometer c = tick(a, 75);
		// convertStrTimeToLong: m:ss, h:mm:ss, minutes past 59
		String[] shown = {"1:15", "1:02:03", "90:00"};
		// Expected offsets: 1:15 is 75 s, 1:02:03 is 3723 s, and 90:00 read as minutes is 5400 s.
		long[] ms = {75000, 3723000, 5400000};
		for (int i = 0; i < 3; i++) {
			c.setText(shown[i]);
			// The time button stops the chronometer and shows the rest dialog; OK restarts it with
			// base set to elapsedRealtime minus the parsed time, so the clock resumes from the
			// shown text.
			TestBackend.click(a, R.id.imagebutton_QuestionsMain_time);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals("休息一会儿", text(d.findViewById(R.id.textview_QuestionsMain_rest)));
			assertFalse(started(c));
			d.findViewById(R.id.button_QuestionsMain_ok).performClick();
			assertFalse(d.isShowing());
			assertTrue(started(c));
			assertEquals(SystemClock.elapsedRealtime() - ms[i], c.getBase());
		}
	}

	static boolean started(Chronometer c) throws Exception {
		// Chronometer offers no getter for this flag, so the private mStarted field is read by
		// reflection.
		java.lang.reflect.Field f = Chronometer.class.getDeclaredField("mStarted");
		f.setAccessible(true);
		return f.getBoolean(c);
	}

	@Test
	public void handInCountsItAndOpensTheGrade() throws Exception {
		signIn(true);
		QuestionsActivity a = open(1);
		choose(a, 0, 0);
		handIn(a);
		// Continue hides the hand-in layout and restores the title; the later OK opens
		// GradeActivity and GradeNumber is then "1".
		TestBackend.click(a, R.id.button_QuestionsMain_submit_continue);
		assertEquals(View.GONE, a.findViewById(R.id.QuestionsMain_submit_layout).getVisibility());
		assertEquals("章节练习", text(a, R.id.textView_QuestionsMain_title));
		handIn(a);
		TestBackend.click(a, R.id.button_QuestionsMain_submit_OK);
		TestBackend.next(a, GradeActivity.class);
		assertEquals("1", GradeEncourage.getGradeNumber(a).getProperty("GradeNumber"));
	}

	@Test
	public void countdownEndDialogHandsIn() throws Exception {
		signIn(true);
		// Seeding GradeNumber with "4" lets the test see the hand-in raise it to "5".
		GradeEncourage.saveGradeNumber(RuntimeEnvironment.getApplication(), "4");
		CustomerInfo.setPaperId("41");
		QuestionsActivity a = open(4);
		// Paper 41 counts down from 60:00: 3600 ticks reach "0:00", and one more shows "00:00"
		// with the time-up dialog, whose submit button hands in.
		assertEquals("0:00", text(tick(a, 3600)));
		assertEquals("00:00", text(tick(a, 1)));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("时间到了，交卷查看成绩吧", text(d.findViewById(R.id.textview_QuestionsMain_rest)));
		assertEquals("提交", text(d.findViewById(R.id.button_QuestionsMain_ok)));
		d.findViewById(R.id.button_QuestionsMain_ok).performClick();
		TestBackend.next(a, GradeActivity.class);
		assertEquals("5", GradeEncourage.getGradeNumber(a).getProperty("GradeNumber"));
	}

	@Test
	public void backKeyClosesCardAndHandInThenExitDialogSaves() throws Exception {
		signIn(true);
		QuestionsActivity a = open(1);
		TestBackend.click(a, R.id.imagebutton_QuestionsMain_block);
		// Back closes the card first, then the hand-in layout, and only then asks to exit and
		// save; Cancel keeps the activity open.
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(R.id.QuestionsMain_block_layout).getVisibility());
		handIn(a);
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(R.id.QuestionsMain_submit_layout).getVisibility());
		assertEquals("章节练习", text(a, R.id.textView_QuestionsMain_title));
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出，并保存本次练习？", text(d.findViewById(R.id.textview_QuestionBankPay_dialog_reminder_content)));
		d.findViewById(R.id.button_QuestionBankPay_dialog_Cancel).performClick();
		assertFalse(d.isShowing() || a.isFinishing());
		// The back button offers the same dialog, and its OK saves and closes.
		TestBackend.click(a, R.id.imageButton_QuestionsMain_back);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_QuestionBankPay_dialog_OK).performClick();
		saveAndClose(a);
	}

	@Test
	public void firstRunHintShowsOnceAndClosesOnTap() throws Exception {
		signIn(false);
		// Clearing the config preferences removes "first", so the hint fragment appears.
		prefs().edit().clear().commit();
		final QuestionsActivity a = open(1);
		TestBackend.waitFor(() -> hint(a) != null);
		View bar = a.findViewById(R.id.QuestionsMain_pavimentum_layout);
		assertEquals(View.GONE, bar.getVisibility());
		// While the hint shows, the bottom bar is GONE; tapping it removes the hint within 100 ms
		// of looper time and shows the bar.
		hint(a).getView().performClick();
		idle(100);
		assertNull(hint(a));
		assertEquals(View.VISIBLE, bar.getVisibility());
		// After the first hint closes, a second activity shows none even after a second of looper
		// time.
		QuestionsActivity b = open(1);
		idle(1000);
		assertNull(hint(b));
		// recreated by the system while the hint shows, the screen loads its paper again
		prefs().edit().clear().commit();
		ActivityController<QuestionsActivity> c = Robolectric.buildActivity(QuestionsActivity.class).setup();
		TestBackend.waitFor(() -> hint(c.get()) != null);
		c.recreate();
		TestBackend.waitFor(() -> pager(c.get()).getAdapter() != null);
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.QuestionsMain_pavimentum_layout).getVisibility());
	}

	static android.app.Fragment hint(Activity a) {
		// The hint is a framework fragment in the pager layout container, so null means no hint is
		// showing.
		return a.getFragmentManager().findFragmentById(R.id.questionsMain_ViewPager_layout);
	}

	@Test
	public void timersRollMinutesAndSeconds() throws Exception {
		signIn(false);
		QuestionsActivity a = open(1);
		// Counting up: 9 ticks show 0:09, 59 show 0:59, and the 60th rolls over to 1:00.
		assertEquals("0:09", text(tick(a, 9)));
		assertEquals("0:59", text(tick(a, 50)));
		assertEquals("1:00", text(tick(a, 1)));
		assertEquals("1:01", text(tick(a, 1)));
		// Counting down from 90:00: 60 ticks give 89:00, one more 88:59, and 50 more 88:09.
		a = open(2);
		assertEquals("89:00", text(tick(a, 60)));
		assertEquals("88:59", text(tick(a, 1)));
		assertEquals("88:09", text(tick(a, 50)));
	}

	@Test
	public void handInScreenCountsTheUnanswered() throws Exception {
		signIn(false);
		// These terms give a two-question paper; each answer lowers the unanswered count by one
		// until the all-done text shows.
		CustomerInfo.setScrollTerms("1__0__0__30");
		QuestionsActivity a = open(3);
		assertEquals("您还有2题未完成", handIn(a));
		TestBackend.click(a, R.id.button_QuestionsMain_submit_continue);
		choose(a, 0, 1);
		assertEquals("您还有1题未完成", handIn(a));
		TestBackend.click(a, R.id.button_QuestionsMain_submit_continue);
		choose(a, 1, 0);
		assertEquals("您已完成全部题", handIn(a));
	}
}
