/*
 * Builds each server endpoint as a public static string by appending a path name to one base
 * address.
 */
package com.sydalor.global;

/*
 * 服务器地址
 */
public class GlobalProperty {
	// 后台地址的设置（系统属性backend.url），默认指向本机的后台替身
	public static String base = System.getProperty("backend.url", "http://localhost:8080/");
	/**
	 * Each endpoint is built once when the class initializes, so reassigning base later leaves
	 * them unchanged; base needs a trailing slash because the paths are appended directly.
	 */
	public static String login = base + "login";
	public static String register = base + "register";
	public static String forgetPsw = base + "forgetPsw";
	public static String allSubjectInformation = base + "allSubjectInformation";
	public static String examQuestionType = base + "examQuestionType";
	public static String chapterList = base + "chapterList";
	public static String paperList = base + "paperList";
	public static String makePaper = base + "makePaper";
	public static String markQuestions = base + "markQuestions";
	public static String tempSavePaper = base + "tempSavePaper";
	public static String submitPaper = base + "submitPaper";
	public static String continueDoExam = base + "continueDoExam";
	public static String getExamResultData = base + "getExamResultData";
	public static String paperAnalysis = base + "paperAnalysis";
	public static String analysis = base + "analysis";
	public static String correct = base + "correct";
	public static String changeCustomerPsw = base + "changeCustomerPsw";
}
