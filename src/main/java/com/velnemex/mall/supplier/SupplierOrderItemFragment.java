/*
 * Shows one tab of supplier orders, selected by a status index, with pull-to-refresh and paged
 * loading. newInstance stores the status in the fragment arguments. init reads that status, builds
 * the list, requests page 1, supplies express data to the adapter and attaches listeners.
 * mSupplierLists mirrors the rows loaded so far, and page tracks the last page requested. A scan
 * button inside the adapter opens the scan screen, and onActivityResult returns the scan result to
 * the same adapter.
 */
package com.velnemex.mall.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBaseParam;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.tools.zxing.ExtraScan;
import com.velnemex.base.tools.zxing.ScanBaseActivity;
import com.velnemex.base.tools.zxing.ScanHelper;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.supplier.AdapterSupplierOrder;
import com.velnemex.mall.info.InfoSupplierList;
import com.velnemex.mall.port.MallPort;

import java.util.ArrayList;
import java.util.List;

public class SupplierOrderItemFragment extends BaseFragment {

    /**
     * Read from the arguments in init, sent with every list request and passed to the adapter with
     * each page.
     */
    private int mStatus;

    private XRecyclerView        mXRecyclerView;
    private AdapterSupplierOrder mAdapterSupplierOrder;
    /**
     * Cleared and refilled on refresh and appended to on load-more, so getListSize reports how
     * many rows have been received in total.
     */
    private List<InfoSupplierList.ListBean> mSupplierLists   = new ArrayList<>();

    /**
     * Reset to 1 on refresh and pre-incremented on load-more, so the first load-more after a
     * refresh asks for page 2.
     */
    private int page = 1;

    public static SupplierOrderItemFragment newInstance(int index) {
        SupplierOrderItemFragment fragment = new SupplierOrderItemFragment();
        Bundle args = new Bundle();
        // Storing the index in arguments rather than a field lets the framework hand it back when
        // it recreates the fragment.
        args.putInt("status", index);
        fragment.setArguments(args);
        return fragment;
    }

    public int getListSize() {
        return mSupplierLists.size();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supplier_order_list_item;
    }

    @Override
    protected void init() {
        // Requires the fragment to have been made through newInstance, which is what sets these
        // arguments.
        mStatus = getArguments().getInt("status");

        initView();
        // initView must run first, because initData, getBaseData and setListener all use the
        // recycler view and adapter it creates.
        initData(1, "REFRESH");
        getBaseData();
        setListener();
    }

    private void getBaseData() {
        // A cached list under "expressList" goes straight to the adapter, and only when it is
        // absent is PARAM_DOWNLOAD posted with all=1.
        List dataList = SPUtil.getDataList("expressList");
        L.e("mExpressBeanList" + dataList);
        if (dataList!=null){
            L.e("mExpressBeanList");
            mAdapterSupplierOrder.setExpressData(dataList);
        }else {
            L.e("mExpressBeanList");
            ToolsHttpMap map = new ToolsHttpMap();
            map.put("all","1");
            ToolsHttp.post(getActivity(), MallPort.PARAM_DOWNLOAD, map, new HttpCallback<InfoBaseParam>() {
                @Override
                public void onSuccess(int code, String msg, InfoBaseParam info) {
                    info.getList().getEXPRESS();
                }
            });
        }

    }

    private void setListener() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page keeps later load-more calls counting up from 2 again.
                page = 1;
                initData(1, "REFRESH");
            }

            @Override
            public void onLoadMore() {
                // After a refresh page is 1, so successive load-more calls request 2, then 3, and
                // so on.
                initData(++page, "LOAD");
            }
        });
        // 扫一扫响应
        mAdapterSupplierOrder.setListener(new AdapterSupplierOrder.ITListener() {
            @Override
            public void itemScanClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanBaseActivity.class);
                // The request code SkipRequest.SCAN is handed back to onActivityResult along with
                // the scan result.
                startActivityForResult(intent, SkipRequest.SCAN);
            }
        });
    }

    private void initData(int currentPage, final String type) {
        ToolsHttpMap map = new ToolsHttpMap();
        // Status and page are put as ints, unlike the string values used by the detail screen.
        map.put("status", mStatus);
        map.put("page", currentPage);
        ToolsHttp.post(getActivity(), MallPort.SUPPLIER_ORDER_INDEX, map,
                new HttpCallback<InfoSupplierList>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoSupplierList info) {
                        if (info == null) {
                            return;
                        }
                        // An empty page ends the refresh, or ends load-more and marks no more
                        // pages, without changing the list.
                        if (info.getList() == null || info.getList().size() == 0) {
                            if (TextUtils.equals("REFRESH", type)) {
                                mXRecyclerView.refreshComplete();
                            } else {
                                mXRecyclerView.setNoMore(true);
                            }
                            return;
                        }
                        if (TextUtils.equals("REFRESH", type)) {
                            mSupplierLists.clear();
                            mSupplierLists.addAll(info.getList());
                            // The adapter receives only this response's rows together with the
                            // status, while mSupplierLists keeps the combined set.
                            mAdapterSupplierOrder.setData(info.getList(), mStatus);
                            mXRecyclerView.refreshComplete();
                        } else {
                            // Applies only to load-more: a page of 10 rows marks the end, while a
                            // page of 11 or more leaves load-more open. Refresh never sets no-more
                            // here.
                            if (info.getList().size() < 11) {
                                mXRecyclerView.setNoMore(true);
                            }
                            mSupplierLists.addAll(info.getList());
                            mAdapterSupplierOrder.setData(info.getList(), mStatus);
                            mXRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    private void initView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The loading hint is shown while a page is being fetched, and the no-more hint is shown
        // once setNoMore(true) has been called.
        mXRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mXRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");

        mAdapterSupplierOrder = new AdapterSupplierOrder(getActivity());
        mXRecyclerView.setAdapter(mAdapterSupplierOrder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e("onActivityResult");
        // Passes the request code, result code and intent to ScanHelper, and whatever it returns
        // is handed to the adapter.
        ExtraScan result = ScanHelper.getScanData(requestCode, resultCode, data);
        mAdapterSupplierOrder.setScanData(result);
    }
}
