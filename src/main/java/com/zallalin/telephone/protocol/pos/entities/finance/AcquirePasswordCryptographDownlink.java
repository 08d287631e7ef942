/*
 * Builds the downlink message with secondary field 0x10 and primary field 0xff that requests a
 * password ciphertext from the device. Callers fill optional values through the setters and then
 * call encode. encode adds a FieldImpl for each value that is set, under a fixed numeric id in the
 * inherited fields map, and lets the base class serialize the result. Unset values are marked by
 * sentinels: 0 for amount, -1 for mode, null for the arrays and null or empty for the strings. The
 * key also depends on the keyIncluded flag chosen at construction.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import org.apache.commons.lang3.StringUtils;

public class AcquirePasswordCryptographDownlink extends DownlinkBaseDeviceProtocolInitiative
{
    /**
     * 操作码
     */
    private int mode = -1;

    /**
     * 24byte 密码
     */
    private String password;

    /**
     * 交易金额
     */
    private long amount = 0;
    /**
     * 8byte 伪随机数或输入密码的卡号字符串(卡号字符串需无字符间隔) 当由后台通知输密码时，伪随机数为通知的密码（无填充）。 当由读卡器输密码时，伪随机数为密码卡所输入的卡号。
     */
    private byte[] cryptData;
    /**
     * 8byte 8byte密钥(强烈不建议明文传输) 由上位机主动发送时，必须包含该域，由后台通知输密码时，不应该带该域
     */
    private byte[] key = null;
    /**
     * 参考号 12byte
     */
    private String reference;
    /**
     * 标记该数据包是否包含key
     */
    private boolean keyIncluded;

    /**
     * 构造函数，初始化主域secondaryField=16,子域primaryField=0xff
     */
    public AcquirePasswordCryptographDownlink()
    {
        this.setSecondaryField((byte) 0x10);
        this.setPrimaryField((byte) 0xff);
        // The no-argument form allows the key field, but encode still sends it only if setKey was
        // given a non-null array.
        this.keyIncluded = true;
    }

    /**
     * Passing false suppresses the key field in encode even when a key has been set.
     */
    public AcquirePasswordCryptographDownlink(boolean keyIncluded)
    {
        this.setSecondaryField((byte) 0x10);
        this.setPrimaryField((byte) 0xff);
        this.keyIncluded = keyIncluded;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setAmount(long amount)
    {
        this.amount = amount;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setCryptData(byte[] cryptData)
    {
        this.cryptData = cryptData;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public void setKey(byte[] key)
    {
        this.key = key;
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
            // An amount of 0 counts as not set and adds no field 4; any other value is narrowed to
            // a single byte by the cast.
            if (this.amount != 0)
            {
                FieldImpl amountField = new FieldImpl((byte) this.amount);
                this.fields.put(4, amountField);
            }

            // Field 5 carries the raw bytes passed to setCryptData, unchanged.
            if (this.cryptData != null)
            {
                FieldImpl dataField = new FieldImpl(cryptData);
                this.fields.put(5, dataField);
            }
            // Both conditions are needed here: keyIncluded alone never creates a key, unlike the
            // track message class, which fills in eight zero bytes.
            if (this.keyIncluded && this.key != null)
            {
                FieldImpl keyField = new FieldImpl(key);
                this.fields.put(48931, keyField);
            }
            // Null or empty passwords are skipped; others go out as ASCII text in field 48916.
            if (!StringUtils.isEmpty(this.password))
            {
                FieldImpl passwordField = new FieldImpl(password);
                passwordField.setCharset("ascii");
                this.fields.put(48916, passwordField);
            }
            // -1 is the unset marker, so a mode of -1 is never sent; other values are narrowed to
            // one byte for field 48934.
            if (this.mode != -1)
            {
                FieldImpl modeField = new FieldImpl((byte) this.mode);
                this.fields.put(48934, modeField);
            }
            // The reference is added as text with no charset set here, unlike the password, so
            // whatever FieldImpl uses by default applies.
            if (!StringUtils.isEmpty(this.reference))
            {
                FieldImpl referenceField = new FieldImpl(reference);
                this.fields.put(48911, referenceField);
            }

            return super.encode();
        }
        catch (ProtocolException e)
        {
            // The cause is kept while the error code becomes SerializePosMessage, matching the
            // other downlink entities.
            throw new ProtocolException(
                    ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public int getMode()
    {
        return mode;
    }

    public String getPassword()
    {
        return password;
    }

    public long getAmount()
    {
        return amount;
    }

    public byte[] getCryptData()
    {
        return cryptData;
    }

    public byte[] getKey()
    {
        return key;
    }

    public String getReference()
    {
        return reference;
    }
}
