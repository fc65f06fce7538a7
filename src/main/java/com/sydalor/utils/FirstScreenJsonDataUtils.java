/*
 * Parses a top-level JSON array string into first-screen subject records, one per element, copying
 * six string fields from each.
 */
package com.sydalor.utils;

import com.sydalor.data.FirstScreenJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstScreenJsonDataUtils {
	public static List<FirstScreenJsonData> parseJson(String jsonString) {
		List<FirstScreenJsonData> list = new ArrayList<FirstScreenJsonData>();
		JSONArray jsonArray;
		try {
			// The input must be a bare JSON array; an object string throws JSONException.
			jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				FirstScreenJsonData data = new FirstScreenJsonData();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				data.setSubjectId(obj.getString("id"));
				data.setSubjectName(obj.getString("subjectName"));
				data.setExamStartTime(obj.getString("examStartTime"));
				data.setExamEndTime(obj.getString("examEndTime"));
				data.setApplyStartTime(obj.getString("applyStartTime"));
				data.setApplyEndTime(obj.getString("applyEndTime"));
				list.add(data);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// After a JSONException the list is still returned, holding the elements added before the
		// failure, or empty if the string itself failed to parse.
		return list;
	}

}
