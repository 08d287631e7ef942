/*
 * Shows one membership package, identified by the "wannooData" extra, and its paged list of team
 * members under a collapsible header, and starts payment to upgrade to it. initData and the scroll
 * listener share the page counter: page 1 fills the header texts and replaces the list, while each
 * later page only appends rows. The buy button posts an order request and hands the returned order
 * to WannooPayHelper. When payment succeeds, onActivityResult stores gradeName as the user's level
 * in the saved login info, sets the success result and closes after a dialog.
 */
package com.velnemex.mine.activity.grade;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineGradeDetailsTeam;
import com.velnemex.mine.info.InfoMineGradeDetails;
import com.velnemex.mine.info.InfoMineGradeDetailsTeam;
import com.velnemex.mine.info.InfoMineGradeUpgradeOrder;

import java.util.List;

public class MineGradeDetailsActivity extends BaseActivity {

    private TextView  mTextDayTotal; //剩余总天数
    private TextView  mTextDayVip;   //今日投入商品价值
    private TextView  mTextDayGive;  //今日商品返额
    private AdapterMineGradeDetailsTeam mAdapter; //列表适配器
    private TextView  mTextPriceTitle;  //标题
    private TextView  mTextPriceDesc;   //说明
    private TextView  mTextPriceOld;    //原价
    private TextView  mTextActiveTitle; //活动标题
    private TextView  mTextActiveDesc;  //活动内容
    private TextView  mTextCount;       //成员个数
    private TextView  mTextPrice;       //价格
    /**
     * Read from the launching intent; without it the screen closes before any view is set up.
     */
    private String    gradeId;            //套餐ID
    /**
     * Set only when page 1 loads, and later written into the saved login info after payment.
     */
    private String    gradeName;          //套餐名称
    /**
     * 1-based page index, sent with each request; the scroll check assumes 10 rows per page.
     */
    private int       page = 1;
    /**
     * Layout params of the app bar's first child, cached in initView so the scroll flags can be
     * toggled after data arrives.
     */
    private AppBarLayout.LayoutParams appBarParams;
    private View                      appBarChildAt;

    //页面统计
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
        setContentView(R.layout.wannoo_activity_mine_grade_details);

        gradeId = getIntent().getStringExtra("wannooData");
        if (TextUtils.isEmpty(gradeId)) {
            // Returning here skips initView and initData, so no view field or request is set up.
            showDataErrorMustFinish();
            return;
        }

