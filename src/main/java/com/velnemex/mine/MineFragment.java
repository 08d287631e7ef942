/*
 * Shows the personal centre screen as a pull-to-refresh list whose items come from a server index
 * request, followed by a second request that fills in the user's verification state. init sets up
 * the list adapter before the first load because every response writes into it. The cached
 * userPhoneId decides whether a reload is needed when the fragment is shown again, and whether a
 * tap on the user entry opens login or the profile page. Results from login and from other started
 * screens trigger either a full reload or just the user refresh.
 */
package com.velnemex.mine;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.adapter.index.AdapterMineIndex;
import com.velnemex.mine.info.InfoMineApprove;
import com.velnemex.mine.info.InfoMineIndexNew;
import com.velnemex.mine.info.InfoMineIndexUser;

import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    /**
     * Passed to both ToolsUmeng page calls, so the start and end events always carry the same
     * name.
     */
    private final String pageName = "个人中心";

    private MineFragment thisFragment = this;

    private AdapterMineIndex mAdapter;

    /**
     * Holds the phone id last seen for this screen; an empty value is treated as logged out by
     * getApproveInfo and toUserDetails.
     */
    private String userPhoneId;

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) return;/*false显示*/
        // Reloads only when the stored id changed while hidden, e.g. cached "" and now a logged-in
        // id, or a switch between accounts; a plain re-show makes no request.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine;
    }

    @Override
    protected void init() {
        // initView must run before initData, since the response callbacks write into mAdapter,
        // which initView creates.
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        initData();
    }

    private void initData() {
        // The user part is requested only after the index data has been set, so both requests run
        // in sequence on every load.
        ToolsHttp.post(context, "https://oem.mall.example/Api/template/user_index", new HttpCallback<InfoMineIndexNew>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineIndexNew index) {
                mAdapter.setItemData(index);
                getApproveInfo();
            }
        });
    }

    private void getApproveInfo() {
        // The id is re-read here so that refreshes from pull-down or returned results see the
        // current login.
        userPhoneId = ToolsUser.getUserPhoneId();
        if (TextUtils.isEmpty(userPhoneId)) {
            // Without a logged-in id the adapter gets a null user and no request is sent.
            mAdapter.setDataUser(null);
        } else {
            ToolsHttp.post(context, "https://oem.mall.example/Api/user/refresh_user", new HttpCallback<InfoMineApprove>() {
                @Override
                public void onErrorNeedLogin(int code, String msg) {
                    // When the server says login is needed, the local login is cleared and the
                    // cached id is emptied, so a later user tap goes to the login screen.
                    Tools.Logout();
                    userPhoneId = "";
                    mAdapter.setDataUser(null);
                }

                @Override
                public void onSuccess(int code, String msg, InfoMineApprove approve) {

                    // Combines the server's verification flag with the avatar, nickname and level
                    // from the locally stored login info.
                    InfoMineIndexUser user = new InfoMineIndexUser();
                    boolean auth_status = approve.isAuth_status();
                    user.setState(auth_status);

                    InfoLogin loginInfo = ToolsUser.getLoginInfo();
                    user.setImage(loginInfo.getPhone_headimgurl());
                    user.setName(loginInfo.getPhone_nickname());
                    user.setGrade(loginInfo.getPhone_level());

                    InfoUserAuth userAuth = ToolsUser.getUserAuth();
                    // Stored auth data is written only when the overall flag differs from the
                    // saved one; the certificate, face and image flags are updated only in that
                    // case.
                    if (auth_status != userAuth.isAuthStatus()) {//更新认证信息
                        userAuth.setAuthStatus(auth_status);
                        userAuth.setAuthStatusCert(approve.isCert_status());
                        userAuth.setAuthStatusFace(approve.isFace_status());
                        userAuth.setAuthStatusImage(approve.isImg_status());
                        ToolsUser.saveUserAuth(userAuth);
                    }

                    mAdapter.setDataUser(user);
                }
            });
        }
    }

    private void initView() {
        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_mine_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The refresh indicator is turned off right after the requests are sent, without
                // waiting for their responses.
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView view = inflate.findViewById(R.id.wannoo_mine_recycler);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(mAdapter = new AdapterMineIndex(new OnItemListener<String>() {
            @Override
            public void click(View view, int position, String item) {

                // Position -1 stands for the user entry, 3 launches the other app, and any other
                // position treats the item string as a URL to open.
                if (-1 == position) {

                    toUserDetails();

                } else if (3 == position) {
                    openApp("com.ysht");

                } else {
                    ToolsSkip.toActivityByUrl(thisFragment, item);
                }
            }
        }));
    }

    /**************************************************************************************************/
    /**************************************************************************************************/
    /***************************************    点击事件    **********************************************/
    /**************************************************************************************************/
    /**************************************************************************************************/

    /**
     * 用户点击：去登陆或者跳详情
     */
    private void toUserDetails() {
        // An empty id sends the user to login; otherwise the person web page opens with request
        // code 299, and its result lands in onActivityResult.
        if (TextUtils.isEmpty(userPhoneId)) {
            WannooLoginHelper.toLogin(thisFragment);
        } else ToolsSkip.toActivityForResult(thisFragment, WebIdentifyName.person.getName()
                , 299);
    }

    private void openApp(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // leads to the toast below.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
                    packageName, 0);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageInfo.packageName);

            // resInfo is null when the package has no launcher activity.
            List<ResolveInfo> resInfos = getActivity().getPackageManager()
                    .queryIntentActivities(intent, 0);
            // Takes the first launcher activity found; if there is none, nothing is started and no
            // message is shown.
            ResolveInfo resInfo = resInfos.isEmpty() ? null : resInfos.get(0);

            if (resInfo != null) {
                String packageNames = resInfo.activityInfo.packageName;
                String className = resInfo.activityInfo.name;
                // Builds an explicit intent for that activity, with FLAG_ACTIVITY_NEW_TASK, so the
                // app starts in its own task.
                Intent ysht = new Intent(Intent.ACTION_MAIN);
                ysht.addCategory(Intent.CATEGORY_LAUNCHER);
                ysht.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName(packageNames, className);
                ysht.setComponent(cn);
                startActivity(ysht);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ToolsToast.showToast("请确认您已安装云商惠！");
        }
    }

    /**************************************************************************************************/
    /**************************************************************************************************/
    /***************************************    处理跳转回来    **********************************************/
    /**************************************************************************************************/
    /**************************************************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login or a success result from a skipped-to screen reloads everything; any
        // other result only refreshes the user part.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        } else if (SkipResult.isSuccess(resultCode)) {
            initData();
        } else {
            getApproveInfo();
        }
    }
}
