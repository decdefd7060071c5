/*
 * Collects the custom-event ids sent through MTAProxy.trackCustomEvent, kept in one place so
 * callers can't misspell them. The share ids mark which social channel was tapped. The recharge
 * ids trace an order from request, through server delivery and signature check, to the status
 * query. PayProxy picks among the check-order ids by carrier code after a purchase succeeds.
 */
package com.ixsanor.apps.zoo.mta;

/**
 * Holds only string constants. Callers pass a field, not a literal, so renaming an event here
 * renames it everywhere it is reported.
 */
public class MTAId {
	
	/*
	 * MTA统计自定义事件的id，全都写在这个类中，避免拼写错误
	 */

	/**
     * 分享到微信好友
     */
	public static final String SOCIAL_WX_SESSION_CLICK = "social_wx_session_click";

    /**
     * 分享到微信朋友圈
     */
	public static final String SOCIAL_WX_TIMELINE_CLICK = "social_wx_timeline_click";
	
    /**
     * 分享到QQ好友
     */
	public static final String SOCIAL_QQ_INVITE_CLICK = "social_qq_invite_click";

    /**
     * 分享到QQ空间
     */
	public static final String SOCIAL_QQ_STROY_CLICK = "social_qq_stroy_click";
	
    /**
     * 通过短信分享
     */
	public static final String SOCIAL_SMS_CLICK = "social_sms_click";
	
    /**
     * 请求订单
     */
	public static final String RECHARGE_REQUEST_ORDER = "recharge_request_order";

	/**
     * 使用中国移动支付
     */
	public static final String CMPAY_PURCHASE_SUCCESS = "cmpay_purchase_success";
	
	/**
     * 使用中国电信支付
     */
	public static final String CTPAY_PURCHASE_SUCCESS = "ctpay_purchase_success";

	/**
     * 使用中国联通支付
     */
	public static final String CUPAY_PURCHASE_SUCCESS = "cupay_purchase_success";

	/**
     * 使用服务器发货
     */
	public static final String RECHARGE_PAY = "recharge_pay";

	/**
     * 服务器验证回调签名
     */
	public static final String RECHARGE_VERIFY_SIGN = "recharge_verify_sign";

	/**
     * 向服务器请求查询订单状态
     */
	public static final String RECHARGE_CHECK_ORDER = "recharge_check_order";

	/**
     *使用移动支付向服务器请求查询订单状态
     */
	public static final String CMPAY_CHECK_ORDER_SUCCESS = "cmpay_check_order_success";

	/**
     * 使用电信支付向服务器请求查询订单状态
     */
	public static final String CTPAY_CHECK_ORDER_SUCCESS = "ctpay_check_order_success";
	
	/**
     * 使用联通支付向服务器请求查询订单状态
     */
	public static final String CUPAY_CHECK_ORDER_SUCCESS = "cupay_check_order_success";
	
}
