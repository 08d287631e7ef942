/*
 * Shows the personal-center page: a two-column RecyclerView grid filled from one POST request,
 * with pull-to-refresh. The cached userPhoneId is compared with the stored one whenever the
 * fragment is shown again or an activity returns. A difference triggers a reload, so the page
 * follows login and logout. init must build the view before initData runs, because the response
 * callback writes into the adapter that initView creates. Taps on the user header lead to login or
 * the profile page, and other taps open the button's link URL.
 */
package com.velnemex.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.adapter.index2.AdapterMineIndex2;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.adapter.index2.OnMineIndex2ItemClickListener;
import com.velnemex.mine.info.InfoMineIndex2;
import com.velnemex.mine.info.InfoMineIndex2Btn;

/**
 * 我的
 */
public class Mine2Fragment extends BaseFragment {

    /**
     * Same name is passed to both the page-start and the page-end analytics calls, so the two
     * events pair up.
     */
    private final String pageName = "个人中心";

    /**
     * Lets the anonymous listeners below pass the fragment itself to the login and navigation
     * helpers.
     */
    private Mine2Fragment thisFragment = this;

    private AdapterMineIndex2 mAdapter;

    /**
     * Phone id of the user the shown data was loaded for; an empty value means signed out.
     */
    private String userPhoneId;

    @Override
    public void onResume() {
        super.onResume();
        // Started here and ended in onPause, so the analytics page span covers only the time the
        // fragment is resumed.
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
        // Reload only when the stored id differs from the cached one, e.g. cached "" and stored
        // non-empty after a login elsewhere; showing the tab again with the same user sends no
        // request.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine2;
    }

    @Override
    protected void init() {
        // Cache the id before the first request so later visibility and result checks compare
        // against this user.
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        initData();
    }

    private void initData() {
        ToolsHttp.post(context, "https://oem.mall.example/Api/specialView/ucenter_youyouquan", new HttpCallback<InfoMineIndex2>() {
            @Override
            public void onSuccess(int code, String msg, InfoMineIndex2 index) {

                // A null response is treated as signed out; the empty id also makes the next
                // condition stop early, so index.getTop() is not reached on null.
                if (index == null) userPhoneId = "";

                // An id is cached but the server shows the placeholder nickname 未登录 (not logged
                // in): re-read the id from storage.
                if (!TextUtils.isEmpty(userPhoneId)
                        && TextUtils.equals("未登录", index.getTop().getNickname()))
                    userPhoneId = ToolsUser.getUserPhoneId();

                // The adapter gets the response as is, including null.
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
                // The spinner is hidden as soon as the request is sent; the response callback does
                // not touch it.
                mSwipe.setRefreshing(false);
            }
        });
        mAdapter = new AdapterMineIndex2(new OnMineIndex2ItemClickListener() {
            @Override
            public void onItemClick(View view, EnumMineIndex2ItemMode mode, InfoMineIndex2Btn btn) {
                // USER mode is the header; every other mode needs a button, and a null btn is
                // ignored.
                if (mode == EnumMineIndex2ItemMode.USER) {
                    toUserDetails();
                } else if (btn != null)
                    ToolsSkip.toActivityByUrl(thisFragment, btn.getLink_url());
            }
        });

        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two spans per row, a grid position takes one span so two sit side by side;
                // any other position takes both and fills the row.
                return mAdapter.isGrid(position) ? 1 : manager.getSpanCount();
            }
        });

        RecyclerView view = inflate.findViewById(R.id.wannoo_mine_recycler);
        view.setLayoutManager(manager);
        view.setAdapter(mAdapter);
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
        // code 299, whose result comes back through onActivityResult.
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

        // The request code is not checked, so any returning activity goes through here; a changed
        // stored id updates the cache and reloads, otherwise a success result alone reloads.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {

            userPhoneId = ToolsUser.getUserPhoneId();

            initData();

        } else if (SkipResult.isSuccess(resultCode)) {

            initData();
        }
    }
}
