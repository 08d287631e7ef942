/*
 * Lets the user start a photo upload for verification and receives its result. The button hands
 * control to WannooUploadHelper, which launches the upload flow from this activity. When that flow
 * returns, onActivityResult asks the same helper to turn the request code, result code and intent
 * into an InfoUpload, which is logged when present.
 */
package com.velnemex.jfpos.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.jfpos.R;

/**
 * 照片信息认证
 */
public class JfposApproveActivity extends BaseActivity {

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
        setContentView(R.layout.wannoo_activity_jfpos_approve);

        initView();
    }

    private void initView() {
        setTitleText("照片信息认证");

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                WannooUploadHelper.toUpload(JfposApproveActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null return is skipped, so results the helper turns into no data leave no log line.
        final InfoUpload uploadData = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (uploadData != null){
            L.e(uploadData.toString());
        }
    }
}
