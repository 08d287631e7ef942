/*
 * Builds the downlink message with secondary field 0x11 and primary field 0xff that asks the
 * device for card track data. Callers set optional values through the setters and then call
 * encode. encode turns each value that is present into a FieldImpl under a fixed numeric id in the
 * inherited fields map and lets the base class serialize; values that are absent leave no field.
 * Both constructors fix the header bytes. They differ only in whether the key field is forced on.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.model.CardOption;
import com.zallalin.telephone.protocol.model.CardType;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AcquireTrackMessageDownlink extends DownlinkBaseDeviceProtocolInitiative
{

    /**
     * 操作模式
     */
    private int operationMode = -1;
    /**
     * 是否使能密码卡(不能同时使能密码卡和复位)
     */
    private boolean resetFlag = false;
    /**
     * 交易金额 单位分
     */
    private int amount = 0;
    /**
     * 是否包含密钥
     */
    private boolean keyRequired = true;
    /**
     * 8byte密钥(建议密钥采用加密方式传输) 通知后台时，不应该带该域
     */
    private byte[] randomKey = null;
    /**
     * 磁条卡、复合卡上电方式
     */
    private CardOption cardPowerMode = null;
    /**
     * IC卡、复合卡上电结果
     */
    private CardType cardPowerResult = null;

    /**
     * 轨道条目列表
     */
    private List<TextLine> trackEntries;

    /**
     * 磁道1数据
     */
    private String track1Data;

    /**
     * 磁道2数据
     */
    private String track2Data;

    /**
     * 设备信息
     */
    private String deviceInfo;

    /**
     * 构造函数，初始化主域secondaryField=17,子域primaryField=0xff
     */
    public AcquireTrackMessageDownlink(boolean resetFlag)
    {
        this.setSecondaryField((byte) 0x11);
        this.setPrimaryField((byte) 0xff);
        // This form always requires the key field; use the two-argument constructor to leave it
        // out.
        this.keyRequired = true;
        this.resetFlag = resetFlag;
    }

    public AcquireTrackMessageDownlink(boolean keyRequired, boolean resetFlag)
    {
        this.setSecondaryField((byte) 0x11);
        this.setPrimaryField((byte) 0xff);
        this.keyRequired = keyRequired;
        this.resetFlag = resetFlag;
    }

    public void setOperationMode(int mode)
    {
        this.operationMode = mode;
    }

    public void setCardPowerResult(CardType cardPowerResult)
    {
        this.cardPowerResult = cardPowerResult;
    }

    public void setCardPowerMode(CardOption cardPowerMode)
    {
        this.cardPowerMode = cardPowerMode;
    }

    public void setTrack1Data(String track1Data)
    {
        this.track1Data = track1Data;
    }

    public void setTrackEntries(List<TextLine> entries)
    {
        this.trackEntries = entries;
    }

    public void setRandomKey(byte[] key)
    {
        this.randomKey = key;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public void setTrack2Data(String track2Data)
    {
        this.track2Data = track2Data;
    }

    public void setDeviceInfo(String deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 将在内存中保存的数据对象序列化成可以通过RS232发送的二进制数据流
     *
     * @return
     * @throws ProtocolException RS232发送操作需要区分错误码，序列化和反序列化采用的代码可以复用，
     *                           所以此处特别捕获，根据序列化(SerializePosMessage)错误被触发
     */
    @Override
    public byte[] encode() throws ProtocolException
    {
        try
        {
            // -1 means no operation mode was set; any other value is sent as one byte in field
            // 48936.
            if (this.operationMode != -1)
            {
                FieldImpl operationModeField = new FieldImpl(
                        (byte) this.operationMode);
                this.fields.put(48936, operationModeField);
            }

            // A zero amount is treated as not set, so no field 4 is added; other values are
            // narrowed to one byte by the cast.
            if (this.amount != 0)
            {
                FieldImpl amountField = new FieldImpl((byte) this.amount);
                this.fields.put(4, amountField
                );
            }

            // Field 5 is built as a count byte followed by each entry as written by the inherited
            // writeLine. An empty list still yields a one-byte field holding 0, while a null list
            // leaves the field out.
            if (this.trackEntries != null)
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // ByteArrayOutputStream.write(int) keeps only the low 8 bits of the size; for
                // example, three entries give a leading byte 0x03.
                stream.write(this.trackEntries.size());
                for (TextLine trackEntry : trackEntries)
                {
                    this.writeLine(trackEntry, stream);
                }
                // Flushing and closing have no effect on a ByteArrayOutputStream, and toByteArray
                // still returns the data after close.
                stream.flush();
                stream.close();
                FieldImpl trackEntriesField = new FieldImpl(stream.toByteArray());
                this.fields.put(5, trackEntriesField);
            }

            // When the key is required the field is always sent. A missing key is replaced by
            // eight zero bytes, and that array is stored back in randomKey, so getRandomKey
            // returns it after encode.
            if (this.keyRequired)
            {
                if (this.randomKey == null)
                {
                    this.randomKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
                }

                FieldImpl key = new FieldImpl(randomKey);
                this.fields.put(48931, key);

            }

            // The enum's numeric code is narrowed to one byte for field 61195.
            if (this.cardPowerMode != null)
            {
                FieldImpl powerModeField = new FieldImpl(
                        (byte) this.cardPowerMode.getCodeAsInt());
                this.fields.put(61195, powerModeField);
            }

            // Null or empty device info is skipped; otherwise it is written as ASCII text under
            // field 48911, the same id the password message uses for its reference.
            if (!StringUtils.isEmpty(this.deviceInfo))
            {
                FieldImpl deviceInfoField = new FieldImpl(deviceInfo);
                deviceInfoField.setCharset("ascii");
                this.fields.put(48911, deviceInfoField);
            }

            // Track data is held as a hex string and converted to raw bytes before it is stored.
            // Only null is skipped here, so an empty string still reaches the converter, unlike
            // deviceInfo.
            if (this.track1Data != null)
            {
                FieldImpl track1Field = new FieldImpl(
                        Converter.hexStringToBytes(this.track1Data));
                this.fields.put(48898, track1Field);
            }

            if (this.track2Data != null)
            {
                FieldImpl track2Field = new FieldImpl(
                        Converter.hexStringToBytes(this.track2Data));
                this.fields.put(48899, track2Field);
            }

            // A set reset flag adds field 61207 holding the value 0; when the flag is false the
            // field is absent.
            if (this.resetFlag)
            {
                FieldImpl resetField = new FieldImpl(0);
                this.fields.put(61207, resetField);
            }

            // The base class serializes every field collected above.
            return super.encode();
        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
        catch (IOException e)
        {
            // An IOException from building the track-entry bytes is mapped to the same
            // SerializePosMessage code, so callers handle a single error type for every encode
            // failure.
            throw new ProtocolException(
                    ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public String getTrack1Data()
    {
        return track1Data;
    }

    public String getTrack2Data()
    {
        return track2Data;
    }

    public int getOperationMode()
    {
        return operationMode;
    }

    public String getDeviceInfo()
    {
        return deviceInfo;
    }

    public int getAmount()
    {
        return amount;
    }

    public List<TextLine> getTrackEntries()
    {
        return trackEntries;
    }

    public byte[] getRandomKey()
    {
        return randomKey;
    }

    public CardOption getCardPowerMode()
    {
        return cardPowerMode;
    }

    public CardType getCardPowerResult()
    {
        return cardPowerResult;
    }
}
