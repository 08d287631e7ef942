/*
 * Singleton facade an app uses to drive a Bluetooth card reader. The first getInstance call
 * creates one CommandSession and one BluetoothPosManager and links them. Discovery and connection
 * go through the BluetoothPosManager. Each command method builds a byte frame with
 * BluetoothPosManager helpers and passes it, with the delegate, to the ResponseDispatcher
 * singleton. The delegate field stays null until setDelegate runs, so commands sent before then
 * carry a null delegate.
 */
package com.yh200.flm.YHController;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.SystemClock;

import com.yh200.flm.YHService.IYHPosManagerDelegate;
import com.yh200.flm.response.ResponseDispatcher;
import com.yh200.flm.bluetooth.BluetoothPosManager;
import com.yh200.flm.core.session.CommandSession;
import com.yh200.flm.yhEnum.TransType;

import java.io.UnsupportedEncodingException;

public class YHSwiperController {
    /**
     * Static, shared by the single instance, and created only inside getInstance.
     */
    private static CommandSession posBridge;
    private static BluetoothPosManager deviceBridge;
    private static volatile YHSwiperController instance = null;
    private IYHPosManagerDelegate delegate;

    private static Context context;

    private YHSwiperController() {
    }

    /**
     * Double-checked locking on the volatile instance builds everything once. Only the first
     * caller's Context is stored; later calls ignore their argument.
     */
    public static YHSwiperController getInstance(Context ctx) {
        if (instance == null) {
            synchronized (YHSwiperController.class) {
                if (instance == null) {
                    instance = new YHSwiperController();
                    context = ctx;
                    posBridge = new CommandSession();
                    deviceBridge = new BluetoothPosManager(context);
                    // Makes the session the BluetoothPosManager's static current target, tying the
                    // two bridges together.
                    BluetoothPosManager.current = posBridge;
                }
            }
        }
        return instance;
    }

    // each field is framed with its tag and prepended to the fields built before it
    public int sendTransaction(String trans, String cardNo, double amounts, TransType transType, int param) {

        // The result of sendTransaction comes from ResponseDispatcher.sendReadCard. The body is
        // built from tag 0x01 up to tag 0x06, each frame placed before the earlier ones, so the
        // finished body starts with the card-number frame.
        byte[] amountBuff = null;
        byte[] amountBuff1 = BluetoothPosManager.wrapFrame(new byte[]{}, 1, (byte) 0x01);
        byte[] amout = BluetoothPosManager.concat2(amountBuff1, amountBuff);
        byte currencyType = transType.getValue();

        // Hand-built 4-byte frame: tag 0x02, the two bytes shortToBytes gives for length 1, then
        // the single transaction-type byte.
        byte[] currencyTypeBuff = new byte[1 + 1 + 2];
        byte[] currencyTypeLen = BluetoothPosManager.shortToBytes(1);
        currencyTypeBuff[0] = 0x02;
        currencyTypeBuff[1] = currencyTypeLen[0];
        currencyTypeBuff[2] = currencyTypeLen[1];
        currencyTypeBuff[3] = currencyType;

        byte[] currencyTypebuff = BluetoothPosManager.concat2(currencyTypeBuff, amout);
        byte[] currency = {};
        byte[] currencyCodeBuff = BluetoothPosManager.wrapFrame(currency, 1, (byte) 0x03);
        byte[] currencuCodeBuff = BluetoothPosManager.concat2(currencyCodeBuff, currencyTypebuff);

        // Unlike the fixed-length frames above, the amount frame's length is taken from the
        // converted array.
        byte[] amountData = BluetoothPosManager.amountToBytes(amounts);

        byte[] amountDataFrame = BluetoothPosManager.wrapFrame(amountData, amountData.length, (byte) 0x04);
        byte[] amountDatabuff = BluetoothPosManager.concat2(amountDataFrame, currencuCodeBuff);

        // trans and cardNo are encoded with the platform default charset by getBytes(), then
        // tagged 0x05 and 0x06.
        byte[] authKey = trans.getBytes();
        byte[] authKeyBuff = BluetoothPosManager.wrapFrame(authKey, authKey.length, (byte) 0x05);
        byte[] authKeyBuff1 = BluetoothPosManager.concat2(authKeyBuff, amountDatabuff);
        byte[] workKey = cardNo.getBytes();
        byte[] workKeyBuff = BluetoothPosManager.wrapFrame(workKey, workKey.length, (byte) 0x06);
        byte[] workKeyBuff1 = BluetoothPosManager.concat2(workKeyBuff, authKeyBuff1);
        // Command byte 0x04 frames the body.
        byte[] packet = BluetoothPosManager.buildPacket(workKeyBuff1, (byte) 0x04);
        return ResponseDispatcher.getInstance().sendReadCard(packet, BluetoothPosManager.getInstance(), delegate);
    }


