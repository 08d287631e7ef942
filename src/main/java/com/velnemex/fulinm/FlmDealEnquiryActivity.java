/*
 * Paged list of trades for an optional month, with a total shown in a header. Every load goes
 * through initData, which takes a page number and a mode string. "REFRESH" replaces the list,
 * resets paging and updates the total and empty view. "LOAD" appends the next page and winds down
 * the load-more footer. The shared page counter is raised before a load-more and stepped back on
 * failure. Picking a month stores it in mFormat, which every later refresh and load-more sends.
 */
package com.velnemex.fulinm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.fulinm.adapter.AdapterDealEnquiry;
import com.velnemex.fulinm.info.InfoDeal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlmDealEnquiryActivity extends BaseActivity {

    private TextView mTvChooseTime;

    private TextView mTvProfit;

    private TextView mTvEmpty;

    private XRecyclerView mXRecyclerView;
    private AdapterDealEnquiry mAdapterDeal;

    private List<InfoDeal.ListBean> mListsBeans = new ArrayList<>();
    /**
     * Empty until a month is picked; every request sends it unchanged as "month".
     */
    private String mFormat = "";

    /**
     * Last page requested. A successful refresh resets it to 1, onLoadMore raises it, and a failed
     * load-more rolls it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_deal_enquiry);
        setTitleText("交易查询");
        initView();
        // The first load runs in refresh mode, so the total and the empty view are set from the
        // very first response.
        initData(1, "REFRESH", mFormat); //初始化数据
        setListener(); //初始化监听
    }

    /**
     * type is compared with "REFRESH" and "LOAD"; any other value is treated as an append.
     */
    private void initData(final int pageNum, final String type, String format) {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("month", format);
        params.put("page", pageNum + "");
        ToolsHttp.postFlm(context, "https://api.shop.example/Api/flm/trade_list", params, new HttpCallback<InfoDeal>() {
            @Override
            public void onSuccess(int code, String msg, InfoDeal data) {
                if (TextUtils.equals("REFRESH", type)) {
                    page = 1;
                    mListsBeans.clear();
                    // The list is cleared and refilled, so earlier pages and any earlier month's
                    // rows are dropped.
                    mListsBeans.addAll(data.getList());
                    mTvProfit.setText("总交易额¥ " + data.getTotal_amount());
                    if (mListsBeans.size() > 0) {
                        mTvEmpty.setVisibility(View.GONE);
                    } else {
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                    mXRecyclerView.refreshComplete();
                } else {
                    mXRecyclerView.loadMoreComplete();
                    // A page with fewer than 11 rows ends paging. For example, 11 rows leave
                    // load-more enabled, while 7 rows set no-more.
                    if (data.getList().size() < 11) {
                        mXRecyclerView.setNoMore(true);
                    }
                    mListsBeans.addAll(data.getList());
                }
                // The adapter always receives the full accumulated list, not just the new page.
                mAdapterDeal.setData(mListsBeans);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                // Only a failed load-more rolls back the page. For example, if page 3 fails, page
                // becomes 2, so the next pull asks for 3 again.
                if (TextUtils.equals("LOAD", type)) {
                    page = pageNum - 1;
                    mXRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void setListener() {

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(1, "REFRESH", mFormat);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; a failed load-more steps it back.
                page++;
                initData(page, "LOAD", mFormat);
            }
        });

        mTvChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });
    }

    /**
     * 日期选择
     */
    private void showDate() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the pick as a four-digit year, a dash and a two-digit month, which is
                // both the label text and the "month" parameter.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                mFormat = format.format(date);
                mTvChooseTime.setText(mFormat);
                // A new month restarts at page 1 in refresh mode, replacing the rows of the
                // previous month.
                initData(1, "REFRESH", mFormat);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)//default is all
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(R.color.white)
                .setLineSpacingMultiplier(1.f)
                .setContentSize(20)
                .build();
        // The picker opens on the current month rather than on the month last chosen.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void initView() {
        mTvChooseTime = (TextView) findViewById(R.id.tv_time);
        mTvProfit = (TextView) findViewById(R.id.tv_profit);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapterDeal = new AdapterDealEnquiry(this);
        // The adapter is attached once here; later loads only swap its data through setData.
        mXRecyclerView.setAdapter(mAdapterDeal);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Footer texts for loading in progress and for the no-more state that a short page
        // triggers.
        mXRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mXRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
    }
}
