package com.sydalor.data;

/**
 * Score summary of one paper, with counts, an end date and a time, all kept as strings.
 */
public class GradeDataPaper {
	/**
	 * Counts are strings here, unlike the Integer counts in GradeDataKnowledges, so any arithmetic
	 * needs parsing first.
	 */
	private String rightNum;
	private String totalNum;
	private String endDate;
	private String realTime;

	public String getRightNum() { return rightNum; }
	public void setRightNum(String rightNum) { this.rightNum = rightNum; }
	public String getTotalNum() { return totalNum; }
	public void setTotalNum(String totalNum) { this.totalNum = totalNum; }
	public String getEndDate() { return endDate; }
	public void setEndDate(String endDate) { this.endDate = endDate; }
	public String getRealTime() { return realTime; }
	public void setRealTime(String realTime) { this.realTime = realTime; }
}
