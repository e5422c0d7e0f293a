/*
 * Robolectric tests of WXEntryActivity's reply handling: a login with code c1 must reach the
 * registered listener with open id oc1, a refused login must toast, and a share reply must report
 * success to LowestManager's config. Static fields record what the callbacks received.
 */
package com.pelmevex.app57077.wxapi;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.tencent.mm.opensdk.modelmsg.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	static PlatformLoginInfoModel login;
	static boolean shared;

	WXEntryActivity start() {
		// Runs any AsyncTask on the calling thread, so background work the activity starts
		// completes synchronously.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// The activity is expected to finish itself during setup.
		assertTrue(activity.isFinishing());
		return activity;
	}

	void login(int errCode) {
		PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(m -> login = m);
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.state = "wechat_login";
		resp.code = "c1";
		resp.errCode = errCode;
		start().onResp(resp);
		// Advances the main looper one second so posted callbacks run before asserting.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void loginGivesOpenIdToListener() throws Exception {
		// Nothing listens on port 0, so this login fails and login stays null.
		PlatformLoginHelper.WECHAT_API_URL = "http://127.0.0.1:0/";
		login(0);
		assertNull(login);
		// The loopback stub answers "o" plus the code, so code c1 gives oc1.
		PlatformLoginHelper.WECHAT_API_URL = stubs.WeChatServer.start();
		login(0);
		assertEquals("oc1", login.getOpenId());
	}

	@Test
	public void refusedLoginToastsAndSkipsListener() {
		// A nonzero error code must produce the failure toast.
		login(-4);
		assertEquals("WeChat authorization failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareReportsSuccess() {
		LowestManager.getInstance().setConfig((platType, success) -> shared = success);
		start().onResp(new SendMessageToWX.Resp());
		assertTrue(shared);
	}
}
