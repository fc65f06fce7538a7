/*
 * Static helpers that build the views of an answer option in code and restore earlier picks from
 * QuestionsActivity.questionsAnswerMap, keyed by question id. The button factories make
 * non-clickable buttons whose checked state is set from code. The two initSelect methods only ever
 * check a button and turn its option text white; they never clear it.
 */
package com.sydalor.method;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydalor.activity.QuestionsActivity;
import com.xuea.categoryId_43.R;

/**
 * 类说明：QuestionsViewPager
 * 
 */
public class QuestionsViewPagerControl {

	/**
	 * 
	 * 方法说明：初始化FrameLayout
	 * 
	 * @param context上下文
	 * @return 返回FrameLayout
	 */
	public static FrameLayout initFrameLayout(Context context) {
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		return frameLayout;
	}

	/**
	 * 方法说明：初始化LinearLayout
	 * 
	 * @param context上下文
	 * @return 返回LinearLayout
	 */

	public static LinearLayout initLinearLayout(Context context, int layoutWidth, int layoutHeight) {
		LinearLayout linearLayout = new LinearLayout(context);
		// Width and height are passed straight through, so callers may give pixel sizes or the
		// MATCH_PARENT and WRAP_CONTENT constants.
		linearLayout.setLayoutParams(new LayoutParams(layoutWidth, layoutHeight));
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		return linearLayout;

	}

	/**
	 * 方法说明：初始化TextView
	 * 
	 * @param context上下文
	 * @return 返回TextView
	 */
	public static TextView initTextView(Context context, String option) {
		TextView textView = new TextView(context);
		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		textView.setText(option);
		// Size 18 in scaled pixels, the unit setTextSize uses when given one argument.
		textView.setTextSize(18.0f);
		textView.setTextColor(context.getResources().getColor(R.color.blue));
		return textView;

	}

	/**
	 * 方法说明：初始化RadioButton
	 * 
	 * @param context上下文
	 * @return 返回RadioButton
	 */
	public static RadioButton initRadioButton(Context context) {
		RadioButton radioButton = new RadioButton(context);
		radioButton.setButtonDrawable(R.drawable.error_recognition_radiobutton_son);
		radioButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// Taps do not toggle the button; its check state comes from code such as
		// initSelectRadioButton.
		radioButton.setClickable(false);
		return radioButton;

	}

	/**
	 * 方法说明：初始化CheckBox
	 * 
	 * @param context上下文
	 * @return 返回CheckBox
	 */
	public static CheckBox initCheckBox(Context context) {
		CheckBox check = new CheckBox(context);
		check.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		check.setButtonDrawable(R.drawable.question_bank_scroll_fragment_dialog_checkbox);
		check.setClickable(false);
		return check;
	}

	/**
	 * 方法说明：初始化选中多选按钮
	 * 
	 * @param 题目ID
	 *            questionId
	 * @param CheckBox
	 *            checkBox
	 * @param 选项
	 *            option
	 */
	public static void initSelectCheckBox(String questionId, CheckBox checkBox,
			TextView option) {
		// A null or empty saved answer leaves the box as it is.
		String answer = QuestionsActivity.questionsAnswerMap.get(questionId);
		if (answer != null && !answer.equals("")) {
			String optionCache = option.getText().toString();
			// Multiple-choice answers are matched by substring: a saved answer "AC" checks options
			// "A" and "C" but not "B", whose indexOf is -1.
			int indexString = answer.indexOf(optionCache);
			if (indexString >= 0) {
				checkBox.setChecked(true);
				option.setTextColor(Color.WHITE);
			}
		}

	}

	/**
	 * 方法说明：初始化选中单选按钮
	 * 
	 * @param 题目ID
	 * @param RadioButton
	 * @param 选项
	 * @param 第几个选项
	 */
	public static void initSelectRadioButton(String questionId, RadioButton radioButton,
			TextView option, int group) {
		String answer = QuestionsActivity.questionsAnswerMap.get(questionId);
		if (answer != null && !answer.equals("")) {
			// The option text must equal the whole saved answer and group must equal the button's
			// id, e.g. answer "B" checks the option whose text is "B" only when it is in the
			// matching group.
			if (option.getText().toString().equals(answer) && group == radioButton.getId()) {
				radioButton.setChecked(true);
				option.setTextColor(Color.WHITE);
			}
		}
	}
}
