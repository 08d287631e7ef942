/*
 * Builds the request that starts an EMV transaction on the device, with command fields 0x52 and
 * 0xff. Callers fill in key index, scheme, amount, text lines, initial vector, online flag and
 * mode, then call encode. encode adds each value that is set as a tagged field in the inherited
 * map and lets the base class serialise it. Both constructors start with the online flag on and
 * mode 0, and choose the flag field through isSingle; the two-argument form also lets isMac turn
 * the initial vector off. Unset markers are -1 for indexes and mode, 0 for the amount and null for
 * objects.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * EMV 开始交易请求
 */
public class EMVBeginTransactionDownlink extends DownlinkBaseDeviceProtocolInitiative {


    /**
     * 方案序号
     */
    private int scheme = -1;

    /**
     * 密钥序号
     */
    private int keyIndex = -1;

    /**
     * 交易金额
     */
    private long amount;

    /**
     * 初始向量的值
     */
    private byte[] initialVector = null;

    /**
     * 联机标识
     */
    private Boolean onlineFlag;

    /**
     * 交易模式
     */
    private byte mode = -1;

    /**
     * DataList
     */
    private List<TextLine> dataList;

    /**
     * 是否附加标记字段
     */
    private boolean flagEnabled = false;

    /**
     * 是否发送初始向量
     */
    private boolean initialVectorEnabled;

    /**
     * 构造方法
     */
    public EMVBeginTransactionDownlink(boolean isSingle) {
        // Online flag true and mode 0 are defaults that encode sends unless the caller changes
        // them; isSingle decides whether key 0xEF17 is added.
        setSecondaryField((byte) 0x52);
        setPrimaryField((byte) 0xff);
        this.onlineFlag = true;
        this.mode = 0;
        this.initialVectorEnabled = true;
        this.flagEnabled = isSingle;
    }


    /**
     * isMac sets initialVectorEnabled; passing false drops key 0xBF23 from the message.
     */
    public EMVBeginTransactionDownlink(boolean isMac, boolean isSingle) {
        setSecondaryField((byte) 0x52);
        setPrimaryField((byte) 0xff);
        this.onlineFlag = true;
        this.mode = 0;
        this.initialVectorEnabled = true;
        this.initialVectorEnabled = isMac;
        this.flagEnabled = isSingle;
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
     * 设置交易金额
     *
     * @param value
     */
    public void setAmount(long value) {
        amount = value;
    }

    /**
     * 设置联机标识
     *
     * @param value
     */
    public void setOnlineFlag(Boolean value) {
        onlineFlag = value;
    }


    /**
     * 设置数据列表
     *
     * @param value
     */
    public void setDataList(List<TextLine> value) {
        dataList = value;
    }

    /**
     * 设置初始向量的值
     *
     * @param value
     */
    public void setInitialVector(byte[] value) {
        initialVector = value;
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
     * 交易模式
     *
     * @param value
     */
    public void setMode(byte value) {
        mode = value;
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

            // Key index and scheme use -1 as unset and are cast to a byte, so only their low eight
            // bits are kept.
            if (keyIndex != -1) {
                field = new FieldImpl((byte) keyIndex);
                fields.put(0xBF28, field);
            }

            if (scheme != -1) {
                field = new FieldImpl((byte) scheme);
                fields.put(0xBF26, field);
            }

            // A zero amount is treated as unset and leaves key 0x04 out.
            if (amount != 0) {
                field = new FieldImpl((byte) amount);
                fields.put(0x04, field);
            }

            // Text lines are encoded as one count byte followed by each line as written by the
            // inherited writeLine; with three lines, the field starts with 0x03. The count takes a
            // single byte because write(int) keeps only the low eight bits.
            if (dataList != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                outputStream.write(dataList.size());
                for (TextLine tmp : dataList) {
                    writeLine(tmp, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                field = new FieldImpl(outputStream.toByteArray());
                fields.put(0x05, field);
            }

            // With the vector enabled and none supplied, eight zero bytes are stored back into
            // initialVector, so later calls and getInitialVector see that same array.
            if (initialVectorEnabled) {
                if (initialVector == null) {
                    initialVector = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
                }
                field = new FieldImpl(initialVector);
                fields.put(0xBF23, field);
            }

            // The Boolean has three states: null omits key 0xEF05, true sends 1 and false sends 0.
            if (onlineFlag != null) {
                byte b = (byte) (onlineFlag ? 0x01 : 0x00);
                field = new FieldImpl(b);
                fields.put(0xEF05, field);
            }

            // A mode of -1 omits key 0xEF04; the constructors set 0, so the mode is sent by
            // default.
            if (mode != -1) {
                field = new FieldImpl(mode);
                fields.put(0xEF04, field);
            }
            // When enabled, key 0xEF17 carries a zero value built with FieldImpl(0x00).
            if (flagEnabled) {
                field = new FieldImpl(0x00);
                fields.put(0xEF17, field);
            }

            return super.encode();
        } catch (ProtocolException e) {
            // Base encoder failures are rethrown under SerializePosMessage with the original
            // message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        } catch (IOException e) {
            // IOException from writing the line list is rethrown under the same serialize error
            // code as base-class failures.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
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
     * 获取密钥序号
     *
     * @return
     */
    public int getKeyIndex() {
        return keyIndex;
    }

    /**
     * 获取交易金额
     *
     * @return
     */
    public long getAmount() {
        return amount;
    }

    /**
     * 获取初始向量的值
     *
     * @return
     */
    public byte[] getInitialVector() {
        return initialVector;
    }

    /**
     * 获取联机标识
     *
     * @return
     */
    public Boolean getOnlineFlag() {
        return onlineFlag;
    }


    /**
     * 获取交易模式
     *
     * @return
     */
    public byte getMode() {
        return mode;
    }

    public List<TextLine> getDataList() {
        return dataList;
    }
}
