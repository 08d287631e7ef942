package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.fulinm.adapter.AdapterDeviceList;
import com.velnemex.fulinm.info.InfoPosIndex;
import com.velnemex.fulinm.info.InfoSN;

import java.util.List;

/**
 * 设备：page2 的设备菜单，用户已绑定的刷卡器（可解绑），以及去同步终端
 */
public class FlmMyDeviceActivity extends BaseActivity {
    private FlmMyDeviceActivity mActivity;
    private AdapterDeviceList mAdapterDeviceList;
    private LinearLayout mLnSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_my_device);
        mActivity = this;
        setTitleText("设备");
        initView();
        initData();
    }

    private void initView() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapterDeviceList = new AdapterDeviceList(this);
        recyclerview.setAdapter(mAdapterDeviceList);
        mLnSn = (LinearLayout) findViewById(R.id.ln_sn);
        findViewById(R.id.btn_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, FlmSynchronizesDeviceActivity.class), 9942);
            }
        });
    }

    private void initData() {
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/idx", new HttpCallback<InfoPosIndex>() {
            @Override
            public void onSuccess(int code, String msg, InfoPosIndex posIndex) {
                mAdapterDeviceList.setData(posIndex.getPage2().getMenus());
            }
        });
        initSn();
    }

    //已绑定的刷卡器
    private void initSn() {
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/bindedsn", new HttpCallback<List<InfoSN>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoSN> list) {
                mLnSn.removeAllViews();
                for (final InfoSN sn : list) {
                    View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_device_list,
                            (ViewGroup) mLnSn.getParent(), false);
                    ((TextView) inflate.findViewById(R.id.tv_title)).setText(sn.getSn_brand() + " " + sn.getSn_model()
                            + "\nSN:" + sn.getSn_code() + (1 == sn.getStatus() ? " 已激活" : " 待激活"));
                    Button button = (Button) inflate.findViewById(R.id.button);
                    button.setText("解绑");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbind(sn.getSn_code());
                        }
                    });
                    mLnSn.addView(inflate);
                }
            }
        });
    }

    private void unbind(String sn) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("sn", sn);
        ToolsHttp.postFlm(context, "https://api.example/Api/flm/unbindsn", map, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                initSn();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initSn();
    }
}
