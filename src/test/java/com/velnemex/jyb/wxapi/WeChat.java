package com.velnemex.jyb.wxapi;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat, the other app, as the tests play it: installed with the signing certificate that the
 * WeChat SDK checks for, and answering the app through the SDK's own message channel, with the
 * answer's fields as BaseResp.toBundle writes them.
 */
public final class WeChat {

    public static final String PACKAGE = "com.tencent.mm";

    private WeChat() {
    }

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(certificate())};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat's provider, which the SDK asks to launch a mini program; keeps the last launch's arguments. */
    public static class Provider extends ContentProvider {
        public String[] launched;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("/launchWXMiniprogram".equals(uri.getPath())) launched = args;
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static Provider provider() {
        return Robolectric.buildContentProvider(Provider.class).create("com.tencent.mm.sdk.comm.provider").get();
    }

    /** WeChat's certificate as the SDK knows it, read from the SDK's class. */
    private static String certificate() {
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
            Matcher m = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            m.find();
            return m.group();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The intent that the app sent WeChat last, or null. */
    public static Intent request() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (PACKAGE.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** WeChat hands its answer to the app's entry activity; returns that activity, run. */
    public static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = extras;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(entry, intent).setup().get();
    }
}
