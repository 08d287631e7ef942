/*
 * Sends card and EMV commands to the reader as RequestData events, each a command code plus a byte
 * body, and decides whether the EMV kernel (EmvL2) runs on the phone or the work is sent to the
 * device. A non-zero protocol version decides that choice; version 0 falls back to the machine
 * model. Device replies reach the caller through a static CardCallbackDispatcher on the default
 * EventBus, which setListener hands the caller's listener. When the kernel runs locally,
 * DataFetcher turns its blocking data requests into device round trips, holding the kernel thread
 * on a latch until an ApduResult, IcTrackInfo or Disconnected event frees it. emvListener answers
 * the kernel's prompts with fixed choices.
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
import com.dorvovan.oaf.apiv2.CallBackCardInterface;
import com.dorvovan.oaf.apiv2.RequestCardInterface;
import com.dorvovan.oaf.card.ApduResult;
import com.dorvovan.oaf.card.IcTrackInfo;
import com.dorvovan.oaf.card.PbocQPBOCProcessAttribute;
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

/**
 * card function api
 */
public class CardAPI implements RequestCardInterface {

    /**
     * Used only by the local-kernel paths, which report results directly instead of through the
     * dispatcher; stays null until setListener gets a non-null listener.
     */
    private CallBackCardInterface callBack;
    /**
     * Static, so one dispatcher serves all instances and the most recent setListener decides which
     * listener gets device replies.
     */
    private static CardCallbackDispatcher eventHandler;
    private EmvL2 emvL2;
    /**
     * Passed to the local kernel on each startLocalPboc, so the kernel's data requests come back
     * through this instance's sendTwoBlocks and sendCancel.
     */
    private CardAPI.DataFetcher fetchHandler = new CardAPI.DataFetcher();

    public CardAPI() {
        if (emvL2 == null) {
            emvL2 = EmvL2.getInstance();
        }
        if (eventHandler == null) {
            eventHandler = new CardCallbackDispatcher();
        }
        LogUtils.debug("connect to machine type: {}", ConnSession.getInstance().getConnectMachine());
        //add listener
        // Attention:When you register a listening, to Processing an event posted remember to unregister!
        if (!EventBus.getDefault().isRegistered(eventHandler)) {
            EventBus.getDefault().register(eventHandler);
        }
    }

    /**
     * unRegister eventHandler
     */
    public static void unRegisterListener() {
        // Because the dispatcher is static, this stops card replies for every instance, not just
        // one.
        EventBus.getDefault().unregister(eventHandler);
    }

    /**
     * add listener, or unregister eventHandler when it is null
     * @param cb
     */
    public void setListener(final CallBackCardInterface cb) {
        if (cb == null) {
            unRegisterListener();
        } else {
            this.callBack = cb;
            eventHandler.setCardCallback(callBack);
            if (!EventBus.getDefault().isRegistered(eventHandler)) {
                EventBus.getDefault().register(eventHandler);
            }
        }
    }

    /**
     * POST event
     * @param cmd
     * @param data
     */
    private void sendRequest(byte[] cmd, byte[] data) {
        // Returns at once; any reply comes back later as an event, not as a return value.
        EventBus.getDefault().post(new RequestData(cmd, data));
    }

    /**
     * cancel search card
     */
    @Override
    public void cancel() {
        sendRequest(PackageUtils.CMD_M31_1, new byte[0]);
    }

    /**
     *
     * @param timeout
     * @param type
     * @param night
     */
    @Override
    public void setCardParams(int timeout, int type, int night) {
        byte[] cmd = PackageUtils.CMD_M31_3;
        // night is written as two decimal digits and then read as hex, so night 12 becomes
        // "00000012" and the bytes 00 00 00 12; it must stay within 0..99 to keep the string at
        // eight characters.
        byte[] time = ByteUtils.hexStringToBytes(String.format("000000%02d", night));
        // Body layout is timeout, type, then four night bytes; timeout and type keep only their
        // low 8 bits.
        byte[] data = new byte[6];
        data[0] = (byte) timeout;
        data[1] = (byte) type;
        System.arraycopy(time, 0, data, 2, 4);
        sendRequest(cmd, data);
    }

