/*
 * Stores the signed-in user's session in a private preference file. Tokens, phone number and id
 * are kept as strings, login and authentication objects as Gson JSON, and the last announcement
 * with the time it was saved. The login methods spread one response across several keys. getNotice
 * compares an incoming announcement with the stored one to decide whether to return it again. The
 * file and a single editor are created lazily and shared, and each write applies immediately.
 */
package com.velnemex.base.tools.save;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.info.InfoLoginSupplier;
import com.velnemex.base.info.InfoNotice;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsTime;

/**
 * 用户信息
 */
public class ToolsUser {

    private static final String PREFERENCE_NAME = "wannooUser";// 名称

    private static final String USER_LOGIN = "userLogin";// 登录信息
    private static final String USER_TOKEN = "userToken";// 会话标识
    private static final String USER_AUTH = "userAuthentication";// 认证状态

    private static final String USER_PHONE = "userPhone";// 用户手机号
    private static final String USER_PASSWORD_MD5 = "userPasswordMd5";// 用户密码MD5
    private static final String USER_PHONE_ID = "userPhoneId";// 用户id

    private static final String USER_ACC_TOKEN = "userAccToken";// 普票令牌

    private static final String USER_JF_TOKEN = "Token";

    private static final String NOTICE_INFO = "noticeInfo";// 公告信息
    private static final String NOTICE_TIME = "noticeTime";// 公告时间

    private static SharedPreferences sp = null;
    private static SharedPreferences.Editor editor = null;

    /**
     * Read once when the class is initialized, so the application context must be set in Tools
     * before any member here is first used.
     */
    private static Context context = Tools.getAppContext();

    private static SharedPreferences getSp() {

        if (sp == null) {
            sp = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        }

        return sp;
    }

    private static SharedPreferences.Editor getEd() {

        if (editor == null) {
            editor = getSp().edit();
        }

        return editor;
    }

    /**
     * Wipes every key in this file, including the stored announcement and its time.
     */
    public static void clear() {
        getEd().clear().apply();
    }

    public static void remove(String key) {
        getEd().remove(key).apply();
    }

    private static void saveString(String key, String save) {
        getEd().putString(key, save).apply();
    }

    private static String getString(String key, String def) {
        return getSp().getString(key, def);
    }

    /**
     * A missing key reads as "", which getGson depends on.
     */
    private static String getString(String key) {
        return getSp().getString(key, "");
    }

    private static void saveLong(String key, long save) {
        getEd().putLong(key, save).apply();
    }

    private static long getLong(String key) {
        return getSp().getLong(key, 0);
    }

    private static void saveBoolean(String key, boolean save) {
        getEd().putBoolean(key, save).apply();
    }

    private static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    /**
     * A null object is stored as "" rather than removed; getGson later parses that empty string,
     * which Gson turns into null.
     */
    private static void saveGson(String key, Object save) {

        if (save == null) {
            saveString(key, "");
        } else {
            String saveGson = new Gson().toJson(save);
            saveString(key, saveGson);
        }

    }

    private static <T> T getGson(String key, Class<T> cls) {
        String string = getString(key);
        return new Gson().fromJson(string, cls);
    }

    /**
     * 获取用户会话标识
     *
     * @return token
     */
    public static String getUserToken() {
        return getString(USER_TOKEN);
    }

    /**
     * 获取普票令牌
     *
     * @return String
     */
    public static String getUserAccToken() {
        return getString(USER_ACC_TOKEN);
    }

    /**
     * 保存普票令牌
     *
     * @param token acc
     */
    public static void saveUserAccToken(String token) {
        saveString(USER_ACC_TOKEN, token);
    }

    /**
     * 获取 JF token
     *
     * @return String
     */
    public static String getUserJFToken() {
        return getString(USER_JF_TOKEN);
    }

    /**
     * 保存令牌
     *
     * @param token String
     */
    public static void saveUserJFToken(String token) {
        saveString(USER_JF_TOKEN, token);
    }

    /**
     * 获取用户id
     *
     * @return id
     */
    public static String getUserPhoneId() {
        return getString(USER_PHONE_ID);
    }

    /**
     * 保存手机号码
     *
     * @param phone phone
     */
    public static void saveUserPhone(String phone) {
        saveString(USER_PHONE, phone);
    }

    /**
     * 获取手机号码
     *
     * @return phone
     */
    public static String getUserPhone() {
        return getString(USER_PHONE);
    }

