package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a GATT characteristic in a broadcast.
 */
public class BTCharacteristicProfile implements Parcelable {
	private final BluetoothGattCharacteristic characteristic;

	public BTCharacteristicProfile(BluetoothGattCharacteristic characteristic) {
		this.characteristic = characteristic;
	}

	public BluetoothGattCharacteristic getCharacteristic() {
		return characteristic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(characteristic, flags);
	}

	public static final Creator<BTCharacteristicProfile> CREATOR = new Creator<BTCharacteristicProfile>() {
		@Override
		public BTCharacteristicProfile createFromParcel(Parcel in) {
			return new BTCharacteristicProfile((BluetoothGattCharacteristic) in.readParcelable(BluetoothGattCharacteristic.class.getClassLoader()));
		}

		@Override
		public BTCharacteristicProfile[] newArray(int size) {
			return new BTCharacteristicProfile[size];
		}
	};
}
