/*
 * Binds each project list entry to a row: title, description, the view field and a thumbnail that
 * ToolsImage.loader loads from the tbimage value into tb_image.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.info.InfoProjectList;
import com.velnemex.base.tools.ToolsImage;

import java.util.List;

public class AdapterProject extends BaseQuickAdapter<InfoProjectList.ListBean, BaseViewHolder> {

    public AdapterProject(int layoutResId, @Nullable List<InfoProjectList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoProjectList.ListBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.desc, item.getDesc());
        helper.setText(R.id.view, item.getView());

        ImageView tb_image = helper.getView(R.id.tb_image);
        // The image load goes through ToolsImage, not through the view holder.
        ToolsImage.loader(item.getTbimage(), tb_image);
    }
}
