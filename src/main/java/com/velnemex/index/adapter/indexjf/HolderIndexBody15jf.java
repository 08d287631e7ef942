/*
 * Binds a home-screen block whose whole content list fills a horizontal goods row under a title,
 * plus a "see all" link. setInfo wires the views and the link. A tap on the link calls toActivity,
 * which chooses between a list screen named by string and SignListActivity based on the more-bean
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

import com.velnemex.base.tools.Tools;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.sign.SignListActivity;

class HolderIndexBody15jf extends HolderIndexBodyBasejf {

    private final TextView mTvTitle;
    private final TextView mTvAll;
    private final RecyclerView mRecyclerView;

    public HolderIndexBody15jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvAll = itemView.findViewById(R.id.tv_all);
        mRecyclerView = itemView.findViewById(R.id.recyclerView);
    }

    public void setInfo(final InfoIndexBody info) {
        mTvTitle.setText(info.getBlock_name());

        // The layout manager and adapter are rebuilt on every bind, so a recycled holder shows
        // only the current block's entries.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        AdapterIndexjfGoods adapterIndexjfGoods = new AdapterIndexjfGoods(itemView.getContext());
        // Every entry, including index 0, goes into the row, so an empty content list gives an
        // empty row rather than a banner read.
        adapterIndexjfGoods.setData(info.getContent());
        mRecyclerView.setAdapter(adapterIndexjfGoods);

        final String linkUrlM = info.getMore().getLink_url();
        final int linkTypeM = info.getMore().getLink_type();
        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type 10 sends the URL as "activity_id" and 5 sends it as "cate". Any other
                // type leaves the tap without effect.
                if (linkTypeM == 10) {
                    toActivity(itemView.getContext(), linkUrlM, info, info.getMore(), "activity_id");
                } else if (linkTypeM == 5) {
                    toActivity(itemView.getContext(), linkUrlM, info, info.getMore(), "cate");
                }
            }
        });
    }

    /**
     * type is the extra key for link_url, and the block name always goes out as title. The subname
     * is sent only on the sub page path.
     */
    public void toActivity(Context context, String link_url, InfoIndexBody bean, InfoIndexBody.MoreBean more, String type) {
        String page = more.getShow_page(); // 1 直接显示列表页，否则显示子页
        String name = bean.getBlock_name();
        String subname = bean.getBlock_subname();

        // A null show_page compares unequal here, so it opens the sub page.
        if (TextUtils.equals("1", page)) { //直接展示列表页
            Intent intent = new Intent();
            // The class is named as a string inside the package from Tools.getApplicationId().
            intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
            intent.putExtra(type, link_url);
            intent.putExtra("title", name);
            context.startActivity(intent);
        } else { //显示子页
            context.startActivity(new Intent(context, SignListActivity.class)
                    .putExtra(type, link_url)
                    .putExtra("title", name)
                    .putExtra("subtitle", subname));
        }
    }

}
