/*
 * Builds a question-filter screen from three checkbox groups (type, difficulty, error) and
 * launches QuestionsActivity with the selection. onCreateView inflates the layout and looks up the
 * views, may then load data, and finally wires the listeners. A load starts a background request
 * for question-type data and resets the three term buffers to "0_". Every checkbox change rebuilds
 * the three buffers. Either button joins them into one terms string, stores it in CustomerInfo and
 * starts the next activity. The static isLoadScroll flag, set after a launch, makes the next view
 * creation load again.
 */
package com.sydalor.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sydalor.activity.CompositeActivity;
import com.sydalor.activity.QuestionsActivity;
import com.sydalor.data.QuestionBankScrollData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.NetworkInfoUtils;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.QuestionBankScrollJsonDataUtils;
import com.xuea.categoryId_43.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionBankScroll extends Fragment
{
	private View view;
	// 题型
	private Button button_generate_standard, btn_generate_quiz;
	private CheckBox type_checkBox1, type_checkBox2, type_checkBox3, type_checkBox4;
	// 难度
	private CheckBox difficulty_checkBox1, difficulty_checkBox2, difficulty_checkBox3, difficulty_checkBox4;
	// 错误率
	private CheckBox error_checkBox1, error_checkBox2, error_checkBox3;
	// 题目类型列表集合
	private List<Map<String, String>> datas;
	private Intent intent;
	/**
	 * Static, so it is shared by all instances of this fragment. onCreateView clears it when it
	 * triggers a load, and either button sets it true after a launch.
	 */
	private static boolean isLoadScroll;
	/**
	 * Each buffer holds one code ending in an underscore, such as "0_" or "2_". They stay null
	 * until initDatas runs, and onCreateView relies on that to detect a new instance.
	 */
	private StringBuffer termsType, termsDifficulty, termsError;
	private ProgressDialogLoader loader;
	private String subjectId;

	public static boolean isLoadScroll()
	{
		return isLoadScroll;
	}

	public static void setLoadScroll(boolean isLoadScroll)
	{
		QuestionBankScroll.isLoadScroll = isLoadScroll;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.question_bank_scroll_fragment, container, false);
		initViews();
		// The flag is cleared before loading so that the load runs once per setting. A new instance
		// (first created or re-created with the flag already cleared) loads too, as it has no terms.
		if (isLoadScroll() || termsType == null)
		{
			setLoadScroll(false);
			initDatas();
		}
		initOnClick();
		return view;
	}

	private void initOnClick()
	{
		CheckedChangeListener checkedChangeListener = new CheckedChangeListener();
		ClickListener clickListener = new ClickListener();

		btn_generate_quiz.setOnClickListener(clickListener);
		button_generate_standard.setOnClickListener(clickListener);

		type_checkBox1.setOnCheckedChangeListener(checkedChangeListener);
		type_checkBox2.setOnCheckedChangeListener(checkedChangeListener);
		type_checkBox3.setOnCheckedChangeListener(checkedChangeListener);
		type_checkBox4.setOnCheckedChangeListener(checkedChangeListener);

		error_checkBox1.setOnCheckedChangeListener(checkedChangeListener);
		error_checkBox2.setOnCheckedChangeListener(checkedChangeListener);
		error_checkBox3.setOnCheckedChangeListener(checkedChangeListener);

		difficulty_checkBox1.setOnCheckedChangeListener(checkedChangeListener);
		difficulty_checkBox2.setOnCheckedChangeListener(checkedChangeListener);
		difficulty_checkBox3.setOnCheckedChangeListener(checkedChangeListener);
		difficulty_checkBox4.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Recomputes all three codes from the current box states, whichever box fired. In each group
	 * box 1 means no filter. If some later boxes are checked, the first checked one in order wins
	 * and box 1 is unchecked. If none or all of them are checked, the code is "0_" and box 1 is
	 * checked again. Box 1 shares this listener, so setChecked on it re-enters this method when
	 * its state changes, and the codes are recomputed from the same states.
	 */
	class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if (error_checkBox2.isChecked() || error_checkBox3.isChecked())
			{
				termsError.setLength(0);
				if (error_checkBox2.isChecked())
				{
					termsError.append("1_");
				}
				else
				{
					// Reached only when box 3 is checked without box 2, since box 2 is tested
					// first.
					termsError.append("2_");
				}
				error_checkBox1.setFocusable(true);
				error_checkBox1.setChecked(false);
			}
			if (!error_checkBox2.isChecked() && !error_checkBox3.isChecked())
			{
				termsError.setLength(0);
				error_checkBox1.setChecked(true);
				error_checkBox1.setFocusable(true);
				termsError.append("0_");
			}

			// With both error boxes checked the filter is dropped. The first block has already
			// written "1_", and this block overwrites it.
			if (error_checkBox2.isChecked() && error_checkBox3.isChecked())
			{
				termsError.setLength(0);
				termsError.append("0_");
				error_checkBox1.setChecked(true);
				error_checkBox1.setFocusable(true);
			}

			if (difficulty_checkBox2.isChecked() || difficulty_checkBox3.isChecked() || difficulty_checkBox4.isChecked())
			{
				termsDifficulty.setLength(0);
				if (difficulty_checkBox2.isChecked())
				{
					termsDifficulty.append("1_");
				}
				else if (difficulty_checkBox3.isChecked())
				{
					// Example: boxes 3 and 4 checked gives "2_", because box 3 is tested before
					// box 4.
					termsDifficulty.append("2_");
				}
				else
				{
					termsDifficulty.append("3_");
				}
				difficulty_checkBox1.setChecked(false);
				difficulty_checkBox1.setFocusable(false);
			}
			if (!difficulty_checkBox2.isChecked() && !difficulty_checkBox3.isChecked() && !difficulty_checkBox4.isChecked())
			{
				termsDifficulty.setLength(0);
				difficulty_checkBox1.setChecked(true);
				difficulty_checkBox1.setFocusable(true);
				termsDifficulty.append("0_");
			}

			// All three specific levels checked counts as no filter, so box 1 is checked again
			// after the first block unchecked it.
			if (difficulty_checkBox2.isChecked() && difficulty_checkBox3.isChecked() && difficulty_checkBox4.isChecked())
			{
				termsDifficulty.setLength(0);
				termsDifficulty.append("0_");
				difficulty_checkBox1.setChecked(true);
				difficulty_checkBox1.setFocusable(true);
			}

			if (type_checkBox2.isChecked() || type_checkBox3.isChecked() || type_checkBox4.isChecked())
			{
				termsType.setLength(0);
				if (type_checkBox2.isChecked())
				{
					termsType.append("1_");
				}
				else if (type_checkBox3.isChecked())
				{
					termsType.append("2_");
				}
				else
				{
					termsType.append("3_");
				}
				type_checkBox1.setChecked(false);
				type_checkBox1.setFocusable(false);
			}
			if (!type_checkBox2.isChecked() && !type_checkBox3.isChecked() && !type_checkBox4.isChecked())
			{
				termsType.setLength(0);
				type_checkBox1.setChecked(true);
				type_checkBox1.setFocusable(true);
				termsType.append("0_");
			}

			if (type_checkBox2.isChecked() && type_checkBox3.isChecked() && type_checkBox4.isChecked())
			{
				termsType.setLength(0);
				termsType.append("0_");
				type_checkBox1.setChecked(true);
				type_checkBox1.setFocusable(true);
			}
		}
	}

	class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
			case R.id.button_generate_quiz:
				if (NetworkInfoUtils.checkNetState(getActivity()))
				{
					// Each buffer already ends with "_", so the added separators double up: the
					// defaults give "0__0__0__30". This button differs from the other only in the
					// final "30" versus "50".
					CustomerInfo.setScrollTerms(termsType.toString() + "_" + termsDifficulty.toString() + "_" + termsError.toString() + "_" + "30");
					CustomerInfo.setQuestionsType(3);
					intent = new Intent(getActivity(), QuestionsActivity.class);
					startActivity(intent);
					CompositeActivity.setScroll(true);
					// Set after the activity starts, so the next onCreateView of this fragment
					// reloads the data and resets the buffers.
					setLoadScroll(true);
				}
				else
				{
					// Shown instead of launching when checkNetState returns false; CustomerInfo
					// and the load flag stay unchanged.
					new NoContentDialog(getActivity()).showDialog("\u64cd\u4f5c\u5931\u8d25\u6682\u65e0\u7f51\u7edc\u8fde\u63a5");
				}
				break;
			case R.id.button_generate_standard:
				if (NetworkInfoUtils.checkNetState(getActivity()))
				{
					CustomerInfo.setScrollTerms(termsType.toString() + "_" + termsDifficulty.toString() + "_" + termsError.toString() + "_" + "50");
					CustomerInfo.setQuestionsType(3);
					intent = new Intent(getActivity(), QuestionsActivity.class);
					startActivity(intent);
					CompositeActivity.setScroll(true);
					setLoadScroll(true);
				}
				else
				{
					new NoContentDialog(getActivity()).showDialog("\u64cd\u4f5c\u5931\u8d25\u6682\u65e0\u7f51\u7edc\u8fde\u63a5");
				}
				break;
			}
		}
	}

	/**
	 * Shows the progress dialog, which onPostExecute dismisses, then starts the request. The
	 * buffers are created here, and onCreateView calls initOnClick only after this, so no listener
	 * can run while the buffers are null.
	 */
	public void initDatas()
	{
		loader = new ProgressDialogLoader(getActivity());
		loader.showProgressDialog();
		new ScrollExamQuestionTypeAsyncTask().execute();
		termsType = new StringBuffer();
		termsDifficulty = new StringBuffer();
		termsError = new StringBuffer();
		termsType.append("0_");
		termsDifficulty.append("0_");
		termsError.append("0_");
	}

	private void initViews()
	{
		// Must run before initOnClick, which attaches listeners to these fields. findViewById
		// returns null for an ID missing from the inflated layout.
		btn_generate_quiz = (Button) view.findViewById(R.id.button_generate_quiz);
		type_checkBox1 = (CheckBox) view.findViewById(R.id.type_checkBox_1);
		type_checkBox2 = (CheckBox) view.findViewById(R.id.type_checkBox_2);
		type_checkBox3 = (CheckBox) view.findViewById(R.id.type_checkBox_3);
		type_checkBox4 = (CheckBox) view.findViewById(R.id.type_checkBox_4);

		button_generate_standard = (Button) view.findViewById(R.id.button_generate_standard);
		difficulty_checkBox1 = (CheckBox) view.findViewById(R.id.difficulty_checkBox_1);
		difficulty_checkBox2 = (CheckBox) view.findViewById(R.id.difficulty_checkBox_2);
		difficulty_checkBox3 = (CheckBox) view.findViewById(R.id.difficulty_checkBox_3);
		difficulty_checkBox4 = (CheckBox) view.findViewById(R.id.difficulty_checkBox_4);

		error_checkBox1 = (CheckBox) view.findViewById(R.id.error_checkBox_1);
		error_checkBox2 = (CheckBox) view.findViewById(R.id.error_checkBox_2);
		error_checkBox3 = (CheckBox) view.findViewById(R.id.error_checkBox_3);
	}

	public class ScrollExamQuestionTypeAsyncTask extends AsyncTask<String, Void, QuestionBankScrollData>
	{
		@Override
		protected QuestionBankScrollData doInBackground(String... strings)
		{
			// Runs off the main thread. The subject ID is read from CustomerInfo when the request
			// is made and is sent as the only parameter.
			subjectId = CustomerInfo.getSubjectId();
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("subjectId", subjectId);
			String result = RequestUrl.sendData(GlobalProperty.examQuestionType, data);
			// A null response from sendData yields null, which onPostExecute treats as no update.
			if (result != null)
			{
				return QuestionBankScrollJsonDataUtils.parseJson(result);
			}
			else
			{
				return null;
			}
		}

		@Override
		protected void onPostExecute(QuestionBankScrollData data)
		{
			super.onPostExecute(data);
			// On a failed request the previous list stays in datas. The progress dialog is
			// dismissed in both cases.
			if (data != null)
			{
				datas = data.getData();
			}
			loader.dismissProgressDialog();
		}
	}
}
