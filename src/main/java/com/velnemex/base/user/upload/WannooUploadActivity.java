/*
 * Bottom-sheet activity that obtains one image, either from the camera, the document picker or a
 * given path, optionally crops it, and then returns or uploads it. WannooUploadHelper passes the
 * mode and clip flag as intent extras, and initView either jumps straight to an action or leaves
 * the menu for the user. The TakePhoto library reports back through takeSuccess, takeFail and
 * takeCancel. A success either returns a Uri (WEB mode), opens the crop screen (request 9988) or
 * uploads through toPhp, whose success returns an InfoUpload under "wannooData". showLoading and
 * showError switch between the menu and the status panel, and showMenu decides per mode whether to
 * reopen the menu or close.
 */
package com.velnemex.base.user.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.upload.clip.WannooUploadClipActivity;
import com.velnemex.base.view.ConfirmView;

import java.io.File;

/**
 * <b>功能描述：</b>上传图片<br>
 */

public class WannooUploadActivity extends BaseActivity implements InvokeListener, TakePhoto.TakeResultListener, View.OnClickListener {

    private View layoutMenu;
    private View layoutLoading;
    private ConfirmView stateImage;
    private TextView stateText;
    private TakePhoto takePhoto;
    /**
     * Set by invoke when a permission check answers WAIT, so onRequestPermissionsResult can resume
     * or fail that pending TakePhoto call once the user responds.
     */
    private InvokeParam invokeParam;
    private Activity thisActivity = this;
    private boolean isClip;
    /**
     * Chooses both the first action in initView and, through showMenu, whether a cancel or error
     * returns to the menu or closes the screen.
     */
    private WannooUploadMode uploadMode;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(this.context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto creates the instance lazily here; handing it savedInstanceState lets it
        // restore what onSaveInstanceState stored.
        WannooUploadActivity.this.getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_upload);

        try {
            Window window = this.getWindow();
            //设置 Activity 的长和宽
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);

            //设置该 Activity 外不可点击
            setFinishOnTouchOutside(false);

            Intent intent = this.getIntent();
            // The mode travels as an enum ordinal; a missing extra gives ordinal 0, and an
            // out-of-range number throws here and ends in the catch below.
            this.uploadMode = WannooUploadMode.values()[intent.getIntExtra("uploadMode", 0)];
            this.isClip = intent.getBooleanExtra("isClip", false);

