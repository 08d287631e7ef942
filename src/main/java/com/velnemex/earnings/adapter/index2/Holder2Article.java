/*
 * Holds the views of one article row and turns taps on the row or its share icon into
 * onArticleClick calls. The views are looked up once in the constructor, setInfo fills them and
 * keeps the article, and both click handlers read that kept article. The last argument tells the
 * listener which target was tapped: true for share, false for the row.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;

class Holder2Article extends RecyclerView.ViewHolder{

    private final ImageView image;
    private final TextView name;
    private final TextView desc;
    private final TextView time;
    private final TextView number;
    private final ImageView share;

    /**
     * Set by setInfo and read by both click handlers; while it is null, taps are ignored.
     */
    private InfoEarnings2IndexArticle info;

    Holder2Article(View itemView, final OnEarningsIndex2ItemClickListener listener) {
        super(itemView);

        image = itemView.findViewById(R.id.wannoo_list_mine_earnings_index2_article_image);
        name = itemView.findViewById(R.id.wannoo_list_mine_earnings_index2_article_name);
        desc = itemView.findViewById(R.id.wannoo_list_mine_earnings_index2_article_desc);
        time = itemView.findViewById(R.id.wannoo_list_mine_earnings_index2_article_time);
        number = itemView.findViewById(R.id.wannoo_list_mine_earnings_index2_article_number);
        share = itemView.findViewById(R.id.wannoo_list_mine_earnings_index2_article_share);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                // getAdapterPosition is read at tap time, so it reflects the row's current place
                // in the adapter.
                listener.onArticleClick(v, getAdapterPosition(), info, true);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                listener.onArticleClick(v, getAdapterPosition(), info, false);
            }
        });
    }

    public void setInfo(InfoEarnings2IndexArticle i) {
        // Stored before the null check, so a null bind disables clicks even though the views keep
        // the earlier article's content.
        info = i;

        if (i == null) {
            return;
        }

        ToolsImage.loader(i.getLogo(), image);// 图片
        name.setText(i.getTitle());// 标题
        desc.setText(i.getDesc());// 描述
        time.setText(i.getCreate_time());// 时间
        // Shows the read count after a fixed label; the count is concatenated as returned by
        // getView().
        number.setText("阅读" + i.getView());// 阅读数
        // The share icon is removed when the article has no share data, so share taps only come
        // from articles that have it.
        share.setVisibility(i.getShare() == null ? View.GONE : View.VISIBLE); // 是否可分享
    }
}
