/*
 * Holds the result of a magnetic-stripe card read, either copied from another instance or parsed
 * from a response buffer. Parsing reads a type byte; for types 0x01, 0x21, 0x04 and 0x41 it then
 * reads a 19-byte card number field and three tracks, each with a two-byte length prefix, and
 * takes the last four bytes of the buffer as the expiry date. Each length is checked against the
 * bytes that remain, and parsing stops at the first field that does not fit. Fields it did not
 * reach stay empty strings. In secure session mode the full number goes to ConnSession and the
 * entity keeps a masked form.
 */
package com.dorvovan.oaf.api.cardReader;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.RegularUtils;

import org.scf4a.ConnSession;

/***磁条卡实体*/
public class CardInfoEntity {

    /*磁卡服务类型*/
    private byte type;

    /**
     * Empty-string defaults mean getters return "" rather than null for anything that was not
     * parsed.
     */
    private String cardNumber = "";
    private String track1 = "";
    private String track2 = "";
    private String track3 = "";
    private String expiryDate = "";


    public CardInfoEntity() {
    }

    /**
     * The copy reads through getters, so it takes the masked card number if the source holds one.
     */
    public CardInfoEntity(CardInfoEntity cardEntity) {
        this.type = cardEntity.getType();
        this.cardNumber = cardEntity.getCardNumber();
        this.track1 = cardEntity.getTrack1();
        this.track2 = cardEntity.getTrack2();
        this.track3 = cardEntity.getTrack3();
        this.expiryDate = cardEntity.getExpiryDate();
    }


    public CardInfoEntity(byte[] data) {
        if(data == null){
            return;
        }
        byte[] temp = new byte[19];
        // Buffers shorter than 19 bytes leave every field at its default, including type 0.
        if (data.length < 1 + 2 + 16) {
            return;
        }
        int index = 0;
        // Any other type value leaves the card number, tracks and expiry date empty.
        type = data[index++];
        // only these service types carry card number and track data
        if(type == 0x01
                || type == 0x21
                || type == 0x04
                || type == 0x41) {
            System.arraycopy(data, index, temp, 0, 19);
            // After trimming, one trailing F or f is dropped, so 123456789012345678F becomes 18
            // digits.
            cardNumber = ByteUtils.bytesToString(temp).trim();
            if(cardNumber.endsWith("F") || cardNumber.endsWith("f")){
                cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
            }
            //如果安全隐藏则更新卡号
            if(ConnSession.getInstance().isSecure()){
                ConnSession.getInstance().setCardNumber(cardNumber);
                cardNumber = RegularUtils.getHidenCardNumber(cardNumber);
            }
            LogUtils.debug("cardNumber length:{}", cardNumber.length());
            index += 19;
            // Two bytes must remain for track 1's length field, or parsing stops here.
            if (data.length < 2 + index) {
                return;
            }
            int track1Length = ByteUtils.twoBytesToInt(data[index], data[index+1]);
            temp = new byte[track1Length];
            // The length must fit in the bytes after its own two-byte field. For example, with a
            // 40-byte buffer and index 20, 18 bytes remain, so a length of 18 is accepted and 19
            // stops parsing with track1 empty.
            if(track1Length > data.length - 2 - index) {
                return;
            }
            index += 2;
            System.arraycopy(data, index, temp, 0, track1Length);
            track1 = ByteUtils.trackBytesToString(temp);
            LogUtils.debug("track1 length:{}", track1.length());
            index += track1Length;
            if(data.length < 2 + index){
                return;
            }

            int track2Length = ByteUtils.twoBytesToInt(data[index], data[index+1]);
            // The same fit check as for track 1, done here before the buffer is allocated.
            if(track2Length > data.length - 2 - index){
                return;
            }
            temp = new byte[track2Length];
            index += 2;
            System.arraycopy(data, index, temp, 0, track2Length);
            track2 = ByteUtils.trackBytesToString(temp);
            LogUtils.debug("track2 length:{}", track2.length());
            index += track2Length;

            if(data.length < 2 + index){
                return;
            }
            int track3Length = ByteUtils.twoBytesToInt(data[index], data[index+1]);
            if(track3Length > data.length - 2 - index){
                return;
            }
            temp = new byte[track3Length];
            index += 2;
            System.arraycopy(data, index, temp, 0, track3Length);
            track3 = ByteUtils.trackBytesToString(temp);
            LogUtils.debug("track3 length:{}", track3.length());
            // 获取失效期
            temp = new byte[4];
            // The expiry date comes from the end of the whole buffer, not from the position after
            // track 3, so it does not depend on the track lengths; it is set only once all three
            // tracks have parsed.
            System.arraycopy(data,data.length-4, temp, 0, 4);
            expiryDate = ByteUtils.bytesToString(temp);
            LogUtils.debug("expiryDate:{}", expiryDate);
        }
    }

    /**
     * Changes only the stored type; the other fields are not parsed again.
     */
    public void setType(byte type) {
        this.type = type;
    }
    /**
     * 获取磁卡服务类型
     * @return
     */
    public byte getType() {
        return type;
    }

    /**
     * 获取卡号
     * @return
     */
    public String getCardNumber() {
        return cardNumber;
    }
    /**
     * 获取1道信息
     * @return
     */
    public String getTrack1() {
        return track1;
    }

    /**
     * 获取2道信息
     * @return
     */
    public String getTrack2() {
        return track2;
    }

    /**
     * Replaces only track 2; the other tracks and the card number stay as parsed.
     */
    public void setTrack2(String track2){
        this.track2 = track2;
    }

    /**
     * 获取3道信息
     * @return
     */
    public String getTrack3() {
        return track3;
    }


    /**
     * 获取失效日期信息
     * @return
     */
    public String getExpiryDate() {
        return expiryDate;
    }
}
