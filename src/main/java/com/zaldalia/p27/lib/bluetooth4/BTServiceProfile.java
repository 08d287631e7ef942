package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattService;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a GATT service in a broadcast.
 */
public class BTServiceProfile implements Parcelable {
	private final BluetoothGattService service;

	public BTServiceProfile(BluetoothGattService service) {
		this.service = service;
	}

	public BluetoothGattService getService() {
		return service;
	}

	/** The services of a discovery broadcast; an empty list when there were none. */
	public static java.util.List<BluetoothGattService> getServiceList(java.util.List<BluetoothGattService> list) {
		return list == null ? new java.util.ArrayList<BluetoothGattService>() : new java.util.ArrayList<BluetoothGattService>(list);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(service, flags);
	}

	public static final Creator<BTServiceProfile> CREATOR = new Creator<BTServiceProfile>() {
		@Override
		public BTServiceProfile createFromParcel(Parcel in) {
			return new BTServiceProfile((BluetoothGattService) in.readParcelable(BluetoothGattService.class.getClassLoader()));
		}

		@Override
		public BTServiceProfile[] newArray(int size) {
			return new BTServiceProfile[size];
		}
	};
}
