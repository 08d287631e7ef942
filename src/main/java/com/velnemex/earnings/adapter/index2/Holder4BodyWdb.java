/*
 * Fills a RecyclerView row's vertical container with earnings-index sections, built at bind time
 * from InfoEarnings3IndexType entries. Each setInfo call clears the container, stamps the caller's
 * lid onto each entry, and passes it to toAddView, which picks a renderer from the entry's type
 * string. Each renderer inflates its own title header and detail views and adds them in order. All
 * renderers except level skip details hidden for that lid. Taps go to the listener, either as a
 * URL or as the tapped detail object, and a fixed news header closes the row.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * Row holder whose constructor binds the body container once. The setInfo variants rebuild its
 * children on every bind, so no child view from a previously bound item survives.
 */
class Holder4BodyWdb extends RecyclerView.ViewHolder {

    /**
     * Receives every tap this holder wires: onItemClick with a section URL, or onItemDetailsClick
     * with the tapped detail. A listener is attached only for entries whose link is non-empty.
     */
    protected final OnEarningsIndex4ItemClickListener li;
    /**
     * Built from the row's context and reused for every inflation. All inflations here pass a null
     * parent, so each view is created detached and only layout params given to addView apply.
     */
    protected final LayoutInflater inflater;

    private final LinearLayout itemLayout;

    Holder4BodyWdb(View itemView, OnEarningsIndex4ItemClickListener listener) {
        super(itemView);
        li = listener;
        inflater = LayoutInflater.from(itemView.getContext());
        itemLayout = itemView.findViewById(R.id.wannoo_list_earnings_index3_body_layout);
    }

    /**
     * Clears first, so rebinding a recycled holder never stacks sections. A null list leaves the
     * row empty with no news header, while an empty list still gets the header.
     */
    public void setInfo(List<InfoEarnings3IndexType> info, int lid) {
        itemLayout.removeAllViews();
        if (info == null) {
            return;
        }
        for (InfoEarnings3IndexType type : info) {
            // lid must be set before rendering, because the renderers pass type.getLid() to
            // isHidden when filtering details.
            type.setLid(lid);
            toAddView(itemLayout, type);
        }
        addArticleTitle(itemLayout);
    }

    /**
     * Three-entry variant. If any of the three entries is null, the row stays empty with no header
     * rather than showing a partial set.
     */
    public void setInfo1(InfoEarnings3IndexType info0, InfoEarnings3IndexType info1, InfoEarnings3IndexType info2, int lid) {
        itemLayout.removeAllViews();
        if (info0==null){
            return;
        }
        if (info2==null){
            return;
        }
        if (info1==null){
            return;
        }
        // info2 is shown before info1
        info0.setLid(lid);
        toAddView(itemLayout, info0);
        info2.setLid(lid);
        toAddView(itemLayout, info2);
        info1.setLid(lid);
        toAddView(itemLayout, info1);
        addArticleTitle(itemLayout);
    }

    /**
     * Dispatches on the type string using null-safe TextUtils.equals, so a null or unrecognised
     * type adds nothing. Only sts returns a view for this method to attach. The other renderers
     * attach their own views, and the view addTypeLevel returns is discarded here.
     */
    protected void toAddView(LinearLayout layout, InfoEarnings3IndexType type) {
        String typeStr = type.getType();
        if (TextUtils.equals("sts", typeStr)) {
            layout.addView(addTypeSts(type));
        } else if (TextUtils.equals("sec", typeStr)) {
            addTypeSec(layout, type);
        } else if (TextUtils.equals("level", typeStr)) {
            addTypeLevel(layout, type);
        } else if (TextUtils.equals("list", typeStr)) {
            addTypeList(layout, type);
        } else if (TextUtils.equals("scl", typeStr)) {
            addTypeScl(layout, type);
        }

    }

    // 添加 sts
    private View addTypeSts(InfoEarnings3IndexType type) {
        View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sts, null);

        /**
         * title
         */
        String title = type.getTitle();
        // The title and message views are made visible and filled only when their text is
        // non-empty.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_title);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }

