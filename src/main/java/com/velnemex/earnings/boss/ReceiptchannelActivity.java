/*
 * Shows a paged list of channels fetched from the server, with pull-to-refresh and load-more.
 * onCreate builds the list view, requests page 1 and then attaches the listeners. Every server
 * response updates the page counter, the shared channel list and the adapter. Tapping a row opens
 * OpenChannelActivity with request code 999, and its return reloads page 1. Checking a row posts
 * that channel's id, returns result 111 to the caller and closes the screen.
 */
package com.velnemex.earnings.boss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.jfmall.AdapterReceiptChannel;
import com.velnemex.earnings.certify.OpenChannelActivity;
import com.velnemex.earnings.info.jfmall.InfoChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银通道
 */
public class ReceiptchannelActivity extends BaseActivity {

    private ReceiptchannelActivity mActivity;
    private AdapterReceiptChannel mAdapterReceiptChannel;
    /**
     * Holds the last page requested. Load-more increments it before asking, and a failed load-more
     * rolls it back so the same page is asked for again next time.
     */
    private int page = 1;
    private XRecyclerView mXrecyclerview;
    /**
     * This one list backs the adapter: a refresh replaces its contents and a load-more appends to
     * them. Row positions from the adapter index into it.
     */
    private List<InfoChannel.ChannelListBean> mChannelListBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiptchannel);
        mActivity = this;

        setTitleText("收银通道");
        initView();
        // The first load uses REFRESH, so the list is replaced rather than appended to.
        initData(1, "REFRESH");
        setListener();
    }

    private void setListener() {
        //上下拉刷新加载
        mXrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {   //刷新
                // A refresh asks for page 1 and resets the page counter, so a later load-more
                // continues from page 2.
                page = 1;
                initData(1, "REFRESH");
            }

            @Override
            public void onLoadMore() {  //加载更多
                // The counter moves before the request goes out; onError restores it if that
                // request fails.
                page++;
                initData(page, "LOAD");
            }
        });

        mAdapterReceiptChannel.setListener(new AdapterReceiptChannel.ITListener() {
            // Sends the tapped row's id as a string extra named channel_id, with request code 999,
            // which onActivityResult checks.
            @Override
            public void itemListener(int position) {
                //点击item
                startActivityForResult(new Intent(ReceiptchannelActivity.this, OpenChannelActivity.class).putExtra("channel_id", mChannelListBeanList.get(position).getId() + ""), 999);
            }

            @Override
            public void itemCheck(int position) {
                // 单选按钮
                ToolsHttpMap map = new ToolsHttpMap();
                // On success the caller receives result 111 and this screen finishes.
                map.put("chn_id", mChannelListBeanList.get(position).getId());
                ToolsHttp.post(mActivity, "https://api.vendor.example/Api/card/choose_channel", map, new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        ToolsToast.showToast("修改成功");
                        setResult(111);
                        finish();
                    }
                });
            }
        });

    }


    /**
     * The page argument is sent as the request parameter. The type argument chooses the handling:
     * REFRESH clears and refills the list, and any other value, here LOAD, appends to it.
     */
    private void initData(final int page, final String type) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", page);
        ToolsHttp.post(this, "https://api.vendor.example/Api/channel/jhchn_list", map, new HttpCallback<InfoChannel>() {
            @Override
            public void onSuccess(int code, String message, InfoChannel bean) {
                if (TextUtils.equals("REFRESH", type)) {    //刷新
                    mChannelListBeanList.clear();
                    mChannelListBeanList.addAll(bean.getChannel_list());
                    mXrecyclerview.refreshComplete();
                } else {    //加载更多
                    // A page with fewer than 11 entries is taken as the last one. For example, 7
                    // entries turns load-more off, while 11 keeps it on.
                    if (bean.getChannel_list().size() < 11) {   //没有更多了
                        mXrecyclerview.setNoMore(true);
                    } else {
                        mXrecyclerview.loadMoreComplete();
                    }
                    mChannelListBeanList.addAll(bean.getChannel_list());
                }
                // The adapter is always handed the same list object after each change.
                mAdapterReceiptChannel.setData(mChannelListBeanList); //刷新数据
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                super.onError(code, message, throwable);
                // Only a failed load-more is undone, and a failed refresh leaves the counter
                // alone. The page parameter hides the field, hence the qualified name. For
                // example, if the field went from 2 to 3 and that request fails, it is set back to
                // 2.
                if (TextUtils.equals("LOAD", type)) {
                    ReceiptchannelActivity.this.page = page - 1;
                    mXrecyclerview.loadMoreComplete();
                }
            }
        });
    }

    private void initView() {
        mXrecyclerview = findViewById(R.id.xrecyclerview);
        mXrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapterReceiptChannel = new AdapterReceiptChannel(this);
        mXrecyclerview.setAdapter(mAdapterReceiptChannel);

        // 下拉刷新动态 风火轮
        mXrecyclerview.setRefreshProgressStyle(22);
        // 上拉加载动态 风火轮
        mXrecyclerview.setLoadingMoreProgressStyle(7);
        // 头部下拉箭头
        mXrecyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        //上拉加载
        mXrecyclerview.getDefaultFootView().setLoadingHint("数据加载中...");
        //上拉加载完成
        mXrecyclerview.getDefaultFootView().setNoMoreHint("数据加载完毕");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the channel screen reloads page 1, whatever its result code.
        if (requestCode == 999) {   //点击item回调
            initData(1, "REFRESH");
        }
    }
}
