/*
 * Earnings container that asks the template endpoint which layout to use and shows one of two
 * child fragments in fl_container: vpage 1 picks Earnings4FragmentHT, and any other value picks
 * EarningsRechargeFragment. Each child is created and added once; later loads only show it and
 * hide the other. userPhoneId holds the user id the current content was loaded for, so onStart
 * reloads only after the signed-in user changes.
 */
package com.velnemex.earnings;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.earnings.info.InfoEarnings4Index;

public class EarningsJFFragment extends BaseFragment {
    private EarningsRechargeFragment mEarningsRechargeFragment;
    private Earnings4FragmentHT mEarnings4FragmentHT;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String userPhoneId;
    @Override
    public void onStart() {
        super.onStart();
        L.e("userPhoneId"+userPhoneId);
        L.e("userPhoneId"+ToolsUser.getUserPhone());
        // TextUtils.equals treats two nulls as equal, so an id that stays null triggers no reload.
        // The field is updated before loading, so the next start compares against the new user.
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())){
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earning_jf;
    }

    @Override
    protected void init() {
        userPhoneId = ToolsUser.getUserPhoneId();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is stopped at once rather than when the response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        initData();
    }

    private void initData(){
        // The transaction is begun before the request and committed only inside onSuccess. Each
        // call builds its own, so a failed request commits nothing.
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ToolsHttp.post(getContext(), "https://shop.example/Api/template/riches", new HttpCallback<InfoEarnings4Index>() {
            @Override
            public void onSuccess(int code, String info, InfoEarnings4Index data) {
                // Example: a first vpage of 1 adds HT; a later 0 adds the recharge child and hides
                // HT; a later 1 again only shows HT and hides the recharge child.
                int vpage = data.getVpage();
                L.e("initData"+vpage);
                    if (vpage==1){//新版
                        if (mEarnings4FragmentHT==null){
                            mEarnings4FragmentHT = new Earnings4FragmentHT();
                            // The first add of a child hides the other one if it already exists.
                            if (mEarningsRechargeFragment!=null){
                                ft.hide(mEarningsRechargeFragment);
                            }
                            // commitAllowingStateLoss lets the commit run even if the response
                            // arrives after the host has saved its state; in that case this change
                            // can be lost on restore.
                            ft.add(R.id.fl_container,mEarnings4FragmentHT).commitAllowingStateLoss();
                        }else {
                            ft.show(mEarnings4FragmentHT);
                            if (mEarningsRechargeFragment!=null){
                                ft.hide(mEarningsRechargeFragment);
                            }
                            ft.commitAllowingStateLoss();
                        }
                    }else {//老版
                        if (mEarningsRechargeFragment==null){
                            mEarningsRechargeFragment = new EarningsRechargeFragment();
                            if (mEarnings4FragmentHT!=null){
                                ft.hide(mEarnings4FragmentHT);
                            }
                            ft.add(R.id.fl_container,mEarningsRechargeFragment).commitAllowingStateLoss();
                        }else {
                            ft.show(mEarningsRechargeFragment);
                            if (mEarnings4FragmentHT!=null){
                                ft.hide(mEarnings4FragmentHT);
                            }
                            ft.commitAllowingStateLoss();
                        }
                    }
            }
            @Override
            public void onErrorNeedLogin(int code, String message) {
                Tools.Logout();
                // Clearing the id makes the next onStart reload whenever the stored id is not
                // empty; the child fragments are left as they are.
                userPhoneId = "";
                L.e("DiyMine1Fragment_ear"+Tools.isLogin()+mEarnings4FragmentHT+mEarningsRechargeFragment);
            }
        },false);
    }
}
