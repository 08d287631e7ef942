/*
 * Holds one shared set of per-device camera quirk settings and fills it from an XML config keyed
 * by device model, with SharedPreferences in between. init stores the context. While the
 * preference is_need_parse_xml is still true (its default), decodeXml loads the config text: a
 * plain asset in debug mode, otherwise a decrypted file from the files directory or from assets.
 * parseXml then copies the attributes of the tags matching this device into preferences.
 * loadValueFromPref copies those preferences into the public fields, which hold their defaults
 * (false or -1) until init has run, and logPhoneAttrs logs the result. checkVersion starts a
 * version check on its own thread.
 */
package com.cytalin.camerasdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 手机属性参数单例模型对象
 */
public class PhoneAttrConfig {
    /**
     * Passed as the log tag to every LogUtil call in this class.
     */
    static final String TAG = "a";

    /**
     * Built eagerly when the class loads, so getInstance never returns null and every caller
     * shares one set of fields.
     */
    private static final PhoneAttrConfig INSTANCE = new PhoneAttrConfig();

    /**
     * Chosen once, while INSTANCE is constructed at class load, from SdkSettings.useTestServer;
     * changing that setting later does not change this value.
     */
    String server_url = SdkSettings.useTestServer ? "http://203.0.113.10/services/cameraCoreSvr.php"
        : "http://camera-service.example/services/cameraCoreSvr.php";

    /**
     * Set by init and used by decodeXml to open assets; decodeXml calls getAssets outside its try
     * block, so it needs init to have run first.
     */
    private Context context = null;
    /**
     * Store that parseXml writes into and loadValueFromPref reads from; it is null until init sets
     * it.
     */
    SharedPreferences prefs;
    /**
     * Path of the files directory with a trailing slash, so decodeXml can append a file name
     * directly.
     */
    String dataDir;

    public Boolean cameraCoreFlag = false;

    /**
     * Quirk flags. Each stays false unless its preference is true, which needs the XML attribute
     * value to be "true" in any letter case.
     */
    public Boolean cameraSdkDisabled = false;
    public Boolean camNumException = false;
    public Boolean frontCameraDisabled = false;
    public Boolean preciseScreenRatio = false;
    public Boolean blurPreviewAfterTakePic = false;
    public Boolean blurPicAfterTakePic = false;
    public Boolean backFlashModeDisabled = false;
    public Boolean frontFlashModeException = false;
    public Boolean frontFlashNoAuto = false;
    public Boolean backFlashModeException = false;
    public Boolean backFlashNoOn = false;
    public Boolean backFlashNoAuto = false;
    public Boolean focusModeDisabled = false;
    public Boolean autoFocusDoubleDisabled = false;
    public Boolean focusModeContinuousPictureDisabled = false;
    /**
     * Preview rotation values per camera and device orientation; -1 is the default that
     * loadValueFromPref keeps when the key is absent, so -1 means the config gave no value.
     */
    public int frontCamRotate0 = -1;
    public int frontCamRotate90 = -1;
    public int frontCamRotate180 = -1;
    public int frontCamRotate270 = -1;
    public int backCamRotate0 = -1;
    public int backCamRotate90 = -1;
    public int backCamRotate180 = -1;
    public int backCamRotate270 = -1;

    /**
     * EXIF rotation values per camera and orientation, with the same -1 default when the config
     * gives none.
     */
    public int frontExifRotate0 = -1;
    public int frontExifRotate90 = -1;
    public int frontExifRotate180 = -1;
    public int frontExifRotate270 = -1;
    public int backExifRotate0 = -1;
    public int backExifRotate90 = -1;
    public int backExifRotate180 = -1;
    public int backExifRotate270 = -1;

