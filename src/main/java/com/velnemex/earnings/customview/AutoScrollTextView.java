package com.velnemex.earnings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播文字：按顺序每隔 3 秒显示列表中的下一条，到末尾后从头开始
 */
public class AutoScrollTextView extends TextView {

    private static final long DELAY = 3000;

    private final List<String> textList = new ArrayList<>();
    private int index;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || textList.isEmpty()) return;
            index = (index + 1) % textList.size();
            setText(textList.get(index));
            postDelayed(this, DELAY);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) textList.addAll(list);
        index = 0;
        setText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void startAutoScroll() {
        removeCallbacks(next);
        scrolling = true;
        postDelayed(next, DELAY);
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(next);
    }
}
