/*
 * Public singleton entry point of the SDK: init wires up the global context, logger, AppService
 * and the default Android location mode, and must run before the rest. bind and unbind tie an
 * Activity's requests to a disposable group keyed by its hashCode. The state queries read flags
 * and location strings from SharedPreferences and the user record from UserDaoOpt by the stored
 * phone, so they reflect whatever was last saved there. net hands out request executors by class,
 * admitting only names starting with Sdk.
 */
package com.galsara.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.User;
import com.galsara.sdk.bean.UserAuthState;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.config.IDiyDialog;
import com.galsara.sdk.config.IDiyDialogLoading;
import com.galsara.sdk.excute.Excute;
import com.galsara.sdk.greendao.dao.UserDaoOpt;
import com.galsara.sdk.utils.LoggerAdapter;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.SharedPreferenceManger;
import com.galsara.sdk.utils.location.LocationMode;
import com.galsara.sdk.utils.location.LocationUtils;

@KeepClass
public class PaySDK {

    //个例类
    private PaySDK() {
    }

    private static class PaySdkHolder {
        private static final PaySDK instance = new PaySDK();
    }

    public static PaySDK getInstance() {
        return PaySdkHolder.instance;
    }

    /**
     * @param context
     * 初始化
     */
    public PaySDK init(Context context){

        // 全局Context
        Utils.init(context);
        // Runs after Utils.init, so Utils.getContext, which the ShowUtils toast relies on, is
        // already set; Logger output is tagged pay-sdk and routed through LoggerAdapter.
        Logger.init("pay-sdk").logAdapter(new LoggerAdapter());
        // Service
        AppService.getInstance().init();
        // Others
        setLocationMode(LocationMode.Android,"");


        return this;
    }

    // 绑定Activity与Disposable
    public void bind(Activity activity) {
        // Creates the disposable group keyed by activity.hashCode(), plus the global group if it
        // is missing.
        AppService.getInstance().ensureDisposables(activity.hashCode());
    }

    // 释放Activity与Disposable绑定
    public void unbind(Activity activity) {
        // Disposes only this activity's group; subscriptions filed under the global key stay
        // alive.
        AppService.getInstance().dispose2(activity.hashCode());
    }


    /**
     * 引入自定义Activity
     * @param activity    自定义的授权、校验页面
     * @param activityBack
     */
    public void diyActivity(Class activity,Class activityBack){
        SwiperFactory.getSwiper(this).setActivities(activity, activityBack);
    }


    /**
     * @param diyDialog
     * 自定义AlertDialog
     */
    public void diyDialog(IDiyDialog diyDialog){
        ShowUtils.initDiyDialog(diyDialog);
    }

    /**
     * @param diyDialogLoading
     * 自定义LoadingDialog
     */
    public void diyDialogLoading(IDiyDialogLoading diyDialogLoading){
        ShowUtils.initDiyDialogLoading(diyDialogLoading);
    }
    /**
     * 自定义定位模式，默认为系统模式
     *LocationMode
     *AMap     高德地图  key需要自定义
     *Android  系统模式
     */
    public void setLocationMode(LocationMode locationMode, String key){
        LocationUtils.getInstance().switchLocationMode(locationMode,key);
    }

    /**
     * 获取定位的经纬度、地址等信息
     */
    public void startLocation(){
        LocationUtils.getInstance().restartLocation();
    }


    /**********************************************************************************************
     *
     * 数据判断
     */

    public User getUser(){
        // Looks up the stored user record by the phone number saved under USER_PHONE; the checks
        // below treat a null result as no user.
        return UserDaoOpt.queryForId(getUserPhone());
    }

    public String getUserPhone(){
       return AppService.getPreferenceManager(SPName.UserInfo).getPreferences().getString("USER_PHONE","");
    }

    public UserAuthState getAuthFlag(){
       // An absent or unrecognised USER_AUTH_FLAG maps to NOT_User, since the default is
       // NOT_User's own state string and getUserAuthState falls back to NOT_User.
       return getUserAuthState(AppService.getPreferenceManager(SPName.UserInfo).getPreferences().getString("USER_AUTH_FLAG",UserAuthState.NOT_User.getState()));
    }

    //app是否授权成功
    public boolean isAuthApp(){
        return AppService.getPreferenceManager().getPreferences().getBoolean("isAppAuth",false);
    }

    public boolean isHeightAuth(){
        // Only the exact string "2" counts as true; any other value, including an absent key,
        // gives false.
        String sss = AppService.getPreferenceManager(SPName.UserInfo).getPreferences().getString("USER_HEIGEHT_FLAG","");
        if ("2".equals(sss)){
            return true;
        }else {
            return false;
        }
    }

