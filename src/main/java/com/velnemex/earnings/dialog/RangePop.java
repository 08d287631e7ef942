/*
 * Shows a full-screen popup with two linked wheel pickers: the first lists the names of the given
 * Beans and the second lists the names of the children of whichever Bean is picked in the first.
 * The constructor copies the list and calls initPop, which sets up the window, binds the views in
 * initUI and then fills the wheels in initData. Scrolling either wheel updates the two shared
 * selection indexes, and the confirm button passes them to the ITRangeListener. The list must not
 * be empty, because the child wheel is first filled from element 0.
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
import com.velnemex.earnings.info.jfmall.Bean;

import java.util.ArrayList;
import java.util.List;

public class RangePop extends PopupWindow {

    private Context mContext;
    private View pop;

    /**
     * Parent entries, each carrying its own child list through getBeanList; a wheel-1 index is an
     * index into this list.
     */
    private List<Bean> mBeanList = new ArrayList<>();

    private List<String> mBeanNameList = new ArrayList<>();
    private List<String> mBeanChildNameList = new ArrayList<>();
    private List<String> mBeanChildThirdNameList = new ArrayList<>();

    /**
     * Start at 0 to match the wheels' first items. Confirm reports these indexes, not names.
     */
    private int mSelectIndex = 0;
    private int mSelectChildIndex = 0;

    private LoopView mLoopView1;
    private LoopView mLoopView2;
    private LoopView mLoopView3;

    private int mPos;

    private ITRangeListener mItRangeListener;

    public RangePop(Context context, List<Bean> list, ITRangeListener itRangeListener) {
        this.mContext = context;
        // Clearing and then adding gives the popup its own list, so adding or removing items in
        // the caller's list later does not change what the wheels index.
        this.mBeanList.clear();
        this.mBeanList.addAll(list);
        this.mItRangeListener = itRangeListener;
        initPop();
    }

    private void initPop() {
        pop = LayoutInflater.from(mContext).inflate(R.layout.pop_range, null);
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

        // initUI must run first: initData calls setItems on the wheel fields that initUI assigns,
        // so in the other order those fields would still be null.
        initUI();
        initData();
    }

    private void initUI() {
        TextView tvTip = (TextView) pop.findViewById(R.id.tv_tip);
        TextView tvConfirm = (TextView) pop.findViewById(R.id.tv_confirm);

        mLoopView1 = (LoopView) pop.findViewById(R.id.options1);
        mLoopView2 = (LoopView) pop.findViewById(R.id.options2);
        mLoopView3 = (LoopView) pop.findViewById(R.id.options3);

        mLoopView1.setNotLoop();
        mLoopView2.setNotLoop();
        mLoopView3.setNotLoop();

        mLoopView3.setVisibility(View.GONE);


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the parent and child indexes as last set by the wheel listeners; the
                // caller maps them back to its own list.
                mItRangeListener.confirmClick(mSelectIndex, mSelectChildIndex);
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

    private void initData() {
        mBeanNameList.clear();
        mBeanChildNameList.clear();

        // Names are added in list order, so a wheel-1 index equals the matching mBeanList index.
        for (int i = 0; i < mBeanList.size(); i++) {
            mBeanNameList.add(mBeanList.get(i).getName());
        }
        mLoopView1.setItems(mBeanNameList);

        // The child wheel starts with the children of parent 0, in step with mSelectIndex 0;
        // get(0) throws IndexOutOfBoundsException on an empty list.
        List<Bean> beanList = mBeanList.get(0).getBeanList();

        for (int j = 0; j < beanList.size(); j++) {
            mBeanChildNameList.add(beanList.get(j).getName());
        }

        mLoopView2.setItems(mBeanChildNameList);
        setLoopView2Listener(0);

        mLoopView1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // mSelectChildIndex is reset here so that, after switching parent, it does not hold
                // an index from the previous child list.
                mSelectIndex = index;
                mSelectChildIndex = 0;
                // For example, picking index 2 rebuilds wheel 2 from the children of
                // mBeanList.get(2).
                List<Bean> beanList = mBeanList.get(index).getBeanList();

                List<String> childList = new ArrayList<>();
                childList.clear();
                for (int j = 0; j < beanList.size(); j++) {
                    childList.add(beanList.get(j).getName());
                }
                mLoopView2.setItems(childList);

                // The child listener is registered again so that it refers to the newly selected
                // parent.
                setLoopView2Listener(index);
            }
        });
    }

    private void setLoopView2Listener(final int parentindex) {
        mLoopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stores the picked child index in the shared field that the confirm handler
                // reads.
                mSelectChildIndex = index;
                mBeanList.get(parentindex).getBeanList();
            }
        });
    }

    /**
     * On API 24 and higher the height is set to the space from the anchor's bottom edge to the
     * bottom of the display. For example, a display 1920 px high and an anchor whose bottom is at
     * 300 give a height of 1620.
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

    public interface ITRangeListener {
        void confirmClick(int index1, int index2);
    }
}
