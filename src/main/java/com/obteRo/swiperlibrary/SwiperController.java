/*
 * Drives a Bluetooth-connected card reader through the PosCommands command set: it detects a
 * swiped, inserted or tapped card, reads its track or chip data, takes an encrypted PIN, computes
 * a MAC and packs all of it into one hex block for the caller. startTransaction checks the
 * connection and inputs, loads keys and sets the device clock, then starts a background thread.
 * That thread runs detectCard, readIcCard or readRfCard, verifyPin, calculateMac and sendBlock in
 * that order. The singleton shares one cardReader and bluetoothController across calls, and the
 * worker thread writes the cardInfo and macResult fields. Results and errors reach the caller
 * through the SwiperControllerListener given to setListener, which is called with no null check,
 * so it must be set first.
 */
package com.obteRo.swiperlibrary;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obteRo.command.Channel;
import com.obteRo.command.PosCommands;
import com.obteRo.command.Response2;
import com.obteRo.crypto.HexUtil;
import com.obteRo.crypto.HexUtils;
import com.obteRo.crypto.MapCodec;
import com.obteRo.exception.PosException;
import com.obteRo.model.AuthResult;
import com.obteRo.model.CardData;
import com.obteRo.model.DeviceInfo2;
import com.obteRo.model.TrackInfo;
import com.obteRo.swiperlibrary.bluetooth.BluetoothController;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SwiperController implements MposSwipe {

    private Context context;
    private BluetoothController bluetoothController = null;
    private PosCommands cardReader = null;
    private SwiperControllerListener listener;
    /**
     * Process-wide singleton created lazily by getInstance; every caller shares the same reader
     * and Bluetooth state.
     */
    private static SwiperController instance;
    /**
     * Track data from the latest card read, replaced by the startTransaction worker thread on each
     * transaction.
     */
    private TrackInfo cardInfo = null;
    /**
     * MAC result from the latest calculateMac call, also written from the worker thread.
     */
    private CardData macResult = null;

    /**
     * Private so that instances come only from getInstance; it binds the command library to the
     * shared Channel and gets the Bluetooth manager for this context.
     */
    private SwiperController(Context context) {
        this.context = context;

       cardReader = PosCommands.getInstance(Channel.getInstance());     //命令库初始化
       bluetoothController = BluetoothController.getInstance(context);   //蓝牙管理类初始化
    }

    /**
     * Builds the hex string that the device MACs: card data, then PIN data if a PIN was entered,
     * then terminal id, PSAM number and the hex-encoded transaction info, zero-padded to a
     * multiple of 8 characters. It stores the device result in macResult and also returns it.
     */
    private CardData calculateMac(DeviceInfo2 device, TrackInfo trackInfo, AuthResult authResult, String txnInfo) throws PosException{

        StringBuilder calculateMacData = new StringBuilder();

        // Any source other than IC or RF is treated as a magnetic-stripe read, so a null source
        // also takes this branch.
        if (trackInfo.getSource() != TrackInfo.TrackSource.IC && trackInfo.getSource() != TrackInfo.TrackSource.RF)
        {
            //磁条卡
            calculateMacData.append(trackInfo.getTrack2());           //二磁道信息
            calculateMacData.append(trackInfo.getTrack3Length() == 0 ? "" : trackInfo.getTrack3());    //三磁道信息
            calculateMacData.append(trackInfo.getTrackRandom());           //磁道随机数
        }
        else
        {
            //IC/RF 卡
            calculateMacData.append(trackInfo.getIcCipher());           //IC卡交互信息
            calculateMacData.append(trackInfo.getIcRandom());           //IC卡交互信息随机数
        }

        // With no PIN entered, the PIN ciphertext and random are left out of the MAC input, which
        // matches sendBlock writing a zero PIN length in that case.
        if (authResult.getPinLen() != 0)
        {
            calculateMacData.append(authResult.getEncryptedData());   //PIN密文
            calculateMacData.append(authResult.getRandom()); //PIN随机数
        }
        calculateMacData.append(device.getTerminalId());
        calculateMacData.append(device.getPsamNo());
        // txnInfo is plain text, so it is converted to hex to join the other hex fields before
        // hexToBytes is applied in computeMac.
        calculateMacData.append(HexUtil.asciiToHex(txnInfo));

        //8字节补位
        int fillSize = (8 - (calculateMacData.toString().length() % 8)) % 8;
        // fillSize pads the hex string to a multiple of 8 characters; for a 45-character string,
        // 45 % 8 = 5 and (8 - 5) % 8 = 3, so three "0" are appended to reach 48, while a
        // 48-character string gives (8 - 0) % 8 = 0 and nothing is added.
        if (fillSize != 0) {
            while (fillSize-- != 0){
                calculateMacData.append("0");
            }
        }
        // A null result from the device propagates to the caller, which reports a MAC failure
        // rather than sending a block.
        macResult = computeMac(calculateMacData.toString());

        return macResult;
    }

    /**
     * Asks the device for PIN entry bound to the card number and returns the encrypted PIN block
     * with its random. The card number's GBK bytes are copied into a 20-byte buffer prefilled with
     * 0xFF, so a number longer than 20 bytes makes arraycopy throw.
     */
    private AuthResult verifyPin(int timeout, String cardNumber, String prompt) throws PosException, UnsupportedEncodingException {
        cardNumber.replace("F","");
        // The card number becomes hex of its GBK bytes and is turned straight back into bytes on
        // the next lines; the result is the raw GBK bytes.
        String key = HexUtil.bytesToHex(cardNumber.getBytes("GBK"));
        byte[] pinBlock = new byte[10];
        Arrays.fill(pinBlock, (byte)'F');
        byte[] cardNo = new byte[20];
        Arrays.fill(cardNo, (byte)0xFF);
        System.arraycopy(HexUtil.hexToBytes(key), 0, cardNo, 0, HexUtil.hexToBytes(key).length);
        AuthResult authResult = cardReader.inputPin((byte) 2, (byte) 3, (byte) 0, cardNo, null, (byte) 6, pinBlock, (byte) 1, (byte) timeout, prompt.getBytes("GBK"));
        // When no PIN was entered, the encrypted data is set to sixteen F characters so that later
        // readers of getEncryptedData do not see a null.
        if (authResult.getPinLen() == 0){
            authResult.setEncryptedData("FFFFFFFFFFFFFFFF");
        }
        return authResult;
    }

    /**
     * Runs a contact chip transaction with a TLV request and turns the TLV reply into a TrackInfo
     * marked IC. It returns null when the prompt is null or the reply code is anything but "00",
     * "03" or "FE", and it throws PosException("16") on "FE".
     */
    private TrackInfo readIcCard(int timeout, String amount, String txnType, byte[] prompt) throws PosException {

        Map<String, String> inputMap = new HashMap<String, String>();
        // A null amount sends twelve zeros for tag 9F02; otherwise formatAmount gives the 12-digit
        // cent value, for example "12.34" becomes "000000001234".
        if (amount == null){
            inputMap.put("9F02", "000000000000");
            inputMap.put("9C", txnType);
        }else{
            inputMap.put("9C", txnType);
            inputMap.put("9F02", formatAmount(amount));
        }
        inputMap.put("DF7C", "01");
        // The DF35 value lists the chip tags to be returned as field 55 data; readRfCard sends the
        // same list.
        inputMap.put("DF35", "9f269f279f109f379f36959a9c9f025f2a829f1a9f039f339f349f359f1e849f099f415f34"); // 55域
        inputMap.put("DF71", "06");
        inputMap.put("DF72", "01");
        inputMap.put("DF73", "00");
        inputMap.put("DF70", "00");

        // A null prompt returns null before any command is sent, which the caller treats as a
        // failed read.
        if (prompt != null) {
            inputMap.put("DF74", HexUtil.bytesToHex(prompt));
        }else{
            return null;
        }

        // The request map is sent as one TLV-encoded byte array, and the reply is decoded back
        // into tag-to-hex-string entries.
        byte[] in = MapCodec.encodeTlv(inputMap) ;
        byte[] out = cardReader.icTransaction(timeout, in);

        TrackInfo trackInfo = new TrackInfo();
        Map<String ,String> maps = MapCodec.decodeTlv(out) ;
        // DF75 holds the device's result code, and the branches below depend on it, so a reply
        // without DF75 cannot be handled.
        String resultReason = maps.get("DF75");
        String cardMumber = maps.get("5A");

        // Result codes "00" and "03" are both accepted as a completed chip read.
        if (resultReason.equalsIgnoreCase("03") || resultReason.equalsIgnoreCase("00")) {
            String cardSn = maps.get("5F34");
            String track2 = null;
            if (maps.get("57") != null) {
                track2 = maps.get("57");
            }

            String icData = null;
            // Field 55 is rebuilt from a fixed tag set taken out of the reply; tags absent from
            // the reply are put in as null values before encoding.
            Map<String, String> ic = new HashMap<String, String>();
            ic.put("9F26", maps.get("9F26"));  //CRYPTOGRAM ( ARQC or TC or AAC)
            ic.put("9F27", maps.get("9F27"));  //Cryptogram Information Data (CID)
            ic.put("9F10", maps.get("9F10"));  //Issuer Application Data(IAD)
            ic.put("9F37", maps.get("9F37"));  //Unpredictable Number
            ic.put("9F36", maps.get("9F36"));  //ATC (Application Transaction Counter)
            ic.put("95", maps.get("95"));      //TVR
            ic.put("9A", maps.get("9A"));      //日期
            ic.put("9C", maps.get("9C"));      //交易类型
            ic.put("9F02", maps.get("9F02"));  //交易金额
            ic.put("5F2A", maps.get("5F2A"));  //交易货币代码
            ic.put("82", maps.get("82"));      //AIP
            ic.put("9F1A", maps.get("9F1A"));  //终端货币代码
            ic.put("9F03", maps.get("9F03"));  //其它金额
            ic.put("9F33", maps.get("9F33"));  //终端能力
            ic.put("9F34", maps.get("9F34"));  //CVMResult
            ic.put("9F35", maps.get("9F35"));  //终端类型
            ic.put("9F1E", maps.get("9F1E"));  //IFDSerialNumber
            ic.put("84", maps.get("84"));      //AID
            ic.put("9F09", maps.get("9F09"));  //应用版本号
            ic.put("9F41", maps.get("9F41"));  //交易序列计数器
            // The rebuilt TLV is stored as uppercase-agnostic hex through bytesToHex and becomes
            // the track's field 55.
            icData = HexUtil.bytesToHex(MapCodec.encodeTlv(ic));

            //从55域数据中取二磁道数据、卡号和有效期
            String fiftyFiveData = null;
            String fiftySixData = null;
            // When DF35 is present, its nested TLV supplies the track-2 equivalent (57) and, if
            // tag 5A was missing at the top level, the card number.
            if (maps.get("DF35") != null) {
                Map<String, String> fiftyFiveMap = MapCodec.decodeTlvHex(maps.get("DF35"));
                fiftyFiveData = fiftyFiveMap.get("57");     //二磁道数据
                if (cardMumber == null){
                    cardMumber = fiftyFiveMap.get("5A");    //卡号
                }
                if (fiftyFiveData != null){
                    // The expiry date is the four characters after the "D" separator in the
                    // track-2 data; for data ending in D2512101 this takes "2512". Fewer than four
                    // characters after D would make substring throw.
                    int fiftyFiveDataIndex = fiftyFiveData.indexOf("D");
                    if (fiftyFiveDataIndex != -1) {
                        fiftySixData = fiftyFiveData.substring(fiftyFiveDataIndex + 1, fiftyFiveDataIndex + 5);
                    }
                }
            }

            trackInfo.setTrackRandom(maps.get("DF78"));                                              //获取磁道随机数
            trackInfo.setPanCipher(maps.get("DF80"));
            // DF79 is hex of ASCII text: characters 0 to 7 become the IC data random and
            // characters 10 to 17 become the PAN random, so the decoded text must hold at least 18
            // characters.
            trackInfo.setIcRandom(HexUtil.bytesToAscii(HexUtils.hexToBytes(maps.get("DF79"))).substring(0,8));           //IC卡数据加密随机数
            trackInfo.setPanRandom(HexUtil.bytesToAscii(HexUtils.hexToBytes(maps.get("DF79"))).substring(10,18));           //卡号加密随机数
            trackInfo.setIcTrack2(fiftyFiveData);
            trackInfo.setTrack2(track2);                                                    //获取二磁道信息
            // The card sequence number is zero-padded to three digits, so "01" becomes "001"; a
            // non-numeric value would throw NumberFormatException.
            cardSn = cardSn != null ? String.format("%03d", Integer.valueOf(cardSn)) : cardSn;
            trackInfo.setCardSequence(cardSn);
            trackInfo.setSource(TrackInfo.TrackSource.IC);
            trackInfo.setExpiryDate(fiftySixData);
            // Filler "F" nibbles are removed from the card number; this also removes any other F
            // in the string.
            cardMumber = cardMumber != null ? cardMumber.replace("F", "") : cardMumber;
            trackInfo.setCardNumber(cardMumber);
            trackInfo.setField55(icData);
        }else if (resultReason.equals("FE")) {
            throw new PosException("16");
        }else{
            return null;
        }

        return trackInfo;
    }

    /**
     * The first call with a non-null context creates the instance; later contexts are ignored, and
     * a null context before creation returns null.
     */
    public static SwiperController getInstance(Context context){
        if (instance == null && context != null){
            instance = new SwiperController(context);
        }
        return instance;
    }

    /**
     * Assembles the final card-data block as hex: a type header (FB00 swipe, FA00 IC, DA00 RF), a
     * 4-hex-digit byte length, then the length fields and values for the card, PIN, expiry and
     * MAC. It passes the block to listener.onTransactionResult together with the card number and
     * the device info string.
     */
    private void sendBlock(DeviceInfo2 sdkDeviceInfo, CardData macResult, TrackInfo trackInfo, AuthResult authResult){
        String deviceInfo = null;
        try {
            // A failure to read device info only logs; the block is still sent with a null device
            // info. NoSuchMethodError is caught so that a command library without
            // getCardDeviceInfo does not stop the send.
            deviceInfo = cardReader.getCardDeviceInfo(trackInfo.getCardNumber());
        } catch (PosException e) {
            e.printStackTrace();
        }catch (NoSuchMethodError e){
            e.printStackTrace();
        }

        String cardDataStart, cardData = null;
        StringBuffer cardDataBuffer = new StringBuffer();
        String data = null;

        // Uses the same IC/RF test as calculateMac, so the block layout always matches the MAC
        // input layout.
        if (trackInfo.getSource() != TrackInfo.TrackSource.IC && trackInfo.getSource() != TrackInfo.TrackSource.RF)
        {
            //磁条卡
            cardDataStart = "FB00";
            // Track lengths are halved, which treats them as hex-character counts turned into byte
            // counts; each is written as one hex byte.
            cardDataBuffer.append(HexUtils.toHexByte(trackInfo.getTrack1Length() / 2));
            cardDataBuffer.append(HexUtils.toHexByte(trackInfo.getTrack2Length() / 2));
            cardDataBuffer.append(HexUtils.toHexByte(trackInfo.getTrack3Length() / 2));
            // The track random and the terminal-plus-PSAM lengths come from decoding the hex to
            // bytes, which gives the same byte count as halving the character length.
            cardDataBuffer.append(HexUtils.toHexByte(HexUtils.hexToBytes(trackInfo.getTrackRandom()).length));
            cardDataBuffer.append(HexUtils.toHexByte(HexUtils.hexToBytes(sdkDeviceInfo.getTerminalId() + sdkDeviceInfo.getPsamNo()).length));
            // The card number length is its character count, not a byte count, because the card
            // number is appended as ASCII hex at the end of the card section.
            cardDataBuffer.append(HexUtils.toHexByte(trackInfo.getCardNumber().length()));

            cardDataBuffer.append(trackInfo.getTrack2());
            cardDataBuffer.append(trackInfo.getTrack3Length() == 0 ? "" : trackInfo.getTrack3());
            cardDataBuffer.append(trackInfo.getTrackRandom());
            cardDataBuffer.append(sdkDeviceInfo.getTerminalId() + sdkDeviceInfo.getPsamNo());
            data = trackInfo.getCardNumber();
        }
        else
        {
            //IC/RF 卡
            if (trackInfo.getSource() == TrackInfo.TrackSource.IC){
                cardDataStart = "FA00";
            }else {
                cardDataStart = "DA00";
            }
            // The IC cipher length alone uses two bytes (four hex digits), since it can exceed 255
            // bytes; for 300 hex characters, 150 is "96", padded to "0096".
            cardDataBuffer.append(String.format("%1$4s", Integer.toHexString(trackInfo.getIcCipher().length() / 2)).replace(" ", "0").toUpperCase());
            cardDataBuffer.append(HexUtils.toHexByte(trackInfo.getIcRandom().length() / 2));
            cardDataBuffer.append(HexUtils.toHexByte(trackInfo.getPanRandom().length() / 2));
            cardDataBuffer.append(HexUtils.toHexByte((sdkDeviceInfo.getTerminalId() + sdkDeviceInfo.getPsamNo()).length() / 2));
            cardDataBuffer.append(HexUtils.toHexByte(trackInfo.getPanCipher().length() / 2));
            cardDataBuffer.append(trackInfo.getIcCipher());
            cardDataBuffer.append(trackInfo.getIcRandom());
            cardDataBuffer.append(sdkDeviceInfo.getTerminalId() + sdkDeviceInfo.getPsamNo());
            cardDataBuffer.append(trackInfo.getPanCipher());
            cardDataBuffer.append(trackInfo.getPanRandom());
            // In the IC/RF layout the trailing ASCII field holds the card sequence number, while
            // in the swipe layout it holds the card number.
            data = trackInfo.getCardSequence();
        }

        // A null card sequence number makes asciiToHex receive null here.
        cardDataBuffer.append(HexUtil.asciiToHex(data));

        // With no PIN entered, one zero length byte is written and the PIN block is left out,
        // matching calculateMac.
        if (authResult.getPinLen() == 0){
            //没有输入密码
            cardDataBuffer.append(HexUtils.toHexByte(0));
        }else{
            //输入了密码
            cardDataBuffer.append(HexUtils.toHexByte((authResult.getEncryptedData() + authResult.getRandom()).length() / 2));
            cardDataBuffer.append(authResult.getEncryptedData());
            cardDataBuffer.append(authResult.getRandom());
        }

        // The expiry is appended as ASCII hex; for swipes it comes from whatever
        // readEncryptedTrack placed in the TrackInfo.
        cardDataBuffer.append(HexUtil.asciiToHex(trackInfo.getExpiryDate()));
        cardDataBuffer.append(macResult.getMac());     //MAC校验值
        cardDataBuffer.append(macResult.getRandom());     //MAC计算用随机数

        //组织密文总长度、卡数据头和密文数据结果
        cardDataBuffer.insert(0, String.format("%1$4s", Integer.toHexString(cardDataBuffer.toString().length() / 2)).replace(" ", "0").toUpperCase());
        // The total length is worked out before the header is inserted, so it counts only the
        // bytes after the length field; inserting the header at position 0 afterwards puts it in
        // front of the length, giving header, length, body.
        cardDataBuffer.insert(0, cardDataStart);

        cardData = cardDataBuffer.toString();

        // This listener call is the only output of a successful transaction; it runs on the worker
        // thread.
        listener.onTransactionResult(trackInfo.getCardNumber(), deviceInfo, cardData);
    }

    /**
     * Writes to the debug log every length and value that sendBlock packs, in the same order and
     * under the same IC/RF test, labelled in Chinese; it changes no state.
     */
    private void logBlock(String cardHeader, String cardBlockLenght, CardData macResult, TrackInfo trackInfo, AuthResult authResult, DeviceInfo2 sdkDeviceInfo){
        Log.d("logmakeBlock","设备信息头："+cardHeader);
        Log.d("logmakeBlock","后续报文长度："+cardBlockLenght);
        //磁条卡
        if (trackInfo.getSource() != TrackInfo.TrackSource.IC && trackInfo.getSource() != TrackInfo.TrackSource.RF)
        {
            Log.d("logmakeBlock","一磁道长度:" + HexUtils.toHexByte(trackInfo.getTrack1Length() / 2));
            Log.d("logmakeBlock","二磁道长度:" + HexUtils.toHexByte(trackInfo.getTrack2Length() / 2));
            Log.d("logmakeBlock","三磁道长度" + HexUtils.toHexByte(trackInfo.getTrack3Length() / 2));
            Log.d("logmakeBlock","磁道随机数长度:" + HexUtils.toHexByte(HexUtils.hexToBytes(trackInfo.getTrackRandom()).length));
            Log.d("logmakeBlock","终端号及psam号长度:" + HexUtils.toHexByte(HexUtils.hexToBytes(sdkDeviceInfo.getTerminalId() + sdkDeviceInfo.getPsamNo()).length));
            Log.d("logmakeBlock","卡号长度:" + HexUtils.toHexByte(trackInfo.getCardNumber().length()));

            Log.d("logmakeBlock","二磁道信息:"+trackInfo.getTrack2());
            Log.d("logmakeBlock","三磁道信息:"+(trackInfo.getTrack3Length() == 0 ? "" : trackInfo.getTrack3()));
            Log.d("logmakeBlock","磁道随机数:"+trackInfo.getTrackRandom());
            Log.d("logmakeBlock","终端号及psam号:"+sdkDeviceInfo.getTerminalId()+sdkDeviceInfo.getPsamNo());
            Log.d("logmakeBlock","卡号:"+HexUtil.asciiToHex(trackInfo.getCardNumber()));
        }
        else
        {
            //IC/RF 卡
            Log.d("logmakeBlock","IC卡数据密文长度/2:" + String.format("%1$4s",Integer.toHexString(trackInfo.getIcCipher().length() / 2)).replace(" ", "0").toUpperCase());
            Log.d("logmakeBlock","IC卡数据加密随机数长度/2:" + HexUtils.toHexByte(trackInfo.getIcRandom().length() / 2));
            Log.d("logmakeBlock","卡号加密随机数长度/2:" + HexUtils.toHexByte(trackInfo.getPanRandom().length() / 2));
            Log.d("logmakeBlock","终端号及psam号长度/2:" + HexUtils.toHexByte((sdkDeviceInfo.getTerminalId() + sdkDeviceInfo.getPsamNo()).length() / 2));
            Log.d("logmakeBlock","卡号密文长度/2:" + HexUtils.toHexByte(trackInfo.getPanCipher().length() / 2));
            Log.d("logmakeBlock","IC卡密文信息:" + trackInfo.getIcCipher());
            Log.d("logmakeBlock","IC卡数据加密随机数:" + trackInfo.getIcRandom());
            Log.d("logmakeBlock","终端号及psam号:" + sdkDeviceInfo.getTerminalId() + sdkDeviceInfo.getPsamNo());
            Log.d("logmakeBlock","卡号密文:" + trackInfo.getPanCipher());
            Log.d("logmakeBlock","卡号加密随机数:" + trackInfo.getPanRandom());
            Log.d("logmakeBlock","卡片序列号:" + HexUtil.asciiToHex(trackInfo.getCardSequence()));
        }
        // PIN fields are logged whether or not a PIN was entered, so with no PIN the logged
        // ciphertext is the sixteen-F filler from verifyPin.
        Log.d("logmakeBlock","PIN密文长度及PIN随机数长度:"+HexUtils.toHexByte((authResult.getEncryptedData() + authResult.getRandom()).length() / 2));
        Log.d("logmakeBlock","PIN密文:"+authResult.getEncryptedData());
        Log.d("logmakeBlock","PIN随机数:"+authResult.getRandom());

        Log.d("logmakeBlock","卡有效期:" + HexUtil.asciiToHex(trackInfo.getExpiryDate()));
        Log.d("logmakeBlock","MAC校验值:" + macResult.getMac());
        Log.d("logmakeBlock","MAC计算随机数:" + macResult.getRandom());
    }

    /**
     * Contactless counterpart of readIcCard: it sends the same tag list through rfTransaction and
     * fills a TrackInfo marked RF. It leaves out DF7C, sends DF72 as "00", and accepts only result
     * code "0F"; every other code returns null without an exception.
     */
    private TrackInfo readRfCard(int timeout, String amount, String txnType, byte[] prompt) throws PosException {
        Map<String, String> inputMap = new HashMap<String, String>();
        if (amount == null){
            inputMap.put("9F02", "000000000000");
            inputMap.put("9C", txnType);
        }else{
            inputMap.put("9C", txnType);
            inputMap.put("9F02", formatAmount(amount));
        }
        inputMap.put("DF35", "9f269f279f109f379f36959a9c9f025f2a829f1a9f039f339f349f359f1e849f099f415f34"); // 55域
        inputMap.put("DF71", "06");
        inputMap.put("DF72", "00");
        inputMap.put("DF73", "00");
        inputMap.put("DF70", "00");

        if (prompt != null) {
            inputMap.put("DF74", HexUtil.bytesToHex(prompt));
        }else{
            return null;
        }

        byte[] in = MapCodec.encodeTlv(inputMap) ;
        byte[] out = cardReader.rfTransaction(timeout, in);

        TrackInfo trackInfo = new TrackInfo();
        Map<String ,String> maps = MapCodec.decodeTlv(out) ;
        String resultReason = maps.get("DF75");
        String cardMumber = maps.get("5A");

        // Only "0F" counts as success here, unlike the "00"/"03" test in readIcCard.
        if (resultReason.equalsIgnoreCase("0F")) {
            String cardSn = maps.get("5F34");
            String track2 = null;
            if (maps.get("57") != null) {
                track2 = maps.get("57");
            }

            String icData = null;
            Map<String, String> ic = new HashMap<String, String>();
            ic.put("9F26", maps.get("9F26"));  //CRYPTOGRAM ( ARQC or TC or AAC)
            ic.put("9F27", maps.get("9F27"));  //Cryptogram Information Data (CID)
            ic.put("9F10", maps.get("9F10"));  //Issuer Application Data(IAD)
            ic.put("9F37", maps.get("9F37"));  //Unpredictable Number
            ic.put("9F36", maps.get("9F36"));  //ATC (Application Transaction Counter)
            ic.put("95", maps.get("95"));      //TVR
            ic.put("9A", maps.get("9A"));      //日期
            ic.put("9C", maps.get("9C"));      //交易类型
            ic.put("9F02", maps.get("9F02"));  //交易金额
            ic.put("5F2A", maps.get("5F2A"));  //交易货币代码
            ic.put("82", maps.get("82"));      //AIP
            ic.put("9F1A", maps.get("9F1A"));  //终端货币代码
            ic.put("9F03", maps.get("9F03"));  //其它金额
            ic.put("9F33", maps.get("9F33"));  //终端能力
            ic.put("9F34", maps.get("9F34"));  //CVMResult
            ic.put("9F35", maps.get("9F35"));  //终端类型
            ic.put("9F1E", maps.get("9F1E"));  //IFDSerialNumber
            ic.put("84", maps.get("84"));      //AID
            ic.put("9F09", maps.get("9F09"));  //应用版本号
            ic.put("9F41", maps.get("9F41"));  //交易序列计数器
            icData = HexUtil.bytesToHex(MapCodec.encodeTlv(ic));

            //从55域数据中取二磁道数据、卡号和有效期
            String fiftyFiveData = null;
            String fiftySixData = null;
            if (maps.get("DF35") != null) {
                Map<String, String> fiftyFiveMap = MapCodec.decodeTlvHex(maps.get("DF35"));
                fiftyFiveData = fiftyFiveMap.get("57");     //二磁道数据
                if (cardMumber == null){
                    cardMumber = fiftyFiveMap.get("5A");    //卡号
                }
                if (fiftyFiveData != null){
                    int fiftyFiveDataIndex = fiftyFiveData.indexOf("D");
                    if (fiftyFiveDataIndex != -1) {
                        fiftySixData = fiftyFiveData.substring(fiftyFiveDataIndex + 1, fiftyFiveDataIndex + 5);
                    }
                }
            }

            trackInfo.setTrackRandom(maps.get("DF78"));                                              //获取磁道随机数
            trackInfo.setPanCipher(maps.get("DF80"));
            trackInfo.setIcRandom(HexUtil.bytesToAscii(HexUtils.hexToBytes(maps.get("DF79"))).substring(0,8));           //IC卡数据加密随机数
            trackInfo.setPanRandom(HexUtil.bytesToAscii(HexUtils.hexToBytes(maps.get("DF79"))).substring(10,18));           //卡号加密随机数
            trackInfo.setIcTrack2(fiftyFiveData);
            trackInfo.setTrack2(track2);                                                    //获取二磁道信息
            // Same three-digit padding as the IC path, so "1" becomes "001".
            cardSn = cardSn != null ? String.format("%03d", Integer.valueOf(cardSn)) : cardSn;
            trackInfo.setCardSequence(cardSn);                                                    //获取卡序列号
            trackInfo.setSource(TrackInfo.TrackSource.RF);
            trackInfo.setExpiryDate(fiftySixData);
            cardMumber = cardMumber != null ? cardMumber.replace("F", "") : cardMumber;
            trackInfo.setCardNumber(cardMumber);
            trackInfo.setField55(icData);

        }else{
            return null;
        }

        return trackInfo;

    }

    /**
     * Turns a yuan amount string into a 12-digit cent string: no point appends "00", one decimal
     * digit appends "0", more than two are cut to two, and a trailing point appends "00". Empty or
     * null input gives twelve zeros, and non-digit input gives null.
     */
    private String formatAmount(String amount){
        //格式化输入的金额
        if (!TextUtils.isEmpty(amount)) {
            int indexOfPoint = amount.indexOf('.');
            if (indexOfPoint < 0) {
                amount = amount + "00";
            } else if (indexOfPoint + 1 < amount.length()) {
                String left = amount.substring(indexOfPoint + 1);
                if (left.length() < 2) {
                    // For "12.5", left is "5", so the result is "125" + "0" = "1250".
                    amount = amount.replace(".", "") + "0";
                } else {
                    if (left.length() > 2) {
                        // For "12.345", indexOfPoint is 2 and substring(0, 5) keeps "12.34", which
                        // becomes "1234".
                        amount = amount.substring(0, indexOfPoint + 3);
                    }
                    amount = amount.replace(".", "");
                }
            } else {
                amount = amount.replace(".", "") + "00";
            }
            if (TextUtils.isDigitsOnly(amount)) {
                // Integer.valueOf limits the cent value to int range; larger values throw
                // NumberFormatException instead of being formatted.
                return String.format("%012d", Integer.valueOf(amount));
            } else {
                return null;
            }
        } else {
            return "000000000000";
        }

    }

    /**
     * Accepts only a 14-character yyyyMMddHHmmss string, packs it as BCD and sets the device
     * clock. Any other length, or null, throws PosException("02").
     */
    private boolean verifyDateTime(String strTime) throws PosException {
        if (strTime != null && strTime.length() == 14) {
            byte[] byTime = HexUtil.strToBcd(strTime);
            return this.cardReader.setDateTime(byTime);
        } else {
            throw new PosException("02");
        }
    }

    /**
     * Asks the device to compute a MAC over the hex data; null input returns null without calling
     * the device.
     */
    private CardData computeMac(String calculateMacData) throws PosException {
        if (calculateMacData == null) return null;
        return cardReader.calculateMac((byte)0x03, (byte)0x03, (byte)0x03, (byte)0x02, HexUtil.hexToBytes(calculateMacData),null);
    }

    /**
     * Loads the default master keys and then the work keys, but only when the device's key-state
     * bytes show they are not yet loaded. After each stage it records 1 in the matching state byte
     * so that later transactions skip that stage.
     */
    private void loadKeys() throws PosException {
        byte[] keyCount = cardReader.getKeyState();
        // Byte 0 of the key state is the master-key flag and byte 1 the PIN/work-key flag, read
        // unsigned through the 0xff mask.
        int masterKeyIndex = 0xff & keyCount[0];
        int pinKeyIndex = 0xff & keyCount[1];
        //大于0说明工作密钥始已经有加载。为了避免重复加载工作密钥
        if (1 > masterKeyIndex)
        {
            for (String key : DefaultKeys.masterKeys()) {
                boolean result = cardReader.loadMasterKey((byte)0x02, HexUtils.hexToBytes(key));
                // Any key the device rejects stops loading with PosException("04"), and the state
                // byte is not updated, so the next call tries again.
                if (!result) throw new PosException("04");
            }
            this.cardReader.setKeyState(new byte[] {0x01,(byte) pinKeyIndex});
            // Set locally so that the work-key stage writes 1 for the master flag instead of the
            // stale value read at the start.
            masterKeyIndex = 1;
        }

        if (1 > pinKeyIndex) {
            for (String key : DefaultKeys.workKeys()) {
                boolean result = cardReader.loadWorkKey((byte)0x02, HexUtils.hexToBytes(key));
                if (!result) throw new PosException("04");

            }
            this.cardReader.setKeyState(new byte[] {(byte)masterKeyIndex, 0x01});
        }
    }

    /**
     * Runs a short chip transaction (10 s) asking only for the card number, and returns tag 5A
     * without its F padding; it throws PosException("99") when tag 5A is missing.
     */
    private String readCardNumber() throws PosException {
        Map<String, String> inputMap = new HashMap<String, String>();
        inputMap.put("DF71", "01");
        byte[] in = MapCodec.encodeTlv(inputMap) ;
        byte[] out = cardReader.icTransaction(10,in);

        Map<String,String> maps = MapCodec.decodeTlv(out);
        String cardNumber =  maps.get("5A");  //获取卡号

        if (cardNumber == null){
            throw new PosException("99");
        }
        return cardNumber.replace("F", "");
    }

    /**
     * Contactless version of readCardNumber: it asks for tag 5A through rfTransaction with a 10 s
     * timeout and throws "99" when the tag is missing.
     */
    private String readCardNumberFallback() throws PosException {
        Map<String, String> input = new HashMap<String, String>();
        input.put("DF35", "5a");
        input.put("DF71", "01");
        input.put("DF72", "00");
        input.put("DF73", "00");
        input.put("DF70", "00");

        byte[] out = cardReader.rfTransaction(10, MapCodec.encodeTlv(input));
        Map<String,String> maps = MapCodec.decodeTlv(out);
        String cardNumber =  maps.get("5A");  //获取卡号

        if (cardNumber == null){
            throw new PosException("99");
        }else{
            cardNumber = cardNumber.replace("F","");
        }

        return cardNumber;
    }

    /**
     * Writes a 32-byte key to the device. It returns -6 when not connected or when the write
     * throws, -2 for null, -5 when the key is not 32 bytes, and 0 on success.
     */
    @Override
    public int loadKey(String key) {
        if (!bluetoothController.isConnected()) return -6;

        if (key == null)
            return -2;
        // The length check uses the platform default charset, so 32 means 32 encoded bytes, not 32
        // characters.
        byte[] keyArray = key.getBytes();
        if (keyArray.length != 32)
            return -5;

        try {
            this.cardReader.writeKey((byte)0x05,(byte)0x01,keyArray,(byte)0x01);
            return 0;
        } catch (PosException e) {
            e.printStackTrace();
        }

        return -6;
    }

    /**
     * Forwards the three JSON strings to the device; it returns 1 on success and -1 when
     * disconnected or when the command fails.
     */
    @Override
    public int pushOnlineResponse(String onlineResultJSONString, String remainDataJSONString, String currentDataJSONString) {

        if (!bluetoothController.isConnected()) return -1;
        try {
            cardReader.pushOnlineResult(onlineResultJSONString,remainDataJSONString,currentDataJSONString);
            return 1;
        }catch (PosException e){
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * Delegates straight to the Bluetooth manager with no connection check.
     */
    @Override
    public void resetDevice() {
        bluetoothController.reset();
    }

    @Override
    public void setTimeout(int timeoutInSeconds) {
        bluetoothController.setTimeout(timeoutInSeconds);
    }

    /**
     * Clears the screen, moves the cursor to the given row and column, then shows the text; each
     * step needs the one before it. Failures go to listener.onError with the exception code parsed
     * as an int.
     */
    @Override
    public void displayMessage(final int rowIndex, final int colIndex, final String message) {
        if (!bluetoothController.isConnected()) return;

        try {
            cardReader.clearScreen();   //清屏
            cardReader.setCursor(rowIndex, colIndex);   //设置光标位置
            cardReader.showText(10,message);

        } catch (PosException e) {
            e.printStackTrace();
            listener.onError(Integer.valueOf(e.getCode()),e.getMessage());
        }
    }

    //连接设备
    @Override
    public void connect(BluetoothDevice bluetoothDevice) {
        // Recreates the command library when release has set cardReader to null, so that a later
        // connect can be used after release.
        if (cardReader == null){
            cardReader = PosCommands.getInstance(Channel.getInstance());
        }
        if (bluetoothController == null) {
            Log.e("mBluetoothController","mBluetoothController未实例化");
            return;
        }
        bluetoothController.connect(bluetoothDevice.getAddress());
    }

    /**
     * The same listener is given to the Bluetooth manager, so connection events and transaction
     * results reach one object.
     */
    public void setListener(SwiperControllerListener listener) {
        this.listener = listener;
        bluetoothController.setListener(listener);
    }

    /**
     * Optionally sends a serial number to the device, ignoring any failure, then shows a success
     * or failure line followed by the message through displayMessage.
     */
    @Override
    public void showResult(boolean success, String message, byte[] displaySerialNumber) {
        if (!bluetoothController.isConnected()) return;
        if (displaySerialNumber != null){
            try {
                cardReader.setSerialNumber(displaySerialNumber);
            } catch (PosException e) {
                e.printStackTrace();
            }
        }
        displayMessage(0x14, 0x00, (success ? "\tSucceed!\n" : "\tFail!\n") + message);
    }

    /**
     * Returns a new, empty DeviceInfo2 instead of null when not connected or when the read fails;
     * the failure is also reported to the listener.
     */
    @Override
    public DeviceInfo2 getTerminalInfo() {
        DeviceInfo2 deviceInfo = new DeviceInfo2();
        if (!bluetoothController.isConnected()) return deviceInfo;
        try {
            return cardReader.getDeviceInfo();
        } catch (PosException e) {
            e.printStackTrace();
            listener.onError(Integer.valueOf(e.getCode()),e.getMessage());
        }
        return deviceInfo;
    }

    /**
     * Closes the card reader and calls listener.onCancel only when the close succeeds; otherwise
     * onError is called.
     */
    @Override
    public void cancel() {
        if (!bluetoothController.isConnected()) return;

        try {
            this.cardReader.closeCardReader();
            listener.onCancel();
        }catch (PosException e){
            e.printStackTrace();
            listener.onError(Integer.valueOf(e.getCode()),e.getMessage());
        }
    }

    /**
     * Waits up to 60 s for any card and reports only its card number through
     * listener.onCardNumber. A non-"00" detect result produces no callback at all.
     */
    @Override
    public void queryCardNumber() {
        if (!bluetoothController.isConnected()) return;

        String cardNumber = null;
        Response2 ret = null;
        try {
            // The prompt is sent GBK-encoded, as every display text in this class is.
            ret = this.cardReader.detectCard((byte)7, (byte)60, "请插卡或刷卡或挥卡".getBytes("GBK"), (byte)1);
            String errorCode = ret.getRespCode();
            if (errorCode.equals("00")){
                byte b = ret.getParams()[0];
                // Card type 1 is read as a magnetic track, 2 through the chip and 4 contactless;
                // any other value leaves cardNumber null, and null is still passed to the
                // listener.
                switch (b){
                    case 1:
                        cardNumber = cardReader.readCardTrack((byte)6).getCardNumber();
                        break;
                    case 2:
                        cardNumber = readCardNumber();
                        break;
                    case 4:
                        cardNumber = readCardNumberFallback();
                        break;
                }
                listener.onCardNumber(cardNumber);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (PosException e) {
            e.printStackTrace();
            listener.onError(Integer.valueOf(e.getCode()),e.getMessage());
        }
    }

    /**
     * Checks inputs synchronously and returns -1 on any failure, or 1 once the worker thread
     * starts. The final block, or an error, comes later through the listener, and some early
     * returns inside the thread produce no callback.
     */
    @Override
    public int startTransaction(final String headData, final String terminalNo, final long amount,final TransType transactionType, final int timeoutInSeconds) {

        if (!bluetoothController.isConnected()) return -1;  //蓝牙连接判断

        // headData later becomes the MAC's transaction info, and terminalNo becomes the 12-byte
        // track data passed to the reader.
        if (headData == null) return -1;

        if (terminalNo == null) return -1;

        //获取设备信息
        DeviceInfo2 deviceInfo = null;
        // A failed device-info read is only logged here; the null is caught by the check after key
        // loading.
        try {
            deviceInfo = cardReader.getDeviceInfo();
        } catch (PosException e) {
            e.printStackTrace();
        }

        try {
            // Keys are loaded before every transaction, but loadKeys only writes when the device's
            // key state shows them missing.
            loadKeys();
        } catch (PosException e) {
            listener.onError(Integer.valueOf(e.getCode()),e.getMessage());
            return -1;
        }

        // The MAC input and the block both need the terminal id and PSAM number, so the
        // transaction stops when either is empty.
        if (deviceInfo == null || "".equals(deviceInfo.getTerminalId()) || "".equals(deviceInfo.getPsamNo())){
            listener.onError(-2,"获取设备信息失败");
            return -1;
        }

        //获取时间并进行写入
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Keeps the device clock in step with the phone's time; a failure is logged and the
        // transaction goes on.
        try {
            verifyDateTime(time);
        } catch (PosException e) {
            e.printStackTrace();
        }

        //判定终端号长度，因为终端号是12字节，要用0补足12字节
        if (terminalNo.getBytes().length > 12) return -1;
        // terminalNo is right-padded with "0" to exactly 12 bytes; "ABC" gets nine zeros, and
        // anything over 12 bytes has already returned -1.
        int len = 12 - (terminalNo.getBytes().length);
        String topData = terminalNo;
        for (int i = 0; i < len; i++){
            topData = topData + "0";
        }
        final String finalTopData = topData;


        //获取数据时需要使用元为单位的金额
        final String finalAmountString = String.format("%d.%02d", amount/100, amount%100);

        // finalAmountString (built just above) turns cents into yuan with two decimals, so 1234
        // becomes "12.34", which formatAmount later turns back into "000000001234".
        final DeviceInfo2 finalDeviceInfo = deviceInfo;
        final String prompt;
        final String cmd;
        final int timeout = timeoutInSeconds;
        String cardMode = "请插卡或刷卡或挥卡";

        // Only payment and query are supported; payment shows the amount in the card and PIN
        // prompts and uses type "00", query uses "05", and other types return -1.
        switch (transactionType){
            case payment:
                cmd = "00";
                cardMode = "金额:" + finalAmountString + "\n请插卡或刷卡或挥卡";
                prompt = "请输入密码\n金额:" + finalAmountString;
                break;
            case query:
                cmd = "05";
                prompt = "请输入密码";
                break;
            default:
                return -1;
        }

        final String finalCardMode = cardMode;

        // The card reading, PIN entry and MAC steps block on the device, so they run on a new
        // thread and startTransaction returns at once.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Card detection uses the caller's timeout, and the prompt shows the amount
                    // for payments.
                    Response2 ret = cardReader.detectCard((byte)0x07, (byte)timeout, finalCardMode.getBytes("GBK"),(byte)0x01);
                    String errorCode = ret.getRespCode();
                    byte b = ret.getParams()[0];
                    String cardNumber = null;
                    // A non-"00" detect result ends the thread with no listener callback.
                    if (!errorCode.equals("00")){
                        return;
                    }

                    TrackInfo trackInfo = null;
                    // params[0] gives the card type: 1 swipe, 2 chip, 4 contactless; other values
                    // leave cardInfo unchanged from the previous transaction.
                    switch (b){
                        case 1:
                            cardNumber = cardReader.readCardTrack((byte)0x07).getCardNumber();
                            // Reads the encrypted track with the padded terminal number as data;
                            // the plain card number from readCardTrack is then put into the
                            // result.
                            cardInfo = cardReader.readEncryptedTrack(timeoutInSeconds, (byte) -1, (byte) 0x07, new byte[10], (byte)0x3,(byte) 0x01, null, new byte[8], finalTopData.getBytes(), (byte) 0x00, null);
                            cardInfo.setCardNumber(cardNumber);
                            // If the swipe reports an IC source, the card is read again as a chip
                            // card, and a null from readIcCard ends up in the "read failed" error
                            // below.
                            if (cardInfo.getSource() == TrackInfo.TrackSource.IC){
                                cardInfo = readIcCard(timeout,finalAmountString,cmd,finalTopData.getBytes());
                                if (cardInfo != null){
                                    trackInfo = cardInfo;
                                    cardNumber = trackInfo.getCardNumber();
                                }
                            }
                            break;
                        case 2:
                            cardInfo = readIcCard(timeout,finalAmountString,cmd,finalTopData.getBytes());
                            if (cardInfo != null){
                                trackInfo = cardInfo;
                                cardNumber = trackInfo.getCardNumber();
                            }
                            break;
                        case 4:
                            cardInfo = readRfCard(timeout,finalAmountString,cmd,finalTopData.getBytes());
                            if (cardInfo != null){
                                trackInfo = cardInfo;
                                cardNumber = trackInfo.getCardNumber();
                            }
                            break;
                    }

                    // PIN entry always allows 60 s, whatever timeout the caller gave, and uses the
                    // card number found by the branch above.
                    if (cardInfo != null){
                        //处理密码
                        AuthResult authResult = verifyPin(60, cardNumber, prompt);
                        TrackInfo finalTrackInfo = cardInfo;
                        // headData is the transaction info appended as hex at the end of the MAC
                        // input.
                        macResult = calculateMac(finalDeviceInfo, finalTrackInfo, authResult, headData);

                        // The reader is closed after the MAC and before the block is sent, so it
                        // stops polling for cards even when MAC calculation returned null.
                        cardReader.closeCardReader();       //结束读卡检测命令，关闭读卡器。防止读卡器一直做检测
                        //进行数据加密并发送
                        if (macResult != null){
                            sendBlock(finalDeviceInfo, macResult, finalTrackInfo, authResult);
                        }else{
                            listener.onError(-1,"MAC计算失败");
                        }
                    }else{
                        listener.onError(-3,"读卡失败");
                    }
                }catch (PosException e){
                    e.printStackTrace();
                    listener.onError(Integer.valueOf(e.getCode()),e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // 1 only means the worker thread started, not that the transaction succeeded.
        return 1;
    }

    /**
     * Returns a fixed version string, not one read from the device.
     */
    @Override
    public String getVersion() {
        return "1.0";
    }

    /**
     * Closes the reader, disconnects Bluetooth and drops cardReader; after this, connect must be
     * called to rebuild the command library. Nothing happens when already disconnected.
     */
    @Override
    public void release() {
        if (!bluetoothController.isConnected()) return;
        try {
            cardReader.closeCardReader();    //结束读卡检测命令，关闭读卡器。防止读卡器一直做检测
        }catch (PosException e){
            e.printStackTrace();
            listener.onError(Integer.valueOf(e.getCode()),e.getMessage());
        }
        bluetoothController.disconnect();
        // Once cardReader is null, calls other than connect would fail until connect recreates it.
        if (cardReader != null){
            cardReader = null;
        }
    }
}
