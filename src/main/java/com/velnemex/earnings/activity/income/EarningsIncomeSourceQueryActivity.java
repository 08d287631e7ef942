/*
 * Shows a paged list of income records for one channel received in the intent, with the channel's
 * total amount above the list and an optional start/end date filter. onCreate reads the channel,
 * builds the views, then initData posts the channel, the page and, when both dates are set, their
 * Unix-second timestamps. The callback replaces the adapter data on page 1 or appends it on later
 * pages, and sets the adapter's footer mode either way. The fields page, dateTime0 and dateTime1
 * are shared state: pull-to-refresh and a completed date range reset page to 1, while scrolling
 * past the loaded rows raises it.
 */
package com.velnemex.earnings.activity.income;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsIncomeSourceQuery;
import com.velnemex.earnings.info.InfoEarningsIncomeSource;
import com.velnemex.earnings.info.InfoEarningsIncomeSourceQuery;
import com.velnemex.earnings.info.InfoEarningsIncomeSourceQueryList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EarningsIncomeSourceQueryActivity extends BaseActivity {

    /**
     * Channel record from the "wannooData" extra; the title, the adapter and every request read
     * it, so onCreate stops before initView when it is null.
     */
    private InfoEarningsIncomeSource incomeSource;

    // 每页条数
    private final int pageCount = 10;
    // 页码
    private int page = 1;
    // 开始时间
    private TextView mTextTime0;
    /**
     * Chosen start date, null until picked; the range is only sent to the server once both bounds
     * are set.
     */
    private Date dateTime0;
    private TextView mTextTime1;
    private Date dateTime1;
    private TextView mTextMoney;
    /**
     * Holds the loaded rows plus a footer whose mode reports loading, error, end of data or empty
     * result.
     */
    private AdapterEarningsIncomeSourceQuery mAdapter;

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

    //
    // onCreate
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_earnings_income_source_query);

        // 类别
        incomeSource = getIntent().getParcelableExtra("wannooData");
        // initView and initData both dereference incomeSource, so the screen shows the data error
        // and returns before either runs.
        if (null == incomeSource) {
            showDataErrorMustFinish();
            return;
        }

        initView();
        initData();

    }

    //
    // initData
    //

    private void initData() {

        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("channel", incomeSource.getChannel());
        // A single chosen date sends no filter at all; the range is applied only as a pair.
        if (dateTime0 != null && dateTime1 != null) {
            httpMap.put("start_time", getTimeToPhp(dateTime0));
            httpMap.put("end_time", getTimeToPhp(dateTime1));
        }
        // page is 1-based, so page 3 asks for the third block of pageCount rows.
        httpMap.put("page", page);

        //请求数据
        ToolsHttp.post(context, "https://api.example/Api/income/income_query", httpMap,
                new HttpCallback<InfoEarningsIncomeSourceQuery>() {

                    @Override
                    public void onStart(Request<InfoBase<InfoEarningsIncomeSourceQuery>, ? extends Request> request) {
                        super.onStart(request);
                        // The first page shows no loading footer; later pages show one while their
                        // request runs.
                        if (1 != page) {
                            mAdapter.setMoreMode(EnumListMore.LOADING);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        super.onError(code, msg, e);
                        // After a failure the footer shows ERROR; a footer click reaches the item
                        // listener with position -1 and re-requests the same page.
                        mAdapter.setMoreMode(EnumListMore.ERROR);
                    }

                    @Override
                    public void onSuccess(int code, String msg, InfoEarningsIncomeSourceQuery info) {

                        if (info == null) {
                            showDataErrorMustFinish();
                            return;
                        }

                        // The total comes with every response, so loading a later page also
                        // refreshes it.
                        mTextMoney.setText(
                                info.getTotal_amount()
                        );

                        List<InfoEarningsIncomeSourceQueryList> list = info.getList();

                        // Page 1 replaces the rows and shows OTHER when empty, otherwise HIDE;
                        // later pages append, and a short page such as 7 of 10 rows sets NONE,
                        // meaning no more data, while a full page sets SUCCEED.
                        if (1 == page) {
                            mAdapter.setData(list);
                            mAdapter.setMoreMode(list.isEmpty() ?
                                    EnumListMore.OTHER :
                                    EnumListMore.HIDE
                            );
                        } else {
                            mAdapter.addData(list);
                            mAdapter.setMoreMode(list.size() < pageCount ?
                                    EnumListMore.NONE :
                                    EnumListMore.SUCCEED
                            );
                        }

                    }

                },
                (1 == page)
        );

    }

    //
    // initView
    //

    private void initView() {

        // 说明
        String channel = incomeSource.getChannel_remark();
        setTitleText(channel + "详情");

        // 开始时间
        mTextTime0 = (TextView) findViewById(R.id.wannoo_earnings_income_source_query_time0);
        // 结束时间
        mTextTime1 = (TextView) findViewById(R.id.wannoo_earnings_income_source_query_time1);

        mTextTime0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePickerDialog(true);
            }

        });

        mTextTime1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePickerDialog(false);
            }

        });

        // 本支出收入
        mTextMoney = (TextView) findViewById(R.id.wannoo_earnings_income_source_query_money);

        // 刷新
        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_earnings_income_source_query_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the callback replace the list rather than append to
                // it; the spinner is cleared at once instead of when the response arrives.
                page = 1;
                initData();
                mSwipe.setRefreshing(false);
            }

        });

        // 列表
        mAdapter = new AdapterEarningsIncomeSourceQuery(
                channel,
                new OnItemListener<InfoEarningsIncomeSourceQueryList>() {

                    @Override
                    public void click(View view, int position, final InfoEarningsIncomeSourceQueryList info) {

                        // Position -1 is the footer, so this reloads the current page, for example
                        // after an error.
                        if (-1 == position) {
                            initData();
                            return;
                        }

                        // A null view opens a one-item menu that copies the order number; any
                        // other click opens the detail screen with the record id.
                        if (view == null) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setItems(
                                    new String[]{"复制订单号"},
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ToolsText.copyText(context, info.getOrder_no());
                                        }

                                    }
                            );
                            builder.show();

                            return;
                        }

                        Intent intent = new Intent(context, EarningsIncomeSourceDetailsActivity.class);
                        intent.putExtra("wannooData", info.getId());
                        startActivity(intent);
                    }

                }
        );

        // 列表
        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.wannoo_earnings_income_source_query_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(layoutManager);

        // 监听滚动
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // With page 1 and pageCount 10, rows 0–9 are loaded; once the last visible
                // position reaches 10, page becomes 2 and the next request goes out. Because page
                // is raised before the response arrives, later scroll events need position 20
                // before another request starts.
                if (page * pageCount <= lastItem) {
                    page++;
                    initData();
                }
            }

        });

        mRecycler.setAdapter(mAdapter);

    }

    //
    // showDatePickerDialog
    //

    private void showDatePickerDialog(final boolean isFirst) {

        // The picker opens on the date already chosen for that bound, or on today when none is
        // set.
        Calendar calendar = Calendar.getInstance();
        Date dateTime = isFirst ? dateTime0 : dateTime1;
        if (dateTime != null) {
            calendar.setTime(dateTime);
        }

        new DatePickerDialog(
                context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        // DatePicker months are zero-based; getTimeStr adds 1 before the string is
                        // parsed and displayed.
                        String timeStr = getTimeStr(year, month, day);
                        Date date = getDate(timeStr);
                        // A rejected date changes neither the field nor the label; the hint dialog
                        // then reopens the same picker.
                        if (showDateErrorDialog(date, isFirst)) {
                            return;
                        }

                        if (isFirst) {
                            dateTime0 = date;
                            mTextTime0.setText(timeStr);
                        } else {
                            dateTime1 = date;
                            mTextTime1.setText(timeStr);
                        }

                        // Changing either bound after both are set restarts the list from page 1
                        // with the new range.
                        if (dateTime0 != null && dateTime1 != null) {
                            page = 1;
                            initData();
                        }

                    }

                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    //
    // showDateErrorDialog
    //

    private boolean showDateErrorDialog(Date date, final boolean isFirst) {

        // Equal start and end dates pass; only a start after the end, or an end before the start,
        // is refused.
        boolean isError = isFirst ?
                (dateTime1 != null && dateTime1.before(date)) :
                (dateTime0 != null && dateTime0.after(date));

        if (isError) {
            String msg = isFirst ?
                    "开始时间不能晚于结束时间" :
                    "结束时间不能早于开始时间";
            ToolsDialog.showHintDialog(context, msg, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDatePickerDialog(isFirst);
                }

            });
        }

        return isError;
    }

    //
    // getTimeStr
    //

    private String getTimeStr(int year, int month, int day) {

        // The string has no zero padding: month index 0 and day 5 give a "-1-5" ending, which the
        // "yyyy-MM-dd" parser in getDate still accepts.
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append('-');
        builder.append(month + 1);
        builder.append('-');
        builder.append(day);

        return builder.toString();

    }

    //
    // getDate
    //

    private Date getDate(String timeStr) {
        try {
            // Parses to midnight in the device's default time zone; a failed parse yields null
            // rather than throwing.
            return new SimpleDateFormat("yyyy-MM-dd").parse(timeStr);
        } catch (Exception e) {
            return null;
        }
    }

    //
    // getTimeToPhp
    //

    private String getTimeToPhp(Date date) {

        try {
            // Converts milliseconds to whole seconds for the server, e.g. 1500 ms becomes "1"; any
            // exception, such as from a null date, yields an empty string.
            return String.valueOf(date.getTime() / 1000);
        } catch (Exception e) {
            return "";
        }

    }

}
