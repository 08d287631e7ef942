/*
 * Shows a paged list of income bill orders, filtered by a category picked from a popup tree and by
 * a start and end date. Every request goes through initData, which reads the shared filter state
 * (mCategoryCheck, dateTime0, dateTime1, page) and either replaces or appends adapter rows
 * depending on page. Each filter change, pull-to-refresh and login return calls initData again;
 * filter changes and pull-to-refresh first reset page to 1, and scrolling near the end increments
 * it. onCreate sends the first request before initDataTime sets the dates, so that request carries
 * only the page number. Tapping a row opens EarningsIncomeBillDetailsActivity with the order type
 * and number.
 */
package com.velnemex.earnings.activity.income;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsIncomeBill;
import com.velnemex.earnings.adapter.AdapterEarningsIncomeBillPopup;
import com.velnemex.earnings.info.InfoEarningsIncomeBill;
import com.velnemex.earnings.info.InfoEarningsIncomeBillCategory;
import com.velnemex.earnings.info.InfoEarningsIncomeBillList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收益账单
 */
public class EarningsIncomeBillActivity extends BaseActivity {

    /**
     * Category tree from the server, with a synthetic "all" entry added at the front of every
     * non-empty child list; stays null until a category request succeeds, and btnGategory uses
     * that null to decide whether to fetch again.
     */
    private ArrayList<InfoEarningsIncomeBillCategory> mCategoryList;
    private PopupWindow mCategoryPopup;
    /**
     * Currently chosen category; while null, no "id" is sent and the details screen gets order
     * type "1".
     */
    private InfoEarningsIncomeBillCategory mCategoryCheck;
    private TextView mTextCategory;

    /**
     * Range start and end, parsed from "y-M-d" text; the range is sent only when both are
     * non-null.
     */
    private Date dateTime0;
    private Date dateTime1;
    private TextView mTextTime0;
    private TextView mTextTime1;

    private TextView mTextName;
    private TextView mTextMoney;

    private AdapterEarningsIncomeBill mAdapter;