        initView();
        initData();
    }

    //获取详情数据
    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", gradeId);
        map.put("page", page);

        ToolsHttp.post(context, "https://api.shop.example/Api/SpecialView/wzf_vip", map, new HttpCallback<InfoMineGradeDetails>() {
            @Override
            public void onStart(Request<InfoBase<InfoMineGradeDetails>, ? extends Request> request) {
                super.onStart(request);
                // The loading footer is only shown for follow-up pages, because the first load has
                // no list to attach it to.
                if (1 != page) mAdapter.setMoreMode(EnumListMore.LOADING);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                // The error state applies to any page; tapping it reaches the adapter listener
                // with position -1, which calls initData again for the same page.
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String msg, InfoMineGradeDetails data) {
                // A null payload closes the screen, even when it arrives for a later page.
                if (null == data) {
                    showDataErrorMustFinish();
                    return;
                }

                final List<InfoMineGradeDetailsTeam> list = data.getUlist();
                if (1 != page) {
                    // Later pages only append rows, and the header texts keep their page-1 values.
                    mAdapter.addData(list);
                } else {
                    String day = data.getLast_total_day();
                    SpannableString ss = new SpannableString(day);
                    // Only the last character is drawn at 14sp; for a 3-character string the span
                    // covers [2, 3).
                    ss.setSpan(new AbsoluteSizeSpan(ToolsSize.getSizeBySp(14.0f)), day.length() - 1, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextDayTotal.setText(ss);

                    mTextDayVip .setText(data.getLast_vip_day ());
                    mTextDayGive.setText(data.getLast_give_day());

                    gradeName = data.getTitle();
                    mTextPriceTitle.setText(gradeName);  //标题
                    mTextPriceDesc .setText(data.getCharge_desc());   //描述

                    boolean isHaveOldPrice = data.isHaveOldPrice();
                    mTextPriceOld.setVisibility(isHaveOldPrice ? View.VISIBLE : View.GONE);  //原价
                    findViewById(R.id.wannoo_mine_grade_details_price_odiscounts)
                            .setVisibility(isHaveOldPrice ? View.VISIBLE : View.GONE);

                    mTextPriceOld.setText(data.getOld_price());

                    mTextActiveTitle.setText(data.getActive_title());  //活动标题
                    mTextActiveDesc .setText(data.getActive_desc());   //描述
                    mTextCount      .setText(data.getUcountDesc());    //成员个数描述

                    String priceDesc = data.getPriceDesc(); //实际价格
                    ss = new SpannableString(priceDesc);
                    // Colours and enlarges the characters from index 5 up to, but not including,
                    // the last one; for a 10-character string both spans cover [5, 9).
                    ss.setSpan(new ForegroundColorSpan(0xFFF2554E), 5, priceDesc.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(ToolsSize.getSizeBySp(18.0f)), 5, priceDesc.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextPrice.setText(ss);

                    mAdapter.setData(list);

                    // The header collapses on scroll only when there are members to scroll
                    // through, and stays fixed for an empty list.
                    setAppBarScrollFlags(!list.isEmpty());
                }
            }
        });
    }

    private void setAppBarScrollFlags(boolean isEnable) {
        // Passing 0 clears all scroll flags, which pins the header.
        appBarParams.setScrollFlags(isEnable
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                : 0);
        // The params are reassigned because changing the flags alone does not make the layout
        // apply them.
        appBarChildAt.setLayoutParams(appBarParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WannooPayHelper.isPaySucess(requestCode, resultCode)) {
            // The success result is set at once, before the dialog is dismissed, so the caller
            // sees it even if the screen closes another way.
            setResult(SkipResult.SUCCESS);

            InfoLogin info = ToolsUser.getLoginInfo();
            // Updates the locally stored level from the name shown on this screen instead of
            // asking the server again.
            info.setPhone_level(gradeName);
            ToolsUser.saveLoginInfo(info);

            ToolsDialog.showHintDialog(context, "恭喜！升级成功。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    private void initView() {
        setTitleText("会员详情");

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.wannoo_mine_grade_details_head);

        // The scroll flags are toggled on this first child of the app bar.
        appBarChildAt = appBarLayout.getChildAt(0);
        appBarParams = (AppBarLayout.LayoutParams) appBarChildAt.getLayoutParams();

        mTextDayTotal = (TextView) findViewById(R.id.wannoo_mine_grade_details_day_total);   //剩余总天数
        mTextDayVip   = (TextView) findViewById(R.id.wannoo_mine_grade_details_day_vip );    //今日投入商品价值
        mTextDayGive  = (TextView) findViewById(R.id.wannoo_mine_grade_details_day_give);    //今日商品返额

        mTextPriceTitle = (TextView) findViewById(R.id.wannoo_mine_grade_details_price_title);  //标题
        mTextPriceDesc  = (TextView) findViewById(R.id.wannoo_mine_grade_details_price_desc );  //说明
        // Strike-through marks the old price.
        mTextPriceOld   = (TextView) findViewById(R.id.wannoo_mine_grade_details_price_old  );  mTextPriceOld.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //原价

        mTextActiveTitle = (TextView) findViewById(R.id.wannoo_mine_grade_details_active_title);  //标题
        mTextActiveDesc  = (TextView) findViewById(R.id.wannoo_mine_grade_details_active_desc );  //活动内容
        mTextCount       = (TextView) findViewById(R.id.wannoo_mine_grade_details_count);   //成员个数描述

        final RecyclerView mRecycler = (RecyclerView) findViewById(R.id.wannoo_mine_grade_details_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // The threshold is the first position of the next page; with page 1, size is 10,
                // so scrolling until position 10 is visible raises page to 2 and requests it,
                // after which the threshold becomes 20.
                int size = page * 10;
                if (size <= lastPosition) {
                    page++;
                    initData();
                }
            }
        });
        mAdapter = new AdapterMineGradeDetailsTeam(new OnItemListener() {
            @Override
            public void click(View v, int position, Object data) {
                // -1 is the adapter's signal for a tap on the failed-load footer, and it reloads
                // the current page.
                if (-1 == position) initData(); //加载失败，重新加载
            }
        });

        mRecycler.setAdapter(mAdapter);

        mTextPrice = (TextView) findViewById(R.id.wannoo_mine_grade_details_price);    //价格

        //提交订单
        findViewById(R.id.wannoo_mine_grade_details_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsHttpMap map = new ToolsHttpMap();
                // The order is created from the package id alone; price and name come back from
                // the server.
                map.put("id", gradeId);

                ToolsHttp.post(context, "https://api.shop.example/Api/recharge/order", map, new HttpCallback<InfoMineGradeUpgradeOrder>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoMineGradeUpgradeOrder data) {
                        // A null payload only shows a toast, and payment is not started.
                        if (null == data) {
                            ToolsToast.showToast("支付信息出错啦!");
                            return;
                        }

                        WannooPayExtra extra = new WannooPayExtra();
                        extra.setOrder_sn  (data.getOrder_sn  ());  //订单号
                        extra.setPay_amount(data.getPay_amount());  //订单价格
                        extra.setOrder_name(data.getOrder_name());  //订单名称
                        // Marks the payment as a grade upgrade; the outcome arrives through
                        // onActivityResult.
                        extra.setPayEntrance(WannooPayEntrance.GRADE);    //支付入口

                        // The pay way from the order response is passed separately from the extra.
                        WannooPayHelper.toPayActivity(MineGradeDetailsActivity.this, extra, data.getPayway());
                    }
                });
            }
        });
    }

}
