/*
 * Shows one earnings index in a RecyclerView as a head row, a body row, a run of article rows and
 * a trailing status row, all read from one InfoEarnings4Index. setData replaces the whole model,
 * addData appends a page of articles, and setMoreMode rebinds only the trailing row.
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings4Index;

import java.util.List;

public class AdapterEarningsIndex4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Controls how the trailing row is drawn; it starts as HIDE, and setData sets it to OTHER or
     * ERROR.
     */
    private EnumListMore moreMode = EnumListMore.HIDE;
    private InfoEarnings4Index info = new InfoEarnings4Index();

    private final OnEarningsIndex4ItemClickListener mListener;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_ARTICLE = 2;
    private static final int TYPE_MORE = 3;

    public AdapterEarningsIndex4(OnEarningsIndex4ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null argument leaves an empty model with the trailing row in ERROR, so only head, body and
     * an error row appear; any other value is kept as is and every row redraws.
     */
    public void setData(InfoEarnings4Index i) {
        if (i == null) {
            info = new InfoEarnings4Index();
            moreMode = EnumListMore.ERROR;
        } else {
            moreMode = EnumListMore.OTHER;
            info = i;
        }
        notifyDataSetChanged();
    }

    // 添加文章内容
    public void addData(List<InfoEarnings2IndexArticle> list) {
        // The articles must be appended before the count is read: with 2 articles and 3 new ones
        // the count becomes 8, so the range starts at 8 - 1 - 3 = 4, just before the trailing row.
        info.getArticle().addAll(list);
        notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
        setMoreMode(EnumListMore.OTHER);
    }

    public void setMoreMode(EnumListMore mode) {
        moreMode = mode;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Positions 0 and 1 are head and body, the last position is the status row, and the articles
     * lie between, at index position - 2; with 4 articles there are 7 rows and the articles fill
     * positions 2 to 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (1 == position) {
            return TYPE_BODY;
        } else if (getItemCount() - 1 == position) {
            return TYPE_MORE;
        } else {
            return TYPE_ARTICLE;
        }
    }

    @Override
    public int getItemCount() {
        return 1 + 1 + 1 + info.getArticle().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        if (viewType == TYPE_HEAD) {//头部
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head, viewGroup, false);
            return new Holder4Head(view, mListener);
        } else if (viewType == TYPE_BODY) {//中间信息
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_body, viewGroup, false);
            return new Holder4Body(view, mListener);
        } else if (viewType == TYPE_MORE) {//更多
            view = inflater.inflate(R.layout.wannoo_list_more, viewGroup, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView v, EnumListMore mode) {
                    // Only an ERROR row reacts to a tap, and it forwards to the article callback
                    // with index -1 and no article.
                    if (mode == EnumListMore.ERROR) {
                        mListener.onArticleClick(v, -1, null, false);
                    }
                }
            });
        } else { //文章
            view = inflater.inflate(R.layout.wannoo_list_earnings_index2_article, viewGroup, false);
            return new Holder4Article(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_HEAD) {
            ((Holder4Head) viewHolder).setInfo(info.getTop(), info.getLid());
        } else if (type == TYPE_BODY) {
            ((Holder4Body) viewHolder).setInfo(info.getContents(), info.getLid());
        } else if (type == TYPE_MORE) {
            HolderListMore more = (HolderListMore) viewHolder;
            // In OTHER mode the row is shown but disabled; when it sits at position 2 there are no
            // articles, so the empty-list text is used instead of the end-of-list text.
            if (moreMode == EnumListMore.OTHER) {
                more.setMode(moreMode);
                more.setString(2 == position ? "还没有资讯" : "只有这么多内容");
                more.setVisibility(View.VISIBLE);
                more.setEnabled(false);
            } else {
                more.setData(moreMode);
            }
        } else {
            ((Holder4Article) viewHolder).setInfo(info.getArticle().get(position - 2));
        }
    }


    public void setListener(ITListener listener) {
        mItListener = listener;
    }

    private ITListener mItListener;

    public interface ITListener {
        void onUpdateGradeClick();
    }
}
