/*
 * Turns key-management calls into device commands: each method encodes its arguments into a byte
 * payload, pairs it with a fixed command code and posts the pair as a RequestData on the default
 * EventBus. Replies are not read here; one static KeyCallbackDispatcher, registered on the bus by
 * the constructor and given the callback by setCallBack, receives them. CAPK and AID updates may
 * instead be applied to the local EmvL2 kernel, depending on ConnSession's kernel mode and
 * terminal model; that path answers synchronously through callBack, so setCallBack must come
 * first.
 */
package com.dorvovan.oaf.mpos;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.libpboc.EmvL2;
import com.dorvovan.oaf.apiv2.CallBackKeyInterface;
import com.dorvovan.oaf.apiv2.RequestKeyInterface;
import com.dorvovan.oaf.key.CheckMAC;
import com.dorvovan.oaf.key.DesTmsKeyTranBytes;
import com.dorvovan.oaf.key.EncryptionDecrypt;
import com.dorvovan.oaf.key.FileBean;
import com.dorvovan.oaf.key.MACTranBytes;
import com.dorvovan.oaf.key.MasterKey;
import com.dorvovan.oaf.key.MasterKeyTranBytes;
import com.dorvovan.oaf.key.Param1LLVar;
import com.dorvovan.oaf.key.Result1LLVar;
import com.dorvovan.oaf.key.WorkingKeyTranBytes;
import com.dorvovan.oaf.key.WorkingKeys;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

import org.scf4a.ConnSession;
import org.scf4a.Event;

public class KeyAPI implements RequestKeyInterface {

    private CallBackKeyInterface callBack;
    /**
     * Shared by every KeyAPI instance; created once by the first constructor and then reused, so
     * the most recent setCallBack decides where replies go.
     */
    private static KeyCallbackDispatcher keyHandler = null;

    private EmvL2 emvL2 = EmvL2.getInstance();

    public KeyAPI() {
        if (keyHandler == null) {
            keyHandler = new KeyCallbackDispatcher();
        }

        LogUtils.debug("connect to machine type: {}", ConnSession.getInstance().getConnectMachine());
        // The registration check matters because the EventBus throws when one subscriber is
        // registered twice, and later instances find the dispatcher already registered.
        if (!EventBus.getDefault().isRegistered(keyHandler)) {
            EventBus.getDefault().register(keyHandler);
        }
    }

    public static void unregisterEvents() {
        EventBus.getDefault().unregister(keyHandler);
    }


    /**
     * A null callback only unregisters the dispatcher; the callBack field keeps its previous value
     * for the local kernel path.
     */
    public void setCallBack(CallBackKeyInterface cb) {
        if (cb == null) {
            unregisterEvents();
        } else {
            callBack = cb;
            keyHandler.setKeyCallback(cb);
            if (!EventBus.getDefault().isRegistered(keyHandler)) {
                EventBus.getDefault().register(keyHandler);
            }
        }
    }

    private void postRequest(byte[] cmd, byte[] packet) {
        RequestData requestData = new RequestData(cmd, packet);
        EventBus.getDefault().post(requestData);
    }

