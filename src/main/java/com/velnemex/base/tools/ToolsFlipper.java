/*
 * Switches ViewFlipper pages with slide animations that match the direction: forward pages enter
 * from the right, and backward pages enter from the left. back lets a screen use the back key to
 * step to the previous page, until the first page is reached.
 */
package com.velnemex.base.tools;

import android.content.Context;
import android.widget.ViewFlipper;

import com.velnemex.base.R;

public class ToolsFlipper {

    public static void showNext(Context context, ViewFlipper flipper) {
        flipper.setInAnimation(context, R.anim.in_from_right);
        flipper.setOutAnimation(context, R.anim.out_to_left);
        flipper.showNext();
    }

    public static void showPrevious(Context context, ViewFlipper flipper) {
        flipper.setInAnimation(context, R.anim.in_from_left);
        flipper.setOutAnimation(context, R.anim.out_to_right);
        flipper.showPrevious();
    }

    /**
     * @return 是否处理了返回操作, 如果已经是第一页就false
     */
    public static boolean back(Context context, ViewFlipper flipper) {
        // Child 0 is the first page. There the method returns false, and the caller should handle
        // back itself, for example by closing the screen.
        if (flipper.getDisplayedChild() != 0) {
            showPrevious(context, flipper);
            return true;
        }

        return false;
    }
}
