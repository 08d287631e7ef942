package com.velnemex.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 状态图标：处理中（转圈）、成功（对勾）、失败（叉），切换时带动画
 */
public class ConfirmView extends View {

    public enum State {
        Progressing, Success, Fail
    }

    private static final int COLOR_PROGRESS = 0xFFDD4F4B;
    private static final int COLOR_SUCCESS = 0xFF4CAF50;
    private static final int COLOR_FAIL = 0xFFFF7854;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private State state = State.Progressing;
    private ValueAnimator animator;
    private float value; // 转圈时为角度，成功/失败时为画出的比例 0~1

    public ConfirmView(Context context) {
        this(context, null);
    }

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public State getState() {
        return state;
    }

    public void animatedWithState(State state) {
        this.state = state;
        if (animator != null) {
            animator.cancel();
        }
        if (state == State.Progressing) {
            animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(400);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2, size / 16);
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        if (state == State.Progressing) {
            paint.setColor(COLOR_PROGRESS);
            canvas.drawArc(oval, value, 270, false, paint);
            return;
        }
        paint.setColor(state == State.Success ? COLOR_SUCCESS : COLOR_FAIL);
        canvas.drawArc(oval, -90, 360 * value, false, paint);
        float d = r / 2;
        if (state == State.Success) {
            // 对勾：左下短边 + 右上长边，按比例画出
            drawPart(canvas, cx - d, cy, cx - d / 3, cy + d * 2 / 3, Math.min(1, value * 2));
            drawPart(canvas, cx - d / 3, cy + d * 2 / 3, cx + d, cy - d * 2 / 3, Math.max(0, value * 2 - 1));
        } else {
            drawPart(canvas, cx - d, cy - d, cx + d, cy + d, Math.min(1, value * 2));
            drawPart(canvas, cx + d, cy - d, cx - d, cy + d, Math.max(0, value * 2 - 1));
        }
    }

    private void drawPart(Canvas canvas, float x0, float y0, float x1, float y1, float part) {
        if (part > 0) {
            canvas.drawLine(x0, y0, x0 + (x1 - x0) * part, y0 + (y1 - y0) * part, paint);
        }
    }
}
