/*
 * Shows a full-screen popup that lays out category titles as wrapping tags and reports which one
 * the user taps. The constructor copies the categories, stores the initially selected index and
 * builds the window at once, so the content exists before any show call. Each tag is styled as
 * selected or unselected by comparing its position with mSelectPos when the adapter renders it. A
 * tap records the new index and forwards it through ItTabPop.setTabPosition.
 */
package com.velnemex.mall.dialog;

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

import com.velnemex.info.CategoryInfo;
import com.velnemex.mall.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TabFlowPop extends PopupWindow {

    private View mPop;
    /**
     * Index into mCategoryInfos of the highlighted tag; a value outside the list's range
     * highlights nothing.
     */
    private int mSelectPos;
    private Context mContext;
    private List<CategoryInfo> mCategoryInfos = new ArrayList<>();
    private TagFlowLayout mFlowLayout;
    private ItTabPop mItTabPop;

    public TabFlowPop(Context context, List<CategoryInfo> list, int pos) {
        this.mContext = context;
        mCategoryInfos.clear();
        mCategoryInfos.addAll(list);
        mSelectPos = pos;
        initPop();
    }

    public void setListener(ItTabPop listener) {
        this.mItTabPop = listener;
    }

    private void initPop() {
        mPop = LayoutInflater.from(mContext).inflate(R.layout.pop_tab_grid, null); //获取布局
        setContentView(mPop); //引入布局
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); //设置布局控件宽度，此处为全屏
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); //设置布局控件高度，此处为全屏
        setFocusable(true); //获取焦点
        setOutsideTouchable(true); //设置控件之外可点击(点击空白处弹窗dismiss)
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置背景为透明色(setFocusable和setOutsideTouchable必须配合setBackgroundDrawable使用)
        update(); //更新控件状态
        initUI();
    }

    private void initUI() {
        initFlow();

        // This view dismisses the popup, in addition to the outside-touch dismissal set up in
        // initPop.
        mPop.findViewById(R.id.tv_tran_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initFlow() {
        mFlowLayout = mPop.findViewById(R.id.flowlayout);
        // The adapter is built on mCategoryInfos, the copy made in the constructor, so the tags
        // show the list as it was passed in.
        mFlowLayout.setAdapter(new TagAdapter<CategoryInfo>(mCategoryInfos) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryInfo info) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pop_tab_grid_item, mFlowLayout, false);
                tv.setText(info.getTitle());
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
                mSelectPos = position;
                // setListener must have been called before the first tap. Returning true marks the
                // click as handled.
                mItTabPop.setTabPosition(position);
                return true;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height is set to the distance from the anchor's bottom edge to
        // the bottom of the screen, both in screen pixels. For example, a 1920-pixel-high display
        // with the anchor's visible bottom at 300 gives a height of 1620, so the popup fills
        // exactly the area below the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);

        }
        super.showAsDropDown(anchor);
    }

    public interface ItTabPop {
        void setTabPosition(int position);
    }
}
