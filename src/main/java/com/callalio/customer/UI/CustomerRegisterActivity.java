/*
 * Store registration form: the user types a name and phone, picks a category and a location, and
 * opens separate screens for business licence, doorplate and interior photos. A single click
 * listener routes each tapped view by id, and each picker screen is started for a result.
 * onActivityResult stores the returned values in fields or marks the matching row with a success
 * text. Submitting posts only the text fields, category and coordinates; photos are handled by the
 * child screens, whose results only change labels here. After permission is granted,
 * onRequestPermissionsResult repeats the location tap.
 */
package com.callalio.customer.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callalio.customer.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.galsara.sdk.PaySDK;

/**
 * Description：customer_register
 */
public class CustomerRegisterActivity extends BaseActivity {
    private EditText buy9580StoreName, buy9580StoreTel;
    private TextView buy9580StoreAddress, buy9580StoreCate, buy9580Entity, buy9580Interior, buy9580Doorplate;
    /**
     * store_cate is set only by the category result, and the coordinates only by the location tap
     * or the map result; they are null until then and are posted as they are.
     */
    private String store_cate, mLatitude, mLongitude;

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
     * Each branch matches a view id wired in initView. The request codes passed here must equal
     * those checked in onActivityResult, for example 9934 for the category screen.
     */
    private View.OnClickListener Click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            if (view.getId() == R.id.to_activity3) {
                intent.setClass(context, CustomerEntityActivity.class);
                startActivityForResult(intent, SkipRequest.CUSTOMER_ENTITY);
            } else if (view.getId() == R.id.to_activity4) {
                intent.setClass(context, CustomerDoorplateActivity.class);
                startActivityForResult(intent, SkipRequest.CUSTOMER_DOORPLATE);
            } else if (view.getId() == R.id.to_activity5) {
                intent.setClass(context, CustomerInteriorActivity.class);
                startActivityForResult(intent, SkipRequest.CUSTOMER_INTERIOR);
            } else if (view.getId() == R.id.layout_store_cate) {
                intent.setClass(context, CustomerCategoryActivity.class);
                startActivityForResult(intent, 9934);
            } else if (view.getId() == R.id.layout_store_lng_lat) {
                // When Tools.isGetPermission returns false the tap ends here; after a grant,
                // onRequestPermissionsResult performs this click again.
                if (!Tools.isGetPermission(CustomerRegisterActivity.this))
                    return;
                //获取当前地址位置
                PaySDK.getInstance().startLocation();
                // Coordinates and address are read from the PaySDK singleton right after
                // startLocation, so they hold whatever values the SDK has at that moment.
                mLatitude = PaySDK.getInstance().getLatitude();
                mLongitude = PaySDK.getInstance().getLongitude();
                buy9580StoreAddress.setText(PaySDK.getInstance().getAddress());
                buy9580StoreAddress.setTextColor(getResources().getColor(R.color.wannoo_black_text));

            } else if (view.getId() == R.id.buy9580_take) {
                initCustomerRegister();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_register);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.parseColor("#0d2034"));
            StatusbarColorUtils.setBarDark(CustomerRegisterActivity.this, false);// 设置状态栏的字体颜色
        }
        initView();
    }

    /**
     * Only success is handled here: it shows a pending-review toast and closes the form, while
     * failures go to HttpCallback's default onError.
     */
    private void initCustomerRegister() {
        ToolsHttpMap tools = new ToolsHttpMap();
        // The address is whatever the location tap or map result last put in the label, or the
        // layout's initial text if neither ran.
        tools.put("store_address", buy9580StoreAddress.getText().toString());
        tools.put("store_name", buy9580StoreName.getText().toString());
        tools.put("store_tel", buy9580StoreTel.getText().toString());
        tools.put("store_cate", store_cate);
        tools.put("store_lng", mLongitude);
        tools.put("store_lat", mLatitude);
        ToolsHttp.post(context, "https://api.shop.example/Api/customer/register", tools, new HttpCallback<Object>() {

            @Override
            public void onSuccess(int code, String message, Object data) {
                ToolsToast.showLongToast("资料提交成功，等待审核。。。");
                finish();
            }

        });
    }

    private void initView() {
        buy9580StoreName = (EditText) findViewById(R.id.buy9580_store_name);
        buy9580StoreTel = (EditText) findViewById(R.id.buy9580_store_tel);
        buy9580StoreAddress = (TextView) findViewById(R.id.buy9580_store_address);
        buy9580StoreCate = (TextView) findViewById(R.id.buy9580_store_cate);

        buy9580Entity = (TextView) findViewById(R.id.buy9580_entity);
        buy9580Interior = (TextView) findViewById(R.id.buy9580_interior);
        buy9580Doorplate = (TextView) findViewById(R.id.buy9580_doorplate);
        findViewById(R.id.layout_store_lng_lat).setOnClickListener(Click);
        findViewById(R.id.layout_store_cate).setOnClickListener(Click);
        findViewById(R.id.to_activity3).setOnClickListener(Click);
        findViewById(R.id.to_activity4).setOnClickListener(Click);
        findViewById(R.id.to_activity5).setOnClickListener(Click);
        findViewById(R.id.buy9580_take).setOnClickListener(Click);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 9934 is the request code used for the category screen and 8936
        // the result code it must return. The label shows the "category" extra, while the
        // "store_cate" extra is what gets submitted.
        if (requestCode == 9934 && resultCode == 8936) {
            buy9580StoreCate.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580StoreCate.setText(data.getStringExtra("category"));
            store_cate = data.getStringExtra("store_cate");
        } else if (requestCode == SkipRequest.CUSTOMER_MAP && resultCode == SkipResult.CUSTOMER_MAP) {
            mLatitude = data.getStringExtra("mCurrentLat");// 返回经度纬度
            mLongitude = data.getStringExtra("mCurrentLon");// 返回经度纬度
            buy9580StoreAddress.setText(data.getStringExtra("addrStr"));
            buy9580StoreAddress.setTextColor(getResources().getColor(R.color.wannoo_black_text));
        } else if (requestCode == SkipRequest.CUSTOMER_ENTITY && resultCode == SkipResult.CUSTOMER_ENTITY) {
            buy9580Entity.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580Entity.setText("营业执照上传成功");
        } else if (requestCode == SkipRequest.CUSTOMER_DOORPLATE && resultCode == SkipResult.CUSTOMER_DOORPLATE) {
            buy9580Doorplate.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580Doorplate.setText("门头照上传成功");
        } else if (requestCode == SkipRequest.CUSTOMER_INTERIOR && resultCode == SkipResult.CUSTOMER_INTERIOR) {
            buy9580Interior.setTextColor(getResources().getColor(R.color.wannoo_black_text));
            buy9580Interior.setText("内景照上传成功");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (123 == requestCode) {
            // The loop runs once per entry. A value of 0, PackageManager.PERMISSION_GRANTED,
            // repeats the location tap. Any other value shows a dialog that offers to open the
            // app's permission settings.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == 0) {
                    findViewById(R.id.layout_store_lng_lat).performClick();
                } else {
                    ToolsDialog.showSureDialogCancelableTrue(context,
                            "您未授权应用设备信息和定位权限，无法定位。\n是否跳转应用权限设置界面？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 跳转应用权限设置面
                                    ToolsPermissionManagement.toSetting(context);
                                }
                            });
                }
            }
        }
    }

}
