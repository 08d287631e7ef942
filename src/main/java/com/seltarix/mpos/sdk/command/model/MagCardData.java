package com.seltarix.mpos.sdk.command.model;

/**
 * A card read by the reader: the card number (track 1 text), PAN and sequence fields, track 2,
 * and the extra blocks: 1 the track data block (length-prefixed amount, expiry, track 2 and
 * track 3 ciphers), 2 field 52, 3 the date and time (ASCII hex), 4 the track random.
 */
public class MagCardData {
	private String track1;
	private String pan;
	private String cardSeq;
	private String track2;
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;

	public void setTrack1(String track1) { this.track1 = track1; }
	public void setPan(String pan) { this.pan = pan; }
	public void setCardSeq(String cardSeq) { this.cardSeq = cardSeq; }
	public void setTrack2(String track2) { this.track2 = track2; }
	public void setExtra1(String extra1) { this.extra1 = extra1; }
	public void setExtra2(String extra2) { this.extra2 = extra2; }
	public void setExtra3(String extra3) { this.extra3 = extra3; }
	public void setExtra4(String extra4) { this.extra4 = extra4; }

	/** The card number: track 1 text without padding, or PAN, sequence and first extra block. */
	public String getCardNumber() {
		if (track1 != null) return track1.replace("F", "").trim();
		return (pan == null ? "" : pan) + (cardSeq == null ? "" : cardSeq) + (extra1 == null ? "" : extra1);
	}
	public String getCardNo() { return track1 == null ? null : track1.replace("F", "").trim(); }
	public String getPan() { return pan; }
	public String getTrack2() { return track2; }
	public String getTrackData() { return extra1; }
	public String getField52() { return extra2; }
	public String getDateTime() { return extra3 == null ? null : new String(com.seltarix.mpos.sdk.tlv.ByteUtils2.hexToBytes(extra3)); }
	public String getTrackRandom() { return extra4; }
}
