/*
 * Decodes the device's reply to a track read. After the base class parse fills the inherited
 * fields map, each known key is looked up and, when present, copied into its property. Absent keys
 * leave the property at its previous value, which is null on a fresh object. Binary keys 48919,
 * 48897, 48898 and 48899 become hex strings. Text keys 6, 7, 8, 48916, 48938, 48939, 48940 and
 * 48947 are read as ASCII. Key 61195 is mapped through CardType.fromCode. referenceCode, authCode
 * and cardPowerMode are never filled by parse and change only through their setters. Any
 * ProtocolException is rethrown with the DeserializePosMessage code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.model.CardType;
import com.zallalin.telephone.protocol.model.CardOption;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class AcquireTrackMessageUplink extends UplinkBaseDeviceProtocolInitiative
{

    /**
     * 状态文本
     */
    private String statusText;
    /**
     * IC卡由手机启动下读卡
     */
    private CardType cardPowerResult = null;
    /**
     * 磁条卡、复合卡上电方式
     */
    private CardOption      cardPowerMode = null;
    /**
     * 终端ID字符串
     */
    private String                hostSerial;
    /**
     * 8byte密钥加密的磁道信息 加密格式为DES/ECB/空白字符填充，根据磁道内容是否为数字确定是否增补明文，如果需要增补明文，交易金额为整数，加密后，高字节左 UINT64，高字节左
     * 磁道2的结果值
     */
    private String                track2Data;
    /**
     * 密文卡号
     */
    private String encryptedTrack;
    /**
     * 参考号
     */
    private String       referenceCode;
    /**
     * 授权号
     */
    private String       authCode;
    /**
     * 校验码
     */
    private String       checkCode;
    /**
     * 计费金额
     */
    private String       billingAmount;
    /**
     * 传输时间
     */
    private String       transmissionTime;
    /**
     * 计费费率
     */
    private String       billingFee;
    /**
     * 磁道1的结果值
     */
    private String track1Data;
    /**
     * 响应码
     */
    private String                extraInfo1;
    /**
     * 余额
     */
    private String                extraInfo2;
    /**
     * 限额
     */
    private String                extraInfo3;


    public void setCardPowerResult(CardType cardPowerResult)
    {
        this.cardPowerResult = cardPowerResult;
    }

    /**
     * cardPowerMode is set only through this setter, because parse never assigns it.
     */
    public void setCardPowerMode(CardOption cardPowerMode)
    {
        this.cardPowerMode = cardPowerMode;
    }

    @Override
    public void parse(byte[] bytes) throws ProtocolException
    {
        try
        {
            // The base parse must come first; the lookups after it do not depend on each other's
            // order.
            super.parse(bytes);
            Field hostSerialField = this.fields.get(48919);
            if (hostSerialField != null)
            {
                // The host serial arrives as raw bytes and is kept as their hex string form.
                this.setHostSerial(Converter.bytesToHexString(hostSerialField.getBytes()));
            }
            Field encryptedTrackField = this.fields.get(48897);
            if (encryptedTrackField != null)
            {
                // The encrypted track, track 1 and track 2 all use the same hex conversion, so
                // their getters return hex text of the received bytes.
                this.setEncryptedTrack(Converter.bytesToHexString(encryptedTrackField.getBytes()));
            }
            Field track1Field = this.fields.get(48898);
            if (track1Field != null)
            {
                this.setTrack1Data(Converter.bytesToHexString(track1Field.getBytes()));
            }

            Field track2Field = this.fields.get(48899);
            if (track2Field != null)
            {
                this.setTrack2Data(Converter.bytesToHexString(track2Field.getBytes()));
            }
            Field billingAmountField = this.fields.get(6);
            if (billingAmountField != null)
            {
                // The charset is set before getString on each text field so that the bytes decode
                // as ASCII. The same pattern repeats for keys 7, 8, 48916, the extra info keys and
                // the status key.
                billingAmountField.setCharset("ascii");
                this.setBillingAmount(billingAmountField.getString());
            }
            Field transmissionTimeField = this.fields.get(7);
            if (transmissionTimeField != null)
            {
                transmissionTimeField.setCharset("ascii");
                this.setTransmissionTime(transmissionTimeField.getString());
            }
            Field billingFeeField = this.fields.get(8);
            if (billingFeeField != null)
            {
                billingFeeField.setCharset("ascii");
                this.setBillingFee(billingFeeField.getString());
            }
            Field checkCodeField = this.fields.get(48916);
            if (checkCodeField != null)
            {
                checkCodeField.setCharset("ascii");
                this.setCheckCode(checkCodeField.getString());
            }
            // The keys do not follow the numbering of the properties: extraInfo1 reads 48940,
            // while extraInfo2 and extraInfo3 read 48938 and 48939.
            Field extraInfo1Field = this.fields.get(48940);
            if (extraInfo1Field != null)
            {
                extraInfo1Field.setCharset("ascii");
                this.setExtraInfo1(extraInfo1Field.getString());
            }
            Field extraInfo2Field = this.fields.get(48938);
            if (extraInfo2Field != null)
            {
                extraInfo2Field.setCharset("ascii");
                this.setExtraInfo2(extraInfo2Field.getString());
            }
            Field extraInfo3Field = this.fields.get(48939);
            if (extraInfo3Field != null)
            {
                extraInfo3Field.setCharset("ascii");
                this.setExtraInfo3(extraInfo3Field.getString());
            }
            Field statusTextField = this.fields.get(48947);
            if (statusTextField != null)
            {
                statusTextField.setCharset("ascii");
                this.setStatusText(statusTextField.getString());
            }
            // Key 61195 is read as one byte and mapped to a CardType, and it fills
            // cardPowerResult, not cardPowerMode.
            Field cardPowerResultField = this.fields.get(61195);
            if (cardPowerResultField != null)
            {
                this.setCardPowerResult(CardType
                        .fromCode(cardPowerResultField.getByte()));
            }

        }
        catch (ProtocolException e)
        {
            // Every failure, whether from the base parse or from a field read, leaves with the
            // DeserializePosMessage code and the original as cause.
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setEncryptedTrack(String encryptedTrack)
    {
        this.encryptedTrack = encryptedTrack;
    }

    public void setBillingAmount(String billingAmount)
    {
        this.billingAmount = billingAmount;
    }

    /**
     * referenceCode is set only here, because parse does not read any field for it.
     */
    public void setReferenceCode(String referenceCode)
    {
        this.referenceCode = referenceCode;
    }

    public String getEncryptedTrack()
    {
        return encryptedTrack;
    }

    /**
     * Like referenceCode, authCode has no field read in parse.
     */
    public void setAuthCode(String authCode)
    {
        this.authCode = authCode;
    }

    public String getBillingAmount()
    {
        return billingAmount;
    }

    public void setExtraInfo2(String extraInfo2)
    {
        this.extraInfo2 = extraInfo2;
    }

    public String getExtraInfo2()
    {
        return extraInfo2;
    }

    public void setExtraInfo3(String extraInfo3)
    {
        this.extraInfo3 = extraInfo3;
    }

    public String getReferenceCode()
    {
        return referenceCode;
    }

    public void setExtraInfo1(String extraInfo1)
    {
        this.extraInfo1 = extraInfo1;
    }

    public String getAuthCode()
    {
        return authCode;
    }

    public void setCheckCode(String checkCode)
    {
        this.checkCode = checkCode;
    }

    public void setTransmissionTime(String transmissionTime)
    {
        this.transmissionTime = transmissionTime;
    }

    public String getExtraInfo3()
    {
        return extraInfo3;
    }

    public void setBillingFee(String billingFee)
    {
        this.billingFee = billingFee;
    }

    public String getExtraInfo1()
    {
        return extraInfo1;
    }

    public String getCheckCode()
    {
        return checkCode;
    }

    public void setHostSerial(String hostSerial)
    {
        this.hostSerial = hostSerial;
    }

    public String getTransmissionTime()
    {
        return transmissionTime;
    }

    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }

    public String getBillingFee()
    {
        return billingFee;
    }

    public void setTrack1Data(String track1Data)
    {
        this.track1Data = track1Data;
    }

    public String getHostSerial()
    {
        return hostSerial;
    }

    public void setTrack2Data(String track2Data)
    {
        this.track2Data = track2Data;
    }

    public CardOption getCardPowerMode()
    {
        return cardPowerMode;
    }

    public CardType getCardPowerResult()
    {
        return cardPowerResult;
    }

    public String getStatusText()
    {
        return statusText;
    }

    public String getTrack1Data()
    {
        return track1Data;
    }

    public String getTrack2Data()
    {
        return track2Data;
    }

}
