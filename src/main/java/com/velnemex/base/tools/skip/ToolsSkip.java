/*
 * Routes navigation to screens of the app, to an in-app web page, or to outside apps. WebRoute
 * turns a URL into a route identify, and getIntentByIdentify maps that identify to an Intent for a
 * native screen, adding extras and picking a screen per app variant. When no identify is found, or
 * building or starting the Intent throws, the same URL opens in WebActivity instead. Entries take
 * an Activity, a Fragment or a plain Context: the first two launch for a result with
 * SkipRequest.REQUEST, while a plain Context just starts the screen. Most helpers catch launch
 * failures and show a toast; the goods detail helpers do not.
 */
package com.velnemex.base.tools.skip;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.velnemex.base.app.AppName;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.sputil.SPUtil;
import com.velnemex.base.user.web.WebActivity;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.base.user.web.WebRoute;

public class ToolsSkip {

    /**
     * 跳转界面
     *
     * @param fragment 发起请求的Fragment
     * @param url      请求的url地址
     */
    public static boolean toActivityByUrl(Fragment fragment, String url) {
        // Passing null for the Activity and the Context makes the private router launch from the
        // Fragment, so the result returns to that Fragment under SkipRequest.REQUEST.
        return toActivityByUrl(null, fragment, null, url, null);
    }

    public static boolean toActivityByUrl(Fragment fragment, String url, String title) {
        // The title is attached only to a native screen's Intent, under SkipData.TITLE; on the web
        // fallback a fresh ExtraWeb holds just the URL.
        return toActivityByUrl(null, fragment, null, url, null, title);
    }

    /**
     * 跳转界面
     *
     * @param activity 发起请求的Activity
     * @param url      请求的url地址
     */
    public static boolean toActivityByUrl(Activity activity, String url) {
        return toActivityByUrl(activity, null, null, url, null);
    }

    /**
     * 根据请求的路径跳转界面，不适合对跳转返回值有要求的使用
     *
     * @param context 发起请求的Context
     * @param url     请求的url地址
     */
    public static boolean toActivityByUrl(Context context, String url) {
        // Both the Activity and the Fragment are null here, so the router falls through to
        // context.startActivity and no result code is ever delivered.
        return toActivityByUrl(null, null, context, url, null);
    }

    public static boolean toActivityByUrl(Context context, String url, String title) {
        // Unlike the Fragment overload, the title goes into an ExtraWeb that is used only if the
        // URL falls back to the web page; a native screen gets no title extra.
        ExtraWeb extraWeb = new ExtraWeb();
        extraWeb.setUrl(url);
        extraWeb.setTitle(title);
        return toActivityByUrl(null, null, context, url, extraWeb);
    }

    /**
     * 根据请求的路径跳转界面，不适合对跳转返回值有要求的使用
     *
     * @param context  发起请求的Context
     * @param extraWeb 请求的详情对象
     */
    public static boolean toActivityByUrl(Context context, ExtraWeb extraWeb) {
        // The URL is read from the ExtraWeb, so extraWeb must not be null; the same object goes to
        // the web page on fallback, keeping any title or other fields set on it.
        return toActivityByUrl(null, null, context, extraWeb.getUrl(), extraWeb);
    }

