// Stand-in for zhy FlowLayout's TagAdapter: holds the tags' data and makes each tag's view;
// notifyDataChanged has the TagFlowLayout make them again.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
