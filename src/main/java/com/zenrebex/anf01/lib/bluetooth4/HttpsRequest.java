/*
 * Posts sid, uid and ksn from a RequestParam as a form-encoded body over HTTPS and reports the
 * outcome to a ResponseCallback. It checks the active network first, and an offline device gets
 * onResponse(null) with no request sent. HttpsTrustManager.install then sets the process-wide TLS
 * defaults before the connection opens. The callback gets the status code first and the body only
 * on 200, and any exception ends in onResponse(null).
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS请求
 *
 */
public final class HttpsRequest {
	private static final String TAG = "HttpsClient";

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final int READ_TIMEOUT_MS = 5000;

	/**
	 * Blocks the calling thread for the whole exchange, for up to 5 s to connect and 5 s per read.
	 * A null context counts as offline. callback is used without a null check, so it must be
	 * non-null.
	 */
	public static void send(final Context context, final RequestParam requestParam, ResponseCallback callback) {
		//判断网络是否可用
		boolean isConnected = false;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				isConnected = activeNetInfo.isConnected();
			}
		}
		if (!isConnected) {
			callback.onResponse(null);
			return ;
		}
		
		//发送Http请求
		URL url = null;
		OutputStream os = null;
		BufferedWriter writer = null;
		InputStream input = null;
		StringBuffer response = null;
		try {
			int ch;

			//接口地址
			url = new URL("https://pay-service.example/bug/fixed");

			//安装HTTPS证书及主机名校验
			HttpsTrustManager.install();

			HttpsURLConnection urlConn = (HttpsURLConnection) url.openConnection();
			// 设置参数 头信息
			urlConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConn.setReadTimeout(READ_TIMEOUT_MS);
			urlConn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			// 设置请求方式
			urlConn.setRequestMethod("POST");
			// 不使用缓存
			urlConn.setUseCaches(false);
			// 允许读取数据及写入
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			// 发送请求,连接对象
			urlConn.connect();
			// 获得输出流
			os = urlConn.getOutputStream();
			writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			// 拼接请求参数，写入数据
			writer.write("sid=" + requestParam.getSid() + "&uid=" + requestParam.getUid() + "&ksn=" + requestParam.getKsn());
			// The body is flushed and the stream closed before getResponseCode, which finishes
			// sending the request and waits for the reply.
			writer.flush();
			// 释放资源
			writer.close();
			os.close();

			// 返回码
			int stateCode = urlConn.getResponseCode();
			callback.onStateCode(stateCode);
			// Any other status gets only onStateCode, and onResponse is not called.
			if (200 == stateCode) {
				try {
					// 返回服务器上的文本数据流
					input = urlConn.getInputStream();
					// 组装记录所有返回的文本数据流
					response = new StringBuffer();
					// 读取服务器返回的文本数据
					while ((ch = input.read()) != -1) {
						// Each byte read becomes one char, so byte 0x41 appends A.
						response.append((char) ch);
					}
					callback.onResponse(response.toString());
				} finally {
					if (input != null) {
						input.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
            callback.onResponse(null);
		}
	}

	private static String buildParams(RequestParam requestParam) {
		return "sid=" + requestParam.getSid() + "&uid=" + requestParam.getUid() + "&ksn=" + requestParam.getKsn();
	}

}
