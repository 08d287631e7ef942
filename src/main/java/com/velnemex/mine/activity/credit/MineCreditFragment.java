/*
 * Credit-card management page. init builds the views and then loads the data. initData checks two
 * gates in order: a must-login dialog, then an approval dialog, and only when neither shows does
 * it request the card list. Tapping a row at position -1 opens the add screen. Any other row opens
 * a one-item menu, then a confirmation, then an unbind request that removes that row locally. The
 * swipe gesture and the bottom button call initData or toAddCredit again. Activity results reload
 * the list, and login or approval outcomes are also passed to the host through setResult.
 */
package com.velnemex.mine.activity.credit;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineCredit;
import com.velnemex.mine.info.InfoMineCredit;

import java.util.List;

public class MineCreditFragment extends BaseFragment {

    /**
     * Name reported to ToolsUmeng on page start and end.
     */
    private final String pageName = "信用卡管理";
    /**
     * Passed to the login and approval helpers from inside anonymous listeners, where `this` is
     * the listener.
     */
    private Fragment thisFragment = this;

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
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine_credit;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    public void initData() {
        // A true result means the login dialog was shown, so nothing is loaded until a login
        // result arrives in onActivityResult.
        if (WannooLoginHelper.showMustLoginDialog(thisFragment, true)) {
            return;
        }

        // Unlike the base activity, the approval check here runs before any request. Its first
        // button calls finish() instead of closing just the dialog.
        DialogApprove.Builder builder = new DialogApprove.Builder(thisFragment);
        builder.setBtn0ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (builder.show()) {
            return;
        }

        ToolsHttp.post(context, "https://api.example/Api/credit/index", new HttpCallback<List<InfoMineCredit>>() {

            @Override
            public void onSuccess(int statusCode, String message, List<InfoMineCredit> array) {
                mAdapter.setData(array);
            }
        });
    }

    /* *********************************************************************************************
     * 初始化控件
     ********************************************************************************************* */

    private AdapterMineCredit mAdapter;

    private void initView() {
        //初始化下拉刷新
        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_credit_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right after the request is sent, not when the data
                // arrives.
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView mRecycler = findViewById(R.id.wannoo_mine_credit_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new AdapterMineCredit(new OnItemListener<InfoMineCredit>() {
            @Override
            public void click(View view, final int position, final InfoMineCredit data) {
                // A position of -1 from the adapter is treated as the add entry rather than a
                // card.
                if (-1 == position) {
                    toAddCredit();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The menu has a single item, so any choice leads straight to the unbind
                // confirmation.
                builder.setItems(new String[]{"解绑信用卡"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToolsDialog.showSureDialogCancelableTrue(context, "是否解绑该信用卡？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position and data are the final values captured when the row was
                                // tapped.
                                toDelCredit(position, data);
                            }
                        });
                    }
                });
                builder.show();
            }
        });
        mRecycler.setAdapter(mAdapter);

        findViewById(R.id.wannoo_mine_credit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCredit();
            }
        });
    }

    /**
     * 跳转添加信用卡
     */
    protected void toAddCredit() {
        // Uses request code 299, as the activity version does. A success result lands in the
        // isSuccess branch below and reloads the list.
        startActivityForResult(new Intent(context, MineCreditAddActivity.class), 299);
    }

    /**
     * 删除信用卡
     *
     * @param position 按位置删除
     * @param data     接口辅助的数据
     */
    private void toDelCredit(final int position, InfoMineCredit data) {
        // The only parameter sent is the card's cb_id.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("cb_id", data.getCb_id());
        ToolsHttp.post(context, "https://api.example/Api/credit/unbind", map, new HttpCallbackNull() {

            @Override
            public void onSuccess(int statusCode, String message, String data) {
                ToolsToast.showToast("删除成功！");
                // The row is removed from the adapter by position. No reload of the list is made.
                mAdapter.remove(position);
            }

        });
    }

    /* **********************************************************************************************
     * @Override
     * **********************************************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
            // Besides reloading, the host activity is told a login happened.
            setResult(SkipResult.LOGIN);
        } else if (ApproveHelper.isApproveSuccess(requestCode, resultCode)) {
            initData();
            setResult(SkipResult.SUCCESS);
        } else if (SkipResult.isSuccess(resultCode)) {
            initData();
        }
    }

}
