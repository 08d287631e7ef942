/*
 * Builds the personal-center screen from a template sent by the server. init binds the section
 * views and posts to a template URL chosen by app variant. The callback fills each section and
 * loads the header background. onStart and onActivityResult compare the cached userPhoneId with
 * the stored one, and a mismatch starts a new fetch, so logging in or out refreshes the page;
 * pull-to-refresh also fetches. Section clicks come back through onItemClick. It gates each button
 * on userLid against the button's mlid, then opens the login page, the person page or the button's
 * link, and some routes wait behind a phone-state permission check.
 */
package com.velnemex.mine.diymine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.socks.library.KLog;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.base.user.web.WebRoute;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;
import com.velnemex.mine.itemview.DiyMineAccountView;
import com.velnemex.mine.itemview.DiyMineInfoView;
import com.velnemex.mine.itemview.DiyMineMemberView;
import com.velnemex.mine.itemview.DiyMineOrderView;
import com.velnemex.mine.itemview.DiyMineRecommendView;
import com.velnemex.mine.itemview.DiyMineServiceView;
import com.velnemex.mine.listener.IExcuteListener;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.SdkAppAuth;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;

/**
 * oem个人中心背景图展示
 */

public class DiyMine1Fragment extends BaseFragment implements OnMineDiyItemClickListener{

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mImgBack;
    private String userPhoneId = "";//用户账号ID，用于判断是否登录
    private DiyMineInfoView mDiyMineInfoView;//个人信息
    private DiyMineOrderView mDiyMineOrderView;//我的订单
    private DiyMineAccountView mDiyMineAccountView;//账号管理
    private DiyMineRecommendView mDiyMineRecommendView;//推荐购物
    private DiyMineServiceView mDiyMineServiceView;//服务中心
    private DiyMineMemberView mDiyMineMemberView;//会员中心
    /**
     * Holds 0 until a response arrives and is reset to 0 on an empty response. While it is 0, the
     * gate in onItemClick blocks only buttons whose mlid is negative.
     */
    private int userLid;//用户等级ID，用于判断接口返回值，显示用户等级弹窗

    @Override
    protected int getLayoutId() {
        // Both layouts have to provide every view id that initView looks up, since initView uses
        // each found view directly.
        if (AppName.isXHM()){
            return R.layout.fragment_diy_mine_xhm;
        } else {
            return R.layout.fragment_diy_mine;
        }
    }

    @Override
    protected void init() {
        // The id is cached before the first fetch, so the onStart that follows finds it unchanged
        // and does not fetch a second time.
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e("DiyMine1Fragment" + userPhoneId + "==" + ToolsUser.getUserPhoneId());
        // Returning to the screen after a login, logout or account switch changes the stored id.
        // Only then is the cache updated and the template fetched again.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    private void initData() {
        L.e("DiyMine1Fragment");

        String url;
        // JFmall posts to the ucenter template endpoint. Every other variant uses uct_module, and
        // both responses are parsed as InfoMine.
        if (AppName.isJFmall()) {
            url = "http://oem.shop.example/Api/template/ucenter";
        } else {
            url = "http://oem.shop.example/Api/Template/uct_module";
        }
        ToolsHttp.post(getContext(), url, new HttpCallback<InfoMine>() {

            @Override
            public void onSuccess(int code, String msg, InfoMine infoMine) {
                // An empty response clears the cached id. The next onStart or onActivityResult
                // then sees a mismatch with any non-empty stored id and fetches again.
                if (infoMine == null){
                    userPhoneId = "";
                }

                // A non-empty cache is resynced with the stored id, which may have changed while
                // the request was in flight.
                if (!TextUtils.isEmpty(userPhoneId)) {
                    userPhoneId = ToolsUser.getUserPhoneId();
                }
                // userLid is set before the early return, so an empty response resets the level
                // gate to 0.
                userLid = (infoMine == null) ? 0 : infoMine.getPage().getLid();
                if (infoMine == null) {
                    return;
                }
                InfoMine.PageBean page = infoMine.getPage();
                InfoMine.ItemBean item = infoMine.getItem();

                // The member block's upgrade hint is checked on every response, even on variants
                // that never show the member section.
                setDispalyInfo(item.getMember().getDisplay(),item.getMember().getMlid(),page.getLid(),item.getMember().getErrMsg());

                //图片背景
                ToolsImage.loader(getContext(), page.getHeader_img(), mImgBack);
                setDiyViewData(infoMine,page,item);

            }
        });
    }

