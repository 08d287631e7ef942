/*
 * Paged order list whose rows trigger goods, cancel, delete, pay and retry actions. Unlike the
 * index list, init only builds the views, and the first load waits for setPageChange, which starts
 * it once. Scrolling, pull-to-refresh and a success result from another screen all drive initData
 * through the shared page counter. Cancel and pay open other screens; delete removes the row
 * locally after the server confirms.
 */
package com.velnemex.index.jiasudu;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.index.R;
import com.velnemex.index.adapter.index4.AdapterJiasuduOrder;
import com.velnemex.index.adapter.index4.JiasuduOrderClickType;
import com.velnemex.index.adapter.index4.OnJiasuduOrderAdapterListener;
import com.velnemex.index.info.jiasudu.InfoJiasuduOrder;
import com.velnemex.index.info.jiasudu.InfoJiasuduOrderPayway;

import java.util.List;

public class IndexJiasuduOrderFragment extends BaseFragment {

    /**
     * Next page to request; 1 means the result replaces the list, higher values append to it.
     */
    private int page = 1;

    private AdapterJiasuduOrder mAdapter;

    /**
     * Set once the first load has been started, not when it succeeds; it stops setPageChange from
     * loading a second time.
     */
    private boolean isSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index_jiasudu_order;
    }

    @Override
    protected void init() {
        // No initData here; the first load waits for setPageChange.
        initView();
    }

    // 初始化数据
    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", page);
        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/order", map,
                new HttpCallback<List<InfoJiasuduOrder>>() {
                    @Override
                    public void onDialogShow() {
                        super.onDialogShow();
                        mAdapter.setMoreMode(EnumListMore.LOADING);
                    }

                    public void onError(int code, String msg, Throwable e) {
                        super.onError(code, msg, e);
                        mAdapter.setMoreMode(EnumListMore.ERROR);
                    }

                    @Override
                    public void onSuccess(int code, String msg, List<InfoJiasuduOrder> list) {
                        // Page 1 replaces the adapter rows, later pages are appended after them.
                        if (1 == page) {
                            mAdapter.setData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                    }
                },
                1 == page);
    }

    // 初始化 View 控件
    private void initView() {
        // 刷新控件
        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_jiasudu_swipe);
        // 刷新控件下拉
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();// 重新加载
                mSwipe.setRefreshing(false);
            }
        });

        mAdapter = new AdapterJiasuduOrder(new OnJiasuduOrderAdapterListener() {
            @Override
            public void onOrderClick(JiasuduOrderClickType type, InfoJiasuduOrder info, int position) {
                // REFRESH is handled before info is read, and it retries whatever page is current.
                if (type == JiasuduOrderClickType.REFRESH) {
                    initData();// 重新加载
                    return;
                }

                // Any type without a case below does nothing.
                final String order_id = info.getOrder_id();
                switch (type) {
                    case GOODS:
                        toGoods(info);
                        break;
                    case CANCEL:
                        toCancel(order_id);
                        break;
                    case DEL:
                        toDelete(order_id, position);
                        break;
                    case PAY:
                        toPay(info);
                        break;
                }
            }
        });
        // 布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 列表控件
        RecyclerView view = (RecyclerView) inflate.findViewById(R.id.wannoo_jiasudu_recycler);
        view.setLayoutManager(layoutManager);
        // 滑动监听
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Same rule as the index list: on page 2, positions up to 19 return and position
                // 20 loads page 3.
                if (page * 10 > lastVisiblePosition) return;

                page++;
                initData();
            }
        });
        view.setAdapter(mAdapter);
    }

    // 跳转到商品详情界面
    private void toGoods(InfoJiasuduOrder info) {
        // Only the first goods entry is opened, so an order holding several goods still leads to
        // one detail screen.
        final String goods_id = info.getGoodsList().get(0).getGoods_id();

        Intent intent = new Intent(context, IndexJiasuduDetailsActivity.class);
        intent.putExtra("wannooData", goods_id);
        startActivity(intent);
    }

    // 跳转到取消界面
    private void toCancel(String order_id) {
        Intent intent = new Intent(context, IndexJiasuduOrderCancelActivity.class);
        intent.putExtra("wannooData", order_id);
        // onActivityResult checks only the result code, not this request code.
        startActivityForResult(intent, 2018);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    // 判断是否删除订单
    private void toDelete(final String orderId, final int position) {
        // The delete request is sent only after the user confirms this dialog.
        ToolsDialog.showSureDialogCancelableTrue(context, "是否删除订单？删除后不可恢复！",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ToolsHttpMap map = new ToolsHttpMap();
                        map.put("order_id", orderId);

                        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/delete", map,
                                new HttpCallbackNull() {
                                    public void onSuccess(int code, String msg, String data) {
                                        ToolsDialog.showHintDialog(context, "订单删除成功！",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // position is the one captured when the row was
                                                        // clicked, and the row is removed without reloading
                                                        // the list.
                                                        mAdapter.removeData(position);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    // 支付
    private void toPay(final InfoJiasuduOrder info) {
        // Pay ways are fetched first; the amount, order number and name come from the clicked
        // order.
        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/getpayway",
                new HttpCallback<InfoJiasuduOrderPayway>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoJiasuduOrderPayway data) {
                        final WannooPayExtra extra = new WannooPayExtra();
                        extra.setOrder_sn(info.getOrder_trade_no());
                        extra.setPay_amount(info.getOrder_total_price());
                        // The first goods name stands for the whole order.
                        extra.setOrder_name(info.getGoodsList().get(0).getGoods_name());
                        extra.setPayEntrance(WannooPayEntrance.JIASUDU);
                        // The pay ways from the response are handed over together with the extra.
                        WannooPayHelper.toPayActivity(IndexJiasuduOrderFragment.this, extra,
                                data.getPayway());
                    }
                });
    }

    // 首次切换，刷新数据
    public void setPageChange() {
        if (isSuccess) {
            return;
        }
        // For example, the first call loads page 1 and sets the flag; every later call returns at
        // once.
        initData();

        isSuccess = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of both the cancel sheet and the payment screen lands here; a success reloads
        // the list from the first page.
        if (SkipResult.isSuccess(resultCode)) {
            // Reset so that onSuccess replaces the rows instead of appending them.
            page = 1;
            initData();
        }
    }
}
