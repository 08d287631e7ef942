/*
 * Lets a merchant view and edit store details. initData loads the current info from the store
 * endpoint into the fields, and confirm checks every field and posts them back. The opening hours
 * come from a TimePop whose four wheel positions are kept in mIndex1 to mIndex4, so it reopens at
 * the last confirmed choice. The photo comes from WannooUploadHelper: tapping the photo row starts
 * the upload flow, and onActivityResult stores the returned image id, which confirm sends as the
 * logo. A successful save sets result 555 and closes the activity.
 */
package com.velnemex.earnings.activity.shop;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.earnings.R;
import com.velnemex.earnings.dialog.TimePop;
import com.velnemex.earnings.info.jfmall.InfoShopInformation;

public class ShopInfoActivity extends BaseActivity {

    private TimePop mTimePop;
    /**
     * Holds this activity so the anonymous callbacks can pass it where an activity is needed.
     */
    private ShopInfoActivity mActivity;
    private ImageView mImgShopPhoto;
    private EditText mEditName;
    private TextView mTvTime;
    private EditText mEditBusiness;
    private EditText mEditAddress;
    private ImageView mImgLocation;
    private EditText mEditPhone;
    private View mLnParent;

    /**
     * Id of a newly uploaded photo. It is null until an upload returns, and it is the only value
     * sent as logo.
     */
    private String mImageId;
    private String mLogo;
    private String mAddress;
    /**
     * Wheel positions for start hour, start minute, end hour and end minute. All start at 0 and
     * change only when the picker is confirmed, so cancelling keeps the previous positions.
     */
    private int mIndex1;
    private int mIndex2;
    private int mIndex3;
    private int mIndex4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        mActivity = this;

        setTitleText("商家信息");
        initView();
        initData();
        setListener();
    }

    private void initData() {
        ToolsHttp.post(this, "https://api.mall.example/Api/store/info", new HttpCallback<InfoShopInformation>() {

            @Override
            public void onSuccess(int serverCode, String serverMsg, InfoShopInformation information) {
                // A null payload leaves every field as laid out and mLogo null, so confirm asks
                // for a photo until one is uploaded.
                if (information == null) return;

                // The logo comes as a picture address, not an image id, so mImageId stays unset
                // and a save without a new upload sends no logo, keeping the saved one.
                mLogo = information.getLogo();
                ToolsImage.loader(mActivity, mLogo, mImgShopPhoto);//照片
                mEditName.setText(information.getName());//名称
                mTvTime.setText(information.getService_time());//营业时间
                mEditBusiness.setText(information.getBusiness());//主营
                mEditAddress.setText(information.getAddress());//地址
                mEditPhone.setText(information.getPhone());//电话
            }
        });
    }

    private void setListener() {
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the picker is shown at the bottom of mLnParent.
                Tools.hideKeyboard(v);
                showTimePop();
            }
        });
        findViewById(R.id.linear_shop_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image comes back through onActivityResult.
                WannooUploadHelper.toUpload(ShopInfoActivity.this);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        final String name = mEditName.getText().toString().trim();
        final String time = mTvTime.getText().toString().trim();
        final String business = mEditBusiness.getText().toString().trim();
        final String address = mEditAddress.getText().toString().trim();
        final String phone = mEditPhone.getText().toString().trim();

        // A photo is required, but either source satisfies it: a fresh upload id or the logo
        // address from the loaded info.
        if (TextUtils.isEmpty(mImageId) && TextUtils.isEmpty(mLogo)) {
            ToolsToast.showToast("请选择门头照");
            return;
        }
        // Checks run top to bottom and stop at the first empty trimmed field, so only one toast
        // shows; a name made only of spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            ToolsToast.showToast("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToolsToast.showToast("请输入营业时间");
            return;
        }
        if (TextUtils.isEmpty(business)) {
            ToolsToast.showToast("请输入主营业务");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToolsToast.showToast("请输入店铺地址");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToolsToast.showToast("请输入店铺电话");
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("name", name);
        params.put("logo", mImageId);
        params.put("service_time", time);
        params.put("business", business);
        params.put("address", address);
        params.put("phone", phone);

        ToolsHttp.post(mActivity, "https://api.mall.example/Api/store/set_info", params, new HttpCallbackNull() {
            @Override
            public void onSuccess(int serverCode, String serverMsg, String info) {
                // Result 555 is set before finish, so the calling screen can tell that the details
                // were saved.
                setResult(555);
                finish();
            }
        });
    }

    private void initView() {
        mLnParent = findViewById(R.id.ln_parent);
        mImgShopPhoto = (ImageView) findViewById(R.id.img_shop_photo);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mEditBusiness = (EditText) findViewById(R.id.edit_business);
        mEditAddress = (EditText) findViewById(R.id.edit_address);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditName = (EditText) findViewById(R.id.edit_name);
        mImgLocation = (ImageView) findViewById(R.id.img_location);

    }

    private void showTimePop() {
        // Stops a repeated tap from stacking a second picker; a new TimePop is built each time
        // with the remembered positions.
        if (mTimePop != null && mTimePop.isShowing()) {
            return;
        }

        mTimePop = new TimePop(mActivity, mIndex1, mIndex2, mIndex3, mIndex4, new TimePop.ITTimeListener() {
            @Override
            public void confirmClick(String startTimeHour, String startTimeMin, String endTimeHour, String endTimeMin,
                                     int startTimeHourIndex, int startTimeMinIndex, int endTimeHourIndex, int endTimeMinIndex) {
                mIndex1 = startTimeHourIndex;
                mIndex2 = startTimeMinIndex;
                mIndex3 = endTimeHourIndex;
                mIndex4 = endTimeMinIndex;

                // Joins the picker's strings as start-end: for example "09", "00", "18", "30" give
                // "09:00-18:30". confirm sends this text as service_time.
                mTvTime.setText(startTimeHour + ":" + startTimeMin + "-" + endTimeHour + ":" + endTimeMin);
            }

        });
        mTimePop.showAtLocation(mLnParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned activity; only a non-null upload result replaces the id and
        // reloads the preview from the returned image URL.
        InfoUpload info = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (info != null) {
            mImageId = info.getImage_id();
            ToolsImage.loader(mActivity, info.getImage_url(), mImgShopPhoto);
        }
    }

    /**
     * 判断是否有定位权限
     */
    private boolean isGetPermission() {
        // Below API 23, permissions are granted at install, so the method returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("需打开定位权限，请点击允许");
                // Request code 123 ties this request to the branch in onRequestPermissionsResult.
                // The method returns false at once because the answer arrives later.
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, 123);

                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (123 == requestCode) {
            // An empty results array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//赋予权限
                // Replays a click on the location icon now that permission is granted.
                mImgLocation.performClick();
            } else {
                // On denial, shows a dialog whose confirm button opens the settings page through
                // ToolsPermissionManagement.toSetting.
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用打开位置权限，无法定位。\n是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }
        }
    }
}
