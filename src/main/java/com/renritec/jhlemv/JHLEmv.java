/*
 * Drives a Bluetooth card-reader terminal through one shared instance, which registers with the
 * bridge adapter for both incoming bytes and link events. Commands are built as byte payloads and
 * go out through WriteCmdData, which adds a two-byte length header and an XOR checksum, and sends
 * only while bConnDevice is set. Incoming chunks are collected in onDataReceived until the length
 * in the first chunk is reached. The frame, without its header, then goes to onReceive, which
 * dispatches on the command byte to DisBrushCmdData, YJEMVReturnDeviceInfo or DisCmdData, and
 * results reach the app through JHLEmvCallback. Most state is static and is first set up in
 * sharedJHLEMV, so that call must come before scanning, connecting or sending.
 */
package com.renritec.jhlemv;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import com.renritec.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.renritec.bluetooth.ibridge.BluetoothIBridgeDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One object serves as both data and event receiver, so the same instance sees reply bytes and
 * link changes. Its fields are mostly static, so every caller works on one shared connection,
 * buffer and callback.
 */
public class JHLEmv implements BluetoothIBridgeAdapter.DataReceiver,BluetoothIBridgeAdapter.EventReceiver{

    /**
     * Created lazily by sharedJHLEMV; the service listener dereferences it, so adapter create and
     * destroy events must not arrive before that call.
     */
    private static JHLEmv mInstance = null;
    /**
     * Replaced on every sharedJHLEMV call. onReceive drops whole frames while this is null, and
     * onDeviceConnected only marks the link up when it is set.
     */
    private static JHLEmvCallback mCallBackData = null;
    /**
     * Gate for WriteCmdData. It is set only in onDeviceConnected and cleared on disconnect,
     * connect failure, Bluetooth turning on and a power-off error reply.
     */
    static boolean bConnDevice = false;
    /**
     * Turns the hex dumps of sent and received frames and the device-name prints on or off.
     */
    public static boolean PrintLog = true;
    private static Context mContext = null;
    /**
     * Case-insensitive name prefixes checked by deviceFileter. scanBTListDevice and scanBTDevice
     * refill it from DEVICE_ADDRESS_FILETER.
     */
    private static ArrayList<String> FilterList = new ArrayList<String>();
    /**
     * Reset to false by connectBT.
     */
    private static boolean bIsEncry = false;

    public static final int SWIPE_SUCESS = 0;
    public static final int SWIPE_DOWNGRADE = 176;

    public static final int SWIPE_CANCEL = -31;
    public static final int SWIPE_TIMEOUT_STOP = -30;
    public static final int SWIPE_IC_FAILD = -29;
    public static final int SWIPE_NOICPARM = -28;
    public static final int SWIPE_STOP = -27;
    public static final int SWIPE_IC_REMOVE = -26;

    public static final int SWIPE_ICCARD_INSETR = 177;
    public static final int SWIPE_ICCARD_SWINSETR = 178;
    public static final int SWIPE_LOW_POWER = 0x4C;


    /**
     * Command codes: the first payload byte of each sent frame, and the first byte of the reply
     * that onReceive switches on.
     */
    public static final int SWIPREAD = 0xA0;
    public static final int Battery = 0x45;
    public static final int IC_GETSTATUS = 0x13;
    public static final int IC_OPEN = 0x14;
    public static final int IC_WRITEAPDU = 0x16;
    public static final int GETCARDDATA = 0x20;
    public static final int GETTRACKDATA_CMD = 0x22;
    /**
     * Private command code for the PIN block frame built by InputPassword.
     */
    private static final int PASSWORD_INPUT_FLAG = 0x19;
    public static final int SETPUBKEYPARM = 0x32;
    public static final int SETAIDPAMR = 0x33;
    public static final int MAINKEY = 0x34;
    public static final int IC_CLOSE = 0x15;
    public static final int ProofIcParm =0x23;
    public static final int CHECK_IC = 0x24;
    public static final int WORKEY = 0x38;
    public static final int GETMAC = 0x37;
    public static final int ClEARPUBKEY = 0x39;
    public static final int CLEARAID = 0x3A;
    public static final int GAINPARAMETER = 0x50;
    public static final int GETSNVERSION = 0x40;
    public static final int GETTERNO = 0x41;
    public static final int SETTERNO = 0x42;
    public static final int BRUSHDATA = 0x12;
    public static final int ICBRUSH = 0x18;
    public static final int GETENCARDDATA = 0xFF;



    /**
     * Status values that arrive in byte 1 of a GETTRACKDATA_CMD reply. onReceive maps each one to
     * a callback.
     */
    public static final int JHLEMVErrorType_SWIPE_CANCEL = 225;
    public static final int JHLEMVErrorType_SWIPE_TIMEOUT_STOP = 226;
    public static final int JHLEMVErrorType_SWIPE_IC_FAILD = 227;
    public static final int JHLEMVErrorType_SWIPE_NOICPARM = 228;
    public static final int JHLEMVErrorType_SWIPE_SWIPE_STOP = 229;
    public static final int JHLEMVErrorType_SWIPE_IC_REMOVE = 230;

    public static final int JHLEMVErrorType_SWIPE_DOWNGRADE = 176;
    public static final int JHLEMVErrorType_SWIPE_WAIT_BRUSH= 179;


    /**
     * A GETTRACKDATA_CMD reply with this status also tears down the Bluetooth link before the
     * error is reported.
     */
    public static final int JHLEMVErrorType_SWIPE_POWER_OFF = 70;
    public static final int JHLEMVErrorType_BadSwipe = 73;
    public static final int JHLEMVBatteryStatus_Low = 71;


    /**
     * Status values for the Bluetooth link as reported to the app.
     */
    public static final int BLUE_SCAN_NODEVICE		= -1;
    public static final int BLUE_CONNECT_FAIL		= 0;
    public static final int BLUE_CONNECT_SUCESS	= 1;
    public static final int BLUE_DISCONNECTD		= 2;
    public static final int BLUE_POWER_STATE_ON	= 3;
    public static final int BLUE_POWER_STATE_OFF	= 4;
    public static final int BLUE_BONDING			= 5;
    public static final int BLUE_BONDED			= 6;
    public static final int BLUE_WRITE_FAILD		= 7;
    public static final int BLUE_POWER_OFF = 0x46;
    public static final int BLUE_SDK_ERROR = 0x47;
    public static final int BLUE_DEVICE_ERROR = 0x48;


    public static final int YJEMVBatteryStatus_CriticallyLow=7;

    public static final int YJEMVBatteryStatus_Low =6;


    public static final int onYJEMVBTConnected = 1;

    public static final int onYJEMVBTDisconnected =2;

    public static final int onYJEMVBTScanTimeout = 5;

    public static final int onYJEMVBTConnectTimeout = 6;

    public static final int onYJEMVBluetoothPowerOff =7;

    public static final int onYJEMVBTFindNewPeripheral =8;

    public static final int onYJEMVWaitingForCard = 179;


    /**
     * Returned by WriteCmdData when the link is not up, and by connectBT when there is no adapter.
     */
    public static final int EXCHANGE_NOT_OPEN = -1;


    /**
     * Set true by GetDeviceInfo and false by GetSnVersion and getDeviceInfo; the frame each of
     * them sends is the same.
     */
    private static boolean bGetDeviceInfo = false;


    /**
     * Null, so both scans leave FilterList empty and deviceFileter accepts every device that has a
     * name.
     */
    public static final String[] DEVICE_ADDRESS_FILETER = null;
    public static final String DEVICE_NAME = "device_name";
    public static final String TEST_ACTION = "TEST_ACTION";


    public static final int SUCCESS = 0;
    public static final int YJEMVState_CommLinkUninitialized = 0x01;
    public static final int YJEMVState_Busy = 0x02;
    public static final int YJEMVState_Idle = 0x03;
    public static final int YJEMVState_WaitingForResponse = 0x04;
    public static final int YJEMVState_Printing = 0x05;

    /**
     * Device object for the current link. connectBT creates it and onDeviceConnected replaces it
     * with the adapter's instance; WriteCmdData and the disconnect methods send to it.
     */
    private static BluetoothIBridgeDevice connectDevice = null;

    /**
     * Static monitor shared by reply dispatch and most command senders, so a reply is never
     * decoded while another such command is being framed.
     */
    private static Object mWaitLock = new Object();

    private static BluetoothIBridgeAdapter mAdapter = null;
    /**
     * Devices found by the current scan. clearDevices rebuilds it before each scan, keeping only
     * connected entries.
     */
    private static ArrayList<BluetoothIBridgeDevice> mDevices = null;
    private static ArrayList<BluetoothIBridgeDevice> mDevicesList = null;

    /**
     * Scan timer. Each scan cancels the old one, and stopScanBT or the timer's own task clears it.
     */
    private static Timer mExTimer = null;
    /**
     * Scan length in milliseconds, taken from the caller's seconds.
     */
    private static int WAIT_SCANTIMEO = 10000;
    /**
     * Reply wait in milliseconds, chosen per command in WriteCmdData.
     */
    private static int WAIT_TIMEOUT = 3000;
    /**
     * 0 means list mode (results delivered once when the timer fires), 1 means each new device is
     * reported as found.
     */
    private static int nSacnTypes = 0;

    public static final String TOAST = "toast";


    /**
     * Per-command timer. A new command cancels it, and so does a complete reply in onDataReceived.
     */
    private static Timer mExchangeTimer = null;
    /**
     * Reassembly buffer for one reply frame. onDataReceived discards the frame rather than let it
     * pass 1024 bytes.
     */
    private static byte[] Readbuffer = new byte[1024];
    /**
     * Bytes of the current frame collected so far; zero marks that the next chunk starts a new
     * frame.
     */
    private static int mRxBytes = 0;
    /**
     * Payload length read from the frame's two-byte header, not counting the header itself.
     */
    private static int nTotallen = 0;

