/*
 * Draws a row of page dots: init sets the dot count, paints and a centered start X, update turns a
 * page position plus scroll fraction into a pixel offset and redraws, and onDraw paints outlined
 * dots with one filled dot shifted by that offset.
 */
package com.velnemex.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valravio.mall.R;
import com.velnemex.base.tools.ToolsSize;

public class GudieIndicator extends View {

    private static final float RADIUS = 8; // 圆点半径
    private static final float DISTANCE = 4 * RADIUS; // 圆点之间的距离
    private static final int CENTER_Y = 20; // 指示器的Y
    /**
     * Static, so every instance shares it and the latest init call sets it.
     */
    private static int CENTER_X; // 第一个圆点的X

    private Paint mPaint; // 画非焦点部分的paint
    private Paint mPaint2; // 画焦点部分的paint

    private int count; // 引导点的个数
    private int offSet; // 焦点的左右偏移量 px

    @Override
    protected void onDraw(Canvas canvas) {
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // 把正常的点画出来
            canvas.drawCircle(CENTER_X + i * DISTANCE, CENTER_Y, RADIUS, mPaint);
        }
        // 画焦点
        canvas.drawCircle(CENTER_X + offSet, CENTER_Y, RADIUS, mPaint2);
    }

    public void update(int position, float offset) {
        if (count < 2) {
            return;
        }
        // Position 1 with offset 0.5 gives 1*32 + 0.5*32 = 48 px right of the first dot.
        offSet = (int) (position * DISTANCE + offset * DISTANCE);
        invalidate();
    }

    public GudieIndicator(Context context, int count) {
        super(context);
        init(count);
    }

    public GudieIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int count) {
        this.count = count;
        // Subtracts half the row width, (count-1)*DISTANCE/2; count 3 on a 1080 px wide screen
        // gives 540 - 32 = 508, so the dots sit at 508, 540 and 572.
        CENTER_X = (int) (ToolsSize.getScreenWidth() / 2 - (2 * count - 2) * RADIUS); // 让整排圆点水平居中
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2.0f);
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setColor(getResources().getColor(com.velnemex.jyb.R.color.blue_press));
    }
}
