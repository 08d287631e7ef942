/*
 * Decodes a terminal information reply with fixed-offset fields into strings and numbers, reading
 * later sections only when the buffer is long enough. The sections are a 78-byte base block, then
 * serial and hardware fields, then module fields from 180 bytes, then four level bytes from 184
 * bytes. A single running index carries the position from one section to the next, so each later
 * section depends on the earlier ones having advanced it. Fields in sections that are not reached
 * keep their defaults of null, 0 or false.
 */
package com.dorvovan.oaf.api.terminal;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.common.StatusEntity;

import java.io.UnsupportedEncodingException;

public class TerminalInfoEntity extends StatusEntity {
    private boolean ready;
    private String hwType;
    private String modelName;
    private String osVersion;
    private String appVersion;
    private String bootVersion;
    private boolean magEnabled;
    private boolean icEnabled;
    private boolean nfcEnabled;
    private boolean printerEnabled;
    private boolean keyboardEnabled;
    private boolean wifiEnabled;
    private boolean gprsEnabled;
    private boolean bluetoothEnabled;
    private String serialNumber;
    private int securityLevel;
    private String hardwareId;
    private int keyboardType;
    private String productDate;
    private String moduleCode;
    private String moduleName;
    private String moduleSerial;
    private int volumeLevel;
    private int backlightLevel;
    private int brightnessLevel;
    private int batteryPercent;

    public TerminalInfoEntity(byte[] buffer) {
        if (null != buffer && buffer.length > 0) {
            LogUtils.debug("bufferLength:{}", buffer.length);
            int index = 0;
            // The first four strings use offsets computed from these array sizes, so resizing an
            // array shifts every later field.
            byte[] modeName = new byte[16];
            byte[] osVersion = new byte[20];
            byte[] appVersion = new byte[20];
            byte[] bootVersion = new byte[20];
            // Scratch arrays are reused for later fields of the same size: bootVersion for
            // hardwareId, serialNum for productDate, osVersion for moduleName and modeName for
            // moduleSerial.
            byte[] serialNum = new byte[8];
            byte[] statusBtyes = new byte[2];
            byte[] btyteData = new byte[1];

            // A first byte of 0 means ready, and any other value means not ready.
            if (buffer[0] == 0) {
                ready = true;
            } else {
                ready = false;
            }

            // Byte 1 is kept as hex text, not as a number.
            hwType = ByteUtils.byteToHexString(buffer[1]);

            System.arraycopy(buffer, 2, modeName, 0, modeName.length);
            // String.trim removes every character at or below U+0020, so it also strips NUL
            // padding. UTF-8 is a charset every Java platform must support, so these catch blocks
            // are not reached in practice.
            try {
                this.modelName = new String(modeName, "UTF-8").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            System.arraycopy(buffer, 2 + modeName.length, osVersion, 0, osVersion.length);
            try {
                this.osVersion = new String(osVersion, "UTF-8").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            System.arraycopy(buffer, 2 + modeName.length + osVersion.length, appVersion, 0, appVersion.length);
            try {
                this.appVersion = new String(appVersion, "UTF-8").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            System.arraycopy(buffer, 2 + modeName.length + osVersion.length + appVersion.length, bootVersion, 0, bootVersion.length);
            try {
                this.bootVersion = new String(bootVersion, "UTF-8").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The base block ends at 2 + 16 + 20 + 20 + 20 = 78.
            index = 2 + modeName.length + osVersion.length + appVersion.length + bootVersion.length;
            // This block reads offsets 78 to 115 and leaves index at 116: serial at 78 to 85,
            // security level at 86, hardware id at 87 to 106, keyboard type at 107 and production
            // date at 108 to 115. It needs at least 116 bytes to complete.
            if (buffer.length > index) {
                System.arraycopy(buffer, index, serialNum, 0, serialNum.length);
                this.serialNumber = ByteUtils.bytesToString(serialNum);
                index += serialNum.length;
                // Java bytes are signed, so values from 0x80 upward come out negative.
                this.securityLevel = buffer[index];
                index += btyteData.length;
                System.arraycopy(buffer, index, bootVersion, 0, bootVersion.length);
                this.hardwareId = ByteUtils.bytesToString(bootVersion);
                index += bootVersion.length;
                this.keyboardType = buffer[index];
                index += btyteData.length;
                System.arraycopy(buffer, index, serialNum, 0, serialNum.length);
                // Unlike the serial, the production date is kept as the hex text of its 8 bytes.
                this.productDate = ByteUtils.bytesToHexString(serialNum);
                index += serialNum.length;
            }

            // Any length of 180 or more has already passed the previous block, so index is 116
            // here. Skipping 26 reserved bytes puts the module code at 142 to 143, the name at 144
            // to 163 and the serial at 164 to 179, which ends at 180.
            if (buffer.length >= 180) {
                index += 26; //预留字节的偏移值
                System.arraycopy(buffer, index, statusBtyes, 0, statusBtyes.length);
                index += statusBtyes.length;
                this.moduleCode = ByteUtils.bytesToHexString(statusBtyes);
                System.arraycopy(buffer, index, osVersion, 0, osVersion.length);
                index += osVersion.length;
                this.moduleName = ByteUtils.bytesToString(osVersion);
                System.arraycopy(buffer, index, modeName, 0, modeName.length);
                index += modeName.length;
                this.moduleSerial = ByteUtils.bytesToString(modeName);
            }

            // Reads offsets 180 to 183 in the order volume, brightness, backlight, battery. Each
            // byte's hex text is parsed as decimal, so 0x25 gives 25.
            if (buffer.length >= 184) {
                try {
                    System.arraycopy(buffer, index, btyteData, 0, btyteData.length);
                    index += btyteData.length;
                    // A byte with a hex digit above 9, such as 0x1A, makes parseInt throw. The
                    // catch logs it, and the remaining levels stay 0.
                    this.volumeLevel = Integer.parseInt(ByteUtils.bytesToHexString(btyteData));
                    System.arraycopy(buffer, index, btyteData, 0, btyteData.length);
                    index += btyteData.length;
                    this.brightnessLevel = Integer.parseInt(ByteUtils.bytesToHexString(btyteData));
                    System.arraycopy(buffer, index, btyteData, 0, btyteData.length);
                    index += btyteData.length;
                    this.backlightLevel = Integer.parseInt(ByteUtils.bytesToHexString(btyteData));
                    System.arraycopy(buffer, index, btyteData, 0, btyteData.length);
                    this.batteryPercent = Integer.parseInt(ByteUtils.bytesToHexString(btyteData));
                } catch (NumberFormatException e) {
                    LogUtils.error("error:{}", e.getMessage());
                }
            }
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public String getProductDate() {
        return productDate;
    }

    public String getHwType() {
        return hwType;
    }

    public String getModelName() {
        return modelName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isMagEnabled() {
        return magEnabled;
    }

    public boolean isIcEnabled() {
        return icEnabled;
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }

    public boolean isPrinterEnabled() {
        return printerEnabled;
    }

    public boolean isKeyboardEnabled() {
        return keyboardEnabled;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public boolean isGprsEnabled() {
        return gprsEnabled;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleSerial() {
        return moduleSerial;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public int getBacklightLevel() {
        return backlightLevel;
    }

    public int getBrightnessLevel() {
        return brightnessLevel;
    }
}
