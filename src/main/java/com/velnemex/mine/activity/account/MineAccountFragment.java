/*
 * Shows the user's withdrawal bank card and a list of payment channels, and lets one channel or
 * all of them be rebound to that card. init wires up the views and then calls initData, which only
 * sends the request after the login and approval dialogs let it through. Tapping a list item opens
 * a menu that either fetches that channel's rebind history or confirms a rebind. A successful
 * rebind reloads through initData, and so do several activity results. When isViewPager is true,
 * init does nothing, and the host must clear the flag and call init later.
 */
package com.velnemex.mine.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.velnemex.mine.adapter.AdapterMineAccount;
import com.velnemex.mine.info.InfoMineAccount;
import com.velnemex.mine.info.InfoMineAccountBank;
import com.velnemex.mine.info.InfoMineAccountHistory;
import com.velnemex.mine.info.InfoMineAccountList;

import java.util.List;

/**
 * 我的-银行账户
 */
public class MineAccountFragment extends BaseFragment {
    /**
     * The same name is passed to page start and page end, so the two analytics calls pair up.
     */
    private final String pageName = "提现账户";

    /**
     * A hosting pager sets this to true to defer setup. init then neither finds the views nor
     * loads data until the flag is cleared and init is called again.
     */
    private boolean isViewPager;

    private TextView bankName, bankNumber;

    private View btn;

    private AdapterMineAccount mAdapter;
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

    public void setViewPager(boolean viewPager) {
        isViewPager = viewPager;
    }

    public boolean isViewPager() {
        return isViewPager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine_account;
    }

    @Override
    protected void init() {
        if (isViewPager) {
            //ViewPager化后，解决未查看此界面自动查询接口问题
            return;
        }

        initView();

        initData();
    }

    /**
     * Requires initView to have run first, because the success callback writes to bankName,
     * bankNumber, mAdapter and btn. It is called again after logins, approvals, rebinds and
     * pull-to-refresh.
     */
    public void initData() {
        // Returns true when a login prompt is shown, and then nothing is fetched. A later
        // successful login arrives in onActivityResult, which calls this method again.
        if (WannooLoginHelper.showMustLoginDialog(thisFragment, true)) {
            return;
        }
        DialogApprove.Builder builder = new DialogApprove.Builder(thisFragment);
        // The approval dialog's first button closes the hosting screen instead of leaving an empty
        // list behind.
        builder.setBtn0ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A true result means the approval dialog is on screen, so loading stops here. Approval
        // success is handled in onActivityResult.
        if (builder.show()) {
            return;
        }

        ToolsHttp.post(context, "https://oem.mall.example/Api/channel/bind_channel_list", new HttpCallback<InfoMineAccount>() {
            @Override
            public void onSuccess(int code, String message, InfoMineAccount info) {
                InfoMineAccountBank bank = info.getBank();
                // A missing bank leaves the card name and number as they were, so stale text can
                // remain from an earlier load.
                if (bank != null) {
                    bankName.setText(bank.getBank_name());
                    bankNumber.setText(bank.getAcc_no());
                }

                List<InfoMineAccountList> list = info.getList();
                mAdapter.setData(list);

                // The one-tap rebind button shows only when at least one channel is listed. For
                // example, a list of zero channels hides it and a list of three shows it.
                btn.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }

        });
    }

    private void initView() {
        findViewById(R.id.wannoo_mine_account_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult does not compare this request code. Any result that SkipResult
                // counts as a success reloads the screen.
                startActivityForResult(
                        new Intent(context, MineDepositActivity.class),
                        1991
                );
            }
        });

        bankName = findViewById(R.id.wannoo_mine_account_bank_name);
        bankNumber = findViewById(R.id.wannoo_mine_account_bank_number);

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_account_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared as soon as initData returns, without waiting for the
                // response callback.
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView recycler = findViewById(R.id.wannoo_mine_account_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterMineAccount(new OnItemListener<InfoMineAccountList>() {
            @Override
            public void click(View parent, final int position, final InfoMineAccountList item) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Index 0 changes the settlement card after a confirmation, and index 1 shows the
                // history. The check below depends on this order.
                builder.setItems(new String[]{"变更结算卡", "结算换绑历史"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (1 == which) {
                            getHistory(item.getId());
                            return;
                        }
                        ToolsDialog.showSureDialogCancelableTrue(context, "是否变更当前渠道结算卡？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                rebind(position, item.getId());
                            }
                        });
                    }
                });
                builder.show();
            }
        });
        recycler.setAdapter(mAdapter);

        btn = findViewById(R.id.wannoo_mine_account_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolsDialog.showSureDialogCancelableTrue(context, "是否一键变更结算卡？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // "all" asks for every channel to be rebound in one request, unlike the
                        // per-item path, which sends a single channel id.
                        rebind(-1, "all");
                    }
                });
            }
        });
    }

    private void getHistory(String channel_id) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("channel_id", channel_id, new boolean[0]);
        ToolsHttp.post(context, "https://oem.mall.example/Api/channel/bind_log", map, new HttpCallback<List<InfoMineAccountHistory>>() {
            @Override
            public void onSuccess(int code, String message, List<InfoMineAccountHistory> data) {
                // A null or empty history shows a toast, and no dialog is built.
                if (data == null || data.isEmpty()) {
                    ToolsToast.showToast("没有换绑记录");
                    return;
                }
                // The dialog is only constructed here, and the instance is not kept.
                new DialogMineAccountHistory(context, data);
            }
        });
    }

    private void rebind(final int position, String channel_id) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("channel_id", channel_id, new boolean[0]);
        ToolsHttp.post(context, "https://oem.mall.example/Api/channelpay/rebind", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Reloads so that the card and channel list reflect the rebind before the
                // confirmation hint appears.
                initData();
                ToolsDialog.showHintDialog(context, "变更操作成功");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first matching branch wins. A login success sets the LOGIN result on the host, an
        // approval success sets SUCCESS, and any other successful result only reloads.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
            setResult(SkipResult.LOGIN);
        } else if (ApproveHelper.isApproveSuccess(requestCode, resultCode)) {
            initData();
            setResult(SkipResult.SUCCESS);
        } else if (SkipResult.isSuccess(resultCode)) {
            initData();
        }
    }
}
