/*
 * Scroll view that calls its one registered listener whenever a scroll change leaves it exactly at
 * the bottom, meaning the scroll offset plus the visible height equals the first child's height.
 */
package com.velnemex.index.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	public interface OnCustomScrollListener {

		void onScrollBottom();
	}

	private OnCustomScrollListener mListener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null == mListener) {
			return;
		}
		// The check is exact equality: with scrollY 600 and height 400, it fires only for a child
		// 1000 tall.
		if (getScrollY() + getHeight() == getChildAt(0).getHeight()) {
			mListener.onScrollBottom();
		}
	}

	public void setOnCustomScrollListener(OnCustomScrollListener listener) {
		mListener = listener;
	}
}
