/*
 * Lets the user pick on a web map where the MPOS device is used, then confirm that spot. On
 * Android 6.0 and later the map waits for fine location permission, and initData loads the page
 * once it is granted. WebViewLocation reports picks through its listener, which stores them in the
 * shared location field and reveals the title-bar button. Both that button and the back key lead
 * through confirmation dialogs into btnSave, which reads location and closes the screen.
 */
package com.velnemex.jfpos.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.jfpos.R;
import com.velnemex.jfpos.view.WebViewLocation;

/**
 * POS使用位置选择
 */
public class JfposLocationActivity extends BaseActivity {

    private WebViewLocation mWeb;
    /**
     * Null until the web view reports a pick; onBackPressed treats null as nothing chosen yet.
     */
    private String[] location;//用户选择的位置信息[经度, 纬度]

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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wannoo_activity_jfpos_location);

        initView();

        // Below API 23 permissions are granted at install, so the map loads at once; on newer
        // versions it only loads after the request comes back granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {

            ToolsToast.showToast("使用收款宝，需要授权应用获取您当前位置信息，请点击允许");
            ActivityCompat.requestPermissions(JfposLocationActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        } else {
            initData();
        }

    }

    private void initData() {
        mWeb.loadUrl("http://cdn.mapsite.example/map.html");
    }

    private void initView() {
        setTitleText("MPOS使用位置");

        final View btnRight = findViewById(R.id.wannoo_title_more);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ToolsDialog.showDialogCancelableTrue(context, "是否确定将此位置设定为MPOS使用位置？", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        btnSave();
                    }
                });
            }
        });

        mWeb = (WebViewLocation) findViewById(R.id.wannoo_jfpos_location_web);
        mWeb.setOnLocationListener(new WebViewLocation.OnLocationListener() {
            @Override
            public void onLocation(final String[] location) {
                // A null report is ignored, so the save button stays hidden and any earlier pick
                // is kept.
                if (location == null) {
                    return;
                }
                btnRight.setVisibility(View.VISIBLE);

                JfposLocationActivity.this.location = location;
            }
        });
    }

    private void btnSave() {
        String longitude;
        String latitude;

        try {
            // A null location, or one with fewer than two entries, throws here and the catch
            // replaces both values, so for {"120.0"} the longitude is also overwritten by the
            // default.
            longitude = location[0];
            latitude = location[1];
        } catch (final Exception e) {
            Log.e("wannoo", "解析地址", e);
            longitude = "121.550625";
            latitude = "31.225557";
        }

        // The chosen pair is only shown in a toast and logged before the screen finishes; no
        // result is set for the caller here.
        String loc = longitude + "__当前坐标__" + latitude;
        ToolsToast.showToast(loc);
        Log.e("wannoo", loc);

        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (123 == requestCode) {
            // An empty grantResults array, which the system delivers when the request is
            // interrupted, is handled the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initData();
            } else {
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用获取您当前位置信息，无法正常使用收款宝。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Opens the permission settings; nothing in onResume reloads the map when
                        // the user comes back.
                        ToolsPermissionManagement.toSetting(context);
                    }
                });
            }

        }
    }

    @Override
    public void onBackPressed() {
        // With a pick in hand, back asks whether to save. The first listener just finishes, while
        // the second calls btnSave, which is the same slot the title-bar dialog uses for its
        // confirm action.
        if (location != null) {
            ToolsDialog.showDialogCancelableTrue(context, "将此位置设定为MPOS使用位置？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    btnSave();
                }
            });
        } else {
            // With no pick yet, back behaves normally.
            super.onBackPressed();
        }
    }
}
