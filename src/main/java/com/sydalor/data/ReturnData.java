package com.sydalor.data;

/**
 * Generic reply: a status code c, a message m and a data payload as a string, which callers parse
 * again as a JSON array.
 */
public class ReturnData {
	private int c;
	private String m;
	private String data;

	public int getC() { return c; }
	public void setC(int c) { this.c = c; }
	public String getM() { return m; }
	public void setM(String m) { this.m = m; }
	public String getData() { return data; }
	public void setData(String data) { this.data = data; }
}
