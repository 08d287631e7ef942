/*
 * Shows the earnings home page with two possible lists, a normal one and an upgrade one. The page
 * flag in the POST response decides which list is visible and which adapter gets the data. The
 * login-change checks match Earnings2Fragment: the stored phone id is compared with ToolsUser's
 * when the fragment is shown again or an activity returns. onActivityResult also reloads when the
 * returning activity reports success. The fragment serves as the click listener for both adapters.
 * It can open URLs, share or open articles, or start the grade activity for an upgrade.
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
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.earnings.adapter.index2.AdapterEarningsIndex3;
import com.velnemex.earnings.adapter.index2.AdapterEarningsIndex3Upgrade;
import com.velnemex.earnings.adapter.index2.OnEarningsIndex3ItemClickListener;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings2IndexArticleShare;
import com.velnemex.earnings.info.InfoEarnings3Index;

public class Earnings3Fragment extends BaseFragment
        implements OnEarningsIndex3ItemClickListener {

    /**
     * Gives anonymous listeners a reference to the fragment, since this inside them is the
     * listener.
     */
    private Earnings3Fragment thisFragment = this;

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_earnings3;
    }

    @Override
    protected void init() {
        // Captured before initData so isLogout can decide whether to request anything.
        userPhoneId = ToolsUser.getUserPhoneId();
        initView(inflate);
        initData();
    }

    /**
     * Uses the same analytics page name as Earnings2Fragment, so both report as one page.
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
        if (hidden) return;
        // A reload happens only when the fragment becomes visible and the stored phone id differs
        // from the current one.
        if (TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) return;
        userPhoneId = ToolsUser.getUserPhoneId();

        initData();

    }

    private void initData() {
        // Logged out means isLogout has shown the login panel and hidden both lists, so no request
        // is sent.
        if (isLogout()) return;

        if (btnError.getVisibility() == View.VISIBLE) {
            btnError.setVisibility(View.GONE);
        }

        ToolsHttp.post(
                context,
                "http://api.shop.example/Api/specialView/vip679",
                new HttpCallback<InfoEarnings3Index>() {

                    @Override
                    public void onErrorNeedLogin(int code, String msg) {
                        // Clearing the stored id makes isLogout show the logged-out panel, and a
                        // later login will differ from "" and trigger a reload.
                        Tools.Logout();
                        userPhoneId = "";
                        isLogout();
                    }

                    @Override
                    public void onSuccess(int code, String msg, InfoEarnings3Index info) {
                        // A null body is handled as a failure here, showing the retry button and
                        // leaving both lists as they were.
                        if (info == null) {
                            btnError.setVisibility(View.VISIBLE);
                            return;
                        }
                        btnError.setVisibility(View.GONE);

                        // true shows the normal list, false the upgrade list
                        boolean b = info.getPage();
                        // Exactly one list is visible after a successful load, and only that
                        // list's adapter receives the data, so the hidden adapter keeps whatever
                        // it held before.
                        mRecyclerUpgrade.setVisibility(b ? View.GONE : View.VISIBLE);
                        mRecycler.setVisibility(b ? View.VISIBLE : View.GONE);
                        if (b) {
                            mAdapter.setData(info);
                        } else {
                            mAdapterUpgrade.setData(info);
                        }

                    }

                    @Override
                    public void onError(int code, String msg, Throwable throwable) {
                        super.onError(code, msg, throwable);
                        // The retry button calls initData again when tapped.
                        btnError.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    private View layoutLogout;
    private RecyclerView mRecyclerUpgrade;
    private RecyclerView mRecycler;
    private View btnError;

    private boolean isLogout() {
        // null and "" both count as logged out.
        boolean isLogout = TextUtils.isEmpty(userPhoneId);
        layoutLogout.setVisibility(isLogout ? View.VISIBLE : View.GONE);
        // When logged in, neither list is touched here; onSuccess alone decides which of the two
        // becomes visible.
        if (isLogout) {
            mRecyclerUpgrade.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
        }
        return isLogout;
    }

    private AdapterEarningsIndex3Upgrade mAdapterUpgrade;
    private AdapterEarningsIndex3 mAdapter;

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
                        // The refresh indicator is cleared as soon as initData returns, not when
                        // the response arrives.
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

        mRecyclerUpgrade = (RecyclerView) view.findViewById(R.id.wannoo_earnings_recycler_upgrade);
        mRecyclerUpgrade.setLayoutManager(new LinearLayoutManager(context));
        // Both adapters report clicks to this fragment through the listener interface it
        // implements.
        mAdapterUpgrade = new AdapterEarningsIndex3Upgrade(this);
        mRecyclerUpgrade.setAdapter(mAdapterUpgrade);

        mRecycler = (RecyclerView) view.findViewById(R.id.wannoo_earnings_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterEarningsIndex3(this);
        mRecycler.setAdapter(mAdapter);
    }

    private void toShare(InfoEarnings2IndexArticle info) {
        final InfoEarnings2IndexArticleShare share = info.getShare();
        // A missing share block is treated like being logged out and shows the must-login dialog.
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
        // The web page always receives share data, falling back to the "-1" placeholder when
        // logged out or when the article has no share block.
        extra.setShare(getShareExtra(info.getShare()));
        ToolsSkip.toActivityByUrl(context, extra);
    }

    private WannooShareExtra getShareExtra(InfoEarnings2IndexArticleShare share) {
        WannooShareExtra extra = new WannooShareExtra();
        // In the placeholder case only the URL is set, to "-1"; title, description and thumbnail
        // stay unset.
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

        // Reloads when the phone id changed, or when SkipResult reports success for the returning
        // activity, e.g. back from the grade screen opened with request code 299; the request code
        // itself is not checked.
        if (TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId()) && !SkipResult.isSuccess(resultCode)) return;
        userPhoneId = ToolsUser.getUserPhoneId();
        initData();
    }

    @Override
    public void onUpgradeClick(View view, String des) {
        Intent intent = new Intent();
        // The target is named by a class-name string under the application id, so renaming or
        // moving that activity breaks this call only at run time.
        intent.setClassName(Tools.getApplicationId(), "com.velnemex.mine.activity.grade.MineGrade3Activity");
        // The upgrade description from the adapter is passed under the "wannooData" extra.
        intent.putExtra("wannooData", des);
        startActivityForResult(intent, 299);
    }

    @Override
    public void onItemClick(View view, String url) {
        ToolsSkip.toActivityByUrl(thisFragment, url);
    }

    @Override
    public void onArticleClick(View view, int position, InfoEarnings2IndexArticle info, boolean isShare) {
        // isShare picks between sharing the article and opening it in a web page.
        if (isShare) {
            toShare(info);
            return;
        }
        toWeb(info);
    }
}
