/*
 * Turns a paper reply into QuestionsData; its per-question parsing is also used by
 * ContinueDoExamDataUtils. parseJson needs an int c and reads paperResultId, paperTime and the
 * data array leniently. parseInfos keeps only object elements, and parseInfo fills every question
 * and option field with optString, so absent fields become empty strings instead of aborting. Only
 * null input, unparsable text or a missing c returns null.
 */
package com.sydalor.utils;

import com.sydalor.data.QuestionsData;
import com.sydalor.data.QuestionsDataInfo;
import com.sydalor.data.QuestionsDataOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析组卷返回的整个结果（试题不在data之外的字段：paperResultId、paperTime）
 */
public class QuestionsJsonDataUtils {
	public static QuestionsData parseJson(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			QuestionsData data = new QuestionsData();
			data.setC(obj.getInt("c"));
			data.setPaperResultId(obj.optString("paperResultId"));
			// paperTime falls back to "0", so a missing time reads as zero rather than empty.
			data.setPaperTime(obj.optString("paperTime", "0"));
			// optJSONArray yields null for an absent or non-array data, and parseInfos turns that
			// into an empty list.
			data.setData(parseInfos(obj.optJSONArray("data")));
			return data;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 解析试题列表；没有列表时得到空列表
	 */
	public static List<QuestionsDataInfo> parseInfos(JSONArray jsonArray) {
		List<QuestionsDataInfo> list = new ArrayList<QuestionsDataInfo>();
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			// Elements that are not objects, such as a number, are skipped, so [{...}, 5] yields a
			// single question.
			JSONObject obj = jsonArray.optJSONObject(i);
			if (obj != null) {
				list.add(parseInfo(obj));
			}
		}
		return list;
	}

	/**
	 * 解析一道题（缺少的字段取空串，materialType和customerAnswer不会为null）
	 */
	public static QuestionsDataInfo parseInfo(JSONObject obj) {
		QuestionsDataInfo info = new QuestionsDataInfo();
		info.setId(obj.optString("id"));
		info.setExamQuestionid(obj.optString("examQuestionid"));
		// markId defaults to "-1", not empty, so an absent mark reads as -1.
		info.setMarkId(obj.optString("markId", "-1"));
		info.setExamQuestionType(obj.optString("examQuestionType"));
		info.setExamQuestionTitle(obj.optString("examQuestionTitle"));
		info.setMaterialType(obj.optString("materialType"));
		info.setMaterial(obj.optString("material"));
		info.setImgUrl(obj.optString("imgUrl"));
		info.setAnswer(obj.optString("answer"));
		info.setAnalysis(obj.optString("analysis"));
		info.setAnalysisImg(obj.optString("analysisImg"));
		info.setKnowledge(obj.optString("knowledge"));
		info.setErrorRate(obj.optString("errorRate"));
		info.setCustomerAnswer(obj.optString("customerAnswer"));
		info.setPaperResultType(obj.optString("paperResultType"));
		List<QuestionsDataOptions> options = new ArrayList<QuestionsDataOptions>();
		JSONArray jsonArray = obj.optJSONArray("options");
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject o = jsonArray.optJSONObject(i);
			if (o != null) {
				QuestionsDataOptions option = new QuestionsDataOptions();
				option.setExamQuestionOptionName(o.optString("examQuestionOptionName"));
				option.setExamQuestionOptionTitle(o.optString("examQuestionOptionTitle"));
				option.setImgUrl(o.optString("imgUrl"));
				options.add(option);
			}
		}
		info.setOptions(options);
		return info;
	}
}
