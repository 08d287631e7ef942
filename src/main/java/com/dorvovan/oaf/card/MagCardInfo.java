/*
 * Parses a magnetic-stripe reader response into its type, three tracks, extra data and serial
 * number, or copies them from another instance. Parsing runs only for type bytes 0x01, 0x21, 0x04
 * and 0x41. It stops at the first section whose declared length exceeds the remaining bytes, so
 * the fields after that point keep their empty defaults. rawData holds the array passed in and is
 * not carried over by the copy constructor.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.common.ByteUtils;

/***************************************************************************************
 *  <pre>
 *  磁条卡返回数据结构
 *                   刷卡类型 + track1_data(19) + track2_data_len + track2_data +
 *                   track3_data_len + track3_data + extra_data_len + extra_data，
 *                   末尾4字节为卡片序列号
 *   </pre>
 * **************************************************************************************
 */

public class MagCardInfo {

    // 刷卡类型
    private int type;
    private String track1 = "";
    private String track2 = "";
    private String track3 = "";
    private String extraData = "";
    /**
     * Holds the two-byte length of track 3 as read from the response, not the length of track 2.
     */
    private int trackLength = 0x00;
    private String serialNo = "";
    private byte[] rawData;

    public MagCardInfo() {
    }

    public MagCardInfo(MagCardInfo MagCardInfoTmp) {
        this.type = MagCardInfoTmp.getType();
        this.track1 = MagCardInfoTmp.getTrack1();
        this.track2 = MagCardInfoTmp.getTrack2();
        this.track3 = MagCardInfoTmp.getTrack3();
        this.extraData = MagCardInfoTmp.getExtraData();
        this.trackLength = MagCardInfoTmp.getTrackLength();
        this.serialNo = MagCardInfoTmp.getSerialNo();
    }

    /**
     * An array shorter than 19 bytes keeps only rawData; the type is not read.
     */
    public MagCardInfo(byte[] data) {
        if (data == null)
            return;
        this.rawData = data;
        byte[] dataTmp = null;
        dataTmp = new byte[19];
        // 磁道1
        if (data.length < 0x13)
            return;
        this.type = data[0];
        if (this.type == 0x01 || this.type == 0x21 ||
                this.type == 0x04 || this.type == 0x41) {
            int length = 19;

            // 获取index为1-19的数值array
            System.arraycopy(data, 1, dataTmp, 0, length);
            // Track 1 is a fixed 19-byte text field at offsets 1-19. After trimming, a trailing F
            // or f pad character is dropped. Tracks 2 and 3 and the extra data are stored as hex
            // instead.
            this.track1 = ByteUtils.bytesToString(dataTmp).trim();
            if (this.track1.endsWith("F") || this.track1.endsWith("f")) {
                this.track1 = this.track1.substring(0, this.track1.length() - 1);
            }

            if (data.length < 0x16) {
                return;
            }
            // 磁道2
            length = ByteUtils.bytesToInt(data[0x14], data[0x15]);
            dataTmp = new byte[length];
            if (length > data.length - (4 + 18)) {
                return;
            }
            System.arraycopy(data, (4 + 18), dataTmp, 0, length);
            this.track2 = ByteUtils.bytesToHex(dataTmp);
            // 磁道3
            if (data.length < (4 + 18 + 2 + length)) {
                return;
            }
            // Track 3's two-byte length follows track 2 at offset 22 + length, and its data starts
            // two bytes later. With an 8-byte track 2, these are offsets 30-31 and offset 32.
            this.trackLength = ByteUtils.bytesToInt(data[4 + 18 + length], data[4 + 18 + 1 + length]);
            if (this.trackLength > data.length - (4 + 18 + 2) - length) {
                return;
            }
            dataTmp = new byte[this.trackLength];
            System.arraycopy(data, (4 + 18 + 2 + length), dataTmp, 0, this.trackLength);
            this.track3 = ByteUtils.bytesToHex(dataTmp);
            if (data.length < (4 + 18 + 4 + this.trackLength + length)) {
                return;
            }
            // The extra-data length occupies the two bytes right after track 3, and the extra data
            // follows them.
            int otherLen = ByteUtils.bytesToInt(data[4 + 18 + 2 + length + this.trackLength], data[4 + 18 + 4 + length + this.trackLength - 1]);
            if (otherLen > data.length - (4 + 18) - length - this.trackLength - 4) {
                return;
            }

            // 磁条附带数据
            dataTmp = new byte[otherLen];
            System.arraycopy(data, (4 + 18 + 4 + length + this.trackLength), dataTmp, 0, otherLen);

            this.extraData = ByteUtils.bytesToHex(dataTmp);

            // 卡片序列号
            dataTmp = new byte[4];
            // The serial number is always the last four bytes of the array, decoded as text,
            // wherever the extra data ended.
            System.arraycopy(data, data.length - 4, dataTmp, 0, 4);

            this.serialNo = ByteUtils.bytesToString(dataTmp);
        }
    }

    /**
     * @param type 要设置的 type
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getType() {
        return this.type;
    }

    public String getTrack1() {
        return this.track1;
    }

    public String getTrack2() {
        return this.track2;
    }

    public String getTrack3() {
        return this.track3;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public int getTrackLength() {
        return this.trackLength;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public byte[] getRawData() {
        return this.rawData;
    }

}
