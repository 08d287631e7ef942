package com.dorvovan.oaf.api;

import static com.dorvovan.oaf.api.ReaderLink.await;
import static com.dorvovan.oaf.api.ReaderLink.tdes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.libbluetooth.SimulatedReader;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderFailEnum;
import com.dorvovan.oaf.api.cardReader.CardReaderTypeEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;
import com.dorvovan.oaf.api.communication.OnDeviceConnectListener;
import com.dorvovan.oaf.api.communication.OnDeviceScannerListener;
import com.dorvovan.oaf.api.communication.ScanFailEnum;
import com.dorvovan.oaf.api.display.DisPlayContentList;
import com.dorvovan.oaf.api.display.DisplayContentEntity;
import com.dorvovan.oaf.api.display.DisplayDirectEnum;
import com.dorvovan.oaf.api.display.DisplayModeEnum;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.dorvovan.oaf.api.emv.EmvOnlineEntity;
import com.dorvovan.oaf.api.emv.EmvTransFlowEnum;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.dorvovan.oaf.api.emv.LoadEmvAttributeEnum;
import com.dorvovan.oaf.api.emv.OnLoadEmvAttributeListener;
import com.dorvovan.oaf.api.emv.OperateCodeEnum;
import com.dorvovan.oaf.api.iccard.ApduResultEntity;
import com.dorvovan.oaf.api.iccard.CardSlotTypeEnum;
import com.dorvovan.oaf.api.iccard.CardStateEntity;
import com.dorvovan.oaf.api.iccard.CardTypeEnum;
import com.dorvovan.oaf.api.iccard.ICCardHandler;
import com.dorvovan.oaf.api.iccard.OnPowerOnListener;
import com.dorvovan.oaf.api.iccard.OnSendApduListener;
import com.dorvovan.oaf.api.iccard.PowerOnFailEnum;
import com.dorvovan.oaf.api.iccard.PowerOnResultEntity;
import com.dorvovan.oaf.api.iccard.SendApduFailEnum;
import com.dorvovan.oaf.api.pinpad.DesModeEnum;
import com.dorvovan.oaf.api.pinpad.EncryptionEntity;
import com.dorvovan.oaf.api.pinpad.EncryptionFailEnum;
import com.dorvovan.oaf.api.pinpad.InputAmountEntity;
import com.dorvovan.oaf.api.pinpad.InputAmountFailEnum;
import com.dorvovan.oaf.api.pinpad.OnEncryptionListener;
import com.dorvovan.oaf.api.pinpad.OnInputAmountListener;
import com.dorvovan.oaf.api.emv.TradeTypeEnum;
import com.dorvovan.oaf.api.pinpad.CaclMacFailEnum;
import com.dorvovan.oaf.api.pinpad.CalculationMacEntity;
import com.dorvovan.oaf.api.pinpad.DesAlgorithmModeEnum;
import com.dorvovan.oaf.api.pinpad.DeviceTwentyOneEntity;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.pinpad.InputPinFailEnum;
import com.dorvovan.oaf.api.pinpad.MacTypeEnum;
import com.dorvovan.oaf.api.pinpad.OnCalculatMACListener;
import com.dorvovan.oaf.api.pinpad.OnInputPinListener;
import com.dorvovan.oaf.api.pinpad.OnLoadKeyResultEnum;
import com.dorvovan.oaf.api.pinpad.OnPinPadListener;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.pinpad.PinPadEntity;
import com.dorvovan.oaf.api.pinpad.WorkKeyTypeEnum;
import com.dorvovan.oaf.api.pinpad.WorkingKeyEntity;
import com.dorvovan.oaf.api.storage.DeleteRecordResultEnum;
import com.dorvovan.oaf.api.storage.OnStorageListener;
import com.dorvovan.oaf.api.storage.Storage;
import com.dorvovan.oaf.api.storage.WriteRecordResultEnum;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.OnGetTerminalInfoListener;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.apiv2.CallBackCardInterface;
import com.dorvovan.oaf.card.StartPbocOptionAttribute;
import com.dorvovan.oaf.mpos.CardAPI;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.scf4a.ConnSession;
import org.scf4a.Event;

