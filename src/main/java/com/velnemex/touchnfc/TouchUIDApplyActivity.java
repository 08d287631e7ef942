/*
 * Reads the UID of an NFC tag through UnionpayTag, registers it with the server for the shop code
 * passed in, and writes the tag data the server returns back onto the tag. The reader is set up in
 * onCreate; both buttons copy the current tag id into the text field, and only the confirm button
 * then calls initData. A non-empty nfctag in the answer is written to the tag and the screen
 * closes.
 */
package com.velnemex.touchnfc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm.unionpaysdk.UnionpayTag;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;

import org.json.JSONException;
import org.json.JSONObject;

public class TouchUIDApplyActivity extends BaseActivity {

    private String mNfcTag;
    /**
     * One reader instance shared by both buttons and initData, so all of them read the same
     * current tag id.
     */
    UnionpayTag mUnionpayTag;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_uidapply);

        mUnionpayTag = new UnionpayTag();
        mUnionpayTag.initNFC(this);
        // Shop code from the caller under the code extra; shown on screen and sent as shop_code.
        mCode = getIntent().getStringExtra("code");

        setTitleText("标签申请");
        initView();
    }

    private void initView() {
        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        tvTip.setText("请将手机对准感应区\n自动获取标签UID");
        TextView tvShopCode = (TextView) findViewById(R.id.tv_shop_code);
        tvShopCode.setText("商铺编号" + mCode);


        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the tag id in the field; nothing is sent.
                StringBuffer sb = new StringBuffer();
                sb.append("标签:" + mUnionpayTag.getTagId());
                EditText editText = (EditText) findViewById(R.id.edit_uid);
                editText.setText(sb.toString());
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击确定
                        StringBuffer sb = new StringBuffer();
                        sb.append("标签:" + mUnionpayTag.getTagId());
                        EditText editText = (EditText) findViewById(R.id.edit_uid);
                        editText.setText(sb.toString());

                        // 去服务器校检数据
                        initData();
                    }
                });
    }

    private void initData() {

        // Read from the reader, not from the text field, so edits to the field do not change the
        // request.
        String userId = mUnionpayTag.getTagId();// 标签id
        L.e("uuid" + mUnionpayTag.getTagId()+"==mCode"+mCode);

        // An empty id or the exact value 105 stops here with the prompt to hold the phone to the
        // reader; nothing is sent.
        if (TextUtils.isEmpty(userId) || TextUtils.equals("105", userId)) {
            ToolsToast.showToast("请先将手机对准感应区");
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("shop_code", mCode);
        map.put("uuid", mUnionpayTag.getTagId());


        ToolsHttp.post(
                this,
                "https://oem.shop-api.example/Api/chCjPay/apply_shop_nfctag",
                map,
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {

                        try {
                            L.e("UID" + data);
                            ToolsToast.showToast(msg);

                            // optString gives an empty string when nfctag is absent, which the
                            // check below treats as failure.
                            JSONObject jsonObject = new JSONObject(data);
                            mNfcTag = jsonObject.optString("nfctag");

                            L.e("UID" + mNfcTag);
                            // Only a non-empty nfctag is written and closes the screen; otherwise
                            // the server message shows again and the user can retry.
                            if (null != mNfcTag && !TextUtils.isEmpty(mNfcTag)) {
                                mUnionpayTag.writeDataToTag(mNfcTag);
                                ToolsToast.showToast("开通成功");
                                TouchUIDApplyActivity.this.finish();
                            } else {
                                ToolsToast.showToast(msg);
                            }

                        } catch (JSONException e) {
                            // A data payload that is not a JSON object is only logged; no tag
                            // write happens and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
