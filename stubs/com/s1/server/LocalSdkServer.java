// Stand-in for the SDK's servers, on loopback: the activity server (the activity list from the
// data file it is started with, user info kept per activity and user, extra info, reports) and
// the Midas order server (a token URL made from the order's parameters). start() points
// HttpHelper's "skynet.server" setting at it. Every request is kept in requests.
package com.s1.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalSdkServer implements HttpHandler {
	private final JSONArray activities;
	private final Map<String, JSONObject> userInfo = new ConcurrentHashMap<String, JSONObject>();
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public LocalSdkServer(File dataFile) throws Exception {
		activities = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "utf-8")).getJSONArray("activities");
	}

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("skynet.server", base);
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) != -1;) {
			body.write(buffer, 0, len);
		}
		String form = "POST".equals(exchange.getRequestMethod()) ? body.toString("utf-8") : query;
		requests.add(exchange.getRequestMethod() + " " + path + "?" + form);
		String answer;
		try {
			answer = answer(exchange.getRequestMethod(), path, parse(form)).toString();
		} catch (Exception e) {
			answer = "{\"ret\":-1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
		}
		byte[] bytes = answer.getBytes("utf-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject answer(String method, String path, Map<String, String> params) throws Exception {
		JSONObject answer = new JSONObject().put("ret", 0);
		String userKey = params.get("activity_id") + ":" + params.get("uid");
		if (path.endsWith("/activity/list")) {
			answer.put("activities", activities);
		} else if (path.endsWith("/activity/user_info") && "GET".equals(method)) {
			answer.put("info", userInfo.containsKey(userKey) ? userInfo.get(userKey) : new JSONObject());
		} else if (path.endsWith("/activity/user_info") || path.endsWith("/activity/user_info_v2")) {
			JSONObject info = userInfo.containsKey(userKey) ? userInfo.get(userKey) : new JSONObject();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (!entry.getKey().matches("activity_id|uid|gid|app_id")) {
					info.put(entry.getKey(), entry.getValue());
				}
			}
			userInfo.put(userKey, info);
		} else if (path.endsWith("/activity/extra_info")) {
			answer.put("extra_info", activity(params.get("activity_id")).optJSONObject("extra_info"));
		} else if (path.endsWith("/activity/report")) {
			answer.put("report_type", params.get("report_type"));
		} else if (path.endsWith("/tx_msdk_pay")) {
			if (params.get("openid") == null || params.get("openid").isEmpty() || params.get("openkey") == null) {
				return answer.put("ret", 1018).put("msg", "login state invalid");
			}
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(params.toString().getBytes("utf-8"));
			StringBuilder token = new StringBuilder();
			for (byte b : digest) {
				token.append(String.format("%02x", b));
			}
			answer.put("token_url", "/v1/r/" + params.get("appid") + "/mobile_goods_info?token_id=" + token);
		} else {
			answer.put("ret", 404);
		}
		return answer;
	}

	private JSONObject activity(String id) throws Exception {
		for (int i = 0; i < activities.length(); i++) {
			if (String.valueOf(activities.getJSONObject(i).get("id")).equals(id)) {
				return activities.getJSONObject(i);
			}
		}
		return new JSONObject();
	}

	private static Map<String, String> parse(String form) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(key, "utf-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
		return params;
	}
}
