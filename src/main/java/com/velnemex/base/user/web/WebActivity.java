/*
 * Shows web content in a WebView, either inline HTML or a URL, both taken from an ExtraWeb
 * parcelable passed in the launching intent. Before it loads a URL, it copies the stored PHPSESSID
 * cookie from the OkGo SharedPreferences cookie store into the web view's cookie manager. The
 * header text comes from the share title in share mode, otherwise from the extra's title, and
 * later from the loaded page's title. Web file-chooser requests go to the upload helper, and the
 * result comes back through onActivityResult. Long-pressing an image offers to download it on a
 * worker thread and save it as a JPEG on external storage, asking for write permission first and
 * retrying once it is granted.
 */
package com.velnemex.base.user.web;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.cookie.store.SPCookieStore;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.app.AppName;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.upload.WannooUploadHelper;
import com.velnemex.base.user.upload.WannooUploadMode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import okhttp3.Cookie;

public class WebActivity extends BaseActivity {

    /**
     * Held so anonymous listeners can pass the activity, since inside them `this` is the listener.
     */
    private Activity activity = this;

    private ValueCallback mUploadMessage;

    private static final int FILECHOOSER_RESULTCODE = 10000;

    /**
     * Holds the pending file-chooser callback from openFileChooser until onActivityResult answers
     * it; it is then cleared, so each request gets one answer.
     */
    private ValueCallback<Uri> uriValueCallback;

    private ExtraWeb extraWeb;

    private WebViewWannoo mWeb;

    /**
     * Only assigned when AppName.isRryk() is true; otherwise it stays null, so every use checks
     * for null.
     */
    private View backWeb;

    /**
     * Kept after a long press so the save can be retried with the same target once storage
     * permission is granted.
     */
    private WebView.HitTestResult mHitTestResult;

