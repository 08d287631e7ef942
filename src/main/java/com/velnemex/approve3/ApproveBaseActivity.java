/*
 * Shared base for approval screens that use the camera. It gates actions on camera permission,
 * answers the permission result, and shows a bottom choice dialog for capture options. Callers
 * such as ApproveActivity1.onClick check isMustPermission first and return when it is true; the
 * answer then arrives in onRequestPermissionsResult under request code 123. showChoiceDialog
 * reports the mode and a button index to a ChoiceDialogListener, which in ApproveActivity1 opens
 * the preview screen.
 */
package com.velnemex.approve3;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnemex.approve.R;
import com.velnemex.approve.info.InfoApproveOcr;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;

public class ApproveBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses that call setContentView after this replace this layout with their own.
        super.onCreate(savedInstanceState);
        // 需要调用照相机的界面继承此类
        setContentView(R.layout.wannoo_activity_approve0);
    }

    /**检查照相机权限，未授权时申请*/
    boolean isMustPermission() {
        // 检查相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)) {
            // Below Android M the check is skipped and this returns false. From M on, a missing
            // camera grant requests both camera and storage under code 123, and returning true
            // tells the caller to stop.
            ToolsToast.showToast("资料认证，需要授权应用使用设备的摄像头，请点击允许");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            return true;
        }
        return false;
    }

    /**照相机权限申请结果*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionsStr, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionsStr, grantResults);
        // Only answers to this class's own request code 123 are handled.
        if (123 != requestCode) return;

        // Only the first entry, the camera, decides. An empty result array also counts as denied,
        // and both cases offer a jump to the app's settings screen.
        if (0 >= grantResults.length || PackageManager.PERMISSION_GRANTED != grantResults[0]) {
            ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设备的摄像头，无法正常进行资料认证。\n是否跳转应用权限设置界面进行修改？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToolsPermissionManagement.toSetting(context);
                }
            });
        }
    }

    /**弹窗*/
    void showChoiceDialog(final ApproveMode mode, final ChoiceDialogListener listener, InfoApproveOcr infoOcr) {

        // An existing OCR result skips the dialog and reports button index 0 at once.
        if (null != infoOcr) {
            listener.btnClick(mode, 0);
            return;
        }

        // The dialog is shown first and then its window is adjusted: full width, bottom gravity, a
        // custom animation and the choice layout as content.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawableResource(R.drawable.wannoo_tran_drawable);
        window.setContentView(R.layout.wannoo_dialog_approve_ocr_choice);
        window.setGravity(Gravity.BOTTOM);

        View btn0 = window.findViewById(R.id.wannoo_dialog_approve_ocr_choice_btn0);
        View btn1 = window.findViewById(R.id.wannoo_dialog_approve_ocr_choice_btn1);
        final View btn2 = window.findViewById(R.id.wannoo_dialog_approve_ocr_choice_btn2);

        // btn0 reports index 0 and btn1 index 1. Each then closes the dialog by clicking btn2, the
        // cancel button. With a null listener only cancel does anything.
        if (null != listener) {
            btn0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.btnClick(mode, 0);
                    btn2.performClick();
                }
            });

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.btnClick(mode, 1);
                    btn2.performClick();
                }
            });
        }

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // IMAGE hides the first option and BANK hides the second, so those modes offer a single
        // capture option besides cancel.
        if (mode == ApproveMode.IMAGE) btn0.setVisibility(View.GONE);
        if (mode == ApproveMode.BANK) btn1.setVisibility(View.GONE);
    }

    /**弹窗监听*/
    interface ChoiceDialogListener {
        /**
         * Receives the dialog's mode and the index of the pressed option, 0 or 1.
         */
        void btnClick(ApproveMode mode, int postion);
    }
}
