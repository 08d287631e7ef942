/*
 * Shows a QR code built from the "link" intent extra, with the launcher icon passed as the logo,
 * and lets the user save the surrounding layout to the gallery. Tapping Save first checks the
 * write-storage permission. If the permission is held, or the device is below API 23, saveImage
 * renders mFlParent into a bitmap and passes it to WannooShareHelper. Otherwise the permission is
 * requested with code 123, and onRequestPermissionsResult either finishes the save or offers to
 * open the app settings.
 */
package com.velnemex.earnings.boss;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.QRCodeUtil;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.earnings.R;

/**
 * 二维码页面
 */
public class BossCardPopActivity extends BaseActivity {

    /**
     * Container whose drawn content becomes the saved image, so everything laid out inside it at
     * save time ends up in the picture, not just the QR view.
     */
    private FrameLayout mFlParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_card_pop);
        setTitleText("二维码");

        // getStringExtra returns null when the caller put no "link" extra, and that value is
        // passed on as is.
        String qr_code = getIntent().getStringExtra("link");    //二维码内容

        mFlParent = findViewById(R.id.fl_parent);

        ImageView imgQRCode = findViewById(R.id.img_qrcode);
        // The QR bitmap is generated once, at creation, with the launcher icon decoded from
        // resources as the logo argument.
        imgQRCode.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(qr_code, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher)));

        setTitleRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBossCardPop();
            }
        });

    }

    //保存二维码
    private void saveBossCardPop() {
        // When the permission is missing, the request has already been fired and this returns; the
        // save then resumes from onRequestPermissionsResult, not from here.
        if (!isGetPermission()) {
            return;
        }
        saveImage();
    }

    //截图二维码内容、保存至相册
    private void saveImage() {
        //生成图片
        @SuppressLint("DrawAllocation") Bitmap bitmap = Bitmap.createBitmap(mFlParent.getWidth(), mFlParent.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap takes the parent's current laid-out size; createBitmap rejects a zero width
        // or height, which holds once the screen is shown and Save can be tapped.
        Canvas canvas = new Canvas(bitmap);
        // View.draw renders the parent and all its children onto the canvas, and so into the
        // bitmap.
        mFlParent.draw(canvas);
        WannooShareHelper.saveBitmap(context, "", bitmap, WannooShareMode.OTHER);
        // The toast follows as soon as saveBitmap returns; no result from it is read here.
        ToolsToast.showToast("保存成功");
    }

    //检测权限申请状态
    private boolean isGetPermission() {
        //检测权限 写入
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Before API 23 storage permission is granted at install time, so no runtime check is
            // needed.
            return true;
        }

        ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
        // Request code 123 must match the check in onRequestPermissionsResult, or the save never
        // resumes.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        return false;
    }

    @Override   //申请成功，回调
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled; other request codes fall through after super.
        if (123 == requestCode) {
            // grantResults can be empty when the request is interrupted; only the first entry is
            // read because one permission was asked for.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                // Returning from the settings screen does not re-trigger the save, so the user
                // taps Save again after granting.
                ToolsDialog.showSureDialogCancelableTrue(context,
                        "您未授权应用使用设备的存储空间，无法保存图片。" + "\n" + "是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }
        }
    }
}
