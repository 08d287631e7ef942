/*
 * Runs card transactions on a Bluetooth card reader through the inherited protocol object and
 * packs the results into hex strings. startTransaction reads two configuration tags, selects an
 * application and waits for a card. For chip cards it reads transaction data; for magnetic cards
 * it reads the tracks and a PIN. The reader then computes a MAC over the key fields, and the code
 * joins lengths, ciphertexts and half the MAC into one length-prefixed block. Field 59 of the
 * detection result is rewritten as a tag list. Other methods reset the reader, read its identity
 * or a card number, show text in up to three rows, or send the time.
 */
package com.seltarix.mpos.sdk.swiper.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.seltarix.mpos.sdk.app.flm.Impl.TransType;
import com.seltarix.mpos.sdk.app.flm.listener.SwiperListener;
import com.seltarix.mpos.sdk.command.model.CardDetectResult;
import com.seltarix.mpos.sdk.command.model.CardResponse;
import com.seltarix.mpos.sdk.command.model.CardType;
import com.seltarix.mpos.sdk.command.model.MacData;
import com.seltarix.mpos.sdk.command.model.MagCardData;
import com.seltarix.mpos.sdk.command.model.PinData;
import com.seltarix.mpos.sdk.logging.Logger2;
import com.seltarix.mpos.sdk.bluetooth.BaseBluetoothManager;
import com.seltarix.mpos.sdk.api.device.ProtocolCallback;
import com.seltarix.mpos.sdk.swiper.callback.ReaderCallback;
import com.seltarix.mpos.sdk.api.exception.SdkException;
import com.seltarix.mpos.sdk.api.bean.DeviceRequest;
import com.seltarix.mpos.sdk.command.model.DeviceInfo2;
import com.seltarix.mpos.sdk.swiper.transaction.model.StartPosResult;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;
import com.seltarix.mpos.sdk.tlv.TlvUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends the Bluetooth manager, whose protocol object carries every reader command used here.
 */
