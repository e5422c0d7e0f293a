/*
 * Handles the callbacks the WeChat SDK sends after a share or login request, reports whether a
 * share succeeded, and for login completes the authorization step. onCreate and onNewIntent both
 * pass the incoming intent to handleIntent, which hands it to the SDK; the SDK then dispatches it
 * to onReq or onResp. onResp reports the outcome to the configured JS share hook and may award
 * share points. A SendAuth response tagged "wechat_login" starts RequstWeChatInfoTask, which
 * exchanges the code and passes the result to a registered listener before closing the activity.
 */
package com.pelmevex.app57077.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.mobcent.discuz.activity.constant.FinalConstant;
import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.action.GetSharePointTask;
import com.mobcent.share.db.ShareSharedPreferencesDB;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.mobcent.utils.DZProgressDialogUtils;
import com.mobcent.utils.DZResource;
import com.mobcent.utils.DZToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, FinalConstant {

	/**
	 * Must be created in onCreate before handleIntent runs, because handleIntent dereferences it.
	 */
	private IWXAPI mWxApi;
	private Activity activity;
	private ShareSharedPreferencesDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		db = ShareSharedPreferencesDB.getInstance(this);

		// The same resource key supplies the app id here and in the background exchange, so both
		// steps use one id.
		String weChatAPPId = DZResource.getInstance(activity).getString("mc_wechat_appid");
		mWxApi = WXAPIFactory.createWXAPI(this, weChatAPPId, false);
		mWxApi.registerApp(weChatAPPId);

		handleIntent(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent means later getIntent calls see this newest callback, not
		// the one that first launched the activity.
		setIntent(intent);

		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// The null checks come first so the SDK is never given an empty intent; anything the SDK
		// cannot dispatch closes the activity at once.
		if (intent == null || intent.getExtras() == null || !mWxApi.handleIntent(intent, this)) {
			this.finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests that start in WeChat are not processed; the activity simply closes.
		this.finish();
	}

	@SuppressLint("ShowToast")
	@Override
	public void onResp(BaseResp resp) {
		// A null response counts as failure and is still reported to the share hook below.
		boolean success = false;
		if (resp != null) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				success = true;
			}
		}
		if (LowestManager.getInstance().getConfig() != null) {
			LowestManager.getInstance().getConfig().onJsShareResult(db.getPlatType(), success);
		}
		if (success) {
			// Points are requested only when the share succeeded and a points model has been
			// stored on the helper.
			if (ShareWeChatHelper.sharePointsModel != null) {
				new GetSharePointTask(ShareWeChatHelper.sharePointsModel).execute();
			}
		}
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp wxApiResp = (SendAuth.Resp) resp;
			// The state string separates this app's login flow from other auth responses, which
			// only close the activity.
			if (!"wechat_login".equals(wxApiResp.state)) {
				this.finish();
			} else {
				if (wxApiResp.errCode == BaseResp.ErrCode.ERR_OK) {
					// The activity stays open while the task runs; the task closes it whether or
					// not the exchange succeeds.
					new RequstWeChatInfoTask(activity, wxApiResp.code).execute();
				} else {
					DZToastUtils.toastByResName(getApplicationContext(), "mc_forum_user_wechat_authorization_error");
					this.finish();
				}
			}
		} else {
			this.finish();
		}
	}

	private class RequstWeChatInfoTask extends AsyncTask<Void, Void, PlatformLoginInfoModel> {

		private String code;
		private DZResource resource;
		private Context context;

		public RequstWeChatInfoTask(Context context, String code) {
			this.code = code;
			resource = DZResource.getInstance(context);
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown on the main thread before the network exchange starts.
			DZProgressDialogUtils.showProgressDialog(context, "mc_forum_user_wechat_authorization", this);
		}

		@Override
		protected PlatformLoginInfoModel doInBackground(Void... params) {
			// The exchange is a blocking network call, so it runs off the main thread, using the
			// app id and secret from resources.
			return PlatformLoginHelper.getInstance().requestWeChatInfo(context, code, resource.getString("mc_wechat_appid"),
					resource.getString("mc_wechat_appsecret"));
		}

		@Override
		protected void onPostExecute(final PlatformLoginInfoModel result) {
			super.onPostExecute(result);
			DZProgressDialogUtils.hideProgressDialog();
			// A null result means the exchange failed, so the activity closes without calling the
			// listener.
			if (result == null) {
				finish();
				return;
			}

			// The listener receives the helper's shared loginInfoModel, marked as validated for a
			// "login" action. The activity finishes here, 1000 ms after the dialog hides.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
					PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");

					PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener listener = PlatformAuthorizationCodeResultListener.getInstance()
							.getOnPlarformAuthorizationCodeResultListener();
					if (listener != null) {
						listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper.getInstance().loginInfoModel);
					}
					WXEntryActivity.this.finish();
				}
			}, 1000);

		}

	}

}
