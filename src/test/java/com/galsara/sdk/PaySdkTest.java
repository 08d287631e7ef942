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
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.dorvovan.libbluetooth.SimulatedReader;
import com.dorvovan.oaf.SdkProxy;
import com.galsara.sdk.activity.BlueCheckActivity;
import com.galsara.sdk.activity.SwipeCardActivity;
import com.galsara.sdk.bean.PayType;
import com.galsara.sdk.blueswipe.base.SwiperFactory;
import com.galsara.sdk.activity.icocr.PictureUploadActivity;
import com.galsara.sdk.excute.SdkAppAuth;
import com.galsara.sdk.excute.SdkCardBind;
import com.galsara.sdk.excute.SdkDeviceActive;
import com.galsara.sdk.excute.SdkOCR;
import com.galsara.sdk.excute.cloudfalsh.SdkCollectMoneyCreateQr;
import com.galsara.sdk.excute.cloudfalsh.SdkCollectMoneyQueryQr;
import com.galsara.sdk.excute.respose.KeyDeviceMoney;
import com.galsara.sdk.excute.respose.KeyOCR;
import com.galsara.sdk.excute.respose.cloudfalsh.KeyCollectMoneyCreateQr;
import com.galsara.sdk.excute.respose.cloudfalsh.KeyCollectMoneyQueryQr;
import com.galsara.sdk.excute.SdkPay;
import com.galsara.sdk.excute.SdkUserQuery;
import com.galsara.sdk.excute.SdkUserSave;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.excute.respose.KeyPay;
import com.galsara.sdk.excute.respose.KeyUserQuery;
import com.obmelio.libflm.impl.SwipeControllerImpl;
import com.velnemex.testing.AppTesting.BackendRule;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/** The payment SDK's own calls, against the replacement platform and a simulated card reader. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private SimulatedReader reader;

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
        forget(SwipeControllerImpl.class, "instance");
        forget(SwiperFactory.class, "swiper");
    }

    static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void authorize(Activity activity, String phone) {
        SdkTesting<Key> auth = new SdkTesting<>();
        PaySDK.net(SdkAppAuth.class).appkey("jyb-app-key").excute(activity, auth, false);
        assertEquals(null, auth.await().error);
        SdkTesting<KeyUserQuery> query = new SdkTesting<>();
        PaySDK.net(SdkUserQuery.class).phone(phone).excute(activity, query, false);
        assertEquals(null, query.await().error);
    }

    /** The device knows where it is: a GPS fix and the address the geocoder gives for it. */
    static void locate() {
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
    public void userIsQueriedAndSaved() {
        authorize(activity, "13800138000");
        assertTrue(PaySDK.getInstance().isQueryUser());
        assertFalse(PaySDK.getInstance().isSaveUser());

        SdkTesting<Key> save = new SdkTesting<>();
        PaySDK.net(SdkUserSave.class).realName("张三").idCard("440106199001011234").excute(activity, save, false);
        assertEquals(null, save.await().error);
        waitUntil(() -> PaySDK.getInstance().isSaveUser());
    }

    /** Orders through the SDK, picks the K205 reader, connects it and returns the swipe screen. */
    private SwipeCardActivity payWithReader(SdkTesting<KeyPay> pay) throws Exception {
        authorize(activity, "13900139000");
        locate();
        PaySDK.net(SdkPay.class).money("12.00").orderNo("T0001").payType(PayType.ThirdOrder).excute(activity, pay, false);
        waitUntil(() -> pay.next != null);
        assertEquals(TAG.Pay, pay.tag);

        return next(connectReader(next(activity)));
    }

    /** Picks the K205 reader on the check screen, finds and connects it; returns the screen. */
    private BlueCheckActivity connectReader(BlueCheckActivity check) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        ListView list = check.findViewById(R.id.lv_blue);
        click(list, "K205");
        BluetoothDevice k205 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(k205).setName("K205-0001");
        BluetoothSocket socket = k205.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        reader = new SimulatedReader(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder()).start();
        reader.masterKeys.put(0, new byte[16]);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, k205));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitUntil(() -> list.getCount() == 1);
        click(list, "K205-0001");
        waitUntil(check::isFinishing);
        return check;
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

    /** The customer swipes (the reader reads the card and its PIN) and types the PIN into the pad. */
    private static void swipeAndEnterPin(SwipeCardActivity swipe) {
        waitUntil(() -> swipe.getSupportFragmentManager().findFragmentByTag("password") != null);
        View pad = swipe.getSupportFragmentManager().findFragmentByTag("password").getView();
        for (int key : new int[]{R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_ok}) {
            pad.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void cardPaymentAnswersUnpaid() throws Exception {
        SdkTesting<KeyPay> pay = new SdkTesting<>();
        SwipeCardActivity swipe = payWithReader(pay);
        pay.next = null;
        swipeAndEnterPin(swipe);
        waitUntil(() -> pay.code != null);
        assertEquals(TAG.PayCard, pay.tag);
        assertEquals("5004", pay.code);
        assertTrue(swipe.isFinishing());
    }

    @Test
    public void paidOrderIsSignedFor() throws Exception {
        SdkTesting<KeyPay> pay = new SdkTesting<>();
        SwipeCardActivity swipe = payWithReader(pay);
        backend.backend.markPaid(pay.next.orderId());
        pay.next = null;
        swipeAndEnterPin(swipe);
        waitUntil(() -> pay.next != null);
        assertEquals(TAG.PayCard, pay.tag);
        assertEquals("12.00", pay.next.moneyReal());

        waitUntil(() -> swipe.getSupportFragmentManager().findFragmentByTag("sign") != null);
        View sheet = swipe.getSupportFragmentManager().findFragmentByTag("sign").getView();
        View paint = sheet.findViewById(R.id.paintView);
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        ((CheckBox) sheet.findViewById(R.id.cbHint)).setChecked(true);
        pay.next = null;
        sheet.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> pay.next != null);
        assertEquals(TAG.PaySingnature, pay.tag);
        assertTrue(swipe.isFinishing());
    }

    @Test
    public void terminalIsActivatedWithItsPsam() throws Exception {
        authorize(activity, "13900139000");
        SdkTesting<KeyDeviceMoney> active = new SdkTesting<>();
        PaySDK.net(SdkDeviceActive.class).excute(activity, active, false);
        connectReader(next(activity));
        assertEquals("99.00", active.await().next.getDeviceMoney());
        assertEquals("4b32303530303031", active.next.getTermianlPasm());
    }

    @Test
    public void qrCollectionStaysUnpaidUntilPaid() {
        authorize(activity, "13900139000");
        SdkTesting<KeyCollectMoneyCreateQr> qr = new SdkTesting<>();
        PaySDK.net(SdkCollectMoneyCreateQr.class).transAmt("25.50").transDesc("D0001").excute(activity, qr, false);
        String orderNo = qr.await().next.getMaps().get("orderNo");
        assertTrue(qr.next.getMaps().get("qrCode").endsWith("pay/page/" + orderNo));

        SdkTesting<KeyCollectMoneyQueryQr> query = new SdkTesting<>();
        PaySDK.net(SdkCollectMoneyQueryQr.class).OrderNo(orderNo).excute(activity, query, false);
        assertEquals("0", query.await().next.getMaps().get("status"));
        backend.backend.markPaid(orderNo);
        SdkTesting<KeyCollectMoneyQueryQr> again = new SdkTesting<>();
        PaySDK.net(SdkCollectMoneyQueryQr.class).OrderNo(orderNo).excute(activity, again, false);
        assertEquals("1", again.await().next.getMaps().get("status"));
    }

    @Test
    public void idCardPictureIsUploadedForRecognition() throws Exception {
        authorize(activity, "13800138000");
        SdkTesting<KeyOCR> ocr = new SdkTesting<>();
        PaySDK.net(SdkOCR.class).Ocrkey("jyb-ocr-key").isFace(true).excute(activity, ocr);
        PictureUploadActivity upload = next(activity);
        upload.findViewById(R.id.btn_upload_pick).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture()));
        assertTrue(ocr.await().next.isFace());
        assertEquals(64, ocr.next.bitmap().getWidth());
        assertTrue(upload.isFinishing());
    }

    /** A picture file the customer picks. */
    static Uri picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void callsAreRefusedWithoutAuthorizationAndOnBadInput() {
        SdkTesting<KeyUserQuery> early = new SdkTesting<>();
        PaySDK.net(SdkUserQuery.class).phone("13800138000").excute(activity, early, false);
        assertEquals("0001", early.await().code);
        SdkTesting<Key> wrongKey = new SdkTesting<>();
        PaySDK.net(SdkAppAuth.class).appkey("not-our-key").excute(activity, wrongKey, false);
        assertEquals("1003", wrongKey.await().code);
        assertFalse(PaySDK.getInstance().isAuthApp());

        authorize(activity, "13800138000");
        SdkTesting<Key> badId = new SdkTesting<>();
        PaySDK.net(SdkUserSave.class).realName("张三").idCard("4401061990").excute(activity, badId, false);
        assertEquals("0023", badId.await().code);
        SdkTesting<KeyPay> unbound = new SdkTesting<>();
        PaySDK.net(SdkPay.class).money("12.00").orderNo("T2").payType(PayType.ThirdOrder).excute(activity, unbound, false);
        assertEquals("3002", unbound.await().code);
    }

    @Test
    public void thirdPartyOrderNeedsItsNumberAndAnAmountInRange() {
        authorize(activity, "13900139000");
        locate();
        SdkTesting<KeyPay> small = new SdkTesting<>();
        PaySDK.net(SdkPay.class).money("3.00").orderNo("T3").payType(PayType.ThirdOrder).excute(activity, small, false);
        assertEquals("-0002", small.await().code);
        SdkTesting<KeyPay> noNumber = new SdkTesting<>();
        PaySDK.net(SdkPay.class).money("30.00").payType(PayType.ThirdOrder).excute(activity, noNumber, false);
        assertEquals("ERROR:订单号不可为空!", noNumber.await().error);
    }

    @Test
    public void settlementCardMustBelongToTheBank() {
        authorize(activity, "13800138000");
        SdkTesting<Key> save = new SdkTesting<>();
        PaySDK.net(SdkUserSave.class).realName("张三").idCard("440106199001011234").excute(activity, save, false);
        save.await();
        SdkTesting<Key> wrongBank = new SdkTesting<>();
        PaySDK.net(SdkCardBind.class).province("440000").city("440100").bankId("105").branchId("102581000013")
                .bankCard("6222021234567890123").excute(activity, wrongBank, false);
        assertEquals("4005", wrongBank.await().code);
        SdkTesting<Key> bind = new SdkTesting<>();
        PaySDK.net(SdkCardBind.class).province("440000").city("440100").bankId("102").branchId("102581000013")
                .bankCard("6222021234567890123").excute(activity, bind, false);
        assertEquals(null, bind.await().error);
        waitUntil(() -> PaySDK.getInstance().isBindCard());
    }
}
