/*
 * Shows the paged messages of one category passed in under wannooData. onCreate reads the
 * category, builds the views and adapter, then loads page 1. Scrolling near the end raises page
 * and loads the next one, and pull-to-refresh resets page to 1. Each callback uses the shared page
 * field to choose between replacing the list and toggling the empty view, or appending rows and
 * setting a footer state. If the extra is missing, a hint dialog finishes the activity and no
 * views are set up.
 */
package com.velnemex.base.user.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterMessageList;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoMessage;
import com.velnemex.base.info.InfoMessageList;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.List;

public class WannooMessageListActivity extends BaseActivity {

    private InfoMessage infoMessage;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);// 友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);// 友盟统计
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_message_list);

        infoMessage = getIntent().getParcelableExtra("wannooData");
        // Returning early skips initView and initData, which both read infoMessage.
        if (null == infoMessage) {
            ToolsDialog.showHintDialog(context, "数据有点问题！",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            return;
        }

        initView();

        initData();
    }

    private AdapterMessageList mAdapter;
    /**
     * 1-based page number sent to the server; the scroll trigger also reads it.
     */
    private int page = 1;
    /**
     * Expected page size: a later page shorter than this ends the list.
     */
    private final int pageCount = 10;

    private void initData() {

        final ToolsHttpMap map = new ToolsHttpMap();
        map.put("type", infoMessage.getType());
        map.put("page", page);

        // The final argument is true only for the first page.
        ToolsHttp.post(context, "http://oem.mall.example/Api/MsgManage/msg_list", map,
                new HttpCallback<List<InfoMessageList>>() {

                    @Override
                    public void onDialogShow() {
                        super.onDialogShow();
                        // Only pages after the first show the LOADING footer.
                        if (1 != page) {
                            mAdapter.setMoreMode(EnumListMore.LOADING);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, Throwable t) {
                        // First-page errors go to the default handler; later pages keep the list
                        // and only switch the footer to ERROR.
                        if (1 == page) {
                            super.onError(code, msg, t);
                        } else {
                            mAdapter.setMoreMode(EnumListMore.ERROR);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg,
                                          List<InfoMessageList> data) {
                        if (1 == page) {
                            // The first page replaces the list and shows the empty view when null
                            // or nothing came back.
                            mAdapter.setData(data);
                            mViewEmpty.setVisibility(null == data || data.isEmpty() ? View.VISIBLE : View.GONE);
                            mAdapter.setMoreMode(EnumListMore.HIDE);
                        } else {
                            mAdapter.addData(data);
                            // A later page that is null or shorter than pageCount, for example 7
                            // of 10, marks the end with NONE; a full page of 10 sets SUCCEED.
                            mAdapter.setMoreMode(null == data
                                    || data.size() < pageCount
                                    ? EnumListMore.NONE
                                    : EnumListMore.SUCCEED);
                        }
                    }

                }, 1 == page);
    }

    private View mViewEmpty;

    private void initView() {
        setTitleText(infoMessage.getMt_name());

        mViewEmpty = findViewById(R.id.wannoo_message_list_empty);

        // 下拉刷新
        final SwipeRefreshLayout mSwipe = initSwipe(
                R.id.wannoo_message_list_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so the callbacks replace the list rather than append to it.
                page = 1;
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        // 列表
        final RecyclerView mRecyclerView = (RecyclerView) findViewById(
                R.id.wannoo_message_list_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        // Rows have no click action.
        mAdapter = new AdapterMessageList(new OnItemListener<InfoMessageList>() {
            @Override
            public void click(View v, int position, InfoMessageList data) {

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int seen = layoutManager.findLastVisibleItemPosition();
                // Requests the next page once the last visible position reaches page times
                // pageCount: with page 1 and 10 per page, seeing position 10 (the 11th row) raises
                // page to 2 before loading, so the next trigger is position 20.
                if (page * pageCount <= seen) {
                    page++;
                    initData();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
