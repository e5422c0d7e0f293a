/*
 * Opens and at once closes a connection to the model's URL on a background thread, discarding any
 * response; any failure is only printed.
 */
package com.mobcent.share.action;

import java.net.URL;

import android.os.AsyncTask;

import com.mobcent.share.model.SharePointsModel;

public class GetSharePointTask extends AsyncTask<Void, Void, Void> {

	private SharePointsModel model;

	public GetSharePointTask(SharePointsModel model) {
		this.model = model;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			new URL(model.getUrl()).openStream().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
