/*
 * Builds the downlink message for data-security management. Callers set scheme, operation, key
 * index, key name, MAC arithmetic, initial vector and hex data through the setters, then call
 * encode(). encode() turns each value that is set into a tagged field in the inherited fields map
 * and hands off to the base class encode. Both constructors set secondary field 0x14, primary
 * field 0xff, key name "0" and ECB arithmetic, and differ only in whether MAC mode is on. A
 * ProtocolException from encoding is rethrown under the SerializePosMessage code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.MacArithmeticType;

import org.apache.commons.lang3.StringUtils;

/**
 * 数据安全管理下行
 */
public class DataSafeManageDownlink extends DownlinkBaseDeviceProtocolInitiative {

    /**
     * 是否启用 MAC 模式（发送初始化向量）
     */
    private boolean macEnabled = true;

    /**
     * 十六进制数据
     */
    private String hexData = null;

    /**
     * 初始化向量
     */
    private byte[] initialVector = null;

    /**
     * 方案序号
     */
    private int scheme = -1;

    /**
     * 操作类型
     */
    private int operation = -1;

    /**
     * 密钥序号
     */
    private int keyIndex = -1;

    /**
     * 密钥名称
     */
    private String keyName;

    /**
     * 运算方式
     */
    private MacArithmeticType arithmetic;

    /**
     * 默认构造方法
     */
    public DataSafeManageDownlink() {
        setSecondaryField((byte) 0x14);
        setPrimaryField((byte) 0xff);
        // The key name defaults to "0", so tag 0xBF0F is sent unless the caller sets a value that
        // StringUtils.isEmpty finds empty.
        this.keyName = "0";
        this.macEnabled = true;
        // ECB is the default arithmetic, so tag 0xBF29 is sent unless setArithmetic(null) is
        // called.
        this.arithmetic = MacArithmeticType.ECB;
    }

    public DataSafeManageDownlink(boolean isMac) {
        setSecondaryField((byte) 0x14);
        setPrimaryField((byte) 0xff);
        this.keyName = "0";
        this.arithmetic = MacArithmeticType.ECB;
        // This is the only difference from the default constructor: passing false turns off MAC
        // mode, so tag 0xBF23 is never sent.
        this.macEnabled = isMac;
    }

    /**
     * 设置方案序号
     *
     * @param value
     */
    public void setScheme(int value) {
        scheme = value;
    }

    /**
     * 设置运算方式
     *
     * @param arithmeticType
     */
    public void setArithmetic(MacArithmeticType arithmeticType) {
        arithmetic = arithmeticType;
    }

    /**
     * 设置十六进制数据
     *
     * @param value
     */
    public void setHexData(String value) {
        hexData = value;
    }

    /**
     * 设置初始化向量
     *
     * @param value
     */
    public void setInitialVector(byte[] value) {
        initialVector = value;
    }


    /**
     * 操作类型
     *
     * @param value
     */
    public void setOperation(int value) {
        operation = value;
    }

    /**
     * 密钥名称
     *
     * @param value
     */
    public void setKeyName(String value) {
        keyName = value;
    }


    /**
     * 密钥序号
     *
     * @param value
     */
    public void setKeyIndex(int value) {
        keyIndex = value;
    }


    /**
     * 协议编码
     *
     * @return
     * @throws ProtocolException
     */
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            FieldImpl field;

            // The value -1 means unset, so its tag is skipped. Any other value is cast to byte and
            // only its low 8 bits go out, so 300 is sent as 0x2C. The same holds for key index and
            // scheme below.
            if (operation != -1) {
                field = new FieldImpl((byte) operation);
                fields.put(0xBF27, field);
            }

            if (keyIndex != -1) {
                field = new FieldImpl((byte) keyIndex);
                fields.put(0xBF28, field);
            }

            if (scheme != -1) {
                field = new FieldImpl((byte) scheme);
                fields.put(0xBF26, field);
            }

            if (arithmetic != null) {
                // The enum's getValue() result is narrowed to one byte the same way.
                field = new FieldImpl((byte) arithmetic.getValue());
                fields.put(0xBF29, field);
            }

            // A key name that StringUtils.isEmpty finds empty, such as null, is left out. Otherwise
            // it goes out as ASCII under 0xBF0F.
            if (!StringUtils.isEmpty(keyName)) {
                field = new FieldImpl(keyName);
                field.setCharset("ascii");
                fields.put(0xBF0F, field);
            }

            if (macEnabled) {
                if (initialVector == null) {
                    // When MAC mode is on and no vector was given, an eight-byte default is stored
                    // in the field itself. getInitialVector then returns it after encode, and
                    // later encodes reuse it.
                    initialVector = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
                }
                field = new FieldImpl(initialVector);
                fields.put(0xBF23, field);
            }

            // Only null is skipped here. An empty string is still passed to Converter.hexToBytes,
            // unlike the key name check above.
            if (hexData != null) {
                field = new FieldImpl(Converter.hexToBytes(hexData));
                fields.put(0xBF10, field);
            }
            return super.encode();
        } catch (ProtocolException e) {
            // The cause's message is kept, and the exception is rethrown under the serialization
            // error code.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 获取运算方式
     *
     * @return
     */
    public MacArithmeticType getArithmetic() {
        return arithmetic;
    }

    /**
     * 获取方案序号
     *
     * @return
     */
    public int getScheme() {
        return scheme;
    }

    /**
     * 获取操作类型
     *
     * @return
     */
    public int getOperation() {
        return operation;
    }

    /**
     * 获取密钥序号
     *
     * @return
     */
    public int getKeyIndex() {
        return keyIndex;
    }


    /**
     * 获取十六进制数据
     *
     * @return
     */
    public String getHexData() {
        return hexData;
    }

    /**
     * 获取密钥名称
     *
     * @return
     */
    public String getKeyName() {
        return keyName;
    }

    /**
     * 获取初始化向量
     *
     * @return
     */
    public byte[] getInitialVector() {
        return initialVector;
    }
}
