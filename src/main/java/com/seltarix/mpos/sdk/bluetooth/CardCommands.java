/*
 * Exposes terminal operations as blocking methods over a single PosCommander, most of them mapping
 * onto exactly one commander call. A typical method allocates a new TransactionResult as the
 * output holder and forwards its arguments together with fixed constants. It throws SdkException
 * carrying the status when that status is non-zero, and otherwise returns one field of the result.
 * No result is kept between calls, so each call stands alone and needs no particular order here.
 * disconnect closes the commander without reporting anything back.
 */
package com.seltarix.mpos.sdk.bluetooth;

import com.seltarix.mpos.sdk.command.PosCommander;
import com.seltarix.mpos.sdk.command.model.ApduResponse;
import com.seltarix.mpos.sdk.command.model.CardDetectResult;
import com.seltarix.mpos.sdk.command.model.CardResponse;
import com.seltarix.mpos.sdk.command.model.DeviceInfo2;
import com.seltarix.mpos.sdk.command.model.MacData;
import com.seltarix.mpos.sdk.command.model.MagCardData;
import com.seltarix.mpos.sdk.command.model.PinData;
import com.seltarix.mpos.sdk.command.model.TransactionResult;
import com.seltarix.mpos.sdk.api.exception.SdkException;
import com.seltarix.mpos.sdk.api.bean.DeviceRequest;
import com.seltarix.mpos.sdk.tlv.ByteUtils2;

public final class CardCommands {
    private String label;
    /**
     * Every device operation goes through this commander; it is not checked for null, so a null
     * argument fails only at the first call.
     */
    private PosCommander transport;

    public CardCommands(PosCommander commandSet) {
        getClass().getSimpleName();
        this.transport = commandSet;
    }

    /**
     * Only cardType, timeout and amount vary; the other startCardReader arguments are fixed, and
     * the detect result is read from the public field once the status is zero.
     */
    public final CardDetectResult sendCardCommand(String cardType, String timeout, int amount) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.startCardReader(0, 224, amount, 0, 0, 0, timeout, cardType, "", 0, "", "",0,transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.cardDetectResult;
    }

    public final DeviceInfo2 getCardStatus() throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.getDevInfo(transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getDeviceInfo();
    }

    /**
     * Only mode and data vary per call; the 240 and the hex string are passed unchanged every
     * time.
     */
    public final MacData sendEncryptedCommand(byte mode, byte[] data) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.calculateMac(240, mode, "3132333435363738", data, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getMacData();
    }

    /**
     * Builds one hex TLV string and sends it as bytes. Because 9F02 and 9F03 declare 6 bytes and
     * 9C and DF7C declare 1, amount and otherAmount must be 12 hex digits and the transaction type
     * and DF7C value 2 each, or the declared lengths stop matching. Example: amount 000000001000,
     * other 000000000000, type 00, DF7C 01, DF72 on gives
     * 9F02060000000010009F03060000000000009C0100DF7C0101DF710106DF720101DF730100DF74053737040C01.
     */
    public final CardResponse readTransactionData(DeviceRequest cardRequest) throws SdkException {
        String str;
        TransactionResult transactionResult = new TransactionResult();
        StringBuffer stringBuffer = new StringBuffer();
        String amount = cardRequest.getAmount();
        // An all-F amount, in any letter case, is sent as twelve zeros; any other value passes
        // through unchanged.
        if ("FFFFFFFFFFFF".equalsIgnoreCase(amount)) {
            amount = "000000000000";
        }
        String otherAmount = cardRequest.getOtherAmount();
        String transactionType = cardRequest.getTransactionType();
        boolean df72Enabled = cardRequest.isDf72Enabled();
        str = cardRequest.getDf7cValue();
        // TLV data: 9F02 amount, 9F03 other amount, 9C transaction type, then reader-specific DF tags
        int status = this.transport.executePboc(ByteUtils2.hexToBytes(stringBuffer.append("9F0206").append(amount).append("9F0306").append(otherAmount).append("9C01").append(transactionType).append("DF7C01").append(str).append("DF710106").append(df72Enabled ? "DF720101" : "DF720100").append("DF730100").append("DF74053737040C01").toString()), transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getCardResponse();
    }

    public final PinData readData(int mode, int option, int param, String data, String extra) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.requestInputPin(mode, 6, param, data, extra, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getPinData();
    }

    public final String getCardNo(int blockNum) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.readCardNum(30, transactionResult);
        // The number is read from the result before the status test; on a non-zero status it is
        // dropped and SdkException is thrown instead.
        String cardNo = transactionResult.getCardInfo().getCardNumber();
        if (status != 0) {
            throw new SdkException(status);
        }
        return cardNo;
    }

