/*
 * Decodes a card-reader response buffer into the fields a payment needs: track-2 data, card
 * number, sequence number, expiry, PIN key and a field-55 string. The byte-array constructor walks
 * a length-prefixed layout: a two-byte track-2 length and its data, then a two-byte length and the
 * standard-flow TLV block. It clamps each length to the bytes actually present and reads tagged
 * values from that block's hex form. buildField55Data walks the same layout again to reach the TLV
 * block. The other constructors and the setters only copy or store values.
 */
package com.dorvovan.oaf.api.emv;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.RegularUtils;

import org.scf4a.ConnSession;

public class ICCardEntity {
    /** 卡号 */
    private String cardNumber = "";
    /** 二磁道数据 */
    private String track2Data = "";
    /** 卡序列号 */
    private String serialNum = "";
    /** Pin密钥 */
    private String pinKey = "";
    /** 卡到期时间 */
    private String expiryDate = "";
    /**PBOC 55域数据*/
    private String field55Data = "";
    /**刷卡结果*/  //0表示刷卡成功，1表示刷卡失败
    private int status = 0;
    /**
     * Leaves every string field empty and status at 0.
     */
    public ICCardEntity() {
    }

    /**
     * This copies every field, including status.
     */
    public ICCardEntity(ICCardEntity response) {
        // Reads through the getters, so a null source throws NullPointerException before any field
        // is set.
        this.cardNumber = response.getCardNumber();
        this.serialNum = response.getSerialNum();
        this.track2Data = response.getTrack2Data();
        this.pinKey = response.getPinKey();
        this.expiryDate = response.getExpiryDate();
        this.field55Data = response.getField55Data();
        this.status = response.getStatus();
    }

