/*
 * Shows a full-width popup that lays out string titles as tags in a TagFlowLayout, marks the tag
 * at the given position as selected, and forwards the index of a tapped tag through ItTabPop. The
 * constructor copies the list and stores the position, then initPop builds the window and initUI
 * attaches the adapter and listeners. The adapter and the click listener share mSelectPos: getView
 * reads it to choose the checked or unchecked style, and a tag tap overwrites it.
 */
package com.velnemex.index.coupon.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnemex.index.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TabFlowPop extends PopupWindow {
    /**
     * A separate list filled from the caller's, so adding or removing items in the caller's list
     * later does not change what the adapter holds.
     */
    private List<String> mTitleList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted tag; a value outside 0 to size minus 1 leaves every tag unchecked.
     */
    private int mSelectPos;
    private View mPop;
    private TagFlowLayout mFlowLayout;
    private ItTabPop mItTabPop;

    public interface ItTabPop {
        void setTabPosition(int position);

    }

    public TabFlowPop(Context context, List<String> list, int position) {
        mContext = context;
        mTitleList.clear();
        mTitleList.addAll(list);
        mSelectPos = position;
        initPop();
    }

    public void setListener(ItTabPop itTabPop) {
        mItTabPop = itTabPop;
    }

    private void initPop() {
        mPop = LayoutInflater.from(mContext).inflate(R.layout.pop_tab_flow, null);
        setContentView(mPop);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        update();
        initUI();
    }

    private void initUI() {
        mFlowLayout = (TagFlowLayout) mPop.findViewById(R.id.flowlayout);
        // The selected tag gets red text and the checked background; every other tag gets grey
        // text and the unchecked background.
        mFlowLayout.setAdapter(new TagAdapter<String>(mTitleList) {
            @Override
            public View getView(FlowLayout parent, int position, String title) {
                // Inflated with the flow layout as parent but not attached, so the item keeps its
                // layout params and the flow layout adds it itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pop_tab_flow_item, mFlowLayout, false);
                tv.setText(title);
                if (position == mSelectPos) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv.setBackgroundResource(R.drawable.tab_flow_item_check);
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.grey_99));
                    tv.setBackgroundResource(R.drawable.tab_flow_item_uncheck);
                }
                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The new index is stored and reported, but the popup stays open; mItTabPop is
                // used without a null check, so setListener must come before any tap.
                mSelectPos = position;
                mItTabPop.setTabPosition(position);
                return true;
            }
        });
        mPop.findViewById(R.id.tv_tran_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same sizing as in ChoosePop: on API 24 and later the window spans from the anchor's
        // visible bottom to the screen bottom.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
