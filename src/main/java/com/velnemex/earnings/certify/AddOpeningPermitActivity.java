/*
 * Lets the user attach an account-opening permit photo and number for a channel and submit them.
 * onCreate reads the channel id from the launching intent, shows default images, then asks the
 * server for a saved permit to fill the form. The photo button starts the shared upload flow,
 * whose result arrives in onActivityResult and sets mImage_id. commit checks both fields and posts
 * them, closing with result code 222 on success.
 */
package com.velnemex.earnings.certify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.jfmall.InfoPermit;

public class AddOpeningPermitActivity extends BaseActivity {

    private AddOpeningPermitActivity mActivity;

    private ImageView mImgPermit;
    private EditText mCode;
    private TextView mTvCommit;
    /**
     * Server-side id of the permit photo, taken from saved data or from a finished upload; commit
     * refuses to send without it.
     */
    private String mImage_id;
    private ImageView mImgTakePhoto;
    /**
     * Sent as chn_id with both the fetch and the commit; read from the "channel_id" extra of the
     * launching intent.
     */
    private String mChannelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_opening_permit);
        mActivity = this;
        mChannelID = getIntent().getStringExtra("channel_id");
        setTitleText("添加开户许可证");
        initView();
        getPermitData();
        setListener();
    }

    private void setListener() {
        mImgTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    private void getPermitData() {
        ToolsHttpMap params = new ToolsHttpMap();
        // The "khxkz" code picks which channel item is read; commit writes under the same code.
        params.put("code", "khxkz");
        params.put("chn_id", mChannelID);
        ToolsHttp.post(this, "https://api.shop.example/Api/channelItem/user_item_data", params, new HttpCallback<InfoPermit>() {
            @Override
            public void onSuccess(int status, String msg, InfoPermit obj) {

                // With saved data, the stored image id is kept, so the user can resubmit without
                // uploading again; the string concatenation turns whatever getImg_id returns into
                // text.
                if (obj != null) {
                    mImage_id = "" + obj.getKhxkz_photo().getImg_id();
                    mImgTakePhoto.setImageResource(R.drawable.re_upload);
                    ToolsImage.loader(mActivity, obj.getKhxkz_photo().getImg_url(), mImgPermit);
                    mCode.setText(obj.getKhxkz_no());
                } else {
                    mImgPermit.setImageResource(R.drawable.openining_cerify);
                    mImgTakePhoto.setImageResource(R.drawable.take_photo_permit);
                }
            }
        });
    }

    private void initView() {
        mImgPermit = (ImageView) findViewById(R.id.img_permit);
        mImgPermit.setImageResource(R.drawable.openining_cerify);
        mImgTakePhoto = (ImageView) findViewById(R.id.img_take_photo);
        mImgTakePhoto.setImageResource(R.drawable.take_photo_permit);
        mCode = (EditText) findViewById(R.id.edit_permit_code);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    private void commit() {
        // The photo check runs first, so when both fields are empty only the photo prompt appears.
        if (mImage_id == null || TextUtils.isEmpty(mImage_id)) {
            ToolsToast.showToast("请添加开户许可证");
            return;
        }
        String permitNo = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(permitNo)) {
            ToolsToast.showToast("请输入开户许可证号");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("code", "khxkz");
        // Both fields travel as one JSON string in the content parameter, holding khxkz_no and
        // khxkz_photo.
        JSONObject object = new JSONObject();
        object.put("khxkz_no", permitNo);
        object.put("khxkz_photo", mImage_id);
        params.put("content", object.toString());
        params.put("chn_id", mChannelID);

        ToolsHttp.post(mActivity, "https://api.shop.example/Api/channelItem/item_commit", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int status, String msg, String obj) {
                setResult(222);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result passes through the upload helper. A null answer leaves mImage_id
        // unchanged and only resets the button icon, so an earlier photo still counts for commit.
        InfoUpload wannoo = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (wannoo != null) {
            mImage_id = wannoo.getImage_id();
            mImgTakePhoto.setImageResource(R.drawable.re_upload);
            ToolsImage.loader(mActivity, wannoo.getImage_url(), mImgPermit);
        } else {
            mImgTakePhoto.setImageResource(R.drawable.take_photo_permit);
        }
    }
}
