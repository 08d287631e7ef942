package com.zallalin.device.packet;

import android.util.Log;

import com.zallalin.device.core.DeviceException;
import com.zallalin.device.core.ErrorCode;
import com.zallalin.device.protocol.Field;
import com.zallalin.device.protocol.FieldIdsInitiative;
import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.device.protocol.TlvSerializer;
import com.zallalin.sdk.Converter;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;

class PackageHead2 {

    final PackageHandlerV2 cipher;
    private String cipherKeyVersion;
    private byte encryptMethod;
    private String productName;
    private String projectCode;
    private String projectName;
    private byte[] randomSeed;
    private int version;

    PackageHead2(PackageHandlerV2 packageCipher) {
        this.cipher = packageCipher;
    }

    public String getCipherKeyVersion() {
        return cipherKeyVersion;
    }

    public void setEncryptMethod(byte encryptMethod) {
        this.encryptMethod = encryptMethod;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCipherKeyVersion(String cipherKeyVersion) {
        this.cipherKeyVersion = cipherKeyVersion;
    }

    //赋值
    public void parseUplink(byte[] bytes) throws DeviceException {
        Log.d(getClass().getSimpleName(), MessageFormat.format("Uplink data for [{0}]：{1}", getClass().getSimpleName(), Converter.bytesToHex(bytes)));
        // parseFixedTlv keys each value by tag, so if a tag appears twice the later value wins.
        HashMap<Integer, Field> fields = TlvSerializer.parseFixedTlv(bytes);

        // The version travels as decimal text decoded with the field's default GBK charset, e.g.
        // bytes 31 30 give "10" and then 10. A missing TAG_VERSION entry makes fields.get return
        // null and this line throw NullPointerException, and non-numeric text throws
        // NumberFormatException.
        setVersion(Integer.valueOf(fields.get(Integer.valueOf(FieldIdsInitiative.TAG_VERSION)).getString()).intValue());

        // This field is optional and defaults to method 0 when absent, but a present value must be
        // exactly one byte or getByte throws BufferUnderflowException.
        Field o = fields.get(Integer.valueOf(FieldIdsInitiative.TAG_ENCRYPT_METHOD));
        if (o != null) {
            setEncryptMethod(o.getByte());

        } else {
            setEncryptMethod((byte) 0);
        }

        o = fields.get(Integer.valueOf(FieldIdsInitiative.TAG_PROJECT_NAME));
        if (o != null) {
            // setCharset changes the field and returns it, so the project name is decoded as GBK
            // while the project code and product name below use ASCII.
            setProjectName(o.setCharset("GBK").getString());

        }


        o = fields.get(Integer.valueOf(FieldIdsInitiative.TAG_PROJECT_CODE));
        if (o != null) {
            setProjectCode(o.setCharset("ASCII").getString());

        }

        o = fields.get(Integer.valueOf(FieldIdsInitiative.TAG_PRODUCT_NAME));
        if (o != null) {
            setProductName(o.setCharset("ASCII").getString());

        }

        o = fields.get(Integer.valueOf(FieldIdsInitiative.TAG_RANDOM_SEED));

        if (o != null) {
            // Keeps the parsed byte array itself, so the seed shares storage with the field.
            setRandomSeed(o.getBytes());

        }

        o = fields.get(Integer.valueOf(FieldIdsInitiative.TAG_CIPHER_KEY_VERSION));
        if (o != null) {
            setCipherKeyVersion(Converter.bytesToString(o.getBytes()));

        }
        Log.d(getClass().getSimpleName(), MessageFormat.format("Uplink TLV data for [{0}]：{1}",
                getClass().getSimpleName(), TlvSerializer.formatFields(fields)));
        logState();

    }

    public byte getEncryptMethod() {
        return encryptMethod;
    }

    public void setProductName(String s) {

        productName=s;
    }


    public void setRandomSeed(byte[] bytes) {
        this.randomSeed = bytes;

    }

    public String getProductName() {
        return productName;
    }

    public void setProjectCode(String s) {
        this.projectCode = s;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectName(String s) {
        this.projectName = s;
    }

    public String getProjectName() {
        return projectName;
    }

    public byte[] getRandomSeed() {
        return randomSeed;
    }

    public int getVersion() {
        return version;
    }



    protected void logState() {
        Log.d(getClass().getSimpleName(), MessageFormat.format("Downlink object for [{0}]: {1}", getClass().getSimpleName(), this));
    }

    /**
     * Only version and encryption method are written; the names, seed and key version set by
     * parseUplink are not. With version 2 and method 1 the result is FF 00 00 01 32 FF 01 00 01
     * 01: tags in ascending order, each followed by a two-byte length and the value.
     */
    public byte[] toDownlinkBytes() throws DeviceException {
        this.logState();
        HashMap fields = new HashMap();
        Field data = new FieldImpl();
        data.setString(String.valueOf(this.getVersion()));
        fields.put(Integer.valueOf(FieldIdsInitiative.TAG_VERSION), data);
        data = new FieldImpl();
        data.setByte(this.getEncryptMethod());
        fields.put(Integer.valueOf(FieldIdsInitiative.TAG_ENCRYPT_METHOD), data);

        Log.e(this.getClass().getSimpleName(), "*********oh my god************");

        Log.d(this.getClass().getSimpleName(), MessageFormat.format("Downlink TLV data for [{0}]:{1}", new Object[]{this.getClass().getSimpleName(), TlvSerializer.formatFields(fields)}));

        try {
            byte[] bytes = TlvSerializer.encodeTlv(fields);
            Log.d(this.getClass().getSimpleName(), MessageFormat.format("Downlink data for [{0}]: ({1} bytes) {2}", new Object[]{this.getClass().getSimpleName(), Integer.valueOf(bytes.length), Converter.bytesToHex(bytes)}));
            return bytes;

        } catch (IOException e) {
            // The IOException that encodeTlv declares for its stream writes is rethrown as a
            // DeviceException with ErrorCode.Data.
            throw new DeviceException(ErrorCode.Data, e.getMessage(), e);
        }
    }


    @Override
    public String toString() {
        // randomSeed prints as signed decimal bytes through Arrays.toString, and unset fields
        // print as null.
        return "PackageV2Head [cipherKeyVersion=" + cipherKeyVersion + ", encryptMethod=" + encryptMethod
                + ", productName=" + productName + ", projectCode=" + projectCode + ", projectName=" + projectName
                + ", randomSeed=" + Arrays.toString(randomSeed) + ", version=" + version + "]";
    }

}
