/*
 * Hands in papers through QuestionsActivity as fresh accounts and checks the resulting
 * GradeActivity: score rate, counts, time used, hand-in time, knowledge rows, analysis lists and
 * sharing. handIn sets the static CustomerInfo fields, taps answers on each pager page and
 * advances the main looper to make time pass. The other helpers flatten views into strings, which
 * are compared with Q, the expected analysis rows.
 */
package com.sydalor.activity;

import static com.sydalor.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalor.TestBackend;
import com.sydalor.data.AnalysisData;
import com.sydalor.global.CustomerInfo;
import com.xuea.categoryId_43.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GradeActivityTest {
	/**
	 * Each entry is one analysis row as analysis() flattens it: the child texts with whitespace
	 * removed, each followed by |, then a newline.
	 */
	private static final String[] Q = {
			"1.会计的基本职能是（）。|你的答案：A|正确答案：A|解析：会计的基本职能是核算和监督。|知识点：会计职能|\n",
			"2.下列各项中，属于会计基本假设的有（）。|你的答案：AB|正确答案：ABC|解析：会计基本假设包括会计主体、持续经营、会计分期和货币计量。|知识点：会计基本假设|\n",
			"3.会计主体一定是法律主体。|你的答案：B|正确答案：B|解析：法律主体一定是会计主体，会计主体不一定是法律主体。|知识点：会计基本假设|\n",
			"4.简述会计信息质量要求。|你的答案：未作答|正确答案：可靠性、相关性、可理解性、可比性、实质重于形式、重要性、谨慎性和及时性。|解析：共八项要求。|知识点：会计信息质量要求|\n" };

	@Before
	public void setUp() {
		TestBackend.start();
	}

	private static void idle(long s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
	}

	/** A fresh account hands in chapter 11/111 (type 1) or paper 41 (type 4), answering page n with answers[n] after secs seconds. */
	private GradeActivity handIn(int type, int secs, String... answers) throws Exception {
		// A fresh account per hand-in keeps papers from earlier tests out of the grade.
		CustomerInfo.setCustomerId(TestBackend.register("1")[1]);
		CustomerInfo.setSubjectId("1");
		CustomerInfo.setQuestionsType(type);
		CustomerInfo.setChapterId("11");
		CustomerInfo.setLeafId("111");
		CustomerInfo.setPaperId("41");
		// past the first-run hint
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("first", "yes").commit();
		QuestionsActivity q = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
		ViewPager vp = q.findViewById(R.id.vPager_QuestionsMain_content);
		TestBackend.waitFor(() -> vp.getAdapter() != null);
		// Robolectric keeps the window GONE, which stops the Chronometer's ticks
		q.findViewById(R.id.chronometer_QuestionsMain_time).dispatchWindowVisibilityChanged(View.VISIBLE);
		for (int n = 0; n < answers.length; n++) {
			// Only the pager child whose number label shows n + 1 is answered, because the pager
			// also keeps neighbouring pages as children.
			vp.setCurrentItem(n, false);
			idle(1);
			for (int i = 0; i < vp.getChildCount(); i++) {
				View p = vp.getChildAt(i);
				if (((TextView) p.findViewById(R.id.textView_QuestionsMain_vPager_CompletedNumber)).getText().toString().equals("" + (n + 1))) {
					for (char c : answers[n].toCharArray()) {
						// An option view is looked up by id 10000 plus the letter index, falling
						// back to 1000 plus it, e.g. 'B' tries 10001 and then 1001. The click goes
						// to the view's grandparent row.
						View b = p.findViewById(10000 + c - 'A');
						((View) (b != null ? b : p.findViewById(1000 + c - 'A')).getParent().getParent()).performClick();
					}
				}
			}
		}
		// Advancing the looper feeds the Chronometer: about 3 s of page idling shows as 1 minute,
		// and about 154 s shows as 2 minutes.
		idle(secs);
		TestBackend.click(q, R.id.imagebutton_QuestionsMain_submit);
		TestBackend.click(q, R.id.button_QuestionsMain_submit_OK);
		GradeActivity g = TestBackend.next(q, GradeActivity.class);
		TestBackend.waitFor(() -> text(g, R.id.all_galv).length() > 0);
		return g;
	}

	/**
	 * Reads the three texts of each row's first child group as "name right/total rate|".
	 */
	private static String knowledgeRows(Activity g) {
		ViewGroup rows = g.findViewById(R.id.layout_grade_item);
		String s = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup r = (ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
			for (int j = 0; j < 3; j++) {
				s += ((TextView) r.getChildAt(j)).getText() + (j < 2 ? " " : "|");
			}
		}
		return s;
	}

	private static AnalysisActivity open(GradeActivity g, View v) throws Exception {
		v.performClick();
		return TestBackend.next(g, AnalysisActivity.class);
	}

	/**
	 * Builds each adapter row with no convertView and joins its texts, so the result does not
	 * depend on the ListView's own layout.
	 */
	private static String analysis(Activity a) throws Exception {
		ListView lv = a.findViewById(R.id.analysis_list);
		TestBackend.waitFor(() -> lv.getAdapter() != null);
		String s = text(a, R.id.analysis_title) + "\n";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ViewGroup r = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			for (int j = 0; j < r.getChildCount(); j++) {
				s += ((TextView) r.getChildAt(j)).getText().toString().replaceAll("\\s", "") + "|";
			}
			s += "\n";
		}
		return s;
	}

	/**
	 * Uses the same pattern as the hand-in label, in UTC+8, so plain string comparison orders the
	 * times; the label must fall between the times taken before and after.
	 */
	private static String date(long t) {
		SimpleDateFormat f = new SimpleDateFormat("交卷时间：yyyy年MM月dd日 HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f.format(t);
	}

	@Test
	public void gradeOfAPaperWithRightAndWrongAnswers() throws Exception {
		long before = System.currentTimeMillis();
		GradeActivity g = handIn(1, 0, "A", "AB", "B");
		String handedIn = text(g, R.id.textView_grade_paper_time1);
		assertTrue(handedIn.compareTo(date(before)) >= 0 && handedIn.compareTo(date(System.currentTimeMillis())) <= 0);
		// Answers A, AB and B against A, ABC and B, with the fourth unanswered: 2 of 4 right gives
		// 50, and the knowledge rows split as 1/1, 1/2 and 0/1.
		assertEquals("50", text(g, R.id.all_galv));
		assertEquals("2", text(g, R.id.textView_grade_topic_number));
		assertEquals("本卷共计4题", text(g, R.id.textView_grade_topic_allnumber));
		assertEquals("答题用时：1分钟", text(g, R.id.textView_grade_answer_time));
		assertEquals("会计职能 1/1 100%|会计基本假设 1/2 50%|会计信息质量要求 0/1 0%|", knowledgeRows(g));
	}

	@Test
	public void rateIsRoundedAndTimeUsedIsWholeMinutes() throws Exception {
		GradeActivity g = handIn(4, 150, "ABC", "A", "A", "B");
		// Paper 41 has 3 of 5 right, which gives 60, and 2/3 shows as 67% because 66.7 rounds up.
		assertEquals("60", text(g, R.id.all_galv));
		assertEquals("会计基本假设 1/1 100%|会计要素 2/3 67%|会计信息质量要求 0/1 0%|", knowledgeRows(g));
		assertEquals("答题用时：2分钟", text(g, R.id.textView_grade_answer_time));
	}

	@Test
	public void allAnalysisShowsEveryQuestionAndBackReturnsToTheGrade() throws Exception {
		GradeActivity g = handIn(1, 0, "A", "AB", "B");
		AnalysisActivity a = open(g, g.findViewById(R.id.button_grade_all_analysis));
		assertEquals("全部解析\n" + Q[0] + Q[1] + Q[2] + Q[3], analysis(a));
		TestBackend.click(a, R.id.analysis_back);
		assertTrue(a.isFinishing());
		assertFalse(g.isFinishing());
		// The fetched analysis stays in GradeActivity's static holder, with all four questions,
		// after the analysis screen closes.
		assertEquals(4, GradeActivity.getAnalysisData().getData().size());
	}

	@Test
	public void wrongAnalysisShowsOnlyTheWrongQuestions() throws Exception {
		GradeActivity g = handIn(1, 0, "A", "AB", "B");
		// Only questions 2 and 4 appear: the wrong one and the unanswered one.
		assertEquals("错题解析\n" + Q[1] + Q[3], analysis(open(g, g.findViewById(R.id.button_grade_analysis))));
	}

	@Test
	public void knowledgeRowShowsThatPointAndThePaperIsFetchedOnce() throws Exception {
		GradeActivity g = handIn(1, 0, "A", "AB", "B");
		ViewGroup rows = g.findViewById(R.id.layout_grade_item);
		AnalysisActivity a = open(g, rows.getChildAt(1));
		assertEquals("会计基本假设\n" + Q[1] + Q[2], analysis(a));
		a.onBackPressed();
		AnalysisData kept = GradeActivity.getAnalysisData();
		assertEquals("会计职能\n" + Q[0], analysis(open(g, rows.getChildAt(0))));
		// Opening a second row reuses the same AnalysisData object, so the paper is fetched once.
		assertSame(kept, GradeActivity.getAnalysisData());
	}

	@Test
	public void shareOffersTheScoreThroughTheChooser() throws Exception {
		GradeActivity g = handIn(1, 0, "A", "AB", "B");
		TestBackend.click(g, R.id.imageButton_grade_user);
		Intent chooser = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text carries right/total, here 2/4.
		assertEquals("我答对了2/4题", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
