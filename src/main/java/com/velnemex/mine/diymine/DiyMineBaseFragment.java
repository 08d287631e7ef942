/*
 * Hosts the user center and asks the server which layout style to show. Depending on the app, it
 * posts to one of two template endpoints and reads the page's module_type. For "1", "2" or "3" it
 * creates and adds the matching child fragment into the container under its own tag; any other
 * value adds nothing. It refetches when the retry text is tapped, when it is unhidden after the
 * stored phone id changed, and after an activity result that either reports success or follows a
 * user change.
 */
package com.velnemex.mine.diymine;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMine;

public class DiyMineBaseFragment extends BaseFragment {

    /**
     * 用户中心展示样式
     */
    private DiyMine1Fragment mDiyMine1Fragment;
    private DiyMine2Fragment mDiyMine2Fragment;
    private DiyMine3Fragment mDiyMine3Fragment;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLnRefresh;
    /**
     * Last seen stored phone id; a mismatch on unhide or activity result triggers a refetch, and a
     * null reply empties it.
     */
    private String userPhoneId;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding never triggers work; only becoming visible runs the user check.
        if (hidden) return;

        //用户切换后刷新数据
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diy_mine_base;
    }

    @Override
    protected void init() {
        userPhoneId = ToolsUser.getUserPhoneId();
        mLnRefresh = (LinearLayout) findViewById(R.id.ln_refresh);
        TextView mTvRefresh = (TextView) findViewById(R.id.tv_refresh);
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Lets the user retry the style request by tapping the refresh text.
               initData();
            }
        });
        initData();
    }

    private void initData() {
        L.e("DiyMineBaseFragment");
        //获取用户展示样式
        String url = AppName.isJFmall() ? "https://api.mall.example/Api/template/ucenter" : "https://api.mall.example/Api/Template/uct_module";
        ToolsHttp.post(getContext(), url, new HttpCallback<InfoMine>() {
            @Override
            public void onSuccess(int code, String message, InfoMine data) {
                // Emptying the id makes the next unhide or activity result differ from storage
                // whenever a user is stored, so a refetch follows.
                if (data == null) {
                    userPhoneId = "";
                    return;
                }
                String module_type = data.getPage().getModule_type();
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (TextUtils.equals("1", module_type)) {
                    L.e("DiyMineBaseFragment");
                    // Each style's child is created only once and kept in its field, so later
                    // replies with the same style reuse it instead of adding another copy.
                    if (mDiyMine1Fragment == null) {
                        mDiyMine1Fragment = new DiyMine1Fragment();
                        ft.add(R.id.rl_fragment_container, mDiyMine1Fragment, "TAG1").commit();
                    } else {
                        ft.show(mDiyMine1Fragment);
                    }
                } else if (TextUtils.equals("2", module_type)) {
                    if (mDiyMine2Fragment == null) {
                        mDiyMine2Fragment = new DiyMine2Fragment();
                        ft.add(R.id.rl_fragment_container, mDiyMine2Fragment, "TAG2").commit();
                    } else {
                        ft.show(mDiyMine2Fragment);
                    }
                } else if (TextUtils.equals("3", module_type)) {
                    if (mDiyMine3Fragment == null) {
                        mDiyMine3Fragment = new DiyMine3Fragment();
                        ft.add(R.id.rl_fragment_container, mDiyMine3Fragment, "TAG3").commit();
                    } else {
                        ft.show(mDiyMine3Fragment);
                    }
                }
            }
        }, false);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("onActivityResult");
        // Refetches either when the stored user changed or when the result code counts as success,
        // so a successful return refreshes even for the same user.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId()) || SkipResult.isSuccess(resultCode)) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }
}
