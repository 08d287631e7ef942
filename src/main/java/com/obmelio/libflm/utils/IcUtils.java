/*
 * Assembles the hex-string packet for an IC card transaction from an IcDealData. Each
 * variable-length field gets a length field equal to its hex length divided by 2, which is its
 * byte count. All these length fields are appended first, then the field values in a fixed order.
 * The packet length is computed over every field appended after it, so the order of appends and
 * the terms of the packetL sum must be changed together.
 */
package com.obmelio.libflm.utils;

import com.dorvovan.common.LogUtils;
import com.obmelio.libflm.model.IcDealData;


public class IcUtils {

    /**
     * Only static methods are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private IcUtils() {

    }

    private static String formatLength(int length) {
        return String.format("", length);
    }

    public static String buildIcPacket(IcDealData icDealData) {
        StringBuilder sb = new StringBuilder();
        String icData = icDealData.getData();
        // Length fields count bytes, not characters: 16 hex characters of IC data give 16 / 2 = 8.
        String icDataL = formatLength(icData.length() / 2);
        String random1 = icDealData.getRandom();
        String random1L = formatLength(random1.length() / 2);

        // Terminal id and PSAM number are joined into one field with a single length field
        // covering both.
        String terminalNO = icDealData.getTerminalId() + icDealData.getPsamNo();
        String terminalNOL = formatLength(terminalNO.length() / 2);

        String cardNO = icDealData.getCardNumber();
        String cardNOL = formatLength(cardNO.length() / 2);

        // getRandom is read again for random2, random3 and random4, and each result is appended at
        // its own position in the packet.
        String random2 = icDealData.getRandom();
        String random2L = formatLength(random2.length() / 2);

        String serialNumber = icDealData.getSerialNo();

        String pin = icDealData.getPin();
        String random3 = icDealData.getRandom();
        // an all-F PIN block means no PIN was entered
        if (pin.equalsIgnoreCase("ffffffffffffffff")) {
            pin = "";
            random3 = "";
        }
        // One length field covers the PIN and random3 together; when the PIN block was cleared
        // above, both are empty and the length is 0.
        String pinL = formatLength((pin.length() + random3.length()) / 2);

        String expiryDate = icDealData.getExpiryDate();

        String random4 = icDealData.getRandom();

        // Only the first 8 hex characters (4 bytes) of the MAC go into the packet; a MAC shorter
        // than 8 characters makes substring throw StringIndexOutOfBoundsException.
        String mac = icDealData.getMac().substring(0, 8);
        // The sum is in hex characters and is halved to bytes; it covers every field appended
        // after packetL, including the other length fields.
        String packetL = formatLength((icDataL.length() + random1L.length() + random2L.length() + terminalNOL.length() + cardNOL.length() +
                icData.length() + random1.length() + terminalNO.length() + cardNO.length() + random2.length() +
                serialNumber.length() + pinL.length() + pin.length() + random3.length() + expiryDate.length() + mac.length() + random4.length()
        ) / 2);
        sb.append(icDealData.isRf() ? "" : "");
        sb.append(packetL);
        sb.append(icDataL);
        sb.append(random1L);
        sb.append(random2L);
        sb.append(terminalNOL);
        sb.append(cardNOL);
        sb.append(icData);
        sb.append(random1);
        sb.append(terminalNO);
        sb.append(cardNO);
        sb.append(random2);
        sb.append(serialNumber);
        sb.append(pinL);
        sb.append(pin);
        sb.append(random3);
        sb.append(expiryDate);
        sb.append(mac);
        sb.append(random4);

        LogUtils.debug("", packetL + "" +
                icDataL + "" + random1L + "" + random2L + "" + terminalNOL + "" +
                cardNOL + "" + icData + "" + random1 + "" + terminalNO + "" + cardNO + "" + random2 + "" +
                serialNumber + "" + pinL + "" + pin + "" + random3 + "" + expiryDate + "" + mac + "" + random4);
        return sb.toString();
    }
}
