/*
 * Fetches a URL through Network.load, parses the JSON reply, and returns a two-element array of
 * the integer "ret" code and the parsed object.
 */
package com.ixsanor.apps.zoo.net;

import com.ixsanor.apps.zoo.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class JsonLoader {
	public static Object[] load(String url, Map<String, String> params) {
		Logger.d("request url is " + url);
		int ret;
		JSONObject json = null;
		try {
			String strJson = Network.load(url, params);
			Logger.d("response is " + strJson);
			json = new JSONObject(strJson);
			ret = json.getInt("ret");
		} catch (Exception e) {
			e.printStackTrace();
			// -2 also covers a reply without an integer "ret". json stays null if parsing failed,
			// but holds the object if only "ret" was missing.
			ret = -2; // 网络或解析错误
		}
		return new Object[] { ret, json };
	}
}
