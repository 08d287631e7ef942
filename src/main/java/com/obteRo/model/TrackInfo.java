package com.obteRo.model;

/**
 * Card data read by the reader: plain card number and expiry, the encrypted tracks (hex) with their
 * random, and for IC/RF cards the field 55 data with the PAN cipher and randoms.
 */
public class TrackInfo {

	public enum TrackSource {
		MAG, IC, RF
	}

	private TrackSource source = TrackSource.MAG;
	private String cardNumber;
	private String expiryDate;
	private String cardSequence;
	private String track1;
	private String track2;
	private String track3;
	private String trackRandom;
	private String icTrack2;
	private String icRandom;
	private String panCipher;
	private String panRandom;
	private String field55;

	public TrackSource getSource() { return source; }
	public void setSource(TrackSource source) { this.source = source; }
	public String getCardNumber() { return cardNumber; }
	public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
	public String getExpiryDate() { return expiryDate; }
	public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
	public String getCardSequence() { return cardSequence; }
	public void setCardSequence(String cardSequence) { this.cardSequence = cardSequence; }
	public String getTrack1() { return track1; }
	public void setTrack1(String track1) { this.track1 = track1; }
	public String getTrack2() { return track2; }
	public void setTrack2(String track2) { this.track2 = track2; }
	public String getTrack3() { return track3; }
	public void setTrack3(String track3) { this.track3 = track3; }
	public int getTrack1Length() { return track1 == null ? 0 : track1.length(); }
	public int getTrack2Length() { return track2 == null ? 0 : track2.length(); }
	public int getTrack3Length() { return track3 == null ? 0 : track3.length(); }
	public String getTrackRandom() { return trackRandom; }
	public void setTrackRandom(String trackRandom) { this.trackRandom = trackRandom; }
	public String getIcTrack2() { return icTrack2; }
	public void setIcTrack2(String icTrack2) { this.icTrack2 = icTrack2; }
	public String getIcRandom() { return icRandom; }
	public void setIcRandom(String icRandom) { this.icRandom = icRandom; }
	public String getPanCipher() { return panCipher; }
	public void setPanCipher(String panCipher) { this.panCipher = panCipher; }
	public String getPanRandom() { return panRandom; }
	public void setPanRandom(String panRandom) { this.panRandom = panRandom; }
	/** The IC card's field 55 data, as the reader returned it enciphered. */
	public String getIcCipher() { return field55; }
	public void setField55(String field55) { this.field55 = field55; }
}
