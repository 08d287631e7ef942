/*
 * Stand-in for org.scf4a's connection session (not served by Maven Central): one per process, it
 * follows the link's BTConnected/Disconnected events and keeps what the drivers learn about the
 * connected reader (model, firmware, levels). The mode switches read 0, which lets the drivers
 * choose by reader model.
 */
package org.scf4a;

import de.greenrobot.event.EventBus;

public class ConnSession {
    private static ConnSession instance;

    private boolean connected;
    private Event.ConnectMachine connectMachine;
    private String firmwareVersion;
    private String firmwareCode;
    private String cardNumber;
    private boolean secure;
    private int volumeLevel;
    private int backlightLevel;
    private int brightnessLevel;
    private int batteryPercent;
    private int bluetoothType;
    private int pbocType;
    private int firmwareDownType;
    private int firmwareDownSize;

    private ConnSession() {
        register();
    }

    public static synchronized ConnSession getInstance() {
        if (instance == null) {
            instance = new ConnSession();
        }
        instance.register();
        return instance;
    }

    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEvent(Event.BTConnected event) {
        connected = true;
    }

    public void onEvent(Event.Disconnected event) {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Forgets the reader and stops following the link until getInstance is called again. */
    public void release() {
        connected = false;
        connectMachine = null;
        firmwareVersion = null;
        firmwareCode = null;
        cardNumber = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void unInitialize() {
        release();
    }

    public Event.ConnectMachine getConnectMachine() {
        return connectMachine;
    }

    public void setConnectMachine(Event.ConnectMachine connectMachine) {
        this.connectMachine = connectMachine;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /** The firmware version digits name the machine's files in a firmware package. */
    public String getMachineCode() {
        return firmwareVersion;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public String getFirmwareName() {
        return firmwareCode;
    }

    public int getConnectMode() {
        return 0;
    }

    public int getKernelMode() {
        return 0;
    }

    public int getProtocolVersion() {
        return 0;
    }

    public int getUpdateMode() {
        return 0;
    }

    public int getPacketSizeMode() {
        return 0;
    }

    public int getOtaType() {
        return 0;
    }

    public int getOtaPackageSize() {
        return 0;
    }

    public boolean hasKsn() {
        return false;
    }

    public String getKsn() {
        return null;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isHideCardNumber() {
        return secure;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public void setBacklightLevel(int backlightLevel) {
        this.backlightLevel = backlightLevel;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setBluetoothType(int bluetoothType) {
        this.bluetoothType = bluetoothType;
    }

    public void setPbocType(int pbocType) {
        this.pbocType = pbocType;
    }

    public void setFirmwareDownType(int firmwareDownType) {
        this.firmwareDownType = firmwareDownType;
    }

    public void setFirmwareDownSize(int firmwareDownSize) {
        this.firmwareDownSize = firmwareDownSize;
    }
}
