/*
 * Shows the personal-center page as a two-column grid loaded by a POST request, with an endpoint
 * chosen by app flavor. The page also gates each button by comparing the user level from the
 * response with the button's own level. The cached userPhoneId is checked against the stored id on
 * show, on onStart and on activity results, and any change reloads the data. A button whose route
 * contains flmpage first needs READ_PHONE_STATE. After that, flmpage1 opens a native activity by
 * class name, and the other routes go through the URL router. init must build the adapter before
 * initData, because the response callback fills it.
 */
package com.velnemex.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.socks.library.KLog;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.base.user.web.WebRoute;
import com.velnemex.mine.adapter.index2.AdapterMineIndex3;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.adapter.index2.OnMineIndex2ItemClickListener;
import com.velnemex.mine.info.InfoMineIndex2;
import com.velnemex.mine.info.InfoMineIndex2Btn;
import com.velnemex.mine.listener.IExcuteListener;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.SdkAppAuth;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;

/**
 * 我的
 */
public class Mine3Fragment extends BaseFragment {

    /**
     * Same name is passed to the page-start and page-end analytics calls so the two events pair
     * up.
     */
    private final String pageName = "个人中心";

    /**
     * Lets the anonymous listeners pass the fragment itself to the login and navigation helpers.
     */
    private Mine3Fragment thisFragment = this;

    private AdapterMineIndex3 mAdapter;

    /**
     * User level from the last response, 0 when that response was null; compared with each
     * button's mlid on click.
     */
    private int userLid;

