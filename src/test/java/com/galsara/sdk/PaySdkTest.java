package com.galsara.sdk;

import static com.velnemex.testing.AppTesting.next;
import static com.velnemex.testing.AppTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dorvovan.common.ByteUtils;
import com.dorvovan.libbluetooth.SimulatedReader;
import com.dorvovan.oaf.SdkProxy;
import com.galsara.sdk.activity.BlueCheckActivity;
import com.galsara.sdk.bean.BlueDevice;
import com.galsara.sdk.bean.Swiper;
import com.galsara.sdk.blueswipe.base.AbsSwiper;
import com.galsara.sdk.blueswipe.base.BlueConnectListener;
import com.galsara.sdk.blueswipe.base.SwiperListener;
import com.galsara.sdk.bean.PayType;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.activity.icocr.PictureUploadActivity;
import com.galsara.sdk.excute.Excute;
import com.galsara.sdk.excute.SdkAppAuth;
import com.galsara.sdk.excute.SdkCardBind;
import com.galsara.sdk.excute.SdkDeviceActive;
import com.galsara.sdk.excute.SdkDiscountQuery;
import com.galsara.sdk.excute.SdkOCR;
import com.galsara.sdk.excute.cloudfalsh.SdkCollectMoneyCreateQr;
import com.galsara.sdk.excute.respose.KeyDeviceMoney;
import com.galsara.sdk.excute.respose.KeyOCR;
import com.galsara.sdk.excute.respose.cloudfalsh.KeyCollectMoneyCreateQr;
import com.galsara.sdk.excute.SdkPay;
import com.galsara.sdk.excute.SdkTerminalVipQuery;
import com.galsara.sdk.excute.SdkUserQuery;
import com.galsara.sdk.excute.SdkUserSave;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.utils.SPName;
import com.galsara.sdk.utils.SharedPreferenceManger;
import com.obmelio.libflm.impl.SwipeControllerImpl;
import com.renritec.ReaderTestKit;
import com.renritec.ReaderTestKit.Calls;
import com.velnemex.testing.AppTesting.BackendRule;
import com.zallalin.api.SwiperController;
import com.zallalin.device.bluetooth.BluetoothPosClient;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import readersim.JhlReader;
import readersim.N58Reader;
import readersim.SimCard;
import readersim.Wp30Reader;

