/*
 * Shows a paged promotion list in a RecyclerView, fetching each page by POST and handing the
 * result to the adapter. The first page replaces the whole model, and later pages only append list
 * rows. The cached login state in isLogin is checked again on resume, on unhide and after a login
 * result; when it has changed, loading restarts from page 1. A scroll listener advances the page
 * counter, and the adapter callbacks send clicks to a web page, sharing, a QR-code screen or the
 * login flow.
 */
package com.velnemex.mine.activity.generalize;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.activity.generalize.qrcode.MineGeneralizeQrcodeFullActivity;
import com.velnemex.mine.adapter.iface.OnMineGeneralizeItemClickListener;
import com.velnemex.mine.info.InfoMineGeneralize;
import com.velnemex.mine.info.InfoMineGeneralizeBanner;
import com.velnemex.mine.info.InfoMineGeneralizeItem;
import com.velnemex.mine.info.InfoMineGeneralizeList;
import com.velnemex.mine.info.InfoMineGeneralizeListShare;

import java.util.List;

/**
 * 我的推广
 */

public class MineGeneralizeFragment extends BaseFragment {

    /**
     * Created in initView and used by the request callbacks in initData, so init must build the
     * view before it loads data.
     */
    private AdapterMineGeneralize mAdapter;
    /**
     * Login state seen at the last load; a reload happens only when Tools.isLogin() no longer
     * matches it.
     */
    private boolean isLogin;

    /**
     * The same name goes to page start and page end, so each visible period is recorded as a pair.
     */
    private final String pageName = "推广赚钱";

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
        // While the fragment is hidden nothing reloads; onHiddenChanged runs the same check once
        // it is shown again.
        if (!isHidden()) {
            if (isLogin != Tools.isLogin()) {
                isLogin = Tools.isLogin();
                refreshData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine_generalize;
    }

    @Override
    protected void init() {
        isLogin = Tools.isLogin();
        initView(inflate);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isLogin != Tools.isLogin()) {
                isLogin = Tools.isLogin();
                refreshData();
            }
        }
    }

    private void refreshData() {
        // Going back to page 1 makes onSuccess replace the data instead of appending to it, and
        // keeps onStart from showing the loading footer.
        page = 1;
        initData();
    }

    /**
     * One-based page counter shared by initData, refreshData and the scroll listener.
     */
    private int page = 1;
    /**
     * Expected rows per page; the scroll threshold is page * PAGE_COUNT, for example 20 once page
     * 2 is requested.
     */
    private final int PAGE_COUNT = 10;

    // 获取数据
    private void initData() {

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", page);

        ToolsHttp.post(context, "https://oem.mall.example/Api/user/promotion", map, new HttpCallback<InfoMineGeneralize>() {
            @Override
            public void onStart(Request<InfoBase<InfoMineGeneralize>, ? extends Request> request) {
                super.onStart(request);
                // Only follow-up pages show the loading footer; the first page is loaded by a
                // refresh.
                if (1 != page) {
                    mAdapter.setMoreMode(EnumListMore.LOADING);
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                // The footer shows an error; clicking it reports id -1, which calls initData again
                // with the same page number.
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String msg, InfoMineGeneralize info) {
                // On page 1 the whole model, including banner, head items and list, replaces the
                // adapter data; later pages add only their list rows.
                if (1 == page) {
                    mAdapter.setData(info);
                } else {
                    List<InfoMineGeneralizeList> list = info.getList();
                    mAdapter.addData(list);
                }
            }

        }, 1 == page);
    }

    private void initView(View view) {

        final SwipeRefreshLayout mSwipe = initSwipe(view, R.id.wannoo_mine_generalize_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // The refresh indicator is cleared at once instead of waiting for the response.
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.wannoo_mine_generalize_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new AdapterMineGeneralize(new OnMineGeneralizeItemClickListener() {
            @Override
            public void onBannerClick(InfoMineGeneralizeBanner info, int position) {
                ExtraWeb extra = new ExtraWeb();
                extra.setUrl(info.getUrl());
                extra.setShare(getShareExtra(info.getShare()));
                ToolsSkip.toActivityByUrl(context, extra);
            }

            @Override
            public void onHeadClick(InfoMineGeneralizeItem info, int position) {
                // Head position 3 always opens the data activity; any other position needs login
                // and share info, and otherwise starts login, whose result returns through
                // onActivityResult.
                if (3 == position) {
                    startActivity(new Intent(context, MineGeneralizeDatabaseActivity.class));
                } else {
                    InfoMineGeneralizeListShare share = info.getShare();
                    if (isLogin && share != null) {
                        Intent intent = new Intent(context, MineGeneralizeQrcodeFullActivity.class);
                        intent.putExtra("wannooData", position);
                        startActivity(intent);
                    } else {
                        WannooLoginHelper.toLogin(MineGeneralizeFragment.this);
                    }
                }
            }

            @Override
            public void click(View v, int id, InfoMineGeneralizeList info) {
                // The adapter encodes the action in id: -1 retries the failed load, -2 shares the
                // row, and any other value opens the row's page.
                if (-1 == id) {// 加载失败
                    initData();
                } else if (-2 == id) {// 分享
                    toShare(info);
                } else {// 跳转网页
                    toWeb(info);
                }
            }

            // 分享
            private void toShare(InfoMineGeneralizeList info) {
                InfoMineGeneralizeListShare share = info.getShare();
                if (isLogin && share != null) {
                    WannooShareHelper.toShare(context, getShareExtra(share));
                } else {
                    // Unlike a head click, this shows a must-login dialog instead of starting
                    // login directly.
                    WannooLoginHelper.showMustLoginDialog(MineGeneralizeFragment.this);
                }
            }

            // 跳转网页
            private void toWeb(InfoMineGeneralizeList info) {
                ExtraWeb extra = new ExtraWeb();
                extra.setUrl(info.getUrl());
                extra.setShare(getShareExtra(info.getShare()));
                ToolsSkip.toActivityByUrl(context, extra);
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with page 1 and PAGE_COUNT 10, scrolling until position 10 is the last
                // visible one sets page to 2 and requests it.
                if (lastVisibleItem >= page * PAGE_COUNT) {
                    page ++;
                    initData();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * When logged out or when share is null, only the share url is set, to "-1", and the other
     * share fields stay unset.
     */
    private WannooShareExtra getShareExtra(InfoMineGeneralizeListShare share) {
        WannooShareExtra extra = new WannooShareExtra();
        if (isLogin && share != null) {
            extra.setShareUrl(share.getUrl());// 分享跳转地址
            extra.setShareTitle(share.getTitle());// 分享标题
            extra.setShareDesc(share.getDesc());// 分享详情
            extra.setShareThumbImage(share.getLogo());// 分享图标(显示的图标）
        } else {
            extra.setShareUrl("-1");
        }
        return extra;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            // isLogin is set here before the reload, so the next onResume comparison finds the
            // states equal and does not load again.
            isLogin = true;
            refreshData();
        }
    }

}
