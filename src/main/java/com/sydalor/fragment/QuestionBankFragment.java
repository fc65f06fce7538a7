/*
 * Shows the question bank for one of four tabs chosen by number. Tab 0 lists each chapter's
 * sections, tabs 1 and 3 list papers of type 2 or 4, and tab 2 hides the list and embeds
 * QuestionBankScroll. For the list tabs a background task posts the customer and subject ids and
 * flattens the JSON reply into rows of display text plus two ids. onPostExecute then swaps those
 * rows in and builds a simple text adapter. Tapping a row writes ids and a question type into
 * CustomerInfo and then opens QuestionsActivity.
 */
package com.sydalor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydalor.activity.QuestionsActivity;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库：0 章节练习，1 历年真题，2 智能组卷，3 考前押题
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends Fragment {
	/**
	 * Supplied by the creator and used for the dialog, the adapter and the intents; the
	 * no-argument constructor leaves it null.
	 */
	private Context context;
	/**
	 * Tab index; any value other than 0 and 2 takes the paper path.
	 */
	private int number;
	private ListView listView;
	private ProgressDialogLoader loader;
	// 每行：显示文字，章节ID/试卷ID，小节ID/未交卷的resultId
	private List<String[]> rows = new ArrayList<String[]>();

	public QuestionBankFragment() {
		super();
	}

	public QuestionBankFragment(Context context, int number) {
		super();
		this.context = context;
		this.number = number;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.question_bank_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.question_bank_list);
		// Returns early, so this tab gets no task, dialog or click listener.
		if (number == 2) {
			// 智能组卷
			listView.setVisibility(View.GONE);
			// The static flag is set before the child fragment is added.
			QuestionBankScroll.setLoadScroll(true);
			getChildFragmentManager().beginTransaction().add(R.id.question_bank_container, new QuestionBankScroll()).commit();
			return view;
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Position indexes rows directly, which works because the adapter's names are
				// built from the same rows in the same order.
				String[] row = rows.get(position);
				if (number == 0) {
					CustomerInfo.setQuestionsType(1);
					CustomerInfo.setChapterId(row[1]);
					CustomerInfo.setLeafId(row[2]);
				} else {
					CustomerInfo.setPaperId(row[1]);
					// 有未交卷的记录时继续该试卷
					CustomerInfo.setQuestionsType(row[2].length() > 0 ? 8 : number == 1 ? 2 : 4);
				}
				startActivity(new Intent(context, QuestionsActivity.class));
			}
		});
		loader = new ProgressDialogLoader(context);
		loader.showProgressDialog();
		new QuestionBankAsyncTask().execute();
		return view;
	}

	class QuestionBankAsyncTask extends AsyncTask<Void, Void, List<String[]>> {
		@Override
		protected List<String[]> doInBackground(Void... params) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("customerId", CustomerInfo.getCustomerId());
			data.put("subjectId", CustomerInfo.getSubjectId());
			if (number != 0) {
				// Tab 1 sends type "2"; every other paper tab sends "4".
				data.put("type", number == 1 ? "2" : "4");
			}
			String result = RequestUrl.sendData(number == 0 ? GlobalProperty.chapterList : GlobalProperty.paperList, data);
			List<String[]> list = new ArrayList<String[]>();
			try {
				JSONArray array = new JSONArray(ParseJsonUtils.parseJson(result).getData());
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					if (number == 0) {
						// Each chapter adds one row per section and none of its own; e.g. chapter
						// "C" with section "L" of 12 questions gives the text "C - L (12题)".
						JSONArray leafs = o.getJSONArray("leafs");
						for (int j = 0; j < leafs.length(); j++) {
							JSONObject leaf = leafs.getJSONObject(j);
							list.add(new String[] { o.getString("chapterName") + " - " + leaf.getString("leafName") + " (" + leaf.getString("total") + "题)", o.getString("chapterId"), leaf.getString("leafId") });
						}
					} else {
						// optString gives an empty string when resultId is missing, which the
						// click handler reads as no unfinished attempt.
						list.add(new String[] { o.getString("paperName"), o.getString("paperId"), o.optString("resultId") });
					}
				}
			} catch (Exception e) {
				// 网络异常或无数据：列表为空
			}
			// If parsing fails part way, the rows added before the error are still returned, since
			// list is filled item by item.
			return list;
		}

		@Override
		protected void onPostExecute(List<String[]> result) {
			super.onPostExecute(result);
			// rows is replaced on the main thread before the adapter is set, so clicks always
			// index the new list.
			rows = result;
			List<String> names = new ArrayList<String>();
			for (String[] row : result) {
				names.add(row[0]);
			}
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
			loader.dismissProgressDialog();
		}
	}
}
