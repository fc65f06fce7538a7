/*
 * Turns a saved-paper JSON reply into ContinueDoExamData and reuses
 * QuestionsJsonDataUtils.parseInfos for the question array. A null input, or a missing
 * paperResultId or paperResult, returns null. Otherwise realTime defaults to "0", paperResultType
 * to "" and recordLocation to 0.
 */
package com.sydalor.utils;

import com.sydalor.data.ContinueDoExamData;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析继续考试（上次保存的试卷）的数据
 */
public class ContinueDoExamDataUtils {
	public static ContinueDoExamData parseJson(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			ContinueDoExamData data = new ContinueDoExamData();
			data.setPaperResultId(obj.getString("paperResultId"));
			data.setPaperResult(QuestionsJsonDataUtils.parseInfos(obj.getJSONArray("paperResult")));
			data.setRealTime(obj.optString("realTime", "0"));
			data.setPaperResultType(obj.optString("paperResultType"));
			data.setRecordLocation(obj.optInt("recordLocation"));
			return data;
		} catch (JSONException e) {
			return null;
		}
	}
}
