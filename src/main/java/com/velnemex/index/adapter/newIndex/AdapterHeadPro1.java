/*
 * Binds each Pro1 entry from InfoNewIndex to a row of the layout passed in, setting its title and
 * loading its thumbnail through ToolsImage; BaseQuickAdapter creates and recycles rows and calls
 * convert for each one it shows.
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

public class AdapterHeadPro1 extends BaseQuickAdapter<InfoNewIndex.Pro1Bean.ListBean, BaseViewHolder> {
    public AdapterHeadPro1(int layoutResId, @Nullable List<InfoNewIndex.Pro1Bean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNewIndex.Pro1Bean.ListBean item) {
        helper.setText(R.id.title, item.getTitle());
        ImageView tbImage = helper.getView(R.id.tb_image);
        // The image is loaded on every bind, so a recycled row gets this entry's picture rather
        // than keeping the previous one.
        ToolsImage.loader(item.getTbimage(), tbImage);
    }
}
