/*
 * Drives a Bluetooth card reader through one payment flow and reports each outcome to a
 * SwiperListener. Discovery (setRetryCount, stop, scanTimeoutTask) and the broadcast receiver
 * collect readers whose addresses start with one of two fixed prefixes, and connectDevice opens a
 * BluetoothPosClient session to one of them. startTransaction then runs a synchronous chain over
 * that session: initEquipment, receiveAmount, startCardRead, then either acquirePassword for
 * magnetic-stripe reads or startIcTransaction for chip and contactless reads. Both branches end in
 * dataSafeMac, which has the reader compute a MAC and hands the assembled packet to
 * onTransactionData. The steps pass card, key and device data to each other through instance
 * fields, so every builder depends on fields set by earlier steps of the same run.
 */
package com.zallalin.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.zallalin.device.core.DeviceException;
import com.zallalin.device.bluetooth.BluetoothPosClient;
import com.zallalin.device.connection.bluetooth.IPosCallback;
import com.zallalin.device.packet.PackageBuffer;
import com.zallalin.listener.InitListener;
import com.zallalin.listener.SwiperListener;
import com.zallalin.pos.CardReader2;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.Alignment;
import com.zallalin.telephone.protocol.model.CardOption;
import com.zallalin.telephone.protocol.model.CardType;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.model.TextStyle;
import com.zallalin.telephone.protocol.model.VerticalAlignment;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entities.finance.AcquirePasswordCryptographDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.AcquirePasswordCryptographUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.AcquireTrackMessageDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.AcquireTrackMessageUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.CancelOperationDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.CancelOperationUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.DataSafeManageDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.DataSafeManageUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.EMVBeginTransactionDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.EMVBeginTransactionUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.EMVOnlineDataManageDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.EMVOnlineDataManageUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.EquipmentInitializationDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.EquipmentInitializationUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.PosAcquireCardNumberDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.PosAcquireCardNumberUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.ProcessFeedbackUplink;
import com.zallalin.telephone.protocol.pos.entities.finance.ReceiveAmountDownlink;
import com.zallalin.telephone.protocol.pos.entities.finance.ReceiveAmountUplink;
import com.zallalin.telephone.protocol.pos.entity.EMVHandleResultCode;
import com.zallalin.telephone.protocol.pos.entity.MacArithmeticType;
import com.zallalin.telephone.protocol.pos.entity.PosCurrentOperationStepType;
import com.zallalin.telephone.protocol.pos.entity.PosResponseCode;
import com.zallalin.common.cancel.CancelException;
import com.zallalin.utils.CommUtils;
import com.zallalin.utils.Device;
import com.zallalin.utils.TransType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;

/**
 * Each request step follows the same pattern: encode a downlink, send it, receive one reply, and
 * parse it into the matching uplink. The text code "00" means success. Any other code is read as a
 * little-endian integer with bytesToIntLittleEndian, used as the key into PosResponseCode's
 * message map, and passed to listener.onError.
 */
public class SwiperController implements CardReader2 {

    /**
     * Static so the receiver and the client constructor can reach it. It is set only when the
     * singleton is built, so a context passed to later getInstance calls is ignored while an
     * instance exists.
     */
    public static Context appContext;
    private static SwiperController instance;
    /**
     * Readers seen during the current scan, without duplicates. It is cleared at the start of each
     * setRetryCount scan and handed to the listener by stop or scanTimeoutTask.
     */
    public List<BluetoothDevice> foundDevices = new ArrayList<>();
    public BluetoothAdapter bluetoothAdapter;
    /**
     * The single reader session. connectDevice replaces it, and the public operations check
     * isConnected before using it. reset and disconnectDevice end the session but leave the
     * reference in place.
     */
    public BluetoothPosClient connection;
    /**
     * Holds the hex of the card number's bytes, not of the order id. It is written in
     * startCardRead and startIcTransaction and appended by buildTrackPacket.
     */
    String orderIdHex;
    /**
     * Filled only by the onDeviceReady callback in startTransaction. Its type, MAC and vendor
     * values feed both MAC strings, both packets and isSupportedVersion.
     */
    Device device;
    /**
     * Set through setListener and used with no null check, so it must be set before discovery,
     * connection broadcasts or any transaction.
     */
    SwiperListener listener;
    private String orderId;
    private String merchantId;
    private String terminalId;
    private String cardNumber;
    /**
     * Hex key material given to startTransaction. Each random factor is joined with it through
     * joinHexWithFf to form the block sent with a request.
     */
    private String pinKey;
    /**
     * randomFactor belongs to the track read and is reused in both packets and both MAC strings.
     * randomFactor1 belongs to the PIN request, randomFactor2 to the MAC request and randomFactor3
     * to the EMV start.
     */
    private String randomFactor;
    private String randomFactor1;
    private byte[] randomKey;
    /**
     * Encrypted PIN returned by the reader. It is set only on the magnetic-stripe path and read by
     * buildPinMac and buildTrackPacket.
     */
    private byte[] pinBlock;
    private String mac;
    /**
     * Copied from startTransaction's showAmount argument. dataSafeMac reads it to choose the last
     * argument of onTransactionData; the request constructors get the same value through
     * parameters.
     */
    private boolean rfEnabled=false;
    /**
     * Encrypted track, track 1 and track 2 from the last track reply, in that order. startCardRead
     * resets all three to empty before copying, so a part missing from this read cannot carry over
     * from an earlier one.
     */
    private String firstSection = "";
    private String secondSection = "";
    private String thirdSection = "";
    private String randomFactor2;
    private byte[] randomBlock2;
    private String cardTime;
    /**
     * The first 8 hex characters (4 bytes) of the MAC result the reader returns in dataSafeMac.
     */
    private String macBlock;
    /**
     * Status text of the track reply. dataSafeMac converts it in place with stringToHex before
     * reporting it.
     */
    private String track2Data;
    private CardType readCardType;
    private Handler handler;
    String versionName="";
    private byte[]  randomBlock1;
    private String randomFactor3;
    private byte[]  randomBlock3;
    /**
     * Chip data from the EMV start reply: the card info block, the optional session data, the
     * receipt field and the hex of the status text. buildIcMac and buildIcPacket consume these
     * values.
     */
    private String ic55Data;
    private String icExtraData;
    private String cardSecret;
    private String cardSeries;
    /**
     * Receives every action in registerReceiver's filter but acts only on device-found and ACL
     * connect/disconnect broadcasts. All other actions fall through without effect.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    Log.i(SwiperController.this.getClass().getSimpleName(), "找到蓝牙设备：" + intent.toString());
                    try {
                        // Any exception here, such as a missing device extra, is printed and that
                        // broadcast is skipped.
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        Log.i(SwiperController.this.getClass().getSimpleName(),
                                device.getAddress() + device.getAddress().startsWith("8C:DE:52") + "Mac");
                        // Only addresses starting with one of these two prefixes are kept;
                        // connectDevice applies the same test.
                        if (device.getAddress()
                                .startsWith("8C:DE:52") || device.getAddress().startsWith("53:54:33")) {
                            // BluetoothDevice.equals compares addresses, so a reader reported
                            // several times during one scan is listed once.
                            for (BluetoothDevice deviceInFoundList : foundDevices) {
                                if (deviceInFoundList.equals(device)) {
                                    return;
                                }
                            }
                            foundDevices.add(device);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    switch (state) {
                        case BluetoothAdapter.STATE_ON:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // Link state is reported for any device, not only the prefixed readers,
                    // because the address filter is not applied here.
                    listener.connectDevice(true, intent.toString());
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    listener.connectDevice(false, intent.toString());
                    // A disconnect gives two callbacks in this order: connectDevice(false, ...)
                    // and then onDisconnected.
                    listener.onDisconnected();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Private so callers go through getInstance. Registering the receiver here gives exactly one
     * registration per instance.
     */
    private SwiperController(Context context) {
        SwiperController.appContext = context;
        registerReceiver();
    }