    /**
     * More quirk flags, read with the same false default as the flags above.
     */
    public Boolean frontCamFlipH = false;
    public Boolean disableFrontExposure = false;
    public Boolean disableBackExposure = false;
    public Boolean frontExposureStepOne = false;
    public Boolean backExposureStepOne = false;
    public Boolean cannotFlashWhileAutoFocus = false;
    public Boolean cannotFlashWhileFlashOn = false;
    public Boolean readExifFlashModeAbnormal = false;
    public Boolean backCamCannotRotate = false;
    public Boolean frontCamCannotRotate = false;
    public Boolean cannotRotatePreview = false;
    public Boolean readMaxNumMeteringAreasAbnormal = false;
    public Boolean readMaxNumFocusAreasAbnormal = false;
    public Boolean cannotStopPreviewWhileCreateOrResume = false;
    public Boolean cannotSetSurfaceHolderNull = false;
    public Boolean cannotWriteFlashStatusWhileFlashOn = false;
    public Boolean cannotWriteFlashExif = false;
    public Boolean readSupportedFlashModesExcWhileSenseNight = false;
    public Boolean readSupportedSenseModesNull = false;
    public Boolean hasShutterVoice = false;
    public Boolean hasShutterVoiceWhenMute = false;
    public Boolean cannotUseStartSmoothZoom = false;
    public Boolean beScaledWhileFrontFullScreen = false;
    public Boolean beScaledWhileBackFullScreen = false;

    /**
     * Preference keys read by loadValueFromPref. parseXml stores each XML attribute under its own
     * name, so a key here only picks up a value when a config attribute is spelled exactly the
     * same.
     */
    private static String disableCameraSDKKey = "disableCameraSDK";
    private static String readCamNumExceptionKey = "readCamNumException";
    private static String disableFrontCameraKey = "disableFrontCamera";
    private static String usedPreciseScreenRatioKey = "usedPreciseScreenRatio";
    private static String beBlurredPreviewAfterTakePicKey = "beBlurredPreviewAfterTakePic";
    private static String beBlurredPicAfterTakePicKey = "beBlurredPicAfterTakePic";
    private static String disableBackFlashModeKey = "disableBackFlashMode";
    private static String frontFlashModeExceptionKey = "frontFlashModeException";
    private static String frontFlashNoAutoKey = "frontFlashNoAuto";
    private static String backFlashModeExceptionKey = "backFlashModeException";
    private static String backFlashNoOnKey = "backFlashNoOn";
    private static String backFlashNoAutoKey = "backFlashNoAuto";
    private static String disableFocusModeKey = "disableFocusMode";
    private static String disableAutoFocusDoubleKey = "disableAutoFocusDouble";
    private static String disableFocusModeContinuousPictureKey = "disableFocusModeContinuousPicture";
    private static String frontCamRotate0Key = "frontCamRotate0";
    private static String frontCamRotate90Key = "frontCamRotate90";
    private static String frontCamRotate180Key = "frontCamRotate180";
    private static String frontCamRotate270Key = "frontCamRotate270";
    private static String backCamRotate0Key = "backCamRotate0";
    private static String backCamRotate90Key = "backCamRotate90";
    private static String backCamRotate180Key = "backCamRotate180";
    private static String backCamRotate270Key = "backCamRotate270";
    private static String frontExifRotate0Key = "frontExifRotate0";
    private static String frontExifRotate90Key = "frontExifRotate90";
    private static String frontExifRotate180Key = "frontExifRotate180";
    private static String frontExifRotate270Key = "frontExifRotate270";
    private static String backExifRotate0Key = "backExifRotate0";
    private static String backExifRotate90Key = "backExifRotate90";
    private static String backExifRotate180Key = "backExifRotate180";
    private static String backExifRotate270Key = "backExifRotate270";
    private static String frontCamFlipHKey = "frontCamFlipH";
    private static String disableFrontExposureKey = "disableFrontExposure";
    private static String disableBackExposureKey = "disableBackExposure";
    private static String frontExposureStepOneKey = "frontExposureStepOne";
    private static String backExposureStepOneKey = "backExposureStepOne";
    private static String beBlurredWhilePreviewSizeIs980Key = "beBlurredWhilePreviewSizeIs980";
    private static String cannotFlashWhileAutoFocusKey = "cannotFlashWhileAutoFocus";
    private static String cannotSetSurfaceHolderNullKey = "cannotSetSurfaceHolderNull";
    private static String frontCamCannotRotateKey = "frontCamCannotRotate";
    private static String readExifFlashModeAbnormalKey = "readExifFlashModeAbnormal";
    private static String readMaxNumMeteringAreasAbnormalKey = "readMaxNumMeteringAreasAbnormal";
    private static String readMaxNumFocusAreasAbnormalKey = "readMaxNumFocusAreasAbnormal";
    private static String cannotStopPreviewWhileCreateOrResumeKey = "cannotStopPreviewWhileCreateOrResume";
    private static String cannotRotatePreviewKey = "cannotRotatePreview";
    private static String cannotWriteFlashStatusWhileFlashOnKey = "cannotWriteFlashStatusWhileFlashOn";
    private static String beScaledWhileFrontFullScreenKey = "beScaledWhileFrontFullScreen";
    private static String cannotFlashWhileFlashOnKey = "cannotFlashWhileFlashOn";
    private static String cannotCloseFlashAfterSetFlashOnKey = "cannotCloseFlashAfterSetFlashOn";
    private static String beScaledWhileBackFullScreenKey = "beScaledWhileBackFullScreen";
    private static String backCamCannotRotateKey = "backCamCannotRotate";
    private static String readSupportedFlashModesExcWhileSenseNightKey = "readSupportedFlashModesExcWhileSenseNight";
    private static String readSupportedSenseModesNullKey = "readSupportedSenseModesNullKey";
    private static String beBluuredPreviewWhileAutofocusKey = "beBluuredPreviewWhileAutofocus";
    private static String cannotCloseFlashAfterSetFlashAutoKey = "cannotCloseFlashAfterSetFlashAuto";
    private static String hasShutterVoiceKey = "hasShutterVoice";
    private static String hasShutterVoiceWhenMuteKey = "hasShutterVoiceWhenMute";
    private static String cannotUseStartSmoothZoomKey = "cannotUseStartSmoothZoom";
    private static String cannotWriteFlashExifKey = "cannotWriteFlashExif";

