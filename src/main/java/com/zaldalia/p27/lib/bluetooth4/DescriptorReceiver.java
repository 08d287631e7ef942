/*
 * Turns a descriptor broadcast from DeviceService into a call to onDescriptor. It reads the device
 * address, the service, characteristic and descriptor profiles, the status and the value from the
 * intent's extras, unwraps each profile into its GATT object, and passes everything on.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class DescriptorReceiver extends BroadcastReceiver {
    
	@Override
    public void onReceive(Context c, Intent i) {
        // 获取device address
		String address = i.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
		BTServiceProfile btProfile = i.getParcelableExtra(DeviceService.EXTRA_SERVICE);
		BTCharacteristicProfile btCharProfile = i.getParcelableExtra(DeviceService.EXTRA_CHARACTERISTIC);
		BTDescriptorProfile btDescProfile = i.getParcelableExtra(DeviceService.EXTRA_DESCRIPTOR);
		
		// A broadcast without a status extra reports 0.
		int status = i.getIntExtra(DeviceService.EXTRA_STATUS, 0);
		// Null when the broadcast carries no value extra.
		byte[] value = i.getByteArrayExtra(DeviceService.EXTRA_VALUE);
        // The value passed on comes from EXTRA_VALUE.
        onDescriptor(address, btProfile.getService(), btCharProfile.getCharacteristic(), 
        		btDescProfile.getDescriptor(), value, status);
        
    }
 
    /**
     * The status is passed on unchanged from the broadcast's status extra.
     */
    public abstract void onDescriptor(String address, BluetoothGattService service, 
    		BluetoothGattCharacteristic ch, BluetoothGattDescriptor desc,byte[] value,int status);
}
