package com.velnemex.category.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 分类右侧的滚动区：滚到底后继续上拉、或在顶部继续下拉，松手时把松手处的纵坐标交给监听者，
 * 由它切换到下一个或上一个分类
 */
public class ServiceRightScrollView extends ScrollView {

    public interface OnSlideListenerInterface {
        void OnSlideListener(float distance);
    }

    private static final int PULL = 100;
    private OnSlideListenerInterface listener;
    private float downY;

    public ServiceRightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListenerInterface listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            if ((dy < -PULL && !canScrollVertically(1)) || (dy > PULL && !canScrollVertically(-1))) {
                listener.OnSlideListener(ev.getY());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