    /**
     * 保存登录信息
     *
     * @param login login
     */
    public static void saveLoginInfo(InfoLogin login) {
        // A null login throws on the first line, so nothing is written and the error is only
        // logged. The full object is saved last, as JSON under USER_LOGIN.
        try {
            saveString(USER_TOKEN, login.getToken());
            saveString(USER_PHONE_ID, login.getPhone_id());
            saveUserPhone(login.getPhone_number());
            saveGson(USER_LOGIN, login);
        } catch (Exception e) {
            Log.e("存储", "存储登录信息出错", e);
        }
    }

    /**
     * Mirrors saveLoginInfo for a supplier account, mapping its user id and phone onto the same
     * keys. getLoginInfo reads this JSON back as InfoLogin, so only fields whose names match are
     * filled.
     */
    public static void saveLoginSupplierInfo(InfoLoginSupplier info) {

        try {
            saveString(USER_TOKEN, info.getToken());
            saveString(USER_PHONE_ID, info.getUser_id());
            saveUserPhone(info.getUser_phone());
            saveGson(USER_LOGIN, info);
        } catch (Exception e) {
            Log.e("存储", "存储登录信息出错", e);
        }

    }

    /**
     * 获取登录信息
     *
     * @return Login
     */
    public static InfoLogin getLoginInfo() {
        return getGson(USER_LOGIN, InfoLogin.class);
    }

    /**
     * 保存用户认证信息
     *
     * @param login auth
     */
    public static void saveUserAuth(InfoLogin login) {

        try {
            InfoUserAuth auth = new InfoUserAuth();
            // Each flag is true only when the status converts to exactly 1; any other number
            // leaves it false.
            auth.setAuthStatus(1 == ToolsText.getInt(login.getPhone_auth_status()));
            auth.setAuthStatusCert(1 == ToolsText.getInt(login.getPhone_cert_status()));
            auth.setAuthStatusImage(1 == ToolsText.getInt(login.getPhone_img_status()));
            auth.setAuthStatusFace(1 == ToolsText.getInt(login.getPhone_face_status()));
            saveUserAuth(auth);
        } catch (Exception e) {
            Log.e("存储", "存储用户认证信息出错", e);
        }

    }

    public static void saveSupplierAuth(InfoLoginSupplier login) {

        try {

            InfoUserAuth auth = new InfoUserAuth();
            // Only the main status comes from user_status; the certificate, image and face flags
            // keep the defaults of a new InfoUserAuth.
            auth.setAuthStatus(1 == ToolsText.getInt(login.getUser_status()));
            saveUserAuth(auth);

        } catch (Exception e) {
            Log.e("存储", "存储用户认证信息出错", e);
        }

    }

    /**
     * 保存用户认证信息
     *
     * @param auth auth
     */
    public static void saveUserAuth(InfoUserAuth auth) {

        try {
            saveGson(USER_AUTH, auth);
        } catch (Exception e) {
            Log.e("存储", "存储用户认证信息出错", e);
        }

    }

    /**
     * 获取用户认证信息
     *
     * @return UserAuth
     */
    public static InfoUserAuth getUserAuth() {
        return getGson(USER_AUTH, InfoUserAuth.class);
    }

    /**
     * 保存公告信息
     *
     * @param notice notice
     */
    public static void saveNotice(InfoNotice notice) {
        // The save time is written before the notice so that getNotice can check whether the
        // stored notice was saved today.
        saveLong(NOTICE_TIME, System.currentTimeMillis());
        saveGson(NOTICE_INFO, notice);
    }

    /**
     * 获取公告信息
     *
     * @return notice
     */
    public static InfoNotice getNotice(InfoNotice notice) {

        // Returns null when the incoming notice is the stored one (same reference or equals) and
        // was saved today, so a repeat shows at most once a day. In every other case the notice is
        // stored with the current time and returned. For example, the same notice last saved
        // yesterday is saved again and returned, which restarts the day.
        if (notice != null) {
            InfoNotice save = ToolsUser.getNotice();
            if (notice == save || notice.equals(save)) {
                if (ToolsTime.isToday(getLong(NOTICE_TIME))) {
                    return null;
                }
            }
        }

        // A null notice also reaches here; saveGson stores it as "", which replaces the previous
        // announcement.
        saveNotice(notice);

        return notice;
    }

    /**
     * 获取通知公告
     *
     * @return Notice
     */
    public static InfoNotice getNotice() {
        return getGson(NOTICE_INFO, InfoNotice.class);
    }

}
