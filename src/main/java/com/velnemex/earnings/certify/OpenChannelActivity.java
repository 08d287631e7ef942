/*
 * Lists the certification items of one channel and lets the user finish each one and then submit
 * the channel. Each item in the list opens its own sub-screen for a result, or for "wx_auth"
 * launches a WeChat mini program; any return from a sub-screen reloads the list so item states
 * stay current. A WeChat code that arrives later as an EventBus MessageEvent is posted as the
 * wx_auth item. Submission needs the agreement checkbox and ends the screen with result 999. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.velnemex.earnings.certify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.earnings.MessageEvent;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.jfmall.AdapterOpenChannel;
import com.velnemex.earnings.info.jfmall.InfoOpenChannel;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通通道
 */
public class OpenChannelActivity extends BaseActivity {

    private OpenChannelActivity mActivity;
    private String appIdWechat;
    /**
     * Created in initView; setListener and initData both use it, so initView must run first.
     */
    private AdapterOpenChannel mAdapterOpenChannel;
    /**
     * Agreement checkbox; commit refuses to submit while it is unchecked.
     */
    private CheckBox mCheckBox;
    /**
     * Channel id from the caller, passed on to every sub-screen and sent as chn_id.
     */
    private String mChannelID;   // 当前通道id
    private String url_acctoken = "https://api.weixin.qq.com/sns/oauth2/access_token";//通过code获取access_token
    private String url_userInfo = "https://api.weixin.qq.com/sns/userinfo";             //获取用户个人信息
    private String url_invalid = "https://api.weixin.qq.com/sns/auth";                  //检验授权凭证
    private String url_refreshtoken = "https://api.weixin.qq.com/sns/oauth2/refresh_token";//刷新access_token

    private String mAccess_token;//access_token	接口调用凭证
    private int mExpires_in;  //有效期
    private String mRefresh_token;//用户刷新access_token
    private String mOpenid;//授权用户唯一标识

    private int errcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_channel);
        mActivity = this;
        appIdWechat = getString(R.string.wannoo_scheme_wepay);
        mChannelID = getIntent().getStringExtra("channel_id");
        // Registered early so a MessageEvent from the WeChat flow reaches Event while this screen
        // is alive.
        EventBus.getDefault().register(this);

        setTitleText("开通通道");

        initView();
        initData();

        setListener();
    }

    private void setListener() {
        // Each item key from the adapter picks a sub-screen; a key that is not listed does
        // nothing.
        mAdapterOpenChannel.setListener(new AdapterOpenChannel.ITListener() {
            @Override
            public void itemClick(String key) {
                // Each sub-screen gets its own request code (111, 222, 444, 555, 333), but
                // onActivityResult reloads the list whatever the code.
                switch (key) {
                    case "yyzz"://营业执照
                        startActivityForResult(new Intent(mActivity, BusinessLicenseActivity.class)
                                .putExtra("channel_id", mChannelID), 111);
                        break;
                    case "khxkz"://开户许可证
                        startActivityForResult(new Intent(mActivity, AddOpeningPermitActivity.class)
                                .putExtra("channel_id", mChannelID), 222);
                        break;
                    case "wechat"://微信
                        startActivityForResult(new Intent(mActivity, WeiXinActivity.class)
                                .putExtra("channel_id", mChannelID), 444);
                        break;
                    case "store"://注册配置
                        startActivityForResult(new Intent(mActivity, BusinessInformationActivity.class)
                                .putExtra("channel_id", mChannelID), 555);
                        break;
                    case "doorpic"://拍摄门店照片
                        startActivityForResult(new Intent(mActivity, AddShopPictureActivity.class)
                                .putExtra("channel_id", mChannelID), 333);
                        break;
                    // This item opens no activity: the result arrives later as a MessageEvent.
                    case "wx_auth"://微信授权
                        wxauto();
                        break;
                }
            }
        });
    }

    /**
     * Builds a WeChat mini-program launch request whose path opens a web-view page, with the
     * target link passed as its "link" parameter.
     */
    private void wxauto() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // The link is URL-encoded so its own "?" and "&" stay inside the link value and do not
        // split the mini-program path's query.
        String url = URLEncoder.encode("https://mall.shop.example/stauth?phone_id=" + ToolsUser.getUserPhoneId() + "&chn_id=" + mChannelID);
        req.path = "pages/web-view/index?link=" + url;//拉起小程序页面的可带参路径
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void initData() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("chn_id", mChannelID);// 通道ID
        ToolsHttp.post(this, "https://oem.shop.example/Api/channelItem/item_list", params, new HttpCallback<InfoOpenChannel>() {
            @Override
            public void onSuccess(int errno, String error, final InfoOpenChannel data) {

                // The adapter receives the server's item list; a reload replaces it with the
                // current states.
                mAdapterOpenChannel.setData(data.getItem_list());
                // 查看协议
                findViewById(R.id.tv_xieyi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolsSkip.toActivityByUrl(mActivity, data.getAgreement_url());
                    }
                });
            }
        });
    }

    private void initView() {
        mCheckBox = findViewById(R.id.checkbox);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapterOpenChannel = new AdapterOpenChannel(this);
        recyclerView.setAdapter(mAdapterOpenChannel);
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Posts the channel to the "before" endpoint once the agreement is accepted; the item states
     * are not checked here.
     */
    private void commit() {
        if (!mCheckBox.isChecked()) {
            ToolsToast.showToast("同意协议后才能提交");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("chn_id", mChannelID);// 通道ID
        ToolsHttp.post(mActivity, "https://oem.shop.example/Api/channeljhpay/before", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // On success the screen closes with result 999 for the caller.
                setResult(999);
                finish();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a sub-screen, including a cancel, reloads the items to show their new
        // state.
        initData();
    }

    /**
     * 跳转页面回调
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

        // Runs on the main thread, so the toast and the request below can start directly.
        String code = event.getCode();
        ToolsToast.showToast(event.getMessage());
        getAcctoken2(code);

    }

    /**
     * Sends the WeChat code as the "wx_auth" item through the same item_commit endpoint used by
     * the licence screen, with the code wrapped in a JSON content string.
     */
    private void getAcctoken2(String code) {
        ToolsHttpMap tohttpMap = new ToolsHttpMap();
        JSONObject com = new JSONObject();
        com.put("code", code);
        tohttpMap.put("content", com.toString());
        tohttpMap.put("code", "wx_auth");
        tohttpMap.put("chn_id", mChannelID);
        ToolsHttp.post(mActivity, "https://oem.shop.example/Api/channelItem/item_commit", tohttpMap, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                JSONObject com=new JSONObject();
                ToolsToast.showToast(com.toString());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only while still registered, so the destroyed activity stops receiving
        // events and is no longer held by the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
