/*
 * Shown as a centred, wrap-content window while it asks the customer index endpoint which screen
 * to open next. Success opens CustomerQRActivity, and error 403001 opens CustomerIndexActivity.
 * Error 403002 shows the server message in a hint dialog and opens CustomerRegisterActivity once
 * that dialog is confirmed. Each of these routes closes this activity; any other error code leaves
 * it open.
 */
package com.callalio.customer.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.callalio.customer.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;

import org.json.JSONObject;

/**
 * Description：customer_validation
 */

public class CustomerValidationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_validation);
        Window window = this.getWindow();
        //设置Dialog在窗口中的宽高
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);//设置dialog的位置

        // One Intent is reused by all three routes. Each callback sets its target from
        // Tools.getApplicationId as the package plus a class-name string, so renaming those
        // classes means changing these strings too.
        final Intent intent = new Intent();
        ToolsHttp.post(context, "https://api.shop.example/Api/customer/index", new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(int code, String message, JSONObject data) {
                intent.setClassName(Tools.getApplicationId(), "com.callalio.customer.UI.CustomerQRActivity");
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable error) {

                // super.onError is never called here, so the base callback's handling is skipped
                // for every error code.
                if (403001 == code) {
                    intent.setClassName(Tools.getApplicationId(), "com.callalio.customer.UI.CustomerIndexActivity");
                    startActivity(intent);
                    finish();
                } else if (403002 == code) {
                    ToolsDialog.showHintDialog(context, message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    intent.setClassName(Tools.getApplicationId(), "com.callalio.customer.UI.CustomerRegisterActivity");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                }
            }
        });


    }
}
