package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattDescriptor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a GATT descriptor in a broadcast.
 */
public class BTDescriptorProfile implements Parcelable {
	private final BluetoothGattDescriptor descriptor;

	public BTDescriptorProfile(BluetoothGattDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public BluetoothGattDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(descriptor, flags);
	}

	public static final Creator<BTDescriptorProfile> CREATOR = new Creator<BTDescriptorProfile>() {
		@Override
		public BTDescriptorProfile createFromParcel(Parcel in) {
			return new BTDescriptorProfile((BluetoothGattDescriptor) in.readParcelable(BluetoothGattDescriptor.class.getClassLoader()));
		}

		@Override
		public BTDescriptorProfile[] newArray(int size) {
			return new BTDescriptorProfile[size];
		}
	};
}
