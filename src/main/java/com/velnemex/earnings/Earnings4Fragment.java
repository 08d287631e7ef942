/*
 * Shows a paged earnings list fetched by POST, with pull-to-refresh and scroll-triggered loading
 * of later pages, and routes item, detail and article clicks to web pages, share sheets or a hint
 * dialog. init records the current user phone id, builds the views and adapter, then loads page 1.
 * initView must run before any request because the callbacks write to mAdapter. The page field is
 * shared by refreshData, the scroll listener and initData: page 1 replaces the adapter contents
 * and records userLid, while later pages append articles. onStart, onHiddenChanged and
 * onActivityResult compare the stored userPhoneId with the saved one and reload from page 1 when
 * they differ.
 */
package com.velnemex.earnings;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.message.WannooMessageActivity;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.earnings.adapter.index2.AdapterEarningsIndex4;
import com.velnemex.earnings.adapter.index2.OnEarningsIndex4ItemClickListener;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings2IndexArticleShare;
import com.velnemex.earnings.info.InfoEarnings3IndexTypeDetails;
import com.velnemex.earnings.info.InfoEarnings4Index;

public class Earnings4Fragment extends BaseFragment implements OnEarningsIndex4ItemClickListener {

    /**
     * Name reported to page tracking on resume and pause; both calls use the same string so start
     * and end pair up.
     */
    private final String pageName = "收益首页";
    private Earnings4Fragment thisFragment = this;

    private View layoutLogout;

    private AdapterEarningsIndex4 mAdapter;
    private RecyclerView mRecycler;
    /**
     * Page number sent with the next request; 1 means replace the list, anything higher means
     * append to it.
     */
    private int page = 1;
    /**
     * Taken from the page 1 response and compared against each detail item's mlid in
     * onItemDetailsClick; it stays 0 until the first page loads.
     */
    private int userLid;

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


