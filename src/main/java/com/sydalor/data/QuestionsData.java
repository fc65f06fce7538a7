package com.sydalor.data;

import java.util.List;

/**
 * A question list together with a status code c, a result id and a time string.
 */
public class QuestionsData {
	/**
	 * A primitive int, so it is 0 until set; ReturnData has a field of the same name that
	 * RegisterActivity compares with 200.
	 */
	private int c;
	private List<QuestionsDataInfo> data;
	private String paperResultId;
	private String paperTime;

	public int getC() { return c; }
	public void setC(int c) { this.c = c; }
	public List<QuestionsDataInfo> getData() { return data; }
	public void setData(List<QuestionsDataInfo> data) { this.data = data; }
	public String getPaperResultId() { return paperResultId; }
	public void setPaperResultId(String paperResultId) { this.paperResultId = paperResultId; }
	public String getPaperTime() { return paperTime; }
	public void setPaperTime(String paperTime) { this.paperTime = paperTime; }
}