            this.initView();
        } catch (Exception e) {
            ToolsToast.showToast("抱歉！这个功能出了点问题,用不了。");
            this.finish();
        }
    }

    private void initView() {
        this.layoutMenu = this.findViewById(R.id.wannoo_upload_layout_menu);
        this.layoutLoading = this.findViewById(R.id.wannoo_upload_layout_loading);

        TextView btnPreview = (TextView) this.findViewById(R.id.wannoo_upload_btn_preview);
        View btnCamera = this.findViewById(R.id.wannoo_upload_btn_camera);
        View btnPhoto = this.findViewById(R.id.wannoo_upload_btn_photo);
        View btnCancel = this.findViewById(R.id.wannoo_upload_btn_cancel);

        btnPreview.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        this.stateImage = (ConfirmView) this.findViewById(R.id.wannoo_upload_state_image);
        this.stateText = (TextView) this.findViewById(R.id.wannoo_upload_state_text);

        // Modes with no case here, such as DEF and WEB, just leave the menu for the user to choose
        // from.
        switch (this.uploadMode) {
            case PREVIEW:
                this.toPreview();
                break;
            case CAMERA:
                this.toCamera();
                break;
            case PHOTO:
                this.toPhoto();
                break;
            case ONLY_CAMERA:
                btnPhoto.setVisibility(View.GONE);
                break;
            // UPLOAD skips picking and sends the given file as it is; with an empty path nothing
            // is started.
            case UPLOAD:
                //上传操作
                String uploadPath = this.getIntent().getStringExtra("uploadPath");
                if (!TextUtils.isEmpty(uploadPath)) {
                    this.showLoading();
                    this.toPhp(uploadPath);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wannoo_upload_btn_preview) {
            this.toPreview();
        } else if (id == R.id.wannoo_upload_btn_camera) {
            this.toCamera();
        } else if (id == R.id.wannoo_upload_btn_photo) {
            this.toPhoto();
        } else if (id == R.id.wannoo_upload_btn_cancel) {
            this.toCancel();
        }
    }

    private void toPreview() {
        //还没做，开发中

    }

    private void toCamera() {
        //拍照
        this.showLoading();
        // Each capture writes to a new file from getUri.
        this.getTakePhoto().onPickFromCapture(this.getUri());
    }

    private void toPhoto() {
        //查找照片
        this.showLoading();
        this.getTakePhoto().onPickFromDocuments();
    }

    private void toCancel() {
        this.finish();
    }

    /**
     * 创建临时文件以获取内容URI
     *
     * @return 返回要输出的文件 Uri
     */
    private Uri getUri() {
        // The file is named by the current time in milliseconds, for example "<millis>.jpg", under
        // the app's external "upload" folder, and the folder is created if it is missing.
        File file = new File(this.getExternalFilesDir("upload") + "/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The proxy built in getTakePhoto calls this before TakePhoto methods run. WAIT means a
        // permission request is under way, so the call is kept for later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void toClip(String path) {
        Intent intent = new Intent(context, WannooUploadClipActivity.class);
        intent.putExtra("wannooData", path);
        // Request code 9988 marks the crop result in onActivityResult. The crop screen gets the
        // path under "wannooData" and sends the cropped path back under the same key.
        this.startActivityForResult(intent, 9988);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is used because getTakePhoto always enables compression.
        String path = result.getImage().getCompressPath();

        if (TextUtils.isEmpty(path)) {
            this.showError("图片路径是空的");
            return;
        }

        // WEB mode returns the file as a Uri without uploading. It is checked before isClip, so
        // cropping never happens in WEB mode.
        if (uploadMode == WannooUploadMode.WEB) {
            //用于webView
            Uri uri = Uri.parse(path);
            Intent intent = new Intent().putExtra("wannooData", uri);
            setResult(SkipResult.SUCCESS, intent);
            this.finish();
        } else if (this.isClip) {
            this.toClip(path);
        } else {
            this.toPhp(path);
        }
    }

    private void toPhp(String path) {
        // Every upload from this screen goes through the multipart file request.
        this.toPhpByFile(path);
    }

    private void toPhpByFile(String path) {
        ToolsHttpMap params = new ToolsHttpMap();

        File file = new File(path);
        // The file is sent under the form field "uploadfile", and the server reply is parsed into
        // InfoUpload.
        params.put("uploadfile", file);
        L.e("wannoo_toPhpByFile" + file.getPath() + "__要上传的大小__" + file.length());
        ToolsHttp.post(this.context, "http://upload-host.example/Api/file/upload", params, new HttpCallback<InfoUpload>() {
            @Override
            public void onSuccess(int code, String message, InfoUpload data) {
                L.e("wannoo_toPhpByFile+图片上传成功");
                Intent intent = new Intent();
                // Returned as a Parcelable extra; WannooUploadHelper.getUploadData reads it back
                // with getParcelableExtra.
                intent.putExtra("wannooData", data);
                WannooUploadActivity.this.setResult(SkipResult.SUCCESS, intent);
                WannooUploadActivity.this.finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                super.onError(code, message, e);
                // The failure text stays up for the delay in showError, then showMenu either
                // reopens the menu or closes the screen.
                WannooUploadActivity.this.showError("图片上传失败！请重试\n" + message);
            }
        });
    }

    private void toPhpByBase64(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread because the whole file is read and encoded in memory; the
                // data URI is sent under "stream". showError posts to the UI thread, so calling it
                // from here is allowed.
                String stream = WannooUploadHelper.getImageBase64(path);

                ToolsHttpMap params = new ToolsHttpMap();
                params.put("stream", stream);

                if (TextUtils.isEmpty(stream)) {
                    WannooUploadActivity.this.showError("图片转码出错啦");
                    return;
                }

                ToolsHttp.post(thisActivity, "http://upload-host.example/Api/file/upload", params, new HttpCallback<InfoUpload>() {
                    @Override
                    public void onSuccess(int code, String message, InfoUpload data) {
                        L.e("图片上传成功");
                        Intent intent = new Intent();
                        intent.putExtra("wannooData", data);
                        WannooUploadActivity.this.setResult(SkipResult.SUCCESS, intent);
                        WannooUploadActivity.this.finish();
                    }

                    @Override
                    public void onError(int code, String message, Throwable e) {
                        super.onError(code, message, e);
                        WannooUploadActivity.this.showError("图片上传失败！请重试\n" + message);
                    }
                });
            }
        }).start();
    }

    private void showLoading() {
        // Posted to the UI thread so it works from any caller. It hides the menu and starts the
        // progress animation.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WannooUploadActivity.this.layoutLoading.setVisibility(View.VISIBLE);
                WannooUploadActivity.this.layoutMenu.setVisibility(View.GONE);
                WannooUploadActivity.this.stateText.setTextColor(0xFFDD4F4B);
                WannooUploadActivity.this.stateText.setText("图片处理中…");
                WannooUploadActivity.this.stateImage.animatedWithState(ConfirmView.State.Progressing);
            }
        });
    }

    private void showMenu() {
        // After a cancel or failure, DEF, ONLY_CAMERA and WEB show the menu again for another try.
        // Modes that launched straight into an action close the screen without a result.
        switch (this.uploadMode) {
            case DEF:
                this.layoutLoading.setVisibility(View.GONE);
                this.layoutMenu.setVisibility(View.VISIBLE);
                break;
            case PREVIEW:
                this.finish();
                break;
            case CAMERA:
                this.finish();
                break;
            case PHOTO:
                this.finish();
                break;
            case ONLY_CAMERA:
                this.layoutLoading.setVisibility(View.GONE);
                this.layoutMenu.setVisibility(View.VISIBLE);
                break;
            case WEB:
                this.layoutLoading.setVisibility(View.GONE);
                this.layoutMenu.setVisibility(View.VISIBLE);
                break;
            case UPLOAD:
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so camera and picker returns reach takeSuccess,
        // takeFail or takeCancel. Only the crop code 9988 is handled here.
        WannooUploadActivity.this.getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (9988 == requestCode) {
            if (SkipResult.isSuccess(resultCode) && data != null) {
                // The cropped file is uploaded rather than returned; a cancelled or empty crop
                // goes back through showMenu.
                this.toPhp(data.getStringExtra("wannooData"));
            } else {
                this.showMenu();//点错了，  重新选择图片
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        this.showError("图片出错啦！\n" + msg);
    }

    @Override
    public void takeCancel() {
        this.showMenu();//点错了，  重新选择图片
    }

    private void showError(final String error) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1航信息
                WannooUploadActivity.this.stateText.setTextColor(0xFFFF7854);
                WannooUploadActivity.this.stateText.setText(error);

                //2图标
                WannooUploadActivity.this.stateImage.animatedWithState(ConfirmView.State.Fail);
                //3延迟消失
                WannooUploadActivity.this.stateImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WannooUploadActivity.this.showMenu();
                    }
                }, 1500);
            }
        });
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping in TakePhotoInvocationHandler routes calls through invoke for permission
            // checks. Compression is set up once, when the instance is first created.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

            //启动压缩
            if (AppName.isJFmall()) {
                // When AppName.isJFmall() is true the limit is 200 * 1024 = 204,800; otherwise it
                // is 400 * 1024 = 409,600.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).create();
                takePhoto.onEnableCompress(config, false);
            } else {
                CompressConfig config = new CompressConfig.Builder().setMaxSize(400 * 1024).create();
                takePhoto.onEnableCompress(config, false);
            }
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the onCreate call to getTakePhoto().onCreate restore TakePhoto after the activity
        // is recreated.
        this.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The invokeParam stored by invoke tells the manager which TakePhoto call to continue or
        // drop.
        PermissionManager.handlePermissionsResult(this, type, invokeParam,this);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slides down to the bottom, matching the in_from_bottom entry used by
        // WannooUploadHelper.
        this.overridePendingTransition(0, R.anim.out_to_bottom);
    }
}