    @Override
    public void setKeyValue(int type, byte[] bytes) {

        // The command and packet are built even when the local kernel handles the request; they
        // are used only when posted.
        byte[] cmd = PackageUtils.CMD_28_1;
        byte[] packet = new Param1LLVar(type, bytes).encode();

        // kernel mode 1, or K100/K100S in mode 0, is handled by the local EMV kernel
        if (ConnSession.getInstance().getKernelMode() != 0) {
            // Any kernel mode other than 0 or 1 always goes to the device.
            if (1 == ConnSession.getInstance().getKernelMode()) {
                handleCapk(type, bytes);
            } else {
                postRequest(cmd, packet);
            }
        } else {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 || ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S) {
                handleCapk(type, bytes);
            } else {
                postRequest(cmd, packet);
            }
        }

    }
    /**
     * Type 1 removes every CAPK and type 2 installs the given one; each success is reported as a
     * one-byte result holding 0x01, and any other type reports null. callBack must already be set.
     */
    private void handleCapk(int type, byte[] bytes) {
        switch (type) {
            case 1 :
                emvL2.delAllCapk();
                callBack.onKeyResult(new Result1LLVar(new byte[]{0x01},1));
                break;
            case 2 :
                // If setCapk returns anything other than 1, the callback reports null.
                if (1 == emvL2.setCapk(bytes, bytes.length)) {
                    callBack.onKeyResult(new Result1LLVar(new byte[]{0x01},1));
                } else {
                    callBack.onKeyResult((Result1LLVar) null);
                }
                break;
            default:
                callBack.onKeyResult((Result1LLVar) null);
                break;
        }
    }

    @Override
    public void getKeyValue(int type, byte[] bytes) {

        byte[] cmd = PackageUtils.CMD_28_2;
        byte[] packet = new Param1LLVar(type, bytes).encode();

        // Routed exactly like setKeyValue but with its own command code and handleAid for the
        // local path.
        if (ConnSession.getInstance().getKernelMode() != 0) {
            if (1 == ConnSession.getInstance().getKernelMode()) {
                handleAid(type, bytes);
            } else {
                postRequest(cmd, packet);
            }
        } else {
            if (ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100 || ConnSession.getInstance().getConnectMachine() == Event.ConnectMachine.K100S) {
                handleAid(type, bytes);
            } else {
                postRequest(cmd, packet);
            }
        }
    }

    /**
     * This mirrors handleCapk but for AIDs, reporting through onSecondKeyResult. A failed setAid
     * also reports null.
     */
    private void handleAid(int type, byte[] bytes) {
        switch (type) {
            case 1 :
                emvL2.delAllAid();
                callBack.onSecondKeyResult(new Result1LLVar(new byte[]{0x01},1));
                break;
            case 2 :
                if (1 == emvL2.setAid(bytes, bytes.length)) {
                    callBack.onSecondKeyResult(new Result1LLVar(new byte[]{0x01},1));
                } else {
                    callBack.onSecondKeyResult((Result1LLVar) null);
                }

                break;
            default:
                callBack.onSecondKeyResult((Result1LLVar) null);
                break;
        }
    }

    @Override
    public void loadKey(int keyType, int keyIndex, int keyDataLen, int enMode, byte[] usage, byte[] keyValue) {
        byte[] cmd = PackageUtils.CMD_M15_M46;

        // Layout: keyType, keyIndex, keyDataLen and enMode as one byte each, then usage, then a
        // two-byte length of keyValue, then keyValue. Example: 2 usage bytes and a 16-byte key
        // give 4 + 2 + 2 + 16 = 24 bytes.
        int packetLen = 4 + usage.length + 2 + keyValue.length;
        int offset = 0;

        byte[] packet = new byte[packetLen];

        byte[] bodyLen = ByteUtils.intToTwoBytes(keyValue.length);

        packet[offset++] = (byte)keyType;
        packet[offset++] = (byte)keyIndex;
        // keyDataLen is sent as given and is not checked against keyValue's real length, which
        // goes in the two-byte field below.
        packet[offset++] = (byte)keyDataLen;
        packet[offset++] = (byte)enMode;

        System.arraycopy(usage, 0,packet,offset,usage.length);
        offset += usage.length;

        packet[offset++] = bodyLen[0];
        packet[offset++] = bodyLen[1];

        System.arraycopy(keyValue, 0,packet,offset,keyValue.length);

        postRequest(cmd, packet);
    }

    @Override
    public void loadKeyData(int keyType, int keyIndex, byte[] packageData) {

        byte[] cmd = PackageUtils.CMD_M15_M42;

        MasterKey masterKey = new MasterKey(keyType, keyIndex, packageData);
        // The byte layout is produced by MasterKeyTranBytes; this method only wraps the arguments.
        byte[] packet = MasterKeyTranBytes.buildKeyPacket(masterKey);

        postRequest(cmd, packet);
    }

    @Override
    public void calcKeyCheck(int keyType, int keyIndex, int encryptRule, int encryptMode, byte[] keyVarer, byte[] vectorData) {

        byte[] cmd = PackageUtils.CMD_42_14;

        MasterKey masterKey = new MasterKey(keyType, keyVarer,encryptRule,keyIndex,encryptMode);
        // Uses the other MasterKey constructor and appends vectorData through
        // buildKeyPacketWithData.
        byte[] keyPacket = MasterKeyTranBytes.buildKeyPacketWithData(masterKey, vectorData);

        postRequest(cmd, keyPacket);
    }

    @Override
    public void loadWorkingKeys(int keyType, int keyIndex, WorkingKeys.WorkingKey[] workingKey) {

        byte[] cmd = PackageUtils.CMD_M15_M41;

        WorkingKeys workingKeys = new WorkingKeys(keyType, workingKey);
        byte[] packet = WorkingKeyTranBytes.buildWorkingKeyBytes(workingKeys);

        postRequest(cmd, packet);
    }

    @Override
    public void loadKeyWithChecks(int keyType, int keyIndex, int keyDataType, byte[] pinKey, byte[] macKey, byte[] macKeyAlgorithm) {
        byte[] cmd = PackageUtils.CMD_M15_M40;

        CheckMAC checkMAC = new CheckMAC(keyType, keyIndex, keyDataType, pinKey, macKey, macKeyAlgorithm);
        byte[] packet = MACTranBytes.buildMacPacket(checkMAC);

        postRequest(cmd, packet);
    }

    @Override
    public void verifyKey(int keyPasswordMode, byte[] dialogString) {
        byte[] cmd = PackageUtils.CMD_42_6;
        byte[] packet = null;

        // Mode 1 sends the single byte 0x01; mode 0 sends 0x00, a two-byte length and the dialog
        // bytes, so a 5-byte dialog gives an 8-byte packet. Any other mode leaves packet null and
        // posts it as is.
        if (keyPasswordMode == 1) {
            packet = new byte[1];
            packet[0] = 0x01;
        } else if (keyPasswordMode == 0) {
            byte[] data = new byte[2 + dialogString.length];
            int msgLen = dialogString.length;
            byte[] lenBcd = ByteUtils.intToTwoBytes(msgLen);
            data[0] = lenBcd[0];
            data[1] = lenBcd[1];
            System.arraycopy(dialogString, 0, data, 2, msgLen);

            packet = new byte[1 + data.length];
            packet[0] = 0x00;

            System.arraycopy(data, 0, packet, 1, data.length);
        }

        postRequest(cmd, packet);
    }

    @Override
    public void setEncryption(EncryptionDecrypt decrypt) {

        byte[] cmd = PackageUtils.CMD_M15_M37;

        byte[] packet = DesTmsKeyTranBytes.buildTmsKeyPacket(decrypt);

        postRequest(cmd, packet);
    }

    @Override
    public void setKeyName(int keyNum, String keyName) {
        byte[] cmd = PackageUtils.CMD_42_7;
        // Fixed 17 bytes: the key number then a 16-byte name field; shorter names leave trailing
        // zero bytes, and a name longer than 16 bytes makes arraycopy throw.
        byte[] packet = new byte[1 + 16];

        packet[0] = (byte)keyNum;
        byte[] nameBytes = ByteUtils.stringToBytes(keyName);
        System.arraycopy(nameBytes, 0, packet,1, nameBytes.length);

        postRequest(cmd, packet);
    }

    @Override
    public void deleteKey(String ksn) {
        LogUtils.debug("call getDeviceTwentyOneInfo(). ksn:{}", ksn);
        // A null or empty ksn is replaced by a fixed default before encoding.
        if (TextUtils.isEmpty(ksn)) {
            ksn = "123456";
        }

        byte[] cmd = PackageUtils.CMD_M15_M34;
        // getBytes uses the platform default charset; the packet is 0x01 followed by these bytes.
        byte[] ksnBytes = ksn.getBytes();
        byte[] packet = new byte[1 + ksnBytes.length];

        packet[0] = 0x01;
        System.arraycopy(ksnBytes, 0, packet,1, ksnBytes.length);
        postRequest(cmd, packet);
    }

    @Override
    public void loadKeyFile(int type, int index, FileBean bean) {

    }

    @Override
    public void injectKey(byte[] bytes) {

    }
}
