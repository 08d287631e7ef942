/*
 * Front end for a PIN pad. It loads master and working keys, encrypts and decrypts data, computes
 * MACs, runs PIN and amount entry on the device and reads a device KSN, in each case by packing
 * parameters into a byte payload and posting a RequestData command on the default EventBus. Each
 * call stores its callback in a per-kind field, and the device's answer returns as an event to an
 * onEventMainThread handler that maps a status code onto that listener. Because replies are
 * matched only by event type and instruction, the three key-loading calls share one listener,
 * encrypt and decrypt share another, and a newer call replaces the listener of a pending one.
 */
package com.dorvovan.oaf.api;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.PlainTrackDeal;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.PublicMethod;
import com.dorvovan.oaf.api.common.APIResultEntity;
import com.dorvovan.oaf.api.display.DisplayModeEnum;
import com.dorvovan.oaf.api.pinpad.CaclMacFailEnum;
import com.dorvovan.oaf.api.pinpad.CalculationMacEntity;
import com.dorvovan.oaf.api.pinpad.DeviceTwentyOneEntity;
import com.dorvovan.oaf.api.pinpad.EncryptionEntity;
import com.dorvovan.oaf.api.pinpad.EncryptionFailEnum;
import com.dorvovan.oaf.api.pinpad.InputAmountEntity;
import com.dorvovan.oaf.api.pinpad.InputAmountFailEnum;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.pinpad.InputPinFailEnum;
import com.dorvovan.oaf.api.pinpad.MacTypeEnum;
import com.dorvovan.oaf.api.pinpad.MasterKeyEntity;
import com.dorvovan.oaf.api.pinpad.MasterKeyInner;
import com.dorvovan.oaf.api.pinpad.OnCalculatMACListener;
import com.dorvovan.oaf.api.pinpad.OnEncryptionListener;
import com.dorvovan.oaf.api.pinpad.OnGetDeviceKSNListener;
import com.dorvovan.oaf.api.pinpad.OnInputAmountListener;
import com.dorvovan.oaf.api.pinpad.OnInputPinListener;
import com.dorvovan.oaf.api.pinpad.OnLoadKeyResultEnum;
import com.dorvovan.oaf.api.pinpad.OnPinPadListener;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.pinpad.PinPadByteUtil;
import com.dorvovan.oaf.api.pinpad.PinPadEntity;
import com.dorvovan.oaf.api.pinpad.WorkingKeyEntity;
import com.dorvovan.oaf.database.DataPersistence;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.RequestData;

import org.scf4a.ConnSession;

public class PinPadImpl implements PinPad {


    /**
     * Shared by loadKeyData, loadMasterKey and loadWorkingKeys; which of its result methods fires
     * depends on the instruction in the APIResultEntity reply, not on which call set it.
     */
    private OnPinPadListener pinPadListener;
    /**
     * Shared by encrypt and decrypt; the reply's instruction decides whether encrypt or decrypt
     * callbacks run.
     */
    private OnEncryptionListener encryptionListener;
    private OnCalculatMACListener calculateMacListener;
    /**
     * These stay null until their request method first runs, and their handlers skip the callback
     * while they are null.
     */
    private OnInputPinListener inputPinListener;
    private OnInputAmountListener inputAmountListener;
    private OnGetDeviceKSNListener deviceKsnListener;

