/*
 * Shows a points account screen: it loads the balance, three top-up package cards and, when
 * enabled, recommended goods from the mall API, and lets the user recharge points or give them to
 * a phone number. initData fills the shared package list and the instruction texts, and
 * setKWBeanData turns that list into cards whose selected state follows which input field has
 * focus. A recharge, started from a card or from a typed amount, posts an order and opens a pay
 * screen by class name. The return from that screen, a pull to refresh and a successful transfer
 * each call initData again. Transfers pass through a confirm dialog kept in a field so the success
 * callback can close it.
 */
package com.velnemex.mine.activity.integration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsPhone;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.info.InfoPayway;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.AdapterRecommend;
import com.velnemex.mine.dialog.ConfirmTransferDialog;
import com.velnemex.mine.dialog.InstructionsDialog;
import com.velnemex.mine.info.InfoIndexRecommend;
import com.velnemex.mine.info.InfoJfMall;
import com.velnemex.mine.info.InfoJfOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineIntegrationMallActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and passed wherever a Context is needed, such as the
     * adapter, the layout manager and the transfer dialog.
     */
    private Context mContext;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mLnJfParent;
    private TextView mTvSurplusJf;//剩余积分
    private TextView mTvTotalJf;//累计积分
    /**
     * Container for the package cards; setKWBeanData rebuilds it, and its own focus marks every
     * card selected.
     */
    private LinearLayout mIntegratTopupParent;

    private EditText mEditRechargeJf;
    private EditText mEditPhone;
    private EditText mEditTransferJf;

    private TextView mTvTransferJf;//转账
    private TextView mTvRechargeJf;//充值

    private RecyclerView mRecyclerGoods;

    private AdapterRecommend mAdapterRecommend;
    /**
     * Package beans in card order; initData clears and refills it with exactly three entries, and
     * each card's click handler reads it by position.
     */
    private List<InfoJfMall.QuickBtnsBean.KWBean> mKWBeanList = new ArrayList<>();
    /**
     * Instruction texts from the index response, shown by the transfer and recharge instruction
     * dialogs; they stay null until initData first succeeds.
     */
    private String mJf_send;
    private String mRecharge;
    /**
     * Pay-way list handed to the pay screen; rechargeBtncode rebuilds it with a single entry on
     * every call.
     */
    private List<InfoPayway> mInfoPayLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_mine_integration_mall);
        // initView runs first because initData, getRecommend and setListener all use the views and
        // the adapter it assigns.
        initView();
        initData();
        getRecommend();
        setListener();
    }

    /**
     * 重点推荐商品
     */
    private void getRecommend() {
        ToolsHttpJf.post(context, "https://mall.shop.example/api/mall/index_goods", new HttpCallback<InfoIndexRecommend>() {
            @Override
            public void onSuccess(int code, String msg, InfoIndexRecommend info) {
                // Replaces the grid's data with the goods list; whether the grid is visible is
                // decided separately, by initData.
                mAdapterRecommend.setData(info.getGoods_list());
            }
        });
    }

    private void setListener() {
        //下啦刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the index data; the spinner is stopped at once, before the response
                // arrives, so it does not track the request.
                initData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        //监听充值积分点击事件
        mEditRechargeJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes this field focusable and takes focus from the other two inputs, then
                // rebuilds the cards so they drop their selected state while an input holds focus.
                mEditRechargeJf.setFocusable(true);
                mEditRechargeJf.setFocusableInTouchMode(true);
                mEditRechargeJf.requestFocus();
                mEditPhone.clearFocus();
                mEditTransferJf.clearFocus();
                setKWBeanData();
            }
        });
        //监听充值积分焦点改变
        mEditRechargeJf.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // The recharge confirm button is visible only while this field has focus.
                if (focused) {
                    mTvRechargeJf.setVisibility(View.VISIBLE);
                    mEditRechargeJf.setSelected(true);
                } else {
                    mEditRechargeJf.setSelected(false);
                    mTvRechargeJf.setVisibility(View.GONE);
                }
            }
        });
        //监听充值积分的输入改变
        mEditRechargeJf.addTextChangedListener(new MyWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String jf = s.toString().trim();
                if (jf == null || TextUtils.isEmpty(jf)) {
                    mTvRechargeJf.setText("充值");
                } else {
                    // Example: typing 1500 sets the label to "充值15元" (1500 / 100 = 15); 1550 fails
                    // the multiple-of-100 check and 500 fails the 1000 minimum. Zero matches no
                    // branch, so the label keeps its previous text.
                    int anInt = Integer.parseInt(jf);
                    if (anInt >= 1000 && anInt % 100 == 0) {
                        mTvRechargeJf.setText("充值" + anInt / 100 + "元");
                    } else if (anInt % 100 != 0) {
                        mEditRechargeJf.setError("请输入100整数倍的积分数");
                        return;
                    } else if (anInt > 0 && anInt < 1000) {
                        mEditRechargeJf.setError("请输入不低于1000的积分数");
                        return;
                    }
                }
            }
        });


        //监听转账手机号码点击事件
        mEditPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditPhone.setFocusable(true);
                mEditPhone.setFocusableInTouchMode(true);
                mEditPhone.requestFocus();
                mEditRechargeJf.clearFocus();
                mEditTransferJf.clearFocus();
                setKWBeanData();
            }
        });
        //监听转账手机号码焦点改变
        mEditPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // Only the selected state follows focus here; no confirm button is tied to the
                // phone field.
                if (focused) {
                    mEditPhone.setSelected(true);
                } else {
                    mEditPhone.setSelected(false);
                }
            }
        });

        //监听转账积分点击事件
        mEditTransferJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTransferJf.setFocusable(true);
                mEditTransferJf.setFocusableInTouchMode(true);
                mEditTransferJf.requestFocus();
                mEditPhone.clearFocus();
                mEditRechargeJf.clearFocus();
                setKWBeanData();
            }
        });
        //监听转账积分焦点改变
        mEditTransferJf.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    // The transfer confirm button is visible only while the transfer amount field
                    // has focus.
                    mTvTransferJf.setVisibility(View.VISIBLE);
                    mEditTransferJf.setSelected(true);
                } else {
                    mTvTransferJf.setVisibility(View.GONE);
                    mEditTransferJf.setSelected(false);
                }
            }
        });

        //监听套餐的点击事件
        mIntegratTopupParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taking focus here clears it from all three inputs, so setKWBeanData marks every
                // card selected again.
                mIntegratTopupParent.setFocusable(true);
                mIntegratTopupParent.setFocusableInTouchMode(true);
                mIntegratTopupParent.requestFocus();
                mEditTransferJf.clearFocus();//清除焦点
                mEditPhone.clearFocus();//清除焦点
                mEditRechargeJf.clearFocus();//清除焦点
                setKWBeanData();
            }
        });
        //监听套餐的焦点改变
        mIntegratTopupParent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // Every card's selected state follows the container's focus as a group.
                int childCount = mIntegratTopupParent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = mIntegratTopupParent.getChildAt(i);
                    if (focused) {
                        childAt.setSelected(true);
                    } else {
                        childAt.setSelected(false);
                    }
                }
            }
        });

        //监听充值的确认点击事件
        mTvRechargeJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the watcher's checks as toasts; only a value that passes them reaches
                // rechargeBtncode under the integral key.
                String jf = mEditRechargeJf.getText().toString().trim();
                if (TextUtils.isEmpty(jf)) {
                    ToolsToast.showToast("请输入积分");
                    return;
                } else if (jf != null) {
                    int anInt = Integer.parseInt(jf);
                    if (anInt % 100 != 0) {
                        ToolsToast.showToast("请输入100整数倍的积分数");
                        return;
                    } else if (anInt > 0 && anInt < 1000) {
                        ToolsToast.showToast("请输入不低于1000的积分数");
                        return;
                    }
                }
                rechargeBtncode("integral", jf);
            }
        });

        //监听转账的确认点击事件
        mTvTransferJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone must be non-empty and pass ToolsPhone.isPhone, while the amount is
                // only checked for emptiness. The confirm dialog then collects the input that
                // transferJF sends as the password.
                String phone = mEditPhone.getText().toString().trim();
                String jf = mEditTransferJf.getText().toString().trim();

                if (TextUtils.isEmpty(phone) || !ToolsPhone.isPhone(phone)) {
                    ToolsToast.showToast("请正确输入转赠手机号");
                    return;
                }

                if (TextUtils.isEmpty(jf)) {
                    ToolsToast.showToast("请输入转赠积分");
                    return;
                }
                showTransferJFDialog(phone, jf);
            }
        });

    }

    private void showTransferJFDialog(final String phone, final String jf) {
        // Returns early while an earlier confirm dialog is still showing, so repeated taps cannot
        // stack dialogs.
        if (null != mConfirmTransferDialog && mConfirmTransferDialog.isShowing()) return;

        // Stored in the field so that transferJF's success callback can dismiss this instance.
        mConfirmTransferDialog = new ConfirmTransferDialog(mContext);

        mConfirmTransferDialog.setListener(new ConfirmTransferDialog.ITListener() {
            @Override
            public void confirmTransfer(String input) {
                // The dialog's input is sent as the transfer password, together with the phone and
                // amount captured when the dialog opened.
                transferJF(phone, jf, input);
            }
        });

        mConfirmTransferDialog.show();
    }


    /**
     * 获取网络数据
     */
    private void initData() {

        ToolsHttpJf.post(this, "https://mall.shop.example/api/jf/index", new HttpCallback<InfoJfMall>() {

            @Override
            public void onSuccess(int code, String msg, InfoJfMall info) {
                // A show_goods of "0" shows the points panel and hides the goods grid; any other
                // value, including null, does the reverse.
                if (TextUtils.equals("0", info.getShow_goods())) {
                    mRecyclerGoods.setVisibility(View.GONE);
                    mLnJfParent.setVisibility(View.VISIBLE);
                } else {
                    mLnJfParent.setVisibility(View.GONE);
                    mRecyclerGoods.setVisibility(View.VISIBLE);
                }
                // Cleared before the refill so repeated loads from refresh, the pay return or a
                // transfer do not add duplicate cards.
                mKWBeanList.clear();
                // An empty or null balance is displayed as "0".
                mTvSurplusJf.setText(TextUtils.isEmpty(info.getSurplus_jf()) ? "0" : info.getSurplus_jf());
                mTvTotalJf.setText("累计积分:" + (TextUtils.isEmpty(info.getTotal_jf()) ? "0" : info.getTotal_jf()));

                // The card order is fixed as K5W, K20W, K50W, and setKWBeanData chooses each
                // card's margins by that position.
                mKWBeanList.add(info.getQuick_btns().getK5W());
                mKWBeanList.add(info.getQuick_btns().getK20W());
                mKWBeanList.add(info.getQuick_btns().getK50W());

                mJf_send = info.getIntroduction().getJf_send();
                mRecharge = info.getIntroduction().getRecharge();

                // Redraws the cards now that the list holds the new data.
                setKWBeanData();
            }
        });
    }

    /**
     * 套餐数据
     */
    private void setKWBeanData() {
        // Every card is removed and inflated again from mKWBeanList on each call, which happens on
        // each data load and on each input or package click.
        mIntegratTopupParent.removeAllViews();

        for (int i = 0; i < mKWBeanList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.integral_top_up_item, null);

            // Each card gets weight 1. Index 0 has a right margin of 15, index 1 has 15 on both
            // sides and any later index has a left margin only, so neighbouring cards sit 30
            // apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            if (i == 0) {
                params.setMargins(0, 0, 15, 0);
            } else if (i == 1) {
                params.setMargins(15, 0, 15, 0);
            } else {
                params.setMargins(15, 0, 0, 0);
            }
            view.setLayoutParams(params);

            TextView tvTile = (TextView) view.findViewById(R.id.tv_jf_title);
            TextView tvJfAmount = (TextView) view.findViewById(R.id.tv_jf_amount);
            TextView tvJfLineAmount = (TextView) view.findViewById(R.id.tv_jf_line_amount);
            LinearLayout lnJfItem = (LinearLayout) view.findViewById(R.id.ln_jf_item);

            tvTile.setText(mKWBeanList.get(i).getTitle());
            // Both amounts get a 元 suffix, and the line amount is drawn struck through.
            tvJfAmount.setText(mKWBeanList.get(i).getAmount() + "元");
            tvJfLineAmount.setText(mKWBeanList.get(i).getLine_amount() + "元");
            tvJfLineAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            L.e("setKWBeanData" + mEditRechargeJf.hasFocus());
            L.e("setKWBeanData" + mEditRechargeJf.isFocusable());
            // A card is shown as selected only while none of the three inputs holds focus.
            if (!mEditRechargeJf.hasFocus() && !mEditTransferJf.hasFocus() && !mEditPhone.hasFocus()) {
                lnJfItem.setSelected(true);
            } else {
                lnJfItem.setSelected(false);
            }
            // Copies the loop index for the click handler, which reads mKWBeanList at click time
            // and so sees whatever the list holds then.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A card click orders that package by its btn_code rather than by a typed
                    // amount.
                    rechargeBtncode("btn_code", mKWBeanList.get(finalI).getBtn_code());
                }
            });
            mIntegratTopupParent.addView(view);
        }

    }

    /**
     * 积分充值
     * integral  用户输入的积分
     * btn_code 键值
     */
    private void rechargeBtncode(String string, String value) {
        // The pay screen always receives a single pay way, with id 1.
        mInfoPayLists.clear();
        InfoPayway infoPayway = new InfoPayway();
        infoPayway.setId(1);
        mInfoPayLists.add(infoPayway);


        ToolsHttpMapJf params = new ToolsHttpMapJf();
        // Exactly one of btn_code or integral is sent, chosen by the first argument; any value
        // other than "btn_code" is sent as integral.
        if (TextUtils.equals("btn_code", string)) {
            params.put("btn_code", value);
        } else {
            params.put("integral", value);
        }

        ToolsHttpJf.post(this, "https://mall.shop.example/api/jf/order", params, new HttpCallback<InfoJfOrder>() {
            @Override
            public void onSuccess(int code, String msg, InfoJfOrder info) {
                L.e("JF_ORDER" + info.getOrder_no());
                Intent intent = new Intent();
                // Starts the pay screen by class name within this application's package, passing
                // the order name, amount, order number and pay-way list. The list is an ArrayList,
                // which is Serializable, so the cast holds.
                intent.setClassName(Tools.getApplicationId(), "com.callalio.pay.UI.Buy9580PayDialog");
                intent.putExtra("order_name", info.getOrder_name());
                intent.putExtra("pay_amount", info.getPay_amount());
                intent.putExtra("order_sn", info.getOrder_no());
                intent.putExtra("pay_way", (Serializable) mInfoPayLists);
                intent.putExtra("type", "jf");
                // The result comes back through onActivityResult, which reloads the balance.
                startActivityForResult(intent, SkipRequest.PAY);
            }
        });


    }


    /**
     * 积分转赠
     *
     * @param phone            请求参数
     */
    public void transferJF(String phone, String jf, String transferPassword) {
        // Posts the phone, the amount and the password from the confirm dialog together.
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        params.put("phone", phone);
        params.put("integral", jf);
        params.put("password", transferPassword);
        // On success the confirm dialog closes and the balance is reloaded.
        ToolsHttpJf.post(this, "https://mall.shop.example/api/jf/jf_send", params, new HttpCallback<Object>() {

            @Override
            public void onSuccess(int code, String msg, Object info) {
                // Depends on mConfirmTransferDialog having been set by showTransferJFDialog before
                // this request was sent.
                mConfirmTransferDialog.dismiss();
                initData();
            }
        });
    }


    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue));
        mLnJfParent = findViewById(R.id.ln_jf_parent);
        mTvSurplusJf = (TextView) findViewById(R.id.tv_surplus_jf);
        mTvTotalJf = (TextView) findViewById(R.id.tv_total_jf);
        mIntegratTopupParent = (LinearLayout) findViewById(R.id.integrat_topup_parent);

        mEditRechargeJf = (EditText) findViewById(R.id.edit_recharge_jf);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditTransferJf = (EditText) findViewById(R.id.edit_transfer_jf);

        mTvTransferJf = (TextView) findViewById(R.id.tv_transfer_jf);
        mTvRechargeJf = (TextView) findViewById(R.id.tv_recharge_jf);

        mRecyclerGoods = (RecyclerView) findViewById(R.id.recyclerGoods);
        // Goods are laid out in a two-column grid, with nested scrolling off so the grid moves
        // with its parent instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerGoods.setLayoutManager(gridLayoutManager);
        mRecyclerGoods.setHasFixedSize(true);
        mRecyclerGoods.setNestedScrollingEnabled(false);
        mAdapterRecommend = new AdapterRecommend(mContext);
        mRecyclerGoods.setAdapter(mAdapterRecommend);


        // Opens the points detail screen.
        findViewById(R.id.img_jf_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MineIntegrationMallDetailActivity.class));
            }
        });

        findViewById(R.id.tv_jf_recharge_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRechargeInstru();
            }
        });

        findViewById(R.id.tv_jf_transfer_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTransferInstru();
            }
        });
        mTvTransferJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmTransfer();
            }
        });

    }

    //确定转账弹窗
    private void showConfirmTransfer() {
        new ConfirmTransferDialog(this).show();
    }

    //转账说明弹窗
    private void showTransferInstru() {
        // The instruction text is null if the index request has not yet succeeded.
        new InstructionsDialog(this, "transfer", mJf_send).show();
    }

    //充值说明弹窗
    private void showRechargeInstru() {
        new InstructionsDialog(this, "recharge", mRecharge).show();
    }

    /**
     * Holds the confirm dialog that showTransferJFDialog opened last; transferJF reads it to close
     * the dialog after a successful transfer.
     */
    private ConfirmTransferDialog mConfirmTransferDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the data for every request and result code, so the balance refreshes whenever
        // the pay screen closes.
        initData();
    }
}
