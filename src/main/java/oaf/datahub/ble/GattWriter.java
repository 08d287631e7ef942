/*
 * Sends outbound packets as BLE GATT characteristic writes without response: setPayload loads the
 * characteristic value and send starts the write, posting L0WriteFail when the stack refuses it.
 * Success is not reported here. resetMpos writes one command packet on its own thread and reports
 * the final outcome directly as L2WriteDone or L0WriteFail. The GATT handle and the characteristic
 * must be set before any write.
 */
package oaf.datahub.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import de.greenrobot.event.EventBus;

import oaf.datahub.protocol.PackageUtils;

import org.scf4a.EventWrite;

public class GattWriter implements PacketWriter {

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private int machineId;

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setMachineId(int machineId) {
        LogUtils.debug("connect to machine is : {}", machineId);
        this.machineId = machineId;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setPayload(byte[] payload) {
        characteristic.setValue(payload);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean send() {
        // No-response writes finish without a peer acknowledgement; a false return means the write
        // could not be started.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        boolean result = gatt.writeCharacteristic(characteristic);
        if (!result) EventBus.getDefault().post(new EventWrite.L0WriteFail());
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void resetMpos(byte[] payload) {
        LogUtils.info("reset Mpos instruction {} ", ByteUtils.toHexDump(payload));
        // Only payloads whose first two bytes match those of CMD_29_8 are sent. Any other payload
        // is ignored, and one shorter than two bytes throws.
        if (payload[0] == PackageUtils.CMD_29_8[0] && payload[1] == PackageUtils.CMD_29_8[1]) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        characteristic.setValue(payload);
                        boolean result = gatt.writeCharacteristic(characteristic);
                        if (!result) {
                            EventBus.getDefault().post(new EventWrite.L0WriteFail());
                        } else {
                            // Reported at the top write level, skipping the packet and retry
                            // layers.
                            EventBus.getDefault().post(new EventWrite.L2WriteDone(EventWrite.TYPE.Data));
                        }
                    } catch (Exception e) {
                        LogUtils.error("write data fail");
                        EventBus.getDefault().post(new EventWrite.L0WriteFail());
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
