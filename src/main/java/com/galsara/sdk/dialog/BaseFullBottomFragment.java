/*
 * Base bottom-sheet fragment that opens fully expanded and, unless told otherwise, as tall as the
 * screen. onCreateDialog supplies a BottomSheetDialog with a transparent theme. onStart then finds
 * the sheet's container, sets its height to the screen height minus offsetHeight, and keeps its
 * BottomSheetBehavior. dismiss works through that stored behavior, so it only has an effect after
 * onStart has run. Subclasses set offsetHeight before the dialog starts to leave a gap at the top.
 */
package com.galsara.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galsara.sdk.R;

public class BaseFullBottomFragment extends BottomSheetDialogFragment {

    /**
     * Null until onStart finds the design_bottom_sheet container.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    // 偏移值
    private int offsetHeight = 0;

    /**
     * Dismissing means asking the behavior to hide the sheet; super.dismiss is not called. Before
     * onStart has set behavior, the call does nothing.
     */
    @Override
    public void dismiss() {
        if (getBehavior() != null) {
            getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an attached context, the framework's default dialog is used, and the transparent
        // theme is not applied.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // 设置dialog的主题，R.style.TransparentBottomSheetStyle在values的style中定义
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // -----------设置占满全屏幕-----------------------
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The sheet container is looked up by the design library's id through the dialog's
        // delegate. If it is missing, the height and state are left untouched and behavior stays
        // null.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).height = computeSheetHeight();
            behavior = BottomSheetBehavior.from(bottomSheet);
            // Expanding at once skips the collapsed peek state, so the full sheet shows on open.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // -----------------------------------------
    }

    // 计算bottomsheet的高度
    private int computeSheetHeight() {
        // With no context or no WindowManager, 1920 px is used, and the offset is not subtracted
        // in either case.
        if (getContext() == null) {
            return 1920;
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
            // getSize fills in the display size in pixels, and the y value is the height.
            return point.y - getOffsetHeight();
        }
        return 1920;
    }

    public int getOffsetHeight() {
        return offsetHeight;
    }

    public void setOffsetHeight(int offsetHeight) {
        this.offsetHeight = offsetHeight;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

}
