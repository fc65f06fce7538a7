/*
 * Reports whether the device has an active, connected network; when there is no active network at
 * all, the result is false.
 */
package com.sydalor.method;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * 检查网络是否连接
 */
public class NetworkInfoUtils {
	public static boolean checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
