/*
 * Feeds a RecyclerView with one header row at position 0, one body row per InfoMineGeneralizeList
 * entry, and a load-more footer that is always last. setData replaces the header data and all rows
 * and picks the footer mode. addData appends a page and sets the mode from the page size.
 * setMoreMode redraws only the footer. Body position p reads mList index p - 1 through
 * getBodyData. Clicks go to OnMineGeneralizeItemClickListener: click gets -1 for a footer retry,
 * -2 for a share tap, or the row's adapter position, while header cards and banner slides use
 * onHeadClick and onBannerClick.
 */
package com.velnemex.mine.activity.generalize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.adapter.holder.HolderListMore;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.iface.OnMineGeneralizeItemClickListener;
import com.velnemex.mine.info.InfoMineGeneralize;
import com.velnemex.mine.info.InfoMineGeneralizeBanner;
import com.velnemex.mine.info.InfoMineGeneralizeItem;
import com.velnemex.mine.info.InfoMineGeneralizeList;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineGeneralize extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: the header only at 0, the footer only at mList.size() + 1, and body rows
     * everywhere in between.
     */
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_BODY = 1;
    private final static int TYPE_FOOT = 2;

    /**
     * Header source, also read by the banner click to map a slide index back to its entry; null
     * until setData runs.
     */
    private InfoMineGeneralize data;
    private EnumListMore moreMode = EnumListMore.HIDE;
    /**
     * Holds body rows only, so each list index sits one below its adapter position.
     */
    private ArrayList<InfoMineGeneralizeList> mList = new ArrayList<>();

    private OnMineGeneralizeItemClickListener mListener;


    public AdapterMineGeneralize(OnMineGeneralizeItemClickListener listener) {
        mListener = listener;
    }

    /**
     * info must be non-null because its list is read at once. A null or empty list sets OTHER so
     * the footer shows the empty-list text; otherwise the mode is HIDE. The footer notify from
     * setMoreMode is followed by a full refresh, so every row rebinds.
     */
    public void setData(InfoMineGeneralize info) {

        data = info;

        List<InfoMineGeneralizeList> list = info.getList();

        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        setMoreMode(list == null || list.isEmpty() ? EnumListMore.OTHER : EnumListMore.HIDE);

        notifyDataSetChanged();
    }

    /**
     * A null page changes nothing. Example: with 3 rows and 10 new ones the count becomes 15, and
     * the insertion starts at 15 - 1 - 10 = 4, right after the header and the old rows. Fewer than
     * 10 new items sets NONE; 10 or more sets SUCCEED.
     */
    public void addData(List<InfoMineGeneralizeList> list) {

        if (list != null) {
            mList.addAll(list);
            //final几乎必须加载更多，所以加载更多始终存在
            notifyItemRangeInserted(getItemCount() - 1 - list.size(), list.size());
            setMoreMode(list.size() < 10 ? EnumListMore.NONE : EnumListMore.SUCCEED);
        }

    }

    /**
     * 设置加载更多的模式，方便查看状态
     * 终点线也需要后面一个更新状态，所以mode联系更紧密，写在类中
     *
     * @param mode 加载更多的模式
     */
    public void setMoreMode(EnumListMore mode) {
        //设置当前模式
        moreMode = mode;
        //更新后面一个
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any type other than header or footer falls through to a body holder below.
        if (viewType == TYPE_HEAD) {
            View headView = inflater.inflate(R.layout.wannoo_list_mine_generalize_head, parent, false);

            return new HeadHolder(headView);
        }

        if (viewType == TYPE_FOOT) {

            View footView = inflater.inflate(R.layout.wannoo_list_more, parent, false);

            return new HolderListMore(footView, new OnListMoreListener() {
                @Override
                public void onClick(TextView v, EnumListMore mode) {

                    // Only a footer in ERROR mode reports a click, as a retry signal with position
                    // -1 and no entry.
                    if (mode == EnumListMore.ERROR) {
                        mListener.click(v, -1, null);
                    }

                }
            });

        }
        View bodyView = inflater.inflate(R.layout.wannoo_list_mine_generalize, parent, false);

        return new Holder(bodyView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == TYPE_HEAD) {

            HeadHolder headHolder = (HeadHolder) holder;

            headHolder.setInfo(data);

        } else if (holder.getItemViewType() == TYPE_FOOT) {

            HolderListMore holderListMore = (HolderListMore) holder;

            // OTHER is drawn here instead of through setData: fixed empty-list text, forced
            // visible and disabled, so tapping it does nothing.
            if (moreMode == EnumListMore.OTHER) {

                holderListMore.setMode(moreMode);
                holderListMore.setString("没有可推广的文章");
                holderListMore.setVisibility(View.VISIBLE);
                holderListMore.setEnabled(false);

            } else {
                holderListMore.setData(moreMode);
            }
        } else {

            Holder bodyHolder = (Holder) holder;

            InfoMineGeneralizeList info = getBodyData(position);

            bodyHolder.setInfo(info);
        }

    }

    /**
     * Subtracts one for the header, so position must be a body position from 1 to mList.size().
     */
    private InfoMineGeneralizeList getBodyData(int position) {
        return mList.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // The header and footer are counted even when the list is empty, so the count is never
        // below 2.
        return mList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        if (position == mList.size() + 1) {
            return TYPE_FOOT;
        }
        return TYPE_BODY;
    }

    /**
     * Configures the banner once per holder; setInfo then refills the title, banner images and
     * entry cards on every bind.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {

        private final TextView headName;
        private final Banner mBanner;
        private final LinearLayout headItem;

        HeadHolder(View itemView) {
            super(itemView);
            headName = itemView.findViewById(R.id.wannoo_list_mine_generalize_head_name);
            mBanner = itemView.findViewById(R.id.wannoo_list_mine_generalize_head_banner);
            // Auto-play delay of 5000 ms between slides.
            mBanner.setDelayTime(5000);
            mBanner.setBannerStyle(1);
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {

                    // path is a String here because setInfo gives the banner a list of image URL
                    // strings.
                    ToolsImage.loader(context, (String) path, imageView);
                }
            });
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Slide positions follow data.getBanner() order, because bannerList is built
                    // from that list in the same order.
                    mListener.onBannerClick(data.getBanner().get(position), position);
                }
            });
            headItem = itemView.findViewById(R.id.wannoo_list_mine_generalize_head_item);
        }

        void setInfo(InfoMineGeneralize info) {

            // Before setData there is no header data, so the views stay as inflated.
            if (info == null) {
                return;
            }

            headName.setText(info.getTitle());

            List<InfoMineGeneralizeBanner> list = info.getBanner();
            // getBanner() must be non-null. An empty list hides the banner and also stops its
            // auto-play.
            if (list.isEmpty()) {
                mBanner.setVisibility(View.GONE);
                mBanner.stopAutoPlay();
            } else {
                mBanner.setVisibility(View.VISIBLE);

                ArrayList<String> bannerList = new ArrayList<>();
                for (InfoMineGeneralizeBanner temp : list) {
                    bannerList.add(temp.getImg());
                }

                mBanner.setImages(bannerList);
                mBanner.start();
            }

            // Clears the cards from an earlier bind; without this, each rebind would stack another
            // set.
            headItem.removeAllViews();

            // Slots are numbered 0 to 3 by kind, not by display order. A null item is skipped but
            // the others keep their numbers, so onHeadClick can still tell them apart.
            addHeadItem(info.getQrcode(), 0);
            addHeadItem(info.getCard(), 1);
            addHeadItem(info.getLoan(), 2);
            addHeadItem(info.getRepository(), 3);

        }

        private void addHeadItem(final InfoMineGeneralizeItem item, final int position) {

            Context context = headItem.getContext();

            if (item != null) {

                // Inflated without a parent, so the item layout's own layout parameters are not
                // applied before addView.
                View itemView = LayoutInflater.from(context).inflate(R.layout.wannoo_list_mine_generalize_head_item, null);

                ImageView image = itemView.findViewById(R.id.wannoo_list_mine_generalize_head_item_image);

                ToolsImage.loaderCircle(context, item.getIcon(), image);

                TextView title = itemView.findViewById(R.id.wannoo_list_mine_generalize_head_item_name);
                title.setText(item.getTitle());

                TextView desc = itemView.findViewById(R.id.wannoo_list_mine_generalize_head_item_desc);
                desc.setText(item.getDesc());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onHeadClick(item, position);
                    }
                });

                headItem.addView(itemView);
            }
        }
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name;
        private final TextView desc;
        private final TextView time;
        private final TextView number;
        private final ImageView share;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wannoo_list_mine_generalize_image);
            name = itemView.findViewById(R.id.wannoo_list_mine_generalize_name);
            desc = itemView.findViewById(R.id.wannoo_list_mine_generalize_desc);
            time = itemView.findViewById(R.id.wannoo_list_mine_generalize_time);
            number = itemView.findViewById(R.id.wannoo_list_mine_generalize_number);
            share = itemView.findViewById(R.id.wannoo_list_mine_generalize_share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share taps send -2 in place of a position so the listener can tell them from
                    // row taps. The entry still comes from the current adapter position.
                    int position = getAdapterPosition();
                    mListener.click(v, -2, getBodyData(position));
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Row taps pass the adapter position, which counts the header, so the first
                    // row reports 1.
                    mListener.click(v, position, getBodyData(position));
                }
            });
        }

        void setInfo(InfoMineGeneralizeList item) {

            ToolsImage.loader(item.getLogo(), image);

            name.setText(item.getTitle());

            desc.setText(item.getDesc());

            time.setText(item.getCreate_time());

            number.setText("阅读" + item.getView());

            // The share icon appears only when the entry has share data.
            share.setVisibility(item.getShare() == null ? View.GONE : View.VISIBLE);

        }
    }

}
