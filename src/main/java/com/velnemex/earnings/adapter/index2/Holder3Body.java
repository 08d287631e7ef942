/*
 * Turns a list of typed block descriptions into views inside one container of an earnings list
 * row. setInfo clears the container and hands each block to toAddView, which picks a builder from
 * the block's type string. Each builder inflates a layout, fills only the fields that are
 * non-empty, and wires link clicks to the shared listener. After the blocks, setInfo appends a
 * fixed heading row. The listener, the inflater and the builders are shared with Holder3Head,
 * which fills its own container the same way.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings3IndexType;
import com.velnemex.earnings.info.InfoEarnings3IndexTypeDetails;

import java.util.List;

class Holder3Body extends RecyclerView.ViewHolder {

    /**
     * Receives each link click from the built blocks, along with the link URL of the header or
     * detail that was tapped.
     */
    protected final OnEarningsIndex3ItemClickListener li;

    /**
     * Created once from the row view's context and used by every builder, including the calls made
     * from the subclass.
     */
    protected final LayoutInflater inflater;

    private final LinearLayout itemLayout;

    Holder3Body(
            final View view,
            final OnEarningsIndex3ItemClickListener li) {
        super(view);

        this.li = li;

        inflater = LayoutInflater.from(view.getContext());

        // Looked up once; setInfo rebuilds only this container's children on every bind.
        itemLayout = view.findViewById(R.id.wannoo_list_earnings_index3_body_layout);
    }

    public void setInfo(final List<InfoEarnings3IndexType> data) {
        // Clearing comes before the null check, so a recycled holder given null shows an empty
        // container rather than the previous row's blocks.
        itemLayout.removeAllViews();

        if (data == null) return;

        // 设置条目信息。
        for (InfoEarnings3IndexType info : data)
            toAddView(itemLayout, info);

        // The heading is added after all blocks, so it appears even for an empty list; only a null
        // list skips it.
        addArticleTitle(itemLayout);
    }

    /**
     * A type string that matches no branch, including null, adds nothing. The "sts" and "level"
     * builders return one view, which is added here. The "sec" and "list" builders add to the
     * layout themselves because each may add zero, one or two views: an optional title row and an
     * optional item group.
     */
    protected void toAddView(final LinearLayout layout, final InfoEarnings3IndexType info) {
        final String type = info.getType();
        if (TextUtils.equals("sts", type)) {
            // 统计区块
            layout.addView(addTypeSts(info));

        } else if (TextUtils.equals("sec", type)) {
            addTypeSec(layout, info);

        } else if (TextUtils.equals("level", type)) {
            // 等级区块。
            layout.addView(addTypeLevel(info));

        } else if (TextUtils.equals("list", type)) {
            // 列表区块。
            addTypeList(layout, info);

        }
    }

    /**
     * Builds a statistics block from a header title and value plus a row of detail cells. A text
     * view is made visible only when its value is non-empty, so otherwise it keeps the visibility
     * its layout gives it.
     */
    private View addTypeSts(final InfoEarnings3IndexType info) {
        final View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sts, null);

        final String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView tv = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_title);
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        }

        final String data = info.getData();
        if (!TextUtils.isEmpty(data)) {
            TextView tv = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_msg);
            tv.setVisibility(View.VISIBLE);
            tv.setText(data);
        }

        // The header becomes clickable only when a title or a value is shown; a link on a header
        // with neither is ignored.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(data)) {
            final String headLinkUrl = info.getLink_url();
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

        final List<InfoEarnings3IndexTypeDetails> items = info.getItems();
        // With no items the detail row keeps its layout visibility and gets no cells.
        if (!items.isEmpty()) {
            final LinearLayout layout = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_items);
            layout.setVisibility(View.VISIBLE);

            for (InfoEarnings3IndexTypeDetails details : items) {
                // A fresh cell is inflated for every item, because setInfo discards all earlier
                // children.
                View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sts_details, null);

                final String dData = details.getData();
                if (!TextUtils.isEmpty(dData)) {
                    TextView tv = v.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_msg);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(dData);
                }

                final String dTitle = details.getTitle();
                if (!TextUtils.isEmpty(dTitle)) {
                    TextView tv = v.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_title);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(dTitle);
                }

                final String linkUrl = details.getLink_url();
                if (!TextUtils.isEmpty(linkUrl)) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            li.onItemClick(v, linkUrl);
                        }
                    });
                }

                // A width of 0 with weight 1 gives each cell an equal share of a horizontal row,
                // so three items take a third each. The params are passed explicitly because
                // inflating with a null root drops the layout's own ones.
                layout.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }

        return view;
    }

    /**
     * Builds a level block: an optional title, then one row per detail showing its name, its value
     * as text, and a progress bar driven by that value. Rows are added to the inflated
     * LinearLayout after the children its layout already defines.
     */
    private View addTypeLevel(final InfoEarnings3IndexType info) {
        final LinearLayout view = (LinearLayout) inflater
                .inflate(R.layout.wannoo_list_earnings_index2_contents_type_level, null);

        final String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            final TextView tv = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_title);
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        }

        final List<InfoEarnings3IndexTypeDetails> items = info.getItems();
        if (!items.isEmpty()) {
            // The block-wide divisor becomes the maximum of every bar in this block; 100 is passed
            // to ToolsText.getInt as its second argument. If the divisor gives 200 and a detail's
            // value gives 50, that bar is a quarter full.
            int divisor = ToolsText.getInt(info.getDivisor(), 100);
            for (InfoEarnings3IndexTypeDetails details : items) {
                View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_level_details_ht, null);

                // 标题
                ((TextView) v.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_name))
                        .setText(details.getTitle());

                // 进度显示
                TextView tvNum = v.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_num);
                String data = details.getData();
                // The same string is shown as text and parsed for the progress, so the number and
                // the bar come from one value.
                tvNum.setText(data);

                ProgressBar pb = v.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_progressbar);
                pb.setMax(divisor);
                pb.setProgress(ToolsText.getInt(data));

                view.addView(v);
            }
        }

        return view;
    }

    /**
     * Builds a section block. When a title exists, a title row is added straight to the container,
     * clickable if the block has a link. When there are items, a row of equal-width cells follows,
     * each with an optional icon and label.
     */
    private void addTypeSec(final LinearLayout layout, final InfoEarnings3IndexType info) {
        final String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title, null);
            TextView tv = v.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            tv.setText(title);

            final String headLinkUrl = info.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, headLinkUrl);
                    }
                });
            }

            layout.addView(v);
        }

        final List<InfoEarnings3IndexTypeDetails> items = info.getItems();
        // With no items, the title row, if any, is all this block adds.
        if (items.isEmpty()) return;

        final View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sec, null);

        final LinearLayout layout1 = view.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_items);

        for (InfoEarnings3IndexTypeDetails details : items) {
            View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sec_details, null);

            final String dTitle = details.getTitle();
            if (!TextUtils.isEmpty(dTitle)) {
                TextView tv = v.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_details_text);
                tv.setVisibility(View.VISIBLE);
                tv.setText(dTitle);
            }

            final String icon = details.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                ImageView iv = v.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_details_image);
                iv.setVisibility(View.VISIBLE);
                // The image view is made visible before the load is started, so the loaded icon
                // shows.
                ToolsImage.loader(icon, iv);
            }

            final String linkUrl = details.getLink_url();
            if (!TextUtils.isEmpty(linkUrl)) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, linkUrl);
                    }
                });
            }

            layout1.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        // The group is attached only after all its cells are in it, and after the title row, so
        // the title sits above its items.
        layout.addView(view);
    }

    /**
     * Builds a list block the same way as addTypeSec. Here each detail becomes one line with a
     * left icon, a title, a left tip, a right icon and a right tip, and any of these may be
     * absent.
     */
    private void addTypeList(final LinearLayout layout, final InfoEarnings3IndexType info) {
        final String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title, null);
            TextView tv = v.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            tv.setText(title);

            final String headLinkUrl = info.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, headLinkUrl);
                    }
                });
            }

            layout.addView(v);
        }

        final List<InfoEarnings3IndexTypeDetails> items = info.getItems();
        if (items.isEmpty()) return;

        final View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_list, null);

        final LinearLayout layout1 = view.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_items);

        for (InfoEarnings3IndexTypeDetails details : items) {
            View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_list_details, null);

            // iconl
            final String iconl = details.getIconl();
            if (!TextUtils.isEmpty(iconl)) {
                ImageView iv = v.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_image0);
                iv.setVisibility(View.VISIBLE);
                ToolsImage.loader(iconl, iv);
            }

            // title
            final String dTitle = details.getTitle();
            if (!TextUtils.isEmpty(dTitle)) {
                TextView tv = v.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_title0);
                tv.setVisibility(View.VISIBLE);
                tv.setText(dTitle);
            }

            // tipl
            final String tipl = details.getTipl();
            if (!TextUtils.isEmpty(tipl)) {
                TextView tv = v.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_title1);
                tv.setVisibility(View.VISIBLE);
                tv.setText(tipl);
            }

            // iconr
            final String iconr = details.getIconr();
            if (!TextUtils.isEmpty(iconr)) {
                ImageView iv = v.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_image1);
                iv.setVisibility(View.VISIBLE);
                ToolsImage.loader(iconr, iv);
            }

            // tipr
            final String tipr = details.getTipr();
            if (!TextUtils.isEmpty(tipr)) {
                TextView tv = v.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_desc);
                tv.setVisibility(View.VISIBLE);
                tv.setText(tipr);
            }

            final String linkUrl = details.getLink_url();
            if (!TextUtils.isEmpty(linkUrl)) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, linkUrl);
                    }
                });
            }

            // Unlike the weighted cells of the other blocks, list lines take the full width and
            // stack.
            layout1.addView(v, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        layout.addView(view);
    }

    /**
     * Adds the closing heading row with fixed text. It reuses the title layout of section and list
     * blocks but gets no click listener.
     */
    protected void addArticleTitle(final LinearLayout layout) {
        final View v = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title, null);
        TextView tv = v.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
        tv.setText("资讯");

        layout.addView(v);
    }

}