    /**
     * One-based page number of the next request; 1 means the response replaces the list rather
     * than appending to it.
     */
    private int page = 1;
    /**
     * Not sent to the server; compared with the size of each returned page and with the scroll
     * position to decide when more pages exist.
     */
    private final int pageCount = 10; // 分页条数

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_earnings_income_bill);

        // initData runs before the dates and categories are set, so the first query has no id and
        // no date range.
        initView();
        initData();
        initDataTime();
        initDataCategory();
    }

    /**
     * 时间日期
     */
    private void initDataTime() {
        // The range runs from day 1 of the current month to today; Calendar.MONTH is zero-based,
        // so getTimeStr and the label below both add 1 (a MONTH of 4 is shown as 5).
        Calendar calendar = Calendar.getInstance();
        String time0 = getTimeStr(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), 1);
        String time1 = getTimeStr(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateTime0 = getDate(time0);
        dateTime1 = getDate(time1);
        mTextTime0.setText(time0);
        mTextTime1.setText(time1);
        mTextName.setText((calendar.get(Calendar.MONTH) + 1) + "月交易总额（元）");
    }

    /**
     * 账单列表
     */
    private void initData() {
        // The id is added only once a category is chosen, and the dates only when both ends exist;
        // dates go out as eight-digit yyyyMMdd strings.
        ToolsHttpMap map = new ToolsHttpMap();
        if (null != mCategoryCheck) {
            map.put("id", mCategoryCheck.getId());
        }
        if (null != dateTime0 && null != dateTime1) {
            map.put("start_date", getTimeToPhp(dateTime0));
            map.put("end_date", getTimeToPhp(dateTime1));
        }
        map.put("page", page);

        // The final argument is true only for the first page.
        ToolsHttp.post(context,
            "https://api.shop.example/Api/channel/order_query",
            map,
            new HttpCallback<InfoEarningsIncomeBill>() {

                @Override
                public void onDialogShow() {
                    super.onDialogShow();
                    // The list footer shows the loading state while the request is in flight.
                    mAdapter.setMoreMode(EnumListMore.LOADING);
                }

                @Override
                public void onError(int code, String msg, Throwable error) {
                    super.onError(code, msg, error);
                    mAdapter.setMoreMode(EnumListMore.ERROR);
                }

                @Override
                public void onSuccess(int code, String msg, InfoEarningsIncomeBill cla) {
                    // A null body ends the screen through showDataErrorMustFinish.
                    if (null == cla) {
                        showDataErrorMustFinish();
                        return;
                    }

                    // The total is refreshed on every page, not only the first.
                    mTextMoney.setText("¥" + cla.getMonth());
                    List<InfoEarningsIncomeBillList> list = cla.getOrder_list();
                    // The category label changes only when a first-page response arrives, so it
                    // matches the rows on screen; showName of a synthetic "all" entry is its
                    // parent's name.
                    if (1 == page) {
                        if (null != mCategoryCheck) {
                            mTextCategory.setText(mCategoryCheck.getShowName());
                        }
                        mAdapter.setData(list);
                        // An empty first page selects OTHER, a non-empty one HIDE.
                        mAdapter.setMoreMode(list.isEmpty() ? EnumListMore.OTHER : EnumListMore.HIDE);
                    } else {
                        mAdapter.addData(list);
                        // A short page marks the end: with pageCount 10, a page of 7 rows selects
                        // NONE, a page of 10 selects SUCCEED.
                        mAdapter.setMoreMode(list.size() < pageCount ? EnumListMore.NONE : EnumListMore.SUCCEED);
                    }
                }
            }, 1 == page);
    }

    /**
     * 布局
     */
    private void initView() {
        setTitleText("收款明细");

        ImageView image = (ImageView) findViewById(R.id.wannoo_title_right_image);
        image.setImageResource(R.drawable.wannoo_earnings_income_bill_time);
        image.setVisibility(View.VISIBLE);

        // 日期时间
        final View time = findViewById(R.id.wannoo_earnings_income_bill_time);
        // The title image only shows the date panel; nothing here hides it again.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time.setVisibility(View.VISIBLE);
            }
        });

        // 分类
        mTextCategory = (TextView) findViewById(R.id.wannoo_earnings_income_bill_category);
        mTextCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnGategory();
            }
        });

        // 日期时间
        mTextTime0 = (TextView) findViewById(R.id.wannoo_earnings_income_bill_time0);
        mTextTime1 = (TextView) findViewById(R.id.wannoo_earnings_income_bill_time1);
        mTextTime0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(true);
            }
        });
        mTextTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(false);
            }
        });

        // 月份标题
        mTextName = (TextView) findViewById(R.id.wannoo_earnings_income_bill_name);
        // 月份收益
        mTextMoney = (TextView) findViewById(R.id.wannoo_earnings_income_bill_money);

        // 下拉刷新
        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_earnings_income_bill_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, without waiting for the response.
                page = 1;
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        // 列表
        mAdapter = new AdapterEarningsIncomeBill(new OnItemListener<InfoEarningsIncomeBillList>() {
            @Override
            public void click(View v, int pos, InfoEarningsIncomeBillList cla) {
                // A position of -1 re-sends the request for the current page instead of opening a
                // row.
                if (-1 == pos) {
                    initData();
                    return;
                }

                // 分类 id 以 "2" 开头时订单类型为 "2"，否则为 "1"
                String type = null != mCategoryCheck && mCategoryCheck.getId().startsWith("2") ? "2" : "1";

                Intent intent = new Intent(context, EarningsIncomeBillDetailsActivity.class);
                intent.putExtra("orderType", type);
                intent.putExtra("orderNo", cla.getOrder_trade_no());
                startActivity(intent);
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_earnings_income_bill_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With page 1 and pageCount 10, rows 0 to 9 belong to page 1, so reaching index
                // 10, the eleventh item, sends page 2; page then becomes 2 and the next threshold
                // is index 20.
                int position = layoutManager.findLastVisibleItemPosition();
                if ((page * pageCount) <= position) {
                    page++;
                    initData();
                }
            }
        });
        recycler.setAdapter(mAdapter);
    }

    // ==================================================================== 分类

    /**
     * 分类按钮
     */
    private void btnGategory() {
        // When no categories are loaded yet, this tap only fetches them; the popup opens on a
        // later tap.
        if (null == mCategoryList) {
            initDataCategory();
        } else {
            showCategoryPopup();
        }
    }

    /**
     * 分类
     */
    private void initDataCategory() {
        // Request failures keep the default callback, so mCategoryList stays null and the next
        // category tap tries again.
        ToolsHttp.post(context,
            "https://api.shop.example/Api/channel/order_category",
            new HttpCallback<List<InfoEarningsIncomeBillCategory>>() {
                @Override
                public void onSuccess(int code, String msg, List<InfoEarningsIncomeBillCategory> list) {
                    // A null reply becomes an empty list, so mCategoryList is set and the popup
                    // reports that there is no category data instead of fetching again.
                    if (null == list) {
                        list = new ArrayList<>();
                    }
                    addListAllItem(list, 0);
                    mCategoryList = new ArrayList<>();
                    mCategoryList.addAll(list);
                    if (!list.isEmpty()) {
                        // The label shows the first top-level entry's name; the synthetic "all"
                        // entries are inserted only inside child lists.
                        mTextCategory.setText(list.get(0).getName());
                    }
                }
            }, false);
    }

    /**
     * 给每个分类添加一个全部类型
     *
     * @param list
     * @param level
     */
    private void addListAllItem(List<InfoEarningsIncomeBillCategory> list, int level) {
        // Walks the tree depth first, level being the depth of list. For each item with a
        // non-empty child list, inserts at index 0 an entry whose id is the parent id plus "-0"
        // (parent "12" gives "12-0"), whose showName is the parent's name, and whose name depends
        // on depth: level 0, level 1, deeper. Any exception ends the walk silently, leaving the
        // entries already inserted.
        try {
            for (InfoEarningsIncomeBillCategory item : list) {
                List<InfoEarningsIncomeBillCategory> all = item.getList();
                if (!all.isEmpty()) {
                    InfoEarningsIncomeBillCategory cla = new InfoEarningsIncomeBillCategory();
                    cla.setId(item.getId() + "-0");
                    cla.setShowName(item.getName());
                    cla.setName(0 == level ? "全部收款" : (1 == level ? "全部通道" : "全部分类"));
                    all.add(0, cla);
                    addListAllItem(all, level + 1);
                }
            }
        } catch (Exception e) {}
    }

    private void showCategoryPopup() {
        // Covers both a null list and a reply that came back empty.
        if (null == mCategoryList || mCategoryList.isEmpty()) {
            ToolsToast.showToast("没有分类数据");
            return;
        }

        // The popup is built once and reused; later calls only show it again.
        if (null == mCategoryPopup) {
            View popup = getLayoutInflater().inflate(R.layout.wannoo_popup_earnings_income_bill, null);
            mCategoryPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mCategoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // Dismissing restores the down arrow and the grey text that opening replaced.
                @Override
                public void onDismiss() {
                    Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.wannoo_earnings_income_bill_arrow_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTextCategory.setCompoundDrawables(null, null, drawable, null);
                    mTextCategory.setTextColor(ContextCompat.getColor(context, R.color.wannoo_grey_text));
                }
            });
            mCategoryPopup.setAnimationStyle(R.style.wannooPopupByTop);
            mCategoryPopup.setContentView(popup);
            // Focusable, outside-touchable and a background drawable together let a touch outside
            // the popup dismiss it.
            mCategoryPopup.setFocusable(true);
            mCategoryPopup.setOutsideTouchable(true);
            mCategoryPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.wannoo_tran_drawable));
            mCategoryPopup.showAsDropDown(mTextCategory);

            // 列表
            RecyclerView recycler = (RecyclerView) popup.findViewById(R.id.wannoo_popup_earnings_income_bill_recycler);
            // Categories scroll horizontally inside the popup.
            recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            AdapterEarningsIncomeBillPopup adapter = new AdapterEarningsIncomeBillPopup(new AdapterEarningsIncomeBillPopup.OnItemClickListener() {
                @Override
                public void onItemClick(InfoEarningsIncomeBillCategory cla) {
                    // A pick resets paging, re-queries and closes the popup; the label updates
                    // when the first page arrives.
                    mCategoryCheck = cla;
                    page = 1;
                    initData();
                    mCategoryPopup.dismiss();
                }
            });
            recycler.setAdapter(adapter);
            // The adapter is handed the shared mCategoryList, synthetic entries included.
            adapter.setData(mCategoryList);
        } else {
            mCategoryPopup.showAsDropDown(mTextCategory);
        }

        // 按钮样式
        Drawable drawable = ContextCompat.getDrawable(context,
            R.drawable.wannoo_earnings_income_bill_arrow_top);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // arrow is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTextCategory.setCompoundDrawables(null, null, drawable, null);
        mTextCategory.setTextColor(ContextCompat.getColor(context, R.color.wannoo_blue_text));
    }

    // ==================================================================== 时间日期

    /**
     * 显示日期选择器
     */
    private void showDatePickerDialog(final boolean isFirst) {
        // The picker opens on the end's current date, or on today when that end is unset.
        Calendar calendar = Calendar.getInstance();
        Date date = isFirst ? dateTime0 : dateTime1;
        if (null != date) {
            calendar.setTime(date);
        }

        DatePickerDialog builder = new DatePickerDialog(context,
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                    // The picker's month is zero-based; the date goes through the same text form
                    // as the labels, so the stored Date is at midnight.
                    String time = getTimeStr(y, m, d);
                    Date date = getDate(time);

                    // A rejected date leaves the stored date and its label unchanged.
                    if (showDateErrorDialog(date, isFirst)) {
                        return;
                    }

                    if (isFirst) {
                        dateTime0 = date;
                        mTextTime0.setText(time);
                    } else {
                        dateTime1 = date;
                        mTextTime1.setText(time);
                    }

                    // Changing either end re-queries from page 1, and the label switches from the
                    // month title to the range title.
                    if (null != dateTime0 && null != dateTime1) {
                        page = 1;
                        mTextName.setText("日期区间收益（元）");
                        initData();
                    }
                }
            }, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));

        builder.show();
    }

    /**
     * 日期判断
     *
     * @param date
     * @param isFirst
     * @return 是否错误
     */
    private boolean showDateErrorDialog(Date date, final boolean isFirst) {
        // Starts as an error and is cleared when the other end is unset or the order holds; both
        // comparisons are strict, so a start equal to the end is accepted.
        boolean error = 1 == 1;
        if (isFirst) {
            // Picking a start after the current end makes dateTime1.before(date) true, so the
            // error stays set.
            if (null == dateTime1 || !dateTime1.before(date)) {
                error = 1 != 1;
            }
        } else {
            if (null == dateTime0 || !dateTime0.after(date)) {
                error = 1 != 1;
            }
        }

        if (error) {
            String message = isFirst ? "开始时间不能晚于结束时间" : "结束时间不能早于开始时间";
            ToolsDialog.showHintDialog(context, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming the hint reopens the picker for the same end.
                    showDatePickerDialog(isFirst);
                }
            });
        }

        return error;
    }

    private String getTimeStr(int y, int m, int d) {
        // Adds 1 to the zero-based month and pads nothing: month 4 and day 5 give a string ending
        // "-5-5".
        return y + "-" + (m + 1)  + "-" + d;
    }

    /**
     * 字符串转日期
     *
     * @param time
     * @return Date
     */
    private Date getDate(String time) {
        try {
            // When parsing, SimpleDateFormat does not require the padding that "MM" and "dd" would
            // print, so the unpadded text from getTimeStr parses; returns null when parsing fails.
            return new SimpleDateFormat("yyyy-MM-dd").parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 时间日期转字符串(发送给PHP服务器)
     *
     * @param date
     * @return String
     */
    private String getTimeToPhp(Date date) {
        try {
            // Always yields eight padded digits for a valid date; any failure gives an empty
            // string.
            return new SimpleDateFormat("yyyyMMdd").format(date);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Once WannooLoginHelper.isLoginSuccess accepts these codes, the current page is requested
        // again with the same filters.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        }
    }
}
