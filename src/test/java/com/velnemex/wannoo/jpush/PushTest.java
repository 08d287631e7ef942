package com.velnemex.wannoo.jpush;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.main.WannooFirstActivity;
import com.velnemex.wannoo.jpush.pocket.RedPocketDialog;
import com.velnemex.wannoo.jpush.sputil.SPUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the push service hands them to the app's receiver: opened, shown and spoken. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app as another variant, by the package name its code checks. */
    private Context variant(String name) {
        String pkg = "com.velnemex." + name;
        return new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return pkg;
            }

            @Override
            public Context createPackageContext(String packageName, int flags) {
                return this;
            }
        };
    }

    private static Intent notification(String alert) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_ALERT, alert);
    }

    private static Intent message(String extra) {
        return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void openingANotificationStartsTheApp() {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WannooFirstActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivedNotificationIsSpokenWhereTheVariantHasVoiceOn() {
        String alert = "收款到账100元，付款人张*";
        SPUtil.put("voiceHT", "123");
        app.sendBroadcast(notification(alert).addCategory(app.getPackageName()));// this app (jyb) speaks none
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(spoken());

        new JPushReceiver().onReceive(variant("haitun"), notification(alert));
        assertEquals("收款到账100元，付款人张某", spoken());

        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        SPUtil.put("voiceHT", "456");
        new JPushReceiver().onReceive(variant("xls"), notification(alert));
        assertNull(spoken());
    }

    @Test
    public void customMessageShowsTheRedPocketOrSpeaksTheAmount() {
        new JPushReceiver().onReceive(variant("xhm"), message("{\"amount\":88}"));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(RedPocketDialog.class.getName(), shown.getComponent().getClassName());
        RedPocketDialog pocket = Robolectric.buildActivity(RedPocketDialog.class, shown).setup().get();
        assertEquals("88元", ((TextView) pocket.findViewById(R.id.wannoo_red_pocket_amount)).getText().toString());
        pocket.findViewById(R.id.wannoo_red_pocket_close).performClick();
        assertTrue(pocket.isFinishing());

        Context jfmall = variant("jfmall");
        jfmall.getSharedPreferences("com.velnemex.jfmall", Context.MODE_PRIVATE).edit().putString("voice", "123").commit();
        new JPushReceiver().onReceive(jfmall, message("{\"amount\":66}"));
        assertEquals("收款66元", spoken());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
