/*
 * Collects three storefront photos for a channel (door, interior and cashier) and submits their
 * uploaded image ids together. onCreate reads the channel id, binds the views and fetches saved
 * pictures to display. Each take-photo button stores its slot in mImageType before starting the
 * shared upload flow, so onActivityResult can send the returned id and preview to the right slot.
 * confirm requires all three ids, posts them as one JSON content string and closes with result
 * code 333.
 */
package com.velnemex.earnings.certify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.velnemex.earnings.info.jfmall.InfoShopPic;

public class AddShopPictureActivity extends BaseActivity {

    private AddShopPictureActivity mActivity;

    /**
     * Upload ids for the door, interior and cashier slots; only onActivityResult assigns them.
     */
    private String mImage_id1;
    private String mImage_id2;
    private String mImage_id3;
    private ImageView mImage1_take_photo;
    private ImageView mImage2_take_photo;
    private ImageView mImage3_take_photo;
    // Slot being uploaded: 111, 222 or 333 for the first, second or third picture
    private int mImageType = 0;
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private String mChannelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop_picture);
        mActivity = this;
        mChannelID = getIntent().getStringExtra("channel_id");
        setTitleText("添加门店照片");
        initView();
        getShopPictureData();
        setListener();
    }

    /**
     * Fetches the pictures saved under the "doorpic" item for this channel.
     */
    private void getShopPictureData() {
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("code", "doorpic");
        params.put("chn_id", mChannelID);
        ToolsHttp.post(this, "https://api.shop.example/Api/channelItem/user_item_data", params, new HttpCallback<InfoShopPic>() {
            @Override
            public void onSuccess(int status, String msg, InfoShopPic obj) {
                // Saved pictures are only displayed and the id fields stay null, so confirm still
                // asks for each slot to be uploaded in this session. A non-null result must carry
                // all three photo objects, since each getter's value is dereferenced.
                if (obj != null) {
                    ToolsImage.loader(mActivity, obj.getDoor_photo().getImg_url(), mImage1);
                    ToolsImage.loader(mActivity, obj.getInside_photo().getImg_url(), mImage2);
                    ToolsImage.loader(mActivity, obj.getEnter_photo().getImg_url(), mImage3);
                    mImage1_take_photo.setImageResource(R.drawable.re_upload);
                    mImage2_take_photo.setImageResource(R.drawable.re_upload);
                    mImage3_take_photo.setImageResource(R.drawable.re_upload);
                } else {
                    mImage1_take_photo.setImageResource(R.drawable.take_photo_shop);
                    mImage2_take_photo.setImageResource(R.drawable.take_photo_shop);
                    mImage3_take_photo.setImageResource(R.drawable.take_photo_shop);
                    mImage1.setImageResource(R.drawable.shop1);
                    mImage2.setImageResource(R.drawable.shop2);
                    mImage3.setImageResource(R.drawable.shop3);
                }
            }
        });
    }

    private void setListener() {
        mImage1_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot must be stored before the upload starts, because the upload result
                // carries no slot of its own and is matched only through this field.
                mImageType = 111;
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        mImage2_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageType = 222;
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        mImage3_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageType = 333;
                WannooUploadHelper.toUpload(mActivity);
            }
        });
        // The confirm button is not kept in a field; its listener is attached through a direct
        // view lookup.
        this.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Checks run in slot order and stop at the first gap; for example, with slots 1 and 3
        // filled, only the interior-photo prompt appears.
        if (TextUtils.isEmpty(mImage_id1)) {
            ToolsToast.showToast("请添加门头照");
            return;
        }
        if (TextUtils.isEmpty(mImage_id2)) {
            ToolsToast.showToast("请添加营业场所照");
            return;
        }
        if (TextUtils.isEmpty(mImage_id3)) {
            ToolsToast.showToast("请添加收银台照");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("code", "doorpic");
        JSONObject object = new JSONObject();
        // The keys door_photo, inside_photo and enter_photo map to slots 1, 2 and 3, matching the
        // getters read in getShopPictureData.
        object.put("door_photo", mImage_id1);
        object.put("inside_photo", mImage_id2);
        object.put("enter_photo", mImage_id3);
        params.put("content", object.toString());
        params.put("chn_id", mChannelID);

        ToolsHttp.post(mActivity, "https://api.shop.example/Api/channelItem/item_commit", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int status, String msg, String obj) {
                setResult(333);
                finish();
            }
        });

    }

    /**
     * Views start without images; the callback in getShopPictureData chooses between saved
     * pictures and placeholders.
     */
    private void initView() {

        mImage1_take_photo = (ImageView) this.findViewById(R.id.image1_take_photo);
        mImage2_take_photo = (ImageView) this.findViewById(R.id.image2_take_photo);
        mImage3_take_photo = (ImageView) this.findViewById(R.id.image3_take_photo);
        mImage1 = (ImageView) this.findViewById(R.id.image1);
        mImage2 = (ImageView) this.findViewById(R.id.image2);
        mImage3 = (ImageView) this.findViewById(R.id.image3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InfoUpload wannoo = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        // A null upload result resets only the icon of the slot last tapped and keeps that slot's
        // earlier id; while mImageType is still 0, no case matches and nothing changes.
        if (wannoo == null) {
            switch (mImageType) {
                case 111:
                    mImage1_take_photo.setImageResource(R.drawable.take_photo_shop);
                    break;
                case 222:
                    mImage2_take_photo.setImageResource(R.drawable.take_photo_shop);
                    break;
                case 333:
                    mImage3_take_photo.setImageResource(R.drawable.take_photo_shop);
                    break;
            }
            return;
        }
        // A successful upload stores the id, previews the image with the rectangular loader and
        // switches the slot's icon to re-upload. mImageType is never reset, so a later result that
        // arrives without a new tap lands in the same slot.
        switch (mImageType) {
            case 111:
                mImage_id1 = wannoo.getImage_id();
                ToolsImage.loaderRectangle(mActivity, wannoo.getImage_url(), mImage1);
                mImage1_take_photo.setImageResource(R.drawable.re_upload);
                break;
            case 222:
                mImage_id2 = wannoo.getImage_id();
                ToolsImage.loaderRectangle(mActivity, wannoo.getImage_url(), mImage2);
                mImage2_take_photo.setImageResource(R.drawable.re_upload);
                break;
            case 333:
                mImage_id3 = wannoo.getImage_id();
                ToolsImage.loaderRectangle(mActivity, wannoo.getImage_url(), mImage3);
                mImage3_take_photo.setImageResource(R.drawable.re_upload);
                break;
        }
    }
}
