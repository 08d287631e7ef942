/*
 * Shows each category's name in a row and highlights one selected row. The selected row shows its
 * underline view and uses red text; every other row hides the underline, keeping its space, and
 * uses black text. setView stores the selected index and redraws all rows.
 */
package com.velnemex.category.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.category.R;
import com.velnemex.category.info.CateGoryInfo;

import java.util.List;

public class AdapterCateGory1 extends BaseQuickAdapter<CateGoryInfo, BaseViewHolder> {

    public AdapterCateGory1(int layoutResId, @Nullable List<CateGoryInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Adapter position of the highlighted row. It starts at 0, so the first row is highlighted
     * before setView is ever called.
     */
    private int position;

    public void setView(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CateGoryInfo item) {
        TextView pname = (TextView) holder.getView(R.id.p_name);
        TextView line = (TextView) holder.getView(R.id.line);
        pname.setText(item.getPname());
        int color1 = mContext.getResources().getColor(R.color.wannoo_red);
        int color2 = mContext.getResources().getColor(R.color.wannoo_black);

        if (position == holder.getLayoutPosition()) {
            line.setVisibility(View.VISIBLE);
            pname.setTextColor(color1);
        } else {
            line.setVisibility(View.INVISIBLE);
            pname.setTextColor(color2);
        }
    }
}
