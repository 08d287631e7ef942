/*
 * Card requests are packed here into byte payloads (slot bytes, two-byte length prefixes, data)
 * and posted on EventBus as RequestData packages for the device. EMV flows can also run on a local
 * EmvL2 kernel instead. startPboc, sendCommand and readCardData choose between the device path and
 * the kernel from the session's kernel mode, or from the machine type when that mode is zero. The
 * kernel path runs synchronously and hands its result to the stored callback. While the kernel
 * runs, it calls DataFetcher, which posts a request and blocks on a latch until an ApduResult,
 * IcTrackInfo or Disconnected event arrives.
 */
package com.dorvovan.oaf.mpos;

import android.os.Environment;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.libpboc.EmvL2;
import com.dorvovan.libpboc.callback.AppInfo;
import com.dorvovan.libpboc.callback.CerInfo;
import com.dorvovan.libpboc.callback.ConfirmCardNoInfo;
import com.dorvovan.libpboc.callback.InputPwdInfo;
import com.dorvovan.libpboc.callback.ReadCardAgainInfo;
import com.dorvovan.oaf.apiv2_extend.CallBackCardInterface_Extend;
import com.dorvovan.oaf.apiv2_extend.RequestCardInterface_Extend;
import com.dorvovan.oaf.card.ApduResult;
import com.dorvovan.oaf.card.ICCardInfo;
import com.dorvovan.oaf.card.IcTrackInfo;
import com.dorvovan.oaf.card.PbocQPBOCProcessAttribute;
import com.dorvovan.oaf.card.SecondAuthResult;
import com.dorvovan.oaf.card.StartPbocOptionAttribute;
import com.dorvovan.oaf.key.CalculationMAC;
import com.dorvovan.oaf.key.PbocAttribute;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import oaf.datahub.DatahubInit;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

import org.scf4a.ConnSession;
import org.scf4a.Event;

public class CardAPI_Extend implements RequestCardInterface_Extend
{
    /**
     * One dispatcher is shared by every instance in the process and holds a single callback.
     * unregister2 detaches it from EventBus; a later constructor call or non-null setCallback
     * registers it again.
     */
    private static CardExtendCallbackDispatcher eventHandler;
    private EmvL2 emvL2;
    /**
     * Passed to emvL2.startEmvProcess, so the kernel's data requests go through this instance's
     * sendTlvData and sendEmpty.
     */
    private DataFetcher fetchHandler = new DataFetcher();
    private CallBackCardInterface_Extend callback;

    public CardAPI_Extend() {
        // emvL2 is an instance field and is always null here, so every new instance fetches it
        // from EmvL2.getInstance().
        if(emvL2 == null) {
            emvL2 = EmvL2.getInstance();
        }
        // Only the first instance creates the dispatcher; later instances reuse it.
        if (eventHandler == null) {
            eventHandler = new CardExtendCallbackDispatcher();
        }

        LogUtils.debug("connect to machine type: {}", ConnSession.getInstance().getConnectMachine());

        // 防止重复注册
        if (!EventBus.getDefault().isRegistered(eventHandler)) {
            EventBus.getDefault().register(eventHandler);
        }
    }

    /**
     * Static, so it detaches the shared dispatcher for all instances, not just one.
     */
    public static void unregister2() {
        EventBus.getDefault().unregister(eventHandler);
    }

    public void setCallback(CallBackCardInterface_Extend callback) {

        // A null callback clears this instance's callback, and the shared dispatcher's when it is
        // this instance's; the dispatcher stays registered for the other instances.
        if (null == callback) {
            if (eventHandler.getExtendCallback() == this.callback) {
                eventHandler.setExtendCallback(null);
            }
            this.callback = null;
            return;
        }

        this.callback = callback;
        // The dispatcher keeps only the last callback set, so events go to whichever instance
        // called this most recently.
        eventHandler.setExtendCallback(callback);

        // 防止重复注册
        if (!EventBus.getDefault().isRegistered(eventHandler)) {
            EventBus.getDefault().register(eventHandler);
        }
    }

    /**
     * 把数据打包，通过EventBus发送出去
     */
    private void sendPackage(byte[] pkgType, byte[] data) {

        // Device-bound packages from this class go out through this post, except powerOnCard,
        // which writes to DatahubInit directly.
        RequestData rd = new RequestData(pkgType, data);

        EventBus.getDefault().post(rd);
    }

