package com.seltarix.mpos.sdk.api.device;

import java.util.List;

/**
 * Link events of the Bluetooth manager: a finished search and a lost connection.
 */
public interface ProtocolCallback {
	void onSearchComplete(List devices);

	void onDisconnected();
}
