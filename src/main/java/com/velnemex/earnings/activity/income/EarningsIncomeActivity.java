/*
 * Shows the user's income screen: a total amount that can be masked, a withdrawable amount, and a
 * paged list of withdrawal records fetched from a remote income endpoint. onCreate builds the
 * views and wires listeners in initView before refreshData sends the first request, so the
 * callback can write into the adapter and text views. The shared page counter drives both the
 * request parameter and how each response is applied: page 1 replaces the list, and later pages
 * append to it. Scrolling near the end of the list advances the page, while pull-to-refresh and
 * successful results from launched screens reset it to 1.
 */
package com.velnemex.earnings.activity.income;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsIncome;
import com.velnemex.earnings.info.InfoEarningsIncome;
import com.velnemex.earnings.info.InfoEarningsIncomeIndex;
import com.velnemex.earnings.info.InfoEarningsIncomeList;

import java.util.List;

/**
 * ***************************************************************
 * 功能：我的收入
 * ***************************************************************
 */
public class EarningsIncomeActivity extends BaseActivity {

    /**
     * Current 1-based page, read both when the request is built and inside its callbacks to decide
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Expected page size, used both to trigger the next load and to detect a short final page.
     */
    private final int pageCount = 10;

    private boolean isEyesClosed;
    /**
     * Unmasked total, kept so the eye toggle can restore it after showing asterisks.
     */
    private String mStrTotalMoney;
    private String withdrawMoney;

    private AdapterEarningsIncome mAdapter;

    private TextView textMoney;
    private TextView textWithdraw;
    private TextView textWithdrawTitle;

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events are forwarded to the analytics helper, paired with the call in onPause.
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
        setContentView(R.layout.wannoo_activity_earnings_income);

        // Views and mAdapter must be assigned before the first request, since every callback
        // writes into them.
        initView();

        refreshData();
    }

    private void refreshData() {
        // Resetting to 1 makes the callback replace the list and header title instead of
        // appending.
        page = 1;
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        // 页数
        map.put("page", page);
        ToolsHttp.post(
                context,
                "https://oem.mall.example/Api/income/my_income",
                map,
                new HttpCallback<InfoEarningsIncome>() {

                    @Override
                    public void onStart(Request<InfoBase<InfoEarningsIncome>, ? extends Request> request) {
                        super.onStart(request);
                        // Only follow-up pages switch the list footer to its loading state.
                        if (1 != page) {
                            mAdapter.setMoreMode(EnumListMore.LOADING);
                        }
                    }

                    @Override
                    public void onError(int code, String error, Throwable throwable) {

                        // A failed first page falls through to the callback's default error
                        // handling, while a failed later page only marks the footer as failed and
                        // keeps the rows already shown.
                        if (1 == page) {
                            super.onError(code, error, throwable);
                        } else {
                            mAdapter.setMoreMode(EnumListMore.ERROR);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, InfoEarningsIncome data) {

                        // The header amounts are overwritten on every successful page, not just
                        // the first.
                        InfoEarningsIncomeIndex incomeIndex = data.getIncome();
                        mStrTotalMoney = incomeIndex.getTotal_amount();
                        textMoney.setText(mStrTotalMoney);
                        withdrawMoney = incomeIndex.getWithdraw();
                        textWithdraw.setText(withdrawMoney);

                        List<InfoEarningsIncomeList> list = data.getList();

                        if (1 == page) {
                            // An empty first page changes the section title to a no-records
                            // message, though the adapter is still given the empty list.
                            if (list.isEmpty()) {
                                textWithdrawTitle.setText("暂无提现记录");
                            } else {
                                textWithdrawTitle.setText("提现记录");
                            }
                            mAdapter.setData(list);
                            mAdapter.setMoreMode(EnumListMore.HIDE);
                        } else {
                            mAdapter.addData(list);
                            // A page shorter than pageCount is treated as the last one. For
                            // example, 7 rows returned for page 2 give NONE, while exactly 10 give
                            // SUCCEED, which allows another load.
                            mAdapter.setMoreMode(list.size() < pageCount ? EnumListMore.NONE : EnumListMore.SUCCEED);
                        }
                    }

                },
                (1 == page)
        );
    }

    private void initView() {

        setTitleText("我的收入");

        // The trade-detail link in the title bar is shown unless either app check matches.
        if (!AppName.isLuqijiu() && !AppName.isXHM()) {

            TextView titleRight = (TextView) findViewById(R.id.wannoo_title_right_text);
            titleRight.setText("交易明细");
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            EarningsIncomeBillActivity.class);
                    startActivity(intent);
                }
            });
        }

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_earnings_income_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
                // The spinner is cleared as soon as the request is sent, not when it completes.
                mSwipe.setRefreshing(false);
            }
        });

        textMoney = (TextView) findViewById(R.id.wannoo_earnings_income_text_money);

        final ImageView imageMoneyEyes = (ImageView) findViewById(R.id.wannoo_earnings_income_text_money_eyes);
        imageMoneyEyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag starts false, so the first tap shows the open icon and masks the amount
                // with asterisks. The second tap restores the stored total and the closed icon.
                if (isEyesClosed) {
                    imageMoneyEyes.setImageResource(R.drawable.wannoo_ic_eyes_closed);
                    textMoney.setText(mStrTotalMoney);
                } else {
                    imageMoneyEyes.setImageResource(R.drawable.wannoo_ic_eyes_open);
                    textMoney.setText("********");
                }
                isEyesClosed = !isEyesClosed;
            }
        });

        textWithdraw = (TextView) findViewById(R.id.wannoo_earnings_income_text_withdraw);

        textWithdrawTitle = (TextView) findViewById(R.id.wannoo_earnings_income_text_withdraw_title);

        findViewById(R.id.wannoo_earnings_income_btn_source).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToolsSkip.toActivity(context, EarningsIncomeSourceActivity.class);
            }
        });
        findViewById(R.id.wannoo_earnings_income_btn_withdraw).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EarningsIncomeWithdrawActivity.class);
                // The result comes back through onActivityResult, which reloads on any success
                // result regardless of this request code.
                startActivityForResult(intent, 299);

            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.wannoo_earnings_income_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findLastVisibleItemPosition();
                // Worked case: on page 1, with 10 rows at positions 0–9, the next load starts only
                // when position 10 becomes visible. Incrementing page before the request raises
                // the threshold to 20, so further scroll events do not fire again for the same
                // page.
                if (page * pageCount <= position) {
                    page++;
                    initData();
                }
            }
        });
        // Item clicks are deliberately ignored; the listener body is empty.
        mAdapter = new AdapterEarningsIncome(new OnItemListener<InfoEarningsIncomeList>() {

            @Override
            public void click(View view, int position, InfoEarningsIncomeList data) {
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either a successful login result or a success result from a launched screen reloads the
        // list from page 1.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            refreshData();
        } else if (SkipResult.isSuccess(resultCode)) {
            refreshData();
        }
    }

}
