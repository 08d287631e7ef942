/*
 * Drives a home-screen RecyclerView whose rows are, in order, one head row, one row per body
 * block, a foot title row, one row per foot item, and a final load-more row. setData replaces the
 * banner, button and body data and clears the foot, and addFoot then appends foot items and sets
 * the load-more state from how many arrived. Each row's type is worked out from its position by
 * getViewTypeByPosition, and that EnumType ordinal is also the index into layoutIds when holders
 * are created. Holder clicks come back through two inner listeners, which map the clicked position
 * onto the same lists and either open a screen directly or forward to the OnItemClickListenerIndex
 * given to the constructor.
 */
package com.velnemex.index.adapter.index;

import android.content.Context;
import android.content.Intent;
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
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.index.R;
import com.velnemex.index.adapter.OnItemClickListenerIndex;
import com.velnemex.index.info.InfoIndex;
import com.velnemex.index.info.InfoIndexBanner;
import com.velnemex.index.info.InfoIndexBody;
import com.velnemex.index.info.InfoIndexBodyContent;
import com.velnemex.index.info.InfoIndexButton;
import com.velnemex.index.info.InfoIndexFoot;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndex extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Subtracted by getBodyInfo and getFootInfo to turn an adapter position into a list index.
     */
    private static final int typeHeadItemCount = 1;// 头的数量
    /**
     * Subtracted from a block's block_id to get its view type: block_id 1003 gives 3, which picks
     * the body3 layout and EnumType.values()[3].
     */
    private static final int typeBodyBlockIdStart = 1000;

    /**
     * Indexed by view type, which is an EnumType ordinal; getViewHolder reads this array and
     * EnumType.values() with the same index, so their orders must stay aligned.
     */
    private final int[] layoutIds = {
            // Head
            R.layout.wannoo_list_index_head,

            // Body(getBlock_id() - typeBodyBlockIdStart = 1)
            R.layout.wannoo_list_index_body1,

            // Body(getBlock_id() - typeBodyBlockIdStart = 2)
            R.layout.wannoo_list_index_body2,

            // Body(getBlock_id() - typeBodyBlockIdStart = 3)
            R.layout.wannoo_list_index_body3,

            // Body(getBlock_id() - typeBodyBlockIdStart = 4)
            R.layout.wannoo_list_index_body4,

            // Body(getBlock_id() - typeBodyBlockIdStart = 5)
            R.layout.wannoo_list_index_body5,

            // Body(getBlock_id() - typeBodyBlockIdStart = 6)
            R.layout.wannoo_list_index_body6,

            // Body(getBlock_id() - typeBodyBlockIdStart = 7)
            R.layout.wannoo_list_index_body7,

            // Body(getBlock_id() - typeBodyBlockIdStart = 8)
            R.layout.wannoo_list_index_body8,

            // Body(getBlock_id() - typeBodyBlockIdStart = 9)
            R.layout.wannoo_list_index_body9,

            // Foot title
            R.layout.wannoo_list_index_foot_title,

            // Foot
            R.layout.wannoo_list_index_foot,

            // More
            R.layout.wannoo_list_more
    };

    /**
     * Passed to the head holder and used by onBodyClick to start activities, while the other click
     * paths use the context the holder supplies.
     */
    private Context mContext;

    // 首页数据
    private final ArrayList<InfoIndexBanner> mListBanner;
    /**
     * Navigation buttons, given to the head holder three times and looked up by index in
     * onHeadClick.
     */
    private final ArrayList<InfoIndexButton> mListButton;
    /**
     * Only blocks whose block_id minus 1000 is below ten, in the order the data lists them;
     * adapter positions 1 to size map onto it.
     */
    private final ArrayList<InfoIndexBody> mListBody;
    /**
     * Grows through addFoot and is emptied only by setData.
     */
    private final ArrayList<InfoIndexFoot> mListFoot;

    private final OnItemClickListenerIndex mListener;
    /**
     * Copied from the data on each setData and written into each body info when it is bound.
     */
    private boolean isShowBodyPrice = true;
    /**
     * Changed only through addFoot(boolean, List); setData leaves it as it was.
     */
    private boolean isShowFootPrice = true;

    private EnumListMore moreMode = EnumListMore.NONE;

    public AdapterIndex(Context context, OnItemClickListenerIndex listener) {
        this.mContext = context;
        mListBanner = new ArrayList<>();
        mListButton = new ArrayList<>();
        mListBody = new ArrayList<>();
        mListFoot = new ArrayList<>();
        mListener = listener;
    }


    /**
     * Rebuilds the whole list, so any foot items already loaded are dropped and must be added
     * again with addFoot.
     */
    public void setData(InfoIndex data) {
        mListBanner.clear();
        mListButton.clear();
        mListBody.clear();
        mListFoot.clear();
        // With null data the lists stay empty and the adapter shows three rows: head, foot title
        // and load-more.
        if (data != null) {
            isShowBodyPrice = data.getPrice_display();
            mListBanner.addAll(data.getSwipes());
            mListButton.addAll(data.getNav());
            L.e("BlocksData" +data.getBlocks());
            // Blocks are kept when block_id minus 1000 is below ten: 1009 gives 9 and is kept,
            // 1012 gives 12 and is dropped.
            for (int i = 0; i < data.getBlocks().size(); i++) {
                if (data.getBlocks().get(i).getBlock_id() - typeBodyBlockIdStart < 10) {
                    mListBody.add(data.getBlocks().get(i));
                }
            }
        }
        L.e("BlocksData" +mListBody.size());
        moreMode = EnumListMore.NONE;
        notifyDataSetChanged();
    }


    /**
     * The foot title row sits at mListBody.size() + 1 and is bound with whether mListFoot is
     * empty, so it is refreshed after the add.
     */
    public void addFoot(boolean isShowFootPrice, List<InfoIndexFoot> list) {
        this.isShowFootPrice = isShowFootPrice;
        addFoot(list);
        // 需要重新刷新顶部标题
        notifyItemChanged(mListBody.size() + 1);
    }

    /**
     * The count is read after the add, so the inserted range ends just before the load-more row:
     * with 3 body blocks, no earlier foot and 10 new items, the count is 16 and the range starts
     * at 16 - 1 - 10 = 5, the first foot position.
     */
    public void addFoot(List<InfoIndexFoot> list) {
        mListFoot.addAll(list);
        // Called after the add; the new items sit just before the load-more row.
        notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
        // A page shorter than ten ends loading with NONE; exactly ten or more leaves SUCCEED, so
        // an empty list also gives NONE.
        setMoreMode(list.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED);
    }


    /**
     * The load-more row is always the last position, so only that row is rebound.
     */
    public void setMoreMode(EnumListMore mode) {
        this.moreMode = mode;
        notifyItemChanged(getItemCount() - 1);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    /**
     * Every type other than the head, body, foot title and foot ones falls through to the
     * load-more holder.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutIds[viewType], parent, false);
        L.e("EnumType" + EnumType.values()[viewType]);
        switch (EnumType.values()[viewType]) {
            case HEAD:
                return new HolderIndexHead(mContext, view, mHolderListener);

            case BODY1:
                return new HolderIndexBody1(view, mHolderListener);

            case BODY2:
                return new HolderIndexBody2(view, mHolderListener);

            case BODY3:
                return new HolderIndexBody3(view, mHolderListener);

            case BODY4:
                return new HolderIndexBody4(view, mHolderListener);

            case BODY5:
                return new HolderIndexBody5(view, mHolderListener);

            case BODY6:
                return new HolderIndexBody6(view, mHolderListener);

            case BODY7:
                return new HolderIndexBody7(view, mHolderListener);

            case BODY8:
                return new HolderIndexBody8(view, mHolderListener);

            case BODY9:
                return new HolderIndexBody9(view, mHolderListener);

            case FOOT_TITLE:
                return new HolderIndexFootTitle(view);

            case FOOT:
                return new HolderIndexFoot(view, mHolderListener);

            case MORE:
            default:
                return new HolderListMore(view, mMoreListener);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position rather than taken from the holder, so the
        // cast in each branch relies on getItemViewType having given the same answer.
        final EnumType type = getViewTypeByPosition(position);
        switch (type) {
            case HEAD:
                // Any exception while filling the head is caught and ignored, leaving the head
                // partly bound.
                try {
                    HolderIndexHead holderIndexHead = (HolderIndexHead) holder;
                    holderIndexHead.setBanner(mListBanner);
                    holderIndexHead.setButton(mListButton);
                    holderIndexHead.setNavData(mListButton);

                    // The second button set is filled only for the two app variants checked here.
                    if (AppName.isHaitun() || AppName.isBkd()) {
                        holderIndexHead.setButton2(mListButton);
                    }
                } catch (Exception exc) {

                }
                break;

            case FOOT_TITLE:
                ((HolderIndexFootTitle) holder).showTitle(mListFoot.isEmpty());
                break;

            case FOOT:
                ((HolderIndexFoot) holder).setInfo(isShowFootPrice, getFootInfo(position));
                break;

            case MORE:
                ((HolderListMore) holder).setData(moreMode);
                break;

            default:
                final InfoIndexBody bodyInfo = getBodyInfo(position);
                // The price flag is written into the shared body info object itself, not only into
                // the holder.
                bodyInfo.setShowPrice(isShowBodyPrice);
                switch (type) {
                    case BODY1:
                        ((HolderIndexBody1) holder).setInfo(bodyInfo);
                        break;

                    case BODY2:
                        ((HolderIndexBody2) holder).setInfo(bodyInfo);
                        break;

                    case BODY3:
                        ((HolderIndexBody3) holder).setInfo(bodyInfo);
                        break;

                    case BODY4:
                        ((HolderIndexBody4) holder).setInfo(bodyInfo);
                        break;

                    case BODY5:
                        ((HolderIndexBody5) holder).setInfo(bodyInfo);
                        break;

                    case BODY6:
                        ((HolderIndexBody6) holder).setInfo(bodyInfo);
                        break;

                    case BODY7:
                        ((HolderIndexBody7) holder).setInfo(bodyInfo);
                        break;

                    case BODY8:
                        ((HolderIndexBody8) holder).setInfo(bodyInfo);
                        break;

                    case BODY9:
                        ((HolderIndexBody9) holder).setInfo(bodyInfo);
                        break;

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // head + body + foot title + foot + more
        return typeHeadItemCount + mListBody.size() + 1 + mListFoot.size() + 1;
    }

    /**
     * Compares against the first foot position of the given page: with 3 body blocks and page 1 it
     * is true from position 1*10 + 3 + 1 + 1 = 15, the eleventh foot item.
     */
    public boolean isCanNeedFoot(int position, int page) {
        if (mListFoot.isEmpty()) {
            return false;

        } else {
            return (position >= page * 10 + mListBody.size() + 1 + typeHeadItemCount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeByPosition(position).ordinal();
    }


    /**
     * With B body blocks: 0 is the head, 1..B are bodies, B+1 is the foot title, the last position
     * is load-more, and everything else is a foot item.
     */
    private EnumType getViewTypeByPosition(int position) {
        if (position == 0) {
            return EnumType.HEAD;

        } else if (position == getItemCount() - 1) {
            return EnumType.MORE;
        } else if (position == mListBody.size() + 1) {
            return EnumType.FOOT_TITLE;

        } else if (position > 0 && position < mListBody.size() + 1) {
            final InfoIndexBody service = getBodyInfo(position);
            // A body's type comes straight from its block_id, so a block that passed the filter in
            // setData maps to an ordinal from block_id minus 1000.
            return EnumType.values()[service.getBlock_id() - typeBodyBlockIdStart];

        } else {
            // Reached only for positions between the foot title and the load-more row.
            return EnumType.FOOT;
        }

    }


    /**
     * Takes an adapter position, not a list index: position 1 is mListBody index 0.
     */
    private InfoIndexBody getBodyInfo(int position) {
        return mListBody.get(position - typeHeadItemCount);
    }

    /**
     * Skips the head, the bodies and the foot title: with 3 body blocks, position 5 gives foot
     * index 0.
     */
    private InfoIndexFoot getFootInfo(int position) {
        L.e("getFootInfo" + position + "==1==" + mListBody.size());
        return mListFoot.get(position - typeHeadItemCount - mListBody.size() - 1);
    }

    /**
     * True only for foot item rows.
     */
    public boolean isGrid(int position) {
        return EnumType.FOOT == getViewTypeByPosition(position);
    }


    /**
     * Every click on the load-more row, in any mode, is forwarded as onOtherClick(999, 999, null).
     */
    private OnListMoreListener mMoreListener = new OnListMoreListener() {

        @Override
        public void onClick(TextView view, EnumListMore mode) {

            mListener.onOtherClick(999, 999, null);
        }

    };

    private OnIndexHolderClickListener mHolderListener = new OnIndexHolderClickListener() {


        /**
         * @param context
         * @param modular 0=轮播
         *                1=Button
         * @param id      position
         */
        @Override
        public void onHeadClick(final Context context, int modular, int id) {
            // Modular 0 is the banner; a link type of 1 opens goods details with the link URL as
            // the goods id, any other type is sent as a web link.
            if (modular == 0) {
                InfoIndexBanner item = mListBanner.get(id);
                final int linkType = item.getLink_type();
                final String linkUrl = item.getLink_url();
                if (1 == linkType) {
                    ToolsSkip.toGoodsDetails(context, linkUrl);

                } else {
                    mListener.onWebClick(linkUrl);
                }

            } else if (1 == modular) {
                InfoIndexButton item = mListButton.get(id);
                // Buttons of type 4 do nothing; types 1 and 2 forward the button with codes 777
                // and 666, and any other type opens its link as a web page.
                if (4 == item.getType()) {
                    return;
                }

                if (1 == item.getType()) {
                    mListener.onOtherClick(777, id, item);

                } else if (2 == item.getType()) {
                    mListener.onOtherClick(666, id, item);

                } else {
                    mListener.onWebClick(item.getLink());
                }

            }
        }

        /**
         * @param context
         * @param bodyId  模块在列表中的位置
         * @param id      绑定的位置，0 - data.size()-1 通用层 返回id = 995
         */
        @Override
        public void onBodyClick(final Context context, int bodyId, int id) {
            L.e("onBodyClick"+bodyId+"=="+id);
            // 995 marks the block's "more" action; bodyId is an adapter position, which
            // getBodyInfo converts to a list index.
            if (id == 995) {
                InfoIndexBody item = getBodyInfo(bodyId);
                if (item.getMore() != null) {
                    int linkType = item.getMore().getLink_type();
                    String linkUrl = item.getMore().getLink_url();
                    // Link types 10 and 5 open the same activity by class name, passing the URL as
                    // activity_id or cate along with the block name; other link types do nothing.
                    if (linkType == 10) {
                        Intent intent = new Intent();
                        intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                        intent.putExtra("activity_id", linkUrl);
                        intent.putExtra("title", item.getBlock_name());
                        mContext.startActivity(intent);
                    } else if (linkType == 5) {
                        Intent intent = new Intent();
                        intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                        intent.putExtra("cate", linkUrl);
                        intent.putExtra("title", item.getBlock_name());
                        mContext.startActivity(intent);
                    }
                } else {
                    mListener.onOtherClick(888, bodyId, null); //更多
                }
            } else {
                // Here id indexes the block's content list; an id outside it is caught and
                // ignored, and link types other than 1 and 2 do nothing.
                try {
                    InfoIndexBody infoIndexBody = getBodyInfo(bodyId);
                    InfoIndexBodyContent item = infoIndexBody.getContent().get(id);
                    final int linkType = item.getLink_type();
                    final String linkUrl = item.getLink_url();
                    if (1 == linkType) {
                        ToolsSkip.toGoodsDetails(context, linkUrl);

                    } else if (2 == linkType) {
                        mListener.onWebClick(linkUrl);

                    }
                } catch (IndexOutOfBoundsException e) {

                }
            }

        }

        /**
         * @param context
         * @param position
         */
        @Override
        public void onFootClick(Context context, int position) {
            // The holder reports its adapter position, which getFootInfo turns into a foot list
            // index.
            InfoIndexFoot item = getFootInfo(position);
            ToolsSkip.toGoodsDetails(context, item.getGoods_id(), item.getDbgd_type());
        }
    };

}
