/*
 * Feeds a RecyclerView with one header row at position 0 and then one row per menu item, so list
 * index i shows at position i+1. The header gets the user and background; either setItemData
 * overload fills the menu and finds the first item whose link routes to the level page. That row's
 * remark is rewritten from the user's grade at bind time, so setDataUser redraws both the header
 * and that row. Every holder shares one click listener that turns a position into a link for the
 * caller's OnItemListener.
 */
package com.velnemex.mine.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.base.user.web.WebRoute;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineIndexItem;
import com.velnemex.mine.info.InfoMineIndexNew;
import com.velnemex.mine.info.InfoMineIndexUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心适配器
 */
public class AdapterMineIndex extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is always the header; every other position is a menu row.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;

    private OnHolderClickListener mHolderListener;
    private String headBg;
    private InfoMineIndexUser user;
    private ArrayList<InfoMineIndexItem> mList = new ArrayList<>();
    /**
     * 等级选项角标，方便角标不发生变化时进行刷新标示
     */
    private int gradeItemPosition;

    /**
     * Position -1 passes an empty link. Any other position is used directly as an index into
     * mList.
     */
    public AdapterMineIndex(final OnItemListener<String> li) {
        mHolderListener = new OnHolderClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (-1 == position) {
                    li.click(v, position, "");
                } else {
                    li.click(v, position, mList.get(position).getLink_url());
                }
            }
        };
    }

    /**
     * 用户信息
     *
     * @param user 用户信息
     */
    public void setDataUser(InfoMineIndexUser user) {
        // The refresh is skipped only when there was no user and there still is none. A
        // gradeItemPosition of 0 means no level row, because position 0 is the header.
        if (null == this.user && null == user) {
            return;
        }

        this.user = user;
        notifyItemChanged(0);

        if (0 != gradeItemPosition) {
            notifyItemChanged(gradeItemPosition);
        }
    }

    /**
     * 用户信息
     *
     * @return 用户信息
     */
    public InfoMineIndexUser getDataUser() {
        return user;
    }

    /**
     * item 数据
     *
     * @param info item 数据
     */
    public void setItemData(InfoMineIndexNew info) {
        // oldSize is read before clearing so the kind of refresh can be chosen afterwards.
        int oldSize = mList.size();
        mList.clear();
        gradeItemPosition = 0;

        if (info == null) {

            notifyDataSetChanged();

        } else {

            String bg = info.getUser_bg();
            // TextUtils.equals treats two nulls as equal, so the header is redrawn only when the
            // background value changes.
            if (!TextUtils.equals(bg, headBg)) {
                headBg = bg;
                notifyItemChanged(0);
            }

            if (info.getMenu().isEmpty()) {

                notifyDataSetChanged();

            } else {

                mList.addAll(info.getMenu());

                int size = mList.size();
                for (int position = 0; position < size; position ++) {
                    WebIdentifyName identify = WebRoute.getActivityEnum(mList.get(position).getLink_url());
                    if (WebIdentifyName.level == identify) {
                        // This is stored as an adapter position, so a level link at list index 2
                        // gives 3, which is the value onBindViewHolder compares against.
                        gradeItemPosition = position + 1;
                        break;
                    }
                }

                // Range notify starting after the header when the row count is unchanged; a menu
                // of another size redraws the whole list. gradeItemPosition stays 0 when no level
                // link is found.
                if (oldSize == mList.size()) notifyItemRangeChanged(1, oldSize); else notifyDataSetChanged();
            }
        }
    }

    /**
     * item 数据
     *
     * @param list item 数据
     */
    public void setItemData(List<InfoMineIndexItem> list) {
        int oldSize = mList.size();
        mList.clear();
        gradeItemPosition = 0;

        if (list == null) {

            notifyDataSetChanged();

        } else {

            mList.addAll(list);

            int size = list.size();
            for (int position = 0; position < size; position ++) {
                WebIdentifyName identify = WebRoute.getActivityEnum(list.get(position).getLink_url());
                if (WebIdentifyName.level == identify) {
                    gradeItemPosition = position + 1;
                    break;
                }
            }

            // Same header offset and size check as the other overload: rows 1..size hold the list.
            if (oldSize == list.size()) notifyItemRangeChanged(1, oldSize); else notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty or null menu still shows one row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_HEAD;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if (TYPE_HEAD == i) {
            View itemView = inflater.inflate(R.layout.wannoo_list_mine_index_head, viewGroup, false);
            return new HolderHead(itemView, mHolderListener);
        } else {
            View itemView = inflater.inflate(R.layout.wannoo_list_mine_index, viewGroup, false);
            return new Holder(itemView, mHolderListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TYPE_HEAD == getItemViewType(position)) {

            ((HolderHead) holder).setInfo(user, headBg);

        } else {

            // One is subtracted to skip the header, so position 3 reads mList.get(2).
            InfoMineIndexItem info = mList.get(position - 1);

            // 等级选项，刷新以更新提示语
            if (gradeItemPosition == position) {
                // The remark is written into the shared item object, so the grade text stays there
                // until this row is bound again.
                if (null != user) {
                    info.setRemark(user.getGrade());
                } else {
                    info.setRemark("");
                }
            }

            ((Holder) holder).setInfo(info);
        }
    }

}
