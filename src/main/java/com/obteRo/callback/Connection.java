/*
 * Byte link that Channel sends request frames through and polls for connection state.
 */
package com.obteRo.callback;

import com.obteRo.exception.PosException;

public interface Connection {
	
	public abstract void send(byte[] data) throws PosException;

	public abstract byte[] read();

	public abstract boolean isConnected();

}
