/*
 * Match-parent filter popup with a three-way status choice and a start and end number, reported
 * through a callback on confirm. The status field holds "" for all, "0" for unused and "1" for
 * used. The radio group listener keeps status in sync with the checked button, and setViewStatus
 * sets it from outside and checks the matching button. Reset checks the all button and clears both
 * inputs. Confirm passes status and the trimmed inputs to the callback and dismisses, while the
 * tran view dismisses without a callback.
 */
package com.velnemex.earnings.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnemex.earnings.R;

public class PopScreen extends PopupWindow {

    private Context mContext;
    private View mPop;

    private RadioGroup mRadioGroup;
    private RadioButton mRbAll;
    private RadioButton mRbNotUse;
    private RadioButton mRbUsed;
    private EditText mEdStartNum;
    private Button mBtnReset;
    private Button mBtnConfirm;

    private ITScreen mItScreen;
    private EditText mEdEndNum;
    /**
     * Starts as "", matching the all option, and changes only through the radio listener or
     * setViewStatus.
     */
    private String status = "";

    public PopScreen(Context context, ITScreen itScreen) {
        mContext = context;
        mItScreen = itScreen;

        initPop();
    }

    /**
     * 设置此时View的状态
     *
     * @param status 状态
     */
    public void setViewStatus(String status) {
        this.status = status;
        // A value other than "", "0" or "1" is still stored but checks no button, so confirm
        // reports it unchanged; a null status throws, as switching on a null String does.
        switch (status) {
            case "":
                mRbAll.setChecked(true);
                break;
            case "0":
                mRbNotUse.setChecked(true);
                break;
            case "1":
                mRbUsed.setChecked(true);
                break;
        }
        // Looks up the same views again and attaches fresh listeners; view state such as the
        // checked button and the typed numbers is kept.
        initUI();
    }

    private void initPop() {
        mPop = LayoutInflater.from(mContext).inflate(R.layout.pop_screen, null);
        setContentView(mPop);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x0000000);
        setBackgroundDrawable(dw);
        update();
        initUI();
    }

    private void initUI() {
        mRadioGroup = (RadioGroup) mPop.findViewById(R.id.radioGroup);
        mRbAll = (RadioButton) mPop.findViewById(R.id.rb_all);
        mRbNotUse = (RadioButton) mPop.findViewById(R.id.rb_not_use);
        mRbUsed = (RadioButton) mPop.findViewById(R.id.rb_used);
        mEdStartNum = (EditText) mPop.findViewById(R.id.ed_start_num);
        mEdEndNum = (EditText) mPop.findViewById(R.id.ed_end_num);
        mBtnReset = (Button) mPop.findViewById(R.id.btn_reset);
        mBtnConfirm = (Button) mPop.findViewById(R.id.btn_confirm);
        setListener();


    }

    private void setListener() {
        //选项选择监听
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked id back to its button by identity; an id that matches none of
                // the three buttons leaves status unchanged.
                RadioButton checkRadioButton = (RadioButton) radioGroup.findViewById(i);
                if (checkRadioButton == mRbAll) {//全部
                    status = "";
                } else if (checkRadioButton == mRbNotUse) {//未使用
                    status = "0";
                } else if (checkRadioButton == mRbUsed) {//已使用
                    status = "1";
                }
            }
        });

        //清空
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this changes the selection, the group listener fires and sets status back
                // to "" as well.
                mRbAll.setChecked(true);
                mEdStartNum.setText("");
                mEdEndNum.setText("");
            }
        });
        //确认
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startNum = mEdStartNum.getText().toString().trim();
                String endNum = mEdEndNum.getText().toString().trim();
                mItScreen.confirm(status, startNum, endNum);
                dismiss();
            }
        });

        mPop.findViewById(R.id.tv_tran).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // From API 24 the height becomes the screen height minus the anchor's visible bottom
            // edge, e.g. 1920 − 300 = 1620 px, so the popup runs from the anchor to the bottom of
            // the screen.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    /**
     * 弹窗回调
     */
    public interface ITScreen {
        void confirm(String status, String startNum, String endNum);
    }
}
