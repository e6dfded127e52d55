/*
 * Shows a full-screen, untitled, transparent-backed dialog with a please-wait layout. It can also
 * wrap a RemoteTask so the dialog is up from the start of an asynchronous call until its result
 * arrives. Each show() builds a new Dialog, and dismiss() tolerates a dialog that is already gone.
 */
package com.fenlerel.connect.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.connect.client.request.ApiResult;
import com.fenlerel.connect.client.request.RemoteTask;
import com.fenlerel.connect.client.request.ResultListener;

public final class ConnectWaitDialog {
	private Dialog dialog;
	private Context context;

	public ConnectWaitDialog(Context context) {
		this.context = context;
	}

	public final void show() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View customView = LayoutInflater.from(context).inflate(
				ResourceIds.LayoutIds.connect_please_wait, null);
		dialog.setContentView(customView);

		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		windowLayoutParams.gravity = Gravity.CENTER;
		window.setAttributes(windowLayoutParams);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.show();
	}

	/**
	 * Any exception from dismissing is swallowed, and the reference is cleared either way, so a
	 * later show() starts fresh.
	 */
	public final void dismiss() {
		try {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		} finally {
			dialog = null;
		}
	}

	public static <T> RemoteTask<T> wrapWithWaitDialog(final Context context, final RemoteTask<T> task) {
		return new RemoteTask<T>() {
			public com.fenlerel.connect.client.utils.ConnectWaitDialog waitDialog;

			@Override
			public void executeAsync(final ResultListener listener) {
				waitDialog = new ConnectWaitDialog(context);
				waitDialog.show();
				task.executeAsync(new ResultListener() {
					@Override
					public void onResult(ApiResult result) {
						waitDialog.dismiss();
						// Only a success or a non-retryable failure reaches the caller's listener.
						// A retryable failure just closes the dialog, and the caller gets no
						// callback.
						if (result.isSuccess() || !result.retryable) {
							listener.onResult(result);
						}
					}

					@Override
					public boolean shouldRefresh() {
						return true;
					}
				});
			}

			// The synchronous fetch passes straight through without showing the dialog.
			@Override
			public ApiResult fetch(boolean force) {
				return task.fetch(force);
			}
		};
	}
}
