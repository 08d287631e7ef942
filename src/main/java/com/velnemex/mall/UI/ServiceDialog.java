/*
 * Shows a goods item's service list in a full-width window pinned to the bottom of the screen. The
 * list arrives as the "ServiceArray" parcelable extra, and each entry is rendered with its title
 * and remark. Resume and pause events are reported to Umeng analytics.
 */
package com.velnemex.mall.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoGoodsDetail;
import com.velnemex.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品服务列表弹窗
 */

public class ServiceDialog extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to Umeng on resume, paired with the pause report below.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_goods_service);
        Window dialogWindow = getWindow();
        // The window fills the screen width, takes its content's height and sits at the bottom;
        // this runs after setContentView.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);

        CreateView();
    }

    private void CreateView() {
        Intent intent = getIntent();

        // The list goes straight to the adapter; if the extra is missing, this is null.
        ArrayList<InfoGoodsDetail.GoodsBean.ServerBean> mServer = intent.getParcelableArrayListExtra("ServiceArray");

        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(new ServiceAdapter(R.layout.list_mall_goods_service, mServer));
    }

    class ServiceAdapter extends BaseQuickAdapter<InfoGoodsDetail.GoodsBean.ServerBean, BaseViewHolder> {

        public ServiceAdapter(@LayoutRes int layoutResId, @Nullable List<InfoGoodsDetail.GoodsBean.ServerBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoGoodsDetail.GoodsBean.ServerBean item) {
            TextView title = helper.getView(R.id.name);
            title.setText(item.getTitle());

            TextView hint = helper.getView(R.id.hint);
            hint.setText(item.getRemark());
        }
    }
}
