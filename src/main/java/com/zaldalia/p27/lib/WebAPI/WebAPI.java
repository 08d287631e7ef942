/*
 * Prefixes relative paths with a settable host address and passes them to the inherited post and
 * get helpers; onPost21 uses the given URL unchanged.
 */
package com.zaldalia.p27.lib.WebAPI;

public class WebAPI extends AbstractWebAPI {

	// 主站IP
	private String ip = "http://203.0.113.10:8080/";

	public WebAPI() {
		super();
	}

	public String onPostEntity(String url) {
		return onPostEntity(url, null);
	}

	public String onPostEntity(String url, String postEntity) {

		String http = ip + url;
		return super.postUrl(http, postEntity);

	}
	public String onPost21(String url, String postEntity) {

		String http = url;
		return super.postUrl(http, postEntity);

	}
	public String onGetEntity(String url) {

		return onGetEntity(url, null);

	}

	public String onGetEntity(String url, String getEntity) {

		String http = ip + url;

		return super.getUrl(http, getEntity);

	}
	public void setIp(String ip1) {
		ip = ip1;
	}

}
