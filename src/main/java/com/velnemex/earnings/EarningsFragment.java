/*
 * Earnings home screen: on each resume or unhide it reads the login state and switches between a
 * logged-out panel and a list. When logged in, it posts to the income endpoint and gives the
 * result to AdapterEarningsIndex. The cached isLogin field controls both the layout switch and
 * every reload. Clicks from list rows, the header button and the login panel all go through
 * onClick. A return from login, or from a page opened with request code 1992, triggers a reload.
 */
package com.velnemex.earnings;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.socks.library.KLog;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.base.user.web.WebRoute;
import com.velnemex.earnings.adapter.AdapterEarningsIndex;
import com.velnemex.earnings.info.InfoEarnings;
import com.velnemex.earnings.info.InfoEarningsIndexRecommend;
import com.velnemex.earnings.listener.IExcuteListener;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.SdkAppAuth;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;

public class EarningsFragment extends BaseFragment implements View.OnClickListener {
    private View btnRight;
    private View btnError;// 错误
    private View layoutLogout;   // 登录布局
    private AdapterEarningsIndex mAdapterRecommend;
    private RecyclerView mRecycler;// 数据列表
    /**
     * Null until the first changeLayoutVisible call, so that first call always applies the layout;
     * afterwards it holds the last state shown.
     */
    private Boolean isLogin;// 是否登录
    /**
     * Page name passed to the analytics page start and end calls in onResume and onPause.
     */
    private final String pageName = "收益首页";

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_earnings;
    }

    @Override
    protected void init() {
        initView(inflate);
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
        // The analytics page start is recorded even while hidden; only the layout refresh is
        // skipped here, and onHiddenChanged does it once the fragment is shown.
        if (isHidden())
            return;
        changeLayoutVisible(Tools.isLogin());
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            return;
        changeLayoutVisible(Tools.isLogin());
    }

    /**
     * Returns early when the state matches the cached one: a resume while still logged in (cached
     * true, passed true) returns at once with no new request. A change, such as true to false
     * after a logout, flips the three views and calls initData, which loads only when logged in.
     */
    private void changeLayoutVisible(boolean isLogin) {
        if (this.isLogin != null && this.isLogin == isLogin)
            return;
        this.isLogin = isLogin;
        layoutLogout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mRecycler.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout while logged out.
        btnRight.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
        initData();
    }

    private void initData() {
        // No request is made while logged out, so callers can call this after any layout change
        // without checking first.
        if (!isLogin)
            return;

        ToolsHttp.post(context, "https://shop.example/Api/income/index", new HttpCallback<InfoEarnings>() {
            @Override
            public void onErrorNeedLogin(int info_null, String message) {
                // When the server rejects the session, the local login is cleared and the
                // logged-out panel is shown; the cached state becomes false, so the initData call
                // inside changeLayoutVisible returns at once.
                Tools.Logout();
                changeLayoutVisible(false);
            }

            @Override
            public void onSuccess(int code, String info, InfoEarnings data) {
                mAdapterRecommend.setData(data);
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                super.onError(code, message, e);
                // The error button is the retry path. Clicking it hides itself and loads again.
                btnError.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView(View inflate) {

        btnRight = inflate.findViewById(R.id.wannoo_earnings_btn_right);
        btnRight.setOnClickListener(this);
        btnError = inflate.findViewById(R.id.wannoo_earnings_btn_error);
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnError.setVisibility(View.GONE);
                // When logged out, the retry checks the login again instead, which loads data only
                // if the user has logged in since.
                if (isLogin)
                    initData();
                else
                    changeLayoutVisible(Tools.isLogin());
            }
        });

        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_earnings_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLogin)
                    initData();
                else
                    changeLayoutVisible(Tools.isLogin());
                // A manual refresh is a new attempt, so any error button left from a failed load
                // is cleared.
                if (btnError.getVisibility() == View.VISIBLE)
                    btnError.setVisibility(View.GONE);
                // The spinner stops right away, before the request answers; a failure shows
                // through the error button instead.
                mSwipe.setRefreshing(false);
            }
        });

        layoutLogout = inflate.findViewById(R.id.wannoo_earnings_logout);
        inflate.findViewById(R.id.wannoo_earnings_logout_btn).setOnClickListener(this);

        mRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_earnings_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapterRecommend = new AdapterEarningsIndex(new AdapterEarningsIndex.OnEarningsClickListener() {
            @Override
            public void onWebClick(View view, String route) {
                String url = WebRoute.getRouteIdentify(route);
                KLog.e("url"+url);
                // Routes whose resolved identifier contains flmpage go through the phone-state
                // permission check first; every other route opens through the generic URL skip
                // with the raw route, not the resolved identifier.
                if (url.contains("flmpage")) {
                    initCheckFlmData(url,route);
                } else {
                    ToolsSkip.toActivityByUrl(context, route);
                }
            }

            @Override
            public void onViewClick(View view) {
                // Views inside the list, such as the money text and the deposit button, use the
                // fragment's onClick, so their ids are handled in one place.
                EarningsFragment.this.onClick(view);
            }

            @Override
            public void onRecommendClick(View view, int position, InfoEarningsIndexRecommend data) {
                ToolsSkip.toActivityByUrl(context, data.getLink_url());
            }
        });
        mRecycler.setAdapter(mAdapterRecommend);
    }

    private void initCheckFlmData(String url,String route) {
        // Without the permission this only asks for it and returns. onRequestPermissionsResult
        // handles only a denial, so after a grant the user must tap again.
        if (!isGetPermission())
            return;

       // Only the exact identifier flmpage1 opens the activity by class name; other identifiers
       // that merely contain flmpage are passed on by route.
       if (TextUtils.equals("flmpage1",url)){//  来自放利蜜app的跳转页面参数
            Intent intent = new Intent();
          intent.setClassName(getContext(), "com.velnemex.fulinm.FlmPosIndexActivity");
           startActivity(intent);
       }else {
           ToolsSkip.toActivityByUrl(getActivity(),route);
       }
    }
  // 授权认证
    private void appAuth() {
        PaySDK.net(SdkAppAuth.class)
          .appkey(getResources().getString(R.string.flm_app_key))
          .excute(getContext(), new IExcuteListener() {
              @Override
              public void onNext(TAG tag, Key key) {
                  ShowUtils.showToast("授权认证结果:::成功");
                  Intent intent = new Intent();
                  intent.setClassName(getContext(), "com.velnemex.fulinm.FlmPosIndexActivity");
                  startActivity(intent);
              }
          });
    }


    @Override
    public void onClick(View view) {
        // Ids other than these four are ignored.
        int id = view.getId();
        if (id == R.id.wannoo_earnings_btn_right) {
            toIncomeSource();// 收益来源
        } else if (id == R.id.wannoo_earnings_logout_btn) {
            toLogin();
        } else if (id == R.id.wannoo_earnings_money_text) {
            toIncome();// 提现记录
        } else if (id == R.id.wannoo_earnings_btn_deposit) {
            toIncomeWithdraw();// 提现
        }
    }

    /**
     * 收益来源
     */
    private void toIncomeSource() {
        ToolsSkip.toActivity(context, WebIdentifyName.bill.getName());
    }

    /**
     * 登录
     */
    private void toLogin() {
        WannooLoginHelper.toLogin(this);
    }

    /**
     * 提现记录
     */
    private void toIncome() {
        // The trade and withdraw pages share request code 1992, so a successful return from either
        // one reloads the earnings in onActivityResult.
        ToolsSkip.toActivityForResult(this, WebIdentifyName.trade.getName(), 1992);
    }

    /**
     * 提现
     */
    private void toIncomeWithdraw() {
        ToolsSkip.toActivityForResult(this, WebIdentifyName.withdraw.getName(), 1992);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login success is checked first and goes through changeLayoutVisible, which also loads
        // the data; a plain reload would leave the logged-out panel showing.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            changeLayoutVisible(true);
        } else if (1992 == requestCode && SkipResult.isSuccess(resultCode)) {
            initData();
        }
    }

    private boolean isGetPermission() {
        // Before Android 6.0, dangerous permissions are granted at install, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("安装程序需打开手机信息权限");
                // Request code 123 must match the one tested in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE},
                        123);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial is handled; a grant, or an empty result array as when the request is
        // interrupted, does nothing. A denial shows a dialog that opens the app's permission
        // settings.
        if (123 == requestCode && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToolsDialog.showSureDialogCancelableTrue(context, "您未打开手机信息权限。\n" +
                    "是否跳转应用权限设置界面进行修改？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToolsPermissionManagement.toSetting(context);
                }
            });
        }
    }

}
