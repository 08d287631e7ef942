/*
 * Profile screen showing the avatar, nickname, WeChat id, QR-code presence and verification
 * status, all read from the stored login info. Each edit button records which field is being
 * changed in `type` and then launches a helper screen. onActivityResult uses `type` to extract
 * that helper's result and passes it to changeInfo. changeInfo posts the change to user_edit with
 * `type`'s ordinal. On success it updates the view and the stored login info and sets SUCCESS as
 * this screen's result. A login result reloads everything, and an approval result only refreshes
 * the status label.
 */
package com.velnemex.mine.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.approve.ApproveHelper;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.edit.WannooEditExtra;
import com.velnemex.base.user.edit.WannooEditHelper;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.mine.R;

public class MineDetailsActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    /**
     * Kept for the helper calls made inside the anonymous click listeners.
     */
    private MineDetailsActivity thisActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_details);

        initView();
        initData();
    }

    private void initData() {
        InfoLogin loginBean = ToolsUser.getLoginInfo();
        // With no stored login info, every view keeps its layout default.
        if (loginBean == null) {
            return;
        }

        setPicture(loginBean.getPhone_headimgurl());
        setName(loginBean.getPhone_nickname());
        setWechat(loginBean.getPhone_wechat_id());
        setQrcode(loginBean.getPhone_wechat_qrcode());
        setApprove();
    }

    private void setPicture(String data) {
        ToolsImage.loaderUser(context, data, mImagePicture);
    }

    /**
     * The current nickname is cached so the edit screen opens prefilled with it. setName updates
     * the cache after a successful change.
     */
    private String strName;

    private void setName(String data) {
        this.strName = data;
        mTextName.setText(strName);
    }

    private String strWechat;

    private void setWechat(String data) {
        this.strWechat = data;
        mTextWechat.setText(strWechat);
    }

    private String strQrcode;

    private void setQrcode(String data) {
        this.strQrcode = data;
        // Only visibility follows the URL here: an empty or null URL hides the QR image.
        mImageQrcode.setVisibility(TextUtils.isEmpty(strQrcode) ? View.GONE : View.VISIBLE);
    }

    private void setApprove() {
        InfoUserAuth bean = ToolsUser.getUserAuth();
        mTextApprove.setText(bean.isAuthStatus() ? "已认证" : "未认证");
        // The first colour is used when verified and the second when not.
        mTextApprove.setTextColor(bean.isAuthStatus() ? 0xDD8F9094 : 0xDDDD4F4B);
    }

    /* **********************************************************************************************
     * 初始化控件
     * **********************************************************************************************/

    private TextView mTextName;
    private TextView mTextWechat;
    private TextView mTextQrcode;
    private ImageView mImagePicture;
    private ImageView mImageQrcode;

    private TextView mTextApprove;

    private void initView() {
        setTitleText("个人资料");
        // When AppName.isBkd() is true, the hint view is hidden.
        if (AppName.isBkd()) {
            findViewById(R.id.wannoo_mine_details_hint).setVisibility(View.GONE);
        }

        this.mImagePicture = findViewById(R.id.wannoo_mine_details_image);

        this.mTextName = findViewById(R.id.wannoo_mine_details_name);

        this.mTextWechat = findViewById(R.id.wannoo_mine_details_wechat);

        this.mTextQrcode = findViewById(R.id.wannoo_mine_details_qrcode);
        this.mImageQrcode = findViewById(R.id.wannoo_mine_details_qrcode_image);

        this.mTextApprove = findViewById(R.id.wannoo_mine_details_approve);

        findViewById(R.id.wannoo_mine_details_image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `type` is set before launching so onActivityResult knows which helper's result
                // to read. It stays set after the result is handled.
                type = ChangeMode.IMAGE;
                WannooUploadHelper.toUpload(thisActivity, true);
            }
        });
        findViewById(R.id.wannoo_mine_details_name_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ChangeMode.NAME;
                WannooEditExtra extra = new WannooEditExtra();
                extra.setStrTitle("昵称设置");
                extra.setStrHint("请输入昵称");
                extra.setStrEdit(strName);
                WannooEditHelper.toEdit(thisActivity, extra);
            }
        });
        findViewById(R.id.wannoo_mine_details_wechat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ChangeMode.WECHAT;
                WannooEditExtra extra = new WannooEditExtra();
                extra.setStrTitle("微信号设置");
                extra.setStrHint("请输入微信号");
                extra.setStrEdit(strWechat);
                WannooEditHelper.toEdit(thisActivity, extra);
            }
        });
        findViewById(R.id.wannoo_mine_details_qrcode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ChangeMode.QRCODE;
                MineWechatQrcodeHelper.toChangeQrcode(thisActivity, strQrcode);
            }
        });

        findViewById(R.id.wannoo_mine_details_approve_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means the approval dialog opened. Otherwise the user is already verified
                // and only a toast is shown.
                if (new DialogApprove.Builder(thisActivity).show()) {
                    return;
                }
                ToolsToast.showToast("已实名认证");
            }
        });
    }

    /**
     * Ordinals are sent as the "type" field: NO=0, IMAGE=1, NAME=2, WECHAT=3, QRCODE=4. Reordering
     * or inserting constants changes what the server receives.
     */
    private enum ChangeMode {
        NO,
        IMAGE,
        NAME,
        WECHAT,
        QRCODE,
    }

    /**
     * null until any edit button has been tapped. Results that arrive while it is null are
     * ignored.
     */
    private ChangeMode type;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A login result reloads all fields from the stored login info and skips the edit
        // handling.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
            return;
        } else if (ApproveHelper.isApproveBack(requestCode)) {
            if (ApproveHelper.isApproveSuccess(requestCode, resultCode)) {
                setResult(SkipResult.SUCCESS);
                setApprove();
            }
            return;
        } else if (!SkipResult.isSuccess(resultCode) || type == null) {
            return;
        }

        switch (type) {
            case IMAGE:
                //修改图片
                InfoUpload infoUpload = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
                if (infoUpload != null) {
                    L.e("onActivityResult" + infoUpload.getImage_id() + "==" + infoUpload.getImage_url());
                    changeInfo(infoUpload.getImage_id(), infoUpload.getImage_url());
                }
                break;
            // Both fields use the same edit screen. changeInfo later tells them apart through
            // `type`.
            case NAME:
            case WECHAT:
                //修改昵称/微信号
                String edit = WannooEditHelper.getEdit(requestCode, resultCode, data);
                if (!TextUtils.isEmpty(edit)) {
                    // Empty input is dropped. Text fields pass an empty URL because there is no
                    // image to show.
                    changeInfo(edit, "");
                }
                break;
            case QRCODE:
                //添加微信号二维码
                InfoUpload qrcodeData = MineWechatQrcodeHelper.getQrcodeData(requestCode, resultCode, data);
                if (qrcodeData != null) {
                    changeInfo(qrcodeData.getImage_id(), qrcodeData.getImage_url());
                }
                break;
        }
    }

    /**
     * 修改基本资料
     *
     * @param edit 修改的内容,图片修改时是ID
     * @param url  当修改图片时需要同步显示
     */
    private void changeInfo(final String edit, final String url) {
        // Defensive guard. NO would send type 0, and the callback's switch has no case for it.
        if (type == null || ChangeMode.NO == type) {
            ToolsToast.showToast("修改失败！请重试");
            return;
        }

        // Copied to a final local so the callback applies the mode that was current when the
        // request was sent.
        final ChangeMode mode = type;
        ToolsHttpMap map = new ToolsHttpMap();
        // Example: changing the nickname to "Tom" posts type=2, data=Tom. For an image, data is
        // the image id and the URL stays local for display.
        map.put("type", type.ordinal());
        map.put("data", edit);
        ToolsHttp.post(context, "http://api.example/Api/user/user_edit", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int statusCode, String message, String data) {
                InfoLogin loginBean = ToolsUser.getLoginInfo();
                switch (mode) {
                    case IMAGE:
                        setPicture(url);
                        loginBean.setPhone_headimgurl(url);
                        break;
                    case NAME:
                        setName(edit);
                        loginBean.setPhone_nickname(strName);
                        break;
                    case WECHAT:
                        setWechat(edit);
                        loginBean.setPhone_wechat_id(strWechat);
                        break;
                    case QRCODE:
                        setQrcode(url);
                        loginBean.setPhone_wechat_qrcode(url);
                        break;
                }
                ToolsToast.showToast("恭喜！修改成功");
                // The updated login info is saved after the switch has changed its field, so a
                // later initData shows the new value.
                ToolsUser.saveLoginInfo(loginBean);
                // Tells the screen that opened this one that the profile changed.
                setResult(SkipResult.SUCCESS);
            }

        });
    }

}
