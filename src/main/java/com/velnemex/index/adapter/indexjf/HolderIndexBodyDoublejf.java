/*
 * Binds a block shown as two horizontally scrolling rows of goods. setInfo sets the title, wires
 * the "all" button from the block's more entry, and splits the content list by position parity
 * into two lists, each shown through its own adapter and layout manager. toActivity then opens
 * either a goods-more screen by class name or SignListActivity, depending on the more entry's
 * show_page value.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.customview.FullyLinearLayoutManager;
import com.velnemex.base.tools.Tools;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;
import com.velnemex.index.sign.SignListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 两行横向商品布局，商品按奇偶位置分到两行
 */
class HolderIndexBodyDoublejf extends HolderIndexBodyBasejf {

    private final RecyclerView mRecyclerView;
    private final RecyclerView mRecyclerView2;
    private final TextView mTvTitle;
    private final TextView mTvAll;
    /**
     * Both row lists live across binds and are cleared at the start of each setInfo, so goods from
     * a previously bound block do not remain.
     */
    private List<InfoIndexBodyContent> ic1List = new ArrayList<>();
    private List<InfoIndexBodyContent> ic2List = new ArrayList<>();

    public HolderIndexBodyDoublejf(View view, OnIndexJfHolderClickListener listener) {
        super(view, listener);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvAll = (TextView) view.findViewById(R.id.tv_all);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);

    }

    public void setInfo(final InfoIndexBody bodyInfo) {
        mTvTitle.setText(bodyInfo.getBlock_name());

        // getMore() must be non-null here, because it is read during binding and not only when the
        // button is tapped.
        final String linkUrlM = bodyInfo.getMore().getLink_url();
        final int linkTypeM = bodyInfo.getMore().getLink_type();


        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type 10 sends the URL under the "activity_id" extra and type 5 under
                // "cate"; any other type makes the tap do nothing.
                if (linkTypeM == 10) {
                    toActivity(itemView.getContext(), linkUrlM, bodyInfo, bodyInfo.getMore(), "activity_id");
                } else if (linkTypeM == 5) {
                    toActivity(itemView.getContext(),linkUrlM,bodyInfo, bodyInfo.getMore(), "cate");
                }
            }
        });

        ArrayList<InfoIndexBodyContent> c = bodyInfo.getContent();
        ic1List.clear();
        ic2List.clear();
        // Even positions go to the first row and odd ones to the second: five items 0 to 4 give
        // row one 0, 2, 4 and row two 1, 3.
        for (int i = 0; i < c.size(); i++) {
            int index = i % 2;

            if (index == 0) {
                ic1List.add(c.get(i));
            } else if (index == 1) {
                ic2List.add(c.get(i));
            }
        }
        // A new layout manager and adapter are created on every bind, so neither row reuses the
        // adapter of a block bound earlier.
        FullyLinearLayoutManager mlayoutManager = new FullyLinearLayoutManager(itemView.getContext());

        mlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mlayoutManager);

        AdapterIndexjfGoodsDouble adapterIgd = new AdapterIndexjfGoodsDouble(itemView.getContext());
        adapterIgd.setData(ic1List);
        mRecyclerView.setAdapter(adapterIgd);


        FullyLinearLayoutManager mlayoutManager1 = new FullyLinearLayoutManager(itemView.getContext());

        mlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(mlayoutManager1);

        AdapterIndexjfGoodsDouble adapterIgd1 = new AdapterIndexjfGoodsDouble(itemView.getContext());
        adapterIgd1.setData(ic2List);
        mRecyclerView2.setAdapter(adapterIgd1);

    }




    /**
     * Both routes pass the link URL under the caller's param key and the block name as "title";
     * only the list route adds the subtitle.
     */
    public void toActivity(Context context, String linkUrl, InfoIndexBody info, InfoIndexBody.MoreBean more, String param) {
        Intent intent;
        String showPage = more.getShow_page();//1表示打开商品更多页，否则打开列表页
        String linkName = info.getBlock_name();
        String linkTitle = info.getBlock_subname();
        // A show_page of "1" starts the goods-more activity by class name within this app's id;
        // any other value, null included, opens SignListActivity.
        if (TextUtils.equals("1", showPage)) {
            intent = new Intent();

            intent.putExtra(param, linkUrl);
            intent.putExtra("title", linkName);

            intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, SignListActivity.class)
                    .putExtra(param, linkUrl)
                    .putExtra("title", linkName)
                    .putExtra("subtitle", linkTitle));
        }
    }
}
