// Stand-in for Tencent Unipay's answer callback: resultCode 0 and payState 0 mean paid.
package com.tencent.unipay.plugsdk;

public interface IUnipayServiceCallBack {
	void UnipayCallBack(int resultCode, int payState, String resultMsg);
}
