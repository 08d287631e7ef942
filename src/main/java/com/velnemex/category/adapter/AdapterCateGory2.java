/*
 * Binds each sub-category entry to a cell. It sets the entry's name as the cell text and passes
 * the entry's image to ToolsImage.loaderCircle, which draws it into the cell's ImageView.
 */
package com.velnemex.category.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.category.R;
import com.velnemex.category.info.CateGoryInfo;

import java.util.List;

public class AdapterCateGory2 extends BaseQuickAdapter<CateGoryInfo.ListBean, BaseViewHolder> {

    public AdapterCateGory2(int layoutResId, @Nullable List<CateGoryInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateGoryInfo.ListBean item) {
        holder.setText(R.id.name, item.getName());
        ImageView img = (ImageView) holder.getView(R.id.img);
        // The image value is passed on unchanged; ToolsImage decides how to load and draw it.
        ToolsImage.loaderCircle(item.getImg(), img);
    }


}
