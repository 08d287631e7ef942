/*
 * Shows a promotional QR code over a background image and lets the user save the combined frame as
 * a picture. onCreate wires the save button and requests qrcode data with type "1"; the first item
 * of the response supplies both the background image address and the text encoded into the QR
 * code. Saving needs storage write permission on Android 6.0 and later. If it is missing, the
 * permission is requested and the save is retried from onRequestPermissionsResult once granted;
 * otherwise a dialog offers to open the app's permission settings.
 */
package com.velnemex.earnings.haitun;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.zxing.ToolsQrcode;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.earnings.R;
import com.velnemex.earnings.info.haitun.InfoGeneralizeQrcodeHT;

import java.util.List;

public class HTQrcodeActivity extends BaseActivity{
    private ImageView mImgQrcode;
    /**
     * Container holding both the background and the QR image; it is the view written out when
     * saving.
     */
    private FrameLayout mFlQrcode;
    private ImageView mImgBg;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htqrcode);
        setTitleText("下载二维码");
        mImgQrcode=(ImageView)findViewById(R.id.img_qrcode);
        mFlQrcode=(FrameLayout)findViewById(R.id.fl_qrcode);
        mImgBg=(ImageView)findViewById(R.id.img_qrcode_bg);
        View tvSave=findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                saveImage();
            }
        });
        initData();
     }
     private void initData(){
        ToolsHttpMap map=new ToolsHttpMap();
        map.put("type","1");
        ToolsHttp.post(this, "https://mall.example/Api/user/qrcode",map,new HttpCallback < List < InfoGeneralizeQrcodeHT > >(){
            @Override
            public void onSuccess(int code,String info,List < InfoGeneralizeQrcodeHT > data){
                // Only the first element of the returned list is used, for both the background and
                // the QR content.
                ToolsImage.loader(HTQrcodeActivity.this, data.get(0).getImg(),mImgBg);
                ToolsQrcode.imageViewSetQRCodeNoPading(mImgQrcode, data.get(0).getUrl());
            }
        });
     }

    //点击保存图片
    private void saveImage(){
        // Without permission the save stops here; it is resumed from onRequestPermissionsResult
        // once the user grants access.
        if(!isGetPermission()){
            return;
        }
        WannooShareHelper.saveView(context, mFlQrcode);
    }
    //判断是否获取权限
    private boolean isGetPermission(){
        // Runtime permissions exist only from API 23; on older versions storage access is granted
        // at install, so the method returns true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){

                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");

                // Request code 123 must match the check in onRequestPermissionsResult, or the
                // retry after granting never runs.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(123 == requestCode){
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before reading the first entry.
            if(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                WannooShareHelper.saveView(context, mFlQrcode, WannooShareMode.DEF);

            }else{
                // On denial, confirming this dialog sends the user to the app's permission
                // settings, since the system request may no longer be shown.
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设置的存储空间，无法正常保存分享图片。" + "\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i){
                        ToolsPermissionManagement.toSetting(context);
                    }
                });
            }
        }
    }

}
