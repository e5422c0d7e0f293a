/*
 * Carries a login's open id; validation and action can be set but have no getters.
 */
package com.mobcent.share.model;

public class PlatformLoginInfoModel {

	private String openId;
	private boolean validation;
	private String action;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setValidation(boolean validation) {
		this.validation = validation;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
