/*
 * Daily sign-in screen. It loads the user's sign state from USER_SIGN and fills the sign button
 * text, a row of days and a block list. Tapping the sign button posts USER_SIGN_IN. On success,
 * the screen reloads the state and shows a SignDialog with the points earned. Pull-to-refresh
 * reloads the state, and the details link opens another activity by its class name. The state
 * request is posted before initView runs, and its callback uses the views and adapters that
 * initView creates.
 */
package com.velnemex.index.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.customview.FullyLinearLayoutManager;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.index.R;
import com.velnemex.index.adapter.sign.SignBlockAdapter;
import com.velnemex.index.adapter.sign.SignDayAdapter;
import com.velnemex.index.info.sign.InfoSign;
import com.velnemex.index.info.sign.InfoSignIn;
import com.velnemex.index.port.PortIndexJf;

public class SignMallActivity extends BaseActivity{


    private TextView mTvSign;
    private TextView mTvJfDetail;
    private SignDayAdapter mDayAdapter;
    private SignBlockAdapter mBlockAdapter;
    /**
     * Kept so showDialog can tell whether a dialog is already on screen.
     */
    private SignDialog mSignDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_mall);

        initData();
        initView();
        setListener();
    }

    private void setListener() {
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        mTvJfDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The target is named only by a string, so this module needs no compile-time
                // reference to it. If no activity with that name is registered, startActivity
                // throws ActivityNotFoundException.
                intent.setClassName(SignMallActivity.this,"com.velnemex.mine.activity.integration.MineIntegrationMallDetailActivity");
                startActivity(intent);
            }
        });
    }

    private void signIn() {
        // Sends no parameters. The success callback both refreshes the state and shows the dialog.
        ToolsHttpJf.post(this, PortIndexJf.USER_SIGN_IN, new HttpCallback<InfoSignIn>() {
            @Override
            public void onSuccess(int load, String data_status, InfoSignIn infoSignIn) {
                // Reloading here updates the button text to the new streak after signing.
                initData();
                showDialog(infoSignIn);
            }
        });
    }

    private void showDialog(InfoSignIn infoSignIn) {
        // While a dialog is visible, a new result is dropped instead of opening a second dialog.
        if (mSignDialog != null && mSignDialog.isShowing()) {
            return;
        }
        // The getJf value becomes the dialog's points text.
        mSignDialog = new SignDialog(this,infoSignIn.getJf());
        mSignDialog.show();
    }

    private void initData() {
        ToolsHttpJf.post(this, PortIndexJf.USER_SIGN, new HttpCallback<InfoSign>() {
            @Override
            public void onError(int load, String msg, Throwable throwable) {
                // The default handling runs first, then the load code and message are logged.
                super.onError(load, msg, throwable);
                L.e("initData" + load + msg);
            }

            @Override
            public void onSuccess(int load, String data_status, InfoSign infoSign) {
                L.e("initData" + infoSign);
                // For example, a signed state with count 5 shows a five-day streak message. An
                // unsigned state shows the sign-in prompt.
                if (infoSign.isSigned()) {
                    mTvSign.setText("已连续签到" + infoSign.getCount() + "天");
                } else {
                    mTvSign.setText("签到领积分");
                }

                // Both adapters get fresh lists on every load, including after sign-in and
                // refresh.
                mDayAdapter.setData(infoSign.getDays());
                mBlockAdapter.setData(infoSign.getBlocks());
            }
        });
    }

    private void initView() {
        setTitleText("每日签到");
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvJfDetail = (TextView) findViewById(R.id.tv_jf_detail);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // This runs right after the request is posted, so the spinner hides before the
                // reply arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        initRecyclerDay();
        initRecyclerGoods();


    }

    private void initRecyclerGoods() {
        RecyclerView recyclerBlock = (RecyclerView) findViewById(R.id.recyclerBlock);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        recyclerBlock.setLayoutManager(linearLayoutManager);

        mBlockAdapter = new SignBlockAdapter(this);
        recyclerBlock.setAdapter(mBlockAdapter);
    }

    private void initRecyclerDay() {
        RecyclerView recyclerSign = (RecyclerView) findViewById(R.id.recycler_sign);

        // Overriding canScrollHorizontally to false keeps the day row fixed, so its items cannot
        // be dragged sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // LinearLayout.HORIZONTAL equals LinearLayoutManager.HORIZONTAL (0), so the items lay out
        // in a row.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        recyclerSign.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, this row does not take part in the parent's scrolling.
        recyclerSign.setNestedScrollingEnabled(false);

        mDayAdapter = new SignDayAdapter(this);
        recyclerSign.setAdapter(mDayAdapter);
    }
}