    /**
     * Only discovery is stopped here.
     */
    public void close() {
        deviceBridge.stopDiscovery();
    }


    /**
     * The mode value goes straight to startDiscovery.
     */
    public void setMode(int i) {
        deviceBridge.startDiscovery(i);
    }

    public void connect(BluetoothDevice device) {
        deviceBridge.connect(device, BluetoothPosManager.getInstance());
    }

    /**
     * Both bridges and this object get the same delegate, so callbacks from either side and from
     * the dispatcher calls reach one listener.
     */
    public void setDelegate(IYHPosManagerDelegate delegate) {
        deviceBridge.setDelegate(delegate);
        posBridge.setDelegate(delegate);
        this.delegate = delegate;
    }

    public void sendData(boolean ud, String pin, byte[] sign) {
        byte[] encryptedBuff = null;
        if (ud == true) {
            encryptedBuff = new byte[]{};
        } else {
            encryptedBuff = new byte[]{};
        }
        byte[] encryptedCBCBuff = BluetoothPosManager.wrapFrame(encryptedBuff, 1, (byte) 0x01);
        byte[] encryptedCBC = BluetoothPosManager.concat2(encryptedCBCBuff, null);
        byte[] pinBuff1 = encryptedCBC;
        // The PIN is encoded as GBK and tagged 0x02. If GBK is unsupported, the exception is only
        // printed and pinBuff1 stays the 0x01 frame alone, so the packet goes out without a PIN
        // frame.
        try {
            byte[] pinBuff = pin.getBytes("GBK");
            pinBuff = BluetoothPosManager.wrapFrame(pinBuff, pinBuff.length, (byte) 0x02);
            pinBuff1 = BluetoothPosManager.concat2(pinBuff, encryptedCBC);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] signBuff = sign;
        // sign must be non-null, because its length sets the 0x03 frame length.
        signBuff = BluetoothPosManager.wrapFrame(signBuff, signBuff.length, (byte) 0x03);
        byte[] original = BluetoothPosManager.concat2(signBuff, pinBuff1);
        // Command 0x06 with signature, PIN and the 0x01 frame, sent through sendVerify.
        byte[] packet = BluetoothPosManager.buildPacket(original, (byte) 0x06);
        ResponseDispatcher.getInstance().sendVerify(packet, BluetoothPosManager.getInstance(), delegate);
    }

    public void cancel() {
        posBridge.cancel();
    }


    /**
     * Command 0x02 with no body, sent through sendGetDeviceInfo; the calling thread then blocks
     * for 300 ms.
     */
    public void reset() {
        byte[] packet = BluetoothPosManager.buildPacket(null, (byte) 0x02);
        ResponseDispatcher.getInstance().sendGetDeviceInfo(packet, BluetoothPosManager.getInstance(), delegate);
        SystemClock.sleep(300);
    }

    /**
     * Command 0x05 with no body, sent through sendPrintInfo.
     */
    public void readCardInfo() {
        byte[] packet = BluetoothPosManager.buildPacket(null, (byte) 0x05);
        ResponseDispatcher.getInstance().sendPrintInfo(packet, BluetoothPosManager.getInstance(), delegate);
    }


    /**
     * Command 0x0c with no body, sent through sendGetCardNo.
     */
    public void queryDeviceInfo() {
        byte[] packet = BluetoothPosManager.buildPacket(null, (byte) 0x0c);
        ResponseDispatcher.getInstance().sendGetCardNo(packet, BluetoothPosManager.getInstance(), delegate);
    }
}