    /**
     * Image address read by the worker thread, and by save2Album to build the file name.
     */
    private String mPicUrl;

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
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // Replaces the launch data only when the saved bundle holds a non-null value; on
            // failure the error is logged and the value from the intent is kept.
            ExtraWeb extra = savedInstanceState.getParcelable("extraWeb");
            if (extra != null) {
                extraWeb = extra;
            }
        } catch (Exception e) {
            Log.e("wannoo", "界面获取关闭存储出错", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        try {
            // Uses the same key that onRestoreInstanceState reads back.
            outState.putParcelable("extraWeb", extraWeb);
        } catch (Exception e) {
            Log.e("wannoo", "界面关闭存储出错", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_web);

        extraWeb = getIntent().getParcelableExtra("wannooData");
        // isXml() returns a Boolean object, and null counts as bad data; this check also lets
        // webLoad unbox it without failing. The early return skips all view setup, and the
        // dialog's button closes the screen.
        if (extraWeb == null || extraWeb.isXml() == null) {
            ToolsDialog.showHintDialog(context, "数据出错啦！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }

        // The order matters: initView assigns mWeb, and webLoad uses it.
        initView();
        webLoad();
        initXhmUI();
    }

    /**
     * The apply panel is shown only when the title is exactly the fixed label below; any other
     * title, or null, hides it.
     */
    private void initXhmUI() {
        TextView btn = findViewById(R.id.wannoo_mine_grade_apply_btn);
        FrameLayout mParent = findViewById(R.id.wannoo_mine_grade_apply_parent);
        String title = extraWeb.getTitle();
        if (TextUtils.equals("机构", title)) {
            mParent.setVisibility(View.VISIBLE);
        }else {
            mParent.setVisibility(View.GONE);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target is named by a class-name string, so it must exist in the built app at
                // runtime or startActivity fails.
                intent.setClassName(WebActivity.this, "com.velnemex.mine.activity.grade.MineGradeApplyActivity");
                startActivity(intent);
            }
        });
    }

    private void webLoad() {
        L.e("GatheringChoice" + extraWeb.isXml());
        // The inline HTML branch sets no cookie and no long-press handler; only the URL branch
        // does.
        if (extraWeb.isXml()) {
            mWeb.loadData(extraWeb.getXml(), "text/html; charset=UTF-8", null);
        } else {
            String url = extraWeb.getUrl();
            L.e("url" + url);
            if (!WebRoute.isHttp(url)) {
                url = "http://" + url;
            }
            // Cookie errors are caught so the page still loads, just without the shared session.
            try {
                setCookie(url);
            } catch (Exception e) {
                Log.e("wannoo", "cookie操作出错", e);
            }
            L.e("url" + url);
            mWeb.loadUrl(url);
            setLongCilck();
        }
    }

    //设置长按
    private void setLongCilck() {

        // Returns true, consuming the long press, only for image hit types; any other type returns
        // false so the web view's default handling runs.
        mWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mHitTestResult = mWeb.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型

                if (mHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        mHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(WebActivity.this);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("保存图片到本地");
                    normalDialog.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveQRcode(mHitTestResult);
                                }
                            });
                    normalDialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    // 显示
                    normalDialog.create().show();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 二维码保存
     */
    private void saveQRcode(WebView.HitTestResult hitTestResult) {
        // The address is stored before the permission check so the retry from
        // onRequestPermissionsResult finds it; the download runs off the main thread.
        mPicUrl = hitTestResult.getExtra();//图片地址
        if (!isGetPermission()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                url2bitmap(mPicUrl);
            }
        }).start();
    }


    private void setCookie(String url) {
        // For this app flavor, the chat host URL skips cookie sharing entirely.
        if (AppName.isWyc() && url.contains("https://webchat.7moor.com")) {//此条件不共享cookie
            return;
        }
        SPCookieStore storage = new SPCookieStore(this);
        List<Cookie> cookies = storage.getAllCookie();
        L.e("cookie" + cookies.size());
        String cookie = null;
        // Every stored cookie is scanned, and the last PHPSESSID with a non-empty value wins; e.g.
        // a stored value "abc" gives "PHPSESSID=abc".
        for (Cookie c : cookies) {
            L.e("cookie" + c.name());
            String name = c.name();
            if (TextUtils.equals("PHPSESSID", name)) {
                String value = c.value();
                if (!TextUtils.isEmpty(value)) {
                    cookie = name + "=" + value;
                }
            }
        }
        // With no session cookie, the web view's existing cookies are left untouched.
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        // createInstance must run before getInstance().sync() below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears every cookie in the web view store, so afterwards the session cookie for this URL
        // is the only one set here.
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    private void initView() {
        if (AppName.isRryk()) {
            backWeb = this.findViewById(R.id.wannoo_title_back_web);
            backWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        View view = this.findViewById(R.id.wannoo_title_more);
        final WannooShareExtra share = extraWeb.getShare();
        // In share mode the share title is used; otherwise the extra's title is used when
        // non-empty, and onPageFinished may later replace it.
        if (isCanShare()) {
            setTitleText(share.getShareTitle());
        } else {
            String title = extraWeb.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }
        }
        // The more button appears for any non-null share, including the "-1" marker, which means
        // the share needs a login, so tapping it prompts for one instead of sharing.
        if (share != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals("-1", share.getShareUrl())) {
                        ToolsDialog.showSureDialogCancelableTrue(context, "该功能需要登录后才能使用！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // For this app flavor, the second login entry point is used.
                                if (AppName.isJFmall()) {
                                    WannooLoginHelper.toLogin2(activity);
                                } else {
                                    WannooLoginHelper.toLogin(activity);
                                }
                            }
                        });
                    } else {
                        WannooShareHelper.toShare(context, share);
                    }
                }
            });
        }

        mWeb = findViewById(R.id.wannoo_web_web);

        mWeb.setOnWebListener(new WebViewWannooAbstract() {

            @Override
            public void onPageFinished(WebViewWannoo view) {
                super.onPageFinished(view);
                if (isCanShare()) {
                    return;
                }
                String title = view.getTitle();
                if (title.contains("oem") || title.contains("9580")) {
                    return;
                }
                setTitleText(title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                super.openFileChooser(uploadMsg, acceptType, capture);
                uriValueCallback = uploadMsg;
                WannooUploadHelper.toUpload(activity, WannooUploadMode.WEB);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebViewWannoo view, String url) {
                L.e(view.getTitle() + "__title__网页链接__shouldOverrideUrlLoading(跳转)__url__\n" + url);
                L.e("shouldOverrideUrlLoading" + isCanShare());

                if (isCanShare()) {
                    ToolsSkip.toActivityByUrl(context, url);
                    return true;
                }

                boolean res = super.shouldOverrideUrlLoading(view, url);

                if (backWeb != null && ! res) {
                    backWeb.setVisibility(View.VISIBLE);
                }

                return res;
            }
        });
    }

    /**
     * True when a share is present and its URL is not "-1"; e.g. a share URL of "-1" or a missing
     * share both give false.
     */
    private boolean isCanShare() {
        WannooShareExtra share = extraWeb.getShare();
        return share != null && !TextUtils.equals("-1", share.getShareUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login is handled first: the screen reports SUCCESS and reopens the same
        // extra, unless its share URL is "-1", then finishes.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            setResult(SkipResult.SUCCESS);
            if (extraWeb.getShare() == null || !TextUtils.equals("-1", extraWeb.getShare().getShareUrl())) {
                ToolsSkip.toWeb(context, extraWeb);
            }
            finish();
            return;
        }

        // Without a pending chooser callback, other results are ignored.
        if (uriValueCallback == null) {
            return;
        }
        // The helper turns the request code, result code and data into the value handed back to
        // the page.
        uriValueCallback.onReceiveValue(WannooUploadHelper.getWebUploadData(requestCode, resultCode, data));
        uriValueCallback = null;
    }

    @Override
    public void btnFinish(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history before leaving the screen.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loads an empty URL and then destroys the view; errors are ignored, including when
        // onCreate returned early and mWeb was never assigned.
        try {
            mWeb.loadUrl("");
            mWeb.destroy();
        } catch (Exception e) {
        }
    }


    //处理网络图片进行保存
    public void url2bitmap(String pathUrl) {
        try {
            HttpURLConnection urlConnection = null;
            URL url = new URL(pathUrl);
            URLConnection conn = url.openConnection();
            urlConnection = (HttpURLConnection) conn;
            // The content length is read before connecting; a positive length sizes the buffer,
            // e.g. 20480 bytes, while -1 (unknown) uses the default size.
            int length = urlConnection.getContentLength();
            urlConnection.connect();
            InputStream is = conn.getInputStream();
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // An undecodable image returns silently, without a toast.
            if (bitmap == null) {
                return;
            }
            save2Album(bitmap);
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToolsToast.showToast("保存失败");
                }
            });
            e.printStackTrace();
        }

    }

    //图片保存到相册中
    private void save2Album(Bitmap bitmap) {
        // Files go into a "wannoo" folder at the external storage root; mkdir creates only that
        // one level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "wannoo");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        final String[] picArray = mPicUrl.split("/");
        String fileName = picArray[picArray.length - 1];
        final File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToolsToast.showToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Called from the worker thread, so the media-scan broadcast and toast are posted to the UI
     * thread; the broadcast lets gallery apps list the new file.
     */
    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                sendBroadcast(intent);
                ToolsToast.showToast("保存成功");
            }
        });
    }

    private boolean isGetPermission() {
        // Storage permission is checked at runtime only from API 23; below that it is granted at
        // install time, so this returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (123 != requestCode) {
            return;
        }
        // On grant, the save is retried with the stored hit result; on denial, the dialog offers
        // to open the app's permission settings.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意权限被授予
            saveQRcode(mHitTestResult);
        } else {
            //拒绝权限
            ToolsDialog.showSureDialogCancelableTrue(WebActivity.this, "您未授权应用使用设备的存储空间，无法保存图片。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToolsPermissionManagement.toSetting(WebActivity.this);
                }
            });
        }
    }


}
