/*
 * Shows one article row with a logo, title, summary, time, read count and a share button that is
 * shown only when the article has share data. The row and the share button both report clicks with
 * the holder's current adapter position and the bound article. The last argument tells the
 * listener which was tapped: true for the share button, false for the row.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;

class Holder4Article extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView name;
    private final TextView desc;
    private final TextView time;
    private final TextView number;
    private final ImageView share;

    /**
     * Set by setInfo and read when a click happens; while it is null, both clicks do nothing.
     */
    private InfoEarnings2IndexArticle info;

    Holder4Article(
            final View view,
            final OnEarningsIndex4ItemClickListener li) {
        super(view);

        image = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_image);

        name = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_name);

        desc = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_desc);

        time = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_time);

        number = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_number);

        share = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (info == null) return;

                // The position is read at click time, so it reflects any moves made since binding.
                li.onArticleClick(v, getAdapterPosition(), info, true);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (info == null) return;

                li.onArticleClick(v, getAdapterPosition(), info, false);
            }
        });
    }

    public void setInfo(final InfoEarnings2IndexArticle info) {
        // Stored before the null check, so binding null also disables both clicks.
        this.info = info;

        if (info == null) return;

        // logo
        ToolsImage.loader(info.getLogo(), image);

        // 标题
        final String title = info.getTitle();
        name.setText(title);
        // An empty title is hidden rather than left blank, and GONE also removes the space it
        // would take.
        name.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        // 内容
        final String desc = info.getDesc();
        this.desc.setText(desc);
        this.desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

        // 时间
        time.setText(info.getCreate_time());

        // 阅读次数
        number.setText("阅读" + info.getView());

        // 有分享信息时才显示分享按钮
        share.setVisibility(info.getShare() == null ? View.GONE : View.VISIBLE);
    }

}
