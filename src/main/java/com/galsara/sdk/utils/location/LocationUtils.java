/*
 * Gets the device's position through one of three backends: the platform LocationManager with a
 * Geocoder, the Baidu LocationClient, or the AMap client. switchLocationMode picks the backend and
 * stores it in locationMode, and restartLocation reuses that choice. Each backend's callback turns
 * a fix into latitude, longitude, a detail address, a "province|city|district|" brief string,
 * province and city, and passes them to saveLocation, which writes them to shared preferences.
 * switchLocationMode must run before restartLocation, since the Android start path uses the
 * manager and geocoder built only there. One lazily created instance is shared through
 * getInstance.
 */
package com.galsara.sdk.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galsara.sdk.AppService;
import com.galsara.sdk.Utils;
import com.galsara.sdk.config.KeyConfig;
import com.galsara.sdk.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位工具类
 */

public class LocationUtils {

    /**
     * Starts as Android, so a restartLocation before any switchLocationMode call goes down the
     * Android path, which needs initAndroidLocation to have run first.
     */
    private LocationMode locationMode = LocationMode.Android;

    /**
     * Rebuilt on every startBaiduLocation and set to null once the first valid fix stops it.
     */
    private LocationClient baiduClient;
    private LocationClientOption baiduOption;

    private AMapLocationClient gaodeClient;
    /**
     * One listener object is shared by every client that configureGaodeClient creates.
     */
    private GaodeMapLocListener gaodeListener = new GaodeMapLocListener();
    private AMapLocationClientOption gaodeOption = null;