    @Override
    public void cancel()
    {
        // The cancel request carries only its command code and an empty payload.
        sendPackage(PackageUtils.CMD_M31_1, new byte[]{});
    }

    @Override
    public void setCardParams(int slot, int key, int subkey_time)
    {
        // subkey_time is printed as two decimal digits after six zeros and then parsed as hex. For
        // example, 30 gives "00000030", which becomes the bytes 00 00 00 30, so the digits end up
        // as BCD. Only 0 to 99 keeps the eight-digit form.
        byte[] timeout = ByteUtils.hexStringToBytes(String.format("000000%02d", subkey_time));

        // The layout is slot, key, then the four timeout bytes. Slot and key are each cut to their
        // low byte.
        byte[] request = new byte[6];

        request[0] = (byte) slot;
        request[1] = (byte) key;
        System.arraycopy(timeout, 0, request, 2, 4);

        sendPackage(PackageUtils.CMD_M31_3, request);
    }

    @Override
    public void searchCard(int searchCardTimeout)
    {
        // The timeout is cast to one byte, so values above 255 wrap; for example, 300 becomes 44.
        sendPackage(PackageUtils.CMD_M31_4, new byte[]{(byte) searchCardTimeout});
    }

    @Override
    public void sendApdu(int slotType, byte[] apdu, int apduLen)
    {
        byte[] pkgType = PackageUtils.CMD_M31_5;
        // The layout is slot, two length bytes, then the first apduLen bytes of apdu. A 5-byte
        // APDU makes an 8-byte payload.
        byte[] pkgData = new byte[apduLen + 3];

        // Two-byte length prefix taken from ByteUtils.intToBytes; apduLen must not exceed apdu.length or
        // the arraycopy throws.
        byte[] l = ByteUtils.intToBytes(apduLen);

        pkgData[0] = (byte) slotType;
        pkgData[1] = l[0];
        pkgData[2] = l[1];

        System.arraycopy(apdu, 0, pkgData, 3, apduLen);

        sendPackage(pkgType, pkgData);
    }

    @Override
    public void setCardParamsExt(int slot, int keyID,int key1,int key2)
    {
        byte[] pkgtypeb = PackageUtils.CMD_M47_M47;
        // keyID is narrowed to a short first, then written as two bytes after the slot byte.
        byte[] id2= ByteUtils.intToBytes((short)keyID);

        byte[] data = new byte[5];
        data[0]= (byte)slot;
        data[1]= id2[0];
        data[2]= id2[1];
        data[3]= (byte)(key1);
        data[4]= (byte)(key2);

        sendPackage(pkgtypeb, data);
    }

    @Override
    public void setCardParamsData(int slot, int keyID, int key1, int key2, byte[] data)
    {
        // The six header bytes are slot, two keyID bytes, key1, key2 and a one-byte length. A null
        // data array throws here, before anything is sent.
        int dataLen = data.length + 6;

        byte[] pkgtypeb = PackageUtils.CMD_M47_M47;
        byte[] id2 = ByteUtils.intToBytes((short)keyID);

        byte[] pkgData = new byte[dataLen];
        pkgData[0] = (byte)slot;
        pkgData[1] = id2[0];
        pkgData[2] = id2[1];
        pkgData[3] = (byte)(key1);
        pkgData[4] = (byte)(key2);
        byte[] key2Len = ByteUtils.intToBytes(data.length);
        // Only the second byte from intToBytes is written, so the length field is a single byte.
        pkgData[5] = key2Len[1];
        System.arraycopy(data, 0, pkgData, 6, data.length);

        sendPackage(pkgtypeb, pkgData);
    }

    @Override
    public void powerOffCard(int slot)
    {
        // The payload is just the slot, cut to one byte.
        sendPackage(PackageUtils.CMD_M47_M46, new byte[]{(byte) slot});
    }

    @Override
    public void startPboc(StartPbocOptionAttribute attr)
    {

        // A non-zero kernel mode overrides detection by machine type: 1 selects the local
        // kernel path and any other non-zero value selects the device path. With zero, the K100
        // and K100S types use the local kernel.
        if(ConnSession.getInstance().getKernelMode() != 0) {
            if (1 == ConnSession.getInstance().getKernelMode()) {
                startPbocK100( attr);
            }
            else {
                startPboc2( attr);
            }
        }
        else {
            if ((ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100) || (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)) {
                startPbocK100( attr);
            }
            else {
                startPboc2( attr);
            }
        }

    }

