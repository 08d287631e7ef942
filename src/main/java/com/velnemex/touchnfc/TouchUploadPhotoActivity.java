/*
 * Collects four photos (ID card front, ID card back, bank card, hand-held ID) and submits their
 * upload ids in one request. A tap on a tile records which slot is being filled and starts
 * WannooUploadHelper. The result returns through onActivityResult, which stores the image id in
 * the matching field and shows the returned URL. The slot type and the four ids go through the
 * instance-state bundle, so a recreated activity keeps them. commit checks that all four ids are
 * present, joins them and posts them to PortTouch.TOUCH_CHCJPAY_OPEN, then opens
 * TouchChooseShopsActivity.
 */
package com.velnemex.touchnfc;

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
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.touchnfc.info.ChannelMode;
import com.velnemex.touchnfc.port.PortTouch;

import java.util.List;

public class TouchUploadPhotoActivity extends BaseActivity {

    private ImageView imgIdentityFront;//身份证正面
    private ImageView imgIdentityBack;//身份证反面
    private ImageView imgBank;//银行卡
    private ImageView imgHand;//手持身份证
    private TextView mTvCommit;
    /**
     * Preview URLs from the "images" intent extra, read by position: 0 front, 1 back, 2 bank card,
     * 3 hand-held.
     */
    private List<String> mImages;
    private int mStatus;
    private String mChanelId;
    /**
     * Slot chosen by the last tile tap; onActivityResult reads it to decide which id and view
     * receive the upload.
     */
    private ChannelMode mImageType;