    public PinPadImpl() {
        LogUtils.debug("PinPadImpl().");
        // Registering lets EventBus deliver device replies to the onEventMainThread methods on the
        // main thread; the check stops the same instance from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 发送请求
     *
     * @param instruction 指令
     * @param data        数据内容
     */
    private void sendRequest(byte[] instruction, byte[] data) {
        //创建请求对象
        RequestData requestData = new RequestData(instruction, data);
        //发送请求
        EventBus.getDefault().post(requestData);
    }

    @Override
    public void loadKeyData(int arg1, int arg2, byte[] arg3, OnPinPadListener onPinPad) {
        this.pinPadListener = onPinPad;
        sendMasterKey(arg1, arg2, arg3);
    }

    /**
     * 发送主密钥
     *
     * @param arg1 密钥索引
     * @param arg2 秘钥明暗文标识
     * @param arg3 密钥数据
     */
    // 发送主密钥
    private void sendMasterKey(int arg1, int arg2, byte[] arg3) {
        byte[] instruction = PackageUtils.CMD_M15_M42;

        // A flag of 1 marks a plain key, which is encrypted here with a built-in key before it is
        // sent: keys of 16 bytes or more use triple DES and shorter ones single DES. Any other
        // flag sends arg3 untouched, and the flag itself goes into MasterKeyInner unchanged.
        if (arg2 == 1) {
            if (arg3.length >= 16) {
                arg3 = PlainTrackDeal.tripleDesEncrypt(ByteUtils.hexStringToBytes("<TDES_KEY_HEX>"), arg3);
            } else {
                arg3 = PlainTrackDeal.desEncrypt(ByteUtils.hexStringToBytes("<DES_KEY_HEX>"), arg3);
            }
        }
        MasterKeyInner masterInfo = new MasterKeyInner(arg1, arg2, arg3);
        byte[] data = PinPadByteUtil.toMasterKeyBytes(masterInfo);
        sendRequest(instruction, data);
    }

    @Override
    public void loadMasterKey(MasterKeyEntity entity, OnPinPadListener onPinPadListener) {
        this.pinPadListener = onPinPadListener;
        //发送指令
        byte[] instruction = PackageUtils.CMD_M15_M38;
        // A null entity posts nothing and gets no reply, although the listener field has already
        // been replaced.
        if (entity != null) {
            int a = 0;
            switch (entity.getAlgorithm()) {
                default:
                    a = 0;
                    break;
                case DES:
                    a = 1;
                    break;
            }
            //加密算法为NONE、DES、TDES时覆盖上面的取值
            switch (entity.getCheckAlgorithm()) {
                case NONE:
                    a = 0;
                    break;
                case DES:
                    a = 1;
                    break;
                case TDES:
                    a = 0;
                    break;
            }
            // The flag a ends up 1 only when the check algorithm is DES, or when the algorithm is
            // DES and the check algorithm is outside NONE, DES and TDES. It goes into
            // MasterKeyInner with a trailing 0, and toMasterKeyBytesWithData appends the check
            // data.
            MasterKeyInner masterInfo = new MasterKeyInner(entity.getKeyIndex(), entity.getKeyVersion(), entity.getKeyData(), a, 0);
            byte[] data = PinPadByteUtil.toMasterKeyBytesWithData(masterInfo, entity.getCheckData());
            sendRequest(instruction, data);
        }
    }

    @Override
    public void loadWorkingKeys(int arg0, List<WorkingKeyEntity> arg1, OnPinPadListener listener) {
        this.pinPadListener = listener;
        byte[] instruction = PackageUtils.CMD_M15_M41;
        // A null list posts nothing; the layout of the index and keys is left to PinPadByteUtil.
        if (arg1 != null) {
            byte[] data = PinPadByteUtil.toWorkingKeyBytes(arg0, arg1);
            sendRequest(instruction, data);
        }
    }

    @Override
    public void encrypt(EncryptionEntity entity, OnEncryptionListener onEncryption) {
        this.encryptionListener = onEncryption;
        //发送指令
        byte[] instruction = PackageUtils.CMD_M15_M37;
        // Encrypt and decrypt differ only in command code and payload builder. A null entity posts
        // nothing, and their replies arrive under different instructions in the APIResultEntity
        // handler.
        if (entity != null) {
            byte[] data = PinPadByteUtil.toEncryptionBytes(entity);
            sendRequest(instruction, data);
        }
    }

    @Override
    public void decrypt(EncryptionEntity entity, OnEncryptionListener onEncryption) {
        this.encryptionListener = onEncryption;
        //发送指令
        byte[] instruction = PackageUtils.CMD_M15_M44;
        if (entity != null) {
            byte[] data = PinPadByteUtil.toDecryptionBytes(entity);
            sendRequest(instruction, data);
        }
    }

    @Override
    public void calculateMac(int keyIndex, MacTypeEnum macTypeEnum, byte[] data, OnCalculatMACListener listener) {
        this.calculateMacListener = listener;
        byte[] curSource = PackageUtils.CMD_M15_M43;
        // These four types send the caller's data as it is; every other type, such as the two
        // dispersal modes, first folds the data into one 8-byte block.
        if (macTypeEnum == MacTypeEnum.X919
                || macTypeEnum == MacTypeEnum.CBC
                || macTypeEnum == MacTypeEnum.MAC9606
                || macTypeEnum == MacTypeEnum.ECB) {// X919 cbc mac9606 ecb
            //nothing manipulated
        } else {//XOR all 8-byte blocks into one block
            byte[] dataStandard = new byte[8];//initial as 00H
            if (data != null && data.length > 0) {
                // Rounds up to a multiple of 8 with zero padding: 10 bytes give padSize 16, so
                // bytes 0 to 7 are XORed with bytes 8 and 9 followed by six zeros. Null or empty
                // data leaves eight zero bytes.
                int padSize = (data.length + 7) / 8 * 8;//group by 8 bytes
                byte[] tmpData = new byte[padSize];//initial as 00H
                System.arraycopy(data, 0, tmpData, 0, data.length);
                for (int i = 0; i < tmpData.length / 8; i++) {
                    byte[] partData = Arrays.copyOfRange(tmpData, i * 8, i * 8 + 8);
                    dataStandard = ByteUtils.xor(dataStandard, partData);
                }
            }
            data = dataStandard;
        }

        // Starts at 3, the ECB code, so any type not listed below is sent with the ECB code.
        int macType = 3;
        switch (macTypeEnum) {
            case X919:
                macType = 0x02;
                break;
            case CBC:
                macType = 0x01;
                break;
            case MAC9606:
                macType = 0x04;
                break;
            case ECB:
                macType = 0x03;
                break;
            case DISPERSED_BY_MASTERKEY:
                macType = 0x05;
                break;
            case DISPERSED_BY_MACKEY:
                macType = 0x06;
                break;
        }

        // The payload is key index, MAC type, a zero byte, a two-byte data length and the data, so
        // a folded 8-byte block gives 13 bytes; for the pass-through types data must not be null,
        // since its length is read here.
        byte[] curData = new byte[data.length + 3 + 2];
        curData[0] = (byte) keyIndex;
        curData[1] = (byte) macType;
        curData[2] = 0x00;
        byte[] length_temp = ByteUtils.intToTwoBytes(data.length);
        curData[3] = length_temp[0];
        curData[4] = length_temp[1];
        System.arraycopy(data, 0, curData, 5, data.length);
        //发送
        sendRequest(curSource, curData);
    }


    @Override
    public void inputPin2(final PinPadEntity syspinpad, int useMode, String ksn, final OnInputPinListener listener) {
        LogUtils.debug("call inputPin()");
        this.inputPinListener = listener;
        byte[] curSource = PackageUtils.CMD_M79_M46;
        byte[] curData = new byte[20 + 6];
        // The 26 bytes are the minimum length as two bytes, maximum length, useMode, display flag
        // (0 for REVERSED_DISPLAY, 1 otherwise), 20 KSN bytes, and the timeout last.
        byte[] minLength = ByteUtils.shortToBytes((short) syspinpad.getMinLength());
        curData[0] = minLength[0];
        curData[1] = minLength[1];
        curData[2] = (byte) syspinpad.getMaxLength();
        curData[3] = (byte) useMode;
        curData[4] = (byte) (syspinpad.getDisplayMode() == DisplayModeEnum.REVERSED_DISPLAY ? 0 : 1);
        //KSN固定占20字节，不足补0
        byte[] ksnBytes = new byte[20];
        // A KSN held by the connection session takes precedence over the ksn argument; the chosen
        // string is copied into a zero-filled 20-byte field and cut at 20 bytes if longer.
        byte[] dstKsnBytes = ByteUtils.stringToBytes(ConnSession.getInstance().hasKsn() ? ConnSession.getInstance().getKsn() : ksn);
        System.arraycopy(dstKsnBytes, 0, ksnBytes, 0, Math.min(ksnBytes.length, dstKsnBytes.length));
        System.arraycopy(ksnBytes, 0, curData, 5, 20);
        // Logged before the timeout byte is filled in.
        LogUtils.info("inputPin send --->" + ByteUtils.bytesToHexString(curData, 0, curData.length - 1));
        // The byte cast keeps only the low 8 bits, so a timeout of 300 would be sent as 44.
        curData[25] = (byte) syspinpad.getTimeout();
        sendRequest(curSource, curData);
    }

    @Override
    public void inputAmount2(final PinPadEntity pinpadSys, int useScene, final OnInputAmountListener onAmount) {
        LogUtils.debug("call inputAmount()");
        this.inputAmountListener = onAmount;
        byte[] curSource = PackageUtils.CMD_M79_M45;
        byte[] curData = new byte[5];
        // Same minimum-length and display encoding as inputPin2, but useScene comes before the
        // maximum length: min length (two bytes), useScene, max length, display flag.
        byte[] amountLength = ByteUtils.shortToBytes((short) pinpadSys.getMinLength());
        curData[0] = amountLength[0];
        curData[1] = amountLength[1];
        curData[2] = (byte) useScene;
        curData[3] = (byte) pinpadSys.getMaxLength();
        curData[4] = (byte) (pinpadSys.getDisplayMode() == DisplayModeEnum.REVERSED_DISPLAY ? 0 : 1);
        LogUtils.info("msg send--->" + ByteUtils.bytesToHexString(curData, 0, curData.length - 1));
        sendRequest(curSource, curData);
    }

    @Override
    public void getDeviceKsn(String arg0, OnGetDeviceKSNListener onDeviceKsn) {
        LogUtils.debug("call getDeviceTwentyOneInfo(). ksn:{}", arg0);
        this.deviceKsnListener = onDeviceKsn;
        byte[] curSource = PackageUtils.CMD_M15_M34;
        // An empty or null argument is replaced by "123456"; the string becomes bytes in the
        // platform default charset and follows a leading 0x01, so "123456" gives 7 bytes.
        byte[] temp = (TextUtils.isEmpty(arg0) ? "123456" : arg0).getBytes();
        //数据域拼接
        byte[] curData = new byte[temp.length + 1];
        curData[0] = 0x01;
        System.arraycopy(temp, 0, curData, 1, temp.length);
        sendRequest(curSource, curData);
    }

    @Override
    public void selectKey(String arg0) {
        // Any exception, such as a stored value shorter than 8 characters, is caught and printed,
        // so a failure posts nothing and reports nothing.
        try {
            String loadData = DataPersistence.getInstance().getValue();
            // A fresh random string is made per call and later read as hex, supplying both the XOR
            // mask and the leading bytes of the payload.
            String sign = PublicMethod.generateString(16);

            byte[] curSource = PackageUtils.CMD_M15_M33;
            byte[] info = new byte[16];
            // Returns silently when arg0 or the generated string is empty, before anything is
            // posted.
            if (TextUtils.isEmpty(arg0) || TextUtils.isEmpty(sign)) {
                return;
            }

            String subData = loadData.substring(loadData.length() - 8, loadData.length());
            String jointStr = sign;
            String signstr = arg0;
            String loadstr = subData;

            // The bytes of arg0 are XORed with the random bytes and then with the bytes of the
            // stored value's last 8 characters, and the result is DES-encrypted with a built-in
            // key.
            byte[] bts = ByteUtils.xor(signstr.getBytes(), ByteUtils.hexStringToBytes(jointStr));
            byte[] dataBytes = ByteUtils.xor(bts, loadstr.getBytes());

            byte[] keyData = ByteUtils.hexStringToBytes("<DES_KEY_HEX>");
            byte[] out = PlainTrackDeal.desEncrypt(keyData, dataBytes);
            //随机数在前，密文在后
            byte[] randomBytes = ByteUtils.hexStringToBytes(jointStr);
            // info is fixed at 16 bytes, so the random bytes and the ciphertext together must fit,
            // or arraycopy throws into the catch below.
            System.arraycopy(randomBytes, 0, info, 0, randomBytes.length);
            System.arraycopy(out, 0, info, randomBytes.length, out.length);
            sendRequest(curSource, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(APIResultEntity event) {
        LogUtils.debug("PinPadImpl Instruction:{}", event.getInstruction());
        if (event != null) {
            // Routed by instruction; a status outside the listed codes produces no callback,
            // except under DATA_ENCRY_AND_DECRYPT, whose default reports OTHER_ERROR.
            switch (event.getInstruction()) {
                //设置主密钥
                case UPDATE_MASTER_KEY:
                    switch (event.getStatus()) {
                        case 0:
                            if (pinPadListener != null) {
                                pinPadListener.onMasterKeyResult(OnLoadKeyResultEnum.SUCCESS);
                            }
                            break;
                        case 1:
                            if (pinPadListener != null) {
                                pinPadListener.onMasterKeyResult(OnLoadKeyResultEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (pinPadListener != null) {
                                pinPadListener.onMasterKeyResult(OnLoadKeyResultEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (pinPadListener != null) {
                                pinPadListener.onMasterKeyResult(OnLoadKeyResultEnum.OTHER_ERROR);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                //设置加密了的主密钥
                case UPDATE_ENC_MASTER_KEY:
                    // This instruction answers through onWorkingKeyResult and handles only
                    // statuses 0 and 1.
                    switch (event.getStatus()) {
                        case 0:
                            if (pinPadListener != null) {
                                pinPadListener.onWorkingKeyResult(OnLoadKeyResultEnum.SUCCESS);
                            }
                            break;
                        case 1:
                            if (pinPadListener != null) {
                                pinPadListener.onWorkingKeyResult(OnLoadKeyResultEnum.PARAMETER_ERROR);
                            }
                            break;
                    }
                    break;
                //更新工作密钥
                case UPDATE_WORKING_KEY:
                    // This instruction answers through onPinKeyResult.
                    switch (event.getStatus()) {
                        case 0:
                            if (pinPadListener != null) {
                                pinPadListener.onPinKeyResult(OnLoadKeyResultEnum.SUCCESS);
                            }
                            break;
                        case 1:
                            if (pinPadListener != null) {
                                pinPadListener.onPinKeyResult(OnLoadKeyResultEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (pinPadListener != null) {
                                pinPadListener.onPinKeyResult(OnLoadKeyResultEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (pinPadListener != null) {
                                pinPadListener.onPinKeyResult(OnLoadKeyResultEnum.OTHER_ERROR);
                            }
                            break;
                    }
                    break;
                //加密
                case DEVICE_DESBYTMSKEY:
                    // Any nonzero status is reported as PARAMETER_ERROR; success passes
                    // event.getData() to onEncryptSuccess.
                    if (event.getStatus() == 0) {
                        if (null != encryptionListener) {
                            encryptionListener.onEncryptSuccess(event.getData());
                        }
                    } else {
                        if (null != encryptionListener) {
                            encryptionListener.onEncryptFailure(EncryptionFailEnum.PARAMETER_ERROR);
                        }
                    }
                    break;
                //加密解密
                case DATA_ENCRY_AND_DECRYPT:
                    // Drives only the decrypt callbacks; status 3 is a data-length error and any
                    // other unlisted status is OTHER_ERROR.
                    switch (event.getStatus()) {
                        case 0:
                            if (encryptionListener != null) {
                                encryptionListener.onDecryptSuccess(event.getData());
                            }
                            break;
                        case 1:
                            if (encryptionListener != null) {
                                encryptionListener.onDecryptFailure(EncryptionFailEnum.ALGORITHM_NOTSUPPORT);
                            }
                            break;
                        case 2:
                            if (encryptionListener != null) {
                                encryptionListener.onDecryptFailure(EncryptionFailEnum.KEY_NOT_EXIST);
                            }
                            break;
                        case 3:
                            if (encryptionListener != null) {
                                encryptionListener.onDecryptFailure(EncryptionFailEnum.DATA_LENGTH_ERROR);
                            }
                            break;
                        default:
                            if (encryptionListener != null) {
                                encryptionListener.onDecryptFailure(EncryptionFailEnum.OTHER_ERROR);
                            }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(CalculationMacEntity event) {
        if (event != null) {
            // 0 passes the whole entity to onSuccess, 1 and 2 name specific failures, and every
            // other status, negatives included, is OTHER_ERROR.
            switch (event.getStatus()) {
                case 0:
                    if (null != calculateMacListener) {
                        calculateMacListener.onSuccess(event);
                    }
                    break;
                case 1:
                    if (null != calculateMacListener) {
                        calculateMacListener.onFailure(CaclMacFailEnum.ALGORITHM_NOTSUPPORT);
                    }
                    break;
                case 2:
                    if (null != calculateMacListener) {
                        calculateMacListener.onFailure(CaclMacFailEnum.KEY_NOT_EXIST);
                    }
                    break;
                default:
                    if (null != calculateMacListener) {
                        calculateMacListener.onFailure(CaclMacFailEnum.OTHER_ERROR);
                    }
                    break;
            }
        }
    }

    public void onEventMainThread(InputAmountEntity event) {
        LogUtils.info("msg receive-- onEvent MoneyBack");
        // No default branch here, so statuses outside 0 to 3 produce no callback.
        switch (event.getStatus()) {
            case 0:
                if (null != inputAmountListener) {
                    inputAmountListener.onSuccess(event);
                }
                break;
            case 1:
                if (null != inputAmountListener) {
                    inputAmountListener.onFailure(InputAmountFailEnum.CANCEL_INPUT);
                }
                break;
            case 2:
                if (null != inputAmountListener) {
                    inputAmountListener.onFailure(InputAmountFailEnum.INPUT_TIMEOUT);
                }
                break;
            case 3:
                if (null != inputAmountListener) {
                    inputAmountListener.onFailure(InputAmountFailEnum.OTHER_ERROR);
                }
                break;
        }
    }

    public void onEventMainThread(InputPinEntity event) {
        LogUtils.info("msg receive-- onEvent PinBack:{}", event.getStatus());
        // -1 means PIN entry was bypassed and is reported as a failure, 4 means the PIN key is
        // missing, and statuses not listed produce no callback.
        switch (event.getStatus()) {
            case -1:
                if (null != inputPinListener) {
                    inputPinListener.onFailure(InputPinFailEnum.ENTER_BYPASS);
                }
                break;
            case 0:
                if (null != inputPinListener) {
                    inputPinListener.onSuccess(event);
                }
                break;
            case 1:
                if (null != inputPinListener) {
                    inputPinListener.onFailure(InputPinFailEnum.CANCEL_INPUT);
                }
                break;
            case 2:
                if (null != inputPinListener) {
                    inputPinListener.onFailure(InputPinFailEnum.INPUT_TIMEOUT);
                }
                break;
            case 3:
                if (null != inputPinListener) {
                    inputPinListener.onFailure(InputPinFailEnum.OTHER_ERROR);
                }
                break;
            case 4:
                if (null != inputPinListener) {
                    inputPinListener.onFailure(InputPinFailEnum.PINKEY_NOT_EXIST);
                }
                break;


        }

    }

    public void onEventMainThread(DeviceTwentyOneEntity event) {
        // Any KSN reply counts as success; the entity is forwarded without checking its content.
        if (null != deviceKsnListener) {
            deviceKsnListener.onSuccess(event);
        }
    }


}
