/*
 * Loads question HTML into WebViews as an inline text/html document with no base URL, and appends
 * an img tag when the image URL is non-empty. initWebView prepends a prefix and builds the view
 * through initwebWebViewOther and initDatas. It can also make the view ignore clicks and focus.
 */
package com.sydalor.method;

import android.content.Context;
import android.webkit.WebView;

/*
 * 用WebView显示题目、选项和解析的HTML（有图片时附在后面）
 */
public class WebViewUtils {
	public static void initDatas(WebView webView, String html, String imgUrl) {
		if (imgUrl != null && imgUrl.length() > 0) {
			html = html + "<img src=\"" + imgUrl + "\"/>";
		}
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	public static WebView initwebWebViewOther(Context context, String html, String imgUrl) {
		WebView webView = new WebView(context);
		initDatas(webView, html, imgUrl);
		return webView;
	}

	// clickable为false时WebView不接收点击，由选项所在的行响应
	public static WebView initWebView(Context context, String prefix, String html, String imgUrl, boolean clickable) {
		WebView webView = initwebWebViewOther(context, prefix + html, imgUrl);
		if (!clickable) {
			webView.setClickable(false);
			webView.setFocusable(false);
		}
		return webView;
	}
}
