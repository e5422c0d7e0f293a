/*
 * Shows a single static progress dialog whose text comes from a named string resource; the task
 * argument is ignored, and hide requires an earlier show.
 */
package com.mobcent.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class DZProgressDialogUtils {

	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context, String resName, AsyncTask<?, ?, ?> task) {
		// A second show overwrites this reference, so hide dismisses only the latest dialog.
		dialog = ProgressDialog.show(context, null, DZResource.getInstance(context).getString(resName));
	}

	public static void hideProgressDialog() {
		dialog.dismiss();
	}
}
