/*
 * Applies mSpaceV to the left and right offsets and mSpaceH to the top and bottom offsets. Because
 * each side gets its own offset, neighbours are separated by twice the value. For example, spaceV
 * 8 and spaceH 4 give gaps of 16 side by side and 8 between rows.
 */
package com.velnemex.mine.customviews;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 垂直滚动的分割线
 */

public class SpaceItemDecorationVertical extends RecyclerView.ItemDecoration {

    int mSpaceV;
    int mSpaceH;
    private Drawable mDivider;
    private int mOrientation;
    private Paint mPaint;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpaceV;
        outRect.right = mSpaceV;

        outRect.bottom = mSpaceH;
        outRect.top = mSpaceH;
    }

    public SpaceItemDecorationVertical(int spaceV, int spaceH) {
        this.mSpaceV = spaceV;
        this.mSpaceH = spaceH;
    }

    public SpaceItemDecorationVertical(int spaceV, int spaceH, int color) {
        this.mSpaceV = spaceV;
        this.mSpaceH = spaceH;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
