/*
 * Holds the URL that GetSharePointTask requests in the background.
 */
package com.mobcent.share.model;

public class SharePointsModel {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
