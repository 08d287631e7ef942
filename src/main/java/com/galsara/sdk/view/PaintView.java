/*
 * Records finger strokes in a Path and, when a stroke ends, draws it onto an off-screen white
 * RGB_565 bitmap; onDraw paints that bitmap with the unfinished stroke on top. getCachebBitmap
 * gives out this bitmap, and isDrawn reports whether any move has happened since the last clear.
 * The bitmap starts at screen width by 80% of screen height and only grows in onSizeChanged.
 */
package com.galsara.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galsara.sdk.Utils;

/**
 * 手写签名View
 */

public class PaintView extends View {

    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;

    private float lastX;
    private float lastY;
    private Path path;

    /**
     * Set by the first ACTION_MOVE, so a tap alone leaves it false; clear resets it.
     */
    private boolean hasDrawn;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Returns the live bitmap, which later strokes keep changing and onSizeChanged may replace.
     */
    public Bitmap getCachebBitmap(){
        return bitmap;
    }

    public boolean isDrawn() {
        return hasDrawn;
    }

    private void initPaint(){
        int width = Utils.getScreenWidth();
        int height = Utils.getScreenHeight();
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        path = new Path();
        // For example, a 1080x1920 screen gives a 1080x1536 bitmap.
        bitmap = Bitmap.createBitmap(width,(int)(height * 0.8), Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    public void clear(){
        if (canvas != null){
            // Both fills wipe the committed strokes; black is set again so that later strokes draw
            // in black.
            paint.setColor(Color.WHITE);
            canvas.drawPaint(paint);
            paint.setColor(Color.BLACK);
            canvas.drawColor(Color.WHITE);
            hasDrawn = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap,0,0,null);
        canvas.drawPath(path,paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each side becomes the larger of the current and new size, e.g. a 1080x1536 bitmap in a
        // 1080x1700 view grows to 1080x1700, while a smaller view keeps the bitmap.
        int curW = bitmap!=null?bitmap.getWidth():0;
        int curH = bitmap!=null?bitmap.getHeight():0;
        if(curW>=w&&curH>=h){ return; }
        if(curW<w) curW = w;
        if(curH<h) curH = h;

        Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.RGB_565);
        Canvas newCanvas = new Canvas();
        newCanvas.setBitmap(newBitmap);
        newCanvas.drawColor(Color.WHITE);
        // Existing strokes are copied at the origin, and the new area stays white because it is
        // filled with white first.
        if(bitmap!=null){ newCanvas.drawBitmap(bitmap,0,0,null); }
        else if(bitmap != null && !bitmap.isRecycled()){
            //回收资源
            System.gc();
        }
        bitmap = newBitmap;
        canvas = newCanvas;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                path.moveTo(lastX,lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only movement marks the view as drawn, so a touch without a move does not count
                // as a signature.
                hasDrawn = true;
                path.quadTo(lastX,lastY,x,y);//以上一个点为控制点画二次贝塞尔曲线
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger draws the stroke onto the bitmap and resets the path, so
                // onDraw then shows it from the bitmap alone.
                canvas.drawPath(path,paint);
                path.reset();//清空path
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
