/*
 * Carries one track string on top of Status. Both constructors use the default Status state, and
 * the track stays null unless it is given.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.oaf.device.Status;

public class IcTrackInfo extends Status {
	private String track;

	public IcTrackInfo(){
        super();
    }
	public IcTrackInfo(String track) {
		super();
		this.track = track;
	}
	public String getTrack() {
		return track;
	}
	public void setTrack(String track) {
		this.track = track;
	}
	
	
}