    /**
     * Phone id of the user this list was loaded for; an empty value is treated as logged out by
     * the share paths.
     */
    private String userPhoneId;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is reloaded while hidden; the user check runs when the fragment becomes visible
        // again.
        if (hidden) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a user who is still absent does not
        // trigger a reload.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            refreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e("userPhoneId" + userPhoneId);
        L.e("userPhoneId" + ToolsUser.getUserPhone());
        // Like onHiddenChanged, this path reloads from page 1 after a user switch.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            refreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_earnings4;
    }

    @Override
    protected void init() {
        // Recorded before the first load so later lifecycle checks compare against the user this
        // data belongs to.
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        refreshData();
    }

    /**
     * 重新请求第一页的数据
     */
    private void refreshData() {
        // Resetting first makes initData take the replace branch and restarts the threshold used
        // by the scroll listener.
        page = 1;
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        // The map carries only the page number.
        map.put("page", page);
        ToolsHttp.post(context, "https://oem.shop.example/Api/specialView/vipcom",map, new HttpCallback<InfoEarnings4Index>() {

            @Override
            public void onErrorNeedLogin(int errorCode, String msg) {
                Tools.Logout();
                userPhoneId = "";
            }

            @Override
            public void onSuccess(int code, String msg, InfoEarnings4Index info) {
                try {
                    // page is read when the response arrives, not when the request was sent, so it
                    // reflects any increment made since.
                    if (1 == page) {

                        mAdapter.setData(info);
                        //记录当前会员的 lid
                        userLid = info.getLid();

                    } else {
                        mAdapter.addData(info.getArticle());
                    }
                } catch (Exception e) {
                    // A null info or missing article list lands here and is only logged, leaving
                    // the adapter as it was.
                    Log.e("wannoo", "数据为空", e);
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                // Switches the list footer to its error state; page is left as is, so a retry
                // through onArticleClick asks for the same page again.
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }
        }, 1 == page);
    }

    /**
     * Shows the logged-out panel or the list depending on whether userPhoneId is empty, and
     * returns that state.
     */
    private boolean isLogout() {
        final boolean isLogout = TextUtils.isEmpty(userPhoneId);
        layoutLogout.setVisibility(isLogout ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(isLogout ? View.GONE : View.VISIBLE);
        return isLogout;
    }

    private void initView() {
        TextView viewMsg = (TextView) findViewById(R.id.tv_msg);
        // The message entry is visible only for the three app builds checked here.
        if (AppName.isXHM() || AppName.isWuJiuBa() || AppName.isBkd()) {
            viewMsg.setVisibility(View.VISIBLE);
        } else {
            viewMsg.setVisibility(View.GONE);
        }
        viewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WannooMessageActivity.class));
            }
        });

        final SwipeRefreshLayout mSwipe =
                initSwipe(inflate, R.id.wannoo_earnings_swipe);
        mSwipe.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData();
                        // The spinner is stopped right away rather than when the response arrives.
                        mSwipe.setRefreshing(false);
                    }
                });

        layoutLogout = inflate.findViewById(R.id.wannoo_earnings_logout);
        inflate.findViewById(R.id.wannoo_earnings_logout_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WannooLoginHelper.toLogin(thisFragment);
                    }
                });


        mRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_earnings_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new AdapterEarningsIndex4(this);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //加载更多
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Example: on page 1 the next load starts once position 12 is the last visible one
                // (1*10 <= 12-2); page becomes 2 and the next trigger needs position 22.
                if (page * 10 <= lastPosition - 2) {
                    // Incrementing before the request keeps repeated scroll events at the same
                    // position from passing the check again.
                    page++;
                    mAdapter.setMoreMode(EnumListMore.LOADING);
                    initData();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    private void toShare(@NonNull InfoEarnings2IndexArticle info) {
        InfoEarnings2IndexArticleShare share = info.getShare();
        // Without a user or share data the login prompt is shown instead of sharing.
        if (TextUtils.isEmpty(userPhoneId) || null == share) {
            WannooLoginHelper.showMustLoginDialog(thisFragment);
            return;
        }

        WannooShareHelper.toShare(context, getShareExtra(share));
    }

    private void toWeb(@NonNull InfoEarnings2IndexArticle info) {
        ExtraWeb extraWeb = new ExtraWeb();
        extraWeb.setUrl(info.getUrl());
        // The web page gets a share payload even when there is none; getShareExtra then marks it
        // with the "-1" URL.
        extraWeb.setShare(getShareExtra(info.getShare()));
        ToolsSkip.toActivityByUrl(context, extraWeb);
    }

    private WannooShareExtra getShareExtra(@Nullable InfoEarnings2IndexArticleShare share) {
        WannooShareExtra shareData = new WannooShareExtra();

        // In this case only the URL is set, to "-1"; title, description and thumbnail are left
        // unset.
        if (TextUtils.isEmpty(userPhoneId) || null == share) {
            shareData.setShareUrl("-1");
        } else {
            shareData.setShareUrl(share.getUrl());
            shareData.setShareTitle(share.getTitle());
            shareData.setShareDesc(share.getDesc());
            shareData.setShareThumbImage(share.getLogo());
        }

        return shareData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads when the user changed or SkipResult reports the returning activity as
        // successful.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId()) || SkipResult.isSuccess(resultCode)) {
            userPhoneId = ToolsUser.getUserPhoneId();
            refreshData();
        }
        // Checked independently of the block above; when both conditions hold, refreshData runs
        // twice.
        if (WannooLoginHelper.isLoginSuccess(resultCode)) {
            refreshData();
        }
    }

    @Override
    public void onItemClick(View view, String url) {
        ToolsSkip.toActivityByUrl(thisFragment, url);
    }

    @Override
    public void onItemDetailsClick(View view, InfoEarnings3IndexTypeDetails item) {
        if (null == item) {
            return;
        }
        // Example: userLid 3 and mlid 2 shows the item's error message; userLid 2 with mlid 2 or
        // higher opens the link with the item's title.
        if (userLid > item.getMlid()) {
            ToolsDialog.showHintDialogCancelableTrue(context, item.getErrMsg(), null);
        } else {
            ToolsSkip.toActivityByUrl(thisFragment, item.getLink_url(), item.getTitle());
        }
    }

    @Override
    public void onArticleClick(View view, int action, InfoEarnings2IndexArticle item, boolean share) {
        // Action -1 repeats the request for the current page instead of opening the article.
        if (-1 == action) {
            initData();
        } else if (share) {
            toShare(item);
        } else {
            toWeb(item);
        }
    }

}
