/*
 * Builds GradeData from a reply that holds a paper object and a knowledges array. The paper's four
 * fields are kept as strings, while each knowledge's rightNum and totalNum are read as ints. Any
 * missing field or wrong type makes the whole parse return null instead of a partial result.
 */
package com.sydalor.utils;

import com.sydalor.data.GradeData;
import com.sydalor.data.GradeDataKnowledges;
import com.sydalor.data.GradeDataPaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析成绩数据（试卷成绩和各知识点的对错数）
 */
public class GradeJsonDataUtils {
	public static GradeData parseJson(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			JSONObject p = obj.getJSONObject("paper");
			GradeDataPaper paper = new GradeDataPaper();
			// getString coerces a number to text, so a rightNum of 2 is stored as "2".
			paper.setRightNum(p.getString("rightNum"));
			paper.setTotalNum(p.getString("totalNum"));
			paper.setEndDate(p.getString("endDate"));
			paper.setRealTime(p.getString("realTime"));
			List<GradeDataKnowledges> list = new ArrayList<GradeDataKnowledges>();
			JSONArray jsonArray = obj.getJSONArray("knowledges");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject k = jsonArray.getJSONObject(i);
				GradeDataKnowledges gk = new GradeDataKnowledges();
				gk.setKnowledge(k.getString("knowledge"));
				// getInt also accepts a numeric string such as "3", but a non-numeric value throws
				// and the method returns null.
				gk.setRightNum(k.getInt("rightNum"));
				gk.setTotalNum(k.getInt("totalNum"));
				list.add(gk);
			}
			GradeData data = new GradeData();
			data.setPaper(paper);
			data.setKnowledges(list);
			return data;
		} catch (JSONException e) {
			return null;
		}
	}
}
