/*
 * Posts a map as a UTF-8 JSON body to the given URL and returns the reply body decoded as UTF-8,
 * with 10-second connect and read timeouts. Any failure returns null, so callers cannot tell
 * failures apart: a bad status, a malformed URL, a timeout or an I/O error. Once opened, the
 * connection is disconnected in finally on every path.
 */
package com.sydalor.method;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/*
 * 向服务器发送请求（POST JSON），返回服务器的应答文本，失败时返回null
 */
public class RequestUrl {
	public static String sendData(Object url, Map<String, Object> data) {
		HttpURLConnection conn = null;
		try {
			// 集合转为JSON：List<Map>变为对象数组，null变为JSONObject.NULL，数字保持数字
			byte[] body = new JSONObject(data).toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Only status 200 counts as success, so a 201 or 204 reply also returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
