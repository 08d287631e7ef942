/*
 * Binds collected goods (InfoCollectionIndex) into rows showing a loaded image, the name and the
 * price, taking the price text from the item as it is. No click handling is set here, so the host
 * wires up any taps through the adapter's listeners.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoCollectionIndex;
import com.velnemex.mall.R;

import java.util.List;

public class CollectionIndexAdapter extends BaseQuickAdapter<InfoCollectionIndex, BaseViewHolder> {


    public CollectionIndexAdapter(@LayoutRes int layoutResId, @Nullable List<InfoCollectionIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoCollectionIndex item) {
        ImageView imageView = helper.getView(R.id.image_goods_image);
        ToolsImage.loader(mContext, item.getGoods_img(), imageView);

        TextView goods_name = helper.getView(R.id.text_goods_name);
        goods_name.setText(item.getGoods_name());

        TextView goods_price = helper.getView(R.id.text_goods_price);
        goods_price.setText(item.getPrice());
    }
}
