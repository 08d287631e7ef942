/*
 * Shows a QR code image whose URL comes from the launching intent and, when the caller asks for
 * change mode, lets the user replace it through an upload. The button first starts an upload. Once
 * onActivityResult accepts a non-null InfoUpload, isHintSave turns true, and the same button then
 * returns that upload with MineWechatQrcodeHelper.RESULT_OK and finishes. isHintSave also enables
 * the re-upload menu on the image and the save prompt on back press.
 */
package com.velnemex.mine.activity.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.mine.R;

public class MineWechatQrcodeActivity extends BaseActivity {

    private boolean isChange;
    /**
     * Set only when an upload result arrives, and never cleared in this class.
     */
    private boolean isHintSave;

    private ImageView mImage;

    private TextView btn;

    /**
     * Null until onActivityResult accepts an upload; it is what the button hands back to the
     * caller.
     */
    private InfoUpload uploadData;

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

        setContentView(R.layout.wannoo_activity_mine_wechat_qrcode);

        // initView must run first because initData reads btn and the image view that initView
        // binds.
        initView();
        initData();
    }

    private void initData() {

        Intent intent = getIntent();

        isChange = intent.getBooleanExtra(MineWechatQrcodeHelper.IS_CHANGE, false);
        String url = intent.getStringExtra(MineWechatQrcodeHelper.QRCODE_KEY);

        // In change mode an empty URL skips the image load; outside change mode the URL goes to
        // the loader whatever it holds.
        if (isChange) {

            btn.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(url)) {
                return;
            }

        }

        setPicture(url);

    }

    private void initView() {

        setTitleText("微信二维码");

        mImage = findViewById(R.id.wannoo_mine_team_qrcode_image);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until an upload has come back, taps on the image do nothing.
                if (!isHintSave) {
                    return;
                }

                //调出选择窗口
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                String[] items = {"重新上传"};

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu has a single entry, so which is not checked; the user still
                        // confirms before a new upload starts.
                        ToolsDialog.showSureDialogCancelableTrue(context, "照片已存在，是否重新上传？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toUpload();
                            }
                        });
                    }
                };

                builder.setItems(items, listener);
                builder.show();
            }
        });

        btn = findViewById(R.id.wannoo_mine_team_qrcode_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isHintSave) {

                    Intent intent = new Intent();
                    // Reuses QRCODE_KEY, but here it carries the InfoUpload object rather than a
                    // URL string.
                    intent.putExtra(MineWechatQrcodeHelper.QRCODE_KEY, uploadData);
                    setResult(MineWechatQrcodeHelper.RESULT_OK, intent);

                    finish();

                } else {

                    toUpload();

                }
            }
        });

    }

    private void toUpload() {

        WannooUploadHelper.toUpload(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-null result replaces uploadData, arms isHintSave, shows the new image and relabels
        // the button, so its next tap returns the upload instead of starting another.
        InfoUpload result = WannooUploadHelper.getUploadData(requestCode, resultCode, data);
        if (result != null) {
            uploadData = result;
            isHintSave = true;
            setPicture(uploadData.getImage_url());
            btn.setText("确定");
        }

    }

    private void setPicture(String url) {
        ToolsImage.loader(this, url, mImage);
    }

    @Override
    public void onBackPressed() {
        if (isHintSave) {
            ToolsDialog.showHintSaveDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming reuses the button's handler, which, with isHintSave now true,
                    // sets the result and finishes.
                    btn.performClick();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
