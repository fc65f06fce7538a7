/*
 * Reads customerId, which must be present, and an optional categoryName into LoginJsonData. A null
 * string, invalid JSON or an absent customerId returns null; a missing categoryName becomes empty.
 */
package com.sydalor.utils;

import com.sydalor.data.LoginJsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonDataUtils {
	public static LoginJsonData parseJson(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			LoginJsonData data = new LoginJsonData();
			data.setCustomerId(obj.getString("customerId"));
			data.setCategoryName(obj.optString("categoryName"));
			return data;
		} catch (JSONException e) {
			return null;
		}
	}
}
