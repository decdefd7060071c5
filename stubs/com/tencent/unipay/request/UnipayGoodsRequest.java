// Stand-in for Tencent Unipay's goods request.
package com.tencent.unipay.request;

public class UnipayGoodsRequest {
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String pf;
	public String pfKey;
	public String zoneId;
	public String acctType;
	public int tokenType;
	public String saveValue;
	public String goodsTokenUrl;
	public boolean isCanChange;
	public byte[] resData;
}