    private void startPbocK100(StartPbocOptionAttribute attr)
    {
        // The kernel's app id is the external storage root plus /emv/k100.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        LogUtils.debug("path:{}", sdPath + "/emv/k100");
        emvL2.setAppId(sdPath + "/emv/k100");

        // This call blocks. The kernel drives emvListener's prompts and fetchHandler's blocking
        // exchanges before it returns the result bytes. buildTlv is called twice, once for the
        // data and once for its length.
        byte[] result = emvL2.startEmvProcess(attr.buildTlv(), attr.buildTlv().length, attr.isEnabled(), attr.getRawData(), fetchHandler, emvListener);

        // With no callback set, the kernel result is dropped.
        if(callback!=null){
            ICCardInfo cardInfo = new ICCardInfo(result);
            callback.onICCardInfo(cardInfo);
        }
    }

    private void startPboc2(StartPbocOptionAttribute attr)
    {
        byte[] pkgtypeb = PackageUtils.CMD_28_5;
        byte[] tlv = attr.buildTlv();
        // The payload is a two-byte TLV length followed by the TLV. A 10-byte TLV gives 12 bytes.
        byte[] data = new byte[2+tlv.length];
        byte[] l = ByteUtils.intToBytes(tlv.length);
        data[0] = l[0];
        data[1] = l[1];
        System.arraycopy(tlv, 0, data, 2, tlv.length);

        sendPackage(pkgtypeb, data);
    }

    @Override
    public void sendCommand(byte[] cmd)
    {
        PbocAttribute value = new PbocAttribute(cmd);

        // This uses the same path rule as startPboc. Kernel mode 1, or K100/K100S with mode zero,
        // processes the second authorization locally. Otherwise the length-prefixed data is only
        // posted as a CMD_28_6 package.
        if(ConnSession.getInstance().getKernelMode() != 0) {
            if (1 == ConnSession.getInstance().getKernelMode()) {
                processSecondAuth(value);
            }
            else {
                sendSecondAuth(value);
            }
        }
        else {
            if ((ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100) || (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)) {
                processSecondAuth(value);
            }
            else {
                sendSecondAuth(value);
            }
        }

    }

    /**
     * This prefixes the data with its two-byte length, passes it to the kernel's secondAuthorize,
     * and reports the returned bytes as a SecondAuthResult.
     */
    private void processSecondAuth(PbocAttribute value)
    {
        byte[] data = value.getValue();
        byte[] send = new byte[2+data.length];
        byte[] l = ByteUtils.intToBytes(data.length);
        send[0] = l[0];
        send[1] = l[1];
        System.arraycopy(data, 0, send, 2, data.length);
        byte[] secondAuthData = emvL2.secondAuthorize(send, send.length);
        LogUtils.debug("secondAuthData: {}", ByteUtils.bytesToHexString(secondAuthData));
        if (null != callback) {
            LogUtils.debug("send secondAuthData to Caller by CallBack!");
            callback.onSecondAuthResult(new SecondAuthResult(secondAuthData));
        }
    }

    private void sendSecondAuth(PbocAttribute value)
    {
        byte[] pkgtypeb = PackageUtils.CMD_28_6;
        byte[] data = value.getValue();
        byte[] send = new byte[2+data.length];
        byte[] l = ByteUtils.intToBytes(data.length);
        send[0] = l[0];
        send[1] = l[1];
        System.arraycopy(data, 0, send, 2, data.length);

        sendPackage(pkgtypeb, send);
    }

    @Override
    public void selectSlot(int slot)
    {
        sendPackage(PackageUtils.CMD_28_7, new byte[]{(byte) slot});
    }

    @Override
    public void startQpboc(PbocQPBOCProcessAttribute value)
    {
        byte[] pkgtypeb = PackageUtils.CMD_28_8;
        byte[] data = value.toBytes();
        // The serialized attribute goes out behind a two-byte length, the same framing as
        // startPboc2.
        byte[] send = new byte[2+data.length];
        byte[] l = ByteUtils.intToBytes(data.length);
        send[0] = l[0];
        send[1] = l[1];
        System.arraycopy(data, 0, send, 2, data.length);

        sendPackage(pkgtypeb, send);
    }

