/*
 * Holds the card number, holder name, expiry, serial number, service code and track data of an IC
 * card, filled by setters, by copying another instance, or by parsing a raw reader response. The
 * byte constructor treats the response as a length header followed by two length-prefixed
 * sections. The first section becomes the holder name. The second is hex-encoded and searched with
 * ByteUtils.findTagValue for the other fields, while buildTrackData concatenates TlvParser fields
 * from the same section. String fields start empty, so an early return leaves the untouched ones
 * empty.
 */
package com.dorvovan.oaf.card;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.tlv.TlvParser;

public class ICCardInfo {
    private String cardNumber = "";
    private String holderName = "";
    private String expiryDate = "";
    private String serialNo = "";
    private String serviceCode = "";
    private String trackData = "";

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }


    /**
     * Starts at 0. The byte constructor sets it to 0x01 only when the leading length is not
     * positive, and the copy constructor does not carry it over.
     */
    private int status = 0;

    public ICCardInfo() {
    }

    public ICCardInfo(ICCardInfo Tmp_ICCardInfo) {
        cardNumber = Tmp_ICCardInfo.getCardNumber();
        expiryDate = Tmp_ICCardInfo.getExpiryDate();
        holderName = Tmp_ICCardInfo.getHolderName();
        serialNo = Tmp_ICCardInfo.getSerialNo();
        serviceCode = Tmp_ICCardInfo.getServiceCode();
        trackData = Tmp_ICCardInfo.getTrackData();
    }

    /**
     * A null array, or one shorter than 3 bytes, returns with every string empty and status 0.
     */
    public ICCardInfo(byte[] r) {
        if (r == null)
            return;
        LogUtils.debug("", ByteUtils.toLogString(r));
        if (r.length < 3)
            return;
        // Reads the length from bytes 1-2. A value that is not positive goes to the else branch
        // below.
        int resultLen = ByteUtils.bytesToInt(r[1], r[2]);
        LogUtils.debug("", resultLen);
        if (resultLen > 0) {
            byte[] bufTlv = new byte[Math.min(resultLen, r.length - 3)];

            System.arraycopy(r, 3, bufTlv, 0, Math.min(resultLen, r.length - 3));

            // The first section's length is read from bytes 0-1 and its data starts at offset 2.
            // The bound r.length - 4 leaves room for the second section's two-byte length: with 20
            // bytes, track2Len may be up to 16, filling offsets 2-17 and leaving 18-19 for the
            // next length.
            int track2Len = ByteUtils.bytesToInt(r[0], r[1]);
            LogUtils.debug("", track2Len);
            if (track2Len < 0 || track2Len > r.length - 4)
                return;
            byte[] track2 = new byte[track2Len];
            System.arraycopy(r, 2, track2, 0, track2Len);
            // The second section's length sits right after the first section, and its data starts
            // two bytes later. It must fit in what remains: with 20 bytes and track2Len 10, the
            // length is at 12-13 and track3Len may be up to 6, filling 14-19.
            int track3Len = ByteUtils.bytesToInt(r[track2Len + 2], r[track2Len + 2 + 1]);
            if (track3Len < 0 || track3Len > r.length - 4 - track2Len)
                return;
            byte[] track3 = new byte[track3Len];
            System.arraycopy(r, track2Len + 2 + 2, track3, 0, track3Len);
            String track3Str = ByteUtils.bytesToHex(track3);
            LogUtils.debug("", track3Str);

            // The format value chooses how the holder name is encoded. If it parses to zero,
            // track2 is decoded as text and passed through TlvParser.normalizeHex. Any other
            // number, or no value at all, keeps the raw bytes as hex. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of the constructor.
            String holderNameFormat = ByteUtils.findTagValue(track3Str, "");
            LogUtils.debug("", holderNameFormat);
            if (!TextUtils.isEmpty(holderNameFormat)) {
                if (Integer.parseInt(holderNameFormat) == 0) {
                    this.holderName = TlvParser.normalizeHex(ByteUtils.bytesToString(track2));
                    LogUtils.debug("", this.holderName);
                } else {
                    this.holderName = ByteUtils.bytesToHex(track2);

                    LogUtils.debug("", this.holderName);
                }
            } else {
                LogUtils.warn("");
                this.holderName = ByteUtils.bytesToHex(track2);
                LogUtils.debug("", this.holderName);
            }
            // buildTrackData reparses r from the start and relies on the bounds already checked
            // above.
            this.trackData = buildTrackData(r);
            LogUtils.debug("", this.trackData);
            this.serialNo = ByteUtils.findTagValue(track3Str, "");
            // A serial of sixteen f characters, in either case, is cleared to empty.
            if (!TextUtils.isEmpty(this.serialNo)&&this.serialNo.toLowerCase().equals("ffffffffffffffff")){
                this.serialNo="";
            }
            LogUtils.debug("", this.serialNo);
            this.cardNumber = ByteUtils.findTagValue(track3Str, "");
            if (this.cardNumber.endsWith("")) {
                this.cardNumber = this.cardNumber.substring(0, this.cardNumber.length() - 1);
            }
            LogUtils.debug("", this.cardNumber);
            this.expiryDate = ByteUtils.findTagValue(track3Str, "");
            LogUtils.debug("", this.expiryDate);
            this.serviceCode = ByteUtils.findTagValue(track3Str, "");
            LogUtils.debug("", this.serviceCode);
            // Keeps only the first four characters of a non-empty service code, which therefore
            // must be at least four characters long.
            if (!TextUtils.isEmpty(this.serviceCode)) {
                if (this.serviceCode.length() > 0) {
                    this.serviceCode = this.serviceCode.substring(0, 4);
                }
            }

        } else {
            // A non-positive leading length marks status 0x01 and leaves every string field empty.
            this.status = 0x01;
            LogUtils.debug("", "" + this.status);
            return;
        }


    }

    /**
     * Recomputes both section offsets from r exactly as the constructor does, lower-cases the hex
     * of the second section, and appends the results of a fixed sequence of TlvParser.findTlvField
     * lookups. The output is their plain concatenation with no separators, so the order of the
     * calls fixes the layout of trackData.
     */
    private String buildTrackData(byte[] r) {
        StringBuffer strBuf = new StringBuffer("");
        int track2Len = ByteUtils.bytesToInt(r[0], r[1]);
        int track3Len = ByteUtils.bytesToInt(r[track2Len + 2], r[track2Len + 2 + 1]);
        byte[] track3 = new byte[track3Len];
        System.arraycopy(r, track2Len + 2 + 2, track3, 0, track3Len);
        String track3Str = ByteUtils.bytesToHex(track3).toLowerCase();
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));
        strBuf.append(TlvParser.findTlvField(track3Str, ""));


        return strBuf.toString();

    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
