/*
 * Reads the data array of a whole reply into QuestionBankScrollData as a list of string maps, one
 * per element. Every key of each object is copied, not only name and code. A null input, a missing
 * data array or any element that is not an object makes the method return null.
 */
package com.sydalor.utils;

import com.sydalor.data.QuestionBankScrollData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析智能组卷的题型列表（整个返回结果），每项为 {name, code}
 */
public class QuestionBankScrollJsonDataUtils {
	public static QuestionBankScrollData parseJson(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		try {
			JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("data");
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// getString coerces non-string values, so a code of 3 is stored as "3" and a
					// nested object as its JSON text.
					map.put(key, obj.getString(key));
				}
				list.add(map);
			}
			QuestionBankScrollData data = new QuestionBankScrollData();
			data.setData(list);
			return data;
		} catch (JSONException e) {
			return null;
		}
	}
}