    /**
     * Upload ids returned by the helper; only onActivityResult and state restore set them, and
     * commit requires every one.
     */
    private String mImageIdentityFrontId;
    private String mImageIdentityBackId;
    private String mImageBankId;
    private String mImageHandId;
    private TouchUploadPhotoActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_upload_photo);
        mActivity = this;
        // Restoring here keeps the chosen slot when the activity is recreated while the upload
        // screen is in front, so the returning result still lands in the right field.
        if (savedInstanceState != null) {
            mImageType = (ChannelMode) savedInstanceState.getSerializable("image_type");
            mImageIdentityFrontId = savedInstanceState.getString("front_id");
            mImageIdentityBackId = savedInstanceState.getString("back_id");
            mImageBankId = savedInstanceState.getString("bank_id");
            mImageHandId = savedInstanceState.getString("hand_id");
        }
        setTitleText("上传照片");
        // Re-read from the intent on every creation, so the previews come back after recreation
        // without being saved.
        mImages = (List<String>) getIntent().getSerializableExtra("images");
        L.e("mStatus" + mStatus);
        initView();
        // initView must run first, since initViewData writes into the image views it looks up.
        initViewData();
        setListener();
    }

    private void initViewData() {
        // A null or empty list leaves the layout's own images in place.
        if (mImages == null || mImages.size() == 0) {
            return;
        }

        // A non-empty list must hold at least four entries, because indexes 0 to 3 are read
        // without a size check.
        String frontUrl = mImages.get(0);
        String backUrl = mImages.get(1);
        String bankUrl = mImages.get(2);
        String handUrl = mImages.get(3);

        // A null or empty URL shows the slot's placeholder drawable instead. Only previews are
        // filled here; the ids stay unset, so commit still asks for each photo.
        if (frontUrl != null && !TextUtils.isEmpty(frontUrl)) {
            ToolsImage.loader(mActivity, frontUrl, imgIdentityFront);
        } else {
            imgIdentityFront.setImageResource(R.drawable.identity1);
        }
        if (backUrl != null && !TextUtils.isEmpty(backUrl)) {
            ToolsImage.loader(mActivity, backUrl, imgIdentityBack);
        } else {
            imgIdentityBack.setImageResource(R.drawable.identity2);
        }
        if (bankUrl != null && !TextUtils.isEmpty(bankUrl)) {
            ToolsImage.loader(mActivity, bankUrl, imgBank);
        } else {
            imgBank.setImageResource(R.drawable.bank);
        }
        if (handUrl != null && !TextUtils.isEmpty(handUrl)) {
            ToolsImage.loader(mActivity, handUrl, imgHand);
        } else {
            imgHand.setImageResource(R.drawable.take_identity);
        }
    }

    private void setListener() {
        findViewById(R.id.ln_identity1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is set before the helper starts, since the result callback has no other
                // way to know which photo was taken.
                mImageType = ChannelMode.Identity_front;
                WannooUploadHelper.toUpload(mActivity);
            }
        });   //身份证正面
        findViewById(R.id.ln_identity2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageType = ChannelMode.Identity_back;
                WannooUploadHelper.toUpload(mActivity);
            }
        });   //身份证反面
        findViewById(R.id.ln_take_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageType = ChannelMode.Hand;
                WannooUploadHelper.toUpload(mActivity);
            }
        });   //手持身份证
        findViewById(R.id.ln_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageType = ChannelMode.Bank;
                WannooUploadHelper.toUpload(mActivity);
            }
        });   //银行卡
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // Checks run in the order front, back, hand-held, bank, and only the first missing photo
        // is reported.
        if (TextUtils.isEmpty(mImageIdentityFrontId)) {
            ToolsToast.showToast("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(mImageIdentityBackId)) {
            ToolsToast.showToast("请上传身份证背面照");
            return;
        }
        if (TextUtils.isEmpty(mImageHandId)) {
            ToolsToast.showToast("请上传手持身份证照");
            return;
        }
        if (TextUtils.isEmpty(mImageBankId)) {
            ToolsToast.showToast("请上传银行卡正面照");
            return;
        }
        // The ids are sent in a different order (front, back, bank, hand-held) from the one in
        // which they are checked.
        String imageIDS = getImageIDS();
        L.e("imageIDS" + imageIDS);
        ToolsHttpMap httpMap = new ToolsHttpMap();
        httpMap.put("imgs", imageIDS);
        ToolsHttp.post(this, PortTouch.TOUCH_CHCJPAY_OPEN, httpMap, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                // On success the next screen opens and result code 999 is set for the caller. This
                // activity does not finish itself.
                startActivity(new Intent(TouchUploadPhotoActivity.this, TouchChooseShopsActivity.class));
                setResult(999);
            }
        });

    }

    /**
     * Joins the four ids with commas, turning null into an empty string so the string always holds
     * four fields. For example, ids a, b, c and d give "a,b,c,d"; with front null the result is
     * ",b,c,d".
     */
    public String getImageIDS() {
        StringBuffer buffer = new StringBuffer();
        buffer.append((mImageIdentityFrontId == null ? "" : mImageIdentityFrontId) + ",");
        buffer.append((mImageIdentityBackId == null ? "" : mImageIdentityBackId) + ",");
        buffer.append((mImageBankId == null ? "" : mImageBankId) + ",");
        buffer.append(mImageHandId == null ? "" : mImageHandId);
        return buffer.toString();
    }

    private void initView() {
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        imgBank = (ImageView) findViewById(R.id.img_bank);
        imgIdentityFront = (ImageView) findViewById(R.id.img_identity1);
        imgIdentityBack = (ImageView) findViewById(R.id.img_identity2);
        imgHand = (ImageView) findViewById(R.id.img_take_id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same keys that onCreate restores; the key names in the two methods must match.
        outState.putSerializable("image_type", mImageType);
        outState.putString("front_id", mImageIdentityFrontId);
        outState.putString("back_id", mImageIdentityBackId);
        outState.putString("bank_id", mImageBankId);
        outState.putString("hand_id", mImageHandId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The helper turns the returned intent into an id and URL; when it gives null, no field or
        // view changes.
        final InfoUpload upload = WannooUploadHelper.getUploadData(
                requestCode, resultCode, data);
        if (upload == null) {
            return;
        }
        // mImageType is kept across recreation; it stays null only if no tile was clicked, and
        // switching on a null enum throws.
        switch (mImageType) {
            case Identity_front:
                mImageIdentityFrontId = upload.getImage_id();
                ToolsImage.loader(mActivity, upload.getImage_url(), imgIdentityFront);
                break;
            case Identity_back:
                mImageIdentityBackId = upload.getImage_id();
                ToolsImage.loader(mActivity, upload.getImage_url(), imgIdentityBack);
                break;
            case Hand:
                mImageHandId = upload.getImage_id();
                ToolsImage.loader(mActivity, upload.getImage_url(), imgHand);
                break;
            case Bank:
                mImageBankId = upload.getImage_id();
                ToolsImage.loader(mActivity, upload.getImage_url(), imgBank);
                break;
        }
    }
}
