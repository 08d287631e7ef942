package com.galsara.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.R;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.SdkOCRAuth;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;

import java.io.InputStream;

/**
 * 身份证认证页面：选取身份证正反面照片、填写有效期后提交认证，成功时以 RESULT_OK 返回
 */
public class SdkOCRActivity extends Activity {
    private final Bitmap[] sides = new Bitmap[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_ocr);
        findViewById(R.id.tv_ocr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pickOnClick(R.id.img_ocr_face, 0);
        pickOnClick(R.id.img_ocr_back, 1);
        findViewById(R.id.btn_ocr_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void pickOnClick(int viewId, final int side) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), side);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode > 1) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            sides[requestCode] = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ImageView) findViewById(requestCode == 0 ? R.id.img_ocr_face : R.id.img_ocr_back)).setImageBitmap(sides[requestCode]);
    }

    private void commit() {
        PaySDK.net(SdkOCRAuth.class)
                .idCard(sides[0])
                .idCardBack(sides[1])
                .startDate(((EditText) findViewById(R.id.et_ocr_start)).getText().toString().trim())
                .endDate(((EditText) findViewById(R.id.et_ocr_end)).getText().toString().trim())
                .excute(this, new ExcuteListener<Key>() {
                    @Override
                    public void onNext(TAG tag, Key response) {
                        ShowUtils.showToast(getString(R.string.sdk_ocr_done));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