    /**
     * setTerminalParam serves as the read path here; blockNum and byteNum pass straight through,
     * and the result's data string is taken before the status test.
     */
    public final String readData(int blockNum, int byteNum) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.setTerminalParam(blockNum, byteNum, transactionResult);
        String data = transactionResult.getData();
        if (status != 0) {
            throw new SdkException(status);
        }
        return data;
    }

    /**
     * The parameters reach updateWorkKey in a different order: command first, then the ticket,
     * serial, method and info values, with extraFlag, extraData and extraInfo last.
     */
    public final void sendSecureCommand(byte command, byte extraFlag, String extraData, String extraInfo, byte ticketFlag, String ticket, String serial, byte methodFlag, String isomethod, String finfo) throws SdkException {
        int status = this.transport.updateWorkKey(command, ticketFlag, ticket, serial, methodFlag, isomethod, finfo, extraFlag, extraData, extraInfo);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void writeBlock(byte blockIndex, String data) throws SdkException {
        int status = this.transport.setPosMasterKey(blockIndex, data);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void writeData(int blockIndex, String data) throws SdkException {
        int status = this.transport.writeParam(blockIndex, data);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void resetBuffer() {
        new TransactionResult();
    }

    public final void releaseBuffer() {
        new TransactionResult();
    }

    public final void initTransaction(int day, String cardNo, int amount, String blackCard, int timeout, String eno, int minRssi) throws SdkException {
        int status = this.transport.displayOnTerminal(day, cardNo, amount, blackCard, 0, eno, 10);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void sendRaw(String command) throws SdkException {
        int status = this.transport.setTime(command);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void sendBytes(byte[] bytes) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        // updatePublicKey receives mode 2 with the caller's bytes here, while reset sends mode 1
        // with no data; the result object is not read afterwards.
        int status = this.transport.updatePublicKey(2, bytes, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final String getVersion() throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.getCosVersion(transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getVersion();
    }

    public final void selectApplication(String appId) throws SdkException {
        int status = this.transport.setParamRaw(appId);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void sendRawData(byte[] command) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        // updateAid takes mode 2 with the caller's bytes here; readSector sends mode 3 with a
        // ten-byte buffer of zeros.
        int status = this.transport.updateAid(2, command, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    /**
     * Sends the raw command bytes through secondAuthorize and returns the APDU response wrapper
     * taken from the result.
     */
    public final ApduResponse sendCommand(byte[] command) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.secondAuthorize(command, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getApduResponse();
    }

    public final String getUid() throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.getTime(transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        // The UID bytes filled in by the getTime call come back as a hex string via ByteUtils2.
        return ByteUtils2.bytesToHex(transactionResult.getUid());
    }

    public final String getTrack(String track) throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.setParamAndFetch(track, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getTrack();
    }

    public final int getBalance() throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.getDevEnergy(transactionResult);
        // A null balance raises SdkException 33294 before the status is checked, so it takes
        // precedence over any commander error code.
        String balance = transactionResult.getBalance();
        if (balance == null) {
            throw new SdkException(33294);
        }
        // Parsed as base 10, so a reply of "85" returns 85; non-digit text makes Integer.parseInt
        // throw NumberFormatException, which escapes unwrapped.
        int value = Integer.parseInt(balance, 10);
        if (status != 0) {
            throw new SdkException(status);
        }
        return value;
    }

    public final void reset() throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.updatePublicKey(1, null, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void readSector() throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        byte[] buffer = new byte[10];
        int status = this.transport.updateAid(3, buffer, transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void powerOff() throws SdkException {
        int status = this.transport.endTransaction(1);
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final String getDefaultVersion() {
        new TransactionResult();
        return "";
    }

    public final MagCardData getStatusInfo() throws SdkException {
        TransactionResult transactionResult = new TransactionResult();
        int status = this.transport.readTrackData(transactionResult);
        if (status != 0) {
            throw new SdkException(status);
        }
        return transactionResult.getMagCardData();
    }

    public final void closeSession() throws SdkException {
        // Unlike disconnect, this checks the commander's status and throws on failure.
        int status = this.transport.reset();
        if (status != 0) {
            throw new SdkException(status);
        }
    }

    public final void disconnect() {
        // Any value from close is ignored, and no SdkException is thrown here.
        this.transport.close();
    }
}
