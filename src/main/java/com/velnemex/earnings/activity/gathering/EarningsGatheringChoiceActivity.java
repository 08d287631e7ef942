/*
 * Shows the amount and name of a payment passed in the launching intent, loads the channels
 * offered for its pay type into a list, and turns a tapped channel into a payment order. For pay
 * type 1 a tap first opens a card choice screen, and the order is placed from onActivityResult
 * with the returned card binding id; otherwise the order is requested at once. The tapped channel
 * is kept in channelInfo between those two steps. The order response is sent, by the channel's
 * trade type, to a QR code screen, a web page or a toast, and the list reloads on swipe or after
 * the channel apply screen returns.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackJsonObject;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsAnalysis;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.AdapterEarningsGatheringChannel;
import com.velnemex.earnings.extra.ExtraGathering;
import com.velnemex.earnings.extra.ExtraGatheringQrcode;
import com.velnemex.earnings.info.InfoEarningsGatheringChannel;

import java.util.List;

import org.json.JSONObject;

public class EarningsGatheringChoiceActivity extends BaseActivity {
    private TextView textMoney;
    private TextView textName;
    private View btnChange;

    private TextView textHint;

    private AdapterEarningsGatheringChannel mAdapter;
    /**
     * Read again from the intent on every initData call, so a reload always uses the launching
     * payment.
     */
    private ExtraGathering payInfo;//传来的
    /**
     * Set only on the pay type 1 path and read when the card choice result arrives; while it is
     * still null, getOrderInfo shows a toast and sends nothing.
     */
    private InfoEarningsGatheringChannel channelInfo;//准备给自己用

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so each resume has a matching pause.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_earnings_gathering_choice);

        // initView must run first, because initData writes to textMoney, textName, textHint and
        // mAdapter, which initView assigns.
        initView();

        initData();
    }

    private void initView() {
        setTitleText("支付方式");

        textMoney = (TextView) findViewById(R.id.wannoo_earnings_gathering_choice_money);
        textName = (TextView) findViewById(R.id.wannoo_earnings_gathering_choice_name);

        btnChange = findViewById(R.id.wannoo_earnings_gathering_choice_change);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//使用其他方式支付

            }
        });

        textHint = (TextView) findViewById(R.id.wannoo_earnings_gathering_choice_Hint);

        final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_earnings_gathering_choice_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is cleared as soon as initData returns, not from the request
                // callback.
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView mRecycler = (RecyclerView) findViewById(R.id.wannoo_earnings_gathering_choice_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AdapterEarningsGatheringChannel(new OnItemListener<InfoEarningsGatheringChannel>() {
            @Override
            public void click(View v, int position, InfoEarningsGatheringChannel data) {
                // Pay type 1 goes through card choice under request code 1990, so the tapped
                // channel is saved in channelInfo to be used when that result comes back; any
                // other pay type orders directly with no card id.
                L.e("GatheringChoice" + payInfo.getPayType());
                if (1 == payInfo.getPayType()) {
                    channelInfo = data;
                    ToolsSkip.toActivityForResult(context,
                            "com.velnemex.mine.activity.credit.MineCreditChoiceActivity",
                            1990);//信用卡需要选择卡
                    overridePendingTransition(R.anim.scale_in_center, 0);
                } else
                    getOrderInfo(data, null);//直接请求参数
            }
        });
        mAdapter.setListener(new AdapterEarningsGatheringChannel.ITlistener() {
            @Override
            public void onToActivity(int status, String chanelId) {
                // Opened with request code 999; onActivityResult reloads the channel list for that
                // code whatever the result code is.
                startActivityForResult(new Intent(context, ChannelApplyActivity.class).putExtra("chanel_id", chanelId).putExtra("status", status), 999);
            }
        });

        mRecycler.setAdapter(mAdapter);

        setTitleRight("回到主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {//回到用户首页
                // Hands result code 999 back to the screen that opened this one before closing.
                setResult(999);
                finish();
            }
        });
    }

    private void initData() {
        payInfo = getIntent().getParcelableExtra("wannooData");
        // A missing extra or pay type 0 ends the screen; the return keeps the channel request from
        // being sent.
        if (payInfo == null || payInfo.getPayType() == 0) {
            showDataErrorMustFinish();
            return;
        }

        textMoney.setText("¥" + payInfo.getPayMoney());
        textName.setText(payInfo.getPayName());

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("pay_type", payInfo.getPayType());
        ToolsHttp.post(context, "https://api.gathering.example/Api/channel/channel_list", params, new HttpCallback<List<InfoEarningsGatheringChannel>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoEarningsGatheringChannel> wannooData) {
                // A null or empty list turns the hint red, and the adapter still receives that
                // list.
                if (wannooData != null && !wannooData.isEmpty()) {
                    textHint.setText("选择支付通道");
                    textHint.setTextColor(0xDD8F9094);
                } else {
                    textHint.setText("暂时没有可用的支付渠道！");
                    textHint.setTextColor(Color.RED);
                }
                mAdapter.setData(wannooData);//添加数据
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1990 == requestCode) {
            // The order is placed only when the card screen reports success and returns data; a
            // cancel does nothing.
            if (SkipResult.isSuccess(resultCode) && data != null) {
                String cbId = data.getStringExtra("wannooData");//信用卡绑定id
                getOrderInfo(channelInfo, cbId);
            }
        } else if (999 == requestCode) {
            initData();
        }
    }

    private void getOrderInfo(final InfoEarningsGatheringChannel data, String cbId) {
        if (data == null) {
            ToolsToast.showToast("渠道信息有点问题！");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("channel_id", data.getId());//渠道id
        params.put("amount", payInfo.getPayMoney());//支付金额
        // cb_id is sent only when a card id is present, so orders for pay types other than 1 leave
        // it out.
        if (!TextUtils.isEmpty(cbId))
            params.put("cb_id", cbId);//信用卡绑定id
        ToolsHttp.post(context, "https://api.gathering.example/Api/channelpay/order", params, new HttpCallbackJsonObject() {
            @Override
            public void onSuccess(int code, String msg, JSONObject wannooData) {
                try {//解析，获取支付时需要的参数
                    // The branch is chosen by the tapped channel's trade type, not by the
                    // response; for example trade_type 4 goes to toWeb, and an unknown value such
                    // as 3 shows the update toast.
                    final int trade_type = data.getTrade_type();//支付方式:1.二维码，2.App，4.网页

                    L.e("GatheringChoice" + trade_type);

                    if (1 == trade_type) {//二维码
                        toQrcode(wannooData);
                    } else if (2 == trade_type) {//APP
                        ToolsToast.showToast("App支付还没做");
                        final int pay_type = payInfo.getPayType();
                        if (1 != pay_type && 2 != pay_type && 3 != pay_type) {
                            ToolsToast.showToast("需要更新应用");
                        }
                    } else if (4 == trade_type) {//网页
                        toWeb(wannooData);
                    } else {
                        ToolsToast.showToast("需要更新应用");
                    }
                } catch (Exception e) {
                    // Any exception thrown while dispatching the response is passed to onError
                    // with a fixed code and message.
                    onError(123456, "解析后台返回的数据出错啦！", e);
                }
            }

            // A url in the response is preferred; only when it is empty is the html field decoded
            // and shown, and when both are empty a toast is shown instead.
            private void toWeb(JSONObject wannooData) {
                L.e("GatheringChoice" + wannooData);
                final String url = wannooData.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    ToolsSkip.toActivityByUrl(context, url);
                    return;
                }
                // The html field is decoded with ToolsAnalysis.base64Analysis before it is checked
                // and displayed.
                final String html = ToolsAnalysis.base64Analysis(wannooData.optString("html"));
                if (!TextUtils.isEmpty(html)) {
                    ToolsSkip.toWebByXml(context, html);
                    return;
                }

                ToolsToast.showToast("网页数据有问题！");
            }

            private void toQrcode(JSONObject wannooData) {
                // Pay type and name come from payInfo, while price, url and share texts come from
                // the response; optString gives an empty string for a missing key, so absent
                // fields arrive as empty strings rather than null.
                ExtraGatheringQrcode qrcode = new ExtraGatheringQrcode();
                qrcode.setPayType(payInfo.getPayType());
                qrcode.setPayTypeName(payInfo.getPayName());
                qrcode.setPrice(wannooData.optString("amount"));
                qrcode.setUrl(wannooData.optString("url"));
                qrcode.setShareTitle(wannooData.optString("share_title"));
                qrcode.setShareDesc(wannooData.optString("share_desc"));

                Intent intent = new Intent(context, EarningsGatheringQrcodeActivity.class);
                intent.putExtra("wannooData", qrcode);
                // Started under request code 1990, the same code used for the card choice screen,
                // so its result is handled by that branch of onActivityResult.
                startActivityForResult(intent, 1990);
            }
        });
    }
}