    /**
     * Creates the shared instance on first use. After reset clears it, the next call builds a new
     * instance, which registers the receiver again.
     */
    public static SwiperController getInstance(Context context) {
        if (instance == null) {
            instance = new SwiperController(context);
        }
        return instance;
    }

    @Override
    public int startCommand(String showOrderInfo) {
        // Only a value of exactly 32 characters after trimming is accepted. For example, a
        // 32-character string returns 0 and a 31-character one returns -5. The value is neither
        // stored nor sent, and a null argument throws.
        if (showOrderInfo.trim().length() != 32) {
            return -5;
        }
        return 0;
    }

    /**
     * Returns -1 after onDeviceNotConnected when no session is open. Otherwise the whole chain
     * runs before 1 is returned, because initEquipment calls its listener inline and every later
     * step is called directly. Results therefore arrive through the listener, not through the
     * return value.
     */
    @Override
    public int startTransaction(String orderId, String pinKey, double amount,
                                TransType transactionType, int pinTryCount, boolean showAmount) {
        this.orderId = orderId;
        this.rfEnabled=showAmount;
        // orderId and rfEnabled are stored before this check, so those fields change even when -1
        // is returned.
        if (connection == null || !connection.isConnected()) {
            listener.onDeviceNotConnected();
            return -1;
        }
        this.pinKey = pinKey;
        PackageBuffer.getInstance().clear2();

        initEquipment(new InitListener() {
            @Override
            public void onDeviceReady(Device device) {
                // This is the only assignment to the device field, so the packet and MAC builders
                // need a transaction started through this method.
                SwiperController.this.device = device;
                // pinTryCount is passed in the position receiveAmount calls transactionType. It
                // travels down to setAmount on the track, EMV and PIN requests.
                receiveAmount(orderId,pinKey,amount, pinTryCount,  showAmount);
            }

            @Override
            public void onError(int responseCode, String responseMessage) {
                listener.onError(responseCode, responseMessage);
            }

        });

        return 1;
    }

    @Override
    public int prepareOperation(String hostId, String pinKey, String endTime) {
        return 0;
    }

    @Override
    public void reportError(int errorCode, int canShowUserID, String orderId) {
    }

    /**
     * Ignores null and any address outside the two prefixes. A connected session is ended before a
     * new BluetoothPosClient is created. If beginning the new session fails, the error is only
     * printed, the listener gets no callback, and connection keeps the new client.
     */
    @Override
    public void connectDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        if (!device.getAddress().startsWith("8C:DE:52")&&!device.getAddress().startsWith("53:54:33")) {
            return;
        }
        try {
            // A session that exists but is no longer connected is replaced without calling
            // endSession.
            if (connection != null) {
                if (connection.isConnected()) {
                    connection.endSession();
                    connection = null;
                }
            }

            // 60000 is passed as the client's third constructor argument; the callback below only
            // logs messages.
            connection = new BluetoothPosClient(appContext, device.getAddress(), 60000);
            connection.beginSession();
            connection.setCallback(new IPosCallback.Stub() {
                @Override
                public void onMessage(String message) throws RemoteException {
                    Log.i("onMessage", message);
                }
            });
        } catch (DeviceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a scan early. scanTimeoutTask always reports through onDevicesFound, but this method
     * calls onNoDeviceFound when the list is empty. handler is created in registerReceiver, so it
     * is not null here.
     */
    @Override
    public void stop() {
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        handler.removeCallbacks(scanTimeoutTask);
        if (foundDevices.size() != 0) {
            listener.onDevicesFound(foundDevices);
        } else {
            listener.onNoDeviceFound();
        }
    }

    /**
     * Starts a discovery scan that lasts the given number of seconds, despite the method's name.
     * For 12, the timeout task is posted 12000 ms ahead. Any pending timeout from an earlier scan
     * is removed first, so only the latest scan reports. With no Bluetooth adapter it returns
     * without scanning or reporting.
     */
    @Override
    public void setRetryCount(int seconds) {
        foundDevices.clear();
        if (bluetoothAdapter == null) {
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }

        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacks(scanTimeoutTask);
        }
        foundDevices.clear();
        handler.postDelayed(scanTimeoutTask, seconds * 1000);
        BluetoothAdapter.getDefaultAdapter().startDiscovery();

    }

