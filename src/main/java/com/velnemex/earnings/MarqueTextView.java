/*
 * A TextView that always reports itself as focused, so focus-dependent behaviour such as marquee
 * scrolling runs without the view holding real focus.
 */
package com.velnemex.earnings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueTextView extends TextView {
    /**
     * 获取焦点
     */
    @Override
    public boolean isFocused() {
        // Returns true unconditionally, so real focus changes never alter what this view reports.
        return true;
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }
}
