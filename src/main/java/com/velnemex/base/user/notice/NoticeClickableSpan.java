/*
 * Span that opens its stored URL when tapped, using the tapped view's context: http addresses go
 * to ToolsSkip.toActivityByUrl and anything else goes to ToolsSkip.toActionView.
 */
package com.velnemex.base.user.notice;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.web.WebRoute;

class NoticeClickableSpan extends ClickableSpan {

	/**
	 * Link target copied from the URLSpan it replaces; it may use any scheme, since onClick also
	 * handles non-http values.
	 */
	private final String mURL;

	NoticeClickableSpan(String url) {
		super();
		mURL = url;
	}

	public String getURL() {
		return mURL;
	}

	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();
		String url = getURL();
		if (WebRoute.isHttp(url)) {
			ToolsSkip.toActivityByUrl(context, url);
		} else {
			ToolsSkip.toActionView(context, url);
		}
	}

}
