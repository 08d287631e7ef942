package com.velnemex.index.travel.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.velnemex.base.customview.FlowLayout;
import com.velnemex.index.R;

/**
 * 标签：一个标签一个带边框的文字，自动换行排列
 */
public class TagContainerLayout extends FlowLayout {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setTextColor(getResources().getColor(R.color.wannoo_red));
        tag.setBackgroundResource(R.drawable.wannoo_index_travel_tag);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        tag.setPadding(2 * pad, pad, 2 * pad, pad);
        addView(tag);
    }

    public void removeAllTags() {
        removeAllViews();
    }
}
