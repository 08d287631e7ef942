/*
 * Holder for the footer title row that keeps its title view private; showTitle sets it to GONE on
 * every call, so the title takes up no space.
 */
package com.velnemex.index.adapter.indexjf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnemex.index.R;

class HolderIndexFootTitlejf extends RecyclerView.ViewHolder {

    private final TextView title;

    HolderIndexFootTitlejf(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.wannoo_list_index_foot_title);
    }

    /**
     * 隐藏底部特卖标题，参数不影响结果
     */
    void showTitle(boolean visible){
        title.setVisibility(View.GONE);
    }
}
