/*
 * Shows a paper's question analysis as a list in one of three modes: every question, only
 * questions whose customer answer differs from the correct answer, or only questions of one
 * knowledge point. The mode is read once from CustomerInfo flags in onCreate. The question data is
 * cached on GradeActivity. When that cache is empty, an AsyncTask posts the result id and customer
 * id to the paper-analysis endpoint, parses the reply, stores it on GradeActivity and then builds
 * the list. showAnalysis fills shown with indices into infos, and the adapter maps each row back
 * through shown.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalor.data.AnalysisData;
import com.sydalor.data.QuestionsDataInfo;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;
import com.sydalor.utils.QuestionsJsonDataUtils;
import com.xuea.categoryId_43.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷解析：全部解析、错题解析或某个知识点的题目
 */
public class AnalysisActivity extends Activity {
	private ListView listView;
	private ProgressDialogLoader loader;
	// 0 全部解析，1 错题解析，2 知识点
	private int flag;
	/**
	 * Knowledge point name used as the filter in mode 2; it stays null in the other modes.
	 */
	private String knowledge;
	// 显示的题目在整张试卷中的位置
	private List<Integer> shown = new ArrayList<Integer>();
	/**
	 * Full question list of the paper; shown holds indices into it, so both must come from the
	 * same showAnalysis call.
	 */
	private List<QuestionsDataInfo> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_layout);
		listView = (ListView) findViewById(R.id.analysis_list);
		findViewById(R.id.analysis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalysisActivity.this.finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.analysis_title);
		// The flags are tested in this order, so if several are set the first one wins; with none
		// set, flag keeps its default 0 and tv_title is left unchanged.
		if (CustomerInfo.isAllErrorTopicAnalysisFlag()) {
			tv_title.setText("全部解析");
		} else if (CustomerInfo.isErrorTopicAnalysisFlag()) {
			flag = 1;
			tv_title.setText("错题解析");
		} else if (CustomerInfo.isKnowledgeFlag()) {
			flag = 2;
			knowledge = GradeActivity.getAntistop();
			tv_title.setText(knowledge);
		}
		// 标记只用一次
		CustomerInfo.setAllErrorTopicAnalysisFlag(false);
		CustomerInfo.setErrorTopicAnalysisFlag(false);
		CustomerInfo.setKnowledgeFlag(false);
		// Reuses analysis data GradeActivity already holds, so no request or dialog is needed.
		if (GradeActivity.getAnalysisData() != null) {
			showAnalysis();
		} else {
			loader = new ProgressDialogLoader(this);
			loader.showProgressDialog();
			new AnalysisAsyncTask().execute();
		}
	}

	/**
	 * Appends matching indices to shown without clearing it, and runs once per activity instance,
	 * either from onCreate or after the task succeeds.
	 */
	private void showAnalysis() {
		infos = GradeActivity.getAnalysisData().getData();
		for (int i = 0; i < infos.size(); i++) {
			QuestionsDataInfo info = infos.get(i);
			// && binds tighter than ||, so this means: mode 0, or mode 1 with a differing answer,
			// or mode 2 with an equal knowledge name; e.g. in mode 1 a customer answer "A" against
			// answer "B" at index 3 puts 3 into shown, and an empty customer answer counts as
			// wrong whenever the answer is non-empty.
			if (flag == 0 || flag == 1 && !info.getCustomerAnswer().equals(info.getAnswer())
					|| flag == 2 && knowledge.equals(info.getKnowledge())) {
				shown.add(i);
			}
		}
		listView.setAdapter(new AnalysisAdapter());
	}

	// 获取本场考试的试卷分析数据
	class AnalysisAsyncTask extends AsyncTask<Void, Void, List<QuestionsDataInfo>> {
		@Override
		protected List<QuestionsDataInfo> doInBackground(Void... params) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("resultId", CustomerInfo.getPaperResultId());
			data.put("customerId", CustomerInfo.getCustomerId());
			String result = RequestUrl.sendData(GlobalProperty.paperAnalysis, data);
			try {
				// Any failure while reading the reply or parsing it is caught and turned into
				// null, which onPostExecute treats as nothing to show.
				return QuestionsJsonDataUtils.parseInfos(new JSONArray(ParseJsonUtils.parseJson(result).getData()));
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<QuestionsDataInfo> result) {
			super.onPostExecute(result);
			// On null the list never gets an adapter, but the dialog below is still dismissed.
			if (result != null) {
				AnalysisData analysisData = new AnalysisData();
				analysisData.setData(result);
				GradeActivity.setAnalysisData(analysisData);
				showAnalysis();
			}
			loader.dismissProgressDialog();
		}
	}

	class AnalysisAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public Object getItem(int position) {
			// Row p shows paper index shown.get(p); e.g. with shown = [3, 7], row 1 shows the
			// paper's eighth question.
			return infos.get(shown.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row view when the list offers one and inflates only otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(AnalysisActivity.this).inflate(R.layout.analysis_item, parent, false);
			}
			QuestionsDataInfo info = (QuestionsDataInfo) getItem(position);
			String title = info.getExamQuestionTitle();
			// A non-empty material type puts the material above the title, joined with an HTML
			// line break because the title is rendered through Html.fromHtml.
			if (info.getMaterialType().length() > 0) {
				title = info.getMaterial() + "<br/>" + title;
			}
			// An empty customer answer is shown as not answered; the number printed is the paper
			// index plus one, so in the filtered modes numbers can skip, e.g. 4 and 8 for shown =
			// [3, 7].
			String customerAnswer = info.getCustomerAnswer().length() == 0 ? "未作答" : info.getCustomerAnswer();
			((TextView) convertView.findViewById(R.id.analysis_item_title)).setText(Html.fromHtml((shown.get(position) + 1) + ". " + title));
			((TextView) convertView.findViewById(R.id.analysis_item_customer_answer)).setText("你的答案：" + customerAnswer);
			((TextView) convertView.findViewById(R.id.analysis_item_answer)).setText(Html.fromHtml("正确答案：" + info.getAnswer()));
			((TextView) convertView.findViewById(R.id.analysis_item_analysis)).setText(Html.fromHtml("解析：" + info.getAnalysis()));
			((TextView) convertView.findViewById(R.id.analysis_item_knowledge)).setText("知识点：" + info.getKnowledge());
			return convertView;
		}
	}
}
