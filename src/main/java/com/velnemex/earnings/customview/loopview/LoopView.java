package com.velnemex.earnings.customview.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：竖直排列的文字，拖动或快速滑动后停在一项上，中间一项为选中项并通知监听；
 * setNotLoop 后首尾不相接
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    OnItemSelectedListener onItemSelectedListener;

    private final List<String> items = new ArrayList<>();
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private boolean loop = true;
    private int selected;
    private float offset;// 拖动中相对选中项的偏移（像素）
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paintCenter.setTextSize(16 * density);
        paintCenter.setColor(0xFF313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(14 * density);
        paintOuter.setColor(0xFFAFAFAF);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            offset = 0;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selected;
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * 2.2f;
    }

    /**
     * 按快速滑动的速度滚过若干项，停在最近的一项上
     */
    void scrollBy(float velocity) {
        moveTo(offset + velocity / 10f);
    }

    // 把偏移折算成项数，停在最近的一项上并通知选中
    private void moveTo(float newOffset) {
        if (items.isEmpty()) return;
        int steps = Math.round(-newOffset / itemHeight());
        int target = selected + steps;
        if (loop) {
            target = ((target % items.size()) + items.size()) % items.size();
        } else {
            target = Math.max(0, Math.min(items.size() - 1, target));
        }
        selected = target;
        offset = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            post(new OnItemSelectedRunnable(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(offset);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (loop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * h + offset;
            Paint paint = i == 0 ? paintCenter : paintOuter;
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
