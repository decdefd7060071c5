// Stand-in for the SDK core's value store: values kept for the life of the process.
package com.s1.lib.util;

import java.util.concurrent.ConcurrentHashMap;

public class ValueStore {
	private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

	public static String get(String key) {
		return values.get(key);
	}

	public static void put(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}
}
