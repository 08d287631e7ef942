/*
 * Builds the custom body of an earnings index screen inside one RecyclerView row by turning a list
 * of typed sections into inflated views. setInfo clears the row's container, stamps each section
 * with the lid value, and hands it to toAddView, which picks a builder by the section's type
 * string. Each builder inflates a layout, fills only the non-empty fields, and drops details whose
 * isHidden check is true for that lid. Clicks on a section header go to onItemClick with the
 * header URL, and clicks on a detail go to onItemDetailsClick with the whole detail object. A
 * fixed article heading is always appended after the sections.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3IndexType;
import com.velnemex.earnings.info.InfoEarnings3IndexTypeDetails;

import java.util.List;

/**
 * 收益首页 -- 自定义部分
 */
class Holder4Body extends RecyclerView.ViewHolder {

    /**
     * Listener given to the constructor; every click handler this class sets forwards to it, and
     * handlers are only set where a link URL is non-empty.
     */
    protected final OnEarningsIndex4ItemClickListener li;
    /**
     * Built from the item view's context so inflated children use the same theme and resources as
     * the row.
     */
    protected final LayoutInflater inflater;

    /**
     * Container that every section is appended to; it is looked up once in the constructor and
     * rebuilt on each setInfo call.
     */
    private final LinearLayout itemLayout;

    Holder4Body(View itemView, OnEarningsIndex4ItemClickListener listener) {
        super(itemView);
        this.li = listener;
        inflater = LayoutInflater.from(itemView.getContext());
        itemLayout = itemView.findViewById(R.id.wannoo_list_earnings_index3_body_layout);
    }

    //设置数据
    public void setInfo(List<InfoEarnings3IndexType> types, int lid) {

        // The holder is reused by RecyclerView, so the old children must be removed first or the
        // sections of an earlier binding would stack under the new ones.
        itemLayout.removeAllViews();

        // A null list leaves the row empty, and the article heading is not added either.
        if (types == null) {
            return;
        }

        for (InfoEarnings3IndexType type : types) {
            // Each section carries lid so the builders can pass it to isHidden on their details;
            // this changes the caller's objects in place.
            type.setLid(lid);
            toAddView(itemLayout, type);//显示数据
        }

        // Runs after the loop, so the heading always comes below the last section, even when the
        // list is empty.
        addArticleTitle(itemLayout);//显示资讯标题
    }

    //显示布局
    protected void toAddView(LinearLayout layout, InfoEarnings3IndexType info) {

        // TextUtils.equals is null-safe, so a null or unknown type matches no branch and the
        // section is silently skipped.
        String type = info.getType();
        if (TextUtils.equals("sts", type)) {//横向区块
            // sts and level builders return one view that is added here, while sec, list and scl
            // add their own views and may add two (a header and an items block) or none.
            layout.addView(addTypeSts(info));

        } else if (TextUtils.equals("sec", type)) {//带标题的横向平分的图文
            addTypeSec(layout, info);

        } else if (TextUtils.equals("level", type)) {//等级进度布局
            layout.addView(addTypeLevel(info));

        } else if (TextUtils.equals("list", type)) {//单列表(左头像+标题+标签 <---> 右主题+介绍)
            addTypeList(layout, info);

        } else if (TextUtils.equals("scl", type)) {//标题+介绍+图片
            addTypeScl(layout, info);
        }
    }

    //横向区块
    private View addTypeSts(final InfoEarnings3IndexType type) {
        // Inflating with a null parent drops the layout's root params, so the container gives this
        // view default LinearLayout params when it is added.
        View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sts, null);