    /**
     * Position of c among upper-case hex digits, so 'B' gives 11; lower-case letters give -1.
     */
    private static byte toByte(char c) {
        byte b = (byte) "0123456789ABCDEF".indexOf(c);
        return b;
    }
    /**
     * Packs pairs of upper-case hex digits into bytes, e.g. "250131" becomes 0x25 0x01 0x31. An
     * odd trailing digit is ignored. Used for the yyMMdd date, giving three BCD bytes.
     */
    private static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(chars[pos]) << 4 | toByte(chars[pos + 1]));
        }
        return result;
    }
    /**
     * Converts pairs of hex digits with Integer.decode, so case does not matter. "FF" decodes to
     * 255 and byteValue stores -1. An odd trailing digit is ignored.
     */
    private static byte[] hexStr2Bytes(String src) {
        int m = 0, n = 0;
        int l = src.length() / 2;
        System.out.println(l);
        byte[] ret = new byte[l];
        for (int i = 0; i < l; i++) {
            m = i * 2 + 1;
            n = m + 1;
            ret[i] = Integer.decode("0x"+src.substring(i * 2, m) + src.substring(m, n)).byteValue();
        }
        return ret;
    }


    /**
     * Only the event receiver follows the service-provided adapter; the data receiver registered
     * in sharedJHLEMV is not moved.
     */
    private void setBluetoothAdapter(BluetoothIBridgeAdapter adapter){
        if(adapter != null){
            mAdapter = adapter;
            mAdapter.registerEventReceiver(mInstance);
        }else{
            if(mAdapter != null){
                mAdapter.unregisterEventReceiver(mInstance);
                mAdapter = null;
            }
        }
    }

    /**
     * Binder that hands out the current static adapter.
     */
    public class LocalBinder extends Binder {

        BluetoothIBridgeAdapter getBluetoothAdapter(){
            return mAdapter;

        }
    }
    private static ServiceBinder mBinder = null;
    /**
     * Follows the service binder's adapter lifecycle by forwarding to the singleton's
     * setBluetoothAdapter.
     */
    private static ServiceBinder.BluetoothAdapterListener serviceListener = new ServiceBinder.BluetoothAdapterListener() {

        @Override
        public void onBluetoothAdapterDestroyed() {
            JHLEmv.mInstance.setBluetoothAdapter(null);
        }

        @Override
        public void onBluetoothAdapterCreated(BluetoothIBridgeAdapter adapter) {
            JHLEmv.mInstance.setBluetoothAdapter(adapter);
        }
    };

    /**
     * Set-up sequence: store the context and callback, obtain the shared adapter and switch
     * Bluetooth on if needed, register this object for data and events, ensure the device lists
     * exist, bind the service, and clear the reassembly state. Calling it again replaces the
     * callback and binder and registers again.
     */
    public static JHLEmv sharedJHLEMV(JHLEmvCallback callback,Context content){
        mContext = content;
        if(mInstance == null){
            mInstance = new JHLEmv();
        }
        mCallBackData = callback;
        mBinder = new ServiceBinder(mContext);
        mAdapter = BluetoothIBridgeAdapter.sharedInstance(mContext);
        if(mAdapter.isEnabled() == false){
            mAdapter.setEnabled(true);
        }
        // SDK level 10 and above skips authenticated link keys; earlier levels require them.
        if(Build.VERSION.SDK_INT >= 10)
            mAdapter.setLinkKeyNeedAuthenticated(false);
        else
            mAdapter.setLinkKeyNeedAuthenticated(true);
        mAdapter.registerDataReceiver(mInstance);
        mAdapter.registerEventReceiver(mInstance);
        if(mDevices == null){
            mDevices = new ArrayList<BluetoothIBridgeDevice>();
        }
        if(mDevicesList == null)
            mDevicesList = new ArrayList<BluetoothIBridgeDevice>();
        mBinder.registerBluetoothAdapterListener(serviceListener);
        mBinder.doBindService();
        // Clears partial reply data so a fresh session does not append to an old frame.
        mRxBytes = 0;
        nTotallen = 0;

        Arrays.fill(Readbuffer, (byte) 0);
        return mInstance;
    }

    /**
     * Negative trackEncryMode is rejected and changes nothing. Otherwise the values go into later
     * frames: track mode into byte 4 of swipe commands, the MAC values into GetMac's last two
     * bytes, and the derived work-key mode into WriteWorkKey's last byte. mac3DesData 1 gives work
     * mode 0, and any other value gives 1.
     */
    public static boolean SetEncryMode(int trackEncryMode, int mac3DesData, int trackMacData)
    {
        if(trackEncryMode < 0)
            return false;
        TRACK_ENCRY_MODEM = trackEncryMode;
        MAC_3DES_DATA = mac3DesData;
        if(mac3DesData == 1)
            WORK_ENCRY_MODEM = 0;
        else
            WORK_ENCRY_MODEM = 1;
        TRACK_MAC_DATA = trackMacData;
        return true;
    }

    /**
     * Per-read length fields. The swipe commands zero track2DataLen and track3DataLen before
     * sending, and DisBrushCmdData writes Midtrack2DataLen.
     */
    private static int track1DataLen = 0;
    private static int track2DataLen = 0;
    private static int Midtrack2DataLen = 0;
    private static int track3DataLen = 0;
    private static int szMACLen = 0;
    private static int szMACRamdonLen = 0;
    private static int szExpireDateLen = 0;
    private static int trackRandomLen = 0;
    private static int TotalDataLen = 0;

    private static int Card = 0;
    private static int ICDataLen = 0;
    private static int TerLen = 0;
    private static int TerPasmLen = 0;
    private static int CardNoEncryLen = 0;
    private static int ICDataRandomLen = 0;
    private static int EncryCardRLen = 0;


    /**
     * Encryption settings written into command frames. The non-final ones are changed only through
     * SetEncryMode.
     */
    private static final int TRACK_ENCRY_DATA=1;
    private static final int MAC_KEY_ID       =4;
    private static int MAC_3DES_DATA  =1;
    private static final int MAIN_KEY_ID      =1;
    private static int TRACK_ENCRY_MODEM = 5;
    private static int WORK_ENCRY_MODEM = 1;
    /**
     * Sent as byte 5 of swipe frames. WriteMainKey checks it for 3 when choosing its flag byte.
     */
    private static int PASSWORD_ENCRY_MODEM = 2 ;
    private static  int MAINKEY_ENCRY_MODEM = 0 ;
    private static  int TRACK_MAC_DATA      = 2 ;

    /**
     * Decodes upper-case hex pairs into bytes and then text in the platform charset, e.g. "3132"
     * gives "12". DisCmdData uses it for the card number.
     */
    public static String hexStr2Str(String hexStr)
    {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;

        for (int i = 0; i < bytes.length; i++)
        {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }


    /**
     * Same decoding with UTF-8. A pair that does not parse leaves a zero byte and prints the stack
     * trace; if the charset step throws, the hex input is returned unchanged.
     */
    public static String toStringHex(String s) {
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(
                        i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            s = new String(baKeyword, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }


    /**
     * Decodes a successful GETTRACKDATA_CMD reply. Byte 0 is the command, byte 1 the status, byte
     * 2 the layout type and bytes 4–5 a big-endian length. Types 0xfb and 0xff use six one-byte
     * field lengths and go to onJHLEMVTrackData; types 0xfc, 0xfa, 0xdb and 0xda go to
     * onJHLEMVICData. A reply that fails a length check gives BadSwipe.
     */
    public synchronized void DisBrushCmdData(byte[] buffer) {

        String str_ksnData = "";
        String str_expireDateData = "";
        String tag59Data = "";
        String szPanData = "";
        // Works on a copy so the caller's buffer is left as received.
        byte[] dataBuf = new byte[buffer.length];
        System.arraycopy(buffer, 0, dataBuf, 0, buffer.length);

        // Big-endian length from bytes 4–5; 0x01 0x2C gives 300. Only 10 to 1024 is accepted.
        int Len = ((dataBuf[2 + 2] << 8) & 0xFF00) | (dataBuf[1 + 2 + 2] & 0xFF);
        if (Len > 1024 || Len < 10) {
            if (mCallBackData != null)
                mCallBackData.onJHLEMVError(JHLEMVErrorType_BadSwipe, "");
            return;
        }

        // Magnetic layout: bytes 6–11 hold the lengths of the PAN, track 3, track 2, track 1, KSN
        // and PAN-text fields.
        if((dataBuf[2] & 0xFF) == 0xfb || (dataBuf[2] & 0xFF) == 0xff)
        {
            int panLen = dataBuf[4 + 2];
            int trk3Len = dataBuf[5 + 2];
            int trk2Len = dataBuf[6 + 2];
            int trk1Len = dataBuf[7 + 2];
            int ksnLen = dataBuf[8 + 2];
            int bf33Len = dataBuf[9 + 2];
            // The summed field lengths must fit in the declared length, or the swipe is reported
            // as bad.
            if(Len<panLen + trk3Len + trk2Len + trk1Len + ksnLen + bf33Len)
            {
                if (mCallBackData != null)
                    mCallBackData.onJHLEMVError(JHLEMVErrorType_BadSwipe, "");
                return;
            }

            // The fields begin after a 12-byte head, so the KSN starts after the four track
            // fields. With PAN 10, track 3 0, track 2 24 and track 1 0, pos is 46.
            int pos = 4 + 8 + panLen + trk3Len + trk2Len + trk1Len;
            String strKsn = "";
            for(int i = 0 ;i < ksnLen;i++)
            {
                strKsn += String.format("%02X", dataBuf[pos+i]);
            }
            // Keeps the hex from character 20 onward; a 12-byte KSN (24 hex digits) leaves its
            // last 4 digits as psamNo.
            if(strKsn.length() > 16)
            {
                str_ksnData = strKsn.substring(4*4+4);
            }
            pos += ksnLen;


            String strPANEnc = "";
            for(int i = 0 ;i < bf33Len;i++)
            {
                strPANEnc += String.format("%02X", dataBuf[pos+i]);
            }
            // The PAN field holds ASCII digits, so its hex is turned back into text.
            if(strPANEnc.length() > 2)
            {
                szPanData = toStringHex(strPANEnc);
            }
            pos += bf33Len;


            // keypad defaults to "0". For type 0xfb, a 0x0C marker byte here means 12 more bytes
            // follow; they are skipped and keypad becomes "1".
            String strPANEncType = "0";

            if((dataBuf[2] & 0xFF) == 0xfb)
            {
                if( (dataBuf[pos]&0xff) == 0x0C)
                {
                    pos += 1 + 12;
                    strPANEncType = "1";
                }
            }


            // Four bytes of expiry text follow; pos then moves past them and 8 more bytes.
            String strTrack1 = "";
            for(int i = 0 ;i < 4;i++)
            {
                strTrack1 += String.format("%02X", dataBuf[pos+i]);
            }
            if(strTrack1.length() > 2)
            {
                str_expireDateData = toStringHex(strTrack1);
            }
            pos += 4 + 8;
            // An optional tag-59 block follows when at least two bytes remain. Its two length
            // bytes are read as hex and parsed as decimal, so 0x00 0x12 means 12 bytes. tag59Data
            // ends up as the length digits followed by the content hex.
            if(dataBuf.length > pos+1)
            {
                String strLenG59 = "";
                for(int i = 0 ;i < 2;i++)
                {
                    strLenG59 += String.format("%02X", dataBuf[pos+i]);
                }
                int len59 = Integer.valueOf(strLenG59);
                pos += 2;
                String str59 = strLenG59;
                for(int i = 0 ;i < len59;i++)
                {
                    str59 += String.format("%02X", dataBuf[pos+i]);
                }
                str59 = str59.substring(4, str59.length());
                tag59Data = strLenG59 + str59;
            }
            // The PAN text is stored under the empty-string key.
            Map<String, String> map = new HashMap<String, String>();
            map.put("", szPanData);
            map.put("expireDate", str_expireDateData);
            map.put("psamNo", str_ksnData);
            map.put("keypad", strPANEncType);
            map.put("Tag59", tag59Data);
            // encTrack is every byte after the command and status bytes, as upper-case hex.
            String EncTrack = "";
            for(int i = 0 ;i < dataBuf.length - 2 ;i++)
            {

                EncTrack += String.format("%02X", dataBuf[i+2]);
            }
            String String = EncTrack.toUpperCase();
            map.put("encTrack", String);
            if (mCallBackData != null)
                mCallBackData.onJHLEMVTrackData(map);

            return;
        }
        else  if((dataBuf[2] & 0xFF) == 0xfc || (dataBuf[2] & 0xFF) == 0xfa || (dataBuf[2] & 0xFF) == 0xdb
                || (dataBuf[2] & 0xFF) == 0xda)
        {
            int EncTrack2 = ((dataBuf[4 + 2] << 8) & 0xFF00)| (dataBuf[1+4+2] & 0xFF);
            int CarNoLEn = dataBuf[6+2];
            int ksnLen = dataBuf[8+2];
            int PasswordLen = dataBuf[9+2];
            // The KSN begins after the 12-byte head, the encrypted track and the card number.
            int pos = 4 + 8 + EncTrack2 + CarNoLEn;
            String strKsn = "";
            for(int i = 0 ;i < ksnLen;i++)
            {
                strKsn += String.format("%02X", dataBuf[pos + i]);
            }
            if(strKsn.length() > 16)
            {
                str_ksnData = strKsn.substring(4*4+4);
            }
            pos = pos + ksnLen;

            String strPassword = "";
            for(int i = 0 ;i < PasswordLen;i++)
            {
                strPassword += String.format("%02X", dataBuf[pos + i]);
            }
            // Moves past the PIN block and 7 more bytes, to the optional marker.
            pos = pos + PasswordLen + 7;

            String strPANEncType = "0";
            // For types 0xfa and 0xda, a 0x0C marker means 12 bytes are skipped and keypad becomes
            // "1".
            if((dataBuf[2] & 0xFF) == 0xfa || (dataBuf[2] & 0xFF) == 0xda)
            {
                if( (dataBuf[pos]&0xff) == 0x0C)
                {

                    strPANEncType = "1";
                    pos += 1 + 12;
                }
            }
            String strTrack1 = "";
            for(int i = 0 ;i < 4;i++)
            {
                strTrack1 += String.format("%02X", dataBuf[pos+i]);
            }
            if(strTrack1.length() > 2)
            {
                str_expireDateData = toStringHex(strTrack1);
            }
            pos += 4 + 8;
            // At least one byte must remain for the PAN length, or the swipe is bad.
            if(dataBuf.length < pos+1)
            {
                if (mCallBackData != null)
                    mCallBackData.onJHLEMVError(JHLEMVErrorType_BadSwipe, "");
                return;
            }
            // One length byte, then that many bytes of ASCII PAN; the buffer must hold them all.
            int EncTrack3 = dataBuf[pos];
            String sPAN = "";
            if(dataBuf.length < pos+1+EncTrack3)
            {
                if (mCallBackData != null)
                    mCallBackData.onJHLEMVError(JHLEMVErrorType_BadSwipe, "");
                return;
            }
            for(int i = 0 ;i < EncTrack3;i++)
            {
                sPAN += String.format("%02X", dataBuf[pos + 1 + i]);
            }

            if(sPAN.length() > 2)
            {
                szPanData = toStringHex(sPAN);
            }
            pos += 1 + EncTrack3;
            if(dataBuf.length > pos+1)
            {
                String strLenG59 = "";
                for(int i = 0 ;i < 2;i++)
                {
                    strLenG59 += String.format("%02X", dataBuf[pos+i]);
                }
                // Same tag-59 handling as the magnetic branch, except the parsed length is kept in
                // the static Midtrack2DataLen.
                Midtrack2DataLen = Integer.valueOf(strLenG59);
                pos += 2;
                String str59 = strLenG59;

                for(int i = 0 ;i < Midtrack2DataLen;i++)
                {
                    str59 += String.format("%02X", dataBuf[pos+i]);
                }
                str59 = str59.substring(4, str59.length());
                tag59Data = strLenG59 + str59;
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("", szPanData);
            map.put("expireDate", str_expireDateData);
            map.put("psamNo", str_ksnData);
            map.put("keypad", strPANEncType);
            map.put("Tag59", tag59Data);
            String EncTrack = "";
            // Takes bytes from index 2 and leaves out the last EncTrack3 + 1 bytes of the buffer.
            // For a 100-byte reply with EncTrack3 16, it takes 81 bytes (indices 2 to 82).
            for(int i = 0 ;i < dataBuf.length - 2 - EncTrack3 - 1;i++)
            {

                EncTrack += String.format("%02X", dataBuf[i+2]);

            }
            String String = EncTrack.toUpperCase();
            map.put("encTrack", String);
            if (mCallBackData != null)
                mCallBackData.onJHLEMVICData(map);
            return;
        }
        else
        {

            return;
        }

    }


    // Reply layout: SN, PSAM id, model, terminal SN, battery, terminal id, PSAM number; each length-prefixed
    private void YJEMVReturnDeviceInfo(byte[] data) {

        // len is the whole reply size; Len is the length of the first field, the SN.
        int len = data.length;
        int Len = 0;

        Map<String, String> map = new HashMap<String, String>();
        String str_ksnData = "";
        String str_deviceIdData = "";
        String str_DeviceIdInfo = "";
        // Status byte 1 must be zero. Each field check below needs at least one byte after the
        // field, and if one fails, the fields decoded so far are delivered with empty strings for
        // the rest.
        if(data[1] == 0 && data.length >= 2)
        {
            Len = data[2];
            if(len <= 3 + Len)
            {
                map.put("terminalId", "");
                map.put("psamNo", "");
                map.put("uid", "");
                map.put("batteryLevel", "");
                map.put("batteryPercentage", "");
                map.put("devsn", "");
                mCallBackData.JHLEMVReturnDeviceInfo(map);
                return;
            }
            String str_deviceSNData = "";
            for(int i = 0; i < Len; i++) {
                str_deviceSNData += String.format("%02X", data[i+3]);
            }
            // devsn is the SN bytes read back as text.
            map.put("devsn", toStringHex(str_deviceSNData));

            int iPSAMIDLen = data[3 + Len];
            int pos = 3 + Len + 1;
            if(len <= pos + iPSAMIDLen)
            {
                map.put("terminalId", "");
                map.put("psamNo", "");
                map.put("uid", "");
                map.put("batteryLevel", "");
                map.put("batteryPercentage", "");
                mCallBackData.JHLEMVReturnDeviceInfo(map);
                return;
            }
            for(int i = 0; i < iPSAMIDLen; i++)
            {
                str_ksnData += String.format("%02X", data[pos+i]);
            }
            toStringHex(str_ksnData);
            pos += iPSAMIDLen;

            // The model and later fields are read only when two or more bytes remain after the
            // PSAM id. Otherwise only devsn plus empty fields are delivered.
            if(data.length >= pos + 2)
            {
                int iTerModelLen = data[pos];
                pos += 1;
                if(len <= pos + iTerModelLen)
                {
                    map.put("terminalId", "");
                    map.put("psamNo", "");
                    map.put("uid", "");
                    map.put("batteryLevel", "");
                    map.put("batteryPercentage", "");
                    mCallBackData.JHLEMVReturnDeviceInfo(map);
                    return;
                }
                String str = "";
                for(int i = 0; i < iTerModelLen; i++)
                {
                    str +=String.format("%02X", data[pos+i]);
                }
                toStringHex(str);
                pos += iTerModelLen;

                // The terminal SN length byte is checked here, then read again below; pos moves
                // past it only inside the inner block.
                int iTerSNLen = data[pos];
                if(len <= pos + iTerSNLen)
                {
                    map.put("terminalId", "");
                    map.put("psamNo", "");
                    map.put("uid", "");
                    map.put("batteryLevel", "");
                    map.put("batteryPercentage", "");
                    mCallBackData.JHLEMVReturnDeviceInfo(map);
                    return;
                }
                if(data.length >= pos + 2)
                {
                    iTerSNLen = data[pos];
                    pos += 1;
                    if(len <= pos + iTerSNLen)
                    {
                        map.put("terminalId", "");
                        map.put("psamNo", "");
                        map.put("uid", "");
                        map.put("batteryLevel", "");
                        map.put("batteryPercentage", "");
                        mCallBackData.JHLEMVReturnDeviceInfo(map);
                        return;
                    }
                    String GetBa = "";
                    for(int i = 0; i < iTerSNLen; i++)
                    {
                        GetBa +=String.format("%02X", data[pos+i]);
                    }
                    toStringHex(GetBa);
                }
                pos += iTerSNLen;

                // Battery: iBatMul bytes read as one hex number. The leading "0" keeps a
                // zero-length field parseable, so one byte 0x55 gives "055", which is 85.
                int iBatMul = data[pos];
                pos += 1;
                if(len <= pos + iBatMul)
                {
                    map.put("terminalId", "");
                    map.put("psamNo", "");
                    map.put("uid", "");
                    map.put("batteryLevel", "");
                    map.put("batteryPercentage", "");
                    mCallBackData.JHLEMVReturnDeviceInfo(map);
                    return;
                }
                String szBat = "0";
                for(int i = 0; i < iBatMul; i++)
                {
                    szBat += String.format("%02X", data[pos+i]);
                }
                int iBat = Integer.parseInt(szBat.toString(), 16);
                map.put("batteryPercentage", String.format("%d",iBat));
                pos += iBatMul;

                int iTerIdLen = data[pos];
                pos += 1;
                if(len <= pos + iTerIdLen)
                {
                    map.put("terminalId", "");
                    map.put("psamNo", "");
                    map.put("uid", "");
                    map.put("batteryLevel", "");
                    mCallBackData.JHLEMVReturnDeviceInfo(map);
                    return;
                }
                // A terminal id longer than 20 bytes is left empty, but pos still moves past it.
                if(iTerIdLen<=20)
                {
                    for(int i = 0;i < iTerIdLen;i++)
                    {
                        str_deviceIdData += String.format("%02X", data[pos + i]);
                    }
                    str_deviceIdData = toStringHex(str_deviceIdData);
                }
                map.put("terminalId", str_deviceIdData);
                pos += iTerIdLen;

                int DevicePSAMModelLen = data[pos];
                pos += 1;
                // The last field may end exactly at the reply's end, unlike the earlier checks.
                if(pos + DevicePSAMModelLen <= len)
                {
                    for(int i=0;i<DevicePSAMModelLen;i++)
                    {
                        str_DeviceIdInfo +=String.format("%02X", data[pos+i]);
                    }
                    str_DeviceIdInfo =  toStringHex(str_DeviceIdInfo);
                }
                map.put("psamNo", str_DeviceIdInfo);
            }
            // uid and batteryLevel are empty on every path.
            map.put("uid", "");
            map.put("batteryLevel", "");
            mCallBackData.JHLEMVReturnDeviceInfo(map);
            return;
        }
        // A non-zero status gives a map of empty strings.
        map.put("terminalId", "");
        map.put("psamNo", "");
        map.put("uid", "");
        map.put("batteryLevel", "");
        map.put("devsn", "");
        mCallBackData.JHLEMVReturnDeviceInfo(map);
    }


    /**
     * Handles replies to the short commands. Callbacks come only from the SWIPREAD and card-number
     * cases; the other cases stop after building hex strings from the reply.
     */
    private void DisCmdData(byte[] buffer)  {

        switch(buffer[0] & 0xFF)
        {

            case SWIPREAD:
                // A status byte of 3 tells the app to wait for a card.
                if(buffer[1] == 3)
                {
                    if (mCallBackData != null)
                        mCallBackData.onJHLEMVWaitingForCard();
                }
                break;

            // Non-zero status ends handling; otherwise byte 2 gives the length of the data that
            // follows.
            case IC_OPEN:
                if(buffer[1] != 0)
                {
                    return;
                }
                String sICOpen = "";
                for(int i = 0; i < buffer[2]; i++)
                {
                    sICOpen +=String.format("%02X", buffer[i+3]);
                }
                break;

            case IC_WRITEAPDU:
                if(buffer[1] != 0)
                {
                    return;
                }
                String sICApdu = "";
                for(int i = 0; i < buffer[2]; i++)
                {
                    sICApdu +=String.format("%02X", buffer[i+3]);
                }
                break;

            case Battery:
                if(buffer[1] != 0)
                {
                    return;
                }
                String sbatt = "";
                for(int i = 0; i < 1; i++)
                {
                    sbatt +=String.format("%02X", buffer[i+2]);
                }
                String.valueOf(Integer.parseInt(sbatt, 16));
                break;

            case BRUSHDATA:
            case ICBRUSH:
                // Byte 2 is the card-number length and the digits follow as ASCII. They are
                // decoded only when the whole field is present, and a non-zero status reports
                // BadSwipe.
                if(buffer[1] == 0)
                {
                    int cardLen = buffer[2];
                    if(buffer.length >= cardLen + 3)
                    {
                        String sCardNo = "";
                        for(int i = 0; i < cardLen; i++)
                        {
                            sCardNo +=String.format("%02X", buffer[i+3]);
                        }
                        if (mCallBackData != null)
                            mCallBackData.onJHLCardNumber(hexStr2Str(sCardNo));
                    }
                }
                else
                {
                    if (mCallBackData != null)
                        mCallBackData.onJHLEMVError(JHLEMVErrorType_BadSwipe, "");
                }
                break;

            case ProofIcParm:
                String sProofIcParm = "";
                if(buffer[1] == 0)
                {
                    for(int i = 2; i < buffer.length ; i++)
                    {
                        sProofIcParm +=String.format("%02X", buffer[i]);
                    }
                }
                break;

            case GETMAC:
                String sMac = "";
                if(buffer[1] == 0)
                {
                    // The MAC is the 8 bytes after the command and status bytes.
                    for(int i = 2; i < 10; i++)
                    {
                        sMac +=String.format("%02X", buffer[i]);
                    }
                }
                break;

            case GETTERNO:
                if(buffer[1] == 0)
                {
                    String sTerNo = "";
                    // The terminal number is a fixed 23 bytes, the same size WriteTernumber sends.
                    for(int i = 0; i < 23; i++)
                    {
                        sTerNo +=String.format("%02X", buffer[i+2]);
                    }
                    toStringHex(sTerNo);
                }
                break;

            default:
                break;
        }

    }


    /**
     * Receives a reply with its length header already removed, so byte 0 is the command code. It
     * holds both the instance monitor and mWaitLock while dispatching, so callbacks run under
     * those locks.
     */
    public synchronized void onReceive(byte[] buffer) {

        if(PrintLog){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<buffer.length;i++){
                sb.append(String.format("%02X", buffer[i]));
            }
            Log.e("onReceive Bluetooth",sb.toString());
        }

        synchronized(mWaitLock)
        {
            if(mCallBackData == null)
                return;
            switch(buffer[0] & 0xFF)
            {
                case GETTRACKDATA_CMD:
                    // The status is taken as unsigned, so values such as 225–230 compare correctly
                    // with the error constants.
                    int errorCode = buffer[1] & 0xFF;
                    if (buffer[1] == 0) {
                        DisBrushCmdData(buffer);
                    }else if (errorCode == JHLEMVErrorType_SWIPE_POWER_OFF) {
                        bConnDevice = false;
                        DisConnectBlueDevice();
                        if (mCallBackData != null)
                            mCallBackData.onJHLEMVError(JHLEMVErrorType_SWIPE_POWER_OFF, "");
                    }else if(errorCode == JHLEMVErrorType_SWIPE_CANCEL){
                        if(mCallBackData!=null)
                            mCallBackData.onJHLEMVPOSCancel(true);
                    }else if(errorCode == JHLEMVErrorType_SWIPE_TIMEOUT_STOP){
                        if(mCallBackData!=null)
                            mCallBackData.onJHLEMVError(JHLEMVErrorType_SWIPE_TIMEOUT_STOP, "");
                    }else if(errorCode == JHLEMVErrorType_SWIPE_IC_FAILD){
                        if(mCallBackData!=null)
                            mCallBackData.onJHLEMVError(JHLEMVErrorType_SWIPE_IC_FAILD, "");
                    }else if(errorCode == JHLEMVErrorType_SWIPE_NOICPARM){
                        if(mCallBackData!=null)
                            mCallBackData.onJHLEMVError(JHLEMVErrorType_SWIPE_NOICPARM, "");
                    }else if(errorCode == JHLEMVErrorType_SWIPE_SWIPE_STOP){
                        if(mCallBackData!=null)
                            mCallBackData.onJHLEMVPOSCancel(true);
                    }else if(errorCode == JHLEMVErrorType_SWIPE_IC_REMOVE){
                        if(mCallBackData!=null)
                            mCallBackData.onJHLEMVError(JHLEMVErrorType_SWIPE_IC_REMOVE, "");
                    }else if(errorCode == SWIPE_LOW_POWER){
                        if(mCallBackData!=null)
                            mCallBackData.JHLEMVBatteryLow(JHLEMVBatteryStatus_Low);
                    }
                    return;

                case GETSNVERSION:
                    YJEMVReturnDeviceInfo(buffer);
                    return;

                // Short replies go to DisCmdData; codes it has no case for end there with no
                // effect.
                case SWIPREAD:
                case Battery:
                case GAINPARAMETER:
                case BRUSHDATA:
                case IC_GETSTATUS:
                case IC_OPEN:
                case IC_CLOSE:
                case IC_WRITEAPDU:
                case ICBRUSH:
                case PASSWORD_INPUT_FLAG:
                case ProofIcParm:
                case CHECK_IC:
                case GETMAC:
                case GETTERNO:
                    DisCmdData(buffer);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Frames a payload and sends it. The header counts the payload plus the checksum. For payload
     * 0x40 the frame is 00 02 40 42, where 42 is 00 XOR 02 XOR 40. Returns EXCHANGE_NOT_OPEN when
     * the link flag is clear or the device is not connected, and SUCCESS otherwise.
     */
    public static synchronized int WriteCmdData(byte[] data)
    {
        int len = data.length + 2;
        byte[] temp = new byte[len + 1];
        // two-byte length header, payload, trailing checksum
        temp[0] = (byte) ((data.length+1) / 0x100);
        temp[1] = (byte) ((data.length+1) % 0x100);
        System.arraycopy(data, 0, temp, 2, data.length);
        // The header is filled in before this check, but nothing is sent while the link flag is
        // clear.
        if (bConnDevice == false)
            return EXCHANGE_NOT_OPEN;


        // The checksum byte is still zero when LrcCompute runs over the whole array, so it does
        // not change the XOR.
        temp[len] = LrcCompute(temp,temp.length-1);

        if(PrintLog){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<temp.length;i++){
                sb.append(String.format("%02X", temp[i]));
            }
            Log.e("WriteCmdData",sb.toString());
        }


        // A new command replaces any pending exchange timer.
        if (mExchangeTimer != null) {
            mExchangeTimer.cancel();
            mExchangeTimer = null;
        }


        // Clears partial reply data so the answer to this command starts a fresh frame.
        mRxBytes = 0;
        nTotallen = 0;
        Arrays.fill(Readbuffer, (byte)0);
        WAIT_TIMEOUT = 3000;
        if(connectDevice.isConnected())
        {
            if (mAdapter != null) {
                mAdapter.send(connectDevice, temp, temp.length);

                // A swipe waits 60000 ms (3000 × 20), GETSNVERSION 3000 ms and any other command
                // 4000 ms. The timer task only cancels itself; a complete reply cancels it
                // earlier.
                if ( (temp.length>0) && ((temp[2]&0xff) == GETTRACKDATA_CMD) )
                    WAIT_TIMEOUT = WAIT_TIMEOUT*20;
                else if ( (temp.length>0) && ((temp[2]&0xff) == GETSNVERSION) )
                    WAIT_TIMEOUT = 3000;
                else
                    WAIT_TIMEOUT = 4000;

                mExchangeTimer = new Timer(true);
                mExchangeTimer.schedule(new TimerTask(){

                    @Override
                    public void run() {
                        if (mExchangeTimer!= null) {
                            mExchangeTimer.cancel();
                            mExchangeTimer = null;
                        }
                    }

                }, WAIT_TIMEOUT);
            }


        }
        else
        {
            return EXCHANGE_NOT_OPEN;
        }

        return SUCCESS;

    }

    /**
     * Called for each received chunk. A chunk with a bad size, or one that would overflow the
     * 1024-byte buffer, discards the whole partial frame.
     */
    @Override
    public void onDataReceived(BluetoothIBridgeDevice device, byte[] data,int size) {

        if (size < 0 || size > data.length || size > Readbuffer.length - mRxBytes) {
            mRxBytes = 0;
            nTotallen = 0;
            Arrays.fill(Readbuffer, (byte)0);
            return;
        }
        System.arraycopy(data, 0, Readbuffer, mRxBytes, size);
        // the first chunk of a frame carries the big-endian payload length
        if (mRxBytes == 0) {
            nTotallen = (data[0] & 0xFF);
            nTotallen <<= 8;
            nTotallen |= (data[1] & 0xFF);
        }
        mRxBytes += size;

        // A zero length in the header leaves the frame incomplete.
        if (nTotallen == 0) return ;

        // The frame is complete once header plus payload have arrived; header 00 05 needs 7 bytes.
        // Everything after the header, checksum included, is passed on.
        if (nTotallen + 2 <= mRxBytes) {
            byte[] tmp = new byte[mRxBytes-2];
            System.arraycopy(Readbuffer, 2, tmp, 0, mRxBytes-2);
            onReceive(tmp);

            // Resets for the next frame and stops the exchange timer once a reply has been
            // handled.
            mRxBytes = 0;
            nTotallen = 0;
            Arrays.fill(Readbuffer, (byte)0);
            if (mExchangeTimer != null) {
                mExchangeTimer.cancel();
                mExchangeTimer = null;
            }
        }
    }
    /**
     * Shutdown: sends an empty buffer to and disconnects each connected device in the scan list,
     * removes this object as receiver, destroys the adapter and unbinds the service. sharedJHLEMV
     * must run again before further use.
     */
    public void closeResource(){
        Iterator<BluetoothIBridgeDevice> it=mDevices.iterator();
        while(it.hasNext()){
            BluetoothIBridgeDevice tmpDevice = it.next();
            if(tmpDevice != null){
                if((tmpDevice.isConnected())){
                    if (mAdapter != null) {
                        byte[] buffer = {};
                        mAdapter.send(tmpDevice, buffer, buffer.length);
                        mAdapter.disconnectDevice(tmpDevice);
                    }
                }
            }
        }
        if(mAdapter != null){
            mAdapter.unregisterDataReceiver(this);
            mAdapter.unregisterEventReceiver(this);
            mAdapter.destroy();
        }
        mBinder.doUnbindService();
        mBinder.unregisterBluetoothAdapterListener(serviceListener);
    }
    // XOR checksum over the whole buffer
    private static byte LrcCompute(byte[] LRCbuffer , int len)
    {
        // len is ignored; the XOR runs over every element of the buffer.
        byte result = 0;

        for (int i = 0 ; i < LRCbuffer.length ; i++)
            result ^= LRCbuffer[i];
        return result;
    }


    /**
     * Sends GETSNVERSION. The reply comes through YJEMVReturnDeviceInfo; GetDeviceInfo differs
     * only in the flag it sets.
     */
    public synchronized int GetSnVersion()
    {

        bGetDeviceInfo = false;
        byte[] data = new byte[1];
        data[0] = GETSNVERSION;
        return WriteCmdData(data);
    }

    public synchronized int GetDeviceInfo()
    {

        bGetDeviceInfo = true;
        byte[] data = new byte[1];
        data[0] = GETSNVERSION;
        return WriteCmdData(data);
    }
    /**
     * An empty payload gives the frame 00 01 01: a header counting only the checksum, then the
     * checksum itself. The three methods below send the same frame.
     */
    public synchronized int GainParameter()
    {
        synchronized(mWaitLock)
        {
            byte[] data = new byte[0];
            return WriteCmdData(data);
        }
    }
    public synchronized int TrackParameter()
    {
        synchronized(mWaitLock)
        {
            byte[] data = new byte[0];
            return WriteCmdData(data);
        }

    }
    public synchronized int PINParameter()
    {
        synchronized(mWaitLock)
        {
            byte[] data = new byte[0];
            return WriteCmdData(data);
        }
    }
    public synchronized int MACParameter()
    {
        synchronized(mWaitLock)
        {
            byte[] data = new byte[0];
            return WriteCmdData(data);
        }
    }


    /**
     * 24-byte swipe request. Byte 0 is GETTRACKDATA_CMD and bytes 1–3 are flags. Bytes 4–5 are the
     * track and PIN modes, 6–7 are fixed at 1, 8–19 hold the amount as 12 zero-padded ASCII
     * digits, 20–22 the date as BCD yyMMdd, and 23 the timeout in seconds. The four Magn* variants
     * differ only in bytes 1 and 2.
     */
    public synchronized int MagnAmountPasswordCard( long nTimeout , long nAmount )
    {
        byte[] data = new byte[24];
        track2DataLen = 0;
        track3DataLen = 0;
        data[0] = (byte) GETTRACKDATA_CMD;
        data[1] = 1;
        data[2] = 1;
        data[3] = 1;

        data[4] = (byte) TRACK_ENCRY_MODEM;
        data[5] = (byte) PASSWORD_ENCRY_MODEM;
        data[6] = 1;
        data[7] = 1;

        Formatter formatter = new Formatter();
        formatter.format("%012d", nAmount);

        byte[] temp = formatter.toString().getBytes();
        // Amount 1234 becomes "000000001234". Only the first 12 characters are copied.
        System.arraycopy(temp, 0, data, 8, 12);

        System.arraycopy(hexStringToByte(new SimpleDateFormat("yyMMdd").format(new Date()))
                , 0, data, 20, 3);

        // A timeout outside 20000–60000 ms becomes 60000, so byte 23 holds 20 to 60 seconds.
        if ( nTimeout < 20000 || nTimeout > 60000 )
            nTimeout = 60000;

        data[23] = (byte) (nTimeout/1000);
        if(PrintLog){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<24;i++){
                sb.append(String.format("%02X", data[i]));
            }
            Log.e("MagnAmountPasswordCard",sb.toString());
        }
        return WriteCmdData(data);

    }


    public synchronized int MagnAmountNoPasswordCard( long nTimeout , long nAmount )
    {
        byte[] data = new byte[24];
        track2DataLen = 0;
        track3DataLen = 0;
        data[0] = (byte) GETTRACKDATA_CMD;
        data[1] = 1;
        data[2] = 0;
        data[3] = 1;

        data[4] = (byte) TRACK_ENCRY_MODEM;
        data[5] = (byte) PASSWORD_ENCRY_MODEM;
        data[6] = 1;
        data[7] = 1;

        Formatter formatter = new Formatter();
        formatter.format("%012d", nAmount);

        byte[] temp = formatter.toString().getBytes();
        System.arraycopy(temp, 0, data, 8, 12);

        System.arraycopy(hexStringToByte(new SimpleDateFormat("yyMMdd").format(new Date()))
                , 0, data, 20, 3);

        if ( nTimeout < 20000 || nTimeout > 60000 )
            nTimeout = 60000;
        data[23] = (byte) (nTimeout/1000);
        if(PrintLog){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<24;i++){
                sb.append(String.format("%02X", data[i]));
            }
            Log.e("MagnAmountNoPasswordCard",sb.toString());
        }
        return WriteCmdData(data);

    }

    public synchronized int MagnNoAmountPasswordCard( long nTimeout , long nAmount )
    {
        byte[] data = new byte[24];
        track2DataLen = 0;
        track3DataLen = 0;
        data[0] = (byte) GETTRACKDATA_CMD;
        data[1] = 0;
        data[2] = 1;
        data[3] = 1;

        data[4] = (byte) TRACK_ENCRY_MODEM;
        data[5] = (byte) PASSWORD_ENCRY_MODEM;
        data[6] = 1;
        data[7] = 1;

        Formatter formatter = new Formatter();
        formatter.format("%012d", nAmount);

        byte[] temp = formatter.toString().getBytes();
        System.arraycopy(temp, 0, data, 8, 12);

        System.arraycopy(hexStringToByte(new SimpleDateFormat("yyMMdd").format(new Date()))
                , 0, data, 20, 3);

        if ( nTimeout < 20000 || nTimeout > 60000 )
            nTimeout = 60000;

        data[23] = (byte) (nTimeout/1000);
        if(PrintLog){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<24;i++){
                sb.append(String.format("%02X", data[i]));
            }
            Log.e("MagnNoAmountPasswordCard",sb.toString());
        }

        return WriteCmdData(data);

    }

    public synchronized int MagnNoAmountNoPasswordCard( long nTimeout , long nAmount )
    {
        byte[] data = new byte[24];
        track2DataLen = 0;
        track3DataLen = 0;
        data[0] = (byte) GETTRACKDATA_CMD;
        data[1] = 0;
        data[2] = 0;
        data[3] = 1;

        data[4] = (byte) TRACK_ENCRY_MODEM;
        data[5] = (byte) PASSWORD_ENCRY_MODEM;
        data[6] = 1;
        data[7] = 1;

        Formatter formatter = new Formatter();
        formatter.format("%012d", nAmount);

        byte[] temp = formatter.toString().getBytes();
        System.arraycopy(temp, 0, data, 8, 12);

        System.arraycopy(hexStringToByte(new SimpleDateFormat("yyMMdd").format(new Date()))
                , 0, data, 20, 3);

        if ( nTimeout < 20000 || nTimeout > 60000 )
            nTimeout = 60000;
        data[23] = (byte) (nTimeout/1000);
        if(PrintLog){
            StringBuilder sb = new StringBuilder();
            // Logs only the first 16 of the 24 bytes.
            for(int i=0;i<16;i++){
                sb.append(String.format("%02X", data[i]));
            }
            Log.e("MagnNoAmountNoPasswordCard",sb.toString());
        }
        return WriteCmdData(data);

    }


    /**
     * Modes 1–4 choose the variant with flag bytes (1,1), (1,0), (0,1) and (0,0). Any other mode
     * sends nothing and returns 0, the same value as SUCCESS.
     */
    public synchronized int MagnCard(long nTimeout , long nAmount ,int nMode)
    {

        if(nMode == 1)
        {
            return MagnAmountPasswordCard(nTimeout,nAmount);
        }
        else if(nMode == 2)
        {
            return MagnAmountNoPasswordCard(nTimeout,nAmount);
        }
        else if(nMode == 3)
        {
            return MagnNoAmountPasswordCard(nTimeout,nAmount);
        }
        else if(nMode == 4)
        {
            return MagnNoAmountNoPasswordCard(nTimeout,nAmount);
        }

        return 0;
    }

    /**
     * Sends the one-byte command 0x99 as frame 00 02 99 9B. cancelWaitForCard and cancelPinInput
     * both use it.
     */
    public synchronized int MagnCancel()
    {

        byte[] data = new byte[1];
        data[0] = (byte) 0x99;
        return WriteCmdData(data);
    }

    /**
     * Builds the PIN frame: the command byte, 8, then an 8-byte block made of the digit count,
     * packed digit pairs and 0xFF padding. "1234" with length 4 gives 04 12 34 FF FF FF FF FF.
     * Static, so it locks only mWaitLock.
     */
    public  static int InputPassword(String szPinPalin ,int szPINPalinLen)
    {
        synchronized(mWaitLock)
        {

            byte[] data = new byte[10];
            byte[] tempBuf = new byte[8];
            byte[] tempBuf2 = new byte[8];

            data[0] = PASSWORD_INPUT_FLAG;
            data[1] = 8;
            int last=0;
            if(szPINPalinLen%2!=0){
                szPinPalin+="";
                last=1;
            }
            Arrays.fill(tempBuf2, (byte) 0xFF);
            Arrays.fill(tempBuf, (byte) 0xFF);

            byte[] nPinBuff = hexStr2Bytes(szPinPalin);

            tempBuf[0] = (byte)szPINPalinLen;
            System.arraycopy(nPinBuff, 0, tempBuf, 1,(szPINPalinLen+last)/2);

            System.arraycopy(tempBuf, 0, data, 2, 8);

            if(PrintLog){
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<data.length;i++){
                    sb.append(String.format("%02X", data[i]));
                }
                Log.e("InputPassword",sb.toString());
            }
            return WriteCmdData(data);
        }

    }

    /**
     * Payload: MAINKEY, key id 1, key length, key bytes, a flag byte (0x81 when
     * PASSWORD_ENCRY_MODEM is 3, otherwise 01), then MAINKEY_ENCRY_MODEM. A 16-byte key gives a
     * 21-byte payload.
     */
    public synchronized int WriteMainKey(byte[] MainKey)
    {
        synchronized(mWaitLock)
        {
            int MKeyLen = MainKey.length;
            byte[] data = new byte[4 + MKeyLen + 1];
            data[0] = MAINKEY;
            data[1] = MAIN_KEY_ID;
            data[2] = (byte)MKeyLen;
            System.arraycopy(MainKey, 0, data, 3, MKeyLen);


            if(PASSWORD_ENCRY_MODEM == 3)
            {
                data[MKeyLen + 3] = (byte)0x81;
            }
            else
            {
                data[MKeyLen + 3] =01;
            }

            data[MKeyLen + 4] = (byte)MAINKEY_ENCRY_MODEM;

            return WriteCmdData(data);
        }

    }

    /**
     * Payload: WORKEY, the key bytes, then the work-key mode that SetEncryMode derives.
     */
    public synchronized int WriteWorkKey(byte[] WorkKey)
    {
        synchronized(mWaitLock)
        {
            int MKeyLen = WorkKey.length;
            byte[] data = new byte[MKeyLen + 1 + 1];
            data[0] = WORKEY;
            System.arraycopy(WorkKey, 0, data, 1, MKeyLen);

            data[MKeyLen + 1] = (byte)WORK_ENCRY_MODEM;

            return WriteCmdData(data);
        }
    }

    /**
     * Payload: GETMAC, key id 4, a big-endian data length (300 gives 0x01 0x2C), the data, then
     * TRACK_MAC_DATA and MAC_3DES_DATA. The 8-byte MAC reply is read in DisCmdData.
     */
    public synchronized int GetMac(byte[] szData)
    {
        synchronized(mWaitLock)
        {
            int MacData = szData.length;
            byte[] data = new byte[2 + 2 + MacData + 2];
            data[0] = GETMAC;
            data[1] = MAC_KEY_ID;
            data[2] = (byte)(MacData/256);
            data[3] = (byte)(MacData%256);
            System.arraycopy(szData, 0, data, 4, MacData);

            data[MacData + 4] = (byte)TRACK_MAC_DATA;
            data[MacData + 5] = (byte) MAC_3DES_DATA;

            return WriteCmdData(data);
        }

    }

    /**
     * Copies exactly 23 bytes, so TerData must have at least that many; extra bytes are ignored.
     */
    public synchronized int WriteTernumber(byte[] TerData)
    {
        synchronized(mWaitLock)
        {
            byte[] data = new byte[1+23];
            data[0] = SETTERNO;
            System.arraycopy(TerData, 0, data, 1, 23);


            return WriteCmdData(data);
        }
    }

    public synchronized int ReadTernumber()
    {
        synchronized(mWaitLock)
        {
            byte[] data = new byte[1];
            data[0] = GETTERNO;
            return WriteCmdData(data);
        }
    }

    /**
     * capkParam must hold at least szCapk bytes; only those are sent after the command byte.
     */
    public synchronized int WriteEmvCapkParm(int szCapk,byte[] capkParam)
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1 + szCapk];
            Data[0] = SETPUBKEYPARM;
            System.arraycopy(capkParam, 0, Data, 1, szCapk);

            return WriteCmdData(Data);
        }
    }

    public synchronized int WriteEmvAidParm(int szAid,byte[] aid)
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1 + szAid];
            Data[0] = SETAIDPAMR;
            System.arraycopy(aid, 0, Data, 1, szAid);

            return WriteCmdData(Data);
        }

    }

    /**
     * Sends CLEARAID followed by one zero byte.
     */
    public synchronized int ClearEmvAidParm()
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1 + 1];
            Data[0] = CLEARAID;
            return WriteCmdData(Data);
        }

    }

    public synchronized int ClearCapkParm()
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1];
            Data[0] = ClEARPUBKEY;
            return WriteCmdData(Data);
        }
    }


    /**
     * Hex-encodes the parameters, drops a leading "00", and walks tag-length-value entries.
     * Single-byte tags 89, 91, 71 and 72 are kept with their length digits; 95 and 82 are skipped;
     * any other tag is taken as two bytes and skipped. The walk stops when two hex digits or fewer
     * remain. nParamLen must be at least 1.
     */
    public synchronized int ProofIcData(int nParamLen, byte[] dropParam){
        synchronized(mWaitLock)
        {
            StringBuilder s= new StringBuilder();
            for(int i=0;i<nParamLen;i++){
                s.append(String.format("%02X", dropParam[i]));
            }
            String proofCapk = s.toString();

            if(proofCapk.substring(0, 2).equals("00"))
                proofCapk = proofCapk.substring(2);
            String TerminalCapability = "";
            String AdditionalTerminalCapabilities = "";
            String CVMCapability = "";
            String extendedCapability = "";

            String totalTag = "";
            while(proofCapk.length() > 2){
                String nextVal = proofCapk.substring(0, 2).toUpperCase();
                if(nextVal.equals("")){
                    totalTag = proofCapk.substring(0, 4);
                    totalTag  = proofCapk.substring(4, 6);
                    // Reads the length digits as hex; "03" means 3 value bytes, so 6 hex digits.
                    int nextLen = Integer.parseInt(Integer.valueOf(totalTag,16).toString());
                    proofCapk = proofCapk.substring(6+nextLen*2);
                }else if(nextVal.equals("91")){
                    totalTag = proofCapk.substring(0, 2);
                    totalTag  = proofCapk.substring(2, 4);
                    int nextLen = Integer.parseInt(Integer.valueOf(totalTag,16).toString());
                    AdditionalTerminalCapabilities = proofCapk.substring(2, 4+nextLen*2);
                    proofCapk = proofCapk.substring(4+nextLen*2);
                }else if(nextVal.equals("89")){
                    totalTag = proofCapk.substring(0, 2);
                    totalTag  = proofCapk.substring(2, 4);
                    int nextLen = Integer.parseInt(Integer.valueOf(totalTag,16).toString());
                    // Keeps the length and value digits, e.g. "8903E0F8C8" gives "03E0F8C8".
                    TerminalCapability = proofCapk.substring(2, 4+nextLen*2);
                    proofCapk = proofCapk.substring(4+nextLen*2);
                }else if(nextVal.equals("71")){
                    totalTag = proofCapk.substring(0, 2);
                    totalTag  = proofCapk.substring(2, 4);
                    int nextLen = Integer.parseInt(Integer.valueOf(totalTag,16).toString());
                    CVMCapability = proofCapk.substring(2, 4+nextLen*2);
                    proofCapk = proofCapk.substring(4+nextLen*2);
                }else if(nextVal.equals("72")){
                    totalTag = proofCapk.substring(0, 2);
                    totalTag  = proofCapk.substring(2, 4);
                    int nextLen = Integer.parseInt(Integer.valueOf(totalTag,16).toString());
                    extendedCapability = proofCapk.substring(2, 4+nextLen*2);
                    proofCapk = proofCapk.substring(4+nextLen*2);
                }else if(nextVal.equals("95") || nextVal.equals("") || nextVal.equals("")
                        || nextVal.equals("") || nextVal.equals("82")){
                    totalTag = proofCapk.substring(0, 2);
                    totalTag  = proofCapk.substring(2, 4);
                    int nextLen = Integer.parseInt(Integer.valueOf(totalTag,16).toString());

                    proofCapk = proofCapk.substring(4+nextLen*2);
                }else{
                    totalTag = proofCapk.substring(0, 4);
                    totalTag  = proofCapk.substring(4, 6);
                    int nextLen = Integer.parseInt(Integer.valueOf(totalTag,16).toString());
                    proofCapk = proofCapk.substring(6+nextLen*2);
                }
            }
            // Each missing capability becomes "00". With only tag 89 present, data7 is "3030" +
            // "03E0F8C8" + "000000".
            String data7 = "3030"+(TerminalCapability.length() == 0?"00":TerminalCapability) + (AdditionalTerminalCapabilities.length() == 0?"00":AdditionalTerminalCapabilities) + (CVMCapability.length() == 0?"00":CVMCapability)
                    + (extendedCapability.length() == 0? "00":extendedCapability);


            byte[] byteData7 = hexStr2Bytes(data7);

            byte[] data = new byte[1+byteData7.length];
            data[0] = ProofIcParm;

            System.arraycopy(byteData7, 0, data, 1, byteData7.length);
            return WriteCmdData(data);
        }
    }


    public synchronized int ReadBattery()
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1];
            Data[0] = Battery;
            return WriteCmdData(Data);
        }
    }

    public synchronized int IC_GetStatus()
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1];
            Data[0] = IC_GETSTATUS;
            return WriteCmdData(Data);
        }

    }

    public synchronized int IC_Open()
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1];
            Data[0] = IC_OPEN;
            return WriteCmdData(Data);
        }

    }

    /**
     * Payload: IC_WRITEAPDU, one length byte (the low 8 bits of apdu.length), then the APDU.
     */
    public synchronized int IC_WriteApdu(byte[] apdu)
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1 * 2 + apdu.length];
            Data[0] = IC_WRITEAPDU;
            Data[1] = (byte)(apdu.length);
            System.arraycopy(apdu, 0, Data, 2, apdu.length);
            return WriteCmdData(Data);
        }
    }


    public synchronized int IC_Close()
    {
        synchronized(mWaitLock)
        {
            byte[] Data = new byte[ 1];
            Data[0] = IC_CLOSE;
            return WriteCmdData(Data);
        }

    }

    /**
     * nextInt(max) gives 0 to max-1, and with min 0 the modulo leaves that unchanged, so (0, 255)
     * yields values 0–254 stored as bytes.
     */
    private synchronized void GetRanDom(int min , int max , int randomNum , byte[] randomCode)
    {
        for ( int i = 0 ; i < randomNum ; i++ )
        {

            Random random = new Random();
            int result = (random.nextInt(max) % (max - min + 1) + min);
            randomCode[i] = (byte)result;
            System.out.println(result);
        }
    }


    /**
     * Fills 16 random bytes locally and returns SUCCESS without sending a frame.
     */
    public synchronized int DeviceEncryData(byte[] szData, long TimeOutSec)
    {
        synchronized(mWaitLock)
        {
            byte[] szPlantext = new byte[16];
            GetRanDom(0, 255, 16, szPlantext);

            return SUCCESS;

        }
    }


    /**
     * Hex-encodes the string's platform-charset bytes as space-separated pairs, e.g. "AB" gives
     * "41 42".
     */
    public static String str2HexStr(String str)
    {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++)
        {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }
    public synchronized String getApiVersion(){
        synchronized(mWaitLock)
        {
            return "";
        }
    }
    /**
     * Returns YJEMVState_CommLinkUninitialized whatever the link state.
     */
    public synchronized int getJHLEMVState(){
        synchronized(mWaitLock)
        {
            return YJEMVState_CommLinkUninitialized;
        }
    }
    public synchronized void lcdDisplay(String text){
        synchronized(mWaitLock)
        {

        }
    }
    /**
     * Same frame as GetSnVersion, but the send result is discarded.
     */
    public synchronized void getDeviceInfo(){
        synchronized(mWaitLock)
        {

            bGetDeviceInfo = false;
            byte[] data = new byte[1];
            data[0] = GETSNVERSION;
            WriteCmdData(data);
        }
    }
    /**
     * Sends BRUSHDATA and reports waiting-for-card at once, whether or not the send succeeded. The
     * card number arrives later through onJHLCardNumber.
     */
    public synchronized void getCardNumber(){
        synchronized(mWaitLock)
        {
            byte[] data = new byte[1];
            data[0] = 0x12;
            WriteCmdData(data);
            if (mCallBackData != null)
                mCallBackData.onJHLEMVWaitingForCard();
        }
    }
    /**
     * 63-byte swipe request. Bytes 0–23 follow the Magn* layout with flags (1,0,1), a zero amount
     * and a fixed 60 s timeout. After that come length-prefixed fields: merchantId (16 bytes),
     * terminalNo (6 bytes) and the amount as 12 digits. Byte 61 is type and byte 62 is 0x21.
     * merchantId and terminalNo must encode to at least 16 and 6 bytes.
     */
    public synchronized void startPOS(String merchantId,String terminalNo,long amount,int type){
        synchronized(mWaitLock)
        {
            byte[] data = new byte[63];

            data[0] = 34;

            data[1] = 1;
            data[2] = 0;
            data[3] = 1;

            data[4] = (byte) TRACK_ENCRY_MODEM;
            data[5] = (byte) PASSWORD_ENCRY_MODEM;
            data[6] = 1;
            data[7] = 1;

            Formatter formatter = new Formatter();
            formatter.format("%012d", 0L);

            byte[] temp = formatter.toString().getBytes();
            System.arraycopy(temp, 0, data, 8, 12);

            System.arraycopy(hexStringToByte(new SimpleDateFormat("yyMMdd").format(new Date()))
                    , 0, data, 20, 3);

            long nTimeout = 60000;

            data[23] = (byte) (nTimeout/1000);
            data[24] = 16;
            System.arraycopy(merchantId.getBytes(), 0, data, 25, 16);
            data[41] = 6;
            System.arraycopy(terminalNo.getBytes(), 0, data, 42, 6);
            data[48] = 12;
            Formatter formatter2 = new Formatter();
            formatter2.format("%012d", amount);
            System.arraycopy(formatter2.toString().getBytes(), 0, data, 49, 12);
            data[61] =(byte) type;
            data[62] =(byte) 0x21;
            if(PrintLog){
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<data.length;i++){
                    sb.append(String.format("%02X", data[i]));
                }
                Log.e("startPOS",sb.toString());
            }

            WriteCmdData(data);

        }
    }
    public synchronized void sendPayResult(String resultString,boolean hasSign){
        synchronized(mWaitLock)
        {

        }
    }
    public synchronized void cancelWaitForCard(){
        synchronized(mWaitLock)
        {
            MagnCancel();
        }
    }
    public synchronized void cancelPinInput(){
        synchronized(mWaitLock)
        {
            MagnCancel();
        }
    }


    public synchronized boolean buleToothIsEnable()
    {
        if (mAdapter != null)
            return mAdapter.isEnabled();
        return false;
    }
    public synchronized boolean isBTConnected()
    {
        return bConnDevice;
    }
    /**
     * List scan: clears the reassembly state, switches Bluetooth on with a one-second pause if
     * needed, and restarts the scan timer. When the timer fires after nTimeOut seconds, the whole
     * device list goes to onDeviceFoundList. An empty list also triggers the scan-timeout
     * callback, and discovery stops.
     */
    public int scanBTListDevice(int nTimeOut)
    {
        int i;
        String[] deviceAddress = DEVICE_ADDRESS_FILETER;
        nSacnTypes = 0;
        mRxBytes = 0;
        nTotallen = 0;
        Arrays.fill(Readbuffer, (byte)0);
        if((mAdapter != null) && (!mAdapter.isEnabled()) ){
            mAdapter.setEnabled(true);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(mExTimer != null){
            mExTimer.cancel();
            mExTimer.purge();
            mExTimer = null;
        }
        clearDevices();
        FilterList.clear();
        if(deviceAddress != null)
        {
            for(i=0; i<deviceAddress.length; i++)
            {
                FilterList.add(deviceAddress[i]);
            }
        }
        WAIT_SCANTIMEO = nTimeOut * 1000;
        mExTimer = new Timer(true);
        mExTimer.schedule(new TimerTask(){

            @Override
            public void run() {
                if(nSacnTypes == 0 && mCallBackData != null)
                    mCallBackData.onDeviceFoundList(mDevices);
                if(mDevices.size() == 0 && mCallBackData != null)
                    mCallBackData.onJHLEMVBTScanTimeout();
                if(mAdapter != null)
                    mAdapter.stopDiscovery();
                if(mExTimer != null){
                    mExTimer.cancel();
                    mExTimer = null;
                }
            }

        }, WAIT_SCANTIMEO);
        // nSacnTypes is set again just before discovery begins; onDeviceFound reads it.
        nSacnTypes = 0;
        if(mAdapter != null)
            mAdapter.startDiscovery();
        return SUCCESS;
    }

    /**
     * Per-device scan: onDeviceFound reports each new device as it arrives, and the timer only
     * reports a timeout when nothing was found.
     */
    public int scanBTDevice(final int nTimeOut)
    {
        int i;
        String[] deviceAddress = DEVICE_ADDRESS_FILETER;
        nSacnTypes = 1;
        mRxBytes = 0;
        nTotallen = 0;
        Arrays.fill(Readbuffer, (byte)0);

        if((mAdapter != null) && (!mAdapter.isEnabled()) ){
            mAdapter.setEnabled(true);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(mExTimer != null){
            mExTimer.cancel();
            mExTimer.purge();
            mExTimer = null;
        }
        clearDevices();
        FilterList.clear();
        if(deviceAddress != null)
        {
            for(i=0; i<deviceAddress.length; i++)
            {
                FilterList.add(deviceAddress[i]);
            }
        }
        WAIT_SCANTIMEO = nTimeOut * 1000;
        mExTimer = new Timer(true);
        mExTimer.schedule(new TimerTask(){

            @Override
            public void run() {
                if(mDevices.size() == 0 && mCallBackData != null)
                    mCallBackData.onJHLEMVBTScanTimeout();
                if(mAdapter != null)
                    mAdapter.stopDiscovery();
                if(mExTimer != null){
                    mExTimer.cancel();
                    mExTimer = null;
                }
            }

        }, WAIT_SCANTIMEO);
        nSacnTypes = 1;
        if(mAdapter != null)
            mAdapter.startDiscovery();
        return SUCCESS;
    }


    /**
     * Keeps only devices still connected, so a new scan starts from those. The list reference is
     * swapped while holding the old list's monitor.
     */
    private void clearDevices(){
        if(mDevices != null){
            ArrayList<BluetoothIBridgeDevice> newDevices = new ArrayList<BluetoothIBridgeDevice>();
            Iterator<BluetoothIBridgeDevice> it=mDevices.iterator();
            BluetoothIBridgeDevice oldDevice = null;
            while(it.hasNext()){
                oldDevice = it.next();
                if(oldDevice != null){
                    if((oldDevice.isConnected())){
                        newDevices.add(oldDevice);
                    }
                }
            }
            if(newDevices != null){
                synchronized(mDevices){
                    mDevices = newDevices;
                }
            }
        }else{
            mDevices = new ArrayList<BluetoothIBridgeDevice>();
        }
    }


    /**
     * Matches by the device object's equals against the current scan list.
     */
    private boolean deviceExisted(BluetoothIBridgeDevice device){
        if(device == null)
            return false;
        Iterator<BluetoothIBridgeDevice> it=mDevices.iterator();
        while(it.hasNext()){
            BluetoothIBridgeDevice tmpDevice = it.next();
            if(tmpDevice != null){
                if(tmpDevice.equals(device)){
                    System.out.println(""+tmpDevice);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns true to reject a device. With an empty filter list, or an empty prefix entry, every
     * device passes. Otherwise a device passes only if its name starts with a listed prefix,
     * ignoring case, so prefix "AB" accepts "ab-123".
     */
    private boolean deviceFileter(BluetoothIBridgeDevice device){
        if(device == null)
            return false;
        if(FilterList.size() == 0)
            return false;
        Iterator<String> it=FilterList.iterator();
        while(it.hasNext()){
            String tmpDevice = it.next();
            if(tmpDevice.length() > 0){
                if(device.getDeviceName() == null || device.getDeviceAddress() == null||
                        device.getDeviceName().length() == 0 || device.getDeviceName().length()< tmpDevice.length())
                    continue;
                if(device != null && device.getDeviceName().toUpperCase().subSequence(0,tmpDevice.length()).equals(tmpDevice.toUpperCase()))
                    return false;

            }else{
                return false;

            }
        }
        return true;
    }


    /**
     * Sends an empty buffer before disconnecting, then clears the link flag. Returns 0 whether or
     * not a link was up.
     */
    public int DisConnectBlueDevice()
    {
        if (bConnDevice != true)
            return 0;

        if (mAdapter != null)
        {
            byte[] buffer = {};
            mAdapter.send(connectDevice, buffer, buffer.length);
            mAdapter.disconnectDevice(connectDevice);
        }
        bConnDevice = false;
        return 0;

    }
    public int stopScanBT(){
        if (mAdapter != null) {
            mAdapter.stopDiscovery();
        }
        if(mExTimer != null){
            mExTimer.cancel();
            mExTimer = null;
        }
        return 0;
    }
    /**
     * If already linked, reports the current device as connected again. Otherwise it creates a
     * classic-type device from the address and asks the adapter to connect. The outcome arrives
     * later through onDeviceConnected or onDeviceConnectFailed.
     */
    public int connectBT(BluetoothDevice remoteDevice ,int nTimeOut){
        bIsEncry = false;
        if(bConnDevice )
        {
            if(mCallBackData != null)
                mCallBackData.onJHLEMVBTConnected(connectDevice.mDevice);
            return SUCCESS;
        }
        if(mAdapter != null){
            connectDevice = BluetoothIBridgeDevice.createBluetoothIBridgeDevice(remoteDevice.getAddress(), BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC);
            mAdapter.connectDevice(connectDevice);
            return SUCCESS;
        }
        return EXCHANGE_NOT_OPEN;
    }

    /**
     * Same steps as DisConnectBlueDevice, returning SUCCESS.
     */
    public int disconnectBT(){
        if(bConnDevice != true)
            return SUCCESS;

        if(mAdapter != null){
            byte[] buffer = {};
            mAdapter.send(connectDevice, buffer, buffer.length);
            mAdapter.disconnectDevice(connectDevice);
        }

        bConnDevice = false;

        return SUCCESS;
    }


    /**
     * Adds a device once: it must not already be listed, must pass the name filter and must have a
     * name. In per-device scan mode it is reported right away; in list mode it waits for the
     * timer.
     */
    @Override
    public void onDeviceFound(BluetoothIBridgeDevice device) {
        if(PrintLog){
            System.out.println(""+device.getDeviceName()+"==="+device.getDeviceAddress());
        }
        if(deviceExisted(device) != true)
        {
            synchronized(mDevices){
                if((deviceFileter(device) != true)){
                    if(device.getDeviceName() != null)
                    {
                        mDevices.add(device);
                        if(nSacnTypes == 1 && mCallBackData != null)
                            mCallBackData.onJHLEMVBTFindNewPeripheral(device.mDevice);
                        if(PrintLog){
                            System.out.println("增加到返回列表: ===" +device.getDeviceName()+"==="+device.getDeviceAddress());
                        }
                    }
                }
            }
        }else{
            if(device.getDeviceName() == null)
                return;

        }
    }

    @Override
    public void onDeviceConnected(BluetoothIBridgeDevice device) {
        // Adopts the adapter's device object. The link flag is set only when a callback is
        // registered, so sends stay blocked without one.
        connectDevice = device;
        if(PrintLog){
            System.out.println(""+device.getDeviceName()+"==="+device.getDeviceAddress());
        }

        if (mCallBackData != null)
        {
            bConnDevice = true;
            mCallBackData.onJHLEMVBTConnected(connectDevice.mDevice);
        }
    }
    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice device,
                                     String reason) {
        if (mCallBackData != null)
            mCallBackData.onJHLEMVBTDisconnected();
        if(PrintLog)
            System.out.println(""+device.getDeviceName()+"==="+device.getDeviceAddress());

        // Clearing the flag makes later sends return EXCHANGE_NOT_OPEN until a new connection.
        bConnDevice = false;
    }
    @Override
    public void onDeviceBonded(BluetoothIBridgeDevice device) {

    }
    @Override
    public void onDeviceConnectFailed(BluetoothIBridgeDevice device,
                                      String reason) {
        if(PrintLog){
            System.out.println(""+device.getDeviceName()+"==="+device.getDeviceAddress());
        }
        // Any connect failure is reported to the app as a connect timeout.
        if(mCallBackData != null)
            mCallBackData.onJHLEMVBTConnectTimeout();
        bConnDevice = false;

    }
    @Override
    public void onDeviceBonding(BluetoothIBridgeDevice device) {

    }
    @Override
    public void onDeviceBondNone(BluetoothIBridgeDevice device) {

    }
    @Override
    public void onLeServiceDiscovered(BluetoothIBridgeDevice device,
                                      String serviceUUID) {

    }
    @Override
    public void onDiscoveryFinished() {

    }
    @Override
    public void onWriteFailed(BluetoothIBridgeDevice device, String cause) {

    }
    @Override
    public void onBluetoothOff() {
        if (mCallBackData != null)
            mCallBackData.onJHLEMVBluetoothPowerOff();
    }
    @Override
    public void onBluetoothOn() {
        // When a callback is registered, Bluetooth coming back on drops the previous device and
        // clears the link flag, so the app must connect again.
        if (mCallBackData != null)
        {
            mCallBackData.onJHLEMVBluetoothPowerOn();
            if (mAdapter != null) {
                mAdapter.disconnectDevice(connectDevice);
            }
            bConnDevice = false;
        }
    }

}