    /**
     * 模板内容
     */
    private void setDiyViewData(InfoMine infoMine,InfoMine.PageBean page, InfoMine.ItemBean item) {
        //个人信息
        mDiyMineInfoView.setData(page, item,this);

        //我的订单,不论登录于否，只要接口返回，就显示
        if (item.getOrder() != null) {
            // The order section is the only one shown without a login check. It only needs the
            // block to be present.
            mDiyMineOrderView.setVisibility(View.VISIBLE);
            mDiyMineOrderView.setOrderData(item.getOrder(),this);
        } else {
            mDiyMineOrderView.setVisibility(View.GONE);
        }

        //账号管理
        if (Tools.isLogin() && item.getAcc_manage() != null && item.getAcc_manage().getDisplay() == 1) {
            // The account, recommend and member sections need a login, a non-null block and
            // display == 1. Each one that passes also checks its own upgrade hint, so one response
            // can open several hint dialogs.
            mDiyMineAccountView.setVisibility(View.VISIBLE);
            mDiyMineAccountView.setAccountData(item.getAcc_manage(), infoMine.getPage().getModule_type(),this);
            setDispalyInfo(item.getAcc_manage().getDisplay(),item.getAcc_manage().getMlid(),page.getLid(),item.getAcc_manage().getErrMsg());
        } else {
            mDiyMineAccountView.setVisibility(View.GONE);
        }

        //推荐购物
        if (Tools.isLogin() && item.getRecommond() != null && item.getRecommond().getDisplay() == 1) {
            mDiyMineRecommendView.setVisibility(View.VISIBLE);
            mDiyMineRecommendView.setRecommData(item.getRecommond(),this);
            setDispalyInfo(item.getRecommond().getDisplay(),item.getRecommond().getMlid(),page.getLid(),item.getRecommond().getErrMsg());
        } else {
            mDiyMineRecommendView.setVisibility(View.GONE);
        }

        //服务中心
        if (item.getService() != null && item.getService().getDisplay() == 1) {
            // The service section skips the login check, so guests see it whenever its display is
            // 1.
            mDiyMineServiceView.setVisibility(View.VISIBLE);
            mDiyMineServiceView.setServiceData(item.getService(), infoMine.getPage().getModule_type(), this);
            setDispalyInfo(item.getService().getDisplay(),item.getService().getMlid(),page.getLid(),item.getService().getErrMsg());
        } else {
            mDiyMineServiceView.setVisibility(View.GONE);
        }

        //会员中心
        if (AppName.isXHM()) {
            // On non-XHM variants the member view keeps the GONE state that initView gave it, and
            // its data is never bound.
            if (Tools.isLogin() && item.getUser_level() != null && item.getUser_level().getDisplay() == 1) {
                mDiyMineMemberView.setVisibility(View.VISIBLE);
                mDiyMineMemberView.setMemberData(item.getUser_level(), infoMine.getPage().getModule_type(),this);
                setDispalyInfo(item.getUser_level().getDisplay(),item.getUser_level().getMlid(),page.getLid(),item.getUser_level().getErrMsg());
            } else {
                mDiyMineMemberView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置弹窗：用户等级升级
     */
    private void setDispalyInfo(int display,int mlid,int lid,String errMsg){
        // Shows errMsg only when the block is displayed and the page lid is above the block's
        // mlid. For example, lid 3 with mlid 2 shows it, while lid 2 with mlid 2, or any display
        // other than 1, shows nothing.
        if (display == 1 && lid > mlid){
            ToolsDialog.showHintDialogCancelableTrue(context,errMsg,null);
        }
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);

        mDiyMineInfoView = (DiyMineInfoView) findViewById(R.id.diy_info_view);
        mDiyMineOrderView = (DiyMineOrderView) findViewById(R.id.diy_order_view);
        mDiyMineAccountView = (DiyMineAccountView) findViewById(R.id.diy_account_view);
        mDiyMineRecommendView = (DiyMineRecommendView) findViewById(R.id.diy_recommend_view);
        mDiyMineServiceView = (DiyMineServiceView) findViewById(R.id.diy_service_view);
        mDiyMineMemberView = (DiyMineMemberView) findViewById(R.id.diy_member_view);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange_dark));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is cleared as soon as initData returns. initData reports its result
                // only through the callback, which does not touch the spinner.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Sets the member view's starting visibility. setDiyViewData changes it again only on XHM.
        if (AppName.isXHM()) {
            mDiyMineMemberView.setVisibility(View.VISIBLE);
        } else {
            mDiyMineMemberView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, EnumMineIndex2ItemMode mode, BtnsBean btnsBean) {
        // The user card is handled before the btnsBean check, so it works even when no button data
        // is passed.
        if (mode == EnumMineIndex2ItemMode.USER) {
            toUserDetails();
        } else if (btnsBean != null && btnsBean.getDisplay() == 1) {
            // Uses the same kind of gate as setDispalyInfo but compares against userLid. With
            // userLid 3 and mlid 2 the button only shows its errMsg; with userLid 2 it goes on.
            if (userLid > btnsBean.getMlid()) {
                ToolsDialog.showHintDialogCancelableTrue(context, btnsBean.getErrMsg(), null);
            } else {
                L.e("btnInfourl" + btnsBean.getLink());

                // On TCYP, article links open as a web page that carries share data from
                // getShareExtra. Other links are first resolved to a route identifier.
                if (AppName.isTCYP() && btnsBean.getLink().contains("http://oem.shop.example/wapp/article")) {
                    ExtraWeb extraWeb = new ExtraWeb();
                    extraWeb.setUrl(btnsBean.getLink());
                    extraWeb.setShare(getShareExtra(btnsBean));
                    ToolsSkip.toActivityByUrl(getContext(), extraWeb);
                } else {
                    String url = WebRoute.getRouteIdentify(btnsBean.getLink());

                    KLog.e("url" + url);
                    // Any identifier containing flmpage goes through the permission check.
                    // Everything else opens the raw link.
                    if (url.contains("flmpage")) {
                        initCheckFlmData(url, btnsBean.getLink());
                    } else {
                        ToolsSkip.toActivityByUrl(getContext(), btnsBean.getLink());
                    }
                }
            }
        }
    }

    private void initCheckFlmData(String url, String link) {
        // Without READ_PHONE_STATE, the tap only starts the permission request.
        // onRequestPermissionsResult does not resume navigation, so the user has to tap again
        // after granting.
        if (!isGetPermission()) return;

        // Only the exact identifier flmpage1 starts the activity by class name, and that class has
        // to exist in the installed app. Other flmpage routes open the original link.
        if (TextUtils.equals("flmpage1", url)) {
            Intent intent = new Intent();
            intent.setClassName(getContext(), "com.velnemex.fulinm.FlmPosIndexActivity");
            startActivity(intent);
        } else {
            ToolsSkip.toActivityByUrl(getContext(), link);
        }
    }

    private void appAuth() {
        // Authenticates with the pay SDK using the flm_app_key string resource. On success it
        // shows a toast and opens the same activity as the flmpage1 route.
        PaySDK.net(SdkAppAuth.class)
                .appkey(getResources().getString(R.string.flm_app_key))
                .excute(getContext(), new IExcuteListener() {
                    @Override
                    public void onNext(TAG tag, Key response) {
                        ShowUtils.showToast("授权认证结果:::成功");
                        Intent intent = new Intent();
                        intent.setClassName(getContext(), "com.velnemex.fulinm.FlmPosIndexActivity");
                        startActivity(intent);
                    }
                });
    }

    private WannooShareExtra getShareExtra(BtnsBean btn) {
        final WannooShareExtra extra = new WannooShareExtra();
        // With no cached login id or no button, only the share URL is set, to "-1", and the title,
        // description and thumbnail stay unset. Otherwise all four come from the button, and its
        // text fills both the title and the description.
        if (TextUtils.isEmpty(userPhoneId) || btn == null) {
            extra.setShareUrl("-1");
        } else {
            extra.setShareUrl(btn.getLink());
            extra.setShareTitle(btn.getText());
            extra.setShareDesc(btn.getText());
            extra.setShareThumbImage(btn.getImg());
        }
        return extra;
    }

    /**
     * 上方卡片点击事件
     */
    private void toUserDetails() {
        // Login state here comes from the cached id, not from Tools.isLogin. JFmall uses toLogin2
        // instead of toLogin.
        if (TextUtils.isEmpty(userPhoneId)) {
            if (AppName.isJFmall()) {
                WannooLoginHelper.toLogin2(getContext());
            } else {
                WannooLoginHelper.toLogin(getContext());
            }
        } else {
            // Opened for a result, so that coming back lets onActivityResult re-check the login
            // id.
            ToolsSkip.toActivityForResult(getContext(), WebIdentifyName.person.getName(), 299);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code, 299 included. The template is fetched again only when the
        // stored id no longer matches the cache.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    /**
     * 检查权限
     */
    private boolean isGetPermission() {
        // Android 6.0 添加动态权限检测
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 提示用户如果想要正常使用，要手动去设置中开启权限
            ToolsToast.showToast("安装程序需打开手机信息权限");
            // Request code 123 has to match the one checked in onRequestPermissionsResult. The
            // method returns false so the caller stops until the user taps again.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
            return false;
        }
        // Reached when the permission is already granted, or on API levels below 23, where
        // permissions come with installation.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 回调权限处理结果
        if (123 == requestCode) {
            // A grant needs no action here, and a denial offers to open the app's permission
            // settings. An empty result array, as when the request is interrupted, shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 没有允许权限
                ToolsDialog.showSureDialogCancelableTrue(
                        context,
                        "您未打开手机信息权限。\n是否跳转应用权限设置界面进行修改？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }
        }
    }
}
