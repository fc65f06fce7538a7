package com.sydalor.data;

import java.util.List;

/**
 * Pairs one paper's score summary with a per-knowledge breakdown; both are plain references and
 * stay null until set.
 */
public class GradeData {
	private GradeDataPaper paper;
	private List<GradeDataKnowledges> knowledges;

	public GradeDataPaper getPaper() { return paper; }
	public void setPaper(GradeDataPaper paper) { this.paper = paper; }
	public List<GradeDataKnowledges> getKnowledges() { return knowledges; }
	public void setKnowledges(List<GradeDataKnowledges> knowledges) { this.knowledges = knowledges; }
}
