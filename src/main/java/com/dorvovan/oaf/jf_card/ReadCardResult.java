/*
 * Parses a raw card-read response into card number, terminal id, date, holder name, track data and
 * extra or IC data, choosing one of two fixed layouts from the first byte. The byte-array
 * constructor reads fixed offsets first and then length-prefixed blocks. It returns early whenever
 * the buffer is too short, so fields after the failed step keep their empty defaults. The other
 * constructors and the setters let callers build or adjust a result by hand.
 */
package com.dorvovan.oaf.jf_card;

import com.dorvovan.common.ByteUtils;

public class ReadCardResult {
    /**
     * Taken from byte 0 of the raw data. Types 0x01, 0x21, 0x04 and 0x41 share one layout and 0x02
     * uses another; any other value leaves every parsed field at its default.
     */
    private int type;
    private String cardNo;
    private String holderName;
    private String trackData;
    private String extraData;
    private int dataLength;
    private String terminalId;

    /**
     * Set only for type 0x02, from the single byte at offset 24; null otherwise.
     */
    private byte[] flag;
    private String date;
    /**
     * Set only for type 0x02, holding as raw bytes the trailing block that the other types store
     * as hex in extraData.
     */
    private byte[] icData;

    public ReadCardResult() {
        this.cardNo = "";
        this.holderName = "";
        this.trackData = "";
        this.extraData = "";
        this.dataLength = 0;
        this.terminalId = "";
        this.date = "";
    }

    /**
     * Copies the string and length fields of other, but resets date to empty and leaves flag and
     * icData null.
     */
    public ReadCardResult(ReadCardResult other) {
        this.date = "";
        this.type = other.getType();
        this.cardNo = other.getCardNo();
        this.holderName = other.getHolderName();
        this.trackData = other.getTrackData();
        this.extraData = other.getExtraData();
        this.dataLength = other.getDataLength();
        this.terminalId = other.getTerminalId();
    }

    public ReadCardResult(byte[] rawData) {
        this.cardNo = "";
        this.holderName = "";
        this.trackData = "";
        this.extraData = "";
        this.dataLength = 0;
        this.terminalId = "";
        this.date = "";
        byte[] cardNoBytes = new byte[19];
        byte[] terminalIdBytes = new byte[4];
        byte[] flagBytes = new byte[1];
        byte[] dateBytes = new byte[4];

        // Below 19 bytes nothing is parsed, not even the type, which stays 0.
        if (rawData.length < 19) {
            return;
        }

        this.type = rawData[0];
        if (this.type == 0x01 || this.type == 0x21 || this.type == 0x04 || this.type == 0x41) {
            // 28 bytes cover the type, the 19-byte ASCII card number, the 4-byte terminal id and
            // the 4-byte date at offsets 0, 1, 20 and 24.
            if (rawData.length < 28) {
                return;
            }

            System.arraycopy(rawData, 1, cardNoBytes, 0, 19);
            this.cardNo = ByteUtils.bytesToAscii(cardNoBytes);
            System.arraycopy(rawData, 20, terminalIdBytes, 0, 4);
            this.terminalId = ByteUtils.bytesToHexString(terminalIdBytes);
            System.arraycopy(rawData, 24, dateBytes, 0, 4);
            this.date = ByteUtils.bytesToHexString(dateBytes);

            if (rawData.length < 30) {
                return;
            }

            // The holder name length is a two-byte value at offsets 28 and 29, and the name,
            // stored as hex, starts at 30.
            int holderNameLen = ByteUtils.bytesToInt(rawData[28], rawData[29]);
            byte[] holderNameBytes = new byte[holderNameLen];
            // The second test keeps the copy from offset 30 inside rawData.
            if (holderNameLen > rawData.length - 22 || holderNameLen > rawData.length - 30) {
                return;
            }

            System.arraycopy(rawData, 30, holderNameBytes, 0, holderNameLen);
            this.holderName = ByteUtils.bytesToHexString(holderNameBytes);

            if (rawData.length < 32 + holderNameLen) {
                return;
            }

            // The track length sits right after the name. With a 5-byte name it is read from
            // offsets 35 and 36, and the track starts at 37.
            this.dataLength = ByteUtils.bytesToInt(rawData[30 + holderNameLen], rawData[31 + holderNameLen]);
            if (dataLength > rawData.length - 32 - holderNameLen) {
                return;
            }

            byte[] trackBytes = new byte[dataLength];
            System.arraycopy(rawData, 32 + holderNameLen, trackBytes, 0, dataLength);
            this.trackData = ByteUtils.bytesToHexString(trackBytes);

            if (rawData.length < 34 + holderNameLen + dataLength) {
                return;
            }
            // Extra data is a third length-prefixed block after the track, so each offset adds
            // both holderNameLen and dataLength.
            int extraLength = ByteUtils.bytesToInt(rawData[32 + holderNameLen + dataLength], rawData[33 + holderNameLen + dataLength]);
            if (extraLength > rawData.length - 34 - holderNameLen - dataLength) {
                return;
            }

            byte[] extraBytes = new byte[extraLength];
            System.arraycopy(rawData, 34 + holderNameLen + dataLength, extraBytes, 0, extraLength);
            this.extraData = ByteUtils.bytesToHexString(extraBytes);

        } else if (this.type == 0x02) {
            // 29 bytes cover the same header as the other layout plus a one-byte flag at 24, which
            // pushes the date to offsets 25 to 28.
            if (rawData.length < 29) {
                return;
            }
            System.arraycopy(rawData, 1, cardNoBytes, 0, 19);
            this.cardNo = ByteUtils.bytesToAscii(cardNoBytes);
            System.arraycopy(rawData, 20, terminalIdBytes, 0, 4);
            this.terminalId = ByteUtils.bytesToHexString(terminalIdBytes);
            System.arraycopy(rawData, 24, flagBytes, 0, 1);
            this.flag = flagBytes;
            System.arraycopy(rawData, 25, dateBytes, 0, 4);
            this.date = ByteUtils.bytesToHexString(dateBytes);

            if (rawData.length < 31) {
                return;
            }

            // The track length comes from offsets 29 and 30, and the track starts at 31.
            this.dataLength = ByteUtils.bytesToInt(rawData[29], rawData[30]);
            byte[] trackBytes = new byte[dataLength];
            if (dataLength > rawData.length - 31) {
                return;
            }
            System.arraycopy(rawData, 6 + 25, trackBytes, 0, dataLength);
            this.trackData = ByteUtils.bytesToHexString(trackBytes);
            if (rawData.length < 33 + dataLength) {
                return;
            }
            // The trailing block's length follows the track. With 10 track bytes it is read from
            // offsets 41 and 42 and the block starts at 43. The block is kept as raw bytes in
            // icData, and extraData stays empty.
            int extraLength = ByteUtils.bytesToInt(rawData[31 + dataLength], rawData[32 + dataLength]);
            byte[] extraBytes = new byte[extraLength];
            if (extraLength > rawData.length - 33 - dataLength) {
                return;
            }
            System.arraycopy(rawData, 6 + 25 + dataLength + 2, extraBytes, 0, extraLength);

            this.icData = extraBytes;
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHolderName() {
        return this.holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getTrackData() {
        return this.trackData;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public void setFlag(byte[] flag) {
        this.flag = flag;
    }

    public byte[] getFlag() {
        return this.flag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setIcData(byte[] icData) {
        this.icData = icData;
    }

    public byte[] getIcData() {
        return this.icData;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
