// Stand-in for the SDK core's string tables: a plug-in adds its asset files (Android
// <resources><string name="..."> format) and loads them; the host's own table holds its texts.
package com.s1.lib.internal;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceLoader {
	private static ResourceLoader host;
	private final Context context;
	private final List<String> files = new ArrayList<String>();
	private final Map<String, String> strings = new HashMap<String, String>();

	public ResourceLoader(Context context) {
		this.context = context;
	}

	public static synchronized ResourceLoader getInstance(Context context) {
		if (host == null) {
			host = new ResourceLoader(context);
			host.strings.put("NETWORK_ERROR", "网络连接失败，请检查网络设置");
		}
		return host;
	}

	public void addResources(String dir, String type, String[] names) {
		for (String name : names) {
			files.add(dir + "/" + name);
		}
	}

	public void load() {
		for (String file : files) {
			try {
				InputStream in = context.getAssets().open(file);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "utf-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
						String name = parser.getAttributeValue(null, "name");
						strings.put(name, parser.nextText());
					}
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getString(String name) {
		return strings.get(name);
	}
}
