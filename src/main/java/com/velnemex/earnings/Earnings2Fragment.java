/*
 * Shows the earnings home page as one list filled by a single POST request. init records the
 * current user's phone id, binds the views and loads data. onHiddenChanged and onActivityResult
 * reload only when that stored id no longer matches ToolsUser's, so a login or account switch
 * refreshes the page. Every load first passes through isLogout, which shows either the logged-out
 * panel or the list based on the stored id. Adapter clicks open a URL, start a share, or open a
 * web page carrying share data.
 */
package com.velnemex.earnings;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.earnings.adapter.index2.AdapterEarningsIndex2;
import com.velnemex.earnings.adapter.index2.OnEarningsIndex2ItemClickListener;
import com.velnemex.earnings.info.InfoEarnings2Index;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings2IndexArticleShare;

public class Earnings2Fragment extends BaseFragment {

    /**
     * Lets the anonymous listeners below pass the fragment itself, since this inside them refers
     * to the listener object.
     */
    private Earnings2Fragment thisFragment = this;

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_earnings2;
    }

    @Override
    protected void init() {
        // Must be read before initData, because isLogout decides from this field alone whether any
        // request is sent.
        userPhoneId = ToolsUser.getUserPhoneId();
        // Views are bound first because initData reads btnError, layoutLogout and mRecycler.
        initView(inflate);
        initData();
    }

    /**
     * The same name goes to onPageStart and onPageEnd so the two analytics calls pair up.
     */
    private final String pageName = "收益首页";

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

    /* 验证手机号改变标记 */
    private String userPhoneId;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is reloaded while the fragment is hidden; when it is shown again, a reload
        // happens only if the id changed, e.g. from "" to the id of a fresh login.
        if (hidden) return;
        if (TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) return;
        userPhoneId = ToolsUser.getUserPhoneId();

        initData();

    }

    private void initData() {
        // When logged out, isLogout has already shown the login panel and hidden the list, so no
        // request is made.
        if (isLogout()) return;

        if (btnError.getVisibility() == View.VISIBLE) {
            btnError.setVisibility(View.GONE);
        }

        ToolsHttp.post(
                context,
                "http://api.shop.example/Api/specialView/vipsection",
                new HttpCallback<InfoEarnings2Index>() {

                    @Override
                    public void onErrorNeedLogin(int code, String msg) {
                        // The server rejected the session: the login state and stored id are
                        // cleared so isLogout switches to the logged-out panel, and a later login
                        // then differs from "" and triggers a reload.
                        Tools.Logout();
                        userPhoneId = "";
                        isLogout();
                    }

                    @Override
                    public void onSuccess(int code, String msg, InfoEarnings2Index info) {
                        btnError.setVisibility(View.GONE);
                        // The adapter receives the whole response; here a null info is passed
                        // through unchecked.
                        mAdapter.setData(info);
                    }

                    @Override
                    public void onError(int code, String msg, Throwable throwable) {
                        super.onError(code, msg, throwable);
                        // The visible error button calls initData again when tapped.
                        btnError.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    private View layoutLogout;
    private RecyclerView mRecycler;
    private View btnError;

    private boolean isLogout() {
        // Both null and "" count as logged out, since TextUtils.isEmpty treats them alike.
        boolean isLogout = TextUtils.isEmpty(userPhoneId);
        layoutLogout.setVisibility(isLogout ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(!isLogout ? View.VISIBLE : View.GONE);
        return isLogout;
    }

    private AdapterEarningsIndex2 mAdapter;

    private void initView(View view) {
        btnError = view.findViewById(R.id.wannoo_earnings_btn_error);
        btnError.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                }
        );

        final SwipeRefreshLayout mSwipe = initSwipe(view, R.id.wannoo_earnings_swipe);
        mSwipe.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                        // The spinner is stopped as soon as initData returns, not from the request
                        // callbacks.
                        mSwipe.setRefreshing(false);
                    }
                }
        );

        layoutLogout = view.findViewById(R.id.wannoo_earnings_logout);
        view.findViewById(R.id.wannoo_earnings_logout_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WannooLoginHelper.toLogin(thisFragment);
                    }
                }
        );

        mRecycler = (RecyclerView) view.findViewById(R.id.wannoo_earnings_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new AdapterEarningsIndex2(
                new OnEarningsIndex2ItemClickListener() {
                    @Override
                    public void onItemClick(View view, String url) {
                        ToolsSkip.toActivityByUrl(thisFragment, url);
                    }

                    @Override
                    public void onArticleClick(View view, int position, InfoEarnings2IndexArticle info, boolean isShare) {
                        // isShare chooses between sharing the article and opening it as a web
                        // page.
                        if (isShare) {
                            toShare(info);
                            return;
                        }
                        toWeb(info);
                    }
                }
        );
        mRecycler.setAdapter(mAdapter);
    }

    private void toShare(InfoEarnings2IndexArticle info) {
        final InfoEarnings2IndexArticleShare share = info.getShare();
        // A missing share block is handled like being logged out and shows the must-login dialog
        // instead of sharing.
        if (TextUtils.isEmpty(userPhoneId) || share == null) {
            WannooLoginHelper.showMustLoginDialog(thisFragment);
            return;
        }
        WannooShareHelper.toShare(
                context,
                getShareExtra(share)
        );
    }

    private void toWeb(InfoEarnings2IndexArticle info) {
        ExtraWeb extra = new ExtraWeb();
        extra.setUrl(info.getUrl());
        // The web page always gets a share extra; when logged out or when the article has no share
        // block, it carries the "-1" URL placeholder from getShareExtra.
        extra.setShare(getShareExtra(info.getShare()));
        ToolsSkip.toActivityByUrl(context, extra);
    }

    private WannooShareExtra getShareExtra(InfoEarnings2IndexArticleShare share) {
        WannooShareExtra extra = new WannooShareExtra();
        // In this branch only the URL is set, to "-1"; the title, description and thumbnail are
        // left unset.
        if (TextUtils.isEmpty(userPhoneId) || share == null) {
            extra.setShareUrl("-1");
        } else {
            extra.setShareUrl(share.getUrl());
            extra.setShareTitle(share.getTitle());
            extra.setShareDesc(share.getDesc());
            extra.setShareThumbImage(share.getLogo());
        }
        return extra;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity triggers a reload only if the phone id changed, such as after a
        // successful login started from the logged-out panel.
        if (TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) return;
        userPhoneId = ToolsUser.getUserPhoneId();

        initData();
    }
}
