// Stand-in for the old WeChat SDK's response, as WeChat hands it back in an intent.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	/**
	 * Only two codes are defined here; the WeChat SDK defines more.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
