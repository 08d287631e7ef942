package com.zaldalia.p27.lib.model;

import java.util.List;
import java.util.UUID;

/**
 * The service UUIDs and local name a BLE device advertises.
 */
public class BleAdvertisedData {
	private final List<UUID> uuids;
	private final String name;

	public BleAdvertisedData(List<UUID> uuids, String name) {
		this.uuids = uuids;
		this.name = name;
	}

	public List<UUID> getUuids() {
		return uuids;
	}

	public String getName() {
		return name;
	}
}
