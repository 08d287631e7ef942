/*
 * Collects four verification photos for one channel (ID front, ID back, hand-held ID and bank
 * card) and submits their upload ids for review. onCreate reads the channel id and status from the
 * intent. initView then binds the views, initData loads any photos already on record, and
 * setListener wires the upload and submit buttons unless the status is 2. Each photo tap records
 * its slot in mImageType before launching the upload helper, and onActivityResult reads that slot
 * to store the returned id and show the image. commit joins the ids through getImageIDS and posts
 * them, closing with result code 999 on success.
 */
package com.velnemex.earnings.activity.gathering;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.ApplyInfo;
import com.velnemex.earnings.info.ChannelMode;

/**
 * 通道申请
 */
public class ChannelApplyActivity extends BaseActivity {
    private ChannelApplyActivity mActivity;

    /**
     * Slot that the next upload result belongs to. It must be set before toUpload is called,
     * because onActivityResult switches on it and has no other way to tell the four slots apart.
     */
    private ChannelMode mImageType;
    private String mImageIdentityFrontId;//身份证正面
    private String mImageIdentityBackId;//身份证反面
    private String mImageHandId;//手持身份证
    private String mImageBankId;//银行卡照
    private String mChanelId;
    /**
     * Review status from the intent, 0 when the extra is absent. Only the value 2 changes
     * behaviour: setListener then makes the screen read-only.
     */
    private int mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_apply);
        mActivity = this;
        // Restores the pending slot and the collected ids after the activity is recreated, for
        // instance while the upload screen is in front. This lets a late upload result land in the
        // right field and keeps earlier picks.
        if (savedInstanceState != null) {
            mImageType = (ChannelMode) savedInstanceState.getSerializable("image_type");
            mImageIdentityFrontId = savedInstanceState.getString("front_id");
            mImageIdentityBackId = savedInstanceState.getString("back_id");
            mImageBankId = savedInstanceState.getString("bank_id");
            mImageHandId = savedInstanceState.getString("hand_id");
        }
        this.setTitleText("通道申请");
        mChanelId = getIntent().getStringExtra("chanel_id");
        mStatus = getIntent().getIntExtra("status", 0);
        L.e("mStatus" + mStatus);
        // initView must run before initData and setListener, because both use the view fields it
        // assigns.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("channel_id", mChanelId);
        ToolsHttp.post(this, "https://oem.shop.example/Api/chrrgpay/get_user_chn_info", map, new HttpCallback<ApplyInfo>() {
            @Override
            public void onSuccess(int code, String msg, ApplyInfo data) {
                // The same rule applies to all four images: only an exact empty string shows the
                // bundled placeholder, and any other value is passed to the image loader. Images
                // shown here never set the m…Id fields, so only photos uploaded in this session
                // contribute ids to commit.
                String idcard_front = data.getIdcard_front();
                String idcard_back = data.getIdcard_back();
                String hand_card = data.getHand_card();
                String bank_card = data.getBank_card();
                if (TextUtils.equals("", idcard_front)) {
                    imgIdentityFront.setImageResource(R.drawable.identity1);
                } else {
                    ToolsImage.loader(mActivity, idcard_front, imgIdentityFront);
                }
                if (TextUtils.equals("", idcard_back)) {
                    imgIdentityBack.setImageResource(R.drawable.identity2);
                } else {
                    ToolsImage.loader(mActivity, idcard_back, imgIdentityBack);
                }
                if (TextUtils.equals("", hand_card)) {
                    imgHand.setImageResource(R.drawable.take_identity);
                } else {
                    ToolsImage.loader(mActivity, hand_card, imgHand);
                }
                if (TextUtils.equals("", bank_card)) {
                    imgBank.setImageResource(R.drawable.bank);
                } else {
                    ToolsImage.loader(mActivity, bank_card, imgBank);
                }
            }
        });
    }

    private ImageView imgIdentityFront, imgIdentityBack, imgHand, imgBank;
    private TextView mTvCommit;//申请

    private void setListener() {
        // Status 2 returns before any listener is attached. The photo areas and the submit button
        // stay inert, and only the label changes.
        if (mStatus == 2) {
            mTvCommit.setText("审核中");
            return;
        }
        mTvCommit.setText("提交审核");
        findViewById(R.id.ln_identity1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets the target slot first and then opens the shared upload flow, whose
                // result comes back through onActivityResult.
                mImageType = ChannelMode.Identity_front;
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        findViewById(R.id.ln_identity2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageType = ChannelMode.Identity_back;
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        findViewById(R.id.ln_take_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageType = ChannelMode.Hand;
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        findViewById(R.id.ln_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageType = ChannelMode.Bank;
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

    /**
     * Posts the comma-joined ids together with the channel id. On success it shows the server
     * message, returns result code 999 to the caller and closes the screen.
     */
    private void commit() {
        String imageIDS = getImageIDS();
        L.e("imageIDS" + imageIDS);
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("imgs", imageIDS);
        map.put("channel_id", mChanelId);
        ToolsHttp.post(this, "https://oem.shop.example/Api/chrrgpay/user_chn_info", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                setResult(999);
                finish();
            }
        });
    }

    /**
     * Joins the ids in the fixed order front, back, bank, hand, and null ids become empty fields
     * so the positions never shift. For example, front "11", back null, bank "33" and hand "44"
     * give "11,,33,44", and with nothing uploaded the result is ",,,".
     */
    public String getImageIDS() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append((mImageIdentityFrontId == null ? "" : mImageIdentityFrontId) + ",")
                .append((mImageIdentityBackId == null ? "" : mImageIdentityBackId) + ",")
                .append((mImageBankId == null ? "" : mImageBankId) + ",")
                .append((mImageHandId == null ? "" : mImageHandId));
        return stringBuffer.toString();
    }

    private void initView() {
        mTvCommit = findViewById(R.id.tv_commit);
        imgBank = findViewById(R.id.img_bank);
        imgIdentityFront = findViewById(R.id.img_identity1);
        imgIdentityBack = findViewById(R.id.img_identity2);
        imgHand = findViewById(R.id.img_take_id);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate reads back, so they must stay in step.
        outState.putSerializable("image_type", mImageType);
        outState.putString("front_id", mImageIdentityFrontId);
        outState.putString("back_id", mImageIdentityBackId);
        outState.putString("bank_id", mImageBankId);
        outState.putString("hand_id", mImageHandId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result means there is no usable upload, so no slot or view changes.
        InfoUpload info = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (info == null) {
            return;
        }
        // Stores the returned id in the slot chosen before the upload and loads the uploaded image
        // from its URL into the matching view.
        switch (mImageType) {
            case Identity_front:
                mImageIdentityFrontId = info.getImage_id();
                ToolsImage.loader(mActivity, info.getImage_url(), imgIdentityFront);
                break;
            case Identity_back:
                mImageIdentityBackId = info.getImage_id();
                ToolsImage.loader(mActivity, info.getImage_url(), imgIdentityBack);
                break;
            case Hand:
                mImageHandId = info.getImage_id();
                ToolsImage.loader(mActivity, info.getImage_url(), imgHand);
                break;
            case Bank:
                mImageBankId = info.getImage_id();
                ToolsImage.loader(mActivity, info.getImage_url(), imgBank);
                break;
        }
    }
}