    /**
     * Starts empty (signed out) until init reads the stored id.
     */
    private String userPhoneId = "";

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page-end call in onPause, so the analytics span covers only the resumed
        // time.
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
        // Only a change of stored id, such as a login made elsewhere, causes a reload when the
        // fragment is shown again.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.wannoo_fragment_mine3;
    }

    @Override
    protected void init() {
        // Cache the id first so the checks in onStart and onHiddenChanged compare against the user
        // this data is for.
        userPhoneId = ToolsUser.getUserPhoneId();
        L.e("onStart_init" + userPhoneId);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same id check as onHiddenChanged, but here it runs when the host comes back to the
        // foreground rather than on show or hide.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    private void initData() {

        String url;

        // Endpoint depends on the app flavor from AppName.isHaitun(); both responses are parsed
        // into the same InfoMineIndex2 type.
        if (AppName.isHaitun()) {
            url = "https://oem.mall.example/Api/specialView/ucnthtyg";
        } else {
            url = "https://oem.mall.example/Api/specialView/uctcom";
        }

        ToolsHttp.post(context, url, new HttpCallback<InfoMineIndex2>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineIndex2 index) {

                // A null response counts as signed out; the empty id makes the next condition stop
                // early, so getTop() is never called on null.
                if (index == null) userPhoneId = "";

                // An id is cached but the server shows the placeholder nickname 未登录 (not logged
                // in): re-read the id from storage.
                if (!TextUtils.isEmpty(userPhoneId)
                        && TextUtils.equals("未登录", index.getTop().getNickname()))
                    userPhoneId = ToolsUser.getUserPhoneId();

                // Level is reset to 0 on a null response, so stale gating from an earlier user
                // does not remain.
                userLid = index == null ? 0 : index.getLid();

                mAdapter.setData(index);
            }
        });
    }

    private void initView() {
        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_mine_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // Hides the spinner right after sending the request; the callback does not touch
                // it.
                mSwipe.setRefreshing(false);
            }
        });
        mAdapter = new AdapterMineIndex3(new OnMineIndex2ItemClickListener() {
            @Override
            public void onItemClick(View view, EnumMineIndex2ItemMode mode, InfoMineIndex2Btn btn) {
                if (mode == EnumMineIndex2ItemMode.USER) {
                    toUserDetails();
                } else if (btn != null) {
                    // Level gate: with userLid 3 and a button mlid of 2 the button's error message
                    // is shown in a dialog; with userLid 0, any mlid of 0 or more passes.
                    if (userLid > btn.getMlid()) {
                        ToolsDialog.showHintDialogCancelableTrue(context, btn.getErrMsg(), null);
                    } else {
                        KLog.e("url" + btn.getLink_url());
                        //从url中截取需要跳转的页面
                        String routeIdentify = WebRoute.getRouteIdentify(btn.getLink_url());
                        KLog.e("url" + routeIdentify);
                        //特殊判断需要跳转到扶邻马功能：
                        if (routeIdentify.contains("flmpage")){
                            // Only routes whose identify contains flmpage go through the
                            // permission check; the full link is passed along for the non-native
                            // case.
                            initCheckFlmData(routeIdentify,btn.getLink_url());
                        }else {
                            // All other allowed buttons open their link through the generic URL
                            // router.
                            ToolsSkip.toActivityByUrl(thisFragment, btn.getLink_url());
                        }
                    }
                }
            }
        });

        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Grid positions take one of the two spans, so two sit in a row; any other
                // position spans the full row.
                return mAdapter.isGrid(position) ? 1 : manager.getSpanCount();
            }
        });

        RecyclerView view = inflate.findViewById(R.id.wannoo_mine_recycler);
        view.setLayoutManager(manager);
        view.setAdapter(mAdapter);
    }

    //需要特殊判断是否需要进行授权认证之后才能访问的产品，进行判断访问
    private void initCheckFlmData(String routeIdentify, String url) {
        // Without the permission a request is started and this tap ends here; nothing reopens the
        // target after the user answers, so the user must tap again.
        if (!isGetPermission())return;
        // Exactly flmpage1 opens the native activity by its class-name string; any other flmpage
        // route, e.g. flmpage2, goes through the URL router.
        if (TextUtils.equals("flmpage1",routeIdentify)){
            Intent intent = new Intent();
            intent.setClassName(getContext(), "com.velnemex.fulinm.FlmPosIndexActivity");
            startActivity(intent);
        }else {//跳转h5界面
            ToolsSkip.toActivityByUrl(thisFragment, url);
        }
    }

    private void appAuth() {
        PaySDK.net(SdkAppAuth.class)
                .appkey(getResources().getString(R.string.flm_app_key))
                .excute(getContext(), new IExcuteListener() {
                    @Override
                    public void onNext(TAG tag, Key data) {
                        ShowUtils.showToast("授权认证结果:::" + "成功");
                        Intent intent = new Intent();
                        intent.setClassName(getContext(), "com.velnemex.fulinm.FlmPosIndexActivity");
                        startActivity(intent);
                    }
                });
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
        // Empty id means signed out, so go to login; otherwise open the person page with request
        // code 299, handled in onActivityResult.
        if (TextUtils.isEmpty(userPhoneId)) {
            WannooLoginHelper.toLogin(thisFragment);
        } else ToolsSkip.toActivityForResult(thisFragment, WebIdentifyName.person.getName()
                , 299);
    }

    /**************************************************************************************************/
    /**************************************************************************************************/
    /***************************************    处理跳转回来    **********************************************/
    /**************************************************************************************************/
    /**************************************************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked; a changed stored id updates the cache and reloads,
        // otherwise a success result alone reloads.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {

            userPhoneId = ToolsUser.getUserPhoneId();

            initData();

        } else if (SkipResult.isSuccess(resultCode)) {

            initData();
        }
    }


    /**
     * 检查权限是否申请
     */
    private boolean isGetPermission() {
        // Runtime permissions exist only from API 23; on older versions this always returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上需要权限申请
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("安装程序需打开手机信息权限");
                //没有授权时，开启系统功能授权界面
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
                // False tells initCheckFlmData to stop without navigating.
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 123 is the code used in isGetPermission; only an explicit denial in the first result
        // opens the dialog, and an empty result array does nothing.
        if (123 == requestCode){//安装程序的权限
            if (grantResults.length>0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                //没有打开手机信息权限，提示用户需要前往设置手动打开权限
                ToolsDialog.showSureDialogCancelableTrue(context, "您未打开手机信息权限。\n是否跳转应用权限设置界面进行修改？"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Confirming sends the user to the system settings screen, where
                                // the permission can be turned on by hand.
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }
        }
    }
}
