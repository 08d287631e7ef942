/*
 * Builds the contents section of a recycled list row by inflating one sub-view per entry and
 * stacking the results in a single container. setInfo clears that container and sends each entry,
 * chosen by its type string, to addTypeSts, addTypeSec or addTypeLevel. Each of those inflates its
 * own layout, fills only the fields that have text, adds one view per detail item and then appends
 * the block to layout_2. Entries and details that carry a link URL pass it to the shared click
 * listener, and an article-title view is always added last.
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

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexContents;
import com.velnemex.earnings.info.InfoEarnings2IndexContentsDetails;

import java.util.List;

/**
 * 内容类
 */

class Holder2Contents extends RecyclerView.ViewHolder {

    /**
     * Reused for every inflation in this holder; it is built from the row's context so the
     * inflated views pick up the same theme.
     */
    private final LayoutInflater inflater;

    /**
     * Receives the view and link URL from every head or detail click wired below; it is never
     * called for entries that have no URL.
     */
    private final OnEarningsIndex2ItemClickListener li;
    /**
     * Vertical host that all generated blocks are appended to, in list order, followed by the
     * article title.
     */
    private final LinearLayout layout_2;

    Holder2Contents(final View view, OnEarningsIndex2ItemClickListener li) {
        super(view);

        this.li = li;
        inflater = LayoutInflater.from(view.getContext());
        layout_2 = view.findViewById(R.id.wannoo_list_earnings_index2_contents_layout);
    }

    /**
     * Rebuilds the whole section on every bind, so the cost grows with the number of entries and
     * details rather than staying fixed.
     */
    public void setInfo(List<InfoEarnings2IndexContents> list) {

        // Cleared first because the holder is recycled; without this, each rebind would stack new
        // blocks under the old ones.
        layout_2.removeAllViews();

        // A null list leaves the container empty, without even the article title, whereas an empty
        // list still gets the title.
        if (list == null) return;

        for (final InfoEarnings2IndexContents info : list) {

            final String type = info.getType();

            // TextUtils.equals tolerates a null type; any type other than the three names is
            // skipped silently and adds no view.
            if (TextUtils.equals("sts", type)) {

                addTypeSts(info);

            } else if (TextUtils.equals("sec", type)) {

                addTypeSec(info);

            } else if (TextUtils.equals("level", type)) {

                addTypeLevel(info);
            }
        }

        // Appended after the loop, so the title always sits below every content block, e.g. sts,
        // level, then the title.
        addArticleTitle();
    }

