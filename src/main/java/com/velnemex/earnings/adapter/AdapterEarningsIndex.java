/*
 * Feeds an earnings page list from one InfoEarnings object. Position 0 is a single header showing
 * income figures, a two-column grid of buttons and an image banner, and each later position shows
 * one item from the recom list. Nothing appears until setData is called, and nothing appears while
 * the recommendation list is null. All clicks inside the rows go to the one
 * OnEarningsClickListener given to the constructor, which is also handed to the header's nested
 * buttons adapter. Click handlers read the shared data field when the click happens, so they act
 * on the latest setData call.
 */
package com.velnemex.earnings.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.InfoEarnings;
import com.velnemex.earnings.info.InfoEarningsIndexBanner;
import com.velnemex.earnings.info.InfoEarningsIndexBtns;
import com.velnemex.earnings.info.InfoEarningsIndexIncome;
import com.velnemex.earnings.info.InfoEarningsIndexRecommend;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterEarningsIndex extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types: getItemViewType gives TYPE_HEAD only to position 0 and TYPE_BODY to every other
     * position.
     */
    private static final int TYPE_HEAD  = 0;
    private static final int TYPE_BODY  = 1;

    private OnEarningsClickListener mListener;
    /**
     * Shared by both holders, which read it again inside their click handlers instead of keeping
     * their own copy of the lists.
     */
    private InfoEarnings data;

    public AdapterEarningsIndex(OnEarningsClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the whole model and redraws every row, header included; passing null empties the
     * list through the catch in getItemCount.
     */
    public void setData(InfoEarnings data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(
                    R.layout.wannoo_list_earnings_index_head, parent, false);
            return new HolderHead(view);
        }

        View view = inflater.inflate(
                R.layout.wannoo_list_earnings_index_recommend, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recommendation rows are shifted by one because the header takes position 0; for example
        // adapter position 3 binds recom index 2.
        if (holder.getItemViewType() == TYPE_HEAD) {
            ((HolderHead) holder).setInfo(data);
        } else {
            ((Holder) holder).setInfo(data.getRecom().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so three recommendations give 4 items and an empty
        // recommendation list still gives 1, the header alone. If data or its recom list is null,
        // the exception is caught and the list shows nothing, not even the header.
        try {
            return data.getRecom().size() + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_BODY;
    }


    /**
     * One listener is shared by the total-amount text and the deposit button in the header; the
     * receiver tells them apart by the clicked View.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onViewClick(v);
        }
    };



    /**
     * Header row; its nested buttons adapter and its banner are created once here and only
     * refilled on each bind.
     */
    private class HolderHead extends RecyclerView.ViewHolder {

        private final View moneyLayout;
        private final TextView textMoney, textMoney0, textMoney1, textMoney2;

        private final AdapterEarningsIndexBtns mBtnsAdapter;
        private final Banner mBanner;

        HolderHead(View view) {
            super(view);

            moneyLayout = view.findViewById(R.id.wannoo_earnings_money_layout);
            textMoney = (TextView) view.findViewById(R.id.wannoo_earnings_money_text);
            textMoney0 = (TextView) view.findViewById(R.id.wannoo_earnings_money_text0);
            textMoney1 = (TextView) view.findViewById(R.id.wannoo_earnings_money_text1);
            textMoney2 = (TextView) view.findViewById(R.id.wannoo_earnings_money_text2);

            view.findViewById(R.id.wannoo_earnings_money_text)
                    .setOnClickListener(viewClick);
            view.findViewById(R.id.wannoo_earnings_btn_deposit)
                    .setOnClickListener(viewClick);

            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.wannoo_earnings_btn_recycler);
            // Buttons are laid out two to a row.
            GridLayoutManager manager = new GridLayoutManager(view.getContext(), 2);
            recycler.setLayoutManager(manager);
            mBtnsAdapter = new AdapterEarningsIndexBtns(mListener);
            recycler.setAdapter(mBtnsAdapter);

            mBanner = (Banner) view.findViewById(R.id.wannoo_earnings_banner);
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            // The banner's entries are the image URL strings built in setBannerData, so the cast
            // to String holds for the images this adapter supplies.
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path,
                        ImageView imageView) {
                    ToolsImage.loader(context, (String) path, imageView);
                }
            });
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Reads the adapter's current data, not the list passed at bind time, and
                    // returns early when there are no banners; position indexes this list in the
                    // same order as the images built in setBannerData.
                    List<InfoEarningsIndexBanner> list = data.getBanner();
                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    mListener.onWebClick(
                            mBanner, list.get(position).getLink_url());
                }
            });
        }

        /**
         * Called with the adapter's data on every header bind; fills the income figures, then the
         * buttons, then the banner.
         */
        public void setInfo(InfoEarnings data) {
            setIncomeData(data.getIncome());
            setBtnsData(data.getBtns());
            setBannerData(data.getBanner());
        }

        private void setBtnsData(List<InfoEarningsIndexBtns> list) {
            mBtnsAdapter.setData(list);
        }

        private void setIncomeData(InfoEarningsIndexIncome income) {
            // With no income object, the previous texts and background are left as they were.
            if (income == null) {
                return;
            }

            textMoney.setText(income.getTotal_amount());
            textMoney0.setText(income.getYesterday());
            textMoney1.setText(income.getToday());
            textMoney2.setText(income.getWithdraw());
            // A background URL from the data takes priority; when it is null or empty, the bundled
            // drawable is set, so a rebound header does not keep the old image.
            if (!TextUtils.isEmpty(income.getIncome_bg())) {
                ToolsImage.loaderBackground(itemView.getContext(), income.getIncome_bg(),
                        moneyLayout);
            } else {
                moneyLayout.setBackgroundResource(R.drawable.wannoo_earnings_bg);
            }
        }

        private void setBannerData(List<InfoEarningsIndexBanner> list) {
            // Hides the banner when there is nothing to show instead of starting it with an empty
            // image list.
            if (list == null || list.isEmpty()) {
                mBanner.setVisibility(View.GONE);
                return;
            }

            mBanner.setVisibility(View.VISIBLE);
            // Only each entry's bg_img is passed to the banner; link URLs are looked up again by
            // position on click.
            List<String> images = new ArrayList<>();
            for(InfoEarningsIndexBanner info: list) {
                images.add(info.getBg_img());
            }
            mBanner.setImages(images);
            mBanner.start();
        }
    }

    private class Holder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView name, hint, btn;

        Holder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.wannoo_list_earnings_index_recommend_image);
            name = (TextView) view.findViewById(R.id.wannoo_list_earnings_index_recommend_name);
            hint = (TextView) view.findViewById(R.id.wannoo_list_earnings_index_recommend_hint);
            btn  = (TextView) view.findViewById(R.id.wannoo_list_earnings_index_recommend_btn);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed or is not yet laid out reports NO_POSITION
                    // (-1), so the click is ignored instead of going on to index -2.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Subtracts the header slot, so adapter position 1 maps to recommendation 0.
                    final int position = getAdapterPosition() - 1;
                    mListener.onRecommendClick(v, position,
                            data.getRecom().get(position));
                }
            });
        }

        public void setInfo(InfoEarningsIndexRecommend info) {
            ToolsImage.loader(info.getTitle_img(), image);
            name.setText(info.getTitle());
            hint.setText(info.getRemark());
        }
    }



    /**
     * onViewClick receives header views, onRecommendClick receives the recommendation index
     * (header excluded) with its item, and onWebClick receives a banner's link URL.
     */
    public interface OnEarningsClickListener {
        void onViewClick(View v);
        void onRecommendClick(View v, int position, InfoEarningsIndexRecommend info);
        void onWebClick(View v, String url);
    }

}
