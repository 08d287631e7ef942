/*
 * Shows invite codes in a paged pull-to-refresh list and assigns them to agents, either one code
 * at a time (row callback, agent picker, confirmation dialog) or in bulk through an inline panel
 * that takes a count. onCreate builds the views, then requests page 1 of codes and the agent list
 * in parallel. The agent response fills two index-aligned lists, nickNameList and mchidList, and
 * mChid holds the agent id chosen for both kinds of assignment. A successful assignment resets
 * paging to page 1 and reloads the list so the codes and remaining count update.
 */
package com.velnemex.earnings.haitun;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.haitun.AdapterInviteCodeRecycler;
import com.velnemex.earnings.dialog.PopOperation;
import com.velnemex.earnings.dialog.PopScreen;
import com.velnemex.earnings.dialog.TipDialog;
import com.velnemex.earnings.info.haitun.InfoAgent;
import com.velnemex.earnings.info.haitun.InfoThbInviteCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's ITInviteCode callback so list rows can open the agent picker, and
 * handles clicks on the filter and operation tabs.
 */
public class PayInviteCodeActivity extends BaseActivity implements AdapterInviteCodeRecycler.ITInviteCode, View.OnClickListener {

    private LinearLayout mChooseParent,mLnPopOpera;
    private XRecyclerView mRecyclerView;
    private TextView mTvOperation, mTvChoose,mTvTran,mTvChooseAgent;
    private EditText mEdEndNum;
    private TextView mEdStartNum,mTvResidueNum;
    private PopScreen mPopScreen;
    private PopOperation mPopOperation;
    private AdapterInviteCodeRecycler mInviteCodeRecyclerAdapter;
    /**
     * Display labels for agents; index i here and in mchidList describe the same agent, because
     * the picker's selected index is used to read both lists.
     */
    List<String> nickNameList = new ArrayList<>();
    List<String> mchidList = new ArrayList<>();
    List<InfoThbInviteCode.ListsBean> mCodeList=new ArrayList<>();
    /**
     * Agent id sent with every assignment request; empty until agents load, then the first agent,
     * then whatever the picker last selected.
     */
    private String mChid = "";
    /**
     * Page last requested; onLoadMore increments it before the request and the error callback
     * rolls it back.
     */
    private int page = 1;
    /**
     * True while the operation panel is hidden; setOperationViewColor reads it to decide whether
     * the tap opens or closes the panel.
     */
    private boolean isBlue = true;
    private int mCount;
    /**
     * Kept on the activity because a new PopScreen is built on each open, and this restores the
     * last confirmed filter state into it.
     */
    String viewStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thbpay_invite_code);
        // Must run before the requests: the callbacks write to mRecyclerView, mTvResidueNum,
        // mEdStartNum and mTvChooseAgent.
        intView();
        initData(page, "refresh");
        getAgentData();
    }

    private void getAgentData() {
        ToolsHttp.post(this, "http://api.host.example/Api/Htyg/getagent", new HttpCallback<InfoAgent>() {
            @Override
            public void onSuccess(int code, String msg, InfoAgent info) {
                // Both lists are cleared together so their indexes stay aligned after a reload.
                nickNameList.clear();
                mchidList.clear();
                List<InfoAgent.ListsBean> lists = info.getLists();
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        // The label is the name followed directly by the mobile number, with no
                        // separator.
                        nickNameList.add(lists.get(i).getName()+lists.get(i).getMobile());
                        mchidList.add(lists.get(i).getId());
                    }
                    // Preselects the first agent so batch assignment has a target without opening
                    // the picker.
                    if (mchidList != null && mchidList.size() > 0) {
                        mChid = mchidList.get(0);
                    }
                    if (nickNameList != null && nickNameList.size() > 0) {
                        mTvChooseAgent.setText(nickNameList.get(0));
                    }
                }
            }
        },false);
    }

    /**
     * type "refresh" replaces the list and updates the remaining count; "load" appends a page. The
     * final page parameter is the value the error path rolls back from.
     */
    private void initData(final int page, final String type) {
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("page", page);
        ToolsHttp.post(this, "http://api.host.example/Api/Htyg/ivtcode", httpMap, new HttpCallback<InfoThbInviteCode>() {
            @Override
            public void onSuccess(int code, String msg, InfoThbInviteCode info) {
                List<InfoThbInviteCode.ListsBean> lists = info.getLists();
                if (lists != null && lists.size() > 0) {
                    if (TextUtils.equals(type,"load")) {
                        // A load-more page with fewer than 11 rows counts as the last one: 10 rows
                        // stops further loading, while 11 lets the next scroll request another
                        // page.
                        if(lists.size()<11) mRecyclerView.setNoMore(true);
                        mCodeList.addAll(lists);
                        mInviteCodeRecyclerAdapter.setData(mCodeList, PayInviteCodeActivity.this);
                        mRecyclerView.loadMoreComplete();
                    }else {
                        // Only a refresh updates the total, showing it as the remaining count and
                        // prefilling it into the panel's start field.
                        mCount = info.getTotal();
                        mTvResidueNum.setText("剩余数量："+mCount);
                        mEdStartNum.setText(""+mCount);
                        mCodeList.clear();
                        mCodeList.addAll(lists);
                        mInviteCodeRecyclerAdapter.setData(mCodeList, PayInviteCodeActivity.this);
                        mRecyclerView.refreshComplete();
                    }
                }else {
                    // An empty page ends loading or finishes the refresh, and the footer hint is
                    // replaced by the no-data text set here, overriding the hint set in intView.
                    if (TextUtils.equals(type,"load")) mRecyclerView.setNoMore(true);
                    else mRecyclerView.refreshComplete();
                    mRecyclerView.getDefaultFootView().setNoMoreHint("暂无数据");
                }
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                // A failed load-more steps page back, so the next scroll retries the same page:
                // page 3 fails, page returns to 2, and the next onLoadMore asks for 3 again.
                if (TextUtils.equals(type,"load")) {
                    PayInviteCodeActivity.this.page = page - 1;
                    mRecyclerView.loadMoreComplete();
                }
            }
        },false);
    }

    private void intView() {
        setTitleText("邀请码");
        // Runs first because it creates mLnPopOpera, which setOperationViewGrey and
        // setOperationViewColorBlue show and hide.
        initOperation();
        mTvChoose = (TextView) findViewById(R.id.tv_choose);
        mTvOperation = (TextView) findViewById(R.id.tv_Operation);
        mTvResidueNum = (TextView) findViewById(R.id.tv_residue_num);
        mChooseParent = (LinearLayout) findViewById(R.id.choose_parent);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
        mInviteCodeRecyclerAdapter = new AdapterInviteCodeRecycler(this);
        mRecyclerView.setAdapter(mInviteCodeRecyclerAdapter);
        mTvChoose.setOnClickListener(this);
        mTvOperation.setOnClickListener(this);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from the first page.
                page = 1;
                initData(page, "refresh");
            }

            @Override
            public void onLoadMore() {
                page++;
                initData(page,"load");
            }
        });
    }


    @Override
    public void showPickView(final String id, final String type) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The guards skip the lookup when no agents have loaded, since the selected index
                // is read from both lists.
                if(mchidList!=null&&mchidList.size()>0)
                    mChid = mchidList.get(options1);
                if(nickNameList!=null&&nickNameList.size()>0){
                    if(TextUtils.equals("single",type)){
                        showTip(nickNameList.get(options1),id);
                    }else if(TextUtils.equals("batch",type)){
                        mTvChooseAgent.setText(nickNameList.get(options1));
                    }
                }

            }
        });
        builder.setSubmitColor(getResources().getColor(R.color.purple));
        builder.setTextColorCenter(getResources().getColor(R.color.grey_33));
        builder.setSubmitText("分配");
        builder.setCancelColor(getResources().getColor(R.color.grey_66));
        OptionsPickerView pickerView = new OptionsPickerView<String>(builder);
        pickerView.setPicker(nickNameList);
        pickerView.show();
    }

    /**
     * 分配
     *
     * @param id          邀请码ID
     * @param agent_mchid 代理ID
     */
    private void distribution(final String id, String agent_mchid, String start, String end) {
        // Single assignment sends the code id, agent id and a start/end range; showTip passes
        // empty strings for the range.
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("agent_mchid", agent_mchid);
        httpMap.put("id", id);
        httpMap.put("start",start);
        httpMap.put("end",end);
        ToolsHttp.post(this, "http://api.host.example/Api/Htyg/code_assign", httpMap, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                ToolsToast.showToast("分配成功");
                // Refreshing from page 1 replaces the list and re-reads the total, so assigned
                // codes drop out and the count updates.
                page = 1;
                initData(page, "refresh");
            }
        });
    }

    /**
     * @param name  代理
     * @param InviteCodeId  邀请码ID
     */
    private void showTip(String name, final String InviteCodeId) {
        // The dialog keeps the invite code id; the agent id is read from mChid only when confirm
        // is tapped.
        final TipDialog dialog = new TipDialog(this);
        dialog.setTitleAndDescribe("温馨提示", "确认分配给:"+name, "确认");
        dialog.setConfirmListener(new TipDialog.onConfirmListener() {
            @Override
            public void confirm() {
                distribution(InviteCodeId,mChid,"","");
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The filter tab opens the filter popup, tints the tab while it shows, and closes the
        // operation panel so the two are not open together.
        if (id == R.id.tv_choose) {
            screenChoose();
            setScreenViewColor();
            setOperationViewGrey();
        } else if (id == R.id.tv_Operation) {
            setOperationViewColor();
        }
    }

    private void initOperation() {
        // batch assignment panel, attached to fl_parent and hidden by default
        final View  view = LayoutInflater.from(this).inflate(R.layout.pop_operation,null);
        FrameLayout mFrameLayout = (FrameLayout)findViewById(R.id.fl_parent);
        mLnPopOpera = (LinearLayout) view.findViewById(R.id.ln_par);
        mTvTran = (TextView)view.findViewById(R.id.tv_tran);
        mTvChooseAgent = (TextView)view.findViewById(R.id.tv_choose_agent);
        mEdEndNum = (EditText)view.findViewById(R.id.ed_end_num);
        // Read-only field that shows the total count written by a refresh.
        mEdStartNum = (TextView)view.findViewById(R.id.ed_start_num);
        mTvChooseAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickView("","batch");
            }
        });
        mTvTran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLnPopOpera.setVisibility(View.GONE);
                setOperationViewGrey();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the typed end number is sent, as the count; the start field's value is not
                // part of the request.
                String endNum = mEdEndNum.getText().toString().trim();
                distribution_Batch("",mChid,endNum);
                // Confirming also hides the panel and resets the tab, without waiting for the
                // response.
                setOperationViewGrey();
            }
        });
        mLnPopOpera.setVisibility(View.GONE);
        mFrameLayout.addView(view);
    }

    /**
     * Posts to the same endpoint as distribution, but the request carries only the keys agent and
     * num.
     */
    private void distribution_Batch(String id, final String agent_mchid,String num) {
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("agent",agent_mchid);
        httpMap.put("num",num);
        ToolsHttp.post(this, "http://api.host.example/Api/Htyg/code_assign", httpMap, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                ToolsToast.showToast("分配成功");
                page = 1;
                initData(page, "refresh");
            }
        });
    }

    private void operation() {
    }

    private void setOperationViewColor() {
        // Hidden panel (isBlue true) opens; visible panel closes.
        if (isBlue) {
            setOperationViewColorBlue();
        } else {
            setOperationViewGrey();
        }
    }

    /**
     * 筛选选择
     */
    private void screenChoose() {
        // If the popup is already showing, returns without building a second one.
        if (mPopScreen != null && mPopScreen.isShowing()) {
            return;
        }
        mPopScreen = new PopScreen(this, new PopScreen.ITScreen() {
            @Override
            public void confirm(String viewStatus, String type, String name) {
                // Only viewStatus is kept from the confirmed filter; type and name are not stored.
                PayInviteCodeActivity.this.viewStatus = viewStatus;
            }
        });
        mPopScreen.setViewStatus(viewStatus);
        mPopScreen.showAsDropDown(mChooseParent);
    }

    private void setOperationViewGrey() {
        mLnPopOpera.setVisibility(View.GONE);
        mTvOperation.setTextColor(getResources().getColor(R.color.wannoo_black));
        // Marks the panel hidden so the next operation tap opens it again.
        isBlue = true;
    }

    private void setOperationViewColorBlue() {
        mLnPopOpera.setVisibility(View.VISIBLE);
        mTvOperation.setTextColor(getResources().getColor(R.color.purple));
        isBlue = false;
    }

    private void setScreenViewColor() {
        // The tab is tinted only while the popup is showing; the dismiss listener restores the
        // grey color and arrow.
        if (mPopScreen != null && mPopScreen.isShowing()) {
            mTvChoose.setTextColor(getResources().getColor(R.color.blue));
            setDrawable(mTvChoose, R.drawable.thb_arrow_blue);
        }
        // mPopScreen is non-null here because onClick calls screenChoose just before this method.
        mPopScreen.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvChoose.setTextColor(getResources().getColor(R.color.wannoo_black));
                setDrawable(mTvChoose, R.drawable.thb_arrow_grey);
            }
        });
    }

    public void setDrawable(TextView tv, int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the arrow would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Places the arrow in the end (right) slot and clears the other three.
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ToolsKeyboard keyboard = new ToolsKeyboard(this);
        keyboard.hideKeyboard();
    }
}
