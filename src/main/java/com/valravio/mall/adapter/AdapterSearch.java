/*
 * Shows a list of search filter groups, each row with a title and a horizontal nested list of
 * options. The chosen option for each group is kept in a map keyed by the group key, so rebinding
 * a row restores its highlight, and picking a new option in the same group replaces the old one.
 * Each pick is reported through the single listener given to setOnItemChildClickListener, carrying
 * the group row position, the option id and the group key.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterSearch extends BaseQuickAdapter<InfoProjectGetInfo.SearchBean, BaseViewHolder> {
    private onItemChildClickListener clickListener;
    /**
     * Keyed by the group key as compared with equals, so a group holds at most one remembered
     * option, and nothing in this class removes entries.
     */
    private final Map<Object, InfoProjectGetInfo.SearchBean.ListBean> checkedOptions = new HashMap<>();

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
        // A new child adapter is created on every bind, so the checked state is restored from the
        // option remembered for this group key.
        final AdapterSearchList adapterSearchList = new AdapterSearchList(R.layout.item_poject_title, list);
        // With no remembered option, setChecked is not called and the new child adapter keeps its
        // own initial state.
        InfoProjectGetInfo.SearchBean.ListBean checkedOption = checkedOptions.get(item.getKey());
        if (null != checkedOption) {
            adapterSearchList.setChecked(checkedOption.getId());
        }
        searchItemRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        searchItemRecycler.setAdapter(adapterSearchList);

        adapterSearchList.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The callback hands over a raw adapter, so the item is cast back, and position
                // indexes the child option list, not the group list.
                InfoProjectGetInfo.SearchBean.ListBean listBean = (InfoProjectGetInfo.SearchBean.ListBean) adapter.getData().get(position);
                // The child adapter highlight, the bean's checkId and the remembered option are
                // updated, so the choice stays visible after rebinding.
                adapterSearchList.setChecked(listBean.getId());
                checkedOptions.put(item.getKey(), listBean);
                listBean.setCheckId(listBean.getId());
                // The choice is stored before this check, so it survives rebinding even when no
                // listener is set.
                if (null != clickListener) {
                    InfoScreeningBean bean = new InfoScreeningBean();
                    // This is the outer group row's position, so tapping any option in the third
                    // group reports 2.
                    bean.setPosition(helper.getLayoutPosition());
                    bean.setId(listBean.getId());
                    bean.setKey(item.getKey());
                    clickListener.onItemChildClick(bean);
                }
            }
        });
    }

    /**
     * Overloads the base adapter's setter because the parameter type differs, and it keeps only
     * the latest listener.
     */
    public void setOnItemChildClickListener(onItemChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * This lowercase-named interface is separate from the base adapter's OnItemChildClickListener
     * used on the nested list.
     */
    public interface onItemChildClickListener {
        void onItemChildClick(InfoScreeningBean bean);
    }
}
