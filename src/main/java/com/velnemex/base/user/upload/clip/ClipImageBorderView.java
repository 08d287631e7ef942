/*
 * Draws the crop overlay: a translucent dark mask over the whole view except a square window, and
 * a white stroked frame around that window. The square is centred vertically and spans the width
 * minus the horizontal padding on each side, so the owner must call setHorizontalPadding before
 * drawing; left at 0, the square is as wide as the view.
 */
package com.velnemex.base.user.upload.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

class ClipImageBorderView extends View
{
    /**
     * 水平方向与View的边距
     */
    private int mHorizontalPadding;
    /**
     * 边框的宽度 单位dp
     */
    private int mBorderWidth = 2;

    private Paint mPaint;

    public ClipImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Converts the 2dp default to pixels once at construction, for example 6px at density 3,
        // and later draws use that pixel value.
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            mBorderWidth, getResources().getDisplayMetrics());

        mPaint = new Paint();
        /**     设置抗锯齿     */
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        /**     绘制黑色变透明背景和白色框     */
        int mWidth = getWidth();
        int mHeight = getHeight();
        // Half the square's side, derived from the width. Example: width 1080, height 1920,
        // padding 54 gives 486, so top is 960-486=474 and bottom is 1446.
        int mHorRemainWidth = mWidth / 2 - mHorizontalPadding;
        int mHorMargin = mHeight / 2;
        float mTop = mHorMargin - mHorRemainWidth;
        float mBottom = mHorMargin + mHorRemainWidth;

        // The four mask rectangles stop mBorderWidth outside each edge of the square, so the mask
        // stays clear of the white frame.
        mPaint.setColor(0x88000000);
        mPaint.setStyle(Paint.Style.FILL);
        /**     上部分     */
        canvas.drawRect(0, 0, mWidth, mTop - mBorderWidth, mPaint);
        /**     左边部分     */
        canvas.drawRect(0, mTop - mBorderWidth, mHorizontalPadding - mBorderWidth, mBottom + mBorderWidth, mPaint);
        /**     右边部分     */
        canvas.drawRect(mWidth - mHorizontalPadding + mBorderWidth, mTop - mBorderWidth, mWidth, mBottom + mBorderWidth, mPaint);
        /**     下部分     */
        canvas.drawRect(0, mBottom + mBorderWidth, mWidth, mHeight, mPaint);
        /**     边框     */
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the rectangle's edges, so half of it falls inside the square.
        mPaint.setStrokeWidth(mBorderWidth);
        canvas.drawRect(mHorizontalPadding, mTop, mWidth - mHorizontalPadding, mBottom, mPaint);
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
    }
}
