/*
 * Shows the same paged earnings list as Earnings4Fragment with a different adapter and response
 * type, picks its endpoint by app build, and shows an upgrade panel when a request fails with one
 * specific code. init records the user phone id, builds the views, then loads page 1; refreshData,
 * the scroll listener and the article retry all go through initData with the shared page counter.
 * A success hides the upgrade panel and either replaces the adapter data on page 1 or appends
 * articles. onStart reloads from page 1 when the saved user differs, and onActivityResult also
 * reloads when the returning activity reports success.
 */
package com.velnemex.earnings;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.earnings.adapter.index2.AdapterEarningsIndex4Wdb;
import com.velnemex.earnings.adapter.index2.OnEarningsIndex4ItemClickListener;
import com.velnemex.earnings.info.InfoEarnings2IndexArticle;
import com.velnemex.earnings.info.InfoEarnings2IndexArticleShare;
import com.velnemex.earnings.info.InfoEarnings3IndexTypeDetails;
import com.velnemex.earnings.info.InfoEarnings4IndexWdb;

public class Earnings4FragmentHT extends BaseFragment implements OnEarningsIndex4ItemClickListener {

    private final String pageName = "收益首页";
    private Earnings4FragmentHT thisFragment = this;

    private AdapterEarningsIndex4Wdb mAdapter;
    private RecyclerView mRecycler;
    /**
     * Page sent with the next request; 1 replaces the adapter data, higher values append to it.
     */
    private int page = 1;
    /**
     * Set from the page 1 response and compared with each detail item's mlid; it stays 0 until
     * then.
     */
    private int userLid;
    private ImageView mImgUpVip;
    /**
     * Container shown only after an error with code 405001 and hidden on success or any other
     * error.
     */
    private View mFlUpVipLayout;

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

    private String userPhoneId;

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_earnings4_ht;
    }

    @Override
    protected void init() {

        // Stored before the first load so later user checks compare against the user this data
        // belongs to.
        userPhoneId = ToolsUser.getUserPhoneId();

        initView();

        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A change of user reloads from page 1 here, as in Earnings4Fragment's onStart.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            refreshData();
        }
    }

    private void refreshData() {
        page = 1;

        initData();

    }

    private void initData() {

        String url;
        // JFmall builds use a different endpoint; both are parsed into the same response type.
        if (AppName.isJFmall()) {
            url = "https://oem.shop.example/Api/template/riches";
        } else {
            url = "https://oem.shop.example/Api/specialView/viphtyg";
        }
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", page);
        ToolsHttp.post(context, url, map, new HttpCallback<InfoEarnings4IndexWdb>() {
            @Override
            public void onErrorNeedLogin(int errorCode, String msg) {
                // Clearing userPhoneId makes the next onStart or onActivityResult check see a
                // change after a new login.
                Tools.Logout();
                userPhoneId = "";

                //Jf mall not need login
                if (!AppName.isJFmall()) {
                    ToolsDialog.showHintDialog(context, msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The login screen opens only after the user confirms the dialog.
                            WannooLoginHelper.toLogin(thisFragment);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(int code, String msg, InfoEarnings4IndexWdb info) {
                // Any earlier upgrade prompt is hidden as soon as a response succeeds.
                mFlUpVipLayout.setVisibility(View.GONE);
                try {
                    // page is read at response time, so it reflects increments made after the
                    // request left.
                    if (1 == page) {

                        mAdapter.setData(info);
                        //记录当前会员的 lid
                        userLid = info.getLid();

                    } else {
                        mAdapter.addData(info.getArticle());
                    }
                } catch (Exception e) {
                    // A null info or missing article list is only logged here, leaving the adapter
                    // as it was.
                    Log.e("wannoo", "数据为空", e);
                }

            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                super.onError(code, msg, e);
                // Every error passes null to setData, whether it was page 1 or a later page,
                // before the footer switches to its error state.
                mAdapter.setData(null);
                L.e("onError" + code);
                // Only this code shows the upgrade panel; any other code hides it.
                if (code == 405001) {
                    mFlUpVipLayout.setVisibility(View.VISIBLE);
                } else {
                    mFlUpVipLayout.setVisibility(View.GONE);
                }
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }
        }, 1 == page);
    }

    private void initView() {
        mFlUpVipLayout = inflate.findViewById(R.id.fl_upvip_layout);
        mImgUpVip = (ImageView) inflate.findViewById(R.id.img_up_vip);
        mImgUpVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The upgrade screen is started by class name with request code 100; its return
                // reaches onActivityResult, which reloads if the user changed or SkipResult
                // reports success.
                intent.setClassName(getContext(), "com.velnemex.mine.activity.grade.MineGradeUpgradeActivity");
                intent.putExtra("wannooData", "4");
                startActivityForResult(intent, 100);
            }
        });

        final SwipeRefreshLayout mSwipe =
                initSwipe(inflate, R.id.wannoo_earnings_swipe);
        mSwipe.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData();
                        // The spinner stops right away instead of waiting for the response.
                        mSwipe.setRefreshing(false);
                    }
                });

        mRecycler = (RecyclerView) inflate.findViewById(R.id.wannoo_earnings_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new AdapterEarningsIndex4Wdb(this);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //加载更多
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Example: on page 2 the next load starts once position 22 is the last visible one
                // (2*10 <= 22-2); incrementing page first keeps the same position from firing
                // again.
                if (page * 10 <= lastPosition - 2) {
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
        // Without a user or share data the login prompt replaces sharing.
        if (TextUtils.isEmpty(userPhoneId) || null == share) {
            WannooLoginHelper.showMustLoginDialog(thisFragment);
            return;
        }

        WannooShareHelper.toShare(context, getShareExtra(share));
    }

    private void toWeb(@NonNull InfoEarnings2IndexArticle info) {
        ExtraWeb extraWeb = new ExtraWeb();
        extraWeb.setUrl(info.getUrl());
        // getShareExtra supplies a payload with URL "-1" when there is no user or no share data.
        extraWeb.setShare(getShareExtra(info.getShare()));
        ToolsSkip.toActivityByUrl(context, extraWeb);
    }

    private WannooShareExtra getShareExtra(@Nullable InfoEarnings2IndexArticleShare share) {
        WannooShareExtra shareData = new WannooShareExtra();

        // Only the URL is set in this case; title, description and thumbnail stay unset.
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
        L.e("onActivityResult");
        // Reloads from page 1 when the user changed or SkipResult marks the result as success.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId()) || SkipResult.isSuccess(resultCode)) {
            userPhoneId = ToolsUser.getUserPhoneId();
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
        // Example: userLid 4 and mlid 3 shows the item's error message; an mlid of 4 or higher
        // opens the link with the item's title.
        if (userLid > item.getMlid()) {
            ToolsDialog.showHintDialogCancelableTrue(context, item.getErrMsg(), null);
        } else {
            ToolsSkip.toActivityByUrl(thisFragment, item.getLink_url(), item.getTitle());
        }
    }

    @Override
    public void onArticleClick(View view, int action, InfoEarnings2IndexArticle item, boolean share) {
        // Action -1 requests the current page again without resetting it.
        if (-1 == action) {
            initData();
        } else if (share) {
            toShare(item);
        } else {
            toWeb(item);
        }
    }
}
