/*
 * Static helpers that read the app's BuildConfig through reflection, manage the login token, fetch
 * network images, check permissions and hide the keyboard. init must run first, because the
 * version, debug and flavor getters only return the values it stores in the static fields. Login
 * state and logout work through ToolsUser and SPUtil storage, and the app context comes from
 * BaseApplication.
 */
package com.velnemex.base.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.user.push.PushHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {

    private static Boolean isDebug;
    private static String applicationId;
    private static int versionCode;
    private static String versionName;
    private static String flavor;

    //初始化
    public static void init(Context context) {
        // A null isDebug means parsing has not yet succeeded, so init only retries then. If DEBUG
        // is read but a later field is missing, isDebug is already set and init will not try
        // again.
        if (null == isDebug) {
            try {
                // 获取项目的包名
                applicationId = context.getPackageName();
                // 获取BuildConfig 此处作兼容
                Class bulidClass;
                // The BuildConfig class may not sit under the runtime package name, for example
                // with an applicationId suffix, so a fixed class name is tried as a fallback.
                try {
                    // 普通情况 就是项目的包名
                    bulidClass = Class.forName(applicationId + ".BuildConfig");
                } catch (ClassNotFoundException e) {
                    // 当包名 .test  或者 其他 特殊情,可以尝试直接传值
                    bulidClass =
                            Class.forName("com.velnemex.funny" + ".BuildConfig");
                }
                // 解析buildConfig的信息
                analysisBuildConfig(bulidClass);
            } catch (Exception e) {
                Log.e("Wannoo", "解析buildConfig信息失败", e);
            }
        }
    }

    // 获取属性是否是debug模式
    public static Boolean getIsDebug() {
        // Before a successful init this returns false rather than null.
        return null == isDebug ? false : isDebug;
    }

    // 获得包名
    public static String getApplicationId() {
        return applicationId;
    }

    // 得到 VerSionCode
    public static int getVersionCode() {
        return versionCode;
    }

    // 获取版本名称
    public static String getVersionName() {
        // A null or empty version name gives "1.0".
        return TextUtils.isEmpty(versionName) ? "1.0" : versionName;
    }

    // 获取渠道
    public static String getFLAVOR() {
        // Null until init has read FLAVOR.
        return flavor;
    }

    // 解析BuildConfig的属性
    private static void analysisBuildConfig(Class buildClass)
            throws NoSuchFieldException, IllegalAccessException {
        // getField only finds public fields, and the static fields are read by passing null as the
        // instance.
        Field debugField = buildClass.getField("DEBUG");
        debugField.setAccessible(true);
        isDebug = debugField.getBoolean(null);
        // VersionCode
        Field versionCodeField = buildClass.getField("VERSION_CODE");
        versionCode = versionCodeField.getInt(null);
        // VersionName
        Field versionNameField = buildClass.getField("VERSION_NAME");
        versionName = (String) versionNameField.get(null);
        // FLAVOR
        Field flavorField = buildClass.getField("FLAVOR");
        flavor = (String) flavorField.get(null);
    }


    // 获取应用上下文
    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    //判断是否登录
    public static boolean isLogin() {
        // Any non-empty user token counts as logged in.
        Boolean is = !TextUtils.isEmpty(ToolsUser.getUserToken());
        return is;
    }

    // 退出登陆
    public static void Logout() {
        try {
            // The phone number is read before clear and written back after it, so it survives
            // logout while the other ToolsUser data is dropped.
            String phone = ToolsUser.getUserPhone();
            ToolsUser.clear();
            ToolsUser.saveUserPhone(phone);
            ToolsUser.saveUserJFToken("");
            SPUtil.put("jftoken", "");
            // 推送退出登录
            PushHelper.logout(getAppContext());
        } catch (Exception e) { }
    }

    //获取图片
    public static Bitmap getImage(String pathString) {
        // This blocks until the download finishes. It returns null on IOException, and also when
        // the stream cannot be decoded as an image.
        Bitmap bitmap = null;
        try {
            URL url = new URL(pathString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * This downloads and decodes the image like getImage, then resizes it to 200x200. It returns
     * null on IOException or when decoding fails.
     */
    public static Bitmap netPicToBmp(String src) {
        try {
            Log.d("FileUtil", src);
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                return null;
            }
            //图片处理
            Bitmap map = zoomImage(bitmap);

            return map;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept. For example, a 400x100
     * image gets scaleX 0.5 and scaleY 2, giving 200x200.
     */
    private static Bitmap zoomImage(Bitmap bgimage) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        float newWidth = 200;
        float newHeight = 200;
        Matrix matrix = new Matrix();
        float scaleX = newWidth / width;
        float scaleY = newHeight / height;
        matrix.postScale(scaleX, scaleY);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /**
     * 需要申请的设备信息和定位权限
     */
    private static String[] permissionArray = new String[] {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,};

    /**
     * 获取设备的唯一标示,需要READ_PHONE_STATE 权限
     */
    public static String getDeviceId() {
        try {
            TelephonyManager tm =
                    (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, or on any other exception, the catch returns an empty
            // string.
            return ToolsText.getText(tm.getDeviceId(), "");
        } catch (Exception e) {
            Log.e("wannoo", "获取设备ID出错", e);
            return "";
        }
    }


    // 获得时分
    public String getTime(Date date) {
        // "hh" is the 12-hour hour, so 14:05 formats as "02-05".
        SimpleDateFormat sdf = new SimpleDateFormat("hh-mm");
        return sdf.format(date);
    }

    /**
     * 获取运行时权限状态
     *
     * @param context 上下文
     * @return 是否打开权限 6.0以下结果一定是true 6.0及以上 如果未打开权限返回false
     */
    public static boolean isGetPermission(Activity context) {
        boolean hasPermission = true;
        // Below Android 6.0 permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission;
            for (int i = 0; i < permissionArray.length; i++) {
                // The check uses the application context, while the request below uses the passed
                // activity.
                permission = ContextCompat.checkSelfPermission(getAppContext(), permissionArray[i]);

                // At the first missing permission, it shows a toast and requests all three
                // permissions, then returns false. The user's answer only arrives later, through
                // the activity's permission result callback with request code 123.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    ToolsToast.showToast("需打开定位和设备信息权限，请点击允许");
                    // 尝试打开权限
                    ActivityCompat.requestPermissions(context, new String[] {
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,}, 123);

                    break;
                }
            }
        }

        return hasPermission;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 means no extra hide options.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
