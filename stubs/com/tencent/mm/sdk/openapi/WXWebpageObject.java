// Stand-in for the old WeChat SDK's web page.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;

	@Override
	public String toString() {
		return "webpage:" + webpageUrl;
	}
}
