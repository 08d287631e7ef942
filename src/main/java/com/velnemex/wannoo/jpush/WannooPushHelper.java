/*
 * Routes push broadcasts by their action. Three custom actions start JPush and the speech engine,
 * set the push alias, or delete it and release the engine. A notification being opened launches
 * the app's start activity. A received notification may read its alert text aloud. A received
 * custom message has an amount taken from its JSON and either spoken or shown in RedPocketDialog,
 * depending on the package name. The static textToSpeech is created only in init and used by
 * startAuto and logout, and SPUtil gets its context in init, so init must run before the other
 * actions.
 */
package com.velnemex.wannoo.jpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.qzs.voiceannouncementlibrary.VoiceUtils;
import com.velnemex.wannoo.jpush.pocket.RedPocketDialog;
import com.velnemex.wannoo.jpush.sputil.SPUtil;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 极光推送
 */
public class WannooPushHelper {

  /** 初始化=是否调试模式 */
  private static final String ACTION_INIT = "WANNOO_PUSH_INIT";
  /** 登录=登录用户标识 */
  private static final String ACTION_LOGIN = "WANNOO_PUSH_LOGIN";
  /** 登出 */
  private static final String ACTION_LOGOUT = "WANNOO_PUSH_LOGOUT";

  /**
   * Carries a boolean debug flag for the init action and the customer id string for the login
   * action.
   */
  private static final String EXTRA_MESSAGE = "WANNOO_PUSH_MESSAGE";

    /**
     * This is null until init runs and is shared by every static method that speaks or shuts down
     * speech.
     */
    private static TextToSpeech textToSpeech;

