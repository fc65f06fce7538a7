/*
 * Process-wide static state that passes the logged-in user, the chosen subject and the current
 * paper or chapter between screens. Nothing here is persisted, so values last only as long as the
 * process. Screens write fields before starting the next screen; e.g. QuestionBankFragment sets
 * the paper id and question type before opening QuestionsActivity. AnalysisActivity reads the
 * three analysis flags once and then clears all three.
 */
package com.sydalor.global;

/*
 * 当前用户和当前试卷的信息
 */
public class CustomerInfo {
	/**
	 * Set to true after a successful registration or password reset.
	 */
	private static boolean loginMode;
	/**
	 * Fixed default with no setter; every registration or reset request sends it.
	 */
	private static String categoryId = "43";
	private static String customerId;
	private static String categoryName;
	private static String subjectId;
	private static String examQuestionId;
	private static String paperResultId;
	private static String chapterId;
	private static String leafId;
	private static String paperId;
	private static String scrollTerms;
	private static String showGradeType;
	/**
	 * Plain int with no range check; the shown code sets 1, 2, 4, 7 or 8.
	 */
	private static int questionsType;
	private static boolean finish;
	/**
	 * AnalysisActivity tests this flag first, ahead of the wrong-answer and knowledge flags, and
	 * then resets all three to false.
	 */
	private static boolean allErrorTopicAnalysisFlag;
	private static boolean errorTopicAnalysisFlag;
	private static boolean knowledgeFlag;

	public static boolean isLoginMode() { return loginMode; }
	public static void setLoginMode(boolean loginMode) { CustomerInfo.loginMode = loginMode; }
	public static String getCategoryId() { return categoryId; }
	public static String getCustomerId() { return customerId; }
	public static void setCustomerId(String customerId) { CustomerInfo.customerId = customerId; }
	public static String getCategoryName() { return categoryName; }
	public static void setCategoryName(String categoryName) { CustomerInfo.categoryName = categoryName; }
	public static String getSubjectId() { return subjectId; }
	public static void setSubjectId(String subjectId) { CustomerInfo.subjectId = subjectId; }
	public static String getExamQuestionId() { return examQuestionId; }
	public static void setExamQuestionId(String examQuestionId) { CustomerInfo.examQuestionId = examQuestionId; }
	public static String getPaperResultId() { return paperResultId; }
	public static void setPaperResultId(String paperResultId) { CustomerInfo.paperResultId = paperResultId; }
	public static String getChapterId() { return chapterId; }
	public static void setChapterId(String chapterId) { CustomerInfo.chapterId = chapterId; }
	public static String getLeafId() { return leafId; }
	public static void setLeafId(String leafId) { CustomerInfo.leafId = leafId; }
	public static String getPaperId() { return paperId; }
	public static void setPaperId(String paperId) { CustomerInfo.paperId = paperId; }
	public static String getScrollTerms() { return scrollTerms; }
	public static void setScrollTerms(String scrollTerms) { CustomerInfo.scrollTerms = scrollTerms; }
	public static String getShowGradeType() { return showGradeType; }
	public static void setShowGradeType(String showGradeType) { CustomerInfo.showGradeType = showGradeType; }
	public static int getQuestionsType() { return questionsType; }
	public static void setQuestionsType(int questionsType) { CustomerInfo.questionsType = questionsType; }
	public static boolean isFinish() { return finish; }
	public static void setFinish(boolean finish) { CustomerInfo.finish = finish; }
	public static boolean isAllErrorTopicAnalysisFlag() { return allErrorTopicAnalysisFlag; }
	public static void setAllErrorTopicAnalysisFlag(boolean allErrorTopicAnalysisFlag) { CustomerInfo.allErrorTopicAnalysisFlag = allErrorTopicAnalysisFlag; }
	public static boolean isErrorTopicAnalysisFlag() { return errorTopicAnalysisFlag; }
	public static void setErrorTopicAnalysisFlag(boolean errorTopicAnalysisFlag) { CustomerInfo.errorTopicAnalysisFlag = errorTopicAnalysisFlag; }
	public static boolean isKnowledgeFlag() { return knowledgeFlag; }
	public static void setKnowledgeFlag(boolean knowledgeFlag) { CustomerInfo.knowledgeFlag = knowledgeFlag; }
}
