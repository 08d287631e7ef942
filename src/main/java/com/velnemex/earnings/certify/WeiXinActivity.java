/*
 * Lets the user view and submit a WeChat ID for one channel. On creation it reads the channel id
 * from the launching intent, posts a lookup that prefills the input with the stored ID, and wires
 * the confirm button. Confirm trims the input and rejects an empty value with a toast. Otherwise
 * it posts the ID wrapped in a JSON string, and only a successful reply sets result code 444 and
 * closes the screen.
 */
package com.velnemex.earnings.certify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoWeixin;

public class WeiXinActivity extends BaseActivity {
    private EditText mEditWX;
    private TextView mTvConfirm;
    private String mChannelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin);
        // Null when the launching intent has no channel_id extra; both requests send this value
        // unchanged as chn_id.
        mChannelID = getIntent().getStringExtra("channel_id");
        setTitleText("微信信息");

        mEditWX = (EditText) findViewById(R.id.edit_weixin);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // The prefill is asynchronous, so when the reply arrives it overwrites whatever the field
        // holds at that moment, including text the user has typed.
        getWeixinData();
        initLisenter();
    }

    private void initLisenter() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    //获取微信信息
    private void getWeixinData(){
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("code","wechat");
        map.put("chn_id",mChannelID);

        ToolsHttp.post(this, "http://oem.shop.example/Api/channelItem/user_item_data", map, new HttpCallback<InfoWeixin>() {
            @Override
            public void onSuccess(int off, String message, InfoWeixin obj) {
                mEditWX.setText(obj.getWechat_id());
            }
        });
    }

    private void confirm() {
        String weixin = mEditWX.getText().toString().trim();
        if (TextUtils.isEmpty(weixin)) {
            ToolsToast.showToast("请输入微信号");
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("code","wechat");
        // The ID is nested in a JSON string under content, e.g. input " abc " is trimmed and sent
        // as content={"wechat_id":"abc"} beside code=wechat.
        JSONObject json = new JSONObject();
        json.put("wechat_id",weixin);
        map.put("content",json.toString());
        map.put("chn_id",mChannelID);

        ToolsHttp.post(this, "http://oem.shop.example/Api/channelItem/item_commit", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int off, String message, String msg) {
                setResult(444);
                finish();
            }
        });
    }
}