        final String title = type.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        final String data = type.getData();
        if (!TextUtils.isEmpty(data)) {
            TextView dataView = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_msg);
            dataView.setVisibility(View.VISIBLE);
            dataView.setText(data);
        }

        // The header click is bound only when at least one header text is non-empty and the
        // section has a link, so a section with a link but no text gets no header click.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(data)) {
            final String headLinkUrl = type.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_head)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                li.onItemClick(v, headLinkUrl);
                            }
                        });
            }
        }

        List<InfoEarnings3IndexTypeDetails> items = type.getItems();

        // The items container is made visible before the hidden filter runs, so it becomes visible
        // even if every detail is later skipped.
        if (!items.isEmpty()) {
            LinearLayout itemLayout = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_items);
            itemLayout.setVisibility(View.VISIBLE);

            for (final InfoEarnings3IndexTypeDetails item : items) {

                if (item.isHidden(type.getLid())) {
                    continue;
                }

                View viewList = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sts_details, null);

                String dataList = item.getData();
                if (!TextUtils.isEmpty(dataList)) {
                    TextView dataView = viewList.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_msg);
                    // Detail values in this block are drawn in the brown color resource, set in
                    // code rather than in the detail layout.
                    dataView.setTextColor(itemView.getContext().getResources().getColor(R.color.brown));
                    dataView.setVisibility(View.VISIBLE);
                    dataView.setText(dataList);
                }

                String titleList = item.getTitle();
                if (!TextUtils.isEmpty(titleList)) {
                    TextView titleView = viewList.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_title);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(titleList);
                }

                if (!TextUtils.isEmpty(item.getLink_url())) {
                    viewList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            li.onItemDetailsClick(v, item);
                        }
                    });
                }

                // Width 0 with weight 1 and WRAP_CONTENT height gives each visible detail an equal
                // share of the row; for example, three visible details each take a third of the
                // width.
                itemLayout.addView(viewList, new LinearLayout.LayoutParams(0, -2, 1.0f));
            }
        }

        return view;
    }

    //添加等级进度布局
    private View addTypeLevel(InfoEarnings3IndexType type) {
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.wannoo_list_earnings_index2_contents_type_level, null);

        String title = type.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = layout.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        List<InfoEarnings3IndexTypeDetails> items = type.getItems();
        // The block is still returned and added when hidden, just as GONE, so it takes no space;
        // it is hidden when AppName.isWuJiuBa() is true or there are no items.
        if (AppName.isWuJiuBa()) {
            layout.setVisibility(View.GONE);
        } else if (items.isEmpty()) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);

            // The divisor string is parsed with 100 passed as the second argument and becomes the
            // maximum of every progress bar in this block.
            int divisor = ToolsText.getInt(type.getDivisor(), 100);//除数
            // Unlike the other builders, details here are not filtered by isHidden, so every item
            // gets a row.
            for (InfoEarnings3IndexTypeDetails details : items) {

                View detailLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_level_details, null);

                TextView name = detailLayout.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_name);
                name.setText(details.getTitle());

                TextView num = detailLayout.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_num);
                final String data = details.getData();
                // The same string is shown as text and parsed as the bar progress.
                num.setText(data);

                ProgressBar pb = detailLayout.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_progressbar);
                pb.setMax(divisor);
                // With a maximum of 200 and a parsed value of 50, ProgressBar draws the bar a
                // quarter full.
                pb.setProgress(ToolsText.getInt(data));

                layout.addView(detailLayout);
            }
        }

        return layout;
    }

    //带标题的横向平分的图文
    private void addTypeSec(LinearLayout layout, InfoEarnings3IndexType type) {
        String title = type.getTitle();

        // The header row is added only when the section has a title; an empty title means no
        // header and no header click, even if a link is set.
        if (!TextUtils.isEmpty(title)) {
            View titleLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title, null);

            TextView titleView = titleLayout.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            titleView.setText(title);

            final String headLinkUrl = type.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each header tap also writes the URL to the error log under the tag
                        // onItemClick before forwarding it.
                        Log.e("onItemClick", headLinkUrl);
                        li.onItemClick(v, headLinkUrl);
                    }
                });
            }

            layout.addView(titleLayout);
        }

        final List<InfoEarnings3IndexTypeDetails> items = type.getItems();
        // Returning here can leave a header with nothing under it, since the header was already
        // added.
        if (items.isEmpty()) {
            return;
        }

        View itemLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sec, null);
        LinearLayout secLayout = itemLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_items);

        for (final InfoEarnings3IndexTypeDetails details : items) {

            // Details hidden for the section's lid are skipped before inflation, so they take no
            // share of the width.
            if (details.isHidden(type.getLid())) {
                continue;
            }

            View detailsLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sec_details, null);

            String detailTitle = details.getTitle();
            if (!TextUtils.isEmpty(detailTitle)) {
                TextView titleView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_details_text);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(detailTitle);
            }

            String icon = details.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                ImageView iconView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_details_image);
                iconView.setVisibility(View.VISIBLE);
                // The icon view is shown only when a URL is present, and loading is handed to
                // ToolsImage.loader.
                ToolsImage.loader(icon, iconView);
            }

            if (!TextUtils.isEmpty(details.getLink_url())) {
                detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemDetailsClick(v, details);
                    }
                });
            }

            // Same equal-width weighting as the sts details: each visible detail gets width 0 and
            // weight 1.
            secLayout.addView(detailsLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
        }

        // The items block is added after the header, so the header always sits above it.
        layout.addView(itemLayout);
    }

    //单列表(左头像+标题+标签 <---> 右主题+介绍)
    private void addTypeList(LinearLayout layout, InfoEarnings3IndexType type) {
        // Header handling matches addTypeSec, without the log line: added only for a non-empty
        // title, clickable only with a link.
        String title = type.getTitle();

        if (!TextUtils.isEmpty(title)) {
            View titleLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title, null);

            TextView titleView = titleLayout.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            titleView.setText(title);

            final String headLinkUrl = type.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, headLinkUrl);
                    }
                });
            }

            layout.addView(titleLayout);
        }

        final List<InfoEarnings3IndexTypeDetails> items = type.getItems();
        // No items block is built for an empty list, leaving only the header if there was one.
        if (items.isEmpty()) {
            return;
        }

        View itemLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_list, null);
        LinearLayout listLayout = itemLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_layout);

        for (final InfoEarnings3IndexTypeDetails details : items) {

            if (details.isHidden(type.getLid())) {
                continue;
            }

            View detailsLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_list_details, null);

            //左图
            String iconl = details.getIconl();
            if (!TextUtils.isEmpty(iconl)) {
                ImageView iconView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_image0);
                iconView.setVisibility(View.VISIBLE);
                ToolsImage.loader(iconl, iconView);
            }

            //左标题
            String title0 = details.getTitle();
            if (!TextUtils.isEmpty(title0)) {
                TextView titleView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_title0);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title0);
            }

            //左标签
            String tag = details.getTipl();
            if (!TextUtils.isEmpty(tag)) {
                TextView tagView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_title1);
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tag);
            }

            //右图
            String iconr = details.getIconr();
            if (!TextUtils.isEmpty(iconr)) {
                ImageView iconView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_image1);
                iconView.setVisibility(View.VISIBLE);
                ToolsImage.loader(iconr, iconView);
            }

            //右主题
            String desc = details.getTipr();
            if (!TextUtils.isEmpty(desc)) {
                TextView descView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_desc);
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }

            // Rows without a link URL get no click handler, so tapping them does nothing.
            if (!TextUtils.isEmpty(details.getLink_url())) {
                detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemDetailsClick(v, details);
                    }
                });
            }

            // The -1 width (MATCH_PARENT) and -2 height (WRAP_CONTENT) stack rows vertically at
            // full width instead of sharing it.
            listLayout.addView(detailsLayout, new LinearLayout.LayoutParams(-1, -2));
        }

        layout.addView(itemLayout);
    }

    //标题+介绍+图片
    private void addTypeScl(LinearLayout layout, InfoEarnings3IndexType type) {
        // Same header flow as the other builders, except that the corner view in the header layout
        // is hidden here.
        String title = type.getTitle();

        if (!TextUtils.isEmpty(title)) {
            View titleLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title, null);

            //隐藏标题角标
            View corner = titleLayout.findViewById(R.id.wannoo_list_earnings_index3_head_title_corner);
            // Only this header hides the corner; the headers built in addTypeSec, addTypeList and
            // addArticleTitle keep the layout's default for it.
            corner.setVisibility(View.GONE);

            TextView titleView = titleLayout.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            titleView.setText(title);

            final String headLinkUrl = type.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, headLinkUrl);
                    }
                });
            }

            layout.addView(titleLayout);
        }

        final List<InfoEarnings3IndexTypeDetails> items = type.getItems();
        if (items.isEmpty()) {
            return;
        }

        // Uses the scl layouts, which show an icon, a title and a description (tipr); the left and
        // right fields of the list builder are not read.
        View itemLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_scl, null);
        LinearLayout listLayout = itemLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_layout);

        // Hidden details are skipped, so no row is inflated for them.
        for (final InfoEarnings3IndexTypeDetails details : items) {

            if (details.isHidden(type.getLid())) {
                continue;
            }

            View detailsLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_scl_details, null);

            //图
            String icon = details.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                ImageView iconView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_details_image);
                iconView.setVisibility(View.VISIBLE);
                ToolsImage.loader(icon, iconView);
            }

            //标题
            String title0 = details.getTitle();
            if (!TextUtils.isEmpty(title0)) {
                TextView titleView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_details_title);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title0);
            }

            //介绍
            String desc = details.getTipr();
            if (!TextUtils.isEmpty(desc)) {
                TextView descView = detailsLayout.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_details_desc);
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }

            if (!TextUtils.isEmpty(details.getLink_url())) {
                detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemDetailsClick(v, details);
                    }
                });
            }

            // Full-width rows like addTypeList, one under another.
            listLayout.addView(detailsLayout, new LinearLayout.LayoutParams(-1, -2));
        }

        layout.addView(itemLayout);
    }

    //添加资讯标题
    protected void addArticleTitle(LinearLayout layout) {
        // Reuses the shared section header layout with fixed text and no click handler; it is
        // protected so a subclass can replace the heading.
        View titleLayout = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title, null);
        TextView titleView = titleLayout.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
        titleView.setText("资讯");
        layout.addView(titleLayout);
    }
}
