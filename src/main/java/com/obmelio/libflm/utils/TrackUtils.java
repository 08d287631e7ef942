/*
 * Builds the hex-string packet for a magnetic-stripe transaction from TrackDealData. First come
 * the byte lengths of the three tracks, the random value, the terminal-plus-PSAM number and the
 * card number. Then come the concatenated tracks, those values, a PIN section, the expiry date, a
 * truncated MAC and a final random value. The packet length covers everything appended after it.
 * The debug log replaces the tracks, card number and PIN with asterisks of the same length and
 * writes the other fields as they are.
 */
package com.obmelio.libflm.utils;

import android.text.TextUtils;

import com.dorvovan.common.LogUtils;
import com.obmelio.libflm.model.TrackDealData;


public class TrackUtils {

    private TrackUtils() {

    }

    private static String formatLength(int length) {
        return String.format("", length);
    }

    public static String buildTrackPacket(TrackDealData trackData) {
        StringBuilder sb = new StringBuilder();
        String track1 = trackData.getTrackOne();
        // getTrackOne, getTrackTwo and getTrackThree must not return null, because length() is
        // called on each; an empty track yields a zero-byte length field.
        String track1L = formatLength(track1.length() / 2);
        String track2 = trackData.getTrackTwo();
        String track2L = formatLength(track2.length() / 2);
        String track3 = trackData.getTrackThree();
        String track3L = formatLength(track3.length() / 2);
        String random = trackData.getRandom();
        String randomL = formatLength(random.length() / 2);

        String terminalNO = trackData.getTerminalId() + trackData.getPsamNo();
        String terminalNOL = formatLength(terminalNO.length() / 2);

        String cardNO = trackData.getCardNumber();
        String cardNOL = formatLength(cardNO.length() / 2);

        // The tracks are joined with no separators, so the three track length fields are the only
        // record of where each one ends.
        String cards = track1 + track2 + track3;

        String pin = trackData.getPin();
        String random1 = trackData.getRandom();
        // TextUtils.isEmpty treats both null and "" as no PIN; then the PIN and random1 are both
        // dropped, and the PIN length field becomes 0.
        if (TextUtils.isEmpty(pin)) {
            pin = "";
            random1 = "";
        }
        String pinL = formatLength((pin.length() + random1.length()) / 2);

        String termData = trackData.getExpiryDate();

        String random2 = trackData.getRandom();

        // Only the first 8 hex characters (4 bytes) of the MAC are sent; a shorter MAC makes
        // substring throw.
        String mac = trackData.getMac().substring(0, 8);

        // The sum is in hex characters and is halved to give bytes; it must list every field
        // appended after packetL.
        String packetL = formatLength((track1L.length() + track2L.length() + track3L.length() + randomL.length() +
                terminalNOL.length() + cardNOL.length() + cards.length() + random.length() +
                terminalNO.length() + cardNO.length() + pinL.length() + pin.length() +
                random1.length() + termData.length() + mac.length() + random2.length()) / 2);
        sb.append("");
        sb.append(packetL);
        sb.append(track1L);
        sb.append(track2L);
        sb.append(track3L);
        sb.append(randomL);
        sb.append(terminalNOL);
        sb.append(cardNOL);
        sb.append(cards);
        sb.append(random);
        sb.append(terminalNO);
        sb.append(cardNO);
        sb.append(pinL);
        sb.append(pin);
        sb.append(random1);
        sb.append(termData);
        sb.append(mac);
        sb.append(random2);
        // replaceAll(".", "*") swaps each character for an asterisk, so the log shows only the
        // length of the sensitive fields.
        LogUtils.debug("packet: {}",
                "" + packetL
                + "\r\n\u4e00\u78c1\u9053\u957f\u5ea6\uff1a" + track1L + "\r\n\u4e8c\u78c1\u9053\u957f\u5ea6\uff1a" + track2L
                + "\r\n\u4e09\u78c1\u9053\u957f\u5ea6\uff1a" + track3L
                + "\r\n\u78c1\u9053\u968f\u673a\u6570\u957f\u5ea6\uff1a" + randomL
                + "\r\n\u7ec8\u7aef\u53f7\u53capsam\u53f7\u957f\u5ea6\uff1a" + terminalNOL + ""
                + cardNOL + "\r\n\u4e00\u78c1\u9053\u3001\u4e8c\u78c1\u9053\u53ca\u4e09\u78c1\u9053\uff1a" + cards.replaceAll(".", "*")
                + "\r\n\u524d10\u5b57\u8282\u4e3a\u7ec8\u7aef\u53f7\uff0c\u540e8\u5b57\u8282\u4e3apsam\u53f7\uff1a" + terminalNO
                + "" + cardNO.replaceAll(".", "*")
                + "\r\nPIN\u5bc6\u6587\u957f\u5ea6\u53caPIN\u968f\u673a\u6570\u957f\u5ea6\uff1a" + pinL
                + "" + pin.replaceAll(".", "*") + "" + random1
                + "" + termData + "" + mac
                + "" + random2);
        return sb.toString();
    }
}
