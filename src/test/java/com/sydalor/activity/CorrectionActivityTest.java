/*
 * Tests the correction form opened from a question: the type dialog, the empty-content and pattern
 * checks, and a successful send that closes the form. Setup signs in through
 * QuestionsActivityTest, and submit reads and dismisses the message dialog through that class's
 * helpers before returning the text.
 */
package com.sydalor.activity;

import static com.sydalor.activity.QuestionsActivityTest.msg;
import static com.sydalor.activity.QuestionsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.sydalor.TestBackend;
import com.sydalor.global.CustomerInfo;
import com.xuea.categoryId_43.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CorrectionActivityTest {
	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		QuestionsActivityTest.signIn(false);
	}

	static String submit(CorrectionActivity c, String s) throws Exception {
		TestBackend.type(c, R.id.editText_correction_content, s);
		TestBackend.click(c, R.id.button_correction_content_submit);
		TestBackend.waitFor(() -> msg() != null);
		String m = msg();
		QuestionsActivityTest.ok();
		return m;
	}

	@Test
	public void correctionOfTheCurrentQuestionIsSent() throws Exception {
		// Marks the first-run hint as seen, so the question pages open directly.
		QuestionsActivityTest.prefs().edit().putString("first", "yes").commit();
		QuestionsActivity a = QuestionsActivityTest.open(1);
		QuestionsActivityTest.go(a, 1);
		// Moving to the second question makes id "2" current, and the correction form then reports
		// on that question.
		assertEquals("2", CustomerInfo.getExamQuestionId());
		TestBackend.click(a, R.id.imageButton_QuestionsMain_correction);
		CorrectionActivity c = TestBackend.next(a, CorrectionActivity.class);
		assertEquals("纠错类型：错误答案", text(c, R.id.textview_correction_type));
		TestBackend.click(c, R.id.textview_correction_type);
		CheckBox box = (CheckBox) c.findViewById(R.id.checkBox_correction_putdown);
		assertTrue(box.isChecked());
		Dialog d = ShadowDialog.getLatestDialog();
		// Picking option 4 and confirming updates the type label, closes the dialog and unticks
		// the putdown box that opening the dialog ticked.
		d.findViewById(R.id.correctionType_radiobutton_4).performClick();
		d.findViewById(R.id.button_dialog_OK).performClick();
		assertEquals("纠错类型:解析错误", text(c, R.id.textview_correction_type));
		assertFalse(box.isChecked() || d.isShowing());
		assertEquals("内容不能为空", submit(c, " "));
		assertFalse(c.isFinishing());
		assertEquals("发送成功", submit(c, "答案应为B"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void patternRefusesShortOrEmojiText() throws Exception {
		CorrectionActivity c = Robolectric.buildActivity(CorrectionActivity.class).setup().get();
		// Two letters and three emoji both fail the pattern with the emoji message, and the field
		// is cleared each time.
		for (String s : new String[] {"ab", "\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00"}) {
			assertEquals("不支持输入表情，请重新输入", submit(c, s));
			assertEquals("", text(c, R.id.editText_correction_content));
		}
		// Three plain letters pass, and so does Chinese text with a space and punctuation; that
		// case uses a new form because a successful send closes the old one.
		assertEquals("发送成功", submit(c, "abc"));
		c = Robolectric.buildActivity(CorrectionActivity.class).setup().get();
		assertEquals("发送成功", submit(c, "答案 应为B，不是“C”。"));
	}
}
