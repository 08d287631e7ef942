/*
 * Creates or edits a custom card entry, which is either text plus pictures (type 2) or an external
 * link (type 1). onCreate reads the "id" and "flag" extras, builds the views, loads the existing
 * entry unless the flag is "add", then wires the listeners. mType is shared by the radio group,
 * setViewInfo and saveCustomData. It decides which panel is visible, which fields are validated
 * and which are posted. Pictures accumulate in imageList from upload results and deletions. On
 * save their ids are joined with commas, and a successful post ends the screen with result 333.
 */
package com.velnemex.earnings.boss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.adapter.jfmall.AdapterCustomPicture;
import com.velnemex.earnings.info.jfmall.InfoCustom;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片 - 自定义
 */
public class BossCustomActivity extends BaseActivity {

    /**
     * Pictures shown in the grid; the adapter gets this same list after every add, delete or load,
     * and getImageID reads ids from it.
     */
    private List<InfoUpload> imageList = new ArrayList<>();
    private List<String> imageIDList = new ArrayList<>();
    private RadioButton mRbPicture, mRbLink;
    private EditText mEditTitle, mEditContent, mEditAddress;
    private AdapterCustomPicture mAdapterCustomPicture;
    /**
     * Starts at 2, so a new entry is validated and posted as text and pictures until the link
     * option is checked.
     */
    private int mType = 2;   //  2-自定义显示文字、图片    1-自定义内容为外链
    /**
     * With mFlag "add", loading is skipped; with "edit", saving uses the update endpoint and sends
     * mId. Any other value, including null, loads the details but saves through the add endpoint.
     */
    private String mId, mFlag;
    private LinearLayout mLnPicture, mLnAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_custom);
        setTitleText("自定义");
        mId = getIntent().getStringExtra("id");
        mFlag = getIntent().getStringExtra("flag");
        // initView must run first, because initData's callback and setListener both use the
        // adapter and edit texts it assigns.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        if (TextUtils.equals("add", mFlag)) return;  //添加自定义
        //编辑自定义
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", mId);
        ToolsHttp.post(this, "https://api.vendor.example/Api/card/customize_info", map, new HttpCallback<InfoCustom>() {
            @Override
            public void onSuccess(int code, String message, InfoCustom bean) {
                setViewInfo(bean);
            }
        });
    }

    //设置自定义详情页面
    private void setViewInfo(InfoCustom bean) {
        // A null bean leaves the form as initView built it.
        if (bean == null) return;
        String type = bean.getType();   //  2-自定义显示文字、图片    1-自定义内容为外链
        mEditTitle.setText(bean.getTitle());
        // The type is compared as a string: only "1" selects the link layout; anything else,
        // including null, falls to text and pictures.
        if (TextUtils.equals("1", type)) {  //自定义内容为外链
            // setChecked also fires the radio group listener when the state changes; the explicit
            // assignments below keep mType and visibility right either way.
            mRbLink.setChecked(true);
            mType = 1;
            mLnAddress.setVisibility(View.VISIBLE);
            mLnPicture.setVisibility(View.GONE);
            mEditAddress.setText(bean.getUrl());
        } else {    //显示文字、图片
            mType = 2;
            mLnPicture.setVisibility(View.VISIBLE);
            mLnAddress.setVisibility(View.GONE);
            mRbPicture.setChecked(true);
            mEditContent.setText(bean.getContent());
            //图片数组
            if (bean.getImages() != null) {
                List<InfoCustom.ImagesBean> imgs = bean.getImages();
                // Clearing first makes loaded images replace the list rather than append; for
                // example, three server images become three InfoUpload entries carrying id and
                // url.
                imageList.clear();
                for (int i = 0; i < imgs.size(); i++) {
                    InfoUpload infoUpload = new InfoUpload();
                    infoUpload.setImage_id(imgs.get(i).getId());
                    infoUpload.setImage_url(imgs.get(i).getUrl());
                    imageList.add(infoUpload);
                }
                mAdapterCustomPicture.setData(imageList);
            }
        }
    }


    private void setListener() {
        mAdapterCustomPicture.setListener(new AdapterCustomPicture.ITListener() {
            @Override
            public void deleteBossImage(InfoUpload image) {
                // Removes the tapped entry from the shared list, then hands the list back so the
                // grid redraws.
                imageList.remove(image);
                mAdapterCustomPicture.setData(imageList);
            }

            @Override
            public void addBossImage() {
                //打开上传图片
                WannooUploadHelper.toUpload(BossCustomActivity.this, true);
            }
        });
        setTitleRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCustomData();
            }
        });
    }

    //保存自定义接口
    private void saveCustomData() {
        String title = mEditTitle.getText().toString().trim();
        String content = mEditContent.getText().toString().trim();
        String address = mEditAddress.getText().toString().trim();
        // The title is always required; content is checked only for type 2, and the link only for
        // type 1.
        if (TextUtils.isEmpty(title)) {
            ToolsToast.showToast("请输入标题");
            return;
        }
        if (mType == 2 && TextUtils.isEmpty(content)) {
            ToolsToast.showToast("请输入内容");
            return;
        }
        if (mType == 1 && TextUtils.isEmpty(address)) {
            ToolsToast.showToast("请输入链接");
            return;
        }
        String imgString = "";
        // With no pictures the image string stays empty. This guard is also needed because
        // getImageID would call substring(0, -1) on an empty buffer.
        if (imageList.size() != 0) {
            imgString = getImageID();
        }

        String url;
        ToolsHttpMap map = new ToolsHttpMap();
        // "edit" posts to the update endpoint with the entry id; every other flag posts to the add
        // endpoint without an id.
        if (TextUtils.equals("edit", mFlag)) {  //保存编辑自定义接口
            url = "https://api.vendor.example/Api/card/customize_save";
            map.put("id", mId);
        } else {     //保存自定义接口
            url = "https://api.vendor.example/Api/card/add";
        }
        map.put("title", title);
        map.put("type", mType);
        // Only the fields of the chosen type are sent; for example, a link entry posts title,
        // type=1 and url, and omits content and img.
        if (mType == 1) {   //链接
            map.put("url", address);
        } else {
            map.put("content", content);
            map.put("img", imgString);
        }
        ToolsHttp.post(this, url, map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // On success the caller receives result code 333 with no data.
                setResult(333);
                finish();
            }
        });
    }

    //调用上传图片接口之后 返回的图片id，numbers
    private String getImageID() {
        // Appends each id followed by a comma, then drops the last character; ids 5 and 8 give
        // "5,8," and then "5,8".
        StringBuffer numbers = new StringBuffer();
        if (imageList.size() != 0) {
            for (int i = 0; i < imageList.size(); i++) {
                numbers.append(imageList.get(i).getImage_id() + ",");
            }
        }
        String newNumbers = numbers.substring(0, numbers.toString().length() - 1);
        return newNumbers;
    }

    private void initView() {
        //图片
        RecyclerView mRecyclerPicture = findViewById(R.id.recycler_picture);
        // Four pictures per row.
        mRecyclerPicture.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapterCustomPicture = new AdapterCustomPicture(this);
        mRecyclerPicture.setAdapter(mAdapterCustomPicture);

        mLnPicture = findViewById(R.id.ln_picture_word);
        mLnAddress = findViewById(R.id.ln_address);
        mEditTitle = findViewById(R.id.edit_title);
        mEditContent = findViewById(R.id.edit_content);
        mEditAddress = findViewById(R.id.edit_address);

        RadioGroup radioGroup = findViewById(R.id.rg_parent);
        mRbPicture = findViewById(R.id.rb_picture);
        mRbLink = findViewById(R.id.rb_link);

        // Switching options only updates mType and the panel visibility; the hidden panel's text
        // stays in its field but is not sent.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_picture) {
                    mType = 2;  //文字图片
                    mLnPicture.setVisibility(View.VISIBLE);
                    mLnAddress.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_link) {
                    mType = 1;  //链接
                    mLnAddress.setVisibility(View.VISIBLE);
                    mLnPicture.setVisibility(View.GONE);
                }

            }
        });
    }

    //通过上传接口返回的图片地址、id
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从WannooUploadHelper的onActivityResult拿到数据
        InfoUpload infoUpload = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        // Only a non-null upload result is appended and shown.
        if (infoUpload != null) {
            imageList.add(infoUpload);
            mAdapterCustomPicture.setData(imageList);
        }
    }
}
