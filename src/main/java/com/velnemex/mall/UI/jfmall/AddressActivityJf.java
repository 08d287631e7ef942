/*
 * Lists the user's saved points-mall addresses with pull-to-refresh, moves the default address to
 * the top, and lets each row be edited, deleted or made default. The list is reloaded on create,
 * on refresh, after a delete or set-default request returns code 0, and when the edit screen
 * reports success. One adapter is created and then refreshed through setNewData. When the "Type"
 * extra is "OrderConfirm", tapping a row also makes it default, returns SkipResult.ADDRESS and
 * closes the screen. New and edited addresses go through AddressEditActivityJf, started for result
 * with SkipRequest.ADDRESS.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.info.InfoMallAddress;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.AddressArraysAdapter;

import java.util.Collections;
import java.util.List;

public class AddressActivityJf extends BaseActivity {

    private RecyclerView addressArrays;
    private AddressArraysAdapter addressArraysAdapter;
    private TextView address;
    /**
     * Read from the "Type" extra in CreateView and null when the extra is absent. It decides
     * whether rows act as a picker.
     */
    private String type = null;

    /**
     * Spinner that is stopped when each list fetch succeeds.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.activity_address_index);
        // Must run before initAddress, because the success callback uses swipeRefreshLayout and
        // the RecyclerView set up here.
        CreateView();
        initAddress();
    }

    private void initAddress() {
        ToolsHttpJf.post(this, "https://points.shop.example/api/address/index", new HttpCallback<InfoMallAddress>() {
            @Override
            public void onSuccess(int code, String msg, InfoMallAddress infoMallAddress) {
                // Stops the spinner whether the fetch came from a pull, from create or from a
                // reload after a change.
                swipeRefreshLayout.setRefreshing(false);
                List<InfoMallAddress.AddressListBean> addressList = infoMallAddress.getAddressList();
                initAdapter(addressList);
            }
        });
    }

    private void initAdapter(List<InfoMallAddress.AddressListBean> list) {
        // Starts at 1 because index 0 is the swap target. Flags [0,0,1] become [1,0,0]. With
        // several "1" rows, the last one ends up first, since each later swap pushes the earlier
        // one out of index 0.
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getIs_default_address().equals("1")) {
                Collections.swap(list, 0, i);
            }
        }
        // The first load creates the adapter; later loads replace its data.
        if (addressArraysAdapter == null) {
            addressArraysAdapter = new AddressArraysAdapter(R.layout.item_address_index_array, list);
        } else {
            addressArraysAdapter.setNewData(list);
        }
        addressArraysAdapter.openLoadAnimation();
        addressArrays.setAdapter(addressArraysAdapter);

        // Registered again on every load, replacing the previous listener.
        addressArraysAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InfoMallAddress.AddressListBean item = (InfoMallAddress.AddressListBean) adapter.getItem(position);
                if (view.getId() == R.id.text_address_edit) {
                    Intent intent = new Intent(AddressActivityJf.this, AddressEditActivityJf.class);
                    intent.putExtra("addressListBean", item);
                    startActivityForResult(intent, SkipRequest.ADDRESS);
                } else if (view.getId() == R.id.text_address_delete) { //删除地址
                    initAddressDelete(item.getAddress_id());
                } else if (view.getId() == R.id.layout_set_default) {
                    // Marks the row locally first; the list is fetched again once the server
                    // returns code 0.
                    addressArraysAdapter.setDefault(position);
                    initAddressSetDefault(item.getAddress_id());
                }
            }
        });
        // The row click is registered only in OrderConfirm mode. Otherwise only the child views in
        // a row respond.
        if ("OrderConfirm".equals(type)) {
            addressArraysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    InfoMallAddress.AddressListBean item = (InfoMallAddress.AddressListBean) adapter.getItem(position);
                    addressArraysAdapter.setDefault(position);
                    initAddressSetDefault(item.getAddress_id());
                    // Returns at once without waiting for the set-default response.
                    setResult(SkipResult.ADDRESS);
                    finish();

                }
            });
        }
    }

    private void initAddressDelete(final String address_id) {
        // The delete request is sent only from the dialog's click callback.
        ToolsDialog.showDialog(this, "是否删除当前地址？", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToolsHttpMapJf map = new ToolsHttpMapJf();
                // The address id is sent under "usad_id", the same key that set-default uses.
                map.put("usad_id", address_id);
                ToolsHttpJf.post(AddressActivityJf.this, "https://points.shop.example/api/address/delete", map, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object o) {
                        // Only code 0 counts as success. Any other code leaves the list as it is,
                        // with no message.
                        if (code == 0) {
                            ToolsToast.showLongToast("删除成功");
                            initAddress();
                        }
                    }
                });
            }
        });
    }

    private void initAddressSetDefault(String address_id) {
        ToolsHttpMapJf map = new ToolsHttpMapJf();
        map.put("usad_id", address_id);
        ToolsHttpJf.post(this, "https://points.shop.example/api/address/set_default", map, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object o) {
                if (code == 0) {
                    initAddress();
                }
            }
        });
    }

    private void CreateView() {
        // Read before the first adapter is built, which reads it afterwards.
        type = getIntent().getStringExtra("Type");
        addressArrays = (RecyclerView) findViewById(R.id.recycler_address_arrays);
        addressArrays.setLayoutManager(new LinearLayoutManager(this));

        address = (TextView) findViewById(R.id.text_address_add);
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request code as editing, so onActivityResult reloads the list after either
                // one.
                startActivityForResult(new Intent(AddressActivityJf.this, AddressEditActivityJf.class), SkipRequest.ADDRESS);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.wannoo_theme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initAddress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code and a result that SkipResult.isSuccess accepts.
        if (SkipRequest.ADDRESS == requestCode) {
            if (SkipResult.isSuccess(resultCode)) {
                initAddress();
            }
        }
    }
}