    private LocationManager locationManager = null;
    private Geocoder geocoder;
    /**
     * Registered by startAndroidLocation; of its callbacks, only onLocationChanged does any work.
     */
    private LocationListener androidListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {   //位置状态发生改变
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(final Location location) {
            // Each fix is handled on its own new thread, since handleAndroidLocation calls
            // Geocoder.getFromLocation, which does a lookup that may take a while.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handleAndroidLocation(location);
                }
            }).start();
        }
    };

    private LocationUtils() {}

    /**
     * The holder's static field is built on the first call, and class initialization runs once, so
     * every caller gets the same object.
     */
    public static LocationUtils getInstance() {
        return LocationHolder.INSTANCE;
    }

    private static class LocationHolder {
        private static final LocationUtils INSTANCE = new LocationUtils();
    }

    /**
     * 应用清单中配置的key
     */
    private void applyApiKey() {
        // Puts the key for the current mode into the meta-data bundle of the ApplicationInfo from
        // PackageManager, under the name the chosen library reads, then reads it back for the log.
        // A missing package is printed and ignored.
        try {
            PackageManager manager = Utils.getContext().getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(Utils.getPackageName(), PackageManager.GET_META_DATA);
            // Android mode matches no case and does nothing, and the choice reads the field, so
            // locationMode must be set before a configure method calls this.
            switch (locationMode){
                case BaiDu://合成百度密钥
                    info.metaData.putString("com.baidu.lbsapi.API_KEY", KeyConfig.MAP_BAIDU_KEY);
                    String bdKey = info.metaData.getString("com.baidu.lbsapi.API_KEY");
                    Log.e("@location","@location=百度Key:=" + Utils.getPackageName() + ":" + bdKey);
                    break;
                case GaoDe://合成高德密钥
                    info.metaData.putString("com.amap.api.v2.apikey", KeyConfig.MAP_GAODE_KEY);
                    String gdKey = info.metaData.getString("com.amap.api.v2.apikey");
                    Log.e("@location", "@location=高德Key:=" + Utils.getPackageName() + ":" + gdKey);
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换定位的方式,需要自己判断是否有定位权限
     *
     * @param mode 定位模式
     * @param key 非Android原生定位使用，否则随便填
     */
    public void switchLocationMode(LocationMode mode, String key) {
        // Set before the switch because applyApiKey, reached through the configure methods,
        // chooses its meta-data entry by this field.
        locationMode = mode;
        switch (mode) {
            case Android:
                // Android mode only builds the manager and geocoder here; no updates are requested
                // until restartLocation is called.
                initAndroidLocation();
                break;
            case BaiDu:
                configureBaiduOption(key);
                startBaiduLocation();
                break;
            case GaoDe:
                configureGaodeClient(key);
                startGaodeLocation();
                break;
        }
    }

    /**
     * 再未关闭定位情况下重启定位
     */
    public void restartLocation() {
        // Uses objects built by the last switchLocationMode: BaiDu makes a fresh client from the
        // stored baiduOption, and GaoDe restarts the existing gaodeClient.
        switch (locationMode) {
            case Android:
                startAndroidLocation();
                break;
            case BaiDu:
                startBaiduLocation();
                break;
            case GaoDe:
                startGaodeLocation();
                break;
        }
    }

    //*********************************** 百度定位 **************************************
    private void configureBaiduOption(String bdKey) {
        // The key goes into the static KeyConfig field first because applyApiKey reads it from
        // there.
        KeyConfig.MAP_BAIDU_KEY = bdKey;
        applyApiKey();
        baiduOption = new LocationClientOption();
        baiduOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        baiduOption.setCoorType("bd09ll");
        // A 2000 ms span makes the client report again and again until the listener stops it after
        // the first valid fix.
        baiduOption.setScanSpan(1000 * 2); //可选默认为0，即发起一次定位请求
        baiduOption.setIsNeedLocationDescribe(true); //可选
        baiduOption.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
        baiduOption.setOpenGps(true);               //可选，默认false，设置是否使用gps
        baiduOption.setLocationNotify(true); //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        baiduOption.setPriority(2);//可选，默认为高精度，设置定位优先级
        baiduOption.setIsNeedLocationDescribe(true); //可选
        baiduOption.setIsNeedLocationPoiList(true); //可选
        baiduOption.setIgnoreKillProcess(false);
        baiduOption.SetIgnoreCacheException(true); //可选
        baiduOption.setEnableSimulateGps(false); //可选
    }

    private void startBaiduLocation() {
        // A new client is made on each start with the option from configureBaiduOption, so that
        // method must have run first.
        baiduClient = new LocationClient(Utils.getContext());
        baiduClient.setLocOption(baiduOption);
        baiduClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix counts only with nonzero latitude and longitude and a nonempty city, so a
                // result at latitude 0.0 or with no city goes to the failure branch.
                if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0
                        && !TextUtils.isEmpty(location.getCity())) {//返回有效定位数据
                    String lat = location.getLatitude() + "";
					String lng = location.getLongitude() + "";
					String pro = location.getProvince();
					String city = location.getCity();
					String dis = location.getDistrict();
					String dts = location.getAddrStr();
                    // For example "A|B|C|"; string concatenation turns a null part into the text
                    // null.
                    String briefAddress = pro + "|" + city + "|" + dis + "|";
                    Log.e("@location","@location:百度定位成功：");
                    saveLocation(lat, lng, dts, briefAddress, pro, city);
                    // Stopping and dropping the client ends updates after the first saved fix; the
                    // next restartLocation builds a new one.
                    if (baiduClient != null && baiduClient.isStarted()) {
                        baiduClient.stop();//停止定位
                        baiduClient = null;
                    }
                } else{//定位失败返回
					Log.e("@location","@locaion:百度定位失败：");
					if(location != null){
						// Only the library's location type code is logged, and the client keeps
						// running and reporting.
						Log.e("@location","@locaion:百度定位失败原因：："+location.getLocType());
					}
				}
            }
        });
        Log.e("@location","@location:开启百度定位");
        baiduClient.start(); //开启定位
    }

    //*********************************** 高德定位 **************************************
    private void configureGaodeClient(String gdKey) {
        // The key is stored in KeyConfig for applyApiKey, just as in the Baidu path.
        KeyConfig.MAP_GAODE_KEY = gdKey;
        applyApiKey();
        gaodeClient = new AMapLocationClient(Utils.getContext());
        gaodeClient.setLocationListener(gaodeListener);
        gaodeOption = new AMapLocationClientOption();
        gaodeOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous updates are requested, and the listener stops the client itself after a
        // usable fix.
        gaodeOption.setOnceLocation(false);
        gaodeOption.setOnceLocationLatest(true);
        gaodeOption.setNeedAddress(true);
        // The network timeout is 20000 ms, which is 20 s.
        gaodeOption.setHttpTimeOut(20000);//设置网络请求超时时间
        gaodeClient.setLocationOption(gaodeOption);
    }

    private void startGaodeLocation() {
        // Needs the gaodeClient from configureGaodeClient; after stopLocation, the same client
        // starts again here.
        gaodeClient.startLocation();
    }

    private class GaodeMapLocListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // Error code 0 means success; any other code is logged and the client keeps
                // running.
                if (location.getErrorCode() == 0) {
                    String lat = String.valueOf(location.getLatitude());
                    String lng = String.valueOf(location.getLongitude());
                    String loc = location.getAddress();//地址
                    String pro = location.getProvince();//省信息
                    String cit = location.getCity();//城市信息
                    String dis = location.getDistrict();//城区信息
                    String briefAddress = pro + "|" + cit + "|" + dis + "|";
                    // If the check on these five values passes, the fix is saved, but the client
                    // stops only when both coordinates are nonzero; if it fails, the client stops
                    // with nothing saved.
                    if (StringUtils.allNotEmpty(new String[]{lat, lng, loc, pro, cit})) {
                        Log.e("@location", "@location:高德定位成功：");
                        saveLocation(lat, lng, loc, briefAddress, pro, cit);
                        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                            gaodeClient.stopLocation();
                        }
                    } else {
                        // A fix without full address data ends the session, and only
                        // restartLocation resumes it.
                        gaodeClient.stopLocation();
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    String msg = "@location= 高德定位, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo();
                    Log.e("@location",msg);
                }
            }
        }
    }

    //*********************************** Android原生定位 **************************************
    private void initAndroidLocation() {
        locationManager = (LocationManager) Utils.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Locale.CHINESE sets the language of the reverse-geocoded address text.
        geocoder = new Geocoder(Utils.getContext(), Locale.CHINESE);//接收地址反编码结果
    }

    private void startAndroidLocation() {
        // Throws unless the fine or the coarse location permission has been granted.
        if (ActivityCompat.checkSelfPermission(Utils.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(Utils.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("如果您需要使用Android原生定位，请在获取定位权限后调用定位方法！否者请通过PaySDK.getInstance().setLocationMode()切换定位模式");
        }
        // The network provider is used if enabled, else GPS if the device has that provider at
        // all, else passive; a minimum time and distance of 0 ask for every update.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) { //获取当前设备上已启用的定位提供器
            Log.e("@location","@location=启用android原生定位！NETWORK_PROVIDER");
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, androidListener);
        } else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            Log.e("@location","@location=启用android原生定位！GPS_PROVIDER");
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, androidListener);
        } else {
            Log.e("@location","@location=启用android原生定位！PASSIVE_PROVIDER");
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, androidListener);
        }
    }

    private void handleAndroidLocation(Location location) {
        try {
            String lat, lng, pro, cit, dis, addressDetail;
            // Everything starts empty, so if geocoding fails or finds nothing, the coordinates are
            // still saved, with empty address parts and the brief string "|||".
            lat = lng = addressDetail = pro = cit = dis = "";
            // A null location returns without saving and without removing the listener.
            if (location == null) {
                Log.e("@location","@location: Android定位失败：无法获取位置信息，经纬度为空");
                return;
            } else {
                double latd = location.getLatitude(); // 获取纬度信息
                double lond = location.getLongitude(); // 获取经度信息
                Log.e("@location","@location: Android获取的经纬度lat:" + latd + "lng:" + lond);
                lat = String.valueOf(latd);
                lng = String.valueOf(lond);
                List<Address> list = null;
                try {
                    // maxResults is 1, so the loop below runs at most once.
                    list = geocoder.getFromLocation(latd, lond, 1);
                } catch (IOException e) {
                    Log.e("@location","@location: Android地址反编码异常：" + e.toString());
                }
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Address address = list.get(i);
                        // Address lines 1 and 2 are joined, skipping line 0; with only line 0,
                        // line 0 is saved as the detail.
                        addressDetail = address.getMaxAddressLineIndex() >= 2 ? address.getAddressLine(1) + address.getAddressLine(2)
                                : address.getMaxAddressLineIndex() >= 1 ? address.getAddressLine(1) : address.getAddressLine(0);
                        pro = address.getAdminArea();//省或直辖市
                        cit = address.getLocality();//城市
                        dis = address.getSubLocality();//区县
                    }
                }
            }
            // Joins the parts, e.g. empty province, city and district give "|||".
            String briefAddress = pro + "|" + cit + "|" + dis + "|";
            Log.e("@location", "@location:原生定位成功：");
            saveLocation(lat, lng, addressDetail, briefAddress, pro, cit);
            // Removing the listener after the first handled fix makes Android mode report once for
            // each restartLocation.
            locationManager.removeUpdates(androidListener);//移除定位监听
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the worker thread ends without saving.
            e.printStackTrace();
            Log.e("@location","@location: Android定位异常：" + e.toString());
        }
    }

    /**
     * 保存定位信息
     */
    private void saveLocation(String lat,String lng,String address,String briefAddress,String pro,String city){
        Log.e("@location","@location:PaySDK定位成功："+lat+"=="+lng+"=="+briefAddress+"=="+address);
        // The six keys are written together; readers must use these key strings exactly as
        // written.
        SharedPreferences.Editor editor = AppService.getPreferenceManager().getEditor();
        editor.putString("APP_LATITUDE", lat);
        editor.putString("APP_LONGITUDE", lng);
        editor.putString("APP_ADDRESS_DETAIL", address);
        editor.putString("APP_ADDRESS_BRIEF", briefAddress);
        editor.putString("APP_ADDRESS_PROVICE", pro);
        editor.putString("APP_ADDRESS_CITY", city);
        // commit writes synchronously on the calling thread, which may be a callback or worker
        // thread.
        editor.commit();
    }
}
