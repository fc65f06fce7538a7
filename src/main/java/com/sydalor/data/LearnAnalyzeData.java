package com.sydalor.data;

/**
 * Study statistics: a total, three counts and a right rate for each count, all stored as strings
 * with getters and setters only.
 */
public class LearnAnalyzeData {
	private String total;
	/**
	 * Each count pairs with the field of the same name plus RightRate; e.g. realNum goes with
	 * realNumRightRate.
	 */
	private String noRealNoPayNum;
	private String realNum;
	private String payNum;
	/**
	 * Rates are kept as the given text; no format or range is enforced here.
	 */
	private String noRealNoPayNumRightRate;
	private String realNumRightRate;
	private String payNumRightRate;

	public String getTotal() { return total; }
	public void setTotal(String total) { this.total = total; }
	public String getNoRealNoPayNum() { return noRealNoPayNum; }
	public void setNoRealNoPayNum(String noRealNoPayNum) { this.noRealNoPayNum = noRealNoPayNum; }
	public String getRealNum() { return realNum; }
	public void setRealNum(String realNum) { this.realNum = realNum; }
	public String getPayNum() { return payNum; }
	public void setPayNum(String payNum) { this.payNum = payNum; }
	public String getNoRealNoPayNumRightRate() { return noRealNoPayNumRightRate; }
	public void setNoRealNoPayNumRightRate(String noRealNoPayNumRightRate) { this.noRealNoPayNumRightRate = noRealNoPayNumRightRate; }
	public String getRealNumRightRate() { return realNumRightRate; }
	public void setRealNumRightRate(String realNumRightRate) { this.realNumRightRate = realNumRightRate; }
	public String getPayNumRightRate() { return payNumRightRate; }
	public void setPayNumRightRate(String payNumRightRate) { this.payNumRightRate = payNumRightRate; }
}
