/*
 * Copies seven fields of the reply into LearnAnalyzeData as strings: the total, three counts and
 * their three right rates. A null input or any missing field returns null. Numeric values are
 * coerced to text, so 50 becomes "50".
 */
package com.sydalor.utils;

import com.sydalor.data.LearnAnalyzeData;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析学习分析数据
 */
public class LearnAnalyzeJsonDataUtils {
	public static LearnAnalyzeData parseJson(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			LearnAnalyzeData data = new LearnAnalyzeData();
			data.setTotal(obj.getString("total"));
			data.setNoRealNoPayNum(obj.getString("noRealNoPayNum"));
			data.setRealNum(obj.getString("realNum"));
			data.setPayNum(obj.getString("payNum"));
			data.setNoRealNoPayNumRightRate(obj.getString("noRealNoPayNumRightRate"));
			data.setRealNumRightRate(obj.getString("realNumRightRate"));
			data.setPayNumRightRate(obj.getString("payNumRightRate"));
			return data;
		} catch (JSONException e) {
			return null;
		}
	}
}