/**
 * The payment SDK's own calls. Its app authorization is the SDK's licence and stays refused, so each
 * call that the SDK checks stops there; the card reader's connection and the location do not pass it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private SimulatedReader reader;
    private N58Reader n58;

    /**
     * The reader driver's events reach the main thread through EventBus's poster, a handler on the
     * main looper. Robolectric empties that looper after each test, so a message still queued then
     * leaves the poster waiting for it; it is put back to idle for this test.
     */
    @Before
    public void idleEventPoster() throws Exception {
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        Object handler = poster.get(EventBus.getDefault());
        Field active = handler.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.set(handler, false);
    }

    @After
    public void release() throws Exception {
        if (reader != null) {
            SdkProxy.getCommunication().release();
            reader.stop();
        }
        if (n58 != null) {
            SwiperFactory.getSwiper(this).close();
            n58.detach();
        }
        forget(SwipeControllerImpl.class, "instance");
        forget(SwiperFactory.class, "swiper");
    }

    private static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The device knows where it is: a GPS fix and the address the geocoder gives for it. */
    private static void locate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.27);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Address a = new Address(Locale.CHINA);
        a.setAdminArea("广东省");
        a.setLocality("广州市");
        a.setSubLocality("越秀区");
        a.setAddressLine(0, "广东省广州市越秀区中山五路1号");
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(a));
        try {
            Field f = LocationClient.class.getDeclaredField("geocoder");
            f.setAccessible(true);
            f.set(null, geocoder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PaySDK.getInstance().startLocation();
        waitUntil(() -> !PaySDK.getInstance().getCity().isEmpty());
    }

    @Test
    public void locationComesFromTheDevice() {
        locate();
        assertEquals("广州市", PaySDK.getInstance().getCity());
        assertEquals("广东省|广州市|越秀区|", PaySDK.getInstance().getAddressBrief());
        assertEquals("23.13", PaySDK.getInstance().getLatitude());
    }

    @Test
    public void authorizationWithTheAppsKeyIsRefused() {
        SdkTesting<Key> auth = new SdkTesting<>();
        PaySDK.net(SdkAppAuth.class).appkey(activity.getString(R.string.flm_app_key)).excute(activity, auth, false);
        assertEquals("1001", auth.await().code);
        assertFalse(PaySDK.getInstance().isAuthApp());
    }

    /** Queries that need the customer's phone report it missing, once, while no customer is known. */
    @Test
    public void queriesWithoutACustomerReportTheMissingPhone() {
        for (Excute call : new Excute[]{PaySDK.net(SdkTerminalVipQuery.class), PaySDK.net(SdkDiscountQuery.class)}) {
            SdkTesting<Key> missing = new SdkTesting<>();
            call.excute(activity, missing, false);
            assertEquals("-0001", missing.await().code);
        }
    }

    @Test
    public void callsBeforeAuthorizationAreRefused() {
        Excute[] calls = {PaySDK.net(SdkUserQuery.class).phone("13800138000"),
                PaySDK.net(SdkUserSave.class).realName("张三").idCard("440106199001011234"),
                PaySDK.net(SdkCardBind.class).bankCard("6222021234567890123"),
                PaySDK.net(SdkPay.class).money("12.00").orderNo("T0001").payType(PayType.ThirdOrder)};
        for (Excute call : calls) {
            SdkTesting<Key> refused = new SdkTesting<>();
            call.excute(activity, refused, false);
            assertEquals("ERROR:您尚未进行SDK认证！", refused.await().error);
            assertEquals("0001", refused.code);
        }
        // the QR collection finds no authorized app to collect for
        SdkTesting<KeyCollectMoneyCreateQr> qr = new SdkTesting<>();
        PaySDK.net(SdkCollectMoneyCreateQr.class).transAmt("25.50").transDesc("D0001").excute(activity, qr, false);
        assertEquals("-0004", qr.await().code);
    }

    /** Activation connects the reader and reads its PSAM, then the terminal's deposit query is refused. */
    @Test
    public void terminalActivationReadsTheReaderAndIsRefused() throws Exception {
        SdkTesting<KeyDeviceMoney> active = new SdkTesting<>();
        PaySDK.net(SdkDeviceActive.class).excute(activity, active, false);
        connectReader(next(activity));
        assertEquals("4b32303530303031", SwiperFactory.getSwiper(this).getDevice().getPsamId());
        assertEquals("0001", active.await().code);
    }

    /** Picks the K205 reader on the check screen, finds and connects it; returns the screen. */
    private BlueCheckActivity connectReader(BlueCheckActivity check) throws Exception {
        BluetoothDevice k205 = k205();
        ListView list = check.findViewById(R.id.lv_blue);
        click(list, "K205");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, k205));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitUntil(() -> list.getCount() == 1);
        click(list, "K205-0001");
        waitUntil(check::isFinishing);
        return check;
    }

    /** A K205 at the far end of its SPP socket, with master key 0 loaded. */
    private BluetoothDevice k205() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice k205 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(k205).setName("K205-0001");
        BluetoothSocket socket = k205.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        reader = new SimulatedReader(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder()).start();
        reader.masterKeys.put(0, new byte[16]);
        return k205;
    }

    /** A chip card pays 9 fen on the K205: the reader's full EMV flow takes the PIN and the IC packet comes back. */
    @Test
    public void k205ChipCardPays() throws Exception {
        BluetoothDevice k205 = k205();
        reader.cardKind = SimulatedReader.IC;
        reader.pan = "6228480098765432107";
        AbsSwiper swiper = SwiperFactory.use(Swiper.K205);
        Calls calls = new Calls();
        swiper.connectDevice(new BlueDevice("K205-0001", k205.getAddress(), k205), calls.of(BlueConnectListener.class));
        calls.await("onConnected");
        swiper.pay("3031323334", "000001", "9", calls.of(SwiperListener.class));
        Object[] result = calls.await("onResult");
        assertTrue((String) result[0], ((String) result[0]).startsWith("6228480098765432107"));
        assertTrue((String) result[1], ((String) result[1]).contains("9f0206000000000009"));
    }

    /** A stripe card pays on the K205: its packet comes back, and the packet's debug line shows no card number, track or PIN block. */
    @Test
    public void k205StripePacketIsLoggedWithoutCardData() throws Exception {
        BluetoothDevice k205 = k205();
        reader.pan = "6228480098765432107";
        AbsSwiper swiper = SwiperFactory.use(Swiper.K205);
        Calls calls = new Calls();
        swiper.connectDevice(new BlueDevice("K205-0001", k205.getAddress(), k205), calls.of(BlueConnectListener.class));
        calls.await("onConnected");
        swiper.pay("3031323334", "000001", "9", calls.of(SwiperListener.class));
        String packet = (String) calls.await("onResult")[1];
        String panHex = ByteUtils.bytesToHexString("622848009876543210".getBytes());
        assertTrue(packet, packet.contains(panHex));
        int lines = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("oaf")) {
            if (item.msg.startsWith("packet: ")) {
                lines++;
                assertFalse(item.msg, item.msg.contains(panHex) || item.msg.contains("622848009876543210"));
            }
        }
        assertEquals(1, lines);
    }

    /** A stripe card pays on the M60: the result carries the card's number with its enciphered track. */
    @Test
    public void m60StripeResultCarriesTheCardNumber() throws Exception {
        JhlReader jhl = new JhlReader();
        jhl.card = new SimCard(SimCard.Kind.STRIPE, "6222021234567890123", "2512", null);
        BluetoothDevice device = ReaderTestKit.pairReader("20:C3:8F:00:00:60", "JHLM60-0001", jhl);
        AbsSwiper swiper = SwiperFactory.use(Swiper.M60);
        Calls calls = new Calls();
        try {
            swiper.connectDevice(new BlueDevice("JHLM60-0001", device.getAddress(), device), calls.of(BlueConnectListener.class));
            calls.await("onConnected");
            swiper.pay("8981000000000012", "100001", "1234", calls.of(SwiperListener.class));
            assertEquals("6222021234567890123", calls.await("onResult")[0]);
        } finally {
            swiper.close();
            jhl.detach();
        }
    }

    /** Reading a card's number on the WP30 hands the number to the swipe listener. */
    @Test
    public void wp30SwipeReportsTheCardNumber() throws Exception {
        Wp30Reader wp30 = new Wp30Reader();
        wp30.card = new SimCard(SimCard.Kind.STRIPE, "6217000012345678901", "2512", null);
        BluetoothDevice device = ReaderTestKit.pairReader("8C:DE:52:00:00:30", "WP30-0001", wp30);
        AbsSwiper swiper = SwiperFactory.use(Swiper.WP30);
        try {
            swiper.connectDevice(new BlueDevice("WP30-0001", device.getAddress(), device), null);
            waitUntil(() -> {
                BluetoothPosClient link = SwiperController.getInstance(activity).connection;
                return link != null && link.isConnected();
            });
            Calls calls = new Calls();
            swiper.swipe(calls.of(SwiperListener.class));
            assertEquals("6217000012345678901", calls.await("onBackCardNo")[0]);
        } finally {
            swiper.close();
            wp30.detach();
        }
    }

    /** The card payment's pos type is the chosen reader's model name. */
    @Test
    public void posTypeIsTheReadersModelName() {
        assertEquals("P84", SwiperFactory.use(Swiper.P8).getPosType());
        assertEquals("imPOS", SwiperFactory.use(Swiper.Impos).getPosType());
        SwiperFactory.getSwiper(this).close();
    }

    /** 2.10 yuan on the N58 reaches the card's EMV data as 210 fen. */
    @Test
    public void n58ChipCardPaysTheWholeAmount() throws Exception {
        n58 = new N58Reader();
        n58.card = new SimCard(SimCard.Kind.CHIP, "6222021234567890123", "2512", null);
        BluetoothDevice device = ReaderTestKit.pairReader("88:1B:99:00:00:58", "N58-0001", n58);
        AbsSwiper swiper = SwiperFactory.use(Swiper.N58);
        Calls calls = new Calls();
        swiper.connectDevice(new BlueDevice("N58-0001", device.getAddress(), device), calls.of(BlueConnectListener.class));
        calls.await("onConnected");
        swiper.pay("ORDER002", "100001", "210", calls.of(SwiperListener.class));
        String data = (String) calls.await("onResult")[1];
        assertTrue(data, data.toUpperCase().contains("9F0206000000000210"));
    }

    /** A manager got for the user-info file keeps to that file when the default one is asked for after it. */
    @Test
    public void userInfoManagerKeepsToItsFile() {
        SharedPreferenceManger userInfo = SharedPreferenceManger.getInstance(SPName.UserInfo);
        SharedPreferenceManger.getInstance();
        userInfo.getEditor().putString("USER_PHONE", "13800138000").commit();
        assertEquals("13800138000", PaySDK.getInstance().getUserPhone());
    }

    private static void click(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).startsWith(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + list.getCount());
    }

    @Test
    public void idCardPictureUploadIsRefused() throws Exception {
        SdkTesting<KeyOCR> ocr = new SdkTesting<>();
        PaySDK.net(SdkOCR.class).isFace(true).excute(activity, ocr);
        PictureUploadActivity upload = next(activity);
        upload.findViewById(R.id.btn_upload_pick).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture()));
        assertEquals("0001", ocr.await().code);
        assertEquals("ERROR:您尚未进行SDK认证！", ((TextView) upload.findViewById(R.id.tv_upload_state)).getText().toString());
    }

    /** A picture file the customer picks. */
    private static Uri picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }
}