    @Override
    public void readCardData(byte[] attr)
    {
        byte[] pkgtypeb = PackageUtils.CMD_28_3;
        PbocAttribute value = new PbocAttribute(attr);
        byte[] data = value.getValue();
        // The length-prefixed form is built once and used by both paths: the kernel's terminal
        // attribute call and the CMD_28_3 package.
        byte[] send = new byte[2+data.length];
        byte[] l = ByteUtils.intToBytes(data.length);
        send[0] = l[0];
        send[1] = l[1];
        System.arraycopy(data, 0, send, 2, data.length);

        if(ConnSession.getInstance().getKernelMode() != 0) {
            if (1 == ConnSession.getInstance().getKernelMode()) {
                setPosTerminal(send);
            }
            else {
                sendPackage(pkgtypeb, send);
            }
        }
        else {
            if ((ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100)
                || (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S)) {
                setPosTerminal(send);
            }
            else {
                sendPackage(pkgtypeb, send);
            }
        }
    }

    private void setPosTerminal(byte[] data)
    {
        // The kernel's integer status is logged and, when a callback exists, passed to onIntResult
        // unchanged.
        int result = emvL2.setTerminalAttribute(data, data.length);

        LogUtils.debug("K100 requestPbocSetPosTerminal() result：{}", result);
        if (null != callback) {
            callback.onIntResult(result);
        }
    }

    @Override
    public void writeCardData(int slot, int keyIndex, int dataFormat, byte[] data)
    {
        byte[] pkgtypeb = PackageUtils.CMD_M15_M43;
        CalculationMAC obj = new CalculationMAC(slot,keyIndex,dataFormat,data);
        // The layout is slot, keyIndex, dataFormat, two length bytes, then the data. Eight data
        // bytes make a 13-byte payload.
        byte[] send = new byte[3+obj.getData().length+2];
        send[0] = (byte)obj.getSlot();
        send[1] = (byte)obj.getKeyIndex();
        send[2] = (byte)obj.getDataFormat();
        byte[] l = ByteUtils.intToBytes(obj.getData().length);
        send[3] = l[0];
        send[4] = l[1];
        System.arraycopy(obj.getData(), 0, send, 5, obj.getData().length);
        sendPackage(pkgtypeb, send);
    }

    @Override
    public void powerOnCard()
    {
        byte[] pkgtypeb = PackageUtils.CMD_29_8;

        // Only the bare command code is written, with no payload and no RequestData wrapper.
        DatahubInit.getInstance().writeData(pkgtypeb);
    }

    @Override
    public void setMagEnabled(boolean enabled) {
        // This calls the kernel directly and sends nothing over EventBus; setSlot, setSearchFlags
        // and setDetectEnabled below work the same way.
        emvL2.confirmCardNo(enabled);
    }

    @Override
    public void setSlot(int slot) {
        emvL2.selectApp(slot);
    }

    @Override
    public void setSearchFlags(boolean isSearchTrack, boolean isSearchCard) {
        emvL2.confirmInputPwd(isSearchTrack, isSearchCard);
    }

    @Override
    public void setDetectEnabled(boolean enabled) {
        emvL2.confirmCer(enabled);
    }


    public void sendEmpty() {
        // fetchTrack uses this empty CMD_42_15 package to ask for track data.
        sendPackage(PackageUtils.CMD_42_15, new byte[]{});
    }

    public void sendTlvData(int slot, byte[] tlv, int tlvLen, byte[] ackHeaderInfo, int lengh)
    {
        byte[] pkgType = PackageUtils.CMD_M31_5;
        // The layout is slot, two tlvLen bytes, tlv, two lengh bytes, then ackHeaderInfo. For
        // tlvLen 5 and lengh 2, that is 3 + 5 + 2 + 2 = 12 bytes. It uses the same command code as
        // sendApdu, with the header block appended.
        byte[] pkgData = new byte[tlvLen + 3 + 2 + lengh];

        byte[] l = ByteUtils.intToBytes(tlvLen);

        pkgData[0] = (byte) slot;
        pkgData[1] = l[0];
        pkgData[2] = l[1];

        System.arraycopy(tlv, 0, pkgData, 3, tlvLen);
        int idx = 3 + tlvLen;

        // ACK_header_info ::= LL + user_data
        byte[] l2 = ByteUtils.intToBytes(lengh);

        pkgData[idx++] = l2[0];// len
        pkgData[idx++] = l2[1];

        System.arraycopy(ackHeaderInfo, 0, pkgData, idx, lengh);

        sendPackage(pkgType, pkgData);
    }



