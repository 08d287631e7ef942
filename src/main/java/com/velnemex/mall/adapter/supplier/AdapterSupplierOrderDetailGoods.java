/*
 * Shows an order's goods from InfoOrderInfo.GoodsBean as rows with an image, a name, a price
 * prefixed by ¥ and a quantity prefixed by x. setData replaces the adapter's own copy of the list
 * and redraws every row. Each bind then reads the bean at its position.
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
import com.velnemex.info.InfoOrderInfo;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSupplierOrderDetailGoods extends RecyclerView.Adapter<AdapterSupplierOrderDetailGoods
        .ViewHolder> {

    private Context mContext;
    private List<InfoOrderInfo.GoodsBean> mGoodsBeanList = new ArrayList<>();

    public AdapterSupplierOrderDetailGoods(Context context) {
        mContext = context;
    }

    /**
     * Each call replaces the rows. An empty list shows none, and null throws from addAll after the
     * clear.
     */
    public void setData(List<InfoOrderInfo.GoodsBean> goodsBeanList) {
        mGoodsBeanList.clear();
        mGoodsBeanList.addAll(goodsBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as AdapterSupplierOrderGoods, so both goods lists share the
        // same views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_supplier_order_goods, (ViewGroup) parent
                .getParent(), false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolsImage.loader(mGoodsBeanList.get(position).getGoods_img(), holder.mImgIcon);
        holder.mTvGoodsName.setText(mGoodsBeanList.get(position).getGoods_name());
        // Values are shown as given; e.g. price "12.50" becomes "¥12.50" and quantity "2" becomes
        // "x2".
        holder.mTvGoodsPrice.setText("¥" + mGoodsBeanList.get(position).getGoods_price());
        holder.mTvGoodsNum.setText("x" + mGoodsBeanList.get(position).getGoods_num());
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
