/*
 * Checks for a connected active network and runs an action only when one exists; otherwise it
 * shows the no-network message dialog instead.
 */
package com.fenlerel.connect.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.connect.client.dialog.AuthDialog;

public final class NetworkUtils {
	public static interface NetworkAction {
		public void run();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void runIfNetworkAvailable(Context context, NetworkAction action) {
		int errorNoNetwork = ResourceIds.StringIds.error_no_network;

		if (!isNetworkAvailable(context)) {
			// no network message
			AuthDialog.showMessageRes(context, 0, errorNoNetwork);
		} else {
			// Any Throwable from the action, including errors, is caught and logged, so a failing
			// action never propagates to the caller.
			try {
				action.run();
			} catch (Throwable e) {
				ConnectLog.log("error executing network action", e);
			}
		}
	}
}
