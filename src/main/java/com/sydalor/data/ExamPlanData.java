/*
 * Setter-only holder for an exam name and two time strings; the class exposes no getters.
 */
package com.sydalor.data;

public class ExamPlanData {
	private String examName;
	private String examStartTime;
	private String applyStartTime;

	public void setExamName(String examName) { this.examName = examName; }
	public void setExamStartTime(String examStartTime) { this.examStartTime = examStartTime; }
	public void setApplyStartTime(String applyStartTime) { this.applyStartTime = applyStartTime; }
}
