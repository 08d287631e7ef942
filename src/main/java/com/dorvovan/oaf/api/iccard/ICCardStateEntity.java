/*
 * Keeps a card-state reply as raw bytes, without parsing it.
 */
package com.dorvovan.oaf.api.iccard;

import com.dorvovan.oaf.api.common.StatusEntity;

public class ICCardStateEntity extends StatusEntity {
	/** 卡状态 */
	private byte[] state;

	public ICCardStateEntity(byte[] response) {
		super(DEFAULT_STATUS);
		// An empty reply sets READY_STATUS but is still stored as the state.
		if (response.length == 0) {
			setStatus(READY_STATUS);
		}
		this.state = response;
	}

	public byte[] getState() {
		return state;
	}
}
