/*
 * Shows a member earnings dashboard: views and two recycler lists are set up first, then a POST
 * request fills them from the InfoEarningsHT response. initData is the only load path, called from
 * init, from onStart when the stored user id changes, from pull-to-refresh and from
 * onActivityResult. Each response rebinds every click listener, whose closures capture that
 * response, so clicks always act on the latest data. The first main button gets its own layout and
 * the remaining buttons go to a two-column grid. The notice scroller is started on each load and
 * stopped in onDestroy.
 */
package com.velnemex.earnings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.customview.FullyGridLayoutManager;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPhone;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.activity.income.EarningsIncomeWithdrawActivityHT;
import com.velnemex.earnings.adapter.haitun.AdapterHaitunVipMain;
import com.velnemex.earnings.adapter.haitun.AdapterHaitunVipMenu;
import com.velnemex.earnings.customview.AutoScrollTextView;
import com.velnemex.earnings.dialog.TipDialog;
import com.velnemex.earnings.dialog.VideoDialog;
import com.velnemex.earnings.info.haitun.InfoEarningsHT;

import java.util.ArrayList;
import java.util.List;

/**
 * 海豚盈利界面
 */
public class Earnings4FragmentHTnew extends BaseFragment {

    //头像
    private ImageView mImgHead;
    //国旗，暂无
    private ImageView mImgCountry;
    //商城主任名称
    private TextView mTvName;
    //我的当前档次
    private TextView mTvUserLevel;
    //我的评级
    private TextView mTvCheckRate;
    //会员升级
    private TextView mTvUpgrade;
    //主按钮布局
    private LinearLayout mLnMain;
    //左侧标题
    private TextView mTvMainTitle;
    //左侧第一个子标题
    private TextView mTvMainSubTitle;
    //左侧第一个子时间
    private TextView mTvMainTime;
    //左侧图片
    private ImageView mImgMain;
    //分润布局
    private LinearLayout mLnProfit;
    //分润标题
    private TextView mTvProfitName;
    //分润单位
    private TextView mTvProfitUnit;
    //月提现额度
    private TextView mTvWithdraw;
    //本月累计盈利
    private TextView mTvMonthProfit;
    //通知标题
    private TextView mTvNotifyName;
    //通知内容文本
    private AutoScrollTextView mTvNotifyContent;
    //在线客服
    private TextView mTvService;
    //刷新控件
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //视频
    private TextView mTvVideo;
    private VideoDialog mVideoDialog;
    //接口数据集合
    private List<InfoEarningsHT.MainBean.BtnsBean> mainList = new ArrayList<>();
    //用户编号
    private String userPhoneId;
    //适配器
    private AdapterHaitunVipMain mAdapterHaitunVipMain;
    private AdapterHaitunVipMenu mAdapterHaitunVipMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earnings4_fragment_htnew;
    }

    @Override
    protected void init() {
        //初始化用户编号
        userPhoneId = ToolsUser.getUserPhoneId();

        // Views and adapters must exist before initData, because its callback writes straight into
        // them.
        initView();

        initData();

        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        //判断用户编号是否有变化
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            //初始化数据
            initData();
        }
    }

    private void initListener() {
        //分润布局点击
        mLnProfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EarningsIncomeWithdrawActivityHT.class));
            }
        });
    }

    private void initView() {
        //初始化控件
        initTextView();
        //初始化主按钮集合
        initRecyclerMain();
        //初始化菜单集合
        initRecyclerMenu();
    }

    private void initTextView() {

        mImgHead = ((ImageView) findViewById(R.id.img_head));
        mImgCountry = ((ImageView) findViewById(R.id.img_country));
        mTvName = ((TextView) findViewById(R.id.tv_name));
        mTvCheckRate = ((TextView) findViewById(R.id.tv_check_rate));
        mTvUpgrade = ((TextView) findViewById(R.id.tv_upgrade));
        mTvMainTitle = ((TextView) findViewById(R.id.tv_main_title));
        mTvMainTime = ((TextView) findViewById(R.id.tv_main_time));
        mImgMain = ((ImageView) findViewById(R.id.img_main));
        mLnMain = ((LinearLayout) findViewById(R.id.ln_main));
        mTvMainSubTitle = ((TextView) findViewById(R.id.tv_main_subtile));

        mTvProfitName = ((TextView) findViewById(R.id.tv_profit_name));
        mTvProfitUnit = ((TextView) findViewById(R.id.tv_profit_unit));
        mTvNotifyName = ((TextView) findViewById(R.id.tv_notify_name));
        mTvNotifyContent = ((AutoScrollTextView) findViewById(R.id.tv_notify_content));
        mTvMonthProfit = ((TextView) findViewById(R.id.tv_month_profit));
        mLnProfit = ((LinearLayout) findViewById(R.id.ln_profit));
        mTvWithdraw = ((TextView) findViewById(R.id.tv_withdraw));
        mTvService = ((TextView) findViewById(R.id.tv_service));
        mTvUserLevel = ((TextView) findViewById(R.id.tv_user_level));
        //刷新数据
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        //设置下拉刷新颜色
        mSwipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.purple));
        // initData only starts an asynchronous request, so setRefreshing(false) runs at once and
        // the spinner hides before the response arrives.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // 停止刷新
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mTvVideo = (TextView) findViewById(R.id.tv_main_tutorial);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the scrolling that setViewData starts after each load.
        mTvNotifyContent.stopAutoScroll();
    }

    private void initRecyclerMenu() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapterHaitunVipMenu = new AdapterHaitunVipMenu(getActivity());
        recyclerView.setAdapter(mAdapterHaitunVipMenu);
    }

    private void initRecyclerMain() {
        RecyclerView recyclerViewMain = (RecyclerView) findViewById(R.id.recyclerView_main);
        //设置集合样式，2列
        recyclerViewMain.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));
        mAdapterHaitunVipMain = new AdapterHaitunVipMain(getActivity());
        recyclerViewMain.setAdapter(mAdapterHaitunVipMain);
    }

    private void initData() {

        ToolsHttp.post(context, "https://api.vendor.example/Api/Htyg/vip", new HttpCallback<InfoEarningsHT>() {
            @Override
            public void onSuccess(int code, String message, InfoEarningsHT ht) {

                //第一个按钮单独显示，其余放入右侧集合
                mainList.clear();
                // Starts at index 1 because button 0 is shown in mLnMain. With 3 buttons, items 1
                // and 2 go to the grid; with exactly 1 button the grid is empty.
                for (int i = 1; i < ht.getMain().getBtns().size(); i++) {
                    mainList.add(ht.getMain().getBtns().get(i));
                }
                mAdapterHaitunVipMain.setData(mainList);
                mAdapterHaitunVipMenu.setData(ht.getMenus());
                // setViewData reads getBtns().get(0), so the response must carry at least one main
                // button.
                setViewData(ht);
            }
        });
    }

    /**
     * data is final so the listeners below can capture it; each call replaces the earlier
     * listeners, so clicks use the newest response.
     */
    private void setViewData(final InfoEarningsHT data) {

        ToolsImage.loaderCircle(getActivity(), data.getHead_img(), mImgHead);

        mTvName.setText(data.getNick_name());
        mTvMainTitle.setText(data.getMain().getTitle());
        //添加第一个集合的文本
        mTvMainSubTitle.setText(data.getMain().getBtns().get(0).getTitle());

        mTvMainTime.setText(data.getMain().getBtns().get(0).getSubtitle());
        //添加第一个集合的图片
        ToolsImage.loaderCircle(getActivity(), data.getMain().getBtns().get(0).getIcon(), mImgMain);

        mTvProfitName.setText(data.getProfit().getTitle());
        mTvProfitUnit.setText(data.getProfit().getCash().getTitle());
        mTvWithdraw.setText(data.getProfit().getCash().getWithdraw());
        mTvMonthProfit.setText(data.getProfit().getCash().getTotal_amount());
        mTvNotifyName.setText(data.getProfit().getNotice().getTitle());
        mTvNotifyContent.setTextList(data.getProfit().getNotice().getContent());
        // Called on every load, including refreshes, after the text list has been replaced.
        mTvNotifyContent.startAutoScroll();
        mTvUserLevel.setText(data.getUser_level());

        //会员升级
        mTvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One TipDialog is created lazily and reused. Its text and confirm listener are
                // reset on every click, so confirming dials the mobile number from the newest
                // response.
                if (mTipDialog == null) {
                    mTipDialog = new TipDialog(getActivity());
                }
                mTipDialog.setTitleAndDescribe("升级提示", data.getLevel_up().getTips(), "联系");
                mTipDialog.setConfirmListener(new TipDialog.onConfirmListener() {
                    @Override
                    public void confirm() {
                        // Goes through toPhoneAddTel, which checks the number for emptiness before
                        // dialing.
                        callPhone(data.getLevel_up().getMobile());
                    }
                });
                mTipDialog.show();
            }
        });

        mTvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityByUrl(getActivity(), data.getBottom().getServer().getLink_url());
            }
        });

        //第一个按钮点击跳转
        mLnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityByUrl(getActivity(), data.getMain().getBtns().get(0).getLink_url());
            }
        });

        //我的评级点击
        mTvCheckRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityByUrl(getActivity(), data.getLevel_rate());
            }
        });

        //点击头像进入设置
        mImgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.velnemex.mine.activity.setting.MineSettingActivityHT");
                // Request code 299; onActivityResult reloads for any code, so returning from
                // settings refreshes the screen.
                startActivityForResult(intent, 299);
            }
        });

        //首次进入时播放指引视频
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("firstClick", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isFir", true)) {
            showVideo(data.getMain().getHelps());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFir", false);
            editor.commit();
        }
        mTvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideo(data.getMain().getHelps());
            }
        });
    }

    //视频播放
    private void showVideo(InfoEarningsHT.MainBean.HelpBean helps) {
        // VideoDialog is started as an activity, and the video location is passed in the "path"
        // extra.
        startActivity(new Intent(getContext(), VideoDialog.class)
                .putExtra("path", helps.getLink_url()));
    }


    /**
     * Shared by every upgrade click and created on the first one.
     */
    private TipDialog mTipDialog;

    private void callPhone(String mobile) {
        toPhoneAddTel(getActivity(), mobile);
    }


    /**
     * 拨打电话
     *
     * @param context 上下文
     * @param tel     电话号码
     */
    public static void toPhoneAddTel(Context context, String tel) {

        // A null or empty number shows a long toast instead of dialing. Otherwise "tel:" is
        // prefixed, so "12345" becomes "tel:12345".
        if (!TextUtils.isEmpty(tel)) {
            ToolsPhone.toPhoneActivity(context, "tel:" + tel);
        } else {
            ToolsToast.showLongToast("抱歉!电话出错。");
        }
    }

    /**
     * 是否获取拨打电话的权限
     *
     * @return 已有权限返回true，否则请求权限并返回false
     */
    private boolean isGetPermission() {

        // The runtime check applies only on API 23 and above. When the permission is missing, it
        // is requested with code 123 and false is returned at once, without waiting for the user's
        // answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CALL_PHONE}, 123);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every requestCode and resultCode, including a cancelled result.
        initData();//返回时刷新数据
    }
}
