/*
 * Feeds a RecyclerView with one head row, one contents row and then one row per article, all read
 * from a single InfoEarnings2Index held by the adapter. getItemViewType maps each position to one
 * of the three types, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder gives each holder its part of the model. Every holder gets the click listener
 * passed to the constructor, and setData swaps the whole model and redraws every row.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2Index;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;

public class AdapterEarningsIndex2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as a new model so counting and binding work before setData; getItemCount calls size()
     * on getArticle(), so that list must not be null.
     */
    private InfoEarnings2Index info = new InfoEarnings2Index();

    private final OnEarningsIndex2ItemClickListener mListener;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENTS = 1;
    private static final int TYPE_ARTICLE = 2;


    public AdapterEarningsIndex2(OnEarningsIndex2ItemClickListener listener) {
        mListener = listener;
    }

    public void setData(InfoEarnings2Index i) {
        // A null argument becomes a new model, so the field never holds null.
        info = (i == null) ? new InfoEarnings2Index() : i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two fixed rows come before the articles, so 3 articles give a count of 5.
        return info.getArticle().size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        if (viewType == TYPE_HEAD) {//头部
            view = inflater.inflate(R.layout.wannoo_list_earnings_index2_head, viewGroup, false);
            return new Holder2Head(view, mListener);
        } else if (viewType == TYPE_CONTENTS) {//分类信息
            view = inflater.inflate(R.layout.wannoo_list_earnings_index2_contents, viewGroup, false);
            return new Holder2Contents(view, mListener);
        } else { //文章
            view = inflater.inflate(R.layout.wannoo_list_earnings_index2_article, viewGroup, false);
            return new Holder2Article(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Articles start at position 2, so the list index is position minus 2; position 4 binds
        // article 2.
        if (getItemViewType(position) == TYPE_HEAD) {
            ((Holder2Head) viewHolder).setInfo(info.getTop());
        } else if (getItemViewType(position) == TYPE_CONTENTS) {
            ((Holder2Contents) viewHolder).setInfo(info.getContents());
        } else {
            ((Holder2Article) viewHolder).setInfo(info.getArticle().get(position - 2));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (1 == position) {
            return TYPE_CONTENTS;
        } else {
            return TYPE_ARTICLE;
        }
    }
}
