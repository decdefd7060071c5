/*
 * Receives WeChat's callback after a share request and hands the intent to the SDK, which calls
 * onResp or onReq on this activity. A successful response is forwarded to
 * WeixinProxy.handleShareSuccess, a user cancel is silent and any other code shows a failure
 * toast.
 */
package com.ixsanor.apps.zoo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixsanor.apps.zoo.GlobalFunctions;
import com.ixsanor.apps.zoo.util.Logger;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same APP_ID that WeixinProxy registers is used here, so the SDK can match the
		// callback.
		api = WXAPIFactory.createWXAPI(this, WeixinProxy.APP_ID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d("WXEntryActivity.onResp() :" + resp.transaction + "\n  errStr：" + resp.errStr);

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			WeixinProxy.handleShareSuccess();
			break;
			
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            break;
            
		default:
			GlobalFunctions.showToast("分享失败");
			break;
		}
		// The activity finishes on every response code, so it does not stay open after the
		// callback.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.d("WXEntryActivity.onReq() :" + req.transaction);
	}
}