    /**
     * Runs when the scan period ends: it stops discovery and reports the list through
     * onDevicesFound, even when the list is empty.
     */
    Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            listener.onDevicesFound(foundDevices);
        }
    };

    /**
     * Sets the adapter and handler references, then registers bluetoothReceiver on appContext.
     * Many actions are listed, but only device-found, ACL connected and ACL disconnected change
     * anything. The three string actions repeat or extend the ACL ones.
     */
    private void registerReceiver() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        handler = new Handler();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);

        intentFilter.addAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        // Registered once per instance. reset undoes this registration, but only while this object
        // is still the shared instance.
        appContext.registerReceiver(bluetoothReceiver, intentFilter);
    }

    @Override
    public void setListener(SwiperListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the session, cancels any discovery, and, if this object is still the singleton,
     * unregisters the receiver and drops the instance so getInstance builds a fresh one. A second
     * call skips the unregister because instance is already null, so the receiver is not
     * unregistered twice.
     */
    @Override
    public void reset() {
        if (connection != null) {
            if (connection.isConnected()) {
                try {
                    connection.endSession();
                } catch (DeviceException e) {
                    e.printStackTrace();
                }
            }
        }

        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
        if (instance == this) {
            appContext.unregisterReceiver(bluetoothReceiver);
            instance = null;
        }
    }

    /**
     * The first reader step after initialisation. It sends the amount and moves to startCardRead
     * only on reply code "00". An exception from this step or from any later card, PIN or MAC step
     * ends up as onError(-1, message), caught either here or in startCardRead.
     */
    public void receiveAmount(String orderId,String pin,double amound,int transactionType,boolean rfEnabled){
        try {
            // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1, not the
            // long binary expansion that new BigDecimal(0.1) would give.
            BigDecimal amountDecimal = BigDecimal.valueOf(amound);
            ReceiveAmountDownlink downlink = new ReceiveAmountDownlink();
            downlink.setAmount(amountDecimal);
            //传输
            byte[] sendBytes = downlink.encode();
            connection.send(sendBytes);
            byte[] downlinkBytes = connection.receive();
            ReceiveAmountUplink receiveAmountUplink = new ReceiveAmountUplink();
            receiveAmountUplink.parse(downlinkBytes);
            String txt = receiveAmountUplink.getText();
            if (txt != null && "00".equals(txt)) {
                startCardRead(orderId,pin,transactionType,rfEnabled);
            } else {
                listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)),
                        PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.getMessage());
        }
    }

    /**
     * Sends the track-read request with a fresh random factor joined with pinKey, then copies the
     * reply into the card fields. Magnetic-stripe reads, including chip cards read as stripe, go
     * to acquirePassword and then onCardNumberRead, so on that path any onTransactionData call
     * comes before the card number is reported. Every other card type goes to startIcTransaction,
     * which reports the card number first.
     */
    private void startCardRead(String orderId,String pin,int transactionType,boolean rfEnabled){
        try {
            randomFactor = CommUtils.randomHexString();
            // randomKey is the block sent with this request. randomFactor itself stays in its
            // field because both packets and both MAC strings append it.
            randomKey = CommUtils.joinHexWithFf(randomFactor, pinKey);
            Log.e(getClass().getSimpleName(), "randomFactory:" + randomFactor);
            AcquireTrackMessageDownlink  acquireTrackMessageDownlink = new AcquireTrackMessageDownlink (rfEnabled);
            //刷卡
            CardOption readIcCard = CardOption.ReadIcCard;
            acquireTrackMessageDownlink.setCardPowerMode(CardOption.AllCardSupport);
            acquireTrackMessageDownlink.setTrack1Data("");
            acquireTrackMessageDownlink.setTrack2Data("");
            acquireTrackMessageDownlink.setRandomKey(randomKey);
            // setAmount receives the int passed down as transactionType, not the money amount,
            // which receiveAmount already sent.
            acquireTrackMessageDownlink.setAmount(transactionType);
            List<TextLine>  lineList= new ArrayList<>();
            TextLine line=new TextLine();
            line.setText("请刷卡...");
            line.setStyle(TextStyle.NORMAL);
            line.setAlignment(Alignment.LEFT);
            line.setPosition(VerticalAlignment.TOP);
            lineList.add(line);
            acquireTrackMessageDownlink.setTrackEntries(lineList);

            //传输
            byte[] sendBytes =  acquireTrackMessageDownlink.encode();
            connection.send(sendBytes);
            byte[] downlinkBytes = connection.receive();
            AcquireTrackMessageUplink   uplink=new AcquireTrackMessageUplink();
            uplink.parse(downlinkBytes);
            String   txt=uplink.getText();
            if (txt != null && "00".equals(txt)) {
                // The reply's check code is taken as the card number, and orderIdHex becomes the
                // hex of that number's bytes.
                cardNumber = uplink.getCheckCode();
                orderIdHex = Converter.bytesToHex(cardNumber.getBytes());
                firstSection = "";
                secondSection = "";
                thirdSection = "";
                if (uplink.getEncryptedTrack() != null) {
                    firstSection = uplink.getEncryptedTrack();
                }
                if (uplink.getTrack1Data() != null) {
                    secondSection = uplink.getTrack1Data();
                }
                if (uplink.getTrack2Data() != null) {
                    thirdSection = uplink.getTrack2Data();
                }
                // cardTime is the hex of the extra-info string's bytes. If getExtraInfo1 returns
                // null, the catch below reports onError(-1).
                cardTime = Converter.bytesToHex(uplink.getExtraInfo1().getBytes());
                track2Data = uplink.getStatusText();
                Log.e(getClass().getSimpleName(), "cardTime:" + (StringUtils.isEmpty(cardTime) ? "" : cardTime));
                readCardType = uplink.getCardPowerResult();
                Log.i(getClass().getSimpleName(), "刷卡类型readCardType：" + readCardType);
                // Only the two magnetic-stripe results take the PIN path. Every other CardType,
                // contactless included, takes the EMV path.
                if (CardType.ReadMagneticStripeCard != readCardType && CardType.IcCardConvertMagneticStripeCardRead != readCardType) {
                    startIcTransaction(transactionType, rfEnabled);
                } else {
                    // The check code passed here is the same value just stored in cardNumber.
                    acquirePassword(uplink.getCheckCode(), transactionType);
                    listener.onCardNumberRead(cardNumber);
                }
            } else {
                txt = uplink.getText();
                listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)),
                        PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, e.getMessage());
        }
    }
    /**
     * Sends the initialisation request and, on "00", builds a Device from the reply's tags and
     * passes it to the callback inline. Missing tags become empty strings, so the later length
     * sums and concatenations see no null. Only the four checked exception types are caught; a
     * runtime exception propagates to startTransaction's caller.
     */
    private void initEquipment(InitListener listener) {
        try {
            byte[] sendBytes = new EquipmentInitializationDownlink().encode();
            connection.send(sendBytes);
            byte[] recvBytes = connection.receive();
            EquipmentInitializationUplink uplink=new EquipmentInitializationUplink();
            uplink.parse(recvBytes);
            String txt =uplink.getText();
            if(txt!=null && "00".equals(txt)){
                Device device =new Device();
                Log.e(getClass().getSimpleName(), "------------level:" + uplink.getTag21Value());
                Log.e(getClass().getSimpleName(), "------------percentage:" + uplink.getTag22Value());
                Log.e(getClass().getSimpleName(), "------------hardVersion:" + uplink.getTag23Value());
                Log.e(getClass().getSimpleName(), "------------number:" + uplink.getTextTag48902());
                Log.e(getClass().getSimpleName(), "------------posSN:" + uplink.getTextTag11());
                Log.e(getClass().getSimpleName(), "------------serialNumber:" + uplink.getTextTag48903());
                Log.e(getClass().getSimpleName(), "------------posVersion:" + uplink.getTextTag48924());
                // The builders use three of these tags: 48902 becomes the device type, 48903 the
                // device MAC, and 48924 the vendor string that isSupportedVersion splits.
                device.setDeviceId((uplink.getTag21Value() == null) ? "" : uplink.getTag21Value());
                device.setDeviceName((uplink.getTag22Value() == null) ? "" : uplink.getTag22Value());
                device.setDeviceOs((uplink.getTag23Value() == null) ? "" : uplink.getTag23Value());
                device.setDeviceType((uplink.getTextTag48902() == null) ? "" : uplink.getTextTag48902());
                device.setDeviceModel((uplink.getTextTag11() == null) ? "" : uplink.getTextTag11());
                device.setDeviceMac((uplink.getTextTag48903() == null) ? "" : uplink.getTextTag48903());
                device.setDeviceVendor((uplink.getTextTag48924() == null) ? "" : uplink.getTextTag48924());

                listener.onDeviceReady(device);
            }else{
                txt =uplink.getText();
                listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)), PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            listener.onError(-1, e.getMessage());
        } catch (DeviceException e) {
            e.printStackTrace();
            listener.onError(-1, e.getMessage());
        } catch (CancelException e) {
            e.printStackTrace();
            listener.onError(-1, e.getMessage());
        } catch (TimeoutException e) {
            e.printStackTrace();
            listener.onError(-1, e.getMessage());
        }
    }
    /**
     * Starts the EMV transaction with a fresh randomFactor3 block, then reads replies until one is
     * not a progress report. On "00" it stores the chip data, reports the card number, builds the
     * IC MAC and calls dataSafeMac(2). Any other code goes to onError. A null code ends the loop
     * with no callback.
     */
    private void startIcTransaction(int transactionType, boolean rfEnabled) throws CancelException, DeviceException, ProtocolException, TimeoutException {
        Log.i(getClass().getSimpleName(), "-------刷卡/插入IC卡(EMV开始交易（52H）)-------");
        randomFactor3 = CommUtils.randomHexString();
        randomBlock3 = CommUtils.joinHexWithFf(randomFactor3, pinKey);
        Log.e(getClass().getSimpleName(), "randomFactory3:" + randomFactor3);
        EMVBeginTransactionDownlink emvBeginTransactionDownlink=new EMVBeginTransactionDownlink(rfEnabled);
        emvBeginTransactionDownlink.setInitialVector(randomBlock3);
        emvBeginTransactionDownlink.setAmount(transactionType);
        List<TextLine> lineList=new ArrayList<>();
        TextLine line=new TextLine();
        line.setText("请输入密码");
        line.setStyle(TextStyle.NORMAL);
        line.setAlignment(Alignment.LEFT);
        line.setPosition(VerticalAlignment.TOP);
        lineList.add(line);
        emvBeginTransactionDownlink.setDataList(lineList);

        byte[] sendBytes =emvBeginTransactionDownlink.encode();
        connection.send(sendBytes);

        for (boolean loop = true; loop; ) {
            byte[] recvBytes = connection.receive();
            //对上行的数据先通过commandNumber进行判断.
            UplinkBaseDeviceProtocolInitiative protocolInitiative = new UplinkBaseDeviceProtocolInitiative();
            protocolInitiative.parse(recvBytes);
            // The command number is read through the base uplink first, so the same bytes can then
            // be parsed with the right concrete type.
            byte[] commandNumber = {protocolInitiative.getCommandNumber()};
            // 0xF0 进程反馈，继续等待
            if (Arrays.equals(commandNumber,
                    new byte[]{(byte) 0xF0})) {
                ProcessFeedbackUplink uplink = new ProcessFeedbackUplink();
                uplink.parse(recvBytes);
                // The step type is parsed, but no case changes the flow, so the loop simply waits
                // for the next reply.
                PosCurrentOperationStepType stepType = uplink.getStepType();
                switch (stepType) {
                    default:
                        break;
                }
            } else {
                EMVBeginTransactionUplink uplink = new EMVBeginTransactionUplink();
                uplink.parse(recvBytes);
                String responseCode = uplink.getText();
                if (responseCode != null && !"00".equals(responseCode)) {
                    //上报错误
                    responseCode = uplink.getText();
                    listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(responseCode)), PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(responseCode))));
                    return;
                } else if ("00".equals(responseCode)) {
                    ic55Data = uplink.getCardInfo();
                    Log.e(getClass().getSimpleName(), "ic55:" + ic55Data);
                    // On this path the card number comes from the auth code field. It replaces the
                    // value startCardRead took from the track reply's check code.
                    cardNumber = uplink.getAuthCode();
                    orderIdHex = Converter.bytesToHex(cardNumber.getBytes());
                    listener.onCardNumberRead(cardNumber);
                    //IC卡其他信息
                    icExtraData = uplink.getSessionData();
                    // cardSeries and cardTime are hex of the strings' bytes. cardTime here
                    // overwrites the value set during the track read.
                    cardSeries = Converter.bytesToHex(uplink.getStatusText().getBytes());
                    cardTime = Converter.bytesToHex(uplink.getReceiptLine3().getBytes());
                    cardSecret = uplink.getReceipt();
                    // mac must be built before dataSafeMac, which sends it to the reader as the
                    // data to MAC.
                    mac = buildIcMac();
                    Log.e(getClass().getSimpleName(), "Mac:" + mac);
                    dataSafeMac(2);
                }
                loop = false;
            }
        }
    }
    /**
     * PIN step for magnetic-stripe reads. It sends the card number with a fresh randomFactor1
     * block, stores the encrypted PIN, builds the PIN MAC string and calls dataSafeMac(1). A
     * non-"00" code reports onError and stops before any MAC work; a null code is treated as
     * success.
     */
    private void acquirePassword( String cardNumber,int transactionType) throws CancelException, DeviceException, ProtocolException, TimeoutException {
        randomFactor1 = CommUtils.randomHexString();
        randomBlock1 = CommUtils.joinHexWithFf(randomFactor1, pinKey);
        Log.e(getClass().getSimpleName(), "randomFactory1:" + randomFactor1);
        AcquirePasswordCryptographDownlink password=new  AcquirePasswordCryptographDownlink();
        password.setPassword(cardNumber);
        password.setKey( randomBlock1);
        password.setAmount(transactionType);
        byte[] sendBytes =password.encode();
        connection.send(sendBytes);
        byte[] recvBytes = connection.receive();
        AcquirePasswordCryptographUplink  acquirePasswordCryptographUplink=new  AcquirePasswordCryptographUplink();
        acquirePasswordCryptographUplink.parse(recvBytes);
        String txt =acquirePasswordCryptographUplink.getText();
        if(txt!=null && !"00".equals(txt)){
            txt =acquirePasswordCryptographUplink.getText();
            listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)), PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
            return;
        }
        pinBlock = acquirePasswordCryptographUplink.getPasswordCryptogram();
        mac=buildPinMac();
        Log.e(getClass().getSimpleName(), "before_mac:" + mac);
        dataSafeMac(1);
    }

    /**
     * Asks the reader to MAC the XOR value in mac, using key name "1", ECB and operation 2, and
     * keeps the first 8 hex characters of the result. i selects the packet: 1 builds the track
     * packet, any other value the IC packet. The last argument of onTransactionData is true only
     * for a contactless read with rfEnabled set on a reader whose vendor version passes
     * isSupportedVersion.
     */
    private void dataSafeMac(int i) throws CancelException, DeviceException, ProtocolException, TimeoutException {
        randomFactor2 = CommUtils.randomHexString();
        randomBlock2 = CommUtils.joinHexWithFf(randomFactor2, pinKey);
        Log.e(getClass().getSimpleName(), "randomFactory2:" + randomFactor2);

        DataSafeManageDownlink  dataSafeManageDownlink=new  DataSafeManageDownlink(true);
        dataSafeManageDownlink.setHexData(mac);
        dataSafeManageDownlink.setInitialVector(randomBlock2);
        dataSafeManageDownlink.setKeyName("1");
        dataSafeManageDownlink.setArithmetic(MacArithmeticType.ECB);
        dataSafeManageDownlink.setOperation(2);

        byte[] sendBytes=dataSafeManageDownlink.encode();
        connection.send(sendBytes);
        byte[] recvBytes = connection.receive();
        DataSafeManageUplink dataSafeManageUplink=new DataSafeManageUplink();
        dataSafeManageUplink.parse(recvBytes);
        String txt=dataSafeManageUplink.getText();
        if (txt != null && "00".equals(txt)) {
            String all_mac_block = dataSafeManageUplink.getSecondaryData();
            Log.e(getClass().getSimpleName(), "all_mac_block" + all_mac_block);
            // substring(0, 8) needs at least 8 characters of secondary data. A shorter result
            // throws and surfaces as onError(-1) from startCardRead's catch.
            macBlock = all_mac_block.substring(0, 8);
            Log.e(getClass().getSimpleName(), "mac_block" + macBlock);
            // Converts in place, so the listener receives track2Data in its hex form.
            track2Data=CommUtils.stringToHex(track2Data);
            String iso_data;

            if (1 == i) {
                //非接卡：已开启且终端版本第三段不小于42时，第四个参数传true
                iso_data = buildTrackPacket();
                if (readCardType == CardType.RFCard && rfEnabled && isSupportedVersion()) {
                    listener.onTransactionData(cardNumber, track2Data, iso_data, true);
                    return;
                }
            } else {
                iso_data = buildIcPacket();
                if (readCardType == CardType.RFCard && rfEnabled && isSupportedVersion()) {
                    listener.onTransactionData(cardNumber, track2Data, iso_data, true);
                    return;
                }
            }
            listener.onTransactionData(cardNumber, track2Data, iso_data, false);
            return;
        }
        listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)), PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
    }
    /**
     * Builds the magnetic-stripe packet as a hex string, in this order: the "FB00" tag, a total
     * byte length, six one-byte length fields, the fields themselves, the PIN group with its own
     * length byte or a lone "00", and then cardTime, macBlock and randomFactor2. The last three
     * have no length byte.
     */
    private String buildTrackPacket() {
        StringBuffer buffer = new StringBuffer();
        Log.e(getClass().getSimpleName(), "two:" + secondSection);
        //字段总长度
        int parmaLength = firstSection.length()
                + secondSection.length()
                + (StringUtils.isEmpty(thirdSection) ? 0 : thirdSection.length())
                + randomFactor.length()
                + device.getDeviceType().length()
                + device.getDeviceMac().length()
                + orderIdHex.length();

        // Added only when a PIN block exists, matching the optional group appended below.
        if (pinBlock != null && pinBlock.length > 0) {
            parmaLength += Converter.bytesToHex(pinBlock).length() + randomFactor1.length();
        }
        parmaLength += cardTime.length()
                + macBlock.length()
                + randomFactor2.length()
                + 2 + 2 + 2 + 2 + 2 + 2 + 2;
        buffer.append("FB00");
        int length1 = parmaLength / 2;
        buffer.append(CommUtils.leftPadHex(length1, 4));
        // An empty first or third section gets a zero length byte, and an empty third section adds
        // no characters. The second section's length is always written.
        buffer.append((!StringUtils.isEmpty(firstSection)) ? CommUtils.leftPadHex(Converter.hexToBytes(firstSection).length, 2) : "00");
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(secondSection).length, 2));
        buffer.append((!StringUtils.isEmpty(thirdSection)) ? CommUtils.leftPadHex(Converter.hexToBytes(thirdSection).length, 2) : "00");

        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(randomFactor).length, 2));
        // Type and MAC share one length byte that holds their combined byte count.
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(device.getDeviceType()).length + Converter.hexToBytes(device.getDeviceMac()).length, 2));
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(orderIdHex).length, 2));
        buffer.append(firstSection);
        buffer.append(secondSection);
        buffer.append(StringUtils.isEmpty(thirdSection) ? "" : thirdSection);
        buffer.append(randomFactor);
        buffer.append(device.getDeviceType());
        buffer.append(device.getDeviceMac());
        buffer.append(orderIdHex);
        if (pinBlock != null && pinBlock.length > 0) {
            // The PIN group's length byte counts the PIN block bytes plus randomFactor1's bytes.
            // Without a PIN block the group is just "00".
            buffer.append(CommUtils.leftPadHex(pinBlock.length + Converter.hexToBytes(randomFactor1).length, 2));
            buffer.append(Converter.bytesToHex(pinBlock));
            buffer.append(randomFactor1);
        }else{
            buffer.append("00");
        }
        buffer.append(cardTime);
        buffer.append(macBlock);
        buffer.append(randomFactor2);
        return buffer.toString();
    }
    /**
     * Builds the chip packet. The tag is "DA00" for contactless reads and "FA00" otherwise. It is
     * followed by a total length, a two-byte ic55Data length, one-byte lengths for randomFactor
     * (twice), type plus MAC, and cardSecret. Then come the fields, the optional extra-data group,
     * and the same cardTime, macBlock and randomFactor2 tail as the track packet. cardSeries is
     * appended without a length byte of its own.
     */
    private String buildIcPacket() {
        StringBuffer buffer = new StringBuffer();
        //字段总长度
        int parmaLength = ic55Data.length() + randomFactor.length() + device.getDeviceType().length() + device.getDeviceMac().length() + cardSecret.length() + randomFactor.length() + cardSeries.length();
        if (icExtraData != null && icExtraData.length() > 0) {
            parmaLength += icExtraData.length() + randomFactor3.length();
        }
        parmaLength += cardTime.length() + macBlock.length() + randomFactor2.length()+ 4 + 2 + 2 + 2 + 2 + 2;
        Log.i(getClass().getSimpleName(), "刷卡类型readCardType11：" + readCardType);
        buffer.append(CardType.RFCard == readCardType ? "DA00" : "FA00");
        int length1 = parmaLength / 2;
        buffer.append(CommUtils.leftPadHex(length1, 4));
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(ic55Data).length, 4));
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(randomFactor).length, 2));
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(randomFactor).length, 2));
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(device.getDeviceType()).length + Converter.hexToBytes(device.getDeviceMac()).length, 2));
        buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(cardSecret).length, 2));
        buffer.append(ic55Data);
        Log.e(getClass().getName(), "IC55Data:" + ic55Data);
        buffer.append(randomFactor);
        buffer.append(device.getDeviceType());
        buffer.append(device.getDeviceMac());
        buffer.append(cardSecret);

        buffer.append(randomFactor);
        buffer.append(cardSeries);
        Log.e(getClass().getName(), "mCardSeries:" + cardSeries);
        if (icExtraData != null && icExtraData.length() > 0) {
            // The extra-data group's length byte counts icExtraData plus randomFactor3. Without
            // extra data only "00" is written, matching the same condition in the length sum and
            // in buildIcMac.
            buffer.append(CommUtils.leftPadHex(Converter.hexToBytes(icExtraData).length + Converter.hexToBytes(randomFactor3).length, 2));
            buffer.append(icExtraData);
            buffer.append(randomFactor3);
        }else{
            buffer.append("00");
        }
        buffer.append(cardTime);
        buffer.append(macBlock);
        buffer.append(randomFactor2);
        return buffer.toString();
    }
    private boolean isSupportedVersion() {
        if (StringUtils.isEmpty(device.getDeviceVendor())) {
            return false;
        }
        String[] versions = device.getDeviceVendor().split("\\.");
        if (versions.length != 4) {
            return false;
        }
        String versionThree = versions[2];
        return Integer.valueOf(versionThree) >= 42;
    }
    /**
     * Concatenates the hex fields covered by the magnetic-stripe MAC and folds them with
     * xorChecksum8. The order is: second section, optional third section, randomFactor, the PIN
     * block and randomFactor1 when present, device type, device MAC, and the hex of orderId's
     * bytes. The first section is left out. This order id hex comes from orderId, while the packet
     * appends orderIdHex, which is built from the card number.
     */
    private String buildPinMac() {
        StringBuffer result = new StringBuffer();
        String id = device.getDeviceType();
        String psam = device.getDeviceMac();
        String orderIdHexTemp = Converter.bytesToHex(orderId.getBytes());
        result.append(secondSection);
        Log.e(getClass().getSimpleName(), "------------mSecondSectek:" + secondSection);
        if (!StringUtils.isEmpty(thirdSection)) {
            result.append(thirdSection);
            Log.e(getClass().getSimpleName(), "------------mThreeSectek:" + thirdSection);
        }
        if (pinBlock != null && pinBlock.length > 0) {
            result.append(randomFactor);
            result.append(Converter.bytesToHex(pinBlock));
            result.append(randomFactor1);
        } else {
            result.append(randomFactor);
        }
        result.append(id);
        result.append(psam);
        result.append(orderIdHexTemp);

        Log.e(getClass().getSimpleName(), "------------mRandomFactory:" + randomFactor);
        Log.e(getClass().getSimpleName(), "------------mRandomFactory1:" + randomFactor1);
        Log.e(getClass().getSimpleName(), "------------id:" + id);
        Log.e(getClass().getSimpleName(), "------------psam:" + psam);
        Log.e(getClass().getSimpleName(), "------------orderId:" + orderIdHexTemp);
        String mac=Converter.bytesToHex( CommUtils.xorChecksum8(Converter.hexToBytes(result.toString())));
        return mac;
    }
    /**
     * Same scheme for chip reads: ic55Data and randomFactor, then icExtraData and randomFactor3
     * only when extra data exists, then device type, device MAC and the hex of orderId's bytes,
     * folded by xorChecksum8.
     */
    private String buildIcMac() {
        StringBuffer result = new StringBuffer();
        String id = device.getDeviceType();
        String psam = device.getDeviceMac();
        String orderIdHexeTemp= Converter.bytesToHex(orderId.getBytes());
        if (icExtraData != null && icExtraData.length() > 0) {
            result.append(ic55Data);
            result.append(randomFactor);
            result.append(icExtraData);
            result.append(randomFactor3);
        } else {
            result.append(ic55Data);
            result.append(randomFactor);
        }
        result.append(id);
        result.append(psam);
        result.append(orderIdHexeTemp);
        Log.e(getClass().getSimpleName(), "------------MAC :" + result.toString());
        String mac=Converter.bytesToHex(CommUtils.xorChecksum8(Converter.hexToBytes(result.toString())));
        return mac;
    }
    /**
     * Ends the session and cancels discovery like reset, but keeps the receiver registered and the
     * singleton in place. connection is not set to null, so later calls detect the ended session
     * through isConnected.
     */
    private void disconnectDevice() {
        if (connection != null) {
            if (connection.isConnected()) {
                try {
                    connection.endSession();
                } catch (DeviceException e) {
                    e.printStackTrace();
                }
            }
        }

        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
    }
    /**
     * Repeats initEquipment's request and tag mapping but returns the Device instead of calling
     * back. A non-"00" code calls onError and returns null, and the four checked exceptions are
     * printed and also give null. The device field is left unchanged, so packets keep using the
     * device captured by the last startTransaction.
     */
    private Device queryDeviceInfo() {
        try {
            byte[] sendBytes = new EquipmentInitializationDownlink().encode();
            connection.send(sendBytes);
            byte[] recvBytes = connection.receive();
            EquipmentInitializationUplink uplink=new EquipmentInitializationUplink();
            uplink.parse(recvBytes);
            String txt =uplink.getText();
            if(txt!=null && "00".equals(txt)){
                Device device =new Device();
                Log.e(getClass().getSimpleName(), "------------level:" + uplink.getTag21Value());
                Log.e(getClass().getSimpleName(), "------------percentage:" + uplink.getTag22Value());
                Log.e(getClass().getSimpleName(), "------------hardVersion:" + uplink.getTag23Value());
                Log.e(getClass().getSimpleName(), "------------number:" + uplink.getTextTag48902());
                Log.e(getClass().getSimpleName(), "------------posSN:" + uplink.getTextTag11());
                Log.e(getClass().getSimpleName(), "------------serialNumber:" + uplink.getTextTag48903());
                Log.e(getClass().getSimpleName(), "------------posVersion:" + uplink.getTextTag48924());
                device.setDeviceId((uplink.getTag21Value() == null) ? "" : uplink.getTag21Value());
                device.setDeviceName((uplink.getTag22Value() == null) ? "" : uplink.getTag22Value());
                device.setDeviceOs((uplink.getTag23Value() == null) ? "" : uplink.getTag23Value());
                device.setDeviceType((uplink.getTextTag48902() == null) ? "" : uplink.getTextTag48902());
                device.setDeviceModel((uplink.getTextTag11() == null) ? "" : uplink.getTextTag11());
                device.setDeviceMac((uplink.getTextTag48903() == null) ? "" : uplink.getTextTag48903());
                device.setDeviceVendor((uplink.getTextTag48924() == null) ? "" : uplink.getTextTag48924());
                return device;
            }
            txt =uplink.getText();
            listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)), PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (DeviceException e) {
            e.printStackTrace();
        } catch (CancelException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public String getStatus() {
        return null;
    }

    /**
     * Sends the host's response code and egData, as hex, to the reader's online-data step. Only a
     * non-"00" reply code reaches the listener; after a "00" reply the method ends without a
     * further callback. Checked exceptions are only printed.
     */
    @Override
    public void sendData(boolean success, String responseData, byte[] egData) {
        if (connection == null || (!connection.isConnected())) {
            listener.onDeviceNotConnected();
            return;
        }
        try {
            EMVOnlineDataManageDownlink offlineData=new  EMVOnlineDataManageDownlink();
            offlineData.setResponseCode(responseData);
            offlineData.setHexData(Converter.bytesToHex(egData));
            byte[] sendBytes=offlineData.encode();
            connection.send(sendBytes);
            byte[] recvBytes = connection.receive();
            EMVOnlineDataManageUplink uplink=new  EMVOnlineDataManageUplink();
            uplink.parse(recvBytes);
            String txt=uplink.getText();
            if(txt == null || !"00".equals(txt)){
                listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)), PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
                return;
            }
            EMVHandleResultCode resultCode = uplink.getResultCode();
            switch (resultCode) {
                case TransactionApprove:
                case TransactionRefuse:
                case HandleFailed:
                    break;
                default:
                    return;
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (DeviceException e) {
            e.printStackTrace();
        } catch (CancelException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs an open session; otherwise it calls onDeviceNotConnected and returns null. It can also
     * return null after a failed query (see queryDeviceInfo).
     */
    @Override
    public Device getDevice() {
        if (connection == null || (!connection.isConnected())) {
            listener.onDeviceNotConnected();
            return null;
        }
        return queryDeviceInfo();
    }

    /**
     * Sends the cancel-operation request, despite the method's name. The send happens between
     * openChannel and closeChannel, and the reply is read after the channel is closed. A non-"00"
     * code goes to onError; a null code or a checked exception produces no callback.
     */
    @Override
    public void notifyNoDevices() {
        if (connection == null || (!connection.isConnected())) {
            listener.onDeviceNotConnected();
            return;
        }
        try {
            byte[] sendBytes =new CancelOperationDownlink().encode();
            connection.openChannel();
            connection.send(sendBytes);
            connection.closeChannel();
            byte[] recvBytes = connection.receive();
            CancelOperationUplink uplink=new   CancelOperationUplink();
            uplink.parse(recvBytes);
            if(uplink.getText()!=null){
                if(!"00".equals(uplink.getText())){
                    String responseCode = uplink.getText();
                    listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(responseCode)),
                            PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(responseCode))));
                }
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (DeviceException e) {
            e.printStackTrace();
        } catch (CancelException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the reader for a card number, despite the method's name, sending option 6000 and a
     * single prompt line. On "00" the number is reported through onCardNumberRead. Without an open
     * session it only calls onDeviceNotConnected.
     */
    @Override
    public void release() {
        //检测是否连接
        if (connection != null&&(connection.isConnected())) {
            PosAcquireCardNumberDownlink sendData = new PosAcquireCardNumberDownlink();
            sendData.setOption(6000);
            List<TextLine> lineList = new ArrayList<TextLine>();
           TextLine line = new TextLine();
            line.setText("请刷卡...");
            line.setStyle(TextStyle.NORMAL);
            line.setAlignment(Alignment.LEFT);
            line.setPosition(VerticalAlignment.TOP);
            lineList.add(line);
            sendData.setItems(lineList);
            //传输
            try {
                byte[] sendBytes = sendData.encode();
                connection.send(sendBytes);
                byte[] recvBytes = connection.receive();
                PosAcquireCardNumberUplink uplink = new PosAcquireCardNumberUplink();
                uplink.parse(recvBytes);
                String txt = uplink.getText();
                if (txt != null && "00".equals(txt)) {
                    String cardNum = uplink.getCardNumber();
                    listener.onCardNumberRead(cardNum);
                } else {
                    listener.onError(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt)), PosResponseCode.getMessages().get(CommUtils.bytesToIntLittleEndian(Converter.hexToBytes(txt))));
                }
            } catch (DeviceException e) {
                e.printStackTrace();
            } catch (CancelException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            }

        } else {
            listener.onDeviceNotConnected();
        }
    }

}
