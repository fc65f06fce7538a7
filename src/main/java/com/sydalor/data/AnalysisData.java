/*
 * Holds one paper's analysis question list; AnalysisActivity caches it on GradeActivity.
 */
package com.sydalor.data;

import java.util.List;

public class AnalysisData {
	private List<QuestionsDataInfo> data;

	public List<QuestionsDataInfo> getData() { return data; }
	public void setData(List<QuestionsDataInfo> data) { this.data = data; }
}