    /**
     * 增：类型
     */
    private void addTypeSts(final InfoEarnings2IndexContents info) {

        // Inflating with a null parent drops the root's XML layout params, so layout_2 applies its
        // own defaults when the view is added.
        final View view = inflater.inflate(R.layout.wannoo_list_earnings_index2_contents_type_sts, null);

        String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView text = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_title);
            text.setVisibility(View.VISIBLE);
            text.setText(title);
        }

        String data = info.getData();
        if (!TextUtils.isEmpty(data)) {
            TextView text = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_msg);
            text.setVisibility(View.VISIBLE);
            text.setText(data);
        }

        // The head becomes clickable only when at least one of title or data was shown and a link
        // URL exists, so an invisible header never takes taps.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(data)) {
            final String headLinkUrl = info.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_head).
                        setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                li.onItemClick(v, headLinkUrl);
                            }
                        });
            }
        }

        List<InfoEarnings2IndexContentsDetails> list = info.getItems();
        // getItems() is dereferenced directly, so this path relies on a non-null list; an empty
        // list leaves the items container at its layout default.
        if (!list.isEmpty()) {

            LinearLayout layout = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_items);
            layout.setVisibility(View.VISIBLE);

            for (final InfoEarnings2IndexContentsDetails infoDetails : list) {

                View viewDetails = inflater.inflate(R.layout.wannoo_list_earnings_index2_contents_type_sts_details, null);

                String detailsData = infoDetails.getData();
                if (!TextUtils.isEmpty(detailsData)) {
                    TextView text = viewDetails.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_msg);
                    text.setVisibility(View.VISIBLE);
                    text.setText(detailsData);
                }

                String detailsTitle = infoDetails.getTitle();
                if (!TextUtils.isEmpty(detailsTitle)) {
                    TextView text = viewDetails.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sts_details_title);
                    text.setVisibility(View.VISIBLE);
                    text.setText(detailsTitle);
                }

                final String linkUrl = infoDetails.getLink_url();
                if (!TextUtils.isEmpty(linkUrl)) {
                    viewDetails.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            li.onItemClick(v, linkUrl);
                        }
                    });
                }

                // Width 0 with weight 1 gives every detail an equal share of the row along a
                // horizontal layout, e.g. four details each take a quarter.
                layout.addView(viewDetails, new LinearLayout.LayoutParams(0, RecyclerView.LayoutParams.WRAP_CONTENT, 1));
            }
        }

        layout_2.addView(view);
    }

    /**
     * 增：类型
     */
    private void addTypeSec(final InfoEarnings2IndexContents info) {

        final View view = inflater.inflate(R.layout.wannoo_list_earnings_index2_contents_type_sec, null);

        String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView text = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sec_title);
            text.setVisibility(View.VISIBLE);
            text.setText(title);

            // The head link is attached to the title text itself, so it is only reachable when a
            // title exists, unlike the sts variant.
            final String headLinkUrl = info.getLink_url();
            if (!TextUtils.isEmpty(headLinkUrl)) {
                text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        li.onItemClick(v, headLinkUrl);
                    }
                });
            }
        }

        List<InfoEarnings2IndexContentsDetails> list = info.getItems();
        if (!list.isEmpty()) {

            LinearLayout layout = view.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sec_items);
            layout.setVisibility(View.VISIBLE);

            for (final InfoEarnings2IndexContentsDetails infoDetails : list) {

                View viewDetails = inflater.inflate(R.layout.wannoo_list_earnings_index2_contents_type_sec_details, null);

                String iconUrl = infoDetails.getIcon();
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The icon count comes from the parent entry, not the detail, so every icon in
                    // one block gets the same sizing decision.
                    int nums = info.getNums();
                    ImageView image = viewDetails.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sec_details_image);
                    // Only counts of 1 to 3 enlarge the icon to a square of ToolsSize.getSize(54);
                    // zero, negative or four and more keep the XML size.
                    if (nums > 0 && nums < 4) {
                        // The cast assumes the image's parent in the details layout is a
                        // LinearLayout; otherwise this line throws ClassCastException.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                        lp.width = ToolsSize.getSize(54);
                        lp.height = lp.width;
                        image.setLayoutParams(lp);
                    }
                    image.setVisibility(View.VISIBLE);
                    ToolsImage.loader(iconUrl, image);
                }

                String detailsTitle = infoDetails.getTitle();
                if (!TextUtils.isEmpty(detailsTitle)) {
                    TextView text = viewDetails.findViewById(R.id.wannoo_list_earnings_index2_contents_type_sec_details_title);
                    text.setVisibility(View.VISIBLE);
                    text.setText(detailsTitle);
                }

                final String linkUrl = infoDetails.getLink_url();
                if (!TextUtils.isEmpty(linkUrl)) {
                    viewDetails.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            li.onItemClick(v, linkUrl);
                        }
                    });
                }

                layout.addView(viewDetails, new LinearLayout.LayoutParams(0, RecyclerView.LayoutParams.WRAP_CONTENT, 1));
            }
        }

        layout_2.addView(view);
    }

    /**
     * 增：类型
     */
    private void addTypeLevel(InfoEarnings2IndexContents info) {

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.wannoo_list_earnings_index2_contents_type_level, null);

        String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView text = layout.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_title);
            text.setVisibility(View.VISIBLE);
            text.setText(title);
        }

        List<InfoEarnings2IndexContentsDetails> list = info.getItems();
        if (!list.isEmpty()) {

            // Every bar in the block shares this maximum, taken from the entry's divisor through
            // ToolsText.getInt with 100 as the second argument.
            int max = ToolsText.getInt(info.getDivisor(), 100);

            for (InfoEarnings2IndexContentsDetails infoDetails : list) {

                View viewDetails = inflater.inflate(R.layout.wannoo_list_earnings_index2_contents_type_level_details, null);

                TextView name = viewDetails.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_name);
                // Level rows set name and number unconditionally and get no click listener, unlike
                // the other two types.
                name.setText(infoDetails.getTitle());

                TextView num = viewDetails.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_num);
                String data = infoDetails.getData();
                num.setText(data);

                ProgressBar bar = viewDetails.findViewById(R.id.wannoo_list_earnings_index2_contents_type_level_details_progressbar);
                bar.setMax(max);
                // Progress is relative to the shared maximum; if the number parses to 50 against a
                // maximum of 200, the bar shows a quarter full.
                bar.setProgress(ToolsText.getInt(data));

                // Details go straight into the inflated root, which is why it is cast to
                // LinearLayout above.
                layout.addView(viewDetails);
            }
        }

        layout_2.addView(layout);
    }

    /**
     * 增：文章标题
     */
    private void addArticleTitle() {

        // Carries no data; it only marks where the article list begins below the contents.
        View view = inflater.inflate(R.layout.wannoo_list_earnings_index2_article_title, null);

        layout_2.addView(view);
    }
}
