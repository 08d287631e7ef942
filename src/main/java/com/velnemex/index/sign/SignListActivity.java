/*
 * Shows a paged, scrollable list of goods fetched from the server, optionally filtered by the
 * category and activity id passed in the launching intent. onCreate reads the intent extras,
 * builds the views, requests page 1 as a refresh, and then installs the pull-to-refresh and
 * load-more listeners. A refresh replaces the shared item list and a load appends to it. The
 * adapter is given the whole list after every successful response.
 */
package com.velnemex.index.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.index.R;
import com.velnemex.index.adapter.sign.SignGoodsListAdapter;
import com.velnemex.index.info.sign.InfoSignList;
import com.velnemex.index.port.PortIndexJf;

import java.util.ArrayList;
import java.util.List;

public class SignListActivity extends BaseActivity {

    private XRecyclerView mXRecyclerView;
    private String mTitle;
    private String mSubtitle;
    private SignGoodsListAdapter mSignGoodsListAdapter;
    private String cateId;
    private String mActivity_id;
    /**
     * Last page requested. It is reset to 1 on refresh, incremented before each load and
     * decremented again if that load fails.
     */
    private int page = 1;
    /**
     * Items gathered across all pages loaded so far. The adapter is always handed this same list
     * object.
     */
    private List<InfoSignList.GlistBean> mGlistBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list);

        mTitle = getIntent().getStringExtra("title");
        mSubtitle = getIntent().getStringExtra("subtitle");
        cateId = getIntent().getStringExtra("cate");
        mActivity_id = getIntent().getStringExtra("activity_id");
        initView();
        initData(1,"REFRESH");
        setListener();
    }

    private void setListener() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(1,"REFRESH");
                // This is called right after the request is issued rather than from its callback.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                initData(page,"LOAD");
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * The page parameter shadows the field, so the callback below sees the value captured at
     * request time.
     */
    private void initData(final int page, final String type) {
        ToolsHttpMapJf map = new ToolsHttpMapJf();
        if (!TextUtils.isEmpty(cateId)) {
            map.put("cate",cateId);
        }
        if (!TextUtils.isEmpty(mActivity_id)) {
            map.put("activity_id",mActivity_id);
        }
        map.put("page",page);
        ToolsHttpJf.post(SignListActivity.this, PortIndexJf.SIGN_GOODS_LIST, map, new HttpCallback<InfoSignList>() {

            @Override
            public void onSuccess(int load, String data_status, InfoSignList info) {
                // For a refresh, old items are dropped first so that page 1 is not shown twice.
                if (TextUtils.equals("REFRESH",type)) {
                    mGlistBeans.clear();
                    mGlistBeans.addAll(info.getGlist());

                } else {
                    // A page with fewer than 10 items counts as the last one. For example, 7 items
                    // on page 3 switch on the no-more footer.
                    if (info.getGlist().size() < 10) {
                        mXRecyclerView.setNoMore(true);
                    }
                    mGlistBeans.addAll(info.getGlist());
                }
                mSignGoodsListAdapter.setData(mGlistBeans);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                if (TextUtils.equals("LOAD", type)) {
                    // Rolls the counter back so the next scroll retries the same page. For
                    // example, a failed page 4 resets it to 3, and the next load asks for 4 again.
                    SignListActivity.this.page = page - 1;
                }
            }
        });
    }

    private void initView() {
        // Without a title extra, a fixed default is used for the bar, while tvTitle below still
        // shows the raw extra.
        if (TextUtils.isEmpty(mTitle)) {
            setTitleText("活动专区");
        } else {
            setTitleText(mTitle);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        tvTitle.setText(mTitle);
        tvSubtitle.setText(mSubtitle);

        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mXRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mXRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);
        mSignGoodsListAdapter = new SignGoodsListAdapter(this);
        mXRecyclerView.setAdapter(mSignGoodsListAdapter);

    }
}
