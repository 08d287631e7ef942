/*
 * Shows an earnings index in a RecyclerView with the same layout as the plain adapter: head row,
 * body row, articles, then a trailing status row. It is fed from InfoEarnings4IndexWdb and
 * tolerates a null article list. The body row takes different fields depending on
 * AppName.isHaitun().
 */
package com.velnemex.earnings.adapter.index2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.L;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings3IndexType;
import com.velnemex.earnings.info.InfoEarnings4IndexWdb;

import java.util.List;

public class AdapterEarningsIndex4Wdb extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private EnumListMore moreMode = EnumListMore.HIDE;
    private InfoEarnings4IndexWdb info = new InfoEarnings4IndexWdb();

    private final OnEarningsIndex4ItemClickListener mListener;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_ARTICLE = 2;
    private static final int TYPE_MORE = 3;

    public AdapterEarningsIndex4Wdb(OnEarningsIndex4ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null model becomes an empty one and puts the trailing row in ERROR; otherwise the trailing
     * row is set to OTHER and the list redraws.
     */
    public void setData(InfoEarnings4IndexWdb i) {
        if (i == null) {
            info = new InfoEarnings4IndexWdb();
            moreMode = EnumListMore.ERROR;
        } else {
            moreMode = EnumListMore.OTHER;
            info = i;
        }
        notifyDataSetChanged();
    }

    // 添加文章内容
    public void addData(List<InfoEarnings2IndexArticle> list) {
        info.getArticle().addAll(list);
        // The count is read after appending, so the start index 8 - 1 - 3 = 4 (for 2 old and 3 new
        // articles) is the first new row.
        notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
        setMoreMode(EnumListMore.OTHER);
    }

    public void setMoreMode(EnumListMore mode) {
        moreMode = mode;
        notifyItemChanged(getItemCount() - 1);
    }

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
        // With no article list there are still three rows: head, body and the status row, which
        // then sits at position 2 and shows the empty-list text in OTHER mode.
        if (info.getArticle() == null) {
            return 3;
        }
        return 1 + 1 + 1 + info.getArticle().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        if (viewType == TYPE_HEAD) {//头部
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_head_wdb, viewGroup, false);
            return new Holder4HeadWdb(view, mListener);
        } else if (viewType == TYPE_BODY) {//中间信息
            view = inflater.inflate(R.layout.wannoo_list_earnings_index3_body, viewGroup, false);
            return new Holder4BodyWdb(view, mListener);
        } else if (viewType == TYPE_MORE) {//更多
            view = inflater.inflate(R.layout.wannoo_list_more, viewGroup, false);
            return new HolderListMore(view, new OnListMoreListener() {
                @Override
                public void onClick(TextView v, EnumListMore mode) {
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
            ((Holder4HeadWdb) viewHolder).setInfo(info.getTop(), info.getLid());
        } else if (type == TYPE_BODY) {
            Holder4BodyWdb wdb = (Holder4BodyWdb) viewHolder;
            L.e("Holder4BodyWdb" + info.getTop());
            // In the isHaitun branch the body gets btn, spread and the first invite entry. The
            // other branch takes entries 1 and 2 of top's data and the first contents entry. Each
            // branch binds only when its source object is non-null; otherwise the row keeps
            // whatever it showed before.
            if (AppName.isHaitun()) {
                if (info.getInvite() != null)
                    wdb.setInfo1(info.getBtn(), info.getSpread(), info.getInvite().getData().get(0), info.getLid());
            } else {
                if (info.getTop() != null)
                    wdb.setInfo1(info.getTop().getData().get(1), info.getContents().get(0), info.getTop().getData().get(2), info.getLid());
            }
        } else if (type == TYPE_MORE) {
            HolderListMore more = (HolderListMore) viewHolder;
            // The OTHER mode shows a disabled row with a fixed text; every other mode is handed to
            // the holder's own setData.
            if (moreMode == EnumListMore.OTHER) {
                more.setMode(moreMode);
                more.setString(2 == position ? "还没有资讯" : "只有这么多内容");
                more.setVisibility(View.VISIBLE);
                more.setEnabled(false);
            } else {
                more.setData(moreMode);
            }
        } else {
            // Rows before the status row index the article list at position - 2, and they are
            // bound only when the list exists.
            if (info.getArticle() != null)
                ((Holder4Article) viewHolder).setInfo(info.getArticle().get(position - 2));
        }
    }

}
