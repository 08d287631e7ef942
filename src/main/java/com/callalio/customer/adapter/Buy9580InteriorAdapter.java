/*
 * Binds InfoInterior items into a BaseQuickAdapter list, filling one ImageView per row either from
 * a bundled drawable resource or from a remote image URL loaded through ToolsImage.
 */
package com.callalio.customer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.callalio.customer.Info.InfoInterior;
import com.callalio.customer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.tools.ToolsImage;

import java.util.List;

public class Buy9580InteriorAdapter extends BaseQuickAdapter<InfoInterior, BaseViewHolder> {

    public Buy9580InteriorAdapter(@LayoutRes int layoutResId, @Nullable List<InfoInterior> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoInterior infoInterior) {
        ImageView buy9580InteriorImage = helper.getView(R.id.buy9580_interior_image);
        // The drawable branch runs only when the holder's layout position equals the data size;
        // with 3 items, positions 0 to 2 load URLs and only position 3 uses getInteriorImage().
        if (helper.getLayoutPosition() == getData().size()) {
            buy9580InteriorImage.setImageResource(infoInterior.getInteriorImage());
        } else {
            ToolsImage.loader(mContext, infoInterior.getInteriorImageUrl(), buy9580InteriorImage);
        }
    }

}