    /**
     * search card
     * @param type
     */
    @Override
    public void searchCard(int type) {
        byte[] cmd = PackageUtils.CMD_M31_4;
        byte[] data = { (byte)type };
        sendRequest(cmd, data);
    }

    /**
     * send command to icc
     * @param slotNo
     * @param bsCommData
     * @param len
     */
    @Override
    public void sendApdu(int slotNo, byte[] bsCommData, int len) {
        byte[] cmd = PackageUtils.CMD_M31_5;
        // Body is the slot byte, two length bytes from ByteUtils.intToBytes, then len command
        // bytes; len larger than bsCommData makes the arraycopy throw.
        byte[] data = new byte[len + 3];
        byte[] length = ByteUtils.intToBytes(len);
        data[0] = (byte)slotNo;
        data[1] = length[0];
        data[2] = length[1];
        System.arraycopy(bsCommData, 0, data, 3, len);
        sendRequest(cmd, data);
    }

    /**
     *
     * @param cardType
     * @param time
     * @param nightTime
     * @param arqcCount
     */
    @Override
    public void setCardParamsExt(int cardType, int time, int nightTime, int arqcCount) {
        byte[] cmd = PackageUtils.CMD_M47_M47;
        // time is cast to short first, so values above 32767 wrap before being split into the two
        // bytes at offsets 1 and 2.
        byte[] data = ByteUtils.shortToBytes((short)time);
        byte[] body = new byte[5];
        body[0] = (byte)cardType;
        body[1] = data[0];
        body[2] = data[1];
        body[3] = (byte)nightTime;
        body[4] = (byte)arqcCount;
        sendRequest(cmd, body);
    }

    /**
     *
     * @param cardType
     * @param time
     * @param nightTime
     * @param arqcCount
     * @param bsAIP
     */
    @Override
    public void setCardParamsData(int cardType, int time, int nightTime, int arqcCount, byte[] bsAIP) {
        // Six header bytes come first: card type, two time bytes, night time, ARQC count and one
        // AIP length byte, followed by the AIP itself; a null bsAIP throws here.
        int len = bsAIP.length + 6;
        byte[] cmd = PackageUtils.CMD_M47_M47;
        byte[] timebyte = ByteUtils.shortToBytes((short) time);
        byte[] body = new byte[len];
        body[0] = (byte)cardType;
        body[1] = timebyte[0];
        body[2] = timebyte[1];
        body[3] = (byte)nightTime;
        body[4] = (byte)arqcCount;
        body[5] = ByteUtils.intToBytes(bsAIP.length)[1];
        System.arraycopy(bsAIP, 0, body, 6, bsAIP.length);
        sendRequest(cmd, body);
    }

    /**
     * power off card
     * @param slotNo
     */
    @Override
    public void powerOffCard(int slotNo) {
        byte[] cmd = PackageUtils.CMD_M47_M46;
        byte[] data = { (byte)slotNo };
        sendRequest(cmd, data);
    }

    /**
     * power on card
     */
    @Override
    public void powerOnCard() {
        byte[] cmd = PackageUtils.CMD_29_8;
        // Unlike the other commands, this writes the bare command straight through DatahubInit
        // with no body and skips the EventBus.
        DatahubInit.getInstance().writeData(cmd);
    }