  /**
   * 广播触发
   */
  static void onReceive(Context context, Intent intent) {
    // Any exception in the branches below, such as null extras, invalid JSON or a null
    // textToSpeech, is caught and dropped without logging.
    try {
      final String action = intent.getAction();
      Log.e("极光", "__1_" + action);
      // The custom actions are matched ignoring case, but the JPush actions must match exactly; a
      // null action matches no branch.
      if (ACTION_INIT.equalsIgnoreCase(action)) {
        init(context, intent.getBooleanExtra(EXTRA_MESSAGE, false));
      } else if (ACTION_LOGIN.equalsIgnoreCase(action)) {
        login(context, intent.getStringExtra(EXTRA_MESSAGE));
      } else if (ACTION_LOGOUT.equalsIgnoreCase(action)) {
        logout(context);

      } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) { // 用户点击打开了通知
        toAppLaunch(context); // 打开应用启动页

      } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) { // 收到通知
        // A null extras bundle or null alert makes this branch throw, and the outer catch drops
        // the exception.
        String str = (String) intent.getExtras().get(JPushInterface.EXTRA_ALERT);
        // Only packages whose name contains one of these four substrings speak notifications.
        if (context.getPackageName().contains("haitun")
                || context.getPackageName().contains("tcyp")
                || context.getPackageName().contains("shuangbei")
                || context.getPackageName().contains("xls")
                ) {
          // The "456" default means speech stays off until the stored value is exactly "123".
          String voiceHT = (String) SPUtil.get("voiceHT", "456");
            Log.e("极光66", "" + voiceHT);
          if (TextUtils.equals("123", voiceHT)) {
              // Every asterisk is replaced, so "a**b" is spoken as "a某某b".
              if (str.contains("*")) {
                  String str2 = str.replace("*", "某");
                  startAuto(str2);
              } else {
                  startAuto(str);
              }
          }
        }
      } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) { // 收到自定义消息
        String str = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
        // optInt gives 0 when "amount" is missing or not numeric, while text that is not JSON
        // throws and is caught above.
        int amount = new JSONObject(str).optInt("amount");
        if (context.getPackageName().contains("jfmall")) {
          // The voice switch is read from another package's preferences and falls back to "000",
          // which leaves speech off.
          String voice = getVoiceSPString(context);
            Log.e("极光5", "" + voice);
          if (TextUtils.equals("123", voice)) {
            // The amount is passed as its decimal string, for example 25 becomes "25".
            VoiceUtils.with(context).Play("" + amount, true);
          }
        } else if (context.getPackageName().contains("xhm")){
            Intent intent1 = new Intent();
            intent1.putExtra("amount", "" + amount);
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than from an activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.setClass(context, RedPocketDialog.class);
            context.startActivity(intent1);
        }

      }
    } catch (Exception e) {
    }
  }

  /**
   * 用户点击打开了通知 打开应用启动页
   */
  private static void toAppLaunch(Context context) {
    // 当前包名
    String packageName = context.getPackageName();
    // A package with no launcher activity gives a null intent, and the exception that
    // startActivity then throws is caught in onReceive.
    PackageManager pm = context.getPackageManager();
    // 获取启动当前包名的一个意图
    Intent launchIntentForPackage = pm.getLaunchIntentForPackage(packageName);
    // 启动Activity
    context.startActivity(launchIntentForPackage);
  }

  /**
   * SPUtil gets its context first, and debug mode is set before JPush starts.
   */
  public static void init(Context context, boolean debug) {
    SPUtil.initContext(context);
    JPushInterface.setDebugMode(debug);// 是否开启调试模式
    JPushInterface.init(context);// 初始化
    initTTS(context);
  }

    public static void startAuto(String text) {

                // These settings are applied again on every call, just before speaking.
                textToSpeech.setPitch(1.00f);//值：0.5--2 ，男--女
                textToSpeech.setSpeechRate(0.0001f);//值：0.5--2 语速慢--快
                // QUEUE_FLUSH drops whatever is queued or being spoken, so only the newest text is
                // heard.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);


    }

    private static void initTTS(Context context) {
        // The engine starts asynchronously, so text passed to startAuto before onInit reports
        // success may not be spoken.
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Only the last setLanguage call, with SIMPLIFIED_CHINESE, stays in effect; r
                    // and r1 are used only to log whether each locale lacks data or support.
                    textToSpeech.setLanguage(Locale.CHINA);
                    textToSpeech.setPitch(1.00f);
                    int r = textToSpeech.setLanguage(Locale.US);
                    int r1 = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    Log.e("zhh_tts", "US支持否？--》" + (r == TextToSpeech.LANG_MISSING_DATA || r == TextToSpeech.LANG_NOT_SUPPORTED) + "\n"
                            + "zh-CN支持否》--》" + (r1 == TextToSpeech.LANG_MISSING_DATA || r1 == TextToSpeech.LANG_NOT_SUPPORTED));


                } else {
                    // The toast uses the context passed to init, which the listener captures.
                    Toast.makeText(context, "数据丢失或不支持", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

  public static void login(Context context, String customerId) {
    // The same 2017 value is passed to deleteAlias in logout.
    JPushInterface.setAlias(context, 2017, customerId);
  }

  public static void logout(Context context) {
    JPushInterface.deleteAlias(context, 2017);
      // After shutdown the engine cannot speak again until init builds a new one.
      textToSpeech.stop();
      textToSpeech.shutdown();
  }
    /**
     * Reads the "voice" flag from another package's private preferences by opening that package's
     * context; if the package is not installed, "000" is returned.
     */
    private static String getVoiceSPString(Context context) {
        try {
            Context appContext = context.createPackageContext("com.velnemex.jfmall",
                    Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences sp = appContext.getSharedPreferences("com.velnemex.jfmall", Context.MODE_PRIVATE);
            return sp.getString("voice", "000");
        } catch (PackageManager.NameNotFoundException e) {

        }

        return "000";
    }
    /**
     * Reads "voiceHT" from another package's preferences in the same way, returning "000" if that
     * package is not installed.
     */
    private static String getVoiceSPStringHT(Context context) {
        try {
            Context appContext = context.createPackageContext("com.velnemex.haitun",
                    Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences sp = appContext.getSharedPreferences("com.velnemex.haitun", Context.MODE_PRIVATE);
            return sp.getString("voiceHT", "000");
        } catch (PackageManager.NameNotFoundException e) {

        }

        return "000";
    }

}