        /**
         * message
         */
        String msg = type.getData();
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_msg);
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }

        /**
         * head link
         */
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(msg)) {
            final String url = type.getLink_url();
            if (!TextUtils.isEmpty(url)) {
                view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_head)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                li.onItemClick(v, url);
                            }
                        });
            }
        }


        /**
         * details
         */
        final List<InfoEarnings3IndexTypeDetails> list = type.getItems();
        // getItems() must not return null here, because isEmpty() is called on it directly.
        if (!list.isEmpty()) {
            LinearLayout layout = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_items);
            layout.setVisibility(View.VISIBLE);
            for (final InfoEarnings3IndexTypeDetails details : list) {
                // Details hidden for this entry's lid are dropped, so the row holds only visible
                // cells.
                if (details.isHidden(type.getLid()))
                    continue;
                View detailsView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sts_details, null);
                // msg
                msg = details.getData();
                if (!TextUtils.isEmpty(msg)) {
                    TextView textView = detailsView.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_msg);
                    textView.setVisibility(View.VISIBLE);
                    changeColor(textView);
                    textView.setText(msg);
                }
                // title
                title = details.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    TextView textView = detailsView.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_title);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(title);
                }
                // link
                if (!TextUtils.isEmpty(details.getLink_url())) {
                    // The listener receives the detail object itself, not just its URL.
                    detailsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            li.onItemDetailsClick(v, details);
                        }
                    });
                }
                // 添加到详情列表
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1
                );
                // Width 0 with weight 1 splits the row evenly among the visible cells. For
                // example, with three visible details each cell takes a third of the width.
                layout.addView(detailsView, llp);
            }
        }

        return view;
    }

    /**
     * Picks the accent text colour by brand: red for the JFmall build, the theme colour otherwise.
     * It is used for sts detail values and for level numbers.
     */
    private void changeColor(TextView textView) {
        if (AppName.isJFmall()){
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
        }else {
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.wdb_app_theme));
        }
    }

    /**
     * Makes the same brand choice as changeColor, applied as a background. It is used for the
     * corner marker beside section titles.
     */
    private void changeBgColor(TextView textView) {
        if (AppName.isJFmall()){
            textView.setBackgroundResource(R.color.red);
        }else {
            textView.setBackgroundResource(R.color.wdb_app_theme);
        }
    }

    // 添加 level
    private View addTypeLevel(LinearLayout parent, InfoEarnings3IndexType type) {
        View typeView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title_ht, null);

        // title
        String title = type.getTitle();
        TextView cornerText = typeView.findViewById(R.id.wannoo_list_earnings_index3_head_title_corner);
        // The corner is coloured even when the title is empty, although the header is then never
        // attached.
        changeBgColor(cornerText);
        if (!TextUtils.isEmpty(title)) {
            TextView textView = typeView.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);

            // add type view
            parent.addView(typeView);
        }

        // info
        List<InfoEarnings3IndexTypeDetails> infoList = type.getItems();

        // details type view
        View detailsTypeView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_lever, null);
        LinearLayout detailsTypeLayout = detailsTypeView.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_layout);
        // With no items, nothing further is attached, so an untitled, empty level entry adds
        // nothing at all.
        if (!infoList.isEmpty()) {
            // The divisor text becomes the progress bar maximum, with 100 passed as the default.
            // For example, a divisor of "200" and a detail value of "50" draw the bar a quarter
            // full.
            int divisor = ToolsText.getInt(type.getDivisor(), 100);
            for (InfoEarnings3IndexTypeDetails details : infoList) {
                View itemView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_level_details_ht, null);

                // title
                TextView itemNameTextView = itemView.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_name);
                itemNameTextView.setText(details.getTitle());

                // message
                TextView itemNumTextView = itemView.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_num);
                changeColor(itemNumTextView);
                String itemNumStr = details.getData();
                // The raw value string is displayed as is and is also parsed for the bar's
                // progress.
                itemNumTextView.setText(itemNumStr);

                // progress
                ProgressBar itemProgressBar = itemView.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_progressbar);
                itemProgressBar.setMax(divisor);
                itemProgressBar.setProgress(ToolsText.getInt(itemNumStr));
                // The progress drawable follows the same brand choice as the colour helpers.
                if (AppName.isJFmall()){
                    itemProgressBar.setProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.wannoo_earnings2_index_contents_progress_jf));
                }else {
                    itemProgressBar.setProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.wannoo_earnings2_index_contents_progress_haitun));
                }
                detailsTypeLayout.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ));
            }

            // add types
            parent.addView(detailsTypeView);
        }


        return typeView;
    }

    // 添加 sec
    private void addTypeSec(LinearLayout parent, InfoEarnings3IndexType type) {
        String title = type.getTitle();
        if (!TextUtils.isEmpty(title)) {
            View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title_ht, null);
            TextView cornerText = view.findViewById(R.id.wannoo_list_earnings_index3_head_title_corner);
            changeBgColor(cornerText);
            TextView textView = view.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            textView.setText(title);
            final String url = type.getLink_url();
            if (!TextUtils.isEmpty(url)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, url);
                    }
                });
            }
            parent.addView(view);
        }

        // items
        List<InfoEarnings3IndexTypeDetails> items = type.getItems();
        // A section with no items stops after its header. The cell container below is added
        // whenever the list is non-empty, even if every detail is hidden for the lid, which leaves
        // an empty row.
        if (items.isEmpty())
            return;
        View sec = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sec, null);
        LinearLayout secLayout = sec.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_items);
        for (final InfoEarnings3IndexTypeDetails details : items) {
            // Details hidden for this lid are skipped, as in sts.
            if (details.isHidden(type.getLid()))
                continue;
            View detailsView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_sec_details, null);
            // title
            title = details.getTitle();
            if (!TextUtils.isEmpty(title)) {
                TextView textView = detailsView.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_details_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }
            // image
            String imgSrc = details.getIcon();
            if (!TextUtils.isEmpty(imgSrc)) {
                ImageView imageView = detailsView.findViewById(R.id.wannoo_list_earnings_index3_head_type_sec_details_image);
                imageView.setVisibility(View.VISIBLE);
                ToolsImage.loader(imgSrc, imageView);
            }
            // link
            if (!TextUtils.isEmpty(details.getLink_url())) {
                detailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemDetailsClick(v, details);
                    }
                });
            }
            // add view
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1
            );
            secLayout.addView(detailsView, llp);

        }
        parent.addView(sec);
    }

    // 添加 list
    private void addTypeList(LinearLayout parent, InfoEarnings3IndexType type) {
        String title = type.getTitle();
        if (!TextUtils.isEmpty(title)) {
            View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title_ht, null);
            TextView cornerText = view.findViewById(R.id.wannoo_list_earnings_index3_head_title_corner);
            changeBgColor(cornerText);
            TextView textView = view.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            textView.setText(title);
            final String url = type.getLink_url();
            if (!TextUtils.isEmpty(url)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, url);
                    }
                });
            }
            parent.addView(view);
        }

        // items
        List<InfoEarnings3IndexTypeDetails> items = type.getItems();
        if (items.isEmpty())
            return;
        View listView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_list, null);
        LinearLayout itemsLayout = listView.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_layout);
        for (final InfoEarnings3IndexTypeDetails details : items) {
            if (details.isHidden(type.getLid()))
                continue;
            View detailsView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_list_details, null);
            String img = details.getIconl();
            if (!TextUtils.isEmpty(img)) {
                ImageView imageView = detailsView.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_image0);
                imageView.setVisibility(View.VISIBLE);
                ToolsImage.loader(img, imageView);
            }
            title = details.getTitle();
            if (!TextUtils.isEmpty(title)) {
                TextView textView = detailsView.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_title0);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }
            String title001 = details.getTipl();
            if (!TextUtils.isEmpty(title001)) {
                TextView textView = detailsView.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_title1);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title001);
            }
            img = details.getIconr();
            if (!TextUtils.isEmpty(img)) {
                ImageView imageView = detailsView.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_image1);
                imageView.setVisibility(View.VISIBLE);
                ToolsImage.loader(img, imageView);
            }
            String desc = details.getTipr();
            if (!TextUtils.isEmpty(desc)) {
                TextView textView = detailsView.findViewById(R.id.wannoo_list_earnings_index3_head_type_list_details_desc);
                textView.setVisibility(View.VISIBLE);
                textView.setText(desc);
            }
            // link
            if (!TextUtils.isEmpty(details.getLink_url())) {
                detailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemDetailsClick(v, details);
                    }
                });
            }
            // add view
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            itemsLayout.addView(detailsView, llp);

        }
        parent.addView(listView);
    }

    // 添加 scl
    private void addTypeScl(LinearLayout parent, InfoEarnings3IndexType type) {
        String title = type.getTitle();
        if (!TextUtils.isEmpty(title)) {
            View view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title_ht, null);
            View headImg = view.findViewById(R.id.wannoo_list_earnings_index3_head_title_corner);
            // GONE removes the corner from layout entirely, so the title occupies the marker's
            // space.
            headImg.setVisibility(View.GONE);
            TextView textView = view.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
            textView.setText(title);
            final String url = type.getLink_url();
            if (!TextUtils.isEmpty(url)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemClick(v, url);
                    }
                });
            }
            parent.addView(view);
        }

        // items
        List<InfoEarnings3IndexTypeDetails> items = type.getItems();
        if (items.isEmpty())
            return;
        View sclView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_scl, null);
        LinearLayout layout = sclView.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_layout);
        for (final InfoEarnings3IndexTypeDetails details : items) {
            if (details.isHidden(type.getLid()))
                continue;
            View sclItemView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_scl_details, null);
            // image
            String imgSrc = details.getIcon();
            if (!TextUtils.isEmpty(imgSrc)) {
                ImageView imageView = sclItemView.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_details_image);
                imageView.setVisibility(View.VISIBLE);
                ToolsImage.loader(imgSrc, imageView);
            }
            // title
            title = details.getTitle();
            if (!TextUtils.isEmpty(title)) {
                TextView textView = sclItemView.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_details_title);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }
            // desc
            String desc = details.getTipr();
            if (!TextUtils.isEmpty(desc)) {
                TextView textView = sclItemView.findViewById(R.id.wannoo_list_earnings_index3_head_type_scl_details_desc);
                textView.setVisibility(View.VISIBLE);
                textView.setText(desc);
            }
            // link
            if (!TextUtils.isEmpty(details.getLink_url())) {
                sclItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        li.onItemDetailsClick(v, details);
                    }
                });
            }
            // add view
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layout.addView(sclItemView, llp);
        }
        parent.addView(sclView);
    }

    /**
     * Appends a header with fixed text, a brand-coloured corner and no click listener. Both
     * setInfo variants call it last, so it follows all sections.
     */
    protected void addArticleTitle(LinearLayout layout) {
        View typeView = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_type_title_ht, null);
        TextView nameView = typeView.findViewById(R.id.wannoo_list_earnings_index3_head_title_name);
        TextView cornerText = typeView.findViewById(R.id.wannoo_list_earnings_index3_head_title_corner);
        changeBgColor(cornerText);
        nameView.setText("资讯");
        layout.addView(typeView);
    }
}