    /**
     * start pboc
     * @param attr
     */
    @Override
    public void startPboc(StartPbocOptionAttribute attr) {
        // Version 1 runs locally and any other non-zero version runs on the device, so a K100
        // reporting version 2 goes remote; only version 0 falls back to the model check.
        if (ConnSession.getInstance().getProtocolVersion() != 0) {
            if (1 == ConnSession.getInstance().getProtocolVersion()) {
                startLocalPboc(attr);
            } else {
                startRemotePboc(attr);
            }
        } else {
            // K100 and K100S run the EMV kernel locally, other machines on the device
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100
                    || ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S) {
                startLocalPboc(attr);
            } else {
                startRemotePboc(attr);
            }
        }
    }

    private void startLocalPboc(StartPbocOptionAttribute attr) {
        // The kernel's app ID is a fixed folder under external storage, for example "/sdcard"
        // gives "/sdcard/emv/k100".
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        LogUtils.debug("path:{}", externalStoragePath + "/emv/k100");
        emvL2.setAppId(externalStoragePath + "/emv/k100");
        // startEmvProcess is synchronous and may call fetchHandler several times, each blocking on
        // a device reply; the TLV is built twice, once for the data and once for its length.
        byte[] result = emvL2.startEmvProcess(attr.buildTlv(), attr.buildTlv().length, attr.isEnabled(),attr.getRawData(), fetchHandler, emvListener);
        // A null listener means the result is dropped, since local results never pass through the
        // dispatcher.
        if (callBack != null) {
            callBack.onResponseData(result);
        }
    }

    private void startRemotePboc(StartPbocOptionAttribute attr) {
        byte[] cmd = PackageUtils.CMD_28_5;
        byte[] bs = attr.buildTlv();
        // Body is a two-byte length from ByteUtils.intToBytes followed by the TLV bytes.
        byte[] data = new byte[bs.length + 2];
        byte[] length = ByteUtils.intToBytes(bs.length);
        data[0] = length[0];
        data[1] = length[1];
        System.arraycopy(bs, 0, data, 2, bs.length);
        sendRequest(cmd, data);
    }

    /**
     * start second mpos authorize
     * @param bsCommData
     */
    @Override
    public void sendCommand(byte[] bsCommData) {
        // Uses the same version-then-model routing as startPboc.
        PbocAttribute attr = new PbocAttribute(bsCommData);
        if (ConnSession.getInstance().getProtocolVersion() != 0) {
            if (1 == ConnSession.getInstance().getProtocolVersion()) {
                secondAuthorizeLocal(attr);
            } else {
                secondAuthorizeRemote(attr);
            }
        } else {
            // K100 and K100S run the EMV kernel locally, other machines on the device
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100
                    || ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S) {
                secondAuthorizeLocal(attr);
            } else {
                secondAuthorizeRemote(attr);
            }
        }
    }

    private void secondAuthorizeLocal(PbocAttribute attr) {
        byte[] bs = attr.getValue();
        byte[] data = new byte[bs.length + 2];
        byte[] length = ByteUtils.intToBytes(bs.length);
        data[0] = length[0];
        data[1] = length[1];
        System.arraycopy(bs, 0, data, 2, bs.length);

        // The kernel answers synchronously; its bytes go to the caller through onAtrData rather
        // than onResponseData.
        byte[] secondAuthData = emvL2.secondAuthorize(data, data.length);
        LogUtils.debug("secondAuthData: {}", ByteUtils.bytesToHexString(secondAuthData));
        if (null != callBack) {
            LogUtils.debug("send secondAuthData to Caller by CallBack!");
            callBack.onAtrData(secondAuthData);
        }
    }

    private void secondAuthorizeRemote(PbocAttribute attr) {
        byte[] cmd = PackageUtils.CMD_28_6;
        byte[] bs = attr.getValue();
        byte[] data = new byte[bs.length + 2];
        byte[] length = ByteUtils.intToBytes(bs.length);
        data[0] = length[0];
        data[1] = length[1];
        System.arraycopy(bs, 0, data, 2, bs.length);
        sendRequest(cmd, data);
    }

    /**
     * choose card to use
     * @param slotNo
     */
    @Override
    public void selectSlot(int slotNo) {
        byte[] cmd = PackageUtils.CMD_28_7;
        byte[] data = { (byte)slotNo };
        sendRequest(cmd, data);
    }

    /**
     * start Qpboc
     * @param attr
     */
    @Override
    public void startQpboc(PbocQPBOCProcessAttribute attr) {
        byte[] cmd = PackageUtils.CMD_28_8;
        byte[] bs = attr.toBytes();
        byte[] data = new byte[bs.length + 2];

        byte[] length = ByteUtils.intToBytes(bs.length);
        data[0] = length[0];
        data[1] = length[1];
        System.arraycopy(bs, 0, data, 2, bs.length);

        sendRequest(cmd, data);
    }

    /**
     * read card data
     * @param bsCommData
     */
    @Override
    public void readCardData(byte[] bsCommData) {
        byte[] cmd = PackageUtils.CMD_28_3;

        // The length-prefixed body is built once and used by both the local and the device path.
        PbocAttribute attr = new PbocAttribute(bsCommData);
        byte[] bs = attr.getValue();
        byte[] data = new byte[bs.length + 2];
        byte[] length = ByteUtils.intToBytes(bs.length);
        data[0] = length[0];
        data[1] = length[1];
        System.arraycopy(bs, 0, data, 2, bs.length);

        if (ConnSession.getInstance().getProtocolVersion() != 0) {
            if (1 == ConnSession.getInstance().getProtocolVersion()) {
                setTerminalLocal(data);
            } else {
                sendRequest(cmd, data);
            }
        } else {
            // K100 and K100S run the EMV kernel locally, other machines on the device
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100
                    || ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S) {
                setTerminalLocal(data);
            } else {
                sendRequest(cmd, data);
            }
        }
    }

    private void setTerminalLocal(byte[] data) {
        // The kernel's integer status is always reported through onError, whatever its value.
        int result = emvL2.setTerminalAttribute(data, data.length);
        LogUtils.debug("K100 requestPbocSetPosTerminal() result：{}", result);
        if (null != callBack) {
            callBack.onError(result);
        }
    }

    /**
     * write card data
     * @param index
     * @param algorithm
     * @param mode
     * @param bsCommData
     */
    @Override
    public void writeCardData(int index, int algorithm, int mode, byte[] bsCommData) {
        byte[] cmd = PackageUtils.CMD_M15_M43;
        CalculationMAC mac = new CalculationMAC(index, algorithm, mode, bsCommData);
        // Three header bytes, two length bytes, then the data, so 8 data bytes give a 13-byte
        // body.
        byte[] data = new byte[mac.getData().length + 3 + 2];
        data[0] = (byte) mac.getKeyIndex();
        data[1] = (byte) mac.getAlgorithm();
        data[2] = (byte) mac.getMode();
        byte[] length = ByteUtils.intToBytes(mac.getData().length);
        data[3] = length[0];
        data[4] = length[1];
        System.arraycopy(mac.getData(), 0, data, 5, mac.getData().length);

        sendRequest(cmd, data);
    }

    /**
     * This and the next three setters call the local kernel's confirmation methods directly, not
     * the device.
     */
    @Override
    public void setMagEnabled(boolean enable) {
        emvL2.confirmCardNo(enable);
    }

    @Override
    public void setSlot(int slot) {
        emvL2.selectApp(slot);
    }

    /**
     * @param isCheckAmount
     * @param isCheckForeignCardBlackList
     */
    @Override
    public void setSearchFlags(boolean isCheckAmount, boolean isCheckForeignCardBlackList){
        emvL2.confirmInputPwd(isCheckAmount, isCheckForeignCardBlackList);
    }

    @Override
    public void setDetectEnabled(boolean enable){
        emvL2.confirmCer(enable);
    }

    public void sendCancel() {
        // fetchTrack also sends this as its request, and the track reply comes back as
        // IcTrackInfo.
        byte[] cmd = PackageUtils.CMD_42_15;
        byte[] data = new byte[0];
        sendRequest(cmd, data);
    }

    /**
     * sends two length-prefixed blocks after the slot number
     */
    public void sendTwoBlocks(int slotNo, byte[] first, int firstLen, byte[] second, int secondLen) {
        byte[] cmd = PackageUtils.CMD_M31_5;
        // With firstLen 5 and secondLen 2 the body is 12 bytes: slot at 0, first length at 1..2,
        // first block at 3..7, second length at 8..9, second block at 10..11.
        byte[] data = new byte[firstLen + 3 + 2 + secondLen];
        data[0] = (byte)slotNo;
        byte[] temp = ByteUtils.intToBytes(firstLen);
        data[1] = temp[0];
        data[2] = temp[1];
        System.arraycopy(first, 0, data, 3, firstLen);
        int offset = firstLen + 3;
        temp = ByteUtils.intToBytes(secondLen);
        data[offset] = temp[0];
        data[offset + 1] = temp[1];
        System.arraycopy(second, 0, data, offset + 2, secondLen);
        sendRequest(cmd, data);
    }

    /**
     * forwards the EMV kernel's data requests to the device and blocks until the reply arrives
     */
    public class DataFetcher implements EmvL2.EmvFetchDataHandler {

        /**
         * Null whenever no fetch is waiting; the event handlers ignore events while it is null.
         */
        private CountDownLatch latch;
        /**
         * result is cleared before each track fetch, so a failed track read returns null.
         */
        private byte[] result = null;

        @Override
        public byte[] exchangeApdu(byte[] data) {
            // The first two bytes are sent as the second block and the rest as the first; data
            // shorter than 2 bytes makes copyOfRange throw.
            byte[] pinRequest = Arrays.copyOf(data, 2);
            byte[] emvRequest = Arrays.copyOfRange(data, 2, data.length);
            // Registers before sending so a fast reply cannot arrive before this object is
            // subscribed.
            EventBus.getDefault().register(this);
            latch = new CountDownLatch(1);
            sendTwoBlocks(0,emvRequest, emvRequest.length, pinRequest, pinRequest.length);
            // A link that dropped before this request gives no reply and no further disconnect,
            // so the wait ends at once with no data.
            if (!ConnSession.getInstance().isConnected()) {
                result = null;
                latch.countDown();
            }
            try {
                // There is no timeout, so the kernel thread waits until an ApduResult or
                // IcTrackInfo event arrives, or the link drops.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Cleared before unregistering so that events already in flight find no latch and are
            // ignored.
            latch = null;
            EventBus.getDefault().unregister(this);
            return result;
        }

        @Override
        public byte[] fetchTrack() {
            // Cleared first so that a reply with no usable track leaves null as the answer.
            result = null;
            EventBus.getDefault().register(this);
            latch = new CountDownLatch(1);
            sendCancel();
            // result is already null here, so only the latch needs releasing.
            if (!ConnSession.getInstance().isConnected()) {
                latch.countDown();
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            latch = null;
            EventBus.getDefault().unregister(this);
            return result;
        }

        /**
         * Either fetch accepts an ApduResult as its reply, since the handler checks only that a
         * latch exists.
         */
        public void onEventBackgroundThread(ApduResult result) {
            LogUtils.debug("mController:{}", latch);
            if (latch == null) return;

            this.result = result.getData();
            latch.countDown();
        }

        public void onEventBackgroundThread(IcTrackInfo event) {
            LogUtils.debug("mController:{}", latch);
            if (latch == null) return;

            // A track is taken only when the reader reports idle and the track is not "0000";
            // otherwise the latch is released with result unchanged, so fetchTrack returns null.
            if (event.isIdle() && !event.getTrack().equals("0000")) {
                this.result = ByteUtils.hexStringToBytes(event.getTrack());
            }

            latch.countDown();

        }

        // After a disconnect no reply can come, so the wait ends with no data.
        public void onEventBackgroundThread(Event.Disconnected event) {
            if (latch == null) return;

            this.result = null;
            latch.countDown();
        }
    }

    /**
     * Every kernel prompt gets a fixed answer: a twelve-zero input, app index 1, confirm false,
     * card number and certificate accepted, password confirm (true, false); read-again is ignored.
     */
    private EmvL2.OnEmvL2Listener emvListener = new EmvL2.OnEmvL2Listener() {
        @Override
        public void onRequestInput() {
            emvL2.importInput("000000000000");
        }

        @Override
        public void onSelectApp(AppInfo appInfo) {
            emvL2.selectApp(1);
        }

        @Override
        public void onRequestConfirm() {
            emvL2.importConfirmResult(false);
        }

        @Override
        public void onConfirmCardNo(ConfirmCardNoInfo confirmCardNoInfo) {
            emvL2.confirmCardNo(true);
        }

       @Override
        public void onInputPwd(InputPwdInfo inputPwdInfo) {
            emvL2.confirmInputPwd(true, false);
        }

        @Override
        public void onConfirmCer(CerInfo cerInfo) {
            emvL2.confirmCer(true);
        }

        @Override
        public void onReadCardAgain(ReadCardAgainInfo readCardAgainInfo) {

        }
    };
}
