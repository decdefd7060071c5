// Stand-in for the SDK core's HTTP helper: real HTTP on a worker thread, the answer handed to the
// listener on the main thread. The system property "skynet.server" (for example
// http://127.0.0.1:8080) points every SDK server address at that server instead.
package com.s1.lib.internal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

public class HttpHelper {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** flags and responseType are not used by this stand-in. */
	public static void request(final String method, final String url, final Map<String, ?> params, int flags,
			Class<?> responseType, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object body;
				boolean ok;
				try {
					body = send(method, url, params);
					ok = true;
				} catch (Exception e) {
					body = String.valueOf(e);
					ok = false;
				}
				final Object answer = body;
				final boolean success = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							listener.onSuccess(answer);
						} else {
							listener.onFailure(answer);
						}
					}
				});
			}
		}).start();
	}

	static String send(String method, String url, Map<String, ?> params) throws Exception {
		String server = System.getProperty("skynet.server");
		if (server != null) {
			url = url.replaceFirst("^https?://[^/]+", server);
		}
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
			}
		}
		boolean post = "POST".equals(method);
		if (!post && form.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + form;
		}
		// As a device's HTTP stack does: characters outside ASCII go out percent-encoded as UTF-8.
		url = Pattern.compile("[^\\x00-\\x7F]+").matcher(url).replaceAll(m -> URLEncoder.encode(m.group(), StandardCharsets.UTF_8));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod(method);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.getOutputStream().write(form.toString().getBytes("utf-8"));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			return out.toString("utf-8");
		} finally {
			conn.disconnect();
		}
	}
}
