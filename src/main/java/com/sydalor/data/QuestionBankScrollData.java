package com.sydalor.data;

import java.util.List;
import java.util.Map;

/**
 * Wraps a list of string-keyed maps; this class fixes no keys.
 */
public class QuestionBankScrollData {
	private List<Map<String, String>> data;

	public List<Map<String, String>> getData() { return data; }
	public void setData(List<Map<String, String>> data) { this.data = data; }
}