    //sdk是否查询过数据
    public boolean isQueryUser(){
        if (getUser()==null){
            return false;
        }else {
            return true;
        }
    }

    //sdk是否存过数据
    public boolean isSaveUser(){
        if (getUser()==null){
            return false;
        }
        // Needs both a stored user and an auth flag other than NOT_User, so a user record with no
        // flag saved still counts as not saved.
        if (UserAuthState.NOT_User.equals(getAuthFlag())){
            return false;
        }
        return true;
    }

    //sdk存入的信息是否是实名制的
    public boolean isRealName(){
        if (getUser()==null){
            return false;
        }
        if (!UserAuthState.OK_RealName.equals(getAuthFlag())){
            return false;
        }
        return true;
    }

    //sdk存入的用户是否绑定过卡了
    public boolean isBindCard(){
        if (getUser()==null){
            return false;
        }
        // Only "1" means a card is bound; an absent key defaults to "0" and so gives false.
        String sss = AppService.getPreferenceManager(SPName.UserInfo).getPreferences().getString("USER_BIND_CARD_FLAG","0");
        if ("1".equals(sss)){
            return true;
        }else {
            return false;
        }
    }

    public String getLatitude(){
        return AppService.getPreferenceManager().getPreferences().getString("APP_LATITUDE","");
    }

    public String getLongitude(){
        return AppService.getPreferenceManager().getPreferences().getString("APP_LONGITUDE","");
    }

    public String getProvice(){
        return AppService.getPreferenceManager().getPreferences().getString("APP_ADDRESS_PROVICE","");
    }

    public String getCity(){
        return AppService.getPreferenceManager().getPreferences().getString("APP_ADDRESS_CITY","");
    }
    public String getAddress(){
        return AppService.getPreferenceManager().getPreferences().getString("APP_ADDRESS_DETAIL","");
    }

    public String getAddressBrief(){
        // Defaults to "|||" only when the key was never written; after CleanLocatioinData it
        // returns an empty string, because that method stores empty values instead of removing the
        // keys.
        return AppService.getPreferenceManager().getPreferences().getString("APP_ADDRESS_BRIEF","|||");
    }

    public String getLastJxshCity(){
        // Falls back to the current city when no JXSH_ADDRESS_CITY was saved; getCity is evaluated
        // on every call, even when the key exists.
        return AppService.getPreferenceManager().getPreferences().getString("JXSH_ADDRESS_CITY",getCity());
    }

    public String getLastJxshProvice(){
        return AppService.getPreferenceManager().getPreferences().getString("JXSH_ADDRESS_PROVICE",getProvice());
    }
    /***********************************************************************************************
     *
     * 数据判断完毕
     */



    /**
     * 获取网络请求的Excute
     */
    public static <T extends Excute> T net(Class<T> tClass) {
        // Only simple names starting with Sdk are instantiated: a class SdkLogin yields a new
        // instance, while InSdkLogin and Login throw. These RuntimeExceptions are not caught by
        // the two catches below; a reflection failure falls through to the final throw instead.
        // newInstance needs an accessible no-arg constructor.
        try {
            String klassName = tClass.getSimpleName();
            if (klassName.startsWith("Sdk") || klassName.startsWith("InSdk")) {
                if (klassName.startsWith("InSdk")) {
                    throw  new RuntimeException("****************此接口尚未对外开放,请联系开发人员！************");
                }
                return tClass.newInstance();
            } else {
                throw new RuntimeException("****************您正在请求一个非法接口,请联系开发人员！************");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("****************尚未定义此接口,请联系开发人员！************");
    }

    /**
     * Linear scan over UserAuthState values by state string; a null or unknown state yields
     * NOT_User because no equals comparison matches.
     */
    private  UserAuthState getUserAuthState(String state){
        for (UserAuthState userAuthState : UserAuthState.values()) {
            if (userAuthState.getState().equals(state))
                return userAuthState;
        }
        return UserAuthState.NOT_User;
    }
    public void CleanData(){
        // Deletes all user records, then clears preferences through
        // SharedPreferenceManger.clearAll.
        UserDaoOpt.deleteAllData();
        SharedPreferenceManger.clearAll();
    }

    public void CleanLocatioinData(){
        // Writes empty strings to the six location keys in the default preferences and commits
        // synchronously; the keys stay present, so the getters return empty strings instead of
        // their defaults.
        SharedPreferences.Editor editor = AppService.getPreferenceManager().getEditor();
        editor.putString("APP_LATITUDE","");
        editor.putString("APP_LONGITUDE","");
        editor.putString("APP_ADDRESS_DETAIL","");
        editor.putString("APP_ADDRESS_BRIEF","");
        editor.putString("APP_ADDRESS_PROVICE","");
        editor.putString("APP_ADDRESS_CITY","");
        editor.commit();
    }


}
