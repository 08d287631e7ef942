/*
 * Renders screening groups. Each row shows a group title and a horizontal nested list of options
 * backed by its own AdapterSearchList. Tapping an option marks it checked in the nested adapter
 * and on the option bean. If a listener is registered, the tap is then reported as an
 * InfoScreeningBean that carries the outer row position, the option id and the group key. The
 * outer adapter holds the single listener, and the nested adapters are recreated on every bind.
 */
package com.valravio.mall.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valravio.mall.R;
import com.valravio.mall.info.InfoProjectGetInfo;
import com.valravio.mall.info.InfoScreeningBean;

import java.util.List;

public class AdapterSearch extends BaseQuickAdapter<InfoProjectGetInfo.SearchBean, BaseViewHolder> {
    /**
     * Optional listener. When it is null, a tap only updates the checked state.
     */
    private onItemChildClickListener clickListener;

    public AdapterSearch(int layoutResId, @Nullable List<InfoProjectGetInfo.SearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InfoProjectGetInfo.SearchBean item) {
        helper.setText(R.id.search_item_title, item.getTitle());

        initSearchItemRecycler(helper, item);
    }

    private void initSearchItemRecycler(final BaseViewHolder helper, final InfoProjectGetInfo.SearchBean item) {
        RecyclerView searchItemRecycler = helper.getView(R.id.search_item_recycler);
        List<InfoProjectGetInfo.SearchBean.ListBean> list = item.getList();
        // A fresh nested adapter starts with its positionId at "0", so its checked option comes
        // only from that initial value until a tap calls setChecked.
        final AdapterSearchList adapterSearchList = new AdapterSearchList(R.layout.item_poject_title, list);
        // A horizontal layout makes the options scroll sideways inside the row.
        searchItemRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        searchItemRecycler.setAdapter(adapterSearchList);

        adapterSearchList.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // getData returns a raw list, so the element is cast to the option type.
                InfoProjectGetInfo.SearchBean.ListBean listBean = (InfoProjectGetInfo.SearchBean.ListBean) adapter.getData().get(position);
                adapterSearchList.setChecked(listBean.getId());
                // The id is also recorded on the option bean itself, in addition to the nested
                // adapter's state.
                listBean.setCheckId(listBean.getId());
                if (null != clickListener) {
                    InfoScreeningBean bean = new InfoScreeningBean();
                    // The layout position is read at tap time, so it reflects the outer row's
                    // current position, not its position at bind.
                    bean.setPosition(helper.getLayoutPosition());
                    bean.setId(listBean.getId());
                    bean.setKey(item.getKey());
                    clickListener.onItemChildClick(bean);
                }
            }
        });
    }

    public void setOnItemChildClickListener(onItemChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A separate type from the library's OnItemChildClickListener; the setter above overloads the
     * inherited one by taking this type.
     */
    public interface onItemChildClickListener {
        void onItemChildClick(InfoScreeningBean bean);
    }
}