    public ICCardEntity(byte[] response) {

        // Null input, like input shorter than 3 bytes, skips parsing entirely and keeps empty
        // strings with status 0, the success value.
        if (response == null) return;
        LogUtils.debug("PbocStartOption result length: {}", response.length);

        byte[] lengthArray = new byte[2];
        int length = 0;
        if (response.length >= 3) {
            lengthArray[0] = response[1];
            lengthArray[1] = response[2];
            // The value built from bytes 1 and 2 decides whether to parse: a value of zero or less
            // takes the failure branch below.
            length = ByteUtils.twoBytesToInt(lengthArray[0], lengthArray[1]);
            LogUtils.debug("length:{}", length);
            if (length > 0) {
                length = Math.min(length, response.length - 3);
                byte[] responseData = new byte[length];
                System.arraycopy(response, 3, responseData, 0, length);
                //规范:二磁道数据长度（2字节）
                //二磁道长度(2) | 二磁道数据 | 标准流程TLV数据长度(2) | pboc标准流程TLV数据 | 不存在,即IC卡专有数据TLV数据长度(2) | IC卡专有数据TLV数据 |
                byte[] track2LengthBytes = new byte[]{response[0], response[1]};
                int track2DataLength = ByteUtils.twoBytesToInt(track2LengthBytes[0], track2LengthBytes[1]);
                // The clamp keeps the copy inside the array: a 20-byte response whose first two
                // bytes announce 30 gives 18 bytes copied from index 2.
                track2DataLength = Math.min(track2DataLength, response.length - 2);
                LogUtils.debug("二磁道数据长度：{}", track2DataLength);
                byte[] track2DataBuf = new byte[track2DataLength];
                System.arraycopy(response, 2, track2DataBuf, 0, track2DataLength);

                //标准流程TLV数据长度(2) | pboc标准流程TLV数据
                int offSet = track2DataLength + 2;
                int pbocStandardDataLength = 0;
                byte[] pbocStandardDataBuf = new byte[0];
                // offSet points just past track 2. For example, track-2 length 19 gives offSet 21,
                // and the length bytes at 21–22 are read only if the response holds at least 23
                // bytes; otherwise the TLV block stays empty and every tag lookup below searches
                // an empty string.
                if (offSet + 2 <= response.length) {
                    byte[] pbocStandardDataLengthBytes = new byte[]{response[offSet], response[(offSet + 1)]};
                    pbocStandardDataLength = ByteUtils.twoBytesToInt(pbocStandardDataLengthBytes[0], pbocStandardDataLengthBytes[1]);
                    pbocStandardDataLength = Math.min(pbocStandardDataLength, response.length - offSet - 2);
                    pbocStandardDataBuf = new byte[pbocStandardDataLength];
                    System.arraycopy(response, offSet + 2, pbocStandardDataBuf, 0, pbocStandardDataLength);
                }
                // pboc标准流程TLV数据
                String standardFlowData = ByteUtils.bytesToHexString(pbocStandardDataBuf);
                LogUtils.debug("pboc标准流程返回的数据长度为：{}", pbocStandardDataLength);

                String isEncrypt = "";
                try {
                    // The lookup is wrapped so that an exception leaves isEncrypt empty, which
                    // sends track 2 down the plain hex branch.
                    isEncrypt = ByteUtils.getTlvValue(standardFlowData, "df76");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.debug("isEncrypt :{}", isEncrypt);
                if (!TextUtils.isEmpty(isEncrypt)) {
                    //解析 二磁道解密标识,加密版本
                    String decryptTrack2 = null;
                    // The flag must be decimal text, or parseInt throws NumberFormatException out
                    // of the constructor. Flag 0 treats the track-2 bytes as characters and
                    // normalizes them; any other value keeps the raw bytes as hex.
                    int encryptFlag = Integer.parseInt(isEncrypt);
                    if (encryptFlag == 0) {
                        decryptTrack2 = DecodingTlv.normalizeTrackData(ByteUtils.bytesToString(track2DataBuf));
                        track2Data = decryptTrack2;
                        LogUtils.debug("二磁道数据为：{}", "******");
                    } else {
                        track2Data = ByteUtils.bytesToHexString(track2DataBuf);
                        LogUtils.debug("二磁道数据为：{}", "******");
                    }
                } else {
                    //普通版本获取二磁道数据
                    LogUtils.info("普通版本获取二磁道数据");
                    track2Data = ByteUtils.bytesToHexString(track2DataBuf);
                    LogUtils.debug("二磁道数据为：{}", "******");
                }
                //解析55域数据
                field55Data = buildField55Data(response);
                LogUtils.debug("55域数据：{}", field55Data);
                //解析Pin密钥
                pinKey = ByteUtils.getTlvValue(standardFlowData, "df36");
                LogUtils.debug("pin密钥：{}", "******");
                this.cardNumber = ByteUtils.getTlvValue(standardFlowData, "5A");
                // Tag 5A holds the card number as packed digits, and an odd digit count is padded
                // with an F nibble. One trailing lowercase "f" is dropped, so "12345f" becomes
                // "12345".
                if (this.cardNumber.endsWith("f")) {
                    this.cardNumber = this.cardNumber.substring(0, this.cardNumber.length() - 1);
                }
                // 会话要求时隐藏卡号
                if (ConnSession.getInstance().isHideCardNumber()) this.cardNumber = RegularUtils.getHidenCardNumber(this.cardNumber);
                LogUtils.debug("卡号为：{}", this.cardNumber);
                serialNum = ByteUtils.getTlvValue(standardFlowData, "5F34");
                LogUtils.debug("serialNum :{}", serialNum);
                this.expiryDate = ByteUtils.getTlvValue(standardFlowData, "5F24");
                LogUtils.debug("expiryDate :{}", this.expiryDate);
                // Keeps the first four characters, so a six-character YYMMDD value becomes YYMM;
                // values of four or fewer characters are stored unchanged.
                if (!TextUtils.isEmpty(this.expiryDate) && this.expiryDate.length() > 4) {
                    this.expiryDate = this.expiryDate.substring(0, 4);
                }
            } else {
                //无数据，刷卡失败
                this.status = 1;
                // This is the only path that sets status to 1.
                LogUtils.debug("terminalDealResult :{}", this.status + "");
            }
        }
    }

    /**
     * 解析返回的55域数据
     * @param responseData
     * @return
     */
    private String buildField55Data(byte[] responseData) {
        StringBuffer field55Data = new StringBuffer("");
        //二磁道长度(2) | 二磁道数据 | 标准流程TLV数据长度(2) | 标准流程TLV数据
        int offSet = Math.min(ByteUtils.twoBytesToInt(responseData[0], responseData[1]), responseData.length - 2) + 2;
        byte[] standardFlowDataBuf = new byte[0];
        if (offSet + 2 <= responseData.length) {
            byte[] standardFlowDataLengthBytes = new byte[]{responseData[offSet], responseData[(offSet + 1)]};
            //标准流程TLV数据长度
            int standardFlowDataLength = ByteUtils.twoBytesToInt(standardFlowDataLengthBytes[0], standardFlowDataLengthBytes[1]);
            standardFlowDataLength = Math.min(standardFlowDataLength, responseData.length - offSet - 2);
            standardFlowDataBuf = new byte[standardFlowDataLength];
            //PBOC标准流程电子现金TLV数据列表
            System.arraycopy(responseData, offSet + 2, standardFlowDataBuf, 0, standardFlowDataLength);
        }
        // Lowercased so that the hex text matches the lowercase tag strings used in the lookups
        // below.
        String icField55OutBean = ByteUtils.bytesToHexString(standardFlowDataBuf).toLowerCase();
        // The result concatenates what findTlvField returns for 23 tags, in this fixed list order
        // rather than their order in the buffer. Adding, removing or reordering tags changes the
        // field-55 string.
        field55Data = field55Data.append(DecodingTlv.findTlvField(icField55OutBean, "9f26")).append(DecodingTlv.findTlvField(icField55OutBean, "9f27")).append(DecodingTlv.findTlvField(icField55OutBean, "9f10")).append(DecodingTlv.findTlvField(icField55OutBean, "9f37")).append(DecodingTlv.findTlvField(icField55OutBean, "9f36")).append(DecodingTlv.findTlvField(icField55OutBean, "95")).append(DecodingTlv.findTlvField(icField55OutBean, "9a")).append(DecodingTlv.findTlvField(icField55OutBean, "9c")).append(DecodingTlv.findTlvField(icField55OutBean, "9f02")).append(DecodingTlv.findTlvField(icField55OutBean, "5f2a")).append(DecodingTlv.findTlvField(icField55OutBean, "82")).append(DecodingTlv.findTlvField(icField55OutBean, "9f1a")).append(DecodingTlv.findTlvField(icField55OutBean, "9f03")).append(DecodingTlv.findTlvField(icField55OutBean, "9f33")).append(DecodingTlv.findTlvField(icField55OutBean, "9f1e")).append(DecodingTlv.findTlvField(icField55OutBean, "84")).append(DecodingTlv.findTlvField(icField55OutBean, "9f09")).append(DecodingTlv.findTlvField(icField55OutBean, "9f41")).append(DecodingTlv.findTlvField(icField55OutBean, "9f34")).append(DecodingTlv.findTlvField(icField55OutBean, "9f35")).append(DecodingTlv.findTlvField(icField55OutBean, "9f63")).append(DecodingTlv.findTlvField(icField55OutBean, "9f74")).append(DecodingTlv.findTlvField(icField55OutBean, "8a"));
        return field55Data.toString();
    }

    /**
     * 获取银行卡号
     *
     * @return
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * 设置银行卡号
     *
     * @param cardNumber
     */
    public void setCardNumber(String cardNumber) {
        // Stored as given; unlike the parsing constructor, no padding strip or masking is applied.
        this.cardNumber = cardNumber;
    }

    /**
     * 获取二磁道数据
     *
     * @return
     */
    public String getTrack2Data() {
        return track2Data;
    }

    /**
     * 设置二磁道数据
     *
     * @param track2Data
     */
    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    /**
     * 获取主账号序号
     *
     * @return
     */
    public String getSerialNum() {
        return serialNum;
    }

    /**
     * 设置主账号序号
     *
     * @param serialNum
     */
    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * 获取PIN密钥
     *
     * @return
     */
    public String getPinKey() {
        return pinKey;
    }

    /**
     * 设置PIN密钥
     *
     * @param pinKey
     */
    public void setPinKey(String pinKey) {
        this.pinKey = pinKey;
    }

    /**
     * 获取卡片有效期
     *
     * @return
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 设置卡片有效期
     *
     * @param expiryDate
     */
    public void setExpiryDate(String expiryDate) {
        // Stored as given, without the four-character truncation the parsing constructor applies.
        this.expiryDate = expiryDate;
    }

    /**
     * 设置55域数据
     *
     * @param field55Data
     */
    public void setField55Data(String field55Data) {
        // Stored as given, not rebuilt from the tag list.
        this.field55Data = field55Data;
    }

    /**
     * 获取55域数据
     *
     * @return
     */
    public String getField55Data() {
        return field55Data;
    }

    /**
     * Accepts any int, although the parsing constructor only ever produces 0 or 1.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
