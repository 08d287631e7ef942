/*
 * Lets the user crop an image named by the "wannooData" intent extra and returns the cropped
 * file's path to the caller. onCreate builds the view and then loads the image into the crop
 * layout. The title's right-hand button crops and saves the image on a worker thread. It then goes
 * back to the UI thread to either show an error or set a SUCCESS result and finish.
 */
package com.velnemex.base.user.upload.clip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.bugly.ToolsBugly;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.share.WannooShareHelper;

/**
 * 图片裁剪
 */
public class WannooUploadClipActivity extends BaseActivity {

    /**
     * The crop view; set in initView and read by initData and the confirm button, so initView must
     * run first.
     */
    private ClipImageLayout clip;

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
        setContentView(R.layout.wannoo_activity_upload_clip);

        // Order matters: initData calls clip.setBitmap, which would fail on a null field if
        // initView had not run.
        initView();
        initData();
    }

    private void initData() {
        try {
            String data = getIntent().getStringExtra("wannooData");
            clip.setBitmap(context, data);
        } catch (Exception e) {
            L.e("压缩并显示图片出错啦！");
            ToolsBugly.postCatch(e);
            showDataErrorMustFinish();
        }
    }

    private void initView() {
        setTitleText("照片裁剪");
        clip = findViewById(R.id.wannoo_upload_clip);

        setTitleRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn(clip);
            }
        });
    }

    private void btn(final ClipImageLayout clip) {
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "图片裁剪中…");

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Cropping and saving run off the main thread so the progress dialog stays
                // responsive.
                Bitmap bitmap = clip.getBitmap();
                final String imagePath = WannooShareHelper.saveBitmapLight(bitmap);

                try {
                    // Recycling happens only after saveBitmapLight has used the bitmap; a failure
                    // here is just logged.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    Log.e("裁剪界面", "图片清除异常", e);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty path means the save failed; the screen stays open so the
                        // user can try again.
                        if (TextUtils.isEmpty(imagePath)) {
                            progressDialog.dismiss();
                            ToolsToast.showToast("图片裁剪出错啦!");
                        } else {
                            progressDialog.dismiss();
                            Intent intent = new Intent();
                            // The result uses the same "wannooData" key that the input path
                            // arrived under.
                            intent.putExtra("wannooData", imagePath);
                            setResult(SkipResult.SUCCESS, intent);
                            finish();
                        }
                    }
                });

            }
        }).start();
    }
}
