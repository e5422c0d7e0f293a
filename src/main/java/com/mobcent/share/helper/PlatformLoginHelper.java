/*
 * Exchanges a WeChat authorization code for an open id by fetching the OAuth access_token endpoint
 * and parsing its JSON reply into a new PlatformLoginInfoModel, also kept in a public field.
 */
package com.mobcent.share.helper;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import android.content.Context;

import com.mobcent.share.model.PlatformLoginInfoModel;

public class PlatformLoginHelper {

	/**
	 * Not final: the test points it at a loopback server, and paths are appended directly, so it
	 * must end with a slash.
	 */
	public static String WECHAT_API_URL = "https://api.weixin.qq.com/sns/";

	private static PlatformLoginHelper instance = new PlatformLoginHelper();
	public PlatformLoginInfoModel loginInfoModel;

	public static PlatformLoginHelper getInstance() {
		return instance;
	}

	public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId, String appSecret) {
		loginInfoModel = new PlatformLoginInfoModel();
		try {
			URL url = new URL(WECHAT_API_URL + "oauth2/access_token?appid=" + appId + "&secret=" + appSecret + "&code=" + code
					+ "&grant_type=authorization_code");
			// The \A delimiter makes next() return the whole reply as one token.
			String json = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
			loginInfoModel.setOpenId(new JSONObject(json).getString("openid"));
		} catch (Exception e) {
			e.printStackTrace();
			// Any network or JSON error, including a missing openid, returns null while the field
			// keeps the empty model.
			return null;
		}
		return loginInfoModel;
	}
}
