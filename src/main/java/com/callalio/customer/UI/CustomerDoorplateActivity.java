/*
 * Lets the user pick a storefront photo and sends it to the server. Tapping the image starts the
 * upload helper's flow. When that flow reports success, the returned upload info is shown in the
 * image view and its image id is posted right away. A successful post shows a toast, sets the
 * CUSTOMER_DOORPLATE result and closes the screen.
 */
package com.callalio.customer.UI;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.callalio.customer.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.WannooUploadHelper;

public class CustomerDoorplateActivity extends BaseActivity {
    private ImageView buy9580Image;
    /**
     * Set only by onActivityResult; initCustomerImg reads its image id, so it must run after a
     * successful upload.
     */
    private InfoUpload infoUpload;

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
        setContentView(R.layout.buy9580_activity_register);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.parseColor("#0d2034"));
            StatusbarColorUtils.setBarDark(this, false);
        }
        initView();
    }

    private void initView() {
        buy9580Image = (ImageView) findViewById(R.id.buy9580_image);
        buy9580Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back through onActivityResult, which checks the request code
                // with isUploadBack.
                WannooUploadHelper.toUpload(CustomerDoorplateActivity.this);
            }
        });
    }

    private void initCustomerImg() {
        ToolsHttpMap toolsHttpMap = new ToolsHttpMap();
        // The "type" value of 1 is sent with every post from this screen.
        toolsHttpMap.put("type", 1);
        toolsHttpMap.put("img", infoUpload.getImage_id());
        ToolsHttp.post(context, "http://oem.store-api.example/Api/customer/imgs", toolsHttpMap, new HttpCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object o) {
                ToolsToast.showLongToast("门头照上传成功");
                setResult(SkipResult.CUSTOMER_DOORPLATE);
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                super.onError(code, message, e);
                if (401001 == code) {
                    ToolsToast.showLongToast(message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold: the request must be the upload helper's and the result must count
        // as success for SkipResult. Any other result leaves the screen unchanged.
        if (WannooUploadHelper.isUploadBack(requestCode) && SkipResult.isSuccess(resultCode)) {
            // The upload info is read from the "wannooData" extra, then its URL is loaded into the
            // image and its id is posted.
            infoUpload = data.getParcelableExtra("wannooData");
            ToolsImage.loader(this, infoUpload.getImage_url(), buy9580Image);
            initCustomerImg();
        }
    }
}
