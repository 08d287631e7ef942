/*
 * Collects identity-card photos, a hand-held photo and the card's validity dates, then submits
 * them to the payment SDK's real-name check. The front and back card images come from the SDK's
 * OCR step. That step runs only after a user query for the stored phone succeeds, and the back
 * side also fills the date fields. The hand-held photo comes from the system camera, which writes
 * to a fixed file; the file is decoded to a thumbnail on a worker thread and posted back through a
 * Handler. Every camera and OCR entry point first requires the camera permission, and submission
 * checks each piece before sending.
 */
package com.velnemex.fulinm;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.fulinm.utils.FileUtils;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.SdkOCR;
import com.galsara.sdk.excute.SdkRealAuth;
import com.galsara.sdk.excute.SdkUserQuery;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.excute.respose.KeyOCR;
import com.galsara.sdk.excute.respose.KeyUserQuery;

import java.io.File;

public class FlmManualRealAuthSecondActivity extends BaseCamraActivity {

    private ImageView mImgIdcardFront;
    private ImageView mImgIdcardBack;
    private ImageView mImgHand;

    private TextView mEtStart;
    private TextView mEtEnd;

    /**
     * This is the launch extra "flag", passed unchanged to the status screen after a successful
     * submission.
     */
    private String mFlag;

    /**
     * Kept so that anonymous listeners can pass the activity where an Activity or Context is
     * needed, since this inside them means the listener.
     */
    private FlmManualRealAuthSecondActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_manual_real_auth_second);
        mActivity = this;
        mFlag = getIntent().getStringExtra("flag");
        setTitleText("上传资料");
        initData();
        initView();
    }

    private void initView() {
        mImgIdcardFront = (ImageView) findViewById(R.id.img_identity1);
        mImgIdcardBack = (ImageView) findViewById(R.id.img_identity2);
        mImgHand = (ImageView) findViewById(R.id.img_take_id);
        mEtStart = (TextView) findViewById(R.id.et_start);
        mEtEnd = (TextView) findViewById(R.id.et_end);
    }

    private void initData() {
        // Each capture slot gets its own fixed file name, so a new photo for a slot overwrites the
        // previous file; openCamra hands these uris to the camera as EXTRA_OUTPUT.
        imageUri1 = FileUtils.getUriForFile(this, new File( FileUtils.getFileDir() + "/jfpal_auth1.jpg"));
        imageUri2 = FileUtils.getUriForFile(this, new File(FileUtils.getFileDir() + "/jfpal_auth2.jpg"));
        imageUri3 = FileUtils.getUriForFile(this, new File(FileUtils.getFileDir() + "/jfpal_auth3.jpg"));
    }

    private Uri imageUri1;
    private Uri imageUri2;
    private Uri imageUri3;
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The clicked view's tag carries the capture slot as a string and is passed to startCamera.
     * openCamra and the handler treat "1", "2" and "3" as the front, back and hand-held slots.
     */
    public void toCamera(View view) {
        // If the camera permission is missing, the request is started and this tap is dropped, so
        // the user has to tap again after granting it.
        if (!isGetPermission()) {
            return;
        }
        startCamera((String) view.getTag());
    }

    public void toIdentityFront(View view) {
        if (!isGetPermission()) {
            return;
        }

        userQueryfaceAuth(true);
    }

    public void toIdentityBack(View view) {
        if (!isGetPermission()) {
            return;
        }

        userQueryfaceAuth(false);

    }

    /**
     * 查询用户信息，然后识别身份证
     */
    private void userQueryfaceAuth(final boolean isFace) {
        // OCR is chained inside onNext, so it starts only once the query for the saved phone
        // number succeeds; on error a toast shows the error code and no recognition runs.
        PaySDK.net(SdkUserQuery.class).phone(ToolsUser.getUserPhone()).excute(this, new ExcuteListener<KeyUserQuery>() {
            @Override
            public void onNext(TAG tag, KeyUserQuery info) {
                ToolsToast.showToast("用户信息查询成功，状态" + info.authenFlag());
                faceAuth(isFace);
            }

            @Override
            public void onError(TAG tag, String error, String msg) {
                ToolsToast.showToast("用户信息查询失败，状态" + error);
            }
        }, false);
    }


    public void faceAuth(final boolean isFace) {
        // Runs the SDK's card OCR with the configured key, asking for the front side when isFace
        // is true and the back otherwise; only onNext is handled here.
        PaySDK.net(SdkOCR.class)
                .Ocrkey(getString(R.string.flm_ocr_key))
                .isFace(isFace)
                .excute(this, new ExcuteListener<KeyOCR>() {

                    @Override
                    public void onNext(TAG tag, KeyOCR info) {
                        // The result's own isFace picks the branch. The bitmaps kept here, bmpFace
                        // and bmpBack, are the ones sent at submission, not the camera-decoded
                        // bitmapFront and bitmapCardBack.
                        if (info.isFace()) {
                            bmpFace = info.bitmap();
                            mImgIdcardFront.setImageBitmap(info.bitmap());
                        } else {
                            //背面
                            bmpBack = info.bitmap();
                            String str = info.timeAuth();
                            // timeAuth is split on "-" into start and end dates; a value without
                            // "-" leaves split one element long and the end date empty.
                            String[] split = str.split("-");
                            String start = TextUtils.isEmpty(split[0]) ? "" : split[0];
                            String end = split.length < 2 || TextUtils.isEmpty(split[1]) ? "" : split[1];
                            mEtStart.setText(start);
                            mEtEnd.setText(end);
                            mImgIdcardBack.setImageBitmap(info.bitmap());
                        }
                    }
                });
    }

    // 提交实名认证资料
    public void manualRealAuth_two(View view) {
        // The SDK must first report a saved user. The checks then run in a fixed order (start
        // date, end date, front, back, hand-held photo), and only the first missing item is
        // reported.
        if (!PaySDK.getInstance().isSaveUser()) {
            ShowUtils.showToast("请先完善用户信息");
            return;
        }
        //完善信息
        String start = mEtStart.getText().toString().trim();
        String end = mEtEnd.getText().toString().trim();

        if (TextUtils.isEmpty(start)) {
            ToolsToast.showToast("请输入身份证起始日期");
            return;
        }

        if (TextUtils.isEmpty(end)) {
            ToolsToast.showToast("请输入身份证结束日期");
            return;
        }
        if (bmpFace == null) {
            ToolsToast.showToast("请拍摄身份证正面照");
            return;
        }
        if (bmpBack == null) {
            ToolsToast.showToast("请拍摄身份证反面照");
            return;
        }
        if (bitmapPerson == null) {
            ToolsToast.showToast("请拍摄手持证件照");
            return;
        }
        // Dots are stripped from both dates before sending, so a date shown with dots is sent as
        // digits only. The OCR front and back bitmaps are paired with the camera's hand-held
        // thumbnail.
        PaySDK.net(SdkRealAuth.class)
                .personAndCard(bitmapPerson)
                .idCard(bmpFace)
                .idCardBack(bmpBack)
                .startDate(start.replace(".", ""))
                .endDate(end.replace(".", ""))
                .excute(this, new ExcuteListener<Key>() {
                    @Override
                    public void onNext(TAG tag, Key info) {
                        ShowUtils.showToast("照片提交成功");
                        // On success the hand-held thumbnail is recycled, the status screen opens
                        // with the same flag, and this screen finishes, so going back does not
                        // return here.
                        bitmapPerson.recycle();
                        startActivity(new Intent(mActivity, FlmAuthenFlagStatusActivity.class).putExtra("flag", mFlag));
                        finish();
                    }

                    @Override
                    public void onError(TAG tag, String error, String msg) {
                        // Only the error code is shown; the SDK's msg text is not used.
                        ShowUtils.showToast(error);
                    }
                });
    }

    /**
     * 获取拍照权限
     */
    private boolean isGetPermission() {
        // Before API 23 permissions are granted at install time, so only newer versions check at
        // runtime. Only CAMERA is checked and requested, under request code 123, which
        // onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= 23) {
            int check = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 123);
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (123 == requestCode) {
            // An empty result array counts as a denial, which happens when the request is
            // interrupted. The dialog then offers to open the app's permission settings, and
            // nothing is retried by itself.
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToolsDialog.showSureDialogCancelableTrue(
                        context,
                        "您未授权应用拍照权限。" + "\n是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int i) {
                                ToolsPermissionManagement
                                        .toSetting(context);
                            }
                        });
            }

        }
    }


    @Override
    public void openCamra(String cardType) {
        // The tag string picks the output uri, and a value outside "1" to "3" launches the camera
        // with no EXTRA_OUTPUT. The same number becomes the request code, which onActivityResult
        // maps back to its slot.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if ("1".equals(cardType)) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri1);
        } else if ("2".equals(cardType)) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri2);
        } else if ("3".equals(cardType)) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri3);
        }
        startActivityForResult(intent, Integer.valueOf(cardType));
    }


    /**
     * Thumbnails decoded from camera captures for slots 1, 2 and 3; of these, only bitmapPerson is
     * sent at submission.
     */
    private Bitmap bitmapPerson = null;
    private Bitmap bitmapFront = null;
    private Bitmap bitmapCardBack = null;

    /**
     * OCR results for the card back and front, set in faceAuth and sent at submission.
     */
    private Bitmap bmpBack = null;
    private Bitmap bmpFace = null;


    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * update views. The message values 1 to 3 match the capture slots.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mImgIdcardFront.setImageBitmap(bitmapFront);
                    break;
                case 2:
                    mImgIdcardBack.setImageBitmap(bitmapCardBack);
                    break;
                case 3:
                    mImgHand.setImageBitmap(bitmapPerson);
                    break;
            }
        }
    };

    /**
     * Decodes the captured file into a thumbnail on a new thread, away from the main thread. The
     * field is assigned before the message is sent, so the handler displays the bitmap just
     * decoded.
     */
    private void downPic(final int type) {
        new Thread() {
            @Override
            public void run() {
                if (type == 1) {
                    bitmapFront = createImageThumbnail(BaseCamraActivity.getRealFilePath(mActivity, imageUri1));
                    handler.sendEmptyMessage(1);
                } else if (type == 2) {
                    bitmapCardBack = createImageThumbnail(BaseCamraActivity.getRealFilePath(mActivity,imageUri2));
                    handler.sendEmptyMessage(2);
                } else if (type == 3) {
                    bitmapPerson = createImageThumbnail(BaseCamraActivity.getRealFilePath(mActivity,imageUri3));
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled capture keeps the previous thumbnail. For a
        // successful capture the old reference is dropped before decoding starts, and any
        // exception is printed and otherwise ignored.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {
                    if (bitmapFront != null) {
                        if (!bitmapFront.isRecycled()) {
                            bitmapFront = null;
                        }
                    }
                    downPic(1);
                } else if (requestCode == 2) {
                    if (bitmapCardBack != null) {
                        if (!bitmapCardBack.isRecycled()) {
                            bitmapCardBack = null;
                        }
                    }
                    downPic(2);
                } else if (requestCode == 3) {
                    if (bitmapPerson != null) {
                        if (!bitmapPerson.isRecycled()) {
                            bitmapPerson = null;
                        }
                    }
                    downPic(3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
