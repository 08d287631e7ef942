/*
 * Binds each Pro2 entry from InfoNewIndex to a row of the given layout, filling its title and
 * description and loading its thumbnail through ToolsImage; BaseQuickAdapter handles row creation
 * and recycling and calls convert for each row shown.
 */
package com.velnemex.index.adapter.newIndex;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoNewIndex;

import java.util.List;

public class AdapterNewIndex extends BaseQuickAdapter<InfoNewIndex.Pro2Bean.ListBeanX, BaseViewHolder> {
    public AdapterNewIndex(int layoutResId, @Nullable List<InfoNewIndex.Pro2Bean.ListBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNewIndex.Pro2Bean.ListBeanX item) {
        helper.setText(R.id.title, item.getTitle());
        // The description is set on every bind, so a recycled row never keeps an earlier entry's
        // text.
        helper.setText(R.id.desc, item.getDesc());
        ImageView imageView = helper.getView(R.id.tb_image);
        ToolsImage.loader(item.getTbimage(), imageView);
    }
}
