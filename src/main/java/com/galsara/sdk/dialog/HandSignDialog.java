package com.galsara.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsara.sdk.R;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.utils.MoneyEncoder;
import com.galsara.sdk.utils.RxUtils;
import com.galsara.sdk.view.PaintView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;

/**
 * Landscape signature pad shown as a bottom sheet. It displays the payment amount, takes a drawn
 * signature, and hands the bitmap to a listener.
 */
public class HandSignDialog extends BaseFullBottomFragment {
    /**
     * The listener receives the dialog itself as well as the bitmap, so it decides when to
     * dismiss.
     */
    public interface onSubmitClick {
        void onSubmit(HandSignDialog dialog, Bitmap bitmap);
    }

    private CheckBox hintCheckBox;
    private TextView amountText;
    private View clearButton, submitButton;
    private PaintView paintView;
    private onSubmitClick mListener;
    /**
     * Only set by the Activity constructor. It is the activity whose orientation is switched to
     * landscape here and back to portrait on dismiss.
     */
    private Activity con;


    /**
     * Used when the framework recreates the fragment. con then stays null, so the orientation is
     * not touched and the offset stays 0.
     */
    public HandSignDialog() {

    }

    /**
     * The framework recreates fragments through the no-argument constructor, so the activity
     * passed here is lost after recreation. The orientation switch happens at construction, before
     * the dialog is shown.
     */
    @SuppressLint("ValidFragment")
    public HandSignDialog(Activity con) {
        this.con = con;
        con.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setOffsetHeight(100); //这里设置对话框距离顶部的高度像素
    }

    public HandSignDialog setSubmitListener(onSubmitClick mListener) {
        this.mListener = mListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The view is inflated without attaching it to the container; the dialog adds it itself.
        View view = inflater.inflate(R.layout.dialog_hand_sign, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Minimum gap between accepted clicks, in milliseconds.
     */
    private long clickIntervalMs = 1000;
    private long lastClickTime;

    private void bindViews(View view) {
        // The amount is read once when the views are bound, so later changes to it are not shown.
        String money = SwiperFactory.getSwiper(this).getPayMoney();
        paintView = view.findViewById(R.id.paintView);
        hintCheckBox = view.findViewById(R.id.cbHint);
        submitButton = view.findViewById(R.id.btnSubmit);
        clearButton = view.findViewById(R.id.btnClear);
        amountText = view.findViewById(R.id.tv_amount);
        amountText.setText("交易金额：" + MoneyEncoder.decodeFormat(money) + "元");
        RxUtils.clickView(true, true, submitButton, clearButton).subscribe(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                handleClick((View) o);
            }

            public void handleClick(View view) throws Exception {
                // Submit and clear share one lastClickTime. For example, with the last click at
                // 10000 ms, a click at 10600 is dropped (600 < 1000), and one at 11000 is handled.
                // So a clear followed by a submit within a second loses the submit.
                if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (view.equals(submitButton)) {
                    submitSignature();
                } else if (view.equals(clearButton)) {
                    clearSignature();
                }
            }
        });
    }


    /**
     * The agreement checkbox is checked before the drawing. With no listener, a valid signature
     * produces no action and the dialog stays open.
     */
    public void submitSignature() {// 签名确认
        if (!hintCheckBox.isChecked()) {
            ShowUtils.showToast("请您勾选签名协议后提交！");
            return;
        }
        if (paintView.isDrawn()) {
            if (mListener != null) {
                mListener.onSubmit(this, paintView.getCachebBitmap());
            }
        } else {
            ShowUtils.showToast("为了安全校验，请您签名后提交！");
        }
    }

    public void clearSignature() {
        paintView.clear();
    }

    /**
     * 通过反射写入 DialogFragment 的 mDismissed、mShownByMe 标记，
     * 再以允许状态丢失的方式提交添加事务
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Any reflection failure is printed, and the dialog is still added below.
        try {
            Class clas = Class.forName("android.support.v4.app.DialogFragment");
            Object DialogSupply = clas.getConstructor().newInstance();
            Field mDismissded = clas.getDeclaredField("mDismissed");
            mDismissded.setAccessible(true);
            mDismissded.set(DialogSupply, false);
            Field mShownByMe = clas.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(DialogSupply, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // commitAllowingStateLoss doesn't throw if the activity has already saved its state, so
        // show can be called late without crashing.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // super.dismiss asks the sheet to hide through its behavior. dismissAllowingStateLoss then
        // removes the fragment at once, even after state has been saved.
        super.dismiss();
        dismissAllowingStateLoss();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Portrait is restored whatever orientation the activity had before, and only when an
        // activity was passed in.
        if (con != null) {
            con.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) { // 定义样式
        // Like the base class, this falls back to the default dialog when there is no context.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // 设置dialog的主题
        return new BottomSheetDialog(getContext(), R.style.HandSignDialog);
    }

    @Override
    public void onStart() {// 自定义多余部分展示细节
        super.onStart();
        // Relies on super.onStart having found the sheet and set the behavior. Any drag snaps the
        // sheet back to expanded, so the user cannot swipe it away.
        getBehavior().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) { // 拉伸状态
                    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED); //直接展开
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs after super.onStart, so MATCH_PARENT replaces the
            // screen-height-minus-offset value set there.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View contentView = getView();
        // Posting defers the work until after layout, so getMeasuredHeight returns the laid-out
        // height. The peek height then equals the content's height, and the container behind it is
        // painted white.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final View parent = (View) contentView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setPeekHeight(contentView.getMeasuredHeight());
                parent.setBackgroundColor(Color.WHITE);
            }
        });
    }
}
