/*
 * Runs a face liveness check as a verification step. A button first makes sure camera and storage
 * permissions are granted, then starts SampleLivenessActivity for a result. A successful result is
 * posted to the server with face_status set to 1. Once that call succeeds and the user confirms
 * the dialog, the saved auth info is marked face-verified and verified, and this screen finishes
 * with a success result. When a permission is denied, onRequestPermissionsResult offers the
 * settings screen; when all are granted, it continues straight to the check.
 */
package com.velnemex.approve;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;

public class ApproveThirdActivity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_approve_third);

        initView();
    }

    private void initView() {
        setTitleText("人脸识别");

        //开始检测
        findViewById(R.id.wannoo_approve_third_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permissions are missing, isGetPermission has already requested them. The
                // check then resumes from onRequestPermissionsResult instead of here.
                if (!isGetPermission()) return;
                toFace();
            }
        });
    }

    /************************************************** 人脸检测 **************************************************/

    private boolean isGetPermission() {
        // Below Android 6.0 permissions are granted at install time, so the runtime check is
        // skipped and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ToolsToast.showToast("人脸识别检测需授权使用摄像头和设备存储权限");
            // This request code must match the one tested in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as happens when the request is interrupted, does nothing,
        // so the user has to tap the button again.
        if (123 == requestCode && grantResults.length > 0) {
            for (int result : grantResults) {
                // A single denied permission stops the flow and shows a dialog that can open the
                // app's settings. The check starts only when every result is granted.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    String message = "您未授权应用对应的权限，无法正常使用进行资料认证。\n是否跳转应用权限设置界面进行修改？";
                    ToolsDialog.showSureDialogCancelableTrue(context, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToolsPermissionManagement.toSetting(context);
                        }
                    });
                    return;
                }
            }

            toFace();
        }
    }

    /** 人脸识别，开始检测。 */
    private void toFace() {
        Intent intent = new Intent(context, SampleLivenessActivity.class);
        startActivityForResult(intent, 299);
    }

    /** 人脸识别检测结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SkipResult.isSuccess(resultCode)) {
            // Local auth flags change only inside the HTTP success callback, so the server is told
            // before anything is saved on the device.
            ToolsHttpMap map = new ToolsHttpMap();
            map.put("face_status", "1");
            String url = "http://oem.example/Api/user/cert_face";
            ToolsHttp.post(context, url, map, new HttpCallbackNull() {
                @Override
                public void onSuccess(int code, String msg, String body) {
                    //认证成功提醒
                    String message = "恭喜！人脸识别认证成功。";
                    ToolsDialog.showHintDialog(context, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //保存认证状态
                            InfoUserAuth info = ToolsUser.getUserAuth();
                            info.setAuthStatusFace(true);
                            info.setAuthStatus(true);
                            ToolsUser.saveUserAuth(info);

                            setResult(SkipResult.SUCCESS);
                            finish();
                        }
                    });
                }
            });

        } else if (null != data) {
            // A non-success result that carries an Intent shows the message stored under
            // wannooData. A non-success result with no Intent shows nothing.
            String message = data.getStringExtra("wannooData");
            ToolsDialog.showHintDialog(context, message);
        }
    }
}
