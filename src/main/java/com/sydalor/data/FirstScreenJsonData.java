/*
 * Holder for one subject entry. Its id and name can be read back, while its four exam and
 * application time strings have only setters here.
 */
package com.sydalor.data;

public class FirstScreenJsonData {
	private String subjectId;
	private String subjectName;
	/**
	 * Times are kept as the given strings; no parsing or checking happens in this class.
	 */
	private String examStartTime;
	private String examEndTime;
	private String applyStartTime;
	private String applyEndTime;

	public String getSubjectId() { return subjectId; }
	public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
	public String getSubjectName() { return subjectName; }
	public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
	public void setExamStartTime(String examStartTime) { this.examStartTime = examStartTime; }
	public void setExamEndTime(String examEndTime) { this.examEndTime = examEndTime; }
	public void setApplyStartTime(String applyStartTime) { this.applyStartTime = applyStartTime; }
	public void setApplyEndTime(String applyEndTime) { this.applyEndTime = applyEndTime; }
}
