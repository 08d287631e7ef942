/*
 * Credit-card list screen built on MineCreditBaseActivity, which calls back into setLayoutId,
 * initView and setData. Pull-to-refresh calls initData again. Item clicks either open the add flow
 * or ask for confirmation twice before posting an unbind request for that card. A successful
 * unbind removes the row locally.
 */
package com.velnemex.mine.activity.credit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineCredit;
import com.velnemex.mine.info.InfoMineCredit;

import java.util.List;

public class MineCreditActivity extends MineCreditBaseActivity {
    private AdapterMineCredit mAdapter;

    /**
     * The resume and pause hooks of ToolsUmeng are forwarded as a matched pair.
     */
    @Override protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override int setLayoutId() {
        return R.layout.wannoo_activity_mine_credit;
    }

    /**
     * Receives the loaded list from the base class. mAdapter must already exist, so initView has
     * to run first.
     */
    @Override void setData(List<InfoMineCredit> list) {
        mAdapter.setData(list);
    }

    @Override void initView() {
        setTitleText("信用卡管理");
        setTitleRight("添加", new View.OnClickListener() {
            @Override public void onClick(View view) {
                toAddCredit();
            }
        });

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_credit_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                initData();
                // The spinner is cleared right after initData is called, independent of when the
                // response arrives.
                mSwipe.setRefreshing(false);
            }
        });

        final RecyclerView mRecycler = (RecyclerView) findViewById(R.id.wannoo_mine_credit_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterMineCredit(new OnItemListener<InfoMineCredit>() {
            @Override
            public void click(View v, final int position, final InfoMineCredit data) {
                // The adapter uses position -1 for its add entry rather than for a card row.
                if (-1 == position) {
                    toAddCredit();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Two steps: a one-item action list ("unbind card"), then a confirmation dialog;
                // only confirming sends the request.
                builder.setItems(new String[]{"解绑信用卡"}, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        ToolsDialog.showSureDialogCancelableTrue(context,
                                "是否解绑该信用卡？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toDelCredit(position, data);
                                    }
                                });
                    }
                });
                builder.show();
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Sends the card's cb_id. On success it removes the row at the position captured when the row
     * was clicked.
     */
    private void toDelCredit(final int position, InfoMineCredit data) {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("cb_id", data.getCb_id());
        ToolsHttp.post(context, "https://api.shop.example/Api/credit/unbind", params, new HttpCallbackNull() {
            @Override public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast("删除成功！");
                mAdapter.remove(position);
            }
        });
    }
}
