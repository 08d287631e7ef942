package com.velnemex.base.user.upload.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 裁剪用的图片：双指缩放、单指拖动，图片始终盖住中间的正方形裁剪框（与 ClipImageBorderView 画的框一致）；
 * clip() 取出框内的图片
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {

    /** 最大放大倍数（相对刚好盖住裁剪框时） */
    private static final float SCALE_MAX = 4.0f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private int mHorizontalPadding;
    private float initScale = 1;
    private float lastX, lastY;
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    /** 裁剪框的水平边距，单位px */
    public void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** 居中的正方形裁剪框，边长为宽度减去两边边距 */
    private RectF getFrame() {
        float side = getWidth() - 2 * mHorizontalPadding;
        float top = (getHeight() - side) / 2;
        return new RectF(mHorizontalPadding, top, mHorizontalPadding + side, top + side);
    }

    /** 缩放到刚好盖住裁剪框并居中 */
    private void fitImage() {
        Drawable d = getDrawable();
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF frame = getFrame();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        initScale = Math.max(frame.width() / dw, frame.height() / dh);
        matrix.reset();
        matrix.postScale(initScale, initScale);
        matrix.postTranslate((getWidth() - dw * initScale) / 2, (getHeight() - dh * initScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 移回，不让裁剪框露出图片外的部分 */
    private void keepCovered() {
        Drawable d = getDrawable();
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(image);
        RectF frame = getFrame();
        float dx = 0, dy = 0;
        if (image.left > frame.left) dx = frame.left - image.left;
        else if (image.right < frame.right) dx = frame.right - image.right;
        if (image.top > frame.top) dy = frame.top - image.top;
        else if (image.bottom < frame.bottom) dy = frame.bottom - image.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float target = Math.max(initScale, Math.min(initScale * SCALE_MAX, scale * detector.getScaleFactor()));
        matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
        keepCovered();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // 多个手指时取中点，手指数变化时重新记录起点
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastPointerCount = count;
            lastX = x;
            lastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCovered();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /** 取出裁剪框内的图片 */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        RectF frame = getFrame();
        return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }
}
