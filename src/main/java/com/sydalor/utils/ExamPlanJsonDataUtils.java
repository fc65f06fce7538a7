/*
 * Turns a JSON object string into a list of exam plans, read from the array stored under the key
 * the caller names.
 */
package com.sydalor.utils;

import com.sydalor.data.ExamPlanData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析JSON数据并保存到列表
 */

public class ExamPlanJsonDataUtils {
	public static List<ExamPlanData> parseJson(String jsonString, String dataname) {
		List<ExamPlanData> list = new ArrayList<ExamPlanData>();
		JSONArray jsonArray;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Throws JSONException if the key is absent or its value is not an array, which sends
			// control to the catch.
			jsonArray = jsonObject.getJSONArray(dataname);
			for (int i = 0; i < jsonArray.length(); i++) {
				ExamPlanData ed = new ExamPlanData();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				ed.setExamName(obj.getString("examName"));
				ed.setExamStartTime(obj.getString("examStartTime"));
				ed.setApplyStartTime(obj.getString("applyStartTime"));
				list.add(ed);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only after a JSONException, so callers get null rather than a partial list.
		return null;
	}
}
