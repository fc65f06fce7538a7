/*
 * One question with its options, the correct answer, the analysis, the customer's answer and
 * related ids. Every field is a string or list and stays null until set. AnalysisActivity calls
 * methods directly on customerAnswer, materialType, answer and knowledge. Those fields must
 * therefore be non-null on questions that screen shows.
 */
package com.sydalor.data;

import java.util.List;

public class QuestionsDataInfo {
	private String id;
	private String examQuestionid;
	private String markId;
	private String examQuestionType;
	private String examQuestionTitle;
	/**
	 * A non-empty value makes AnalysisActivity put material above the title.
	 */
	private String materialType;
	private String material;
	private String imgUrl;
	/**
	 * Options in the order given; this class does not check them against answer.
	 */
	private List<QuestionsDataOptions> options;
	/**
	 * Compared with customerAnswer by exact string equality to decide a wrong answer, so e.g. "AB"
	 * and "BA" count as different.
	 */
	private String answer;
	private String analysis;
	private String analysisImg;
	/**
	 * Matched exactly against the chosen knowledge name in AnalysisActivity's knowledge mode.
	 */
	private String knowledge;
	private String errorRate;
	/**
	 * An empty string means unanswered: it is displayed as not answered and counts as wrong
	 * whenever answer is non-empty.
	 */
	private String customerAnswer;
	private String paperResultType;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getExamQuestionid() { return examQuestionid; }
	public void setExamQuestionid(String examQuestionid) { this.examQuestionid = examQuestionid; }
	public String getMarkId() { return markId; }
	public void setMarkId(String markId) { this.markId = markId; }
	public String getExamQuestionType() { return examQuestionType; }
	public void setExamQuestionType(String examQuestionType) { this.examQuestionType = examQuestionType; }
	public String getExamQuestionTitle() { return examQuestionTitle; }
	public void setExamQuestionTitle(String examQuestionTitle) { this.examQuestionTitle = examQuestionTitle; }
	public String getMaterialType() { return materialType; }
	public void setMaterialType(String materialType) { this.materialType = materialType; }
	public String getMaterial() { return material; }
	public void setMaterial(String material) { this.material = material; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public List<QuestionsDataOptions> getOptions() { return options; }
	public void setOptions(List<QuestionsDataOptions> options) { this.options = options; }
	public String getAnswer() { return answer; }
	public void setAnswer(String answer) { this.answer = answer; }
	public String getAnalysis() { return analysis; }
	public void setAnalysis(String analysis) { this.analysis = analysis; }
	public String getAnalysisImg() { return analysisImg; }
	public void setAnalysisImg(String analysisImg) { this.analysisImg = analysisImg; }
	public String getKnowledge() { return knowledge; }
	public void setKnowledge(String knowledge) { this.knowledge = knowledge; }
	public String getErrorRate() { return errorRate; }
	public void setErrorRate(String errorRate) { this.errorRate = errorRate; }
	public String getCustomerAnswer() { return customerAnswer; }
	public void setCustomerAnswer(String customerAnswer) { this.customerAnswer = customerAnswer; }
	public String getPaperResultType() { return paperResultType; }
	public void setPaperResultType(String paperResultType) { this.paperResultType = paperResultType; }
}
