/*
 * Shows a paged list of point-transfer options and sends the user's pick back to the calling
 * screen. onCreate builds the list view, requests page 1 and then wires the listeners.
 * Pull-to-refresh and load-more both go through initData, which shares the page counter and the
 * backing list with the listeners. Tapping an item posts its id to the server, and on success the
 * activity returns that item as its result and closes.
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
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.jfmall.AdapterTransferJF;
import com.velnemex.earnings.info.jfmall.InfoJFTransfer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransferJFActivity extends BaseActivity {

    private XRecyclerView mXrecyclerview;
    private AdapterTransferJF mAdapterTransferJF;
    /**
     * The last page number requested. Load-more advances it, refresh resets it, and a failed
     * load-more rolls it back.
     */
    private int page = 1;
    /**
     * The activity owns this list and hands it whole to the adapter after every response. Tapped
     * positions index into it.
     */
    private List<InfoJFTransfer.ItemsBean> mListBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transfer_jf);
        this.setTitleText("赠送积分");
        this.initView();
        this.initData(1, "REFRESH");
        setListener();
    }

    private void setListener() {
        mXrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(1, "REFRESH");
            }

            @Override
            public void onLoadMore() {
                // The page counter is reset by onRefresh, so after a refresh the next
                // load-more continues from the second page.
                page ++;
                initData(page, "LOAD");
            }
        });
        mAdapterTransferJF.setListener(new AdapterTransferJF.ItListener() {
            @Override
            public void itemListener(int position) {
                // The highlight is applied at once, without waiting for the server's reply to
                // saveJFSet.
                saveJFSet(position);
                mAdapterTransferJF.setSelector(mListBeanList, position);
            }
        });

    }

    /**
     * Sends the id of the item at the given position. Only the success callback sets a result,
     * passing that item under the extra key with result code 222, and then finishes the activity.
     */
    private void saveJFSet(final int position) {
        int id = mListBeanList.get(position).getId();
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("id", id);
        ToolsHttp.post(this, "https://api.shop.example/Api/card/cdtsave", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int status, String msg, String obj) {
                Intent intent = new Intent();
                intent.putExtra("wannooData", (Serializable) mListBeanList.get(position));
                TransferJFActivity.this.setResult(222, intent);
                finish();
            }
        });

    }

    private void initData(final int p, final String type) {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("page", p);
        ToolsHttp.post(this, "https://api.shop.example/Api/card/cdtset", params, new HttpCallback<InfoJFTransfer>() {
            @Override
            public void onSuccess(int status, String msg, InfoJFTransfer obj) {
                // A refresh replaces the list contents, while a load appends the new items to
                // them.
                if (TextUtils.equals("REFRESH", type)) {
                    mListBeanList.clear();
                    mListBeanList.addAll(obj.getItems());
                    mXrecyclerview.refreshComplete();
                } else {
                    mXrecyclerview.loadMoreComplete();
                    // A short page ends paging. For example, a response of 10 items sets no-more
                    // so load-more stops firing, while 11 or more leaves it open.
                    if (obj.getItems().size() < 11) {
                        mXrecyclerview.setNoMore(true);
                    }
                    mListBeanList.addAll(obj.getItems());
                }
                mAdapterTransferJF.setData(mListBeanList);

            }

            @Override
            public void onError(int status, String msg, Throwable throwable) {
                super.onError(status, msg, throwable);
                if (TextUtils.equals("LOAD", type)) {
                    // This undoes the increment from onLoadMore so a retry asks for the same page.
                    // For example, if loading page 3 fails, page goes back to 2, and the next
                    // load-more requests 3 again.
                    page = p - 1;
                    mXrecyclerview.loadMoreComplete();
                }
            }
        });

    }

    /**
     * This must run before initData and setListener, because both use the list view and adapter
     * created here.
     */
    private void initView() {
        mXrecyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        mXrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapterTransferJF = new AdapterTransferJF(TransferJFActivity.this);
        mXrecyclerview.setAdapter(mAdapterTransferJF);
        mXrecyclerview.setRefreshProgressStyle(22);
        mXrecyclerview.setLoadingMoreProgressStyle(7);
        mXrecyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        mXrecyclerview.getDefaultFootView().setLoadingHint("数据加载中...");
        mXrecyclerview.getDefaultFootView().setNoMoreHint("数据加载完毕");
    }
}
