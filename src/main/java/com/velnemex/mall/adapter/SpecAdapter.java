/*
 * Shows spec strings as chips, and at most one row is drawn with the selected background and white
 * text. Taps on R.id.text_spec are reported as child clicks, and setSelector moves the highlight.
 */
package com.velnemex.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.mall.R;

import java.util.List;

public class SpecAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no layout position, so nothing is highlighted until setSelector is called.
     */
    private int position = -1;

    public SpecAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.text_spec);
        helper.addOnClickListener(R.id.text_spec);
        textView.setText(item);
        // The highlight follows the row index, not the string, so duplicate spec strings are
        // styled independently.
        if (helper.getLayoutPosition() == position) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_theme_tran_bg2));
            textView.setTextColor(mContext.getResources().getColor(R.color.wannoo_white));
        } else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_theme_tran_bg1));
            textView.setTextColor(mContext.getResources().getColor(R.color.wannoo_grey_text));
        }
    }

    /**
     * Redraws every row, because both the old and the new selected rows must change style.
     */
    public void setSelector(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