    /**
     * 根据路径跳转到指定界面
     *
     * @param activity 发起请求的Activity
     * @param fragment 发起请求的Fragment
     * @param context  发起请求的Context
     * @param url      请求的url地址
     * @param extraWeb 请求的详情对象
     */
    private static boolean toActivityByUrl(Activity activity, Fragment fragment, Context context,
                                           String url, ExtraWeb extraWeb) {
        // Returns true only when a native screen was started. An empty URL returns false with
        // nothing opened, and a web fallback also returns false even though WebActivity is
        // started.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            // Any exception here, such as an unknown enum name in getIntentByIdentify or a failed
            // start, is logged, and the code drops through to the web page.
            String identify = WebRoute.getRouteIdentify(url);
            if (!TextUtils.isEmpty(identify)) {
                Intent intent = getIntentByIdentify(identify);
                // When more than one is given, Activity wins over Fragment and Fragment over
                // Context; only the plain Context branch starts without a result.
                if (null != activity) {
                    activity.startActivityForResult(intent, SkipRequest.REQUEST);
                } else if (null != fragment) {
                    fragment.startActivityForResult(intent, SkipRequest.REQUEST);
                } else {
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            Log.e("wannoo", "根据路径（" + url + "）跳转页面失败", e);
        }

        // Callers that passed an ExtraWeb keep its title and other fields; otherwise a bare one
        // carrying only the URL is built.
        if (null == extraWeb) {
            extraWeb = new ExtraWeb();
            extraWeb.setUrl(url);
        }
        if (null != activity) {
            toWeb(activity, extraWeb);
        } else if (null != fragment) {
            toWeb(fragment, extraWeb);
        } else {
            toWeb(context, extraWeb);
        }
        return false;
    }

    private static boolean toActivityByUrl(Activity activity, Fragment fragment, Context context,
                                           String url, ExtraWeb extraWeb, String title) {
        // Same flow as the router above, except the title is put on the native Intent. Its only
        // caller passes a null extraWeb, so the web fallback shows no title.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            String identify = WebRoute.getRouteIdentify(url);
            if (!TextUtils.isEmpty(identify)) {
                Intent intent = getIntentByIdentify(identify);
                intent.putExtra(SkipData.TITLE, title);
                if (null != activity) {
                    activity.startActivityForResult(intent, SkipRequest.REQUEST);
                } else if (null != fragment) {
                    fragment.startActivityForResult(intent, SkipRequest.REQUEST);
                } else {
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            Log.e("wannoo", "根据路径（" + url + "）跳转页面失败", e);
        }

        if (null == extraWeb) {
            extraWeb = new ExtraWeb();
            extraWeb.setUrl(url);
        }
        if (null != activity) {
            toWeb(activity, extraWeb);
        } else if (null != fragment) {
            toWeb(fragment, extraWeb);
        } else {
            toWeb(context, extraWeb);
        }
        return false;
    }

    /**
     * 根据标识生成对应的Intent
     *
     * @param identify 跳转页面的标识
     */
    public static Intent getIntentByIdentify(String identify) {
        // Builds the Intent in two passes. The first adds extras taken from the identify; the
        // second sets the target class, chosen by app variant and the stored flag before falling
        // back to the enum's own class name, so a returned Intent always has a class set.
        Intent intent = new Intent();
        L.e("getIntentByIdentify" + identify);

        WebIdentifyName identifyName;
        // The form "name-value" carries one parameter. For example, "goods-123" gives the extra
        // wannooData = "123" that the goods screen reads. Only the first two pieces are used, so in
        // "a-b-c" the "c" is ignored.
        if (identify.contains("-")) {
            String[] parts = identify.split("-");
            // valueOf throws IllegalArgumentException when the first piece is not an enum constant
            // name; the URL router catches this and opens the web page instead.
            identifyName = WebIdentifyName.valueOf(parts[0]);
            String value = parts[1];
            switch (identifyName) {
                case qrcode:
                    // qrcode is the one identify whose value is put as an int, so "qrcode-7" gives
                    // DATA = 7, and a non-numeric value throws NumberFormatException.
                    intent.putExtra(SkipData.DATA, Integer.parseInt(value));
                    break;
                case goods:
                    intent.putExtra(SkipData.DATA, value);
                    break;
                case charge:
                    String className;
                    className = identifyName.getName();
                    intent.setClassName(Tools.getApplicationId(), className);
                    intent.putExtra(SkipData.DATA, value);
                    break;
                default:
                    intent.putExtra(SkipData.DATA, value);
                    break;
            }

        } else {
            identifyName = WebIdentifyName.valueOf(identify);
            // 按枚举序号附加跳转参数
            switch (identifyName.ordinal()) {
                // These cases depend on the declaration order in WebIdentifyName, so inserting or
                // reordering constants moves these extras to other screens. Ordinals 47 to 51 put
                // DATA values 1 to 5, and ordinal 3 shares the value 3 with ordinal 49.
                case 47:
                    intent.putExtra(SkipData.DATA, 1);
                    break;
                case 48:
                    intent.putExtra(SkipData.DATA, 2);
                    break;
                case 3:
                case 49:
                    intent.putExtra(SkipData.DATA, 3);
                    break;
                case 50:
                    intent.putExtra(SkipData.DATA, 4);
                    break;
                case 51:
                    intent.putExtra(SkipData.DATA, 5);
                    break;

                // Ordinals 12 to 15 instead set an int extra named "Position" to 0 through 3,
                // which is the ordinal minus 12.
                case 12:
                    intent.putExtra("Position", 0);
                    break;
                case 13:
                    intent.putExtra("Position", 1);
                    break;
                case 14:
                    intent.putExtra("Position", 2);
                    break;
                case 15:
                    intent.putExtra("Position", 3);
                    break;
                default:
                    break;
            }
        }

        // The flag is read from stored preferences under SkipData.FLAG, with "" when unset, so the
        // supplier order branches apply only after "supplier" has been saved.
        String flag = (String) SPUtil.get(SkipData.FLAG, "");
        String className;
        // These checks compare the whole identify. With AppName.isHaitun() true, "qrcode" gets
        // HTQrcodeActivity, but "qrcode-7" goes to the enum's default class. Only the charge check
        // compares the first piece, so "charge-100" still reaches the chargejf class and keeps
        // DATA "100" from the first pass.
        if (AppName.isHaitun() && TextUtils.equals("qrcode", identify)) {
            //海豚我的二维码界面
            className = "com.velnemex.earnings.haitun.HTQrcodeActivity";
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (AppName.isHaitun() && TextUtils.equals("team", identify)) {
            //海豚我的团队界面
            className = "com.velnemex.earnings.haitun.HTMemberActivity";
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (AppName.isHaitun() && TextUtils.equals("setting", identify)) {
            //海豚我的设置界面
            className = "com.velnemex.mine.activity.setting.MineSettingActivityHT";
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (AppName.isJFmall() && TextUtils.equals("jf", identify)) {
            //积分商城APP "我的积分" 跳转积分商城
            className = "com.velnemex.mine.activity.integration.MineIntegrationMallActivity";
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (AppName.isJFmall() && TextUtils.equals("upgrade", identify)) {
            //积分商城APP "升级" 跳转开通界面
            className = WebIdentifyName.valueOf("open").getName();
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (AppName.isJFmall() && TextUtils.equals("card", identify)) {
            //积分商城APP "银行卡" 特殊处理
            className = "com.velnemex.mine.activity.account.MineDepositActivity";
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (AppName.isJFmall() && TextUtils.equals("charge", identify.split("-")[0])) {
            //积分商城APP 充值界面
            className = WebIdentifyName.valueOf("chargejf").getName();
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (TextUtils.equals("supplier", flag) && AppName.isJFmall() && TextUtils.equals("order0", identify)) {
            //供应商版订单界面 order0_supplier
            className = WebIdentifyName.valueOf("order0_supplier").getName();
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (TextUtils.equals("supplier", flag) && AppName.isJFmall() && TextUtils.equals("order1", identify)) {
            //供应商版订单界面 order1_supplier
            className = WebIdentifyName.valueOf("order1_supplier").getName();
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (TextUtils.equals("supplier", flag) && AppName.isJFmall() && TextUtils.equals("order2", identify)) {
            //供应商版订单界面 order2_supplier
            className = WebIdentifyName.valueOf("order2_supplier").getName();
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (TextUtils.equals("supplier", flag) && AppName.isJFmall() && TextUtils.equals("order3", identify)) {
            //供应商版订单界面 order3_supplier
            className = WebIdentifyName.valueOf("order3_supplier").getName();
            intent.setClassName(Tools.getApplicationId(), className);
        } else if (TextUtils.equals("supplier", flag) && AppName.isJFmall() && TextUtils.equals("order4", identify)) {
            //供应商版订单界面 order4_supplier
            className = WebIdentifyName.valueOf("order4_supplier").getName();
            intent.setClassName(Tools.getApplicationId(), className);
        } else {
            //通过枚举类型获取枚举路径
            className = identifyName.getName();
            // For both forms of identify the enum constant's stored class name is used; in the
            // dash form that constant comes from the first piece.
            intent.setClassName(Tools.getApplicationId(), className);
        }
        return intent;
    }

    /**
     * 根据提供的XML详情跳转到WebActivity
     *
     * @param context 发起跳转的Context
     * @param xml     XML详情
     */
    public static void toWebByXml(Context context, String xml) {
        // The page is built from the XML rather than a URL; when the XML is empty, only a toast is
        // shown and nothing starts.
        if (TextUtils.isEmpty(xml)) {
            ToolsToast.showToast("数据有点问题！");
            return;
        }

        ExtraWeb extraWeb = new ExtraWeb();
        extraWeb.setXml(xml);
        toWeb(context, extraWeb);
    }

    /**
     * 跳转到WebActivity
     *
     * @param context  发起跳转的Context
     * @param extraWeb 数据详情
     */
    public static void toWeb(Context context, ExtraWeb extraWeb) {
        // The whole ExtraWeb travels as the SkipData.DATA extra, and a start from a plain Context
        // returns nothing to the caller, unlike the Activity and Fragment forms below.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(SkipData.DATA, extraWeb);
        context.startActivity(intent);
    }

    /**
     * 跳转到WebActivity
     *
     * @param activity 发起跳转的Activity
     * @param extraWeb 数据详情
     */
    private static void toWeb(Activity activity, ExtraWeb extraWeb) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(SkipData.DATA, extraWeb);
        activity.startActivityForResult(intent, SkipRequest.REQUEST);
    }

    /**
     * 跳转到WebActivity
     *
     * @param fragment 发起跳转的Fragment
     * @param extraWeb 数据详情
     */
    private static void toWeb(Fragment fragment, ExtraWeb extraWeb) {
        // The Intent is built from the Fragment's context, but the launch goes through the
        // Fragment, so onActivityResult reaches the Fragment with SkipRequest.REQUEST.
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        intent.putExtra(SkipData.DATA, extraWeb);
        fragment.startActivityForResult(intent, SkipRequest.REQUEST);
    }

    /**
     * 根据字符串跳转普通界面
     *
     * @param context   发起跳转的Context
     * @param className 跳转界面完整的类名
     */
    public static void toActivity(Context context, String className) {
        try {
            Intent intent = new Intent();
            // The class is resolved in the package given by Tools.getApplicationId(). If that
            // package has no such screen, startActivity throws, and the catch turns this into the
            // failure toast.
            intent.setClassName(Tools.getApplicationId(), className);
            context.startActivity(intent);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据界面标识跳转普通界面
     *
     * @param context    发起跳转的Context
     * @param identifyName 界面标识
     */
    public static void toActivity(Context context, WebIdentifyName identifyName) {
        // The String form this delegates to catches failures, including a bad class name from the
        // enum.
        toActivity(context, identifyName.getName());
    }

    /**
     * 跳转普通界面
     *
     * @param context 发起跳转的Context
     * @param cls     跳转界面对应的类名
     */
    public static void toActivity(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            context.startActivity(intent);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据字符串跳转普通界面
     * 使用此方法会把context强制转换为Activity
     *
     * @param context     发起跳转的Context
     * @param className   跳转界面完整的类名
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Context context, String className, int requestCode) {
        try {
            Intent intent = new Intent();
            // A Context that is not an Activity throws ClassCastException inside the try, so it
            // ends in the failure toast rather than a crash.
            intent.setClassName(Tools.getApplicationId(), className);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 跳转普通界面
     * 使用此方法会把context强制转换为Activity
     *
     * @param context     发起跳转的Context
     * @param cls         跳转界面对应的类名
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Context context, Class<?> cls, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据字符串跳转普通界面
     *
     * @param fragment    发起跳转的Fragment
     * @param className   跳转界面完整的类名
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Fragment fragment, String className, int requestCode) {
        // An empty or null class name returns silently, without the toast the other launchers show
        // on failure.
        if (TextUtils.isEmpty(className)) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setClassName(Tools.getApplicationId(), className);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 跳转普通界面
     *
     * @param fragment    发起跳转的Fragment
     * @param cls         跳转界面对应的类名
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Fragment fragment, Class<?> cls, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(), cls);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            skipError(e);
        }
    }

    /**
     * 根据字符串生成实例Fragment
     *
     * @param context   发起跳转的Context
     * @param className Fragment对应的类名
     */
    public static Fragment getFragment(Context context, String className) {
        try {
            // Fragment.instantiate throws when the class can't be found or built; the catch shows
            // a toast and returns an empty Fragment, so callers always receive a non-null
            // instance.
            return Fragment.instantiate(context, className);
        } catch (Exception e) {
            ToolsToast.showToast("页面出了点问题了");
            return new Fragment();
        }
    }

    /**
     * 提示界面跳转失败
     */
    private static void skipError(Exception e) {
        // Shows one generic toast for every caught launch failure, whatever the exception.
        ToolsToast.showToast("界面跳转失败！");
    }

    /**
     * 启动外部应用
     *
     * @param context 发起请求的Context
     * @param action  Intent.ACTION_VIEW行为对应的Uri
     */
    public static boolean toActionView(Context context, String action) {
        // A failure shows this default long toast, because the tip passed on is non-empty.
        return toActionView(context, action, "外部应用开启失败！");
    }

    /**
     * 启动外部应用
     *
     * @param context 发起请求的Context
     * @param action  Intent.ACTION_VIEW行为对应的Uri
     * @param tip     启动失败的提示语
     */
    public static boolean toActionView(Context context, String action, String tip) {
        try {
            // An empty action builds no Intent and returns false with no toast or log.
            if (!TextUtils.isEmpty(action)) {
                Uri uri = Uri.parse(action);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Starting ACTION_VIEW throws when no installed app handles the URI. The long toast
            // appears only with a non-empty tip, while the error is logged either way.
            if (!TextUtils.isEmpty(tip)) {
                ToolsToast.showLongToast(tip);
                Log.e("wannoo", "跳转外部应用失败" + tip, e);
            } else {
                Log.e("wannoo", "跳转外部应用失败", e);
            }
        }
        return false;
    }

    /**
     * 打开QQ聊天界面
     *
     * @param context 跳转发起的Context
     * @param qq      用户QQ号
     * @param tip     启动失败的提示语
     */
    public static boolean toQQ(Context context, String qq, String tip) {
        boolean skipSuccess = false;
        if (!TextUtils.isEmpty(qq)) {
            // The number is pasted into the URI as given, and an empty number returns false before
            // any launch is tried.
            String action = "mqqwpa://im/chat?chat_type=wpa&uin="
                    + qq + "&version=1&src_type=web&web_src=www.shop.example";
            skipSuccess = toActionView(context, action, tip);
        }
        return skipSuccess;
    }

    /**
     * 打开QQ聊天界面
     *
     * @param context 跳转发起的Context
     * @param qq      用户QQ号
     */
    public static boolean toQQ(Context context, String qq) {
        // An empty tip means a failed launch is only logged, with no toast for the user.
        return toQQ(context, qq, "");
    }

    /**
     * 打开微信
     *
     * @param context contex
     */
    public static void openWechat(Context context) {
        try {
            Intent intent = new Intent();
            // The component names another app's launcher screen directly, and
            // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
            ComponentName componentName = new ComponentName(
                    "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);

        } catch (Exception e) {
            Log.e("跳转", "无法跳转到微信", e);
            ToolsToast.showToast("跳转微信失败！请确认您已安装最新版本微信客户端");
        }
    }

    /**
     * 打开支付宝
     *
     * @param context contex
     */
    public static void openAlipay(Context context) {
        try {
            // Any start failure is logged and shown as a toast; the caller gets no return value.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("跳转", "无法跳转到支付宝", e);
            ToolsToast.showToast("跳转支付宝失败！请确认您已安装最新版本支付宝客户端");
        }
    }

    /**
     * 打开QQ，失败时尝试打开TIM
     *
     * @param context contex
     */
    public static boolean openQQ(Context context) {
        try {
            // If the first package can't be started, the error is logged and the second package is
            // tried. The toast appears only when both fail, and true means one of them started.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mobileqq");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("", "无法跳转到QQ", e);
        }

        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.tim");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("跳转", "无法跳转到TIM", e);
            ToolsToast.showToast("跳转QQ失败！请确认您已安装最新版本手机QQ客户端");
        }

        return false;
    }

    public static boolean toService(Context context) {
        // Returns true for the two variants that have a service page, even when that page opens
        // through the web fallback, because the router's result is ignored; other variants open
        // nothing and get false.
        if (AppName.isRryk()) {
            String web = "http://oem.shop.example/wapp/cash.html#/service/10013";
            toActivityByUrl(context, web);
            return true;
        } else if (AppName.isWyc()) {
            String web = "https://webchat.7moor.com/wapchat.html?"
                    + "accessId=YOUR_ACCESS_ID"
                    + "&fromUrl=www.client.example&urlTitle=%E5%AE%A2%E6%9C%8D";
            toActivityByUrl(context, web);
            return true;
        }
        return false;
    }

    /**
     * type为2时跳转book界面，为5时跳转大学城详情，其余跳转商品详情
     */
    public static void toGoodsDetails(Context context, String goodsId, int type) {
        // Defaults to the goods screen: type 2 picks the book screen, type 5 the
        // IndexDaxuecDetailsActivity class, and any other value keeps goods. The class is resolved
        // in the context's own package, and with no try block a start failure reaches the caller.
        Intent intent = new Intent();
        String className = WebIdentifyName.goods.getName();
        if (2 == type) {
            className = WebIdentifyName.book.getName();
        } else if (5 == type) {
            className = "com.velnemex.index.daxuec.IndexDaxuecDetailsActivity";
        }

        intent.setClassName(context, className);
        intent.putExtra(SkipData.DATA, goodsId);
        context.startActivity(intent);
    }

    public static void toGoodsJfDetails(Context context, String goodsId, int type) {
        Intent intent = new Intent();
        // Same type rules as toGoodsDetails, but any type other than 2 or 5 opens the goodsjf
        // screen instead of goods.
        String className = WebIdentifyName.goodsjf.getName();
        if (2 == type) {
            className = WebIdentifyName.book.getName();
        } else if (5 == type){
            className = "com.velnemex.index.daxuec.IndexDaxuecDetailsActivity";
        }

        intent.setClassName(context, className);
        intent.putExtra(SkipData.DATA, goodsId);
        context.startActivity(intent);
    }

    public static void toGoodsDetails(Context context, String goodsId) {
        Intent intent = new Intent();
        // No type check here: this always opens the goods screen, with the ID under SkipData.DATA.
        intent.setClassName(context, WebIdentifyName.goods.getName());
        intent.putExtra(SkipData.DATA, goodsId);
        context.startActivity(intent);
    }

    public static void toGoodsJfDetails(Context context, String goodsId ) {
        Intent intent = new Intent();
        // Same as above, but for the goodsjf screen.
        intent.setClassName(context, WebIdentifyName.goodsjf.getName());
        intent.putExtra(SkipData.DATA, goodsId);
        context.startActivity(intent);
    }
}
