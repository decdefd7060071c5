// Stand-in for the SDK core's JSON mapper: hands on to Gson.
package com.s1.support.json;

import com.google.gson.Gson;

public class JsonMapper {
	private final Gson gson = new Gson();

	public Object fromJson(String json, Class<?> type) {
		return gson.fromJson(json, type);
	}

	public String toJson(Object value) {
		return gson.toJson(value);
	}
}
