package com.sydalor.data;

/**
 * One knowledge point's tally of right and total answers.
 */
public class GradeDataKnowledges {
	private String knowledge;
	/**
	 * Boxed Integer, so counts that were never set are null rather than 0, and unboxing them
	 * throws.
	 */
	private Integer rightNum;
	private Integer totalNum;

	public String getKnowledge() { return knowledge; }
	public void setKnowledge(String knowledge) { this.knowledge = knowledge; }
	public Integer getRightNum() { return rightNum; }
	public void setRightNum(Integer rightNum) { this.rightNum = rightNum; }
	public Integer getTotalNum() { return totalNum; }
	public void setTotalNum(Integer totalNum) { this.totalNum = totalNum; }
}