/** The calls the payment SDK makes on a reader, each against the simulated reader over SPP. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    private static final byte[] MASTER_KEY = ByteUtils.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] SESSION_KEY = ByteUtils.hexStringToBytes("112233445566778899AABBCCDDEEFF00");
    private ReaderLink link;
    private SimulatedReader reader;

    @Before
    public void connect() throws Exception {
        link = new ReaderLink();
        reader = link.reader;
    }

    @After
    public void close() {
        link.close();
    }

    @Test
    public void connectIdentifiesTheReaderAndSetsItsClockThenDisconnects() throws Exception {
        assertEquals(1, link.connected);
        assertTrue(link.communication.isConnected());
        assertEquals(Event.ConnectMachine.K200, ConnSession.getInstance().getConnectMachine());
        await(() -> reader.dateTime != null);
        assertEquals(14, reader.dateTime.length());

        link.communication.connect(null);
        await(() -> link.disconnected == 1);
        assertFalse(link.communication.isConnected());
    }

    @Test
    public void scanReportsReadersFoundNearby() throws Exception {
        AtomicReference<BluetoothDevice> found = new AtomicReference<>();
        link.communication.startScan(new OnDeviceScannerListener() {
            public void onDeviceFound(BluetoothDevice device) {
                found.set(device);
            }

            public void onScanFailed(ScanFailEnum fail) {
            }
        });
        BluetoothDevice nearby = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:55:44:33:22:11");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nearby));
        assertEquals("66:55:44:33:22:11", await(found).getAddress());
        link.communication.disconnect();
    }

    @Test
    public void scanResultWithoutADeviceReportsAScanFailure() throws Exception {
        AtomicReference<ScanFailEnum> failed = new AtomicReference<>();
        link.communication.startScan(new OnDeviceScannerListener() {
            public void onDeviceFound(BluetoothDevice device) {
            }

            public void onScanFailed(ScanFailEnum fail) {
                failed.set(fail);
            }
        });
        EventBus.getDefault().post(new Event.BackScanResult(null));
        assertEquals(ScanFailEnum.INTERNAL_ERROR, await(failed));
        link.communication.disconnect();
    }

    @Test
    public void deviceInfoAndClock() throws Exception {
        AtomicReference<TerminalInfoEntity> info = new AtomicReference<>();
        AtomicReference<DateTimeEntity> clock = new AtomicReference<>();
        OnGetTerminalInfoListener listener = new OnGetTerminalInfoListener() {
            public void onResult(boolean result) {
            }

            public void onDateTime(DateTimeEntity entity) {
                clock.set(entity);
            }

            public void onTerminalInfo(TerminalInfoEntity entity) {
                info.set(entity);
            }
        };
        link.communication.getTerminal().getTerminalInfo2(listener);
        TerminalInfoEntity t = await(info);
        assertEquals("K205", t.getModelName());
        assertEquals("V9A 1.0.3", t.getAppVersion());
        assertEquals(reader.serialNumber, t.getSerialNumber().trim());
        assertEquals(80, t.getBatteryPercent());
        assertEquals(5, t.getVolumeLevel());

        link.communication.getTerminal().setDateTime(new DateTimeEntity("20240315", "101530"));
        link.communication.getTerminal().cancelGetTerminalInfo(listener);
        DateTimeEntity d = await(clock);
        assertEquals("20240315", d.getDate());
        assertEquals("101530", d.getTime());
    }

    private CardInfoEntity readCard(String[] failure) throws Exception {
        AtomicReference<CardInfoEntity> card = new AtomicReference<>();
        CardReaderEntity entity = new CardReaderEntity(CardReaderTypeEnum.WAIT_MAG_IC_RF_CARD, 30, 11);
        entity.setWaitTime(0);
        entity.setRespData(SESSION_KEY);
        entity.setCmdData("ORDER0001".getBytes());
        link.communication.getCardReader().readCard(entity, new OnCardReaderListener() {
            public void onCardRead(CardInfoEntity cardInfo) {
                card.set(cardInfo);
            }

            public void onReadFail(CardReaderFailEnum fail) {
                failure[0] = fail.name();
            }
        });
        await(() -> card.get() != null || failure[0] != null);
        return card.get();
    }

    @Test
    public void readMagneticCardWithTracksUnderTheSessionKey() throws Exception {
        String[] failure = new String[1];
        CardInfoEntity card = readCard(failure);
        assertEquals(1, card.getType());
        assertEquals("2512", card.getExpiryDate());
        byte[] track2 = tdes(false, SESSION_KEY, ByteUtils.hexStringToBytes(card.getTrack2()));
        assertTrue(ByteUtils.bytesToHexString(track2).startsWith("6222021234567890123d2512101"));

        reader.cardKind = SimulatedReader.NO_CARD;
        assertEquals(null, readCard(failure));
        assertEquals(CardReaderFailEnum.READ_CARD_TIMEOUT.name(), failure[0]);
    }

    private Object inputPin(String typed) throws Exception {
        reader.pin = typed;
        AtomicReference<Object> result = new AtomicReference<>();
        link.communication.getPinPad().inputPin2(new PinPadEntity(4, 6, DisplayModeEnum.POSITIVE_DISPLAY), 0,
                "6222021234567890123", new OnInputPinListener() {
                    public void onSuccess(InputPinEntity entity) {
                        result.set(entity);
                    }

                    public void onFailure(InputPinFailEnum code) {
                        result.set(code);
                    }
                });
        return await(result);
    }

    @Test
    public void pinIsEnteredAsAnIsoFormat0BlockUnderTheCardSessionKey() throws Exception {
        readCard(new String[1]);
        InputPinEntity pin = (InputPinEntity) inputPin("123456");
        assertEquals(6, pin.getPinLength());
        // 06123456FFFFFFFF xor 0000 + the 12 PAN digits before the check digit
        byte[] expected = ByteUtils.xor(ByteUtils.hexStringToBytes("06123456FFFFFFFF"),
                ByteUtils.hexStringToBytes("0000123456789012"));
        assertArrayEquals(expected, tdes(false, SESSION_KEY, pin.getPinBlock()));

        assertEquals(InputPinFailEnum.ENTER_BYPASS, inputPin(""));
        assertEquals(InputPinFailEnum.CANCEL_INPUT, inputPin(null));
    }

    private OnPinPadListener keyListener(AtomicReference<String> result) {
        return new OnPinPadListener() {
            public void onMasterKeyResult(OnLoadKeyResultEnum r) {
                result.set("master " + r);
            }

            public void onWorkingKeyResult(OnLoadKeyResultEnum r) {
                result.set("encrypted master " + r);
            }

            public void onPinKeyResult(OnLoadKeyResultEnum r) {
                result.set("working " + r);
            }
        };
    }

    private Object mac(int keyIndex, MacTypeEnum type, byte[] data) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        link.communication.getPinPad().calculateMac(keyIndex, type, data, new OnCalculatMACListener() {
            public void onSuccess(CalculationMacEntity entity) {
                result.set(entity.getMac());
            }

            public void onFailure(CaclMacFailEnum fail) {
                result.set(fail);
            }
        });
        return await(result);
    }

    @Test
    public void macUnderTheLoadedMasterKeyCoversTheXorOfAllBlocksAndSurvivesARefusedFrame() throws Exception {
        PinPad pinPad = link.communication.getPinPad();
        AtomicReference<String> loaded = new AtomicReference<>();
        pinPad.loadKeyData(0, 0, MASTER_KEY, keyListener(loaded));
        assertEquals("master SUCCESS", await(loaded));

        byte[] data = "6222021234567890123|000001|20240315".getBytes();
        byte[] xor = new byte[8];
        for (int i = 0; i < data.length; i++) {
            xor[i % 8] ^= data[i];
        }
        assertArrayEquals(tdes(true, MASTER_KEY, xor), (byte[]) mac(0, MacTypeEnum.DISPERSED_BY_MASTERKEY, data));
        assertEquals(CaclMacFailEnum.KEY_NOT_EXIST, mac(3, MacTypeEnum.DISPERSED_BY_MASTERKEY, data));
        // a refused frame is sent again; three refusals end the request with no answer
        reader.refuse = 1;
        assertArrayEquals(tdes(true, MASTER_KEY, xor), (byte[]) mac(0, MacTypeEnum.DISPERSED_BY_MASTERKEY, data));
        reader.refuse = 3;
        assertEquals(CaclMacFailEnum.OTHER_ERROR, mac(0, MacTypeEnum.DISPERSED_BY_MASTERKEY, data));
    }

    @Test
    public void aFrameLeftUnackedThenRefusedIsSentAgain() throws Exception {
        await(() -> reader.dateTime != null);
        reader.miss = 1;
        reader.refuse = 1;
        AtomicReference<String> loaded = new AtomicReference<>();
        link.communication.getPinPad().loadKeyData(0, 0, MASTER_KEY, keyListener(loaded));
        assertEquals("master SUCCESS", await(loaded));
    }

    private WorkingKeyEntity workingKey(WorkKeyTypeEnum type, byte[] key, boolean goodCheck) throws Exception {
        byte[] check = Arrays.copyOf(tdes(true, key, new byte[8]), 4);
        if (!goodCheck) {
            check[0] ^= 1;
        }
        return new WorkingKeyEntity(-1, type, DesAlgorithmModeEnum.TDES, tdes(true, MASTER_KEY, key), check);
    }

    @Test
    public void workingKeysLoadUnderTheMasterKeyAndSignX919Macs() throws Exception {
        PinPad pinPad = link.communication.getPinPad();
        AtomicReference<String> loaded = new AtomicReference<>();
        pinPad.loadKeyData(0, 0, MASTER_KEY, keyListener(loaded));
        await(loaded);
        byte[] macKey = ByteUtils.hexStringToBytes("A1A2A3A4A5A6A7A8B1B2B3B4B5B6B7B8");
        loaded.set(null);
        pinPad.loadWorkingKeys(0, Arrays.asList(workingKey(WorkKeyTypeEnum.PINKEY, SESSION_KEY, true),
                workingKey(WorkKeyTypeEnum.MACKEY, macKey, false)), keyListener(loaded));
        assertEquals("working OTHER_ERROR", await(loaded));
        loaded.set(null);
        pinPad.loadWorkingKeys(0, Arrays.asList(workingKey(WorkKeyTypeEnum.MACKEY, macKey, true)), keyListener(loaded));
        assertEquals("working SUCCESS", await(loaded));

        // X9.19: single DES CBC under the left half, the last block under the whole key
        byte[] data = ByteUtils.hexStringToBytes("0102030405060708090A0B0C0D0E0F10");
        byte[] left = Arrays.copyOf(macKey, 8);
        byte[] step = tdes(true, concat(left, left), Arrays.copyOf(data, 8));
        byte[] last = ByteUtils.xor(step, Arrays.copyOfRange(data, 8, 16));
        assertArrayEquals(tdes(true, macKey, last), (byte[]) mac(0, MacTypeEnum.X919, data));
    }

    /** A listener of the EMV flow that keeps the card it reads. */
    private static OnEmvProcessListener cardListener(AtomicReference<ICCardEntity> card) {
        return new OnEmvProcessListener() {
            public void onStatusChange(boolean bHasCard, int status) {
            }

            public void onCardRead(ICCardEntity entity) {
                card.set(entity);
            }

            public void onCandidates(List<String> appList, boolean first) {
            }

            public void onTlvData(String tag, String value) {
            }

            public void onError(String err) {
            }
        };
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteUtils.concat(a, b);
    }

    @Test
    public void ksnAnswerIsPackedAsField59() throws Exception {
        AtomicReference<DeviceTwentyOneEntity> ksn = new AtomicReference<>();
        link.communication.getPinPad().getDeviceKsn("890123", ksn::set);
        DeviceTwentyOneEntity e = await(ksn);
        assertEquals(reader.ksn, e.getDeviceKsn());
        assertEquals(reader.serialNumber, e.getDeviceSerialNum());
        assertTrue(e.getField59Data(), e.getField59Data().startsWith("A2"));
        assertTrue(e.getField59Data(), e.getField59Data().contains("01002" + "01" + "02008" + reader.serialNumber));
        assertEquals(32, e.getEncryptData().length());
    }

    @Test
    public void emvFlowReadsTheChipAndAppliesTheIssuerAnswer() throws Exception {
        reader.cardKind = SimulatedReader.IC;
        EmvAttributeEntity attr = new EmvAttributeEntity();
        attr.setAmount("000000001234");
        attr.setTradeType(TradeTypeEnum.CONSUME);
        attr.setFlowMode(EmvTransFlowEnum.SIMPLE);
        AtomicReference<ICCardEntity> card = new AtomicReference<>();
        link.communication.getEmvHandler().startEmvProcess(attr, cardListener(card));
        ICCardEntity c = await(card);
        assertEquals(0, c.getStatus());
        assertEquals("6222021234567890123", c.getCardNumber());
        assertEquals("2512", c.getExpiryDate());
        assertEquals("01", c.getSerialNum());
        assertTrue(c.getTrack2Data().startsWith("6222021234567890123d2512"));
        assertTrue(c.getField55Data(), c.getField55Data().startsWith("9f2608"));
        assertTrue(c.getField55Data(), c.getField55Data().contains("9f0206000000001234"));

        AtomicReference<ICCardWriteResultEntity> written = new AtomicReference<>();
        link.communication.getEmvHandler().requestSecondAuthorize(new EmvOnlineEntity(), written::set);
        assertTrue(await(written).isSuccess());
    }

    @Test
    public void k100ChipFlowOnALinkedReaderEndsWithTheReadersAnswer() throws Exception {
        ConnSession.getInstance().setConnectMachine(Event.ConnectMachine.K100);
        AtomicReference<ICCardEntity> card = new AtomicReference<>();
        new Thread(() -> link.communication.getEmvHandler().startEmvProcess(new EmvAttributeEntity(), cardListener(card))).start();
        assertEquals(1, await(card).getStatus()); // the reader gives no track 2 for the kernel's fetch
    }

    @Test
    public void k100ChipFlowStartedAfterTheReaderDroppedEndsWithoutACard() throws Exception {
        link.communication.connect(null);
        await(() -> link.disconnected == 1);
        ConnSession.getInstance().setConnectMachine(Event.ConnectMachine.K100);
        AtomicReference<ICCardEntity> card = new AtomicReference<>();
        new Thread(() -> link.communication.getEmvHandler().startEmvProcess(new EmvAttributeEntity(), cardListener(card))).start();
        assertEquals(1, await(card).getStatus());
    }

    @Test
    public void localPbocStartedAfterTheReaderDroppedReturnsNoCard() throws Exception {
        link.communication.connect(null);
        await(() -> link.disconnected == 1);
        ConnSession.getInstance().setConnectMachine(Event.ConnectMachine.K100);
        AtomicReference<byte[]> result = new AtomicReference<>();
        CardAPI api = new CardAPI();
        api.setListener((CallBackCardInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CallBackCardInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onResponseData")) {
                        result.set((byte[]) args[0]);
                    }
                    return null;
                }));
        new Thread(() -> api.startPboc(new StartPbocOptionAttribute())).start();
        assertArrayEquals(new byte[3], await(result));
    }

    @Test
    public void displayShowsChineseLinesAndClears() throws Exception {
        List<DisplayContentEntity> lines = Arrays.asList(
                new DisplayContentEntity(1, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_LEFT_DISPLAY, "金额:"),
                new DisplayContentEntity(2, DisplayModeEnum.POSITIVE_DISPLAY, DisplayDirectEnum.ALIGN_RIGHT_DISPLAY, "12.34"));
        link.communication.getDisplay().show(new DisPlayContentList(30, lines));
        await(() -> reader.display.size() == 2);
        assertEquals(Arrays.asList("金额:", "12.34"), reader.display);
        link.communication.getDisplay().clear();
        await(() -> reader.display.isEmpty());
    }

    @Test
    public void printerPrintsTextAndReportsItsState() throws Exception {
        AtomicReference<Integer> state = new AtomicReference<>();
        new Thread(() -> state.set(link.communication.getPrinter().printText("交易成功 12.34"))).start();
        assertEquals(0, (int) await(state));
        assertEquals(Arrays.asList("交易成功 12.34"), reader.printed);
    }

    @Test
    public void printerStateIsReadOnTheMainThread() throws Exception {
        Thread main = Thread.currentThread();
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(10000);
                main.interrupt();
            } catch (InterruptedException done) {
                // answered in time
            }
        });
        watchdog.start();
        int state = link.communication.getPrinter().getState();
        watchdog.interrupt();
        Thread.interrupted();
        assertEquals(0, state);
    }

    @Test
    public void twoPrinterQueriesAtOnceBothGetTheirAnswer() throws Exception {
        AtomicReference<Integer> state = new AtomicReference<>();
        AtomicReference<Integer> length = new AtomicReference<>();
        new Thread(() -> state.set(link.communication.getPrinter().getState())).start();
        new Thread(() -> length.set(link.communication.getPrinter().getPaperLength())).start();
        assertEquals(0, (int) await(state));
        assertEquals(0, (int) await(length));
    }

    @Test
    public void storageWritesReadsAndDeletesRecords() throws Exception {
        Storage storage = link.communication.getStorage();
        AtomicReference<Object> result = new AtomicReference<>();
        OnStorageListener listener = new OnStorageListener() {
            public void onDeleteRecordResult(DeleteRecordResultEnum r) {
                result.set(r);
            }

            public void onWriteRecordResult(WriteRecordResultEnum r) {
                result.set(r);
            }

            public void onReadRecord(byte[] buffer) {
                result.set(buffer);
            }
        };
        storage.writeRecord(7, "batch 0001".getBytes(), listener);
        assertEquals(WriteRecordResultEnum.SUCCESS, await(result));
        result.set(null);
        storage.readRecord(7, listener);
        assertEquals("batch 0001", new String((byte[]) await(result)));
        result.set(null);
        storage.deleteRecord(7, listener);
        assertEquals(DeleteRecordResultEnum.SUCCESS, await(result));
        result.set(null);
        storage.deleteRecord(7, listener);
        assertEquals(DeleteRecordResultEnum.OTHER_ERROR, await(result));
    }

    @Test
    public void emvParametersLoadAndReadBack() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        OnLoadEmvAttributeListener listener = new OnLoadEmvAttributeListener() {
            public void onResult(LoadEmvAttributeEnum status) {
                result.set("set " + status);
            }

            public void onResultData(LoadEmvAttributeEnum status, byte[] bytes) {
                result.set("load " + status + (bytes == null ? "" : " " + ByteUtils.bytesToHexString(bytes)));
            }

            public void onReadData(LoadEmvAttributeEnum status, byte[] bytes) {
                result.set("read " + status + " " + ByteUtils.bytesToHexString(bytes));
            }

            public void onWriteData(LoadEmvAttributeEnum status, byte[] bytes) {
            }
        };
        byte[] aid = ByteUtils.hexStringToBytes("9F0608A000000333010101");
        link.communication.getEmvHandler().loadAid(OperateCodeEnum.CLEAN_ALL, null, listener);
        assertEquals("load SUCCESS", await(result));
        result.set(null);
        link.communication.getEmvHandler().loadAid(OperateCodeEnum.ADD_ONE, aid, listener);
        assertEquals("load SUCCESS", await(result));
        result.set(null);
        link.communication.getEmvHandler().loadAid(OperateCodeEnum.READ_ALL, null, listener);
        assertEquals("load SUCCESS 9f0608a000000333010101", await(result));
        result.set(null);
        link.communication.getEmvHandler().loadCapk(OperateCodeEnum.DELETE_ONE, aid, listener);
        assertEquals("load PARAMETER_ERROR", await(result));
        result.set(null);
        link.communication.getEmvHandler().loadTerminalAttribute(new byte[]{1, 2}, new byte[]{3}, listener);
        assertEquals("set SUCCESS", await(result));
        result.set(null);
        link.communication.getEmvHandler().queryTerminalAttribute(ByteUtils.hexStringToBytes("9F1A"), listener);
        assertEquals("read SUCCESS 9f1a020156", await(result));
    }

    @Test
    public void icCardStatePowerOnAndApdu() throws Exception {
        reader.cardKind = SimulatedReader.IC;
        ICCardHandler ic = link.communication.getIccCardHandler();
        AtomicReference<Object> result = new AtomicReference<>();
        ic.getICCardState(result::set);
        assertEquals(CardStateEntity.ICCardStateEnum.CARD_IN_POSITION, await(result));
        result.set(null);
        ic.powerOn(CardSlotTypeEnum.ICC1, CardTypeEnum.CPU, new OnPowerOnListener() {
            public void onSuccess(PowerOnResultEntity entity) {
                result.set(entity.getAtr());
            }

            public void onFail(PowerOnFailEnum status) {
                result.set(status);
            }
        });
        assertEquals("3b6700002000000000009000", await(result));
        result.set(null);
        byte[] select = ByteUtils.hexStringToBytes("00A404000E315041592E5359532E444446303100");
        OnSendApduListener apduListener = new OnSendApduListener() {
            public void onSuccess(ApduResultEntity entity) {
                result.set(ByteUtils.bytesToHexString(entity.getResponseData()));
            }

            public void onFail(SendApduFailEnum fail) {
                result.set(fail);
            }
        };
        ic.sendApdu(CardSlotTypeEnum.ICC1, select, select.length, apduListener);
        assertTrue(((String) await(result)).endsWith("9000"));

        reader.cardKind = SimulatedReader.MAG;
        result.set(null);
        ic.sendApdu(CardSlotTypeEnum.ICC1, select, select.length, apduListener);
        assertEquals(SendApduFailEnum.OTHER_ERROR, await(result));
    }

    @Test
    public void dataIsEncryptedUnderTheMasterKeyAndDecryptedWithAGivenKey() throws Exception {
        PinPad pinPad = link.communication.getPinPad();
        AtomicReference<String> loaded = new AtomicReference<>();
        pinPad.loadKeyData(0, 0, MASTER_KEY, keyListener(loaded));
        await(loaded);
        AtomicReference<byte[]> result = new AtomicReference<>();
        OnEncryptionListener listener = new OnEncryptionListener() {
            public void onEncryptSuccess(byte[] data) {
                result.set(data);
            }

            public void onEncryptFailure(EncryptionFailEnum code) {
            }

            public void onDecryptSuccess(byte[] data) {
                result.set(data);
            }

            public void onDecryptFailure(EncryptionFailEnum code) {
                result.set(code.name().getBytes());
            }
        };
        byte[] plain = "TERM0001PIN1234!".getBytes();
        pinPad.encrypt(new EncryptionEntity(0, DesAlgorithmModeEnum.TDES, plain), listener);
        byte[] cipher = await(result);
        assertArrayEquals(tdes(true, MASTER_KEY, plain), cipher);
        result.set(null);
        pinPad.decrypt(new EncryptionEntity(DesModeEnum.DECRYPT, DesAlgorithmModeEnum.TDES, WorkKeyTypeEnum.TDKEY,
                0, MASTER_KEY, cipher), listener);
        assertArrayEquals(plain, await(result));
        result.set(null);
        pinPad.decrypt(new EncryptionEntity(DesModeEnum.DECRYPT, DesAlgorithmModeEnum.TDES, WorkKeyTypeEnum.TDKEY,
                0, MASTER_KEY, Arrays.copyOf(cipher, 5)), listener);
        assertEquals("DATA_LENGTH_ERROR", new String(await(result)));
    }

    @Test
    public void amountIsKeyedOnTheReader() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        link.communication.getPinPad().inputAmount2(new PinPadEntity(1, 12, DisplayModeEnum.POSITIVE_DISPLAY), 0,
                new OnInputAmountListener() {
                    public void onSuccess(InputAmountEntity entity) {
                        result.set(entity.getAmount());
                    }

                    public void onFailure(InputAmountFailEnum code) {
                        result.set(code);
                    }
                });
        assertEquals("12.34", await(result));
    }
}
