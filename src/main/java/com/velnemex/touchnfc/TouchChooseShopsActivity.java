package com.velnemex.touchnfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.touchnfc.adapter.AdapterShopList;
import com.velnemex.touchnfc.info.InfoShopList;
import com.velnemex.touchnfc.port.PortTouch;

/**
 * 选择商铺：勾选一个商铺后去申请它的 NFC 标签
 */
public class TouchChooseShopsActivity extends BaseActivity {

    private AdapterShopList mAdapter;
    private InfoShopList mShops;
    private int mChecked = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_choose_shops);
        setTitleText("选择商铺");

        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_shops);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterShopList(context);
        recycler.setAdapter(mAdapter);

        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChecked < 0) {
                    ToolsToast.showToast("请选择商铺");
                    return;
                }
                Intent intent = new Intent(context, TouchUIDApplyActivity.class);
                intent.putExtra("code", mShops.getList().get(mChecked).getShop_code());
                startActivity(intent);
            }
        });

        ToolsHttp.postTouch(context, PortTouch.TOUCH_SHOP_LIST, new ToolsHttpMap(), new HttpCallback<InfoShopList>() {
            @Override
            public void onSuccess(int code, String msg, InfoShopList data) {
                mShops = data;
                mAdapter.setData(data.getList(), new AdapterShopList.ITListener() {
                    @Override
                    public void itemCheck(int position) {
                        mChecked = position;
                    }
                });
            }
        });
    }
}
