/*
 * Sends upgrade, notify and key-verify requests as JSON posts through one WebAPI held by a
 * singleton. Each public call first reads a stored host under the "HTTP" key and points the WebAPI
 * at it, then converts the parameter map to a JSON string and posts it to the matching inherited
 * path. Because the WebAPI instance is shared, a host set by one call stays in effect for later
 * calls.
 */
package com.zaldalia.p27.lib.WebAPI;

import android.content.Context;

import com.zaldalia.p27.lib.util.Global;
import com.zaldalia.p27.lib.util.SharedFile;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceImp extends BaseClass {

	private static final ServiceImp serviceImp = new ServiceImp();
	private WebAPI webAPI = new WebAPI();

	public static ServiceImp getInstance() {
		return serviceImp;
	}

	public String onUpgrade(Context context, Map<String, String> params) {
		setHttp(context);
		String entity = "";
		try {
			// If conversion fails, the entity stays empty and the post is still sent.
			entity = mapToJson(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return webAPI.onPostEntity(upgrade, entity);
	}

	private void setHttp(Context context) {
		String ip = SharedFile.getStringData(context, "HTTP");
		// An empty stored value leaves the previously set or default host in place.
		if (!Global.isEmpty(ip)) {
			webAPI.setIp(ip);
		}
	}

	public String onNotify(Context context, Map<String, String> params) {
		setHttp(context);
		String entity = "";
		try {
			entity = mapToJson(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return webAPI.onPostEntity(notify, entity);
	}

	public String onCheck21(Context context, Map<String, String> params) {
		setHttp(context);
		String entity = "";
		try {
			entity = mapToJson(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return webAPI.onPostEntity(check21, entity);
	}

	private String mapToJson(Map<String, String> params) throws JSONException {
		// A null map gives an empty body, not "{}".
		if (params == null)
			return "";
		JSONObject json = new JSONObject();
		// 组装map数据
		Iterator iter = params.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			json.put((String) key, params.get(key));
		}
		return json.toString();
	}

}
