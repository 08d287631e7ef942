/*
 * Binds each third-level category entry to a cell by setting its name and loading its image
 * through ToolsImage.loaderCircle. AdapterCateGoryJf2 builds one of these adapters for each
 * second-level row, lays it out in a three-column grid and handles its clicks.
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

public class AdapterCateGory3 extends BaseQuickAdapter<CateGoryInfo.ListBean, BaseViewHolder> {
    public AdapterCateGory3(int layoutResId, @Nullable List<CateGoryInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateGoryInfo.ListBean item) {
        holder.setText(R.id.name, item.getName());
        ImageView img = (ImageView) holder.getView(R.id.img);
        ToolsImage.loaderCircle(item.getImg(), img);
    }
}
