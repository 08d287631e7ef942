/*
 * Shows one row per spec group of a goods detail, each with the group name and a three-column grid
 * of its values, and tracks which value is picked in each group. Picks are kept in SkuMap, keyed
 * by group position, as ";specId:valId" fragments and reported to a SpecIDCallBack on every value
 * tap. selectorArray records every tap so that a row built again replays those taps onto its new
 * values adapter. setSpecIDCallBack must be called before any value is tapped, because the tap
 * handler calls the callback with no null check.
 */
package com.velnemex.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.tools.L;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.info.InfoSelector;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Buy9580SpecListAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private Context context;
    private List<InfoGoodsDetail.GoodsBean.SpecTextBean> data;
    /**
     * Maps a group position to ";spec_id:spec_val_id" for the value currently picked in that
     * group; a group with nothing picked has no entry.
     */
    private HashMap<Integer, String> SkuMap = new HashMap<>();
    private HashMap<Integer, String> SkuValMap = new HashMap<>();
    private SpecIDCallBack specIDCallBack;
    /**
     * Each value tap appends one (group, index) record and records are never removed, so getView
     * replays the full tap history of a group in order.
     */
    private ArrayList<InfoSelector> selectorArray = new ArrayList<>();
    private int currentNum = -1;
    public Buy9580SpecListAdapter(Context context, List<InfoGoodsDetail.GoodsBean.SpecTextBean> data) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each call also
        // builds a new values adapter whose selection must be restored from selectorArray.
        convertView = layoutInflater.inflate(R.layout.buy9580_item_specs, null);
        TextView mTextView = (TextView) convertView.findViewById(R.id.buy9580_spec_name);
        mTextView.setText(data.get(position).getSpec_name());
        RecyclerView mRecyclerView = (RecyclerView) convertView.findViewById(R.id.buy9580_spec_context);
        final List<InfoGoodsDetail.GoodsBean.SpecTextBean.ValuesBean> values = data.get(position).getValues();
        final Buy9580ValuesAdapter buy9580ValuesAdapter = new Buy9580ValuesAdapter(R.layout.buy9580_item_values, values);
        // Replays recorded taps through setSelector, which toggles the selection. For example,
        // taps at index 1 and then 1 again replay to no selection, matching what the user last
        // saw.
        for (InfoSelector info : selectorArray){
            if (position == info.getItemClick()) {
                buy9580ValuesAdapter.setSelector(values, info.getItemSelector());
            }
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setAdapter(buy9580ValuesAdapter);
        buy9580ValuesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                selectorArray.add(new InfoSelector( position,i));
                // setSelector toggles the selection, so tapping the value that is already picked
                // clears it and getSelector() then returns -1.
                buy9580ValuesAdapter.setSelector(values, i);
                L.e("onItemClicks" + i + "++" + buy9580ValuesAdapter.getSelector());
                if (buy9580ValuesAdapter.getSelector() != -1) {
                    // Example: in group 0, spec_id 5 with spec_val_id 12 stores {0=";5:12"};
                    // picking another value in the same group overwrites that entry.
                    SkuMap.put(position, ";" + data.get(position).getSpec_id() + ":" + values.get(i).getSpec_val_id());
                    specIDCallBack.CallSpecID(SkuMap, position);

                } else SkuMap.remove(position);
                L.e("onItemClick+CallSpecID" + String.valueOf(SkuMap));
                // CallSpecText fires on every tap, whether it selects or deselects, while
                // CallSpecID fires only when a value ends up selected.
                specIDCallBack.CallSpecText(SkuMap);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("Buy9580SpecListAdapter" + position);
            }
        });


        return convertView;
    }


    public void setSpecIDCallBack(SpecIDCallBack specIDCallBack) {
        this.specIDCallBack = specIDCallBack;
    }


    public interface SpecIDCallBack {
        void CallSpecID(HashMap<Integer, String> skuMap, int position);

        void CallSpecText(HashMap<Integer, String> skuMap);
    }
}
