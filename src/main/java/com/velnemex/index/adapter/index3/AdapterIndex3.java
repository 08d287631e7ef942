/*
 * Feeds a RecyclerView with one banner head row, one row per group, a foot title row, the foot
 * goods rows and a trailing load-more row, in that order. setData replaces banners and groups and
 * empties the foot list, so it must come before any addFoot paging; addFoot appends pages and
 * updates the load-more state. Each view type is an EnumType ordinal that indexes both layoutIds
 * and EnumType.values(). Holder clicks go through two shared listeners: content clicks open pages
 * via ToolsSkip or start an activity, and load-more clicks go to the caller's OnItemListener.
 */
package com.velnemex.index.adapter.index3;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.index.R;
import com.velnemex.index.daxuec.IndexDaxuecActivity;
import com.velnemex.index.info.InfoIndexFoot;
import com.velnemex.index.info.daxuec.InfoIndex3;
import com.velnemex.index.info.daxuec.InfoIndex3Banner;
import com.velnemex.index.info.daxuec.InfoIndex3Group;
import com.velnemex.index.info.daxuec.InfoIndex3GroupList;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndex3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final OnItemListener mListener;
    private final ArrayList<InfoIndex3Banner> mListBanner;
    private final ArrayList<InfoIndex3Group> mListGroup;
    private final ArrayList<InfoIndexFoot> mListFoot;

    /**
     * The index into this array is the EnumType ordinal, so entries must stay in the same order as
     * the enum constants.
     */
    private final int[] layoutIds = new int[] {      // View集合
            R.layout.wannoo_list_index3_head,        // HEAD = 0; // 头部
            R.layout.wannoo_list_index3_group_goods, // goods = 1; // 各分类
            R.layout.wannoo_list_index3_group_intro, // intro = 2; // 各分类
            R.layout.wannoo_list_index3_group_read,  // read = 3; // 各分类
            R.layout.wannoo_list_index3_group_video, // video = 4; // 各分类
            R.layout.wannoo_list_index3_foot_title,  // FOOT_TITLE = 5; // 底部标题
            R.layout.wannoo_list_index_foot,         // FOOT = 6; // 底部商品集合
            R.layout.wannoo_list_more,               // MORE = 7; // 底部显示更多
    };

    /**
     * Passed to every FOOT holder on bind; only the two-argument addFoot changes it.
     */
    private boolean isShowFootPrice = true;
    /**
     * Starts as LOADING; setData sets NONE and addFoot sets NONE or SUCCEED.
     */
    private EnumListMore moreMode = EnumListMore.LOADING;       // 底部显示更多模式

    public AdapterIndex3(Context context, OnItemListener listener) {
        mContext = context;
        mListBanner = new ArrayList<>();
        mListGroup = new ArrayList<>();
        mListFoot = new ArrayList<>();
        mListener = listener;
    }

    /**
     * With null info all three lists stay empty, leaving 3 rows: head at 0, foot title at 1, more
     * at 2. Any foot pages loaded earlier are dropped too.
     */
    public void setData(InfoIndex3 info) {
        mListBanner.clear();
        mListGroup.clear();
        mListFoot.clear();
        if (null != info) {
            mListBanner.addAll(info.getBanner());
            mListGroup.addAll(info.getGroup());
        }
        moreMode = EnumListMore.NONE;
        this.notifyDataSetChanged();
    }

    public void addFoot(boolean show, List<InfoIndexFoot> data) {
        isShowFootPrice = show;
        addFoot(data);
        // Position g+1 is the foot title row, refreshed so it can re-evaluate whether the foot
        // list is empty.
        this.notifyItemChanged(mListGroup.size() + 1);
    }

    /**
     * data must be non-null, since both addAll and size() are called on it.
     */
    public void addFoot(List<InfoIndexFoot> data) {
        mListFoot.addAll(data);
        // Called after addAll, so getItemCount() already counts the new rows; they sit just
        // before the "more" row.
        this.notifyItemRangeInserted(getItemCount() - 1 - data.size(), data.size());
        // A page of 10 or more keeps loading enabled with SUCCEED, while a shorter page marks the
        // end with NONE. For example, a first page of 10 with 2 groups inserts at 15-1-10 = 4,
        // which is g+2.
        setMoreMode(data.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED);
    }

    // 设置 底部显示更多模式
    public void setMoreMode(EnumListMore moreMode) {
        this.moreMode = moreMode;
        // The load-more row is always the last position.
        this.notifyItemChanged(getItemCount() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    /**
     * viewType arrives as an ordinal from getItemViewType, and the default branch covers MORE.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                     .inflate(layoutIds[viewType], viewGroup, false);

        switch (EnumType.values()[viewType]) { // 顶级分类类型
            case HEAD: // 头部
                return new HolderIndex3Head(view, mHolderListener);
            case goods: // 各分类
                return new HolderIndex3GroupGoods(view, mHolderListener);
            case intro: // 各分类
                return new HolderIndex3GroupIntro(view, mHolderListener);
            case read: // 各分类
                return new HolderIndex3GroupRead(view, mHolderListener);
            case video: // 各分类
                return new HolderIndex3GroupVideo(view, mHolderListener);
            case FOOT_TITLE: // 底部标题
                return new HolderIndex3FootTitle(view);
            case FOOT: // 底部商品集合
                return new HolderIndex3Foot(view, mHolderListener);
            case MORE: // 底部显示更多
            default:
                return new HolderListMore(view, mMoreListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position is mapped again here rather than read from the holder's view type, so group
        // rows bind with the group at position-1.
        EnumType type = getViewTypeByPosition(position);
        switch (type) {
            case HEAD:
                ((HolderIndex3Head) holder).setBanner(mListBanner);
                break;
            case goods: // 各分类
                ((HolderIndex3GroupGoods) holder).setData(getGroupInfo(position));
                break;
            case intro: // 各分类
                ((HolderIndex3GroupIntro) holder).setData(getGroupInfo(position));
                break;
            case read: // 各分类
                ((HolderIndex3GroupRead) holder).setData(getGroupInfo(position));
                break;
            case video: // 各分类
                ((HolderIndex3GroupVideo) holder).setData(getGroupInfo(position));
                break;
            case FOOT_TITLE:
                ((HolderIndex3FootTitle) holder).hideTitle(mListFoot.isEmpty());
                break;
            case FOOT: // 底部商品集合
                ((HolderIndex3Foot) holder).setInfo(isShowFootPrice, getFootInfo(position));
                break;
            case MORE: // 底部显示更多
                ((HolderListMore) holder).setData(moreMode);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The 3 fixed rows are the head, the foot title and the load-more row; each group and foot
        // item adds one.
        return 3 + mListGroup.size() + mListFoot.size();
    }

    // 检查是否需要更新 Foot 数据
    public boolean isCanNeedFoot(final int position, final int pageSize) {
        // Returns false until the first foot page exists. Otherwise it is true once position
        // reaches g + pageSize*10 + 2. With 3 groups and pageSize 1 the threshold is 15, the 11th
        // foot row, since foot rows start at 5.
        if (mListFoot.isEmpty()) return false;
        return position >= mListGroup.size() + pageSize * 10 + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeByPosition(position).ordinal();
    }

    /**
     * True only for foot goods rows, including when the position is out of the group range.
     */
    public boolean isGrid(int position) {
        return EnumType.FOOT == getViewTypeByPosition(position);
    }

    /**
     * HEAD and MORE are checked before the foot title, so with no groups and no foot the rows
     * resolve as 0 HEAD, 1 FOOT_TITLE, 2 MORE. Group rows occupy positions 1 to g.
     */
    private EnumType getViewTypeByPosition(int position) {
        if (position == 0) {
            return EnumType.HEAD;
        }
        if (position == getItemCount() - 1) {
            return EnumType.MORE;
        }

        final int index = mListGroup.size() + 1;
        if (position == index) {
            return EnumType.FOOT_TITLE;
        }

        if (position > 0 && position < index) {
            InfoIndex3Group info = getGroupInfo(position);
            return getGroupType(info);
        }

        return EnumType.FOOT;
    }

    private InfoIndex3Group getGroupInfo(int position) {
        return mListGroup.get(position - 1);
    }

    /**
     * The group's type string must match a constant name exactly, lowercase for the group kinds. A
     * null or unknown type falls back to FOOT_TITLE, so that group row is inflated and bound as a
     * foot title.
     */
    private EnumType getGroupType(InfoIndex3Group info) {
        try {
            return EnumType.valueOf(info.getType());
        } catch (Exception e) {
            return EnumType.FOOT_TITLE;
        }
    }

    /**
     * Foot rows start at g+2; with 2 groups, position 4 maps to foot index 0.
     */
    private InfoIndexFoot getFootInfo(int position) {
        return mListFoot.get(position - mListGroup.size() - 2);
    }

    private void toWeb(Context context, String url) {
        ToolsSkip.toActivityByUrl(context, url);
    }

    /**
     * The load-more mode is ignored; the caller gets the text view with position -1 and null data.
     */
    private OnListMoreListener mMoreListener = new OnListMoreListener() {
        @Override
        public void onClick(TextView text, EnumListMore mode) {
            mListener.click(text, -1, null);
        }
    };

    private OnIndex3HolderClickListener mHolderListener = new OnIndex3HolderClickListener() {
        @Override
        public void onBannerClick(InfoIndex3Banner info, int position) {
            // 头部Banner 跳网页
            toWeb(mContext, info.getLink_url());
        }

        @Override
        public void onGroupClick(InfoIndex3Group info, int index) {
            // An index of -1 starts IndexDaxuecActivity with the group's type string under
            // "wannooData" instead of opening a list entry.
            if (-1 == index) {
                mContext.startActivity(new Intent(mContext, IndexDaxuecActivity.class)
					.putExtra("wannooData", info.getType()));
                return;
            }

            EnumType type = getGroupType(info);
            // Any other index must be valid for info.getList(), otherwise get throws.
            InfoIndex3GroupList infoList = info.getList().get(index);
            switch (type) {
                case goods:
                    final int dbgd_type = infoList.getDbgd_type();
                    final String id = infoList.getId();
                    ToolsSkip.toGoodsDetails(mContext, id, dbgd_type);
                    break;
                case video:
                    toWeb(mContext, infoList.getVideo());
                    break;
                // This branch also handles groups whose unknown type fell back to FOOT_TITLE.
                default: // read 和 intro
                    toWeb(mContext, infoList.getUrl());
                    break;
            }
        }

        @Override
        public void onFootClick(InfoIndexFoot info, int position) {
        	// Foot items open goods details by goods id only, unlike group goods, which also pass
        	// dbgd_type.
        	ToolsSkip.toGoodsDetails(mContext, info.getGoods_id());
        }
    };
}
