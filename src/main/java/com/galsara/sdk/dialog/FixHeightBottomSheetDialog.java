/*
 * Bottom-sheet dialog whose collapsed peek height equals the natural height of its content, with
 * the sheet placed at the top and centred horizontally. Both setContentView overrides that take a
 * View remember that view, and onStart measures it once the dialog has been laid out in its
 * container. Content set by layout resource id is not recorded, so then no height or position is
 * changed.
 */
package com.galsara.sdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class FixHeightBottomSheetDialog extends BottomSheetDialog {


    /**
     * Set only by the two View-based setContentView overloads.
     */
    private View contentView;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart so the content view is already inside the sheet container that
        // holds the BottomSheetBehavior.
        applyPeekHeight();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentView = view;
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentView = view;
    }

    private void applyPeekHeight() {
        if (contentView == null) {
            return;
        }

        // The direct parent must be a view whose layout params carry a BottomSheetBehavior;
        // otherwise BottomSheetBehavior.from throws IllegalArgumentException.
        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the measured height is
        // the content's natural height, with no limit from the screen.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());

        //将bottom sheet置顶并水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
    }

}
