/*
 * Builds a RecyclerView list of a head row, a body row and then one row per article, taken from
 * one InfoEarnings3Index. Positions 0 and 1 are fixed, and every later position is an article.
 * Each created holder gets the constructor's listener, and setData replaces the model and
 * refreshes the whole list.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings3Index;

public class AdapterEarningsIndex3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Initial value lets the adapter count and bind before setData; getArticle() must return a
     * non-null list for getItemCount.
     */
    private InfoEarnings3Index info = new InfoEarnings3Index();

    private final OnEarningsIndex3ItemClickListener mListener;


    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_ARTICLE = 2;

    public AdapterEarningsIndex3(OnEarningsIndex3ItemClickListener listener) {
        mListener = listener;
    }

    public void setData(InfoEarnings3Index i) {
        // Null is replaced with a new model rather than kept.
        info = (i == null) ? new InfoEarnings3Index() : i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Head plus body plus articles: an empty article list still yields 2 rows.
        return info.getArticle().size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        if (viewType == TYPE_HEAD) {//头部
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head, viewGroup, false);
            return new Holder3Head(view, mListener);
        } else if (viewType == TYPE_BODY) {//中间信息
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_body, viewGroup, false);
            return new Holder3Body(view, mListener);
        } else { //文章
            // Article rows reuse the index2 article layout but are bound by Holder3Article.
            view = inflater.inflate(R.layout.wannoo_list_earnings_index2_article, viewGroup, false);
            return new Holder3Article(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The body row shows getContents(), and an article at position p is list entry p minus 2,
        // so position 2 is the first article.
        if (getItemViewType(position) == TYPE_HEAD) {
            ((Holder3Head) viewHolder).setInfo(info.getTop());
        } else if (getItemViewType(position) == TYPE_BODY) {
            ((Holder3Body) viewHolder).setInfo(info.getContents());
        } else {
            ((Holder3Article) viewHolder).setInfo(info.getArticle().get(position - 2));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (1 == position) {
            return TYPE_BODY;
        } else {
            return TYPE_ARTICLE;
        }
    }
}