    /**
     * Private, so INSTANCE stays the only object; state is set through init rather than here.
     */
    private PhoneAttrConfig() {
    }

    /**
     * Returns the shared instance; its fields are only filled once init has been called on it.
     */
    public static PhoneAttrConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 字符串解释xml方法
     */
    private void parseXml(String sourceString) {
        LogUtil.info(TAG, "[parseXML] + BEGIN");

        // TextUtils.isEmpty is true for both null and "". A failed decodeXml, which returns null,
        // therefore ends here without touching preferences or the is_need_parse_xml flag, and the
        // next init tries again.
        if (TextUtils.isEmpty(sourceString)) {
            LogUtil.warn(TAG, "[parseXML] sourceString is empty");
            return;
        }

        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            // 设置待解析的字符串
            xmlPullParser.setInput(new StringReader(sourceString));
            // The pull parser reports events one at a time; the loop below advances with next()
            // until END_DOCUMENT and acts only on START_TAG events.
            int eventType = xmlPullParser.getEventType();
            // Becomes true once a tag named exactly like the model string is seen; only after that
            // do the pending edits get committed.
            Boolean needParseXml = false;
            // One editor collects the writes from every matching tag. Nothing reaches the store
            // until commit runs, so if no tag equals the model, values from prefix-matching tags
            // are dropped when the method returns.
            SharedPreferences.Editor editor = prefs.edit();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String node = xmlPullParser.getName();
                        // Both device strings are rebuilt for each tag. For example, a model
                        // string "AB12" and Build.DISPLAY "rel 5.1" give subRootNode
                        // "AB12_REL_5.1"; only the display part is uppercased.
                        String rootNode = DeviceInfo.getInstance().getModel();
                        String subRootNode = rootNode + "_"
                            + Build.DISPLAY.replace(" ", "_").toUpperCase();

                        // Exact, case-sensitive match against the model string; this is the only
                        // branch that allows the commit.
                        if (node.equals(rootNode)) {
                            int count = xmlPullParser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String name = xmlPullParser.getAttributeName(i);
                                String value = xmlPullParser.getAttributeValue(i);
                                // 以0结尾的属性为整数，其余为布尔值
                                if (name.endsWith("0")) {
                                    // Decimal integers are stored as ints. Other text, such as a
                                    // boolean flag whose name ends in 0, is stored as a boolean.
                                    try {
                                        // For example, backCamRotate270="270" stores the int 270,
                                        // while " 90" with a leading space fails parseInt and is
                                        // stored as boolean false.
                                        editor.putInt(name, Integer.parseInt(value));
                                    } catch (NumberFormatException e) {
                                        editor.putBoolean(name, Boolean.parseBoolean(value));
                                    }
                                } else {
                                    // Boolean.parseBoolean gives true only for "true" in any case,
                                    // so "1", "yes" or an empty value all store false.
                                    editor.putBoolean(name, Boolean.parseBoolean(value));
                                }
                                // Logs each attribute as it is written, numbered from 1.
                                LogUtil.info(TAG, "parseXML item" + "[" + (i + 1)
                                        + "] name = " + name + ", value = " + value);
                            }
                            // The break leaves the switch, not the while loop, so later tags are
                            // still read and may add or overwrite values.
                            needParseXml = true;
                            break;
                        } else if (subRootNode.startsWith(node)) {
                            // Any tag whose name is a leading part of subRootNode lands here. With
                            // subRootNode "AB12_REL_5.1", the tags "AB12_REL" and "AB12_REL_5.1"
                            // both match, as would "AB". The editor keeps the last put per key, so
                            // a later matching tag overrides an earlier one for the same attribute
                            // name, whichever branch it came from.
                            int count = xmlPullParser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String name = xmlPullParser.getAttributeName(i);
                                String value = xmlPullParser.getAttributeValue(i);
                                if (name.endsWith("0")) {
                                    try {
                                        editor.putInt(name, Integer.parseInt(value));
                                    } catch (NumberFormatException e) {
                                        editor.putBoolean(name, Boolean.parseBoolean(value));
                                    }
                                } else {
                                    editor.putBoolean(name, Boolean.parseBoolean(value));
                                }
                                LogUtil.info(TAG, "parseXML(subNode)" + " item" + "[" + (i + 1)
                                        + "] name = " + name + ", value = " + value);
                            }
                            break;
                        }

                    // A START_TAG that matches neither branch falls through to here and is
                    // ignored.
                    case XmlPullParser.END_TAG:
                        break;

                    default:
                        break;
                }

                // 找到本机节点后，每轮都提交已写入的属性
                if (needParseXml) {
                    // Clears the flag in the same commit as the attributes, so later inits skip
                    // parsing and reuse the stored values. Commit runs synchronously on every pass
                    // after the match, so edits from tags read afterwards are saved too.
                    editor.putBoolean("is_need_parse_xml", false);
                    editor.commit();
                }
                // next() throws XmlPullParserException on malformed input, which ends the loop in
                // the catch below.
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read error stops the loop. Edits already committed stay and uncommitted
            // ones are lost; if the model tag was never reached, the flag stays true and the next
            // init retries.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtil.info(TAG, "[parseXML] + END");
    }

    /**
     * 将配置文件读取成一个字符串.
     * 调试模式读取asset中的xml；否则优先读取files目录下的加密文件，不存在时读取asset中的加密文件.
     */
    final String decodeXml() {
        LogUtil.info(TAG, "[decodeXML] + BEGIN");

        // Stays null when opening, reading or decrypting throws, which parseXml treats as empty
        // input.
        String sourceString = null;

        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        try {
            // Debug builds read the unencrypted XML asset; release builds read the encrypted copy.
            if (SdkSettings.debugMode) {
                is = assetManager.open("phone_attrs_config.xml");
                sourceString = StreamUtil.readString(is);
                LogUtil.info(TAG, "parseXML(debug mode) sourceString = " + sourceString);
            } else {
                // A copy in the files directory takes precedence over the one bundled in assets.
                File file = new File(dataDir + "encrypt_phone_attrs_config.dat");
                if (file.exists()) {
                    LogUtil.info(TAG, "parseXML(release mode) from " + dataDir
                            + "encrypt_phone_attrs_config.dat");
                    is = new FileInputStream(dataDir + "encrypt_phone_attrs_config.dat");
                } else {
                    LogUtil.info(TAG, "parseXML(release mode) from assets");
                    is = assetManager.open("encrypt_phone_attrs_config.dat");
                }
                // The decrypted result becomes the text handed to parseXml; the next line logs it
                // in full.
                sourceString = new String(DecryptUtil.decrypt(is));
                LogUtil.info(TAG, "parseXML(release mode) sourceString = " + sourceString);
            }
        } catch (Exception e) {
            // Every failure, including a missing asset or a decrypt error, is only printed; the
            // method returns null when the failure happens before sourceString is assigned.
            e.printStackTrace();
        } finally {
            // is stays null when opening failed, so close runs only on a stream that was actually
            // opened.
            if (is != null) {
                StreamUtil.close(is);
            }
        }

        LogUtil.info(TAG, "[decodeXML] + END");
        return sourceString;
    }

    /**
     * 将SharedPreferences中的信息读取出来
     */
    final void loadValueFromPref() {
        LogUtil.info(TAG, "[loadValueFromPref] + BEGIN");

        // Stored types must match what parseXml wrote: flags are read with getBoolean and
        // rotations with getInt. SharedPreferences throws ClassCastException when a key holds the
        // other type, for example a rotation attribute whose value was not a decimal integer and
        // was stored as a boolean.
        cameraSdkDisabled = prefs.getBoolean(disableCameraSDKKey, false);
        if (cameraSdkDisabled) {
            // Mirrors the disable flag into a separate preference with apply, which writes
            // asynchronously; this code only ever sets it to true.
            prefs.edit().putBoolean("pref_camerasdk_disable", true).apply();
            LogUtil.info(TAG, "set camerasdk disable flag true");
        }
        camNumException = prefs.getBoolean(readCamNumExceptionKey, false);
        frontCameraDisabled = prefs.getBoolean(disableFrontCameraKey, false);

        preciseScreenRatio = prefs.getBoolean(usedPreciseScreenRatioKey, false);
        blurPreviewAfterTakePic = prefs.getBoolean(beBlurredPreviewAfterTakePicKey, false);
        blurPicAfterTakePic = prefs.getBoolean(beBlurredPicAfterTakePicKey, false);
        backFlashModeDisabled = prefs.getBoolean(disableBackFlashModeKey, false);
        backFlashModeException = prefs.getBoolean(backFlashModeExceptionKey, false);
        frontFlashModeException = prefs.getBoolean(frontFlashModeExceptionKey, false);
        backFlashNoOn = prefs.getBoolean(backFlashNoOnKey, false);
        backFlashNoAuto = prefs.getBoolean(backFlashNoAutoKey, false);
        frontFlashNoAuto = prefs.getBoolean(frontFlashNoAutoKey, false);

        focusModeDisabled = prefs.getBoolean(disableFocusModeKey, false);
        focusModeContinuousPictureDisabled = prefs.getBoolean(disableFocusModeContinuousPictureKey,
            false);
        autoFocusDoubleDisabled = prefs.getBoolean(disableAutoFocusDoubleKey, false);

        // Each getInt falls back to -1 when the key is missing, matching the field defaults.
        frontCamRotate0 = prefs.getInt(frontCamRotate0Key, -1);
        frontCamRotate90 = prefs.getInt(frontCamRotate90Key, -1);
        frontCamRotate180 = prefs.getInt(frontCamRotate180Key, -1);
        frontCamRotate270 = prefs.getInt(frontCamRotate270Key, -1);
        backCamRotate0 = prefs.getInt(backCamRotate0Key, -1);
        backCamRotate90 = prefs.getInt(backCamRotate90Key, -1);
        backCamRotate180 = prefs.getInt(backCamRotate180Key, -1);
        backCamRotate270 = prefs.getInt(backCamRotate270Key, -1);

        frontExifRotate0 = prefs.getInt(frontExifRotate0Key, -1);
        frontExifRotate90 = prefs.getInt(frontExifRotate90Key, -1);
        frontExifRotate180 = prefs.getInt(frontExifRotate180Key, -1);
        frontExifRotate270 = prefs.getInt(frontExifRotate270Key, -1);
        backExifRotate0 = prefs.getInt(backExifRotate0Key, -1);
        backExifRotate90 = prefs.getInt(backExifRotate90Key, -1);
        backExifRotate180 = prefs.getInt(backExifRotate180Key, -1);
        backExifRotate270 = prefs.getInt(backExifRotate270Key, -1);

        frontCamFlipH = prefs.getBoolean(frontCamFlipHKey, false);
        disableFrontExposure = prefs.getBoolean(disableFrontExposureKey, false);
        disableBackExposure = prefs.getBoolean(disableBackExposureKey, false);
        frontExposureStepOne = prefs.getBoolean(frontExposureStepOneKey, false);
        backExposureStepOne = prefs.getBoolean(backExposureStepOneKey, false);
        cannotFlashWhileAutoFocus = prefs.getBoolean(cannotFlashWhileAutoFocusKey, false);
        cannotSetSurfaceHolderNull = prefs.getBoolean(cannotSetSurfaceHolderNullKey, false);

        frontCamCannotRotate = prefs.getBoolean(frontCamCannotRotateKey, false);
        readExifFlashModeAbnormal = prefs.getBoolean(readExifFlashModeAbnormalKey, false);
        readMaxNumMeteringAreasAbnormal = prefs.getBoolean(readMaxNumMeteringAreasAbnormalKey,
            false);
        readMaxNumFocusAreasAbnormal = prefs.getBoolean(readMaxNumFocusAreasAbnormalKey, false);
        cannotStopPreviewWhileCreateOrResume =
            prefs.getBoolean(cannotStopPreviewWhileCreateOrResumeKey, false);
        cannotRotatePreview = prefs.getBoolean(cannotRotatePreviewKey, false);
        cannotWriteFlashStatusWhileFlashOn =
            prefs.getBoolean(cannotWriteFlashStatusWhileFlashOnKey, false);
        beScaledWhileFrontFullScreen = prefs.getBoolean(beScaledWhileFrontFullScreenKey, false);
        cannotFlashWhileFlashOn = prefs.getBoolean(cannotFlashWhileFlashOnKey, false);
        beScaledWhileBackFullScreen = prefs.getBoolean(beScaledWhileBackFullScreenKey, false);
        backCamCannotRotate = prefs.getBoolean(backCamCannotRotateKey, false);
        readSupportedFlashModesExcWhileSenseNight =
            prefs.getBoolean(readSupportedFlashModesExcWhileSenseNightKey, false);
        readSupportedSenseModesNull = prefs.getBoolean(readSupportedSenseModesNullKey, false);
        hasShutterVoice = prefs.getBoolean(hasShutterVoiceKey, false);
        hasShutterVoiceWhenMute = prefs.getBoolean(hasShutterVoiceWhenMuteKey, false);

        cannotUseStartSmoothZoom = prefs.getBoolean(cannotUseStartSmoothZoomKey, false);
        cannotWriteFlashExif = prefs.getBoolean(cannotWriteFlashExifKey, false);

        LogUtil.info(TAG, "[loadValueFromPref] + END");
    }

    /**
     * 设置完成后打所有参数日志信息
     */
    final void logPhoneAttrs() {
        // Logs the values after loadValueFromPref. The labels use the preference key names, not
        // the field names; for example, cameraSdkDisabled is logged as disableCameraSDK.
        LogUtil.info(TAG, "PhoneAttr start-------------------------------------------------------------");
        LogUtil.info(TAG, "PhoneAttr disableCameraSDK = " + cameraSdkDisabled);
        LogUtil.info(TAG, "PhoneAttr readCamNumException = " + camNumException);
        LogUtil.info(TAG, "PhoneAttr disableFrontCamera = " + frontCameraDisabled);
        LogUtil.info(TAG, "PhoneAttr beBlurredPreviewAfterTakePic = " + blurPreviewAfterTakePic);
        LogUtil.info(TAG, "PhoneAttr beBlurredPicAfterTakePic = " + blurPicAfterTakePic);
        LogUtil.info(TAG, "PhoneAttr usedPreciseScreenRatio = " + preciseScreenRatio);
        LogUtil.info(TAG, "PhoneAttr disableBackFlashMode = " + backFlashModeDisabled);
        LogUtil.info(TAG, "PhoneAttr frontFlashModeException = " + frontFlashModeException);
        LogUtil.info(TAG, "PhoneAttr backFlashModeException = " + backFlashModeException);
        LogUtil.info(TAG, "PhoneAttr backFlashNoOn = " + backFlashNoOn);
        LogUtil.info(TAG, "PhoneAttr backFlashNoAuto = " + backFlashNoAuto);
        LogUtil.info(TAG, "PhoneAttr frontFlashNoAuto = " + frontFlashNoAuto);
        LogUtil.info(TAG, "PhoneAttr disableFocusMode = " + focusModeDisabled);
        LogUtil.info(TAG, "PhoneAttr disableFocusModeContinuousPicture = " + focusModeContinuousPictureDisabled);
        LogUtil.info(TAG, "PhoneAttr disableAutoFocusDouble = " + autoFocusDoubleDisabled);
        LogUtil.info(TAG, "PhoneAttr frontCamRotate0 = " + frontCamRotate0);
        LogUtil.info(TAG, "PhoneAttr frontCamRotate90 = " + frontCamRotate90);
        LogUtil.info(TAG, "PhoneAttr frontCamRotate180 = " + frontCamRotate180);
        LogUtil.info(TAG, "PhoneAttr frontCamRotate270 = " + frontCamRotate270);
        LogUtil.info(TAG, "PhoneAttr backCamRotate0 = " + backCamRotate0);
        LogUtil.info(TAG, "PhoneAttr backCamRotate90 = " + backCamRotate90);
        LogUtil.info(TAG, "PhoneAttr backCamRotate180 = " + backCamRotate180);
        LogUtil.info(TAG, "PhoneAttr backCamRotate270 = " + backCamRotate270);
        LogUtil.info(TAG, "PhoneAttr frontExifRotate0 = " + frontExifRotate0);
        LogUtil.info(TAG, "PhoneAttr frontExifRotate90 = " + frontExifRotate90);
        LogUtil.info(TAG, "PhoneAttr frontExifRotate180 = " + frontExifRotate180);
        LogUtil.info(TAG, "PhoneAttr frontExifRotate270 = " + frontExifRotate270);
        LogUtil.info(TAG, "PhoneAttr backExifRotate0 = " + backExifRotate0);
        LogUtil.info(TAG, "PhoneAttr backExifRotate90 = " + backExifRotate90);
        LogUtil.info(TAG, "PhoneAttr backExifRotate180 = " + backExifRotate180);
        LogUtil.info(TAG, "PhoneAttr backExifRotate270 = " + backExifRotate270);
        LogUtil.info(TAG, "PhoneAttr frontCamFlipH = " + frontCamFlipH);
        LogUtil.info(TAG, "PhoneAttr disableFrontExposure = " + disableFrontExposure);
        LogUtil.info(TAG, "PhoneAttr disableBackExposure = " + disableBackExposure);
        LogUtil.info(TAG, "PhoneAttr frontExposureStepOne = " + frontExposureStepOne);
        LogUtil.info(TAG, "PhoneAttr backExposureStepOne = " + backExposureStepOne);
        LogUtil.info(TAG, "PhoneAttr cannotFlashWhileAutoFocus = " + cannotFlashWhileAutoFocus);
        LogUtil.info(TAG, "PhoneAttr cannotSetSurfaceHolderNull = " + cannotSetSurfaceHolderNull);
        LogUtil.info(TAG, "PhoneAttr frontCamCannotRotate = " + frontCamCannotRotate);
        LogUtil.info(TAG, "PhoneAttr readExifFlashModeAbnormal = " + readExifFlashModeAbnormal);
        LogUtil.info(TAG, "PhoneAttr readMaxNumMeteringAreasAbnormal = " + readMaxNumMeteringAreasAbnormal);
        LogUtil.info(TAG, "PhoneAttr readMaxNumFocusAreasAbnormal = " + readMaxNumFocusAreasAbnormal);
        LogUtil.info(TAG, "PhoneAttr cannotStopPreviewWhileCreateOrResume = " + cannotStopPreviewWhileCreateOrResume);
        LogUtil.info(TAG, "PhoneAttr cannotRotatePreview = " + cannotRotatePreview);
        LogUtil.info(TAG, "PhoneAttr cannotWriteFlashStatusWhileFlashOn = " + cannotWriteFlashStatusWhileFlashOn);
        LogUtil.info(TAG, "PhoneAttr beScaledWhileFrontFullScreen = " + beScaledWhileFrontFullScreen);
        LogUtil.info(TAG, "PhoneAttr cannotFlashWhileFlashOn = " + cannotFlashWhileFlashOn);
        LogUtil.info(TAG, "PhoneAttr beScaledWhileBackFullScreen = " + beScaledWhileBackFullScreen);
        LogUtil.info(TAG, "PhoneAttr backCamCannotRotate = " + backCamCannotRotate);
        LogUtil.info(TAG, "PhoneAttr readSupportedFlashModesExcWhileSenseNight = " + readSupportedFlashModesExcWhileSenseNight);
        LogUtil.info(TAG, "PhoneAttr readSupportedSenseModesNull = " + readSupportedSenseModesNull);
        LogUtil.info(TAG, "PhoneAttr hasShutterVoice = " + hasShutterVoice);
        LogUtil.info(TAG, "PhoneAttr hasShutterVoiceWhenMute = " + hasShutterVoiceWhenMute);
        LogUtil.info(TAG, "PhoneAttr cannotUseStartSmoothZoom = " + cannotUseStartSmoothZoom);
        LogUtil.info(TAG, "PhoneAttr cannotWriteFlashExif = " + cannotWriteFlashExif);
        LogUtil.info(TAG, "PhoneAttr end-------------------------------------------------------------\n");
    }

    /**
     * 初始化config对象
     */
    public void init(Context context) {
        LogUtil.info(TAG, "[init] + BEGIN");

        // Kept so decodeXml can open assets through it.
        this.context = context;
        // Trailing slash added so file names can be concatenated onto dataDir.
        dataDir = this.context.getFilesDir().toString() + "/";
        // The preference file name comes from SdkSettings, and MODE_PRIVATE limits the file to
        // this app.
        prefs = this.context.getSharedPreferences(SdkSettings.getPrefsName(this.context), Context.MODE_PRIVATE);
        // Defaults to true, so a store that has never been filled is always parsed; parseXml sets
        // it false once the device's tag has been committed.
        boolean iNeedParseXml = prefs.getBoolean("is_need_parse_xml", true);

        // When the flag is already false, decoding is skipped and init only reloads the fields
        // from preferences.
        if (iNeedParseXml) {
            parseXml(decodeXml());
        }
        // Runs whether or not parsing happened, so the fields reflect whatever the store holds, or
        // the defaults when no tag matched the device.
        loadValueFromPref();
        logPhoneAttrs();

        LogUtil.info(TAG, "[init] + END");
    }

    /**
     * 检查版本号字段.
     * @param handler 回调
     * @param aplombCookie aplombCookie的key
     * @param aplombCookieValue aplombCookie的value
     * @param a2 a2的value
     */
    public void checkVersion(Handler handler, String aplombCookie, String aplombCookieValue,
                             String a2) {
        LogUtil.info(TAG, "[checkVersion] + BEGIN");

        // CheckVersionTask gets this instance, the cookie arguments and the handler on a new
        // thread. checkVersion returns without waiting and gives no result itself; what reaches
        // the handler is up to the task.
        new Thread(new CheckVersionTask(this, aplombCookie, aplombCookieValue, a2, handler)).start();

        LogUtil.info(TAG, "[checkVersion] + END");
    }

    /**
     * Returns the store set by init, or null before init has run.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }
}
