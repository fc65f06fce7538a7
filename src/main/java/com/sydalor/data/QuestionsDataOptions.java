package com.sydalor.data;

/**
 * One answer option: a name, its text and an image address, all strings that stay null until set.
 */
public class QuestionsDataOptions {
	private String examQuestionOptionName;
	private String examQuestionOptionTitle;
	private String imgUrl;

	public String getExamQuestionOptionName() { return examQuestionOptionName; }
	public void setExamQuestionOptionName(String examQuestionOptionName) { this.examQuestionOptionName = examQuestionOptionName; }
	public String getExamQuestionOptionTitle() { return examQuestionOptionTitle; }
	public void setExamQuestionOptionTitle(String examQuestionOptionTitle) { this.examQuestionOptionTitle = examQuestionOptionTitle; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}
