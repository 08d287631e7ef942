/*
 * Shows the goods of one supplier order inside an AdapterSupplierOrder card. Each row has a
 * thumbnail, a name, the supplier price prefixed by ¥ and the ordered quantity prefixed by x.
 * AdapterSupplierOrder creates a new instance on each bind and calls setData with that order's
 * goods before attaching it.
 */
package com.velnemex.mall.adapter.supplier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsImage;
import com.velnemex.mall.R;
import com.velnemex.mall.info.InfoSupplierList;

import java.util.ArrayList;
import java.util.List;

public class AdapterSupplierOrderGoods extends RecyclerView.Adapter<AdapterSupplierOrderGoods
        .ViewHolder> {

    private Context mContext;
    private List<InfoSupplierList.ListBean.GoodsBean> mGoodsBeanList = new ArrayList<>();

    public AdapterSupplierOrderGoods(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows with a copy of the given list; null throws from addAll after the clear.
     */
    public void setData(List<InfoSupplierList.ListBean.GoodsBean> goodsBeanList) {
        mGoodsBeanList.clear();
        mGoodsBeanList.addAll(goodsBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_supplier_order_goods, (ViewGroup) parent
                .getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows the supplier price, the same field AdapterSupplierOrder multiplies by quantity for
        // the card total. So the rows' price times quantity add up to that total.
        ToolsImage.loader(mGoodsBeanList.get(position).getDbgd_tbimage(), holder.mImgIcon);
        holder.mTvGoodsName.setText(mGoodsBeanList.get(position).getDbgd_name());
        holder.mTvGoodsPrice.setText("¥" + mGoodsBeanList.get(position).getDbgd_supplier_price());
        // The quantity string is shown as given; e.g. "3" becomes "x3".
        holder.mTvGoodsNum.setText("x" + mGoodsBeanList.get(position).getOrgo_num());
    }

    @Override
    public int getItemCount() {
        return mGoodsBeanList.size();
    }

    /**
     * Caches the four row views found once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgIcon;
        private final TextView mTvGoodsName;
        private final TextView mTvGoodsPrice;
        private final TextView mTvGoodsNum;

        public ViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.img_icon);
            mTvGoodsName = view.findViewById(R.id.tv_goods_name);
            mTvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            mTvGoodsNum = view.findViewById(R.id.tv_goods_num);
        }
    }

}
