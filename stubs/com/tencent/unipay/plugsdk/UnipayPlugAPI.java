// Stand-in for Tencent Unipay (a billing service): no payment screen; every launch answers
// unpaid, unless a test's own call sets it paid.
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.unipay.request.UnipayGoodsRequest;

public class UnipayPlugAPI {
	public static final int RESULT_PAID = 0;
	public static final int RESULT_UNPAID = 2;
	private static boolean paidForTest = false;

	/**
	 * The context is never kept or used.
	 */
	public UnipayPlugAPI(Context context) {
	}

	/** For tests only: makes the billing stand-in answer paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void LaunchPay(UnipayGoodsRequest request, final IUnipayServiceCallBack callback) {
		final boolean paid = paidForTest;
		Log.i("Unipay", "LaunchPay offerId=" + request.offerId + " goodsTokenUrl=" + request.goodsTokenUrl + (paid ? " paid" : " unpaid"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.UnipayCallBack(RESULT_PAID, 0, "paid");
				} else {
					callback.UnipayCallBack(RESULT_UNPAID, -1, "unpaid");
				}
			}
		});
	}
}
