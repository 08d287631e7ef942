/*
 * Binds a home-screen block in which the first content entry becomes a banner image and the other
 * entries fill a horizontal goods row under a title, with a "see all" link. setInfo fills the
 * views, builds a new adapter from entry 1 onward and wires the link. A tap on the link calls
 * toActivity. toActivity picks the target screen from the more-bean show_page value and sends the
 * link URL under an extra key chosen by link type.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;
import com.velnemex.index.sign.SignListActivity;

import java.util.ArrayList;
import java.util.List;

class HolderIndexBody12jf extends HolderIndexBodyBasejf {

    private final TextView mTvTitle;
    private final TextView mTvAll;
    private final ImageView mImgBanner;
    private final RecyclerView mRecyclerView;

    public HolderIndexBody12jf(View itemView, OnIndexJfHolderClickListener listener) {
        super(itemView, listener);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvAll = itemView.findViewById(R.id.tv_all);
        mImgBanner = itemView.findViewById(R.id.img_banner);
        mRecyclerView = itemView.findViewById(R.id.recyclerView);
    }

    public void setInfo(final InfoIndexBody info) {
        // Content must hold at least one entry, because the banner below reads get(0), and an
        // empty list throws IndexOutOfBoundsException.
        mTvTitle.setText(info.getBlock_name());

        // 第一条作为横幅，其余作为横向商品列表
        ToolsImage.loader(info.getContent().get(0).getTbimage(), mImgBanner);

        // A new layout manager and adapter are built on every bind, so a recycled holder never
        // keeps the previous block's row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        AdapterIndexjfGoods adapterIndexjfGoods = new AdapterIndexjfGoods(itemView.getContext());
        List<InfoIndexBodyContent> list = new ArrayList<>();
        list.clear();
        // Starting at 1 leaves out the banner entry. With five content entries the row gets
        // entries 1 to 4; with one entry the row stays empty.
        for (int i = 1; i < info.getContent().size(); i++) {
            list.add(info.getContent().get(i));
        }
        adapterIndexjfGoods.setData(list);
        mRecyclerView.setAdapter(adapterIndexjfGoods);

        // The banner is registered with index 0, the same content position it displays.
        setOnClickListener(mImgBanner, 0);

        // These are read once at bind time. The listener captures them and the bean, and a later
        // bind replaces the listener.
        final String linkUrlM = info.getMore().getLink_url();
        final int linkTypeM = info.getMore().getLink_type();
        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only link types 10 and 5 act: 10 sends the URL under "activity_id" and 5 under
                // "cate". Any other type makes the tap do nothing.
                if (linkTypeM == 10) {
                    toActivity(itemView.getContext(), linkUrlM, info, info.getMore(), "activity_id");
                } else if (linkTypeM == 5) {
                    toActivity(itemView.getContext(), linkUrlM, info, info.getMore(), "cate");
                }
            }
        });
    }

    /**
     * type becomes the extra key for link_url, and title always carries the block name.
     */
    public void toActivity(Context context, String link_url, InfoIndexBody bean, InfoIndexBody.MoreBean more, String type) {
        String page = more.getShow_page(); // 1 直接显示列表页，否则显示子页
        String name = bean.getBlock_name();
        String subname = bean.getBlock_subname();

        // TextUtils.equals accepts null, so a missing show_page compares unequal and opens the sub
        // page.
        if (TextUtils.equals("1", page)) { //直接展示列表页
            Intent intent = new Intent();
            // The target is named by a string within the package from Tools.getApplicationId(), so
            // this code holds no compile-time reference to that class.
            intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
            intent.putExtra(type, link_url);
            intent.putExtra("title", name);
            context.startActivity(intent);
        } else { //显示子页
            // Only this branch also sends the block subname as subtitle.
            context.startActivity(new Intent(context, SignListActivity.class)
                    .putExtra(type, link_url)
                    .putExtra("title", name)
                    .putExtra("subtitle", subname));
        }
    }

}
