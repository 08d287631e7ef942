/*
 * Binds a list of icon-and-title entries and hides the divider under the last entry.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.info.InfoMallContext;
import com.velnemex.mall.R;

import java.util.List;

public class Buy9580ContextAdapter extends BaseQuickAdapter<InfoMallContext, BaseViewHolder> {

    public Buy9580ContextAdapter(@LayoutRes int layoutResId, @Nullable List<InfoMallContext> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoMallContext item) {
        helper.setImageResource(R.id.buy9580_context_image, item.getMallContextImage());
        helper.setText(R.id.buy9580_context_title, item.getMallContextTitle());

        // Compares the layout position with the last data index, so with five entries only
        // position 4 has its divider hidden.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.buy9580_line, false);
        }
    }
}
