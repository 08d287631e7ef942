/*
 * Binds one article row with logo, title, description, time and read count, and forwards taps to
 * an index-3 listener. Both listeners call onArticleClick with the current adapter position and
 * bound info, and the last argument tells a tap on the share icon (true) from a tap on the row
 * (false). setInfo stores the item that those listeners read.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;

class Holder3Article extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView name;
    private final TextView desc;
    private final TextView time;
    private final TextView number;
    private final ImageView share;

    private InfoEarnings2IndexArticle info;

    Holder3Article(View view, final OnEarningsIndex3ItemClickListener li) {
        super(view);

        image = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_image);
        name = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_name);
        desc = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_desc);
        time = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_time);
        number = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_number);
        share = view.findViewById(R.id.wannoo_list_mine_earnings_index2_article_share);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (info == null) return;

                // getAdapterPosition is read at click time, so it reflects moves since the bind;
                // it can be RecyclerView.NO_POSITION during layout changes.
                li.onArticleClick(v, getAdapterPosition(), info, true);
            }
        });
        // The share icon's own listener takes its taps, so this row listener only fires for taps
        // outside it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (info == null) return;

                li.onArticleClick(v, getAdapterPosition(), info, false);
            }
        });
    }

    public void setInfo(InfoEarnings2IndexArticle info) {

        this.info = info;

        if (this.info == null) return;

        ToolsImage.loader(info.getLogo(), image);
        name.setText(info.getTitle());
        desc.setText(info.getDesc());
        time.setText(info.getCreate_time());
        // Prefixes the read count with the label text, e.g. a view count of 12 is shown as "阅读12".
        number.setText("阅读" + info.getView());
        // Only a null share field hides the icon; any non-null value, even empty, keeps sharing
        // available.
        share.setVisibility(info.getShare() == null ? View.GONE : View.VISIBLE);
    }
}
