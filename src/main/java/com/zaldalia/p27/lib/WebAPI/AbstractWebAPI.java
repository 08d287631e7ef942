package com.zaldalia.p27.lib.WebAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP calls of the online service: a JSON body posted, or a query string on a GET; the answer body
 * is returned, or "" when the call fails.
 */
public abstract class AbstractWebAPI {
	private static final int TIMEOUT_MS = 15000;

	protected String postUrl(String url, String entity) {
		return call(url, "POST", entity);
	}

	protected String getUrl(String url, String entity) {
		try {
			String full = entity == null || entity.length() == 0 ? url : url + "?" + encodeQuery(entity);
			return call(full, "GET", null);
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	private static String encodeQuery(String query) throws java.io.UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		String[] pairs = query.split("&", -1);
		for (int i = 0; i < pairs.length; i++) {
			if (i > 0) sb.append('&');
			int eq = pairs[i].indexOf('=');
			if (eq < 0) {
				sb.append(URLEncoder.encode(pairs[i], "UTF-8"));
			} else {
				sb.append(URLEncoder.encode(pairs[i].substring(0, eq), "UTF-8")).append('=')
						.append(URLEncoder.encode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private String call(String url, String method, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
