package com.sydalor.data;

/**
 * Holds a customer id and a category name, the same two values that CustomerInfo keeps in shared
 * state.
 */
public class LoginJsonData {
	private String customerId;
	private String categoryName;

	public String getCustomerId() { return customerId; }
	public void setCustomerId(String customerId) { this.customerId = customerId; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
}
