/*
 * Shows the user's saved shipping addresses in a pull-to-refresh list with the default address
 * moved to the top. Each fetch from the address index endpoint feeds initAdapter. A successful
 * delete, a successful set-default and a successful return from the edit screen each fetch the
 * list again, so the rows reflect the server rather than local edits. Adding and editing both open
 * AddressEditActivity for a result under the same request code. When the screen is started with
 * the Type extra equal to OrderConfirm, tapping a row also marks it as default, reports
 * SkipResult.ADDRESS to the caller and closes.
 */
package com.velnemex.mall.UI;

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
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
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

public class AddressActivity extends BaseActivity {
    /**
     * Created on the first successful fetch and reused afterwards, so later fetches only swap in
     * new data.
     */
    private AddressArraysAdapter addressArraysAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView addressArrays;
    private TextView address;
    /**
     * Read from the Type intent extra in CreateView; only the value OrderConfirm changes how a row
     * tap behaves.
     */
    private String type;

    //////////////////////////////////生命周期///////////////////////////////////////////////////////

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

        // CreateView must run first, because the fetch callback uses swipeRefreshLayout and
        // addressArrays, which are assigned there.
        CreateView();//视图初始化
        initAddress();//查询地址
    }

    /**
     * 查询当前地址列表
     */
    private void initAddress() {
        // Posts with no parameters; the callback stops the refresh indicator, so the same method
        // also serves as the pull-to-refresh handler.
        ToolsHttp.post(this, "https://api.shop.example/Api/address/index", new HttpCallback<InfoMallAddress>() {
            @Override
            public void onSuccess(int code, String msg, InfoMallAddress data) {
                swipeRefreshLayout.setRefreshing(false);
                initAdapter(data.getAddressList());
            }
        });
    }

    /**
     * 默认地址置顶后显示地址列表
     *
     * @param list 地址列表
     */
    private void initAdapter(List<InfoMallAddress.AddressListBean> list) {
        // Starts at index 1 because a default already at index 0 needs no move; each row flagged
        // "1" is swapped into position 0. With [A, B, C] and C as default, i = 2 swaps 0 and 2 to
        // give [C, B, A], so the other rows' order can change.
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getIs_default_address().equals("1")) {
                Collections.swap(list, 0, i);
            }
        }

        if (addressArraysAdapter == null) {
            addressArraysAdapter = new AddressArraysAdapter(R.layout.item_address_index_array, list);
        } else {
            addressArraysAdapter.setNewData(list);
        }

        addressArraysAdapter.openLoadAnimation();
        // Attached on every load so that the first load, which creates the adapter, is covered by
        // the same code.
        addressArrays.setAdapter(addressArraysAdapter);

        // Reassigned on each load; the row is resolved through adapter.getItem so it matches the
        // data currently shown.
        addressArraysAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InfoMallAddress.AddressListBean item = (InfoMallAddress.AddressListBean) adapter.getItem(position);
                // The three child views are told apart by id: edit passes the whole bean to the
                // editor as a Parcelable extra, delete asks for confirmation first, and
                // set-default updates the adapter before posting to the server.
                if (view.getId() == R.id.text_address_edit) {
                    Intent intent = new Intent(AddressActivity.this, AddressEditActivity.class);//传Bean数据
                    intent.putExtra("addressListBean", item);
                    startActivityForResult(intent, SkipRequest.ADDRESS);
                } else if (view.getId() == R.id.text_address_delete) {
                    initAddressDelete(item.getAddress_id());
                } else if (view.getId() == R.id.layout_set_default) {
                    // setDefault updates the rows at once; the list is refetched only after the
                    // server answers with code 0.
                    addressArraysAdapter.setDefault(position);
                    initAddressSetDefault(item.getAddress_id());
                }
            }
        });

        // Only in this picking mode does a plain row tap select an address; otherwise rows react
        // only to their child buttons.
        if ("OrderConfirm".equals(type)) {
            addressArraysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    InfoMallAddress.AddressListBean item = (InfoMallAddress.AddressListBean) adapter.getItem(position);
                    addressArraysAdapter.setDefault(position);
                    initAddressSetDefault(item.getAddress_id());
                    // Signals the calling screen that an address was chosen before this screen
                    // closes.
                    AddressActivity.this.setResult(SkipResult.ADDRESS);
                    AddressActivity.this.finish();
                }
            });
        }
    }

    /**
     * 确认删除当前地址
     */
    private void initAddressDelete(final String address_id) {
        // The delete request is sent only from the dialog's confirm button; on code 0 a toast is
        // shown and the list is refetched so the row disappears.
        ToolsDialog.showDialog(this, "是否删除当前地址？", null, new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                ToolsHttpMap param = new ToolsHttpMap();
                // The server takes the address id under the key usad_id, the same key used by
                // set_default and by the editor's edit request.
                param.put("usad_id", address_id);
                ToolsHttp.post(AddressActivity.this, "https://api.shop.example/Api/address/delete", param, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        if (code == 0) {
                            ToolsToast.showLongToast("删除成功");
                            initAddress();
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void initAddressSetDefault(String address_id) {
        ToolsHttpMap param = new ToolsHttpMap();
        param.put("usad_id", address_id);
        ToolsHttp.post(this, "https://api.shop.example/Api/address/set_default", param, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (code == 0) {
                    initAddress();
                }
            }
        });
    }

    private void CreateView() {
        // May be null when the extra is absent; the check uses "OrderConfirm".equals(type), so a
        // null type just means the normal mode.
        type = getIntent().getStringExtra("Type");
        addressArrays = (RecyclerView) findViewById(R.id.recycler_address_arrays);
        addressArrays.setLayoutManager(new LinearLayoutManager(this));

        address = (TextView) findViewById(R.id.text_address_add);//新增地址
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with no extra, so the editor opens in add mode.
                startActivityForResult(new Intent(AddressActivity.this, AddressEditActivity.class), SkipRequest.ADDRESS);
            }
        });

        /****************swipe刷新*******************/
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
        // Refetches only when the editor reported success under the ADDRESS request code;
        // cancelling the editor leaves the list as it is.
        if (SkipRequest.ADDRESS == requestCode && SkipResult.isSuccess(resultCode))
            initAddress();//从编辑页返回，初始化当前地址
    }
}