    /**
     * Each kernel prompt is answered at once with a fixed value, and the callback is never asked.
     * Input gets "000000000000", app selection gets 1, confirmation gets false, card number and
     * certificate get true, and password gets (true, false). onReadCardAgain gives no answer.
     */
    private EmvL2.OnEmvL2Listener emvListener = new EmvL2.OnEmvL2Listener() {
        @Override
        public void onRequestInput() {
            emvL2.importInput("000000000000");
        }

        @Override
        public void onSelectApp(AppInfo appInfo) {
            int result = 1;
            emvL2.selectApp(result);
        }

        @Override
        public void onRequestConfirm() {
            boolean result = false;
            emvL2.importConfirmResult(result);
        }

        @Override
        public void onReadCardAgain(ReadCardAgainInfo info) {

        }

        @Override
        public void onConfirmCardNo(ConfirmCardNoInfo info) {
            boolean result = true;
            emvL2.confirmCardNo(result);
        }

        @Override
        public void onInputPwd(InputPwdInfo info) {
            emvL2.confirmInputPwd(true,false);
        }

        @Override
        public void onConfirmCer(CerInfo info) {
            boolean result = true;
            emvL2.confirmCer(result);
        }
    };

    // 发送请求后阻塞等待设备通过EventBus返回的数据
    private class DataFetcher implements EmvL2.EmvFetchDataHandler {

        /**
         * result and latch are shared between the two blocking methods and the event handlers.
         * latch is non-null only while a caller is waiting.
         */
        private byte[] result = null;
        private CountDownLatch latch;
        @Override
        public byte[] exchangeApdu(byte[] data) {
            // The first two bytes become the ack header and the rest the TLV, sent on slot 0.
            // Input shorter than two bytes makes copyOfRange throw, because its start index would
            // pass its end.
            byte[] AckHeaderInfo = Arrays.copyOf(data, 2);
            byte[] realData = Arrays.copyOfRange(data, 2, data.length);
            // The fetcher subscribes only for the duration of one exchange. It registers before
            // sending, and events that arrive before the latch exists are ignored by the null
            // check.
            EventBus.getDefault().register(this);
            latch = new CountDownLatch(1);
            sendTlvData(0, realData, realData.length, AckHeaderInfo, AckHeaderInfo.length);
            try {
                // Waits with no timeout; the session's empty reply after its last try, or a
                // disconnect, ends the wait.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupt also ends the wait, and whatever result holds at that point is
                // returned.
                e.printStackTrace();
            }
            // With the latch cleared, events that arrive late are ignored instead of counting down
            // a finished wait.
            latch = null;
            EventBus.getDefault().unregister(this);
            return result;
        }

        @Override
        public byte[] fetchTrack() {
            // result is cleared first, so an IcTrackInfo that is not idle, or that reports "0000",
            // makes this return null.
            result = null;
            EventBus.getDefault().register(this);
            latch = new CountDownLatch(1);
            sendEmpty();
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            latch = null;
            EventBus.getDefault().unregister(this);
            return result;
        }

        public void onEventBackgroundThread(ApduResult event) {
            LogUtils.debug("mController:{}", latch);
            if(latch == null){
                return;
            }
            // The raw reply bytes become the return value of the waiting exchange.
            result = event.getData();
            latch.countDown();
        }

        public void onEventBackgroundThread(IcTrackInfo event) {
            LogUtils.debug("mController:{}", latch);
            if(latch == null){
                return;
            }

            // Only an idle event with a track other than "0000" sets the result. Every IcTrackInfo
            // still releases the waiter.
            if(event.isIdle() && !event.getTrack().equals("0000"))
            {
                result = ByteUtils.hexStringToBytes(event.getTrack());
            }
            latch.countDown();
        }

        // After a disconnect no reply can come, so the wait ends with no data.
        public void onEventBackgroundThread(Event.Disconnected event) {
            if(latch == null){
                return;
            }
            result = null;
            latch.countDown();
        }


    }


}
