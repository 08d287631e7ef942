/*
 * Shows a full-screen popup with four wheel pickers: the first and third list two-digit hours 00
 * to 23, and the second and fourth list two-digit minutes 00 to 59. The constructor stores four
 * starting indexes and calls initPop, which sets up the window, builds the lists in initData and
 * then binds and positions the wheels in initUI. Each wheel's listener keeps one index and its
 * text in step. The confirm button hands all four texts and indexes to the ITTimeListener.
 */
package com.velnemex.earnings.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnemex.earnings.R;
import com.velnemex.earnings.customview.loopview.LoopView;
import com.velnemex.earnings.customview.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TimePop extends PopupWindow {

    private Context mContext;
    private View pop;

    private int mSelectIndex = 0;
    private int mSelectChildIndex = 0;

    private LoopView mLoopView1;
    private LoopView mLoopView2;
    private LoopView mLoopView3;
    private LoopView mLoopView4;

    private int mPos;

    private ITTimeListener mItTimeListener;
    /**
     * Built once by initData: lists 1 and 3 hold 24 entries, and lists 2 and 4 hold 60.
     */
    private List<String> mList1 = new ArrayList<>();
    private List<String> mList2 = new ArrayList<>();
    private List<String> mList3 = new ArrayList<>();
    private List<String> mList4 = new ArrayList<>();

    /**
     * These are set from the indexes passed in when the wheels are positioned, and change again
     * when a wheel is scrolled.
     */
    private String mS1 = "00";
    private String mS2 = "00";
    private String mS3 = "00";
    private String mS4 = "00";

    private int mIndex1 = 0;
    private int mIndex2 = 0;
    private int mIndex3 = 0;
    private int mIndex4 = 0;

    /**
     * Each index must be in range for its list, 0 to 23 for index1 and index3 and 0 to 59 for
     * index2 and index4, because initUI calls get with them directly.
     */
    public TimePop(Context context, int index1, int index2, int index3, int index4, ITTimeListener itTimeListener) {
        this.mContext = context;
        this.mIndex1 = index1;
        this.mIndex2 = index2;
        this.mIndex3 = index3;
        this.mIndex4 = index4;
        this.mItTimeListener = itTimeListener;
        initPop();
    }

    private void initPop() {
        pop = LayoutInflater.from(mContext).inflate(R.layout.pop_time, null);
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(pop);
        //设置背景
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set, these let a touch outside the window or the back key
        // close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupwindow_style);
        update();

        // initData must come first: initUI hands the lists to the wheels and reads them by index,
        // so it would find them empty otherwise.
        initData();
        initUI();
    }

    private void initData() {
        mList1.clear();
        mList2.clear();
        mList3.clear();
        mList4.clear();
        // Numbers below 10 get a leading zero, so 7 becomes "07" and 15 stays "15", and every
        // entry is two characters long.
        for (int i = 0; i < 24; i++) {
            String s = "";
            if (i < 10) {
                s = "0" + i;
            } else {
                s = "" + i;
            }
            mList1.add(s);
            mList3.add(s);
        }
        for (int i = 0; i < 60; i++) {
            String s = "";
            if (i < 10) {
                s = "0" + i;
            } else {
                s = "" + i;
            }
            mList2.add(s);
            mList4.add(s);
        }

    }

    private void initUI() {
        TextView tvTip = (TextView) pop.findViewById(R.id.tv_tip);
        TextView tvConfirm = (TextView) pop.findViewById(R.id.tv_confirm);

        mLoopView1 = (LoopView) pop.findViewById(R.id.options1);
        mLoopView2 = (LoopView) pop.findViewById(R.id.options2);
        mLoopView3 = (LoopView) pop.findViewById(R.id.options3);
        mLoopView4 = (LoopView) pop.findViewById(R.id.options4);

        mLoopView1.setNotLoop();
        mLoopView2.setNotLoop();
        mLoopView3.setNotLoop();
        mLoopView4.setNotLoop();

        //数据添加，根据上级点击设置的index，显示上次选中项
        mLoopView1.setItems(mList1);
        mLoopView2.setItems(mList2);
        mLoopView3.setItems(mList3);
        mLoopView4.setItems(mList4);

        // Each wheel opens on the index the caller passed in.
        mLoopView1.setCurrentPosition(mIndex1);
        mLoopView2.setCurrentPosition(mIndex2);
        mLoopView3.setCurrentPosition(mIndex3);
        mLoopView4.setCurrentPosition(mIndex4);
        // The texts are taken from the same indexes, so confirming without scrolling returns the
        // starting values; for example, index1 8 gives mS1 "08".
        mS1 = mList1.get(mIndex1);
        mS2 = mList2.get(mIndex2);
        mS3 = mList3.get(mIndex3);
        mS4 = mList4.get(mIndex4);

        mLoopView1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Each listener updates the index and text together, so the pair handed to
                // confirmClick always refers to the same list entry.
                mIndex1 = index;
                mS1 = mList1.get(index);
            }
        });
        mLoopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mIndex2 = index;
                mS2 = mList2.get(index);
            }
        });
        mLoopView3.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mIndex3 = index;
                mS3 = mList3.get(index);
            }
        });
        mLoopView4.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mIndex4 = index;
                mS4 = mList4.get(index);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes match what the constructor takes, so passing them to a new TimePop
                // reopens the wheels at the same positions.
                mItTimeListener.confirmClick(mS1, mS2, mS3, mS4, mIndex1, mIndex2, mIndex3, mIndex4);
                dismiss();
            }
        });
        pop.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * On API 24 and higher the height is set to the display height minus the anchor's bottom edge,
     * so the popup fills the space below the anchor. For example, a display 2400 px high and an
     * anchor bottom at 500 give 1900.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    public interface ITTimeListener {
        void confirmClick(String s1, String s2, String s3, String s4, int index1, int index2, int index3, int index4);
    }
}