public final class SwiperTransaction
  extends BaseBluetoothManager
{
  SwiperListener listener;
  private final String tag = getClass().getSimpleName();
  /**
   * Callback handed to the base manager in the constructor; it is built with a reference to this
   * object so protocol events can reach it.
   */
  private ProtocolCallback readerListener = new SwiperProtocolCallback(this);
  
  public SwiperTransaction(Context context)
  {
    super(context);
    // Runs in the constructor so the base manager holds the callback before any reader command is
    // issued.
    setCallback(this.readerListener);
  }
  
  /**
   * 构造IC卡报文
   * @param cardType IC卡类型接触/非接触
   * @param cardResponse 卡片响应数据
   * @return String  返回 IC卡加密内容
   */
  private String buildIcCardData(CardType cardType, String tag04, String tag05, String m37, CardResponse cardResponse) {
    String responseData = cardResponse.getEncryptedData();
    // 各段数据以长度前缀开头，依次截取
    int offset = (Integer.parseInt(responseData.substring(0, 2), 16) << 1) + 2;
    String encryptRandom = responseData.substring(2, offset).substring(0, 8);
    // The ciphertext has a two-byte length prefix: 0010 means 16 bytes, so end is start plus 32
    // characters.
    int start = offset + 4;
    int end = (Integer.parseInt(responseData.substring(offset, start), 16) << 1) + start;
    String encryptData = responseData.substring(start, end);
    offset = end;
    start = offset + 2;
    end = (Integer.parseInt(responseData.substring(offset, start), 16) << 1) + start;
    String cardRandomData = responseData.substring(start, end);
    // Only the first half of the card random block is kept, both in the output and in its length
    // byte.
    String cardRandom = cardRandomData.substring(0, cardRandomData.length() / 2);
    offset = end;
    start = offset + 2;
    // The last field has a one-byte length prefix; it is placed in the output block, and its
    // length goes into m37Len.
    String cardNumber = responseData.substring(start, (Integer.parseInt(responseData.substring(offset, start), 16) << 1) + start);
    String pinRandom = cardResponse.getPinRandom().substring(0, 8);
    String pinData = cardResponse.getPinBlock();

    String debugMsg = "IC卡信息" + "\n" + "加密随机数:" + encryptRandom + "\n" + 
        "加密数据密文" + encryptData + "\n" + 
        "卡号随机数" + cardRandom + "\n" + 
        "卡号密文" + cardNumber + "\n" + 
        "pin随机数" + pinRandom + "\n" + 
        "pin密文" + pinData + "\n";
    Logger2.debug(this.tag, debugMsg);
    // With no PIN block the PIN random is dropped as well, so neither the MAC input nor the output
    // carries it.
    pinRandom = pinData.length() == 0 ? "" : pinRandom;
    
    // The reader computes the MAC over this hex concatenation. tag04, tag05 and m37 follow the PIN
    // parts, so any change in their order or content changes the MAC.
    String macBlock = encryptData + encryptRandom + pinData + pinRandom + tag04 + tag05 + m37;
    Logger2.debug(this.tag, "MAC BLOCK:" + macBlock);
    MacData mac = new MacData(); 
    try {
      mac = protocol.sendEncryptedCommand((byte) 0, ByteUtils2.hexToBytes(macBlock));
    } catch (SdkException e) {
      e.printStackTrace();
    }
    String macValue = mac.getMac();
    String macRandom = mac.getRandom();
    
    // Length fields count bytes: 32 hex characters of ciphertext give 16 bytes and format as 0010.
    // The other lengths are single bytes.
    String dataLength = String.format("%04x", new Object[] { Integer.valueOf(encryptData.length() / 2) });
    String randLen = String.format("%02x", new Object[] { Integer.valueOf(encryptRandom.length() / 2) });
    String cardRandomLen = String.format("%02x", new Object[] { Integer.valueOf(cardRandom.length() / 2) });
    // tag04 and tag05 share one length byte, so their combined hex length is halved together.
    String tagLength = String.format("%02x", new Object[] { Integer.valueOf((tag05.length() + tag04.length()) / 2) });
    String m37Len = String.format("%02x", new Object[] { Integer.valueOf(cardNumber.length() / 2) });
    
    StringBuffer data = new StringBuffer();
    data.append(dataLength);
    data.append(randLen);
    data.append(cardRandomLen);
    data.append(tagLength);
    data.append(m37Len);
    data.append(encryptData);
    data.append(encryptRandom);
    data.append(tag04);
    data.append(tag05);
    data.append(cardNumber);
    data.append(cardRandom);
    

    Map<String,String> deviceTransMsg = cardResponse.getTags();
    // The map lookup is case-sensitive, so EMV tag 5F34 (PAN sequence number) is tried in lower
    // case, then upper case.
    String m33Value = deviceTransMsg.get("5f34");
    if (m33Value == null)
      m33Value = deviceTransMsg.get("5F34");
    data.append("30");
    data.append(ByteUtils2.asciiToHex(m33Value));
     
    // A card without a PIN is marked by a single 00 length byte; otherwise the length byte counts
    // the PIN block plus the PIN random.
    if (pinData.length() == 0) {
      data.append("00");
    } else {
      data.append(String.format("%02x", new Object[] { Integer.valueOf((pinData.length() + pinRandom.length()) / 2) }));
      data.append(pinData);
      data.append(pinRandom);
    } 

    String m35Value = deviceTransMsg.get("57");
    // Tag 57 holds track-2 equivalent data, and the split assumes the separator appears as a
    // lower-case d. The four characters after it are written as ASCII hex.
    String m53Value = m35Value.split("d")[1].substring(0, 4);
    data.append(ByteUtils2.asciiToHex(m53Value));
    // Only the first half of the MAC value and of the MAC random is carried in the block.
    data.append(macValue.substring(0, macValue.length() / 2));
    data.append(macRandom.substring(0, macRandom.length() / 2));

    // The byte length of everything appended so far is prefixed as four hex digits; a
    // 200-character body yields 0064.
    data.insert(0, String.format("%04x", new Object[] { Integer.valueOf(data.toString().length() / 2) }));
    
    String icDataType;
    // The interface marker goes in front of the length, so the length does not count it; any other
    // card type gets no marker.
    if (cardType == CardType.IC_NO_TOUCH)
    {
      icDataType = "DA00";
      data.insert(0, icDataType);
    }
    else if (cardType == CardType.IC_TOUCH)
    {
      icDataType = "FA00";
      data.insert(0, icDataType);
    }
    Logger2.debug(this.tag, "密文数据：" + data.toString());

    return data.toString();
  }
/**
 * 构造磁卡报文
 */
  private String buildMagCardData(MagCardData magCardData, PinData pinData, String tag04, String tag05, String m37)
    throws SdkException
  {
    String cardRandom = magCardData.getTrackRandom();
    String cardData = magCardData.getTrackData();
    String m35Value = "";
    String m2 = "";
    String m3 = "";
    String cardNumber = magCardData.getCardNumber();
    // Track data is four fields, each with a one-byte length prefix in bytes: amount, expiry,
    // track 2 and track 3. A zero length leaves the field empty and moves past the prefix alone,
    // so 00 followed by 04 gives an empty amount and a 4-byte expiry at characters 4 to 12.
    int len = Integer.parseInt(cardData.substring(0, 2), 16);
    int i;
     
    if (len != 0) {
      i = (len << 1) + 2;
      String m4 = cardData.substring(2, i);
      Logger2.debug(this.tag, "金额:" + m4);
    } else {
      i = 2;
    }
    int start = i + 2;
    len = Integer.parseInt(cardData.substring(i, start), 16);

    if (len != 0) {
      i = (len << 1) + start;
      m35Value = cardData.substring(start, i);
      Logger2.debug(this.tag, "有效期：" + m35Value);
    } else {
      i = start;
    }
    start = i + 2;
    len = Integer.parseInt(cardData.substring(i, start), 16);

    if (len != 0) {
      i = (len << 1) + start;
      m2 = cardData.substring(start, i);
      Logger2.debug(this.tag, "二磁道数据：" + m2);
    } else {
      i = start;
    }
    start = i + 2;
    len = Integer.parseInt(cardData.substring(i, start), 16);

    if (len != 0) {
      m3 = cardData.substring(start, (len << 1) + start);
      Logger2.debug(this.tag, "三磁道数据：" + m3);
    } 
    
    Logger2.debug(this.tag, "磁道加密随机数：" + cardRandom);
    String cipher = pinData.getPinBlock();
    Logger2.debug(this.tag, "PIN密文：" + cipher);
  
    String random = pinData.getRandom();
    // Only the first half of the PIN random is used, both in the MAC input and in the output.
    random = random.substring(0, random.length() / 2);
    Logger2.debug(this.tag, "PIN随机数：" + random);
    // Counts the bytes of the PIN block plus the half random: a 16-character block and an
    // 8-character half random give 12 bytes, written as 0c.
    String cipherLen = String.format("%02x", new Object[] { Integer.valueOf(cipher.length() / 2 + random.length() / 2) });
     
    // MAC input order: track 2, track 3, half track random, PIN block, PIN random, then the three
    // tag arguments.
    String magCardBlock = m2 + m3 + cardRandom.substring(0, cardRandom.length() / 2) + cipher + random + tag04 + tag05 + m37;
    Logger2.debug(this.tag, "MAC BLOCK：" + magCardBlock);
    MacData macData = protocol.sendEncryptedCommand((byte) 0, ByteUtils2.hexToBytes(magCardBlock));
    String macValue = macData.getMac();
    String macRandom = macData.getRandom();
    Logger2.debug(this.tag, "MAC值：" + macValue);
    Logger2.debug(this.tag, "MAC随机数：" + macRandom);
    String m2Len = String.format("%02x", new Object[] { Integer.valueOf(m2.length() / 2) });
    String m3Len = String.format("%02x", new Object[] { Integer.valueOf(m3.length() / 2) });
    String halfRandom = cardRandom.substring(0, cardRandom.length() / 2);
    String randomLen = String.format("%02x", new Object[] { Integer.valueOf(halfRandom.length() / 2) });
    String tagLen = String.format("%02x", new Object[] { Integer.valueOf((tag05.length() + tag04.length()) / 2) });
    // The card number's length is its character count, which equals its byte count once it is
    // written as ASCII hex below.
    String m1Len = String.format("%02x", new Object[] { Integer.valueOf(cardNumber.length()) });
    
    StringBuffer data = new StringBuffer();
    data.append("00");
    data.append(m2Len);
    data.append(m3Len);
    data.append(randomLen);
    data.append(tagLen);
    data.append(m1Len);
    data.append(m2);
    data.append(m3);
    data.append(halfRandom);
    data.append(tag04);
    data.append(tag05);
    data.append(ByteUtils2.asciiToHex(cardNumber));
    data.append(cipherLen);
    data.append(cipher);
    data.append(random);
    data.append(ByteUtils2.asciiToHex(m35Value));
    data.append(macValue.substring(0, macValue.length() / 2));
    data.append(macRandom.substring(0, macRandom.length() / 2));
    // The byte length is prefixed first and FB00 is put ahead of it, so the length excludes the
    // marker.
    data.insert(0, String.format("%04x", new Object[] { Integer.valueOf(data.toString().length() / 2) }));
    data.insert(0, "FB00");
    Logger2.debug(this.tag, "密文数据：" + data.toString());
    
    return data.toString();
  }
  
  /**
   * Requires a 16-character cardNumber and a 6-character tlvData, otherwise it throws error 33280.
   * Returns the account number, expiry, encrypted card block and rewritten field 59; any non-SDK
   * failure inside surfaces as error 33294.
   */
  public final StartPosResult startTransaction(String cardNumber, String tlvData, double amount, TransType type, int timeout)
    throws SdkException
  {
    if ((cardNumber == null) || (tlvData == null))
      throw new SdkException(33280);
    if ((cardNumber.length() != 16) || (tlvData.length() != 6)) {
      throw new SdkException(33280);
    }

    // Reads tags 04 and 05 from the reader. Their values are converted from hex to ASCII text and
    // later go into the MAC input and the card blocks, with tag 05 first.
    String transData = protocol.getTrack("0405");
    String tag04Str = TlvUtil.getValueAt(transData, TlvUtil.findTag(transData, "04", ""));
    String tagInfoStr = ByteUtils2.hexToAscii(TlvUtil.getValueAt(transData, TlvUtil.findTag(transData, "05", "")));
    String m48 = ByteUtils2.hexToAscii(tag04Str);

    StringBuilder babName = new StringBuilder();
    // The card number and tlvData are sent as ASCII hex under tags 03 and 01. The card-number hex
    // also serves as m37 in the MAC input.
    String m34Msg = ByteUtils2.asciiToHex(cardNumber);
    String m35Msg = ByteUtils2.asciiToHex(tlvData);
    if (!TextUtils.isEmpty(cardNumber)) {
      babName.append(TlvUtil.encodeTlv("03", m34Msg));
    }
    if (!TextUtils.isEmpty(tlvData)) {
      babName.append(TlvUtil.encodeTlv("01", m35Msg));
    }
    protocol.selectApplication(babName.toString());

    String m4 = ByteUtils2.formatAmount(Double.toString(amount));
  
    String extend = "";
    // A balance query replaces the amount with all F and shows a different prompt. Any other type
    // than consume or query keeps the formatted amount and an empty prompt.
    if (TransType.CONSUME == type) {
      extend = "消费";
    } else if (TransType.QUERY == type) {
      extend = "余额查询";
      m4 = "FFFFFFFFFFFF";
    } 
    // Waits up to timeout for a card; the result gives the card type and field 59.
    CardDetectResult cardDetectRes = protocol.sendCardCommand(m4, extend, timeout);
    CardType cardType = cardDetectRes.getCardType();
    
    try
    {
      String cardTypeMessage = "";
      String accountNumber;
      String expiryDate;

      if ((cardType == CardType.IC_NO_TOUCH) || (cardType == CardType.IC_TOUCH)) {
        DeviceRequest deviceRequest = new DeviceRequest();
        deviceRequest.setAmount(m4);
        // Interface 01 is contact and 02 contactless; transaction type 00 is consume, 31 is query,
        // and other types leave it unset.
        if (cardType == CardType.IC_TOUCH)
          deviceRequest.setInterfaceType("01");
        else {
          deviceRequest.setInterfaceType("02");
        }
        if (type == TransType.CONSUME)
          deviceRequest.setTransType("00");
        else if (type == TransType.QUERY) {
          deviceRequest.setTransType("31");
        }
    
        CardResponse cardResp = protocol.readTransactionData(deviceRequest);
        Map<String,String> cardMsg = cardResp.getTags();
        String m35 = cardMsg.get("57");
        // The track-2 data splits at d: the part before is the account number, and the first four
        // characters after it are the expiry.
        String[] m35arr = m35.split("d");
        accountNumber = m35arr[0];
        expiryDate = m35arr[1].substring(0, 4);
        // The tag-05 text is passed as tag04 and the tag-04 text as tag05. This keeps the MAC
        // input order of tag 05 then tag 04, which the magnetic branch also uses.
        cardTypeMessage = buildIcCardData(cardType, tagInfoStr, m48, m34Msg, cardResp);
      }
      else if (cardType == CardType.MagneticCard)
      {
        MagCardData magCardData = protocol.getStatusInfo();
    
        String magRandom = magCardData.getTrackRandom();
        String cardData = magCardData.getTrackData();
        // Only amount and expiry are read in this first pass; the amount is then passed to the PIN
        // entry below.
        int len = Integer.parseInt(cardData.substring(0, 2), 16);
        int offset;
        String money;

        if (len != 0) {
          offset = (len << 1) + 2;
          money = cardData.substring(2, offset);
          Logger2.debug(this.tag, "Money" + money);
        } else {
          money = "";
          offset = 2;
        }
        int start = offset + 2;
        len = Integer.parseInt(cardData.substring(offset, start), 16);

        if (len != 0) {
          expiryDate = cardData.substring(start, (len << 1) + start);
          Logger2.debug(this.tag, "卡有效期：" + expiryDate);
        } else {
          expiryDate = "";
        }
        accountNumber = magCardData.getCardNumber();
        
        magCardData.getField52();
    
        PinData pinData = protocol.readData(timeout, 6, 6, magRandom, money);
        
        // The track data is walked again from the start, this time through track 3. The block
        // built below follows buildMagCardData step for step, with the tag-05 text, the tag-04
        // text and the card-number hex in place of its parameters.
        magRandom = magCardData.getTrackRandom();
        cardData = magCardData.getTrackData();
        String m35Value = "";
        String m2 = "";
        String m3 = "";
        String magCardNumber = magCardData.getCardNumber();
        len = Integer.parseInt(cardData.substring(0, 2), 16);

        if (len != 0) {
          offset = (len << 1) + 2;
          String m4Value = cardData.substring(2, offset);
          Logger2.debug(this.tag, "金额:" + m4Value);
        } else {
          offset = 2;
        }
        start = offset + 2;
        len = Integer.parseInt(cardData.substring(offset, start), 16);

        if (len != 0) {
          offset = (len << 1) + start;
          m35Value = cardData.substring(start, offset);
          Logger2.debug(this.tag, "有效期：" + m35Value);
        } else {
          offset = start;
        }
        start = offset + 2;
        len = Integer.parseInt(cardData.substring(offset, start), 16);

        if (len != 0) {
          offset = (len << 1) + start;
          m2 = cardData.substring(start, offset);
          Logger2.debug(this.tag, "二磁道数据：" + m2);
        } else {
          offset = start;
        }
        start = offset + 2;
        len = Integer.parseInt(cardData.substring(offset, start), 16);

        if (len != 0) {
          m3 = cardData.substring(start, (len << 1) + start);
          Logger2.debug(this.tag, "三磁道数据：" + m3);
        } 
        Logger2.debug(this.tag, "磁道加密随机数：" + magRandom);
        String pin = pinData.getPinBlock();
        Logger2.debug(this.tag, "PIN密文：" + pin);
        
        String m10 = pinData.getRandom();
        m10 = m10.substring(0, m10.length() / 2);
    
        Logger2.debug(this.tag, "PIN随机数：" + m10);
        String cipherLen = String.format("%02x", new Object[] { Integer.valueOf(pin.length() / 2 + m10.length() / 2) });
    
        String magCardBlock = m2 + m3 + magRandom.substring(0, magRandom.length() / 2) + pin + m10 + tagInfoStr + m48 + m34Msg;
    
        Logger2.debug(this.tag, "MAC BLOCK：" + magCardBlock);
        MacData macData = protocol.sendEncryptedCommand((byte) 0, ByteUtils2.hexToBytes(magCardBlock));
        String macValue = macData.getMac();
        String macRandom = macData.getRandom();
        Logger2.debug(this.tag, "MAC值：" + macValue);
        Logger2.debug(this.tag, "MAC随机数：" + macRandom);
        String m2Len = String.format("%02x", new Object[] { Integer.valueOf(m2.length() / 2) });
        String m3Len = String.format("%02x", new Object[] { Integer.valueOf(m3.length() / 2) });
        String halfRandom = magRandom.substring(0, magRandom.length() / 2);
        String randomLen = String.format("%02x", new Object[] { Integer.valueOf(halfRandom.length() / 2) });
        String tagLen = String.format("%02x", new Object[] { Integer.valueOf((m48.length() + tagInfoStr.length()) / 2) });
        String m1Len = String.format("%02x", new Object[] { Integer.valueOf(magCardNumber.length()) });
        
        StringBuffer data = new StringBuffer();
        data.append("00");
        data.append(m2Len);
        data.append(m3Len);
        data.append(randomLen);
        data.append(tagLen);
        data.append(m1Len);
        data.append(m2);
        data.append(m3);
        data.append(halfRandom);
        data.append(tagInfoStr);
        data.append(m48);
        data.append(ByteUtils2.asciiToHex(magCardNumber));
        data.append(cipherLen);
        data.append(pin);
        data.append(m10);
        data.append(ByteUtils2.asciiToHex(m35Value));
        data.append(macValue.substring(0, macValue.length() / 2));
        data.append(macRandom.substring(0, macRandom.length() / 2));
        data.insert(0, String.format("%04x", new Object[] { Integer.valueOf(data.toString().length() / 2) }));
        data.insert(0, "FB00");
        
        Logger2.debug(this.tag, "密文数据：" + data.toString());
        cardTypeMessage = data.toString();
      }
      else
      {
        // Any other card type yields an empty account number, expiry and encrypted block.
        expiryDate = "";
        accountNumber = "";
      }
       
      String entireTlvStr = cardDetectRes.getField59();
      Logger2.debug(this.tag, "59域：" + entireTlvStr);
      
      // 以 4132 开头时，按 标签(2字节) + 长度(3位ASCII十进制) + 值 逐项解析
      Map<String,String> m59List = new HashMap();
      // m59Len is the declared length in bytes, given as three ASCII digits. Each entry takes 4
      // characters of key, 6 of length and twice its length in value; a length of 010 means a
      // 20-character value. The do-while reads at least one entry and stops when the consumed
      // characters reach twice m59Len.
      if (entireTlvStr.startsWith("4132")) {
        int m59Len = Integer.parseInt(ByteUtils2.hexToAscii(entireTlvStr.substring(4, 10)), 10);
        int offset = 10;
        int sum = 0;
        do
        {
          int lenStart = offset + 4;
          String key = entireTlvStr.substring(offset, lenStart);
          int valueStart = lenStart + 6;
          int valueLen = Integer.parseInt(ByteUtils2.hexToAscii(entireTlvStr.substring(lenStart, valueStart)), 10) << 1;
          offset = valueStart + valueLen;
          String value = entireTlvStr.substring(valueStart, offset);
          sum = sum + 4 + 6 + valueLen;
          m59List.put(key, value);
        }
        while (sum < m59Len << 1);
      }
      

      StringBuffer buffStr = new StringBuffer();
      m59List.entrySet().iterator();
      
      // Each of the five keys must be present, so a field 59 without the expected prefix leaves
      // the map empty. A missing key makes length() fail on null, which is reported as error
      // 33294. The entries are rewritten as tags 04 to 08 with one-byte lengths.
      entireTlvStr = m59List.get("3031");
      buffStr.append("04");
      buffStr.append(String.format("%02x", new Object[] { Integer.valueOf(entireTlvStr.length() / 2) }));
      buffStr.append(entireTlvStr);
      
      entireTlvStr = m59List.get("3032");
      buffStr.append("05");
      buffStr.append(String.format("%02x", new Object[] { Integer.valueOf(entireTlvStr.length() / 2) }));
      buffStr.append(entireTlvStr);
      
      entireTlvStr = m59List.get("3033");
      buffStr.append("06");
      buffStr.append(String.format("%02x", new Object[] { Integer.valueOf(entireTlvStr.length() / 2) }));
      buffStr.append(entireTlvStr);
      
      entireTlvStr = m59List.get("3034");
      buffStr.append("07");
      buffStr.append(String.format("%02x", new Object[] { Integer.valueOf(entireTlvStr.length() / 2) }));
      buffStr.append(entireTlvStr);
      
      entireTlvStr = m59List.get("3035");
      buffStr.append("08");
      
      buffStr.append(String.format("%02x", new Object[] { Integer.valueOf(entireTlvStr.length() / 2) }));
      buffStr.append(entireTlvStr);
      
      // The header is 30 plus the ASCII hex of a two-hex-digit count equal to the body's byte
      // length less 2. A 40-character body gives 18 bytes, text 12 and hex 3132, so the prefix is
      // 303132; 5049 is then put in front.
      buffStr.insert(0, String.format("30%s", new Object[] {
        ByteUtils2.asciiToHex(String.format("%02x", new Object[] {
          Integer.valueOf((buffStr.toString().length() - 4) / 2) })) }));
      buffStr.insert(0, "5049");
      
      entireTlvStr = buffStr.toString();
      StartPosResult startPosResult = new StartPosResult();
      startPosResult.setCardNumber(accountNumber);
      startPosResult.setPosData(entireTlvStr);
      startPosResult.setEncryptedData(cardTypeMessage);
      startPosResult.setExpiryDate(expiryDate);
  
      return startPosResult;
    } catch (SdkException e) {
      throw e;
    } catch (Exception e) {
      Logger2.debug(this.tag, "StartPos error" + e.toString());
      throw new SdkException(33294);
    } 
  }
  
  public final void setListener(SwiperListener l) { this.listener = l; }
  
  @Override
  public final void onStart() {}
  
  /**
   * Encodes the text as GBK and splits it into up to three display rows of 20 bytes each. The row
   * count is the byte count divided by 20, rounded up, and each left offset centres a shorter row.
   */
  public final void isDeviceFound(String info) throws SdkException
  {
    info = info.replace("\u00a5", "\uffe5");

    String mstr1 = "";
    String mstr2 = "";
    String mstr3 = "";
    byte[] mbBck = null;
    int left1 = 0;
    int left3 = 0;
    try {
      mbBck = info.getBytes("GBK");
      int byteLen = mbBck.length;
      int line = byteLen / 20;
      if (byteLen % 20 > 0)
        line++;
      int len1;
      int len3;
      // With three rows, the first row takes the remainder past 40 bytes when that is at most 20.
      // For example, 45 bytes give a 5-byte first row offset by 7, then two full rows. Beyond 60
      // bytes only the first 60 are shown.
      if (line >= 3) {
        len1 = 20;
        len3 = byteLen - 20 - 20;
        if (len3 <= 20)
          len1 = len3;
        left1 = (20 - len1) / 2;
        mstr1 = new String(Arrays.copyOf(mbBck, len1), "GBK");
        mstr2 = new String(Arrays.copyOfRange(mbBck, len1, len1 + 20), "GBK");
        mstr3 = new String(Arrays.copyOfRange(mbBck, len1 + 20, len1 + 20 + 20), "GBK");
      } else if (line == 2) {
        len1 = byteLen - 20;
        left3 = (20 - len1) / 2;
        mstr2 = new String(Arrays.copyOf(mbBck, len1), "GBK");
        mstr3 = new String(Arrays.copyOfRange(mbBck, len1, len1 + 20), "GBK");
      } else {
        // A single row goes in the middle slot: 8 bytes are offset by 6.
        left3 = (20 - byteLen) / 2;
        mstr2 = info;
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      mstr3 = "";
    }
    try {
      // Rows are sent as first, middle and third with their offsets, and the third row's offset is
      // fixed at 0. A reader error here is printed, not thrown.
      protocol.initTransaction(left1, mstr1, left3, mstr2, 0, mstr3, 10);
    } catch (SdkException e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void onStop() {}
  
  @Override
  public final ReaderCallback getCallback()
  {
    return null;
  }
  
  public final void initialize() throws SdkException {
    // Resets the reader through the protocol.
    protocol.reset();
  }
  
  public final DeviceInfo2 registerReceiver() throws SdkException {
    DeviceInfo2 sdkDeviceInfo = new DeviceInfo2();
    // Splits the first 20 characters of the reader UID into dotted groups of 2, 2, 2, 2, 4 and 8.
    // Characters 8 and 9 also form the radio number with a dot between them, so 12 becomes 1.2. A
    // UID shorter than 20 characters raises error 33294.
    String deviceId = protocol.getUid();
    try {
      String deviceIdFormat = deviceId.substring(0, 2) + "." + deviceId.substring(2, 4) + "." + deviceId.substring(4, 6) + "." + deviceId.substring(6, 8) + "." + deviceId.substring(8, 12) + "." + deviceId.substring(12, 20);
      sdkDeviceInfo.setDeviceId(deviceIdFormat);
      StringBuffer radioNumBuffer = new StringBuffer();
      radioNumBuffer.append(deviceId.substring(8, 10)).insert(1, ".");
      sdkDeviceInfo.setRadioNum(radioNumBuffer.toString());
    } catch (Exception e) {
      throw new SdkException(33294);
    }

    // The value from getBalance is stored as a decimal string as the DUKPT level.
    int dukptLevel = protocol.getBalance();
    sdkDeviceInfo.setDukptLevel(String.format("%d", new Object[]{dukptLevel}));
    // Reads tags 04, 05 and 06 as TLV, logs each pair and stores the three values as ASCII text; a
    // parse error becomes error 33294.
    String baudRateInfo = protocol.getTrack("040506");
    Map<String,String> baudRate = new HashMap();
    try {
      String[] tlvArray = new String[]{baudRateInfo};
      Map<String,String> tagValues = ByteUtils2.parseTlv(tlvArray);
      Iterator iterator = tagValues.entrySet().iterator();

      while(iterator.hasNext()) {
        Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
        String tag = entry.getKey();
        String exTag = entry.getValue();
        tagValues.put(tag, exTag);
        baudRate.put(tag, exTag);
        Logger2.info(this.tag, tag + "=" + exTag);
      }

      sdkDeviceInfo.setTag04(ByteUtils2.hexToAscii(tagValues.get("04")));
      sdkDeviceInfo.setTag05(ByteUtils2.hexToAscii(tagValues.get("05")));
      sdkDeviceInfo.setTag06(ByteUtils2.hexToAscii(tagValues.get("06")));
      return sdkDeviceInfo;
    } catch (Exception e) {
      throw new SdkException(33294);
    }
  }

  public final String checkStatusWord() throws SdkException {
    // Prompts for a card with the all-F amount and a 30-second timeout, then reads the card
    // number.
    this.protocol.sendCardCommand("FFFFFFFFFFFF", "读取卡号", 30);
    String result = this.protocol.getCardNo(30);
    String resultStr = result;

    try {
      // The byte at characters 12 and 13 counts characters, not bytes: 0B takes 11 characters from
      // index 14. A short reply raises error 33294.
      int tagLen = Integer.parseInt(resultStr.substring(12, 14), 16);
      resultStr = resultStr.substring(14, 14 + tagLen);
      return resultStr;
    } catch (Exception e) {
      throw new SdkException(33294);
    }
  }

  public final void getTradeTypeOrdinals() throws SdkException {
    // Sends the current local time as 14 digits in yyyyMMddHHmmss order, ASCII hex encoded to 28
    // characters.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    String dateTime = dateFormat.format(new Date());
    this.protocol.sendRaw(ByteUtils2.asciiToHex(dateTime));
  }
}
