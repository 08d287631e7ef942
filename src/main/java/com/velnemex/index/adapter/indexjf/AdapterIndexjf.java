/*
 * Feeds a RecyclerView one flat list built from separate stores: position 0 is the head (banners,
 * nav buttons, points), then one row per kept body block, one hot-goods row, a foot title row, the
 * paged foot goods, and a final load-more row. getViewTypeByPosition turns a position into an
 * EnumTypejf by offset arithmetic, and getItemViewType, onCreateViewHolder and onBindViewHolder
 * all rely on it. getItemCount, getFootInfo, addFoot and isCanNeedFoot repeat the same offsets, so
 * changing the row order means changing them together. setData replaces everything and empties the
 * foot list; addFoot then appends pages and setMoreMode updates the last row, while addHot and
 * addjf redraw the whole list. Taps from the head, body, hot and foot holders come back through
 * one shared listener, which finds the tapped item in the stores and either opens a screen itself
 * or passes the event to OnItemClickListenerIndex.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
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
import com.velnemex.index.info.InfoIndexGoodsHot;
import com.velnemex.index.info.jifen.JfLevel;
import com.velnemex.index.jfhot.IndexExchangeGiftActivity;
import com.velnemex.index.sign.SignListActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterIndexjf extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // banner+nav+title
    private static final int typeHeadItemCount = 1;

    private Context mContext;

    private final ArrayList<InfoIndexButton> mListButton;           //部分导航
    private final ArrayList<InfoIndexBanner> mListBanner;           //image
    private final ArrayList<InfoIndexBody> mListBody;
    private final ArrayList<InfoIndexFoot> mListFoot;
    /**
     * Goods of the current hot category; addHot replaces it wholesale and the single BODY_HOT row
     * shows it together with mListHotTitle.
     */
    private final ArrayList<InfoIndexGoodsHot.GlistBean> mListHot;

    /**
     * Levels from getJflevel, reloaded by setData and handed to the BODY_HOT holder as its titles.
     */
    private final ArrayList<JfLevel> mListHotTitle;

    /**
     * Receives the taps this adapter does not handle itself, as numeric codes through onOtherClick
     * or as links through onWebClick.
     */
    private final OnItemClickListenerIndex mListener;

    private static final int typeBodyBlockIdStart = 1000;// 我稍后定义的typeId与品牌接口提供的block_id保持一致

    /**
     * Indexed by EnumTypejf ordinal, because getItemViewType returns the ordinal and getViewHolder
     * uses it both as this index and to pick the holder; a new enum constant needs its layout at
     * the matching index here.
     */
    private final int[] layoutIds = new int[]{ //EnumTypejf
            R.layout.wannoo_list_index_head_jf,
            R.layout.wannoo_list_index_body1_jf,
            R.layout.wannoo_list_index_body2,
            R.layout.wannoo_list_index_body3,
            R.layout.wannoo_list_index_body4,
            R.layout.wannoo_list_index_body5,
            R.layout.wannoo_list_index_body6,
            R.layout.wannoo_list_index_body7,
            R.layout.wannoo_list_index_body8,
            R.layout.wannoo_list_index_body9,
            R.layout.wannoo_list_index_body12,
            R.layout.wannoo_list_index_body15,
            R.layout.wannoo_list_index_body_double,
            R.layout.wannoo_list_index_body_hot,//BODY_HOT
            R.layout.wannoo_list_index_foot_title,//TITLE
            R.layout.wannoo_list_index_foot,//FOOT
            R.layout.wannoo_list_more,//MORE
    };

    /**
     * Copied from the data in setData and written onto each body block when it is bound.
     */
    private boolean isShowBodyPrice = true;//显示不显示价格

    /**
     * Set only through the two-argument addFoot and applied to every foot row as it binds.
     */
    private boolean isShowFootPrice = true;//显示不显示价格

    /**
     * State shown by the last row; setData resets it to NONE and addFoot sets it from the page
     * size.
     */
    private EnumListMore moreMode = EnumListMore.NONE;

    /**
     * The stores are final and are only ever cleared and refilled, never replaced.
     */
    public AdapterIndexjf(Context context, OnItemClickListenerIndex listener) {
        this.mContext = context;

        this.mListBanner = new ArrayList<>();
        this.mListButton = new ArrayList<>();
        this.mListBody = new ArrayList<>();
        this.mListFoot = new ArrayList<>();
        this.mListHot = new ArrayList<>();
        this.mListHotTitle = new ArrayList<>();

        this.mListener = listener;
    }

    /**
     * Must be called before any hot-category tap, because onHotClick calls mHotCateListener
     * without a null check.
     */
    public void setListener(ITHotCateListener listener) {
        this.mHotCateListener = listener;
    }

    /**
     * Every store is emptied first, including the foot goods already paged in, so after a reload
     * the foot pages have to be added again through addFoot. With null data the lists stay empty
     * and isShowBodyPrice keeps its previous value; mJf is never touched here.
     */
    public void setData(InfoIndex data) {
        this.mListBanner.clear();
        this.mListButton.clear();
        this.mListBody.clear();
        this.mListFoot.clear();
        this.mListHot.clear();
        this.mListHotTitle.clear();

        if (data != null) {
            this.isShowBodyPrice = data.getPrice_display();
            this.mListBanner.addAll(data.getSwipes());
            this.mListButton.addAll(data.getNav());
            this.mListHotTitle.addAll(data.getJflevel());
            for (int i = 0; i < data.getBlocks().size(); i++) {
                // Blocks with id 1026 or higher, and 1010, 1011 and 1018 to 1022, have no layout
                // here and are dropped, so getViewTypeByPosition never sees them.
                int blockId = data.getBlocks().get(i).getBlock_id();
                if (blockId < 1010 || (blockId > 1011 && blockId < 1018) || (blockId > 1022 && blockId < 1026)) {
                    mListBody.add(data.getBlocks().get(i));
                }
            }
        }
        L.e("BlocksData" + mListBody.size());

        // A full refresh follows, so the more row is reset here rather than notified on its own.
        moreMode = EnumListMore.NONE;
        notifyDataSetChanged();
    }

    /*
     * 价格，是否显示
     *
     * @param isShowPrice
     * @param data
     */
    public void addFoot(boolean isShowPrice, List<InfoIndexFoot> data) {

        this.isShowFootPrice = isShowPrice;
        addFoot(data);

        // Rebinds the FOOT_TITLE row at head + body count + 1, whose content depends on whether
        // mListFoot is empty; with 2 body blocks that is position 4.
        notifyItemChanged(mListBody.size() + typeHeadItemCount + 1);
    }

    public void addFoot(List<InfoIndexFoot> data) {
        mListFoot.addAll(data);

        // getItemCount already includes the new items here, so the inserted range ends just before
        // the more row.
        notifyItemRangeInserted(getItemCount() - 1 - data.size(), data.size());

        // A page of fewer than 10 items is taken as the last and sets NONE; 10 or more sets
        // SUCCEED. Example: 2 body blocks, no foot goods yet, adding 3 gives 9 rows, so the insert
        // starts at 9 - 1 - 3 = 5 for 3 items and the mode becomes NONE. An empty page inserts
        // nothing and also sets NONE.
        setMoreMode(data.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED);
    }

    //热销商品分类渲染数据
    public void addHot(List<InfoIndexGoodsHot.GlistBean> data) {
        // Replaces rather than appends the hot goods, then redraws the whole list although only
        // the BODY_HOT row reads them.
        mListHot.clear();
        mListHot.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Points text passed to the head; it stays "0" until addjf is called and survives setData.
     */
    private String mJf = "0";//积分

    public void addjf(String jf) {
        mJf = jf;
        notifyDataSetChanged();
    }

    public void setMoreMode(EnumListMore moreMode) {
        this.moreMode = moreMode;

        // The more row is always the last position, so only that item is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutIds[viewType], parent, false);
        L.e("EnumTypeJF_getViewHolder" + viewType + "==" + EnumTypejf.class.getEnumConstants()[viewType]);
        // viewType is an EnumTypejf ordinal from getItemViewType. FOOT_TITLE gets no click
        // listener, while MORE, like any constant not matched above, gets the load-more holder
        // wired to mMoreListener.
        switch (EnumTypejf.class.getEnumConstants()[viewType]) {
            case HEAD:
                return new HolderIndexHeadjf(mContext, view, mHolderListener);
            case BODY1:
                return new HolderIndexBody1jf(view, mHolderListener);
            case BODY2:
                return new HolderIndexBody2jf(view, mHolderListener);
           
            case BODY3:
                return new HolderIndexBody3jf(view, mHolderListener);
            case BODY4:
                return new HolderIndexBody4jf(view, mHolderListener);
            case BODY5:
                return new HolderIndexBody5jf(view, mHolderListener);
            case BODY6:
                return new HolderIndexBody6jf(view, mHolderListener);
            case BODY7:
                return new HolderIndexBody7jf(view, mHolderListener);
            case BODY8:
                return new HolderIndexBody8jf(view, mHolderListener);
            case BODY9:
                return new HolderIndexBody9jf(view, mHolderListener);
            case BODY12:
                return new HolderIndexBody12jf(view, mHolderListener);

            case BODY15:
                return new HolderIndexBody15jf(view, mHolderListener);
            case BODY_DOUBLE:
                return new HolderIndexBodyDoublejf(view, mHolderListener);
            case BODY_HOT:
                return new HolderIndexBodyHot(view, mHolderListener);

            case FOOT_TITLE:
                return new HolderIndexFootTitlejf(view);
            case FOOT:
                return new HolderIndexFootjf(view, mHolderListener);
            case MORE:
            default:
                return new HolderListMore(view, mMoreListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position instead of being read from the holder; this
        // agrees with the holder's type because getItemViewType uses the same method.
        EnumTypejf type = getViewTypeByPosition(position);

        switch (type) {
            case HEAD:
                // Any exception while binding the head is caught and dropped, leaving the head
                // with whatever it showed before. The nav list feeds both setButton and
                // setViewpagerNavData.
                try {
                    HolderIndexHeadjf headHolder = (HolderIndexHeadjf) holder;
                    headHolder.setBanner(mListBanner);
                    headHolder.setButton(mListButton);
                    headHolder.setViewpagerNavData(mListButton);
                    headHolder.setJfData(mJf);
                } catch (Exception e) {

                }
                break;
            case BODY_HOT:
                HolderIndexBodyHot HotHolder = (HolderIndexBodyHot) holder;
                // The single hot row gets the full level and goods lists rather than one item.
                HotHolder.setHotData(mListHotTitle, mListHot);
                break;
            case FOOT_TITLE:
                HolderIndexFootTitlejf footTitleHolder = (HolderIndexFootTitlejf) holder;
                footTitleHolder.showTitle(mListFoot.isEmpty());
                break;
            case FOOT:
                HolderIndexFootjf footHolder = (HolderIndexFootjf) holder;
                footHolder.setInfo(isShowFootPrice, getFootInfo(position));
                break;
            case MORE:
                HolderListMore moreHolder = (HolderListMore) holder;
                // The mode decides what the row shows, but its text view is hidden on every bind
                // whatever the mode.
                moreHolder.setData(moreMode);
                moreHolder.text.setVisibility(View.GONE);
                break;
            default:
                // Only body blocks reach this branch; setShowPrice writes the page-wide price flag
                // onto the stored block itself, so the holder reads it from the info object.
                InfoIndexBody info = getBodyInfo(position);
                info.setShowPrice(isShowBodyPrice);

                switch (type) {
                    case BODY1:
                        ((HolderIndexBody1jf) holder).setInfo(info);
                        break;
                    case BODY2:
                        ((HolderIndexBody2jf) holder).setInfo(info);
                        break;
                    
                    case BODY4:
                        ((HolderIndexBody4jf) holder).setInfo(info);
                        break;
                    case BODY5:
                        ((HolderIndexBody5jf) holder).setInfo(info);
                        break;
                    case BODY6:
                        ((HolderIndexBody6jf) holder).setInfo(info);
                        break;
                    case BODY7:
                        ((HolderIndexBody7jf) holder).setInfo(info);
                        break;
                    case BODY8:
                        ((HolderIndexBody8jf) holder).setInfo(info);
                        break;
                    case BODY9:
                        ((HolderIndexBody9jf) holder).setInfo(info);
                        break;
                    case BODY12:
                        ((HolderIndexBody12jf) holder).setInfo(info);
                        break;
                    case BODY15:
                        ((HolderIndexBody15jf) holder).setInfo(info);
                        break;
                    case BODY_DOUBLE:
                        ((HolderIndexBodyDoublejf) holder).setInfo(info);
                        break;
                    // BODY3, and any body type not listed above, is bound as HolderIndexBody3jf.
                    default: //BODY3
                        ((HolderIndexBody3jf) holder).setInfo(info);
                        break;
                }
                break;
        }
    }

    /**
     * Example: 2 body blocks and 3 foot goods give 1 + 2 + 3 + 2 + 1 = 9 rows: 0 head, 1 and 2
     * body, 3 hot, 4 foot title, 5 to 7 foot, 8 more.
     */
    @Override
    public int getItemCount() {
        // 头部 + body区块 + 底部推荐商品 + 热销与底部标题 + 更多
        return 1 + mListBody.size() + mListFoot.size() + 2 + 1;
    }

    /**
     * The first foot row is at head + body count + 2; this returns true once position is page * 10
     * rows past it. Example: 2 body blocks and page 1 give 10 + 1 + 2 + 2 = 15, the eleventh foot
     * row. With no foot goods it is false for any position.
     */
    public boolean isCanNeedFoot(int position, int page) {
        if (mListFoot.isEmpty()) {
            return false;//如果仅仅只是加载商品区块 ==0
        }
        return position >= page * 10 + typeHeadItemCount + mListBody.size() + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeByPosition(position).ordinal();
    }

    /**
     * The checks run in a fixed order: head, last row, foot title, body range, hot row, and
     * everything left is FOOT. With 2 body blocks and 3 foot goods, position 3 is BODY_HOT, 4 is
     * FOOT_TITLE and 6 is FOOT.
     */
    private EnumTypejf getViewTypeByPosition(int position) {
        if (position == 0) {
            return EnumTypejf.HEAD;//导航接口+区块接口
        }
        if (position == getItemCount() - 1) {
            return EnumTypejf.MORE;//标识结束-------------------写死的-------------------
        }

        if (position == (typeHeadItemCount + mListBody.size() + 1)) {//FOOT_TITLE = typeHeadItemCount + mListBody.size()+1;
            return EnumTypejf.FOOT_TITLE;
        } else if (position >= typeHeadItemCount && position < typeHeadItemCount + mListBody.size() /*body块*/) {
            InfoIndexBody info = getBodyInfo(position);
            // Ids 1023 to 1025, 1012 to 1014 and 1015 to 1017 each share one layout per group
            // instead of following the block_id - 1000 rule below.
            if (1023 == info.getBlock_id() || 1024 == info.getBlock_id() || 1025 == info.getBlock_id()) {
                return EnumTypejf.BODY_DOUBLE;
            }
            if (1012 == info.getBlock_id() || 1013 == info.getBlock_id() || 1014 == info.getBlock_id()) {
                return EnumTypejf.BODY12;
            }
            if (1015 == info.getBlock_id() || 1016 == info.getBlock_id() || 1017 == info.getBlock_id()) {
                return EnumTypejf.BODY15;
            }

            // BODY3 is matched by 1000 plus its ordinal rather than by a literal id.
            if (typeBodyBlockIdStart + EnumTypejf.BODY3.ordinal() == info.getBlock_id()) {
                return EnumTypejf.BODY3;
            } else {
            	// Any other id maps to the enum by block_id - 1000, so 1001..1009 give
            	// BODY1..BODY9. Ids from 1010 up would return null, but setData keeps none of them.
            	if(info.getBlock_id()-typeBodyBlockIdStart < 10){
            		return EnumTypejf.values()[info.getBlock_id() - typeBodyBlockIdStart];
            	}else{
            		return null;
            	}
            }
        } else if (position == typeHeadItemCount + mListBody.size()) {//BODY_HOT = typeHeadItemCount + mListBody.size();
            return EnumTypejf.BODY_HOT;
        } else {
            return EnumTypejf.FOOT;//不需要block_id
        }
    }

    /**
     * Body block i sits at position i + 1; onBodyClick passes its section through here the same
     * way.
     */
    private InfoIndexBody getBodyInfo(int position) {
        return mListBody.get(position - 1);
    }

    private InfoIndexBody.MoreBean getBodyMoreInfo(int position) {
        return mListBody.get(position - 1).getMore();
    }

    private InfoIndexFoot getFootInfo(int position) {
        L.e("getFootInfo" + position + "==1==" + mListBody.size());
        // Subtracts the head, the body count, the hot row and the foot title; with 2 body blocks,
        // position 5 maps to foot index 0 and position 7 to index 2.
        return mListFoot.get(position - typeHeadItemCount - mListBody.size() - 1/*+1[HOT]*/ - 1);
    }

    private InfoIndexGoodsHot.GlistBean getHotInfo(int position) {
        return mListHot.get(position - typeHeadItemCount - mListBody.size() - 1 - 1/*+1[title]*/);
    }

    /**
     * 是否用宫格格局
     *
     * @param position
     * @return
     */
    public boolean isGrid(int position) {
        // True only for foot goods rows; head, body, hot, title and more rows are false, as is a
        // body block whose id yields no type.
        return EnumTypejf.FOOT == getViewTypeByPosition(position);
    }

    /**
     * Tapping the more row reports the fixed code 999 to the outer listener whatever the current
     * mode; nothing is loaded here.
     */
    private OnListMoreListener mMoreListener = new OnListMoreListener() {
        @Override
        public void onClick(TextView text, EnumListMore mode) {
            mListener.onOtherClick(999, 999, null);
        }
    };

    /**
     * Shared by the head, body, hot and foot holders; each method below decodes its int arguments
     * as indexes into this adapter's stores or as adapter positions.
     */
    private OnIndexJfHolderClickListener mHolderListener = new OnIndexJfHolderClickListener() {
        @Override
        public void onHeadClick(Context context, int section, int position) {
            //头部点击，活动ID/H5/分类列表
            if (section == 0 /*HolderIndexHead.BANNER*/) {
                InfoIndexBanner info = mListBanner.get(position);
                int type = info.getLink_type();
                String url = info.getLink_url();
                String title = info.getTitle();

                if (1 == type) {
                    ToolsSkip.toGoodsDetails(context, url);
                } else if (type == 10) {
                    Intent intent = new Intent();
                    // The screen is named by string and resolved at runtime under the application
                    // id, so a renamed or missing class only fails when a banner is tapped.
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
                    intent.putExtra("activity_id", url);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                } else if (type == 5) {
                    Intent intent = new Intent();
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
                    intent.putExtra("cate", url);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                } else {
                    mListener.onWebClick(url);
                }
            } else if (1 /*HolderIndexHead.BUTTON*/ == section) {
                // Section 1 indexes mListButton: type 4 does nothing, types 1 and 2 are reported
                // with codes 777 and 666, and any other type opens its link. Sections other than 0
                // and 1 are ignored.
                InfoIndexButton info = mListButton.get(position);

                if (4 == info.getType()) {
                } else if (1 == info.getType()) {
                    mListener.onOtherClick(777, position, info);
                } else if (2 == info.getType()) {
                    mListener.onOtherClick(666, position, info);
                } else {
                    mListener.onWebClick(info.getLink());
                }
            }
        }

        @Override
        public void onBodyClick(Context context, int section, int position) {
            // Position 995 is a special value: it is reported with code 888 and the section, and
            // no content is read.
            if (position == 995) {
                mListener.onOtherClick(888, section, null);
            } else {
                try {
                    // Here section is the adapter position of the block and position indexes its
                    // content list.
                    InfoIndexBody info = getBodyInfo(section);
                    InfoIndexBodyContent data = info.getContent().get(position);
                    int type = data.getLink_type();
                    String url = data.getLink_url();
                    // A block without a more link has no more fallback.
                    int morelinktype = info.getMore() == null ? 0 : info.getMore().getLink_type();
                    String morelinkurl = info.getMore() == null ? null : info.getMore().getLink_url();
                    // The item's own link type wins: 1 opens jf goods details, 2 a web link, 10
                    // and 5 the gift or sign screen. Only when it is none of these does the
                    // block's more link decide, if it is 10 or 5; otherwise the tap does nothing.
                    if (1 == type) {
                        ToolsSkip.toGoodsJfDetails(context, url);
                    } else if (2 == type) {
                        mListener.onWebClick(url);
                    } else if (type == 10) {
                        toActivity(context, url, info, data, "activity_id");
                    } else if (type == 5) {
                        toActivity(context, url, info, data, "cate");
                    } else if (morelinktype == 10) {
                        toActivity(context, morelinkurl, info, data, "activity_id");
                    } else if (morelinktype == 5) {
                        toActivity(context, morelinkurl, info, data, "cate");
                    }
                } catch (IndexOutOfBoundsException e) {

                }
            }
        }

        /**
         * 二级分类渲染数据点击
         */
        @Override
        public void onHotClick(int position) {
            mHotCateListener.onHotItem(position);
        }

        @Override
        public void onFootClick(Context context, int position) {
            // Position is the adapter position, mapped to a foot index by getFootInfo.
            InfoIndexFoot data = getFootInfo(position);
            ToolsSkip.toGoodsJfDetails(context, data.getGoods_id(), data.getDbgd_type());

        }
    };

    /**
     * Picks the screen from the content's show_page: exactly "1" opens the gift exchange screen
     * with the block name, while any other value, null included, opens the sign list with the
     * item's title and subtitle. The URL goes in under urltype, which callers set to activity_id
     * or cate.
     */
    public void toActivity(Context context, String url, InfoIndexBody info, InfoIndexBodyContent data, String urltype) {
        String show_page = data.getShow_page();

        String name = info.getBlock_name();
        String subname = info.getBlock_subname();
        String title = data.getTitle();
        String subtitle = data.getSub_title();
        if (TextUtils.equals("1", show_page)) {
            // 直接跳到领取礼品页面
            context.startActivity(new Intent(context, IndexExchangeGiftActivity.class)
                    .putExtra(urltype, url)
                    .putExtra("name", name));
        } else {
            context.startActivity(new Intent(context, SignListActivity.class)
                    .putExtra(urltype, url)
                    .putExtra("title", title)
                    .putExtra("subtitle", subtitle));
        }
    }

    private ITHotCateListener mHotCateListener;

    public interface ITHotCateListener {

        /**
         * Receives the position from onHotClick unchanged.
         */
        void onHotItem(int position);
    }
}
