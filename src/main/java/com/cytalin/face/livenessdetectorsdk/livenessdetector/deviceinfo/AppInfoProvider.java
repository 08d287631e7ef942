/*
 * Reports a fixed identifier, version name and version code through three getters, and
 * getDeviceInfoJson packs the three into one JSON object string with the keys identifier,
 * version_name and version_code.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.deviceinfo;

import com.cytalin.libcommon.utility.LogUtil;

import org.json.JSONObject;

/**
 * Cytalin header info util class.
 *
 */

public class AppInfoProvider {
	private static String logTag = "CytalinDeviceInfoUtil";

	/*
	 * 形如： { "identifier":"com.cytalin.face.livenessdetectorsdk", "version_name":"1.6.e",
	 * "version_code":1 }
	 */
	public static String getDeviceInfoJson() {
		// If any put throws, the error is only logged and the object built so far is still
		// serialized, so the returned string may hold fewer than three keys.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("identifier", AppInfoProvider.getIdentifier());
			jobj.put("version_name", AppInfoProvider.getVersionName());
			jobj.put("version_code", AppInfoProvider.getVersionCode());
		} catch (Exception e) {
			LogUtil.e(logTag, e.getLocalizedMessage());
		}
		return jobj.toString();
	}

	public static String getIdentifier() {
		return "com.cytalin.face.livenessdetectorsdk";
	}

	public static String getVersionName() {
		return "1.6.e";
	}

	public static int getVersionCode() {
		return 1;
	}
}
