/*
 * Lists discounted goods as cards showing image, title, struck-through old price, sales count,
 * price after coupon, coupon amount and an optional estimated reward. Tapping a card opens
 * TaobaoDiscountGoodsDetailActivity with the goods id as the goodsId extra. setData replaces the
 * contents of the adapter's own list and rebinds every row.
 */
package com.velnemex.index.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.coupon.TaobaoDiscountGoodsDetailActivity;
import com.velnemex.index.info.coupon.InfoIndexGoodsList;

import java.util.ArrayList;
import java.util.List;

public class AdapterTaobaoDiscount extends RecyclerView.Adapter<AdapterTaobaoDiscount.Viewholder> {
    private Context mContext;
    private List<InfoIndexGoodsList.GlistBean> mGoodsLists = new ArrayList<>();

    public AdapterTaobaoDiscount(Context content) {
        this.mContext = content;
    }

    public void setData(List<InfoIndexGoodsList.GlistBean> glistBeans) {
        mGoodsLists.clear();
        mGoodsLists.addAll(glistBeans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_discount_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        final InfoIndexGoodsList.GlistBean glistBean = mGoodsLists.get(position);
        ToolsImage.loader(mContext, glistBean.getPict_url(), holder.mImgGoods);
        // The strike-through flag is set on every bind because holders are reused; setFlags
        // replaces any other paint flags on that text.
        holder.mTvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mTvGoodsName.setText(glistBean.getTitle());
        holder.mTvGoodsPrice.setText("现价:¥" + glistBean.getOld_price());
        holder.mTvGoodsSales.setText("已售" + glistBean.getVolume() + "件");
        holder.mTvCouponPrice.setText("券后价:¥" + glistBean.getFinal_price());
        // Drops the last three characters of the coupon value before adding the unit, e.g. "20.00"
        // becomes "20" and then "20元"; a value shorter than three characters throws
        // StringIndexOutOfBoundsException.
        holder.mTvCouponAmount.setText(glistBean.getCoupon_value().substring(0, glistBean.getCoupon_value().length() - 3) + "元");
        // Visibility is set in both branches because a recycled holder may still carry the state
        // of a previous row.
        if (glistBean.isRate_price_show()) {
            holder.mTvServiceFee.setVisibility(View.VISIBLE);
        } else {
            holder.mTvServiceFee.setVisibility(View.GONE);
        }
        holder.mTvServiceFee.setText("预估奖励" + glistBean.getRate_price() + "元");
        // Each bind installs a new listener that captures that row's bean, so a recycled holder
        // opens the goods it was bound to last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TaobaoDiscountGoodsDetailActivity.class).putExtra("goodsId", glistBean.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsLists.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        private final TextView mTvGoodsName;
        private final TextView mTvGoodsPrice;
        private final TextView mTvCouponPrice;
        private final TextView mTvGoodsSales;
        private final TextView mTvCouponAmount;
        private final TextView mTvServiceFee;
        private final ImageView mImgGoods;

        public Viewholder(View itemView) {
            super(itemView);
            mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            mTvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            mTvCouponPrice = itemView.findViewById(R.id.tv_coupon_price);
            mTvGoodsSales = itemView.findViewById(R.id.tv_goods_sales);
            mTvCouponAmount = itemView.findViewById(R.id.tv_coupon_amount);
            mTvServiceFee = itemView.findViewById(R.id.tv_service_fee);
            mImgGoods = itemView.findViewById(R.id.img_goods);
        }
    }
}
