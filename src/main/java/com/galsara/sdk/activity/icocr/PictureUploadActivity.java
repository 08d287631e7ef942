package com.galsara.sdk.activity.icocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsara.sdk.R;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.InSdkOcrID;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.iexcute.OCRExcuteInstance;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.utils.ImageUtils;
import com.galsara.sdk.utils.encrypt.Base64Utils;

import java.io.InputStream;

/**
 * 身份证识别：选取身份证照片(side 为 "0" 人像面、"1" 国徽面)，上传识别，
 * 结果经 OCRExcuteInstance 交给发起识别的监听
 */
public class PictureUploadActivity extends Activity {
    private static final int PICK = 301;
    private String side;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_upload);
        side = getIntent().getStringExtra("side");
        stateText = (TextView) findViewById(R.id.tv_upload_state);
        stateText.setText("0".equals(side) ? R.string.sdk_ocr_face : R.string.sdk_ocr_back);
        findViewById(R.id.tv_upload_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_upload_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ShowUtils.showToast(getString(R.string.sdk_ocr_unreadable));
            return;
        }
        ((ImageView) findViewById(R.id.img_upload)).setImageBitmap(bitmap);
        byte[] bytes = ImageUtils.toJpegBytes(ImageUtils.scaleBitmap(bitmap));
        CollectInfoInstance.getInstance().setOcrfrontId(bytes);
        upload(bytes);
    }

    private void upload(byte[] bytes) {
        stateText.setText(R.string.sdk_ocr_uploading);
        new InSdkOcrID().setFaceImage(Base64Utils.encode(bytes)).setSide(side).excute(this, new ExcuteListener() {
            @Override
            public void onNext(TAG tag, Key response) {
                finish();
            }

            @Override
            public void onError(TAG tag, String value, String code) {
                stateText.setText(value);
                OCRExcuteInstance.getInstance().notifyErrorCode(value, code);
            }

            @Override
            public void onError(Throwable e) {
                OCRExcuteInstance.getInstance().notifyError(e);
            }
        });
    }
}
