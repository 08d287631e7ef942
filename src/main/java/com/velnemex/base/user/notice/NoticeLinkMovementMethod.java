/*
 * Turns taps on clickable spans in a TextView's text into link clicks: on touch down the span
 * under the finger is highlighted as a selection, on touch up its onClick runs, and all other
 * touches go to the standard link handling.
 */
package com.velnemex.base.user.notice;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

class NoticeLinkMovementMethod extends LinkMovementMethod {

	private static NoticeLinkMovementMethod sInstance;

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static NoticeLinkMovementMethod getInstance() {

		if (sInstance == null) {
			sInstance = new NoticeLinkMovementMethod();
		}

		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Padding is removed and scroll is added so x and y are in the layout's own
			// coordinates, which the line and offset lookups below need.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					links[0].onClick(widget);
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(links[0]),
							buffer.getSpanEnd(links[0]));
				}
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}

}
