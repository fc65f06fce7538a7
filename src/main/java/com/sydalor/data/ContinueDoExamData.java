/*
 * Plain holder for continuing an unfinished paper: a result id, the questions, a time string, a
 * result type and a record location. It has getters and setters and no logic.
 */
package com.sydalor.data;

import java.util.List;

public class ContinueDoExamData {
	private String paperResultId;
	/**
	 * Uses the same QuestionsDataInfo type that the analysis screen lists.
	 */
	private List<QuestionsDataInfo> paperResult;
	private String realTime;
	private String paperResultType;
	/**
	 * A primitive int, so it reads 0 until it is set, never null.
	 */
	private int recordLocation;

	public String getPaperResultId() { return paperResultId; }
	public void setPaperResultId(String paperResultId) { this.paperResultId = paperResultId; }
	public List<QuestionsDataInfo> getPaperResult() { return paperResult; }
	public void setPaperResult(List<QuestionsDataInfo> paperResult) { this.paperResult = paperResult; }
	public String getRealTime() { return realTime; }
	public void setRealTime(String realTime) { this.realTime = realTime; }
	public String getPaperResultType() { return paperResultType; }
	public void setPaperResultType(String paperResultType) { this.paperResultType = paperResultType; }
	public int getRecordLocation() { return recordLocation; }
	public void setRecordLocation(int recordLocation) { this.recordLocation = recordLocation; }
}
