/*
 * Splits the common reply envelope into ReturnData: an int c that must exist, a message m that
 * defaults to empty, and data kept as text. A null input, invalid JSON or a missing c returns
 * null.
 */
package com.sydalor.utils;

import com.sydalor.data.ReturnData;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析服务器返回的公共数据 {c, m, data}
 */
public class ParseJsonUtils {
	public static ReturnData parseJson(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			ReturnData rd = new ReturnData();
			rd.setC(obj.getInt("c"));
			rd.setM(obj.optString("m"));
			// data为对象或数组时取其JSON文本，字符串原样保留
			Object data = obj.opt("data");
			rd.setData(data == null || data == JSONObject.NULL ? null : data.toString());
			return rd;
		} catch (JSONException e) {
			return null;
		}
	}
}
