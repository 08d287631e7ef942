/*
 * Converts between hex text and packed bytes, two digits per byte with the first digit in the high
 * nibble. str2Bcd pads odd-length text on the left, while the private ASCII_To_BCD pads on the
 * right using asc_to_bcd for each digit. bcd2Str turns bytes back into uppercase text.
 */
package com.zaldalia.p27.lib.util;

public class HexStr {

	public HexStr() {

	}
	/**
	 * An even-length string packs pairwise, so "1A" gives 0x1A. Odd lengths take the padded
	 * branch, so "123" becomes "0123" and then {0x01, 0x23}. An empty string returns an empty
	 * array.
	 */
	public static byte[] str2Bcd(String asc) {
		byte[] bbt;
		int len = asc.length();
		int mok = len % 2;

		if (mok == 0) {
			bbt = new byte[len];

			byte[] abt = asc.getBytes();

			if (len >= 2) {
				len = len / 2;
			}

			byte[] bbb = new byte[len];
			for (int p = 0; p < asc.length() / 2; p++) {
				if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {
					bbb[p] = (byte) (abt[2 * p] - '0');
				} else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
					bbb[p] = (byte) (abt[2 * p] - 'a' + 0x0a);
				} else {
					bbb[p] = (byte) (abt[2 * p] - 'A' + 0x0a);
				}

				// The shift can turn the byte negative, e.g. 'F' gives -16; the bits are still
				// right, and the += below keeps them.
				bbb[p] = (byte) (bbb[p] << 4);

				if ((abt[2 * p + 1] >= '0') && (abt[2 * p + 1] <= '9')) {
					bbb[p] += abt[2 * p + 1] - '0';
				} else if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
					bbb[p] += 0x0a + abt[2 * p + 1] - 'a';

				} else {
					bbb[p] += 0x0a + abt[2 * p + 1] - 'A';
				}
			}

			return bbb;
		} else {
			byte[] bb = (new StringBuffer("0")).append(asc).toString().getBytes();
			bbt = bb;

			byte[] bbb = new byte[bbt.length / 2];
			for (int p = 0; p < bbt.length / 2; p++) {
				if ((bbt[2 * p] >= '0') && (bbt[2 * p] <= '9')) {
					bbb[p] = (byte) (bbt[2 * p] - '0');
				} else if ((bbt[2 * p] >= 'a') && (bbt[2 * p] <= 'z')) {
					bbb[p] = (byte) (bbt[2 * p] - 'a' + 0x0a);
				} else {
					bbb[p] = (byte) (bbt[2 * p] - 'A' + 0x0a);
				}

				bbb[p] = (byte) (bbb[p] << 4);

				if ((bbt[2 * p + 1] >= '0') && (bbt[2 * p + 1] <= '9')) {
					bbb[p] += bbt[2 * p + 1] - '0';
				} else if ((bbt[2 * p + 1] >= 'a') && (bbt[2 * p + 1] <= 'z')) {
					bbb[p] += 0x0a + bbt[2 * p + 1] - 'a';

				} else {
					bbb[p] += 0x0a + bbt[2 * p + 1] - 'A';
				}
			}

			return bbb;

		}

	}
	/**
	 * Pads on the right and reads only the first asc_len bytes. For "123" with asc_len 3 the last
	 * byte gets a 0 low nibble, giving {0x12, 0x30}.
	 */
	private static byte[] ASCII_To_BCD(byte[] ascii, int asc_len) {
		byte[] bcd = new byte[(asc_len + 1) / 2];
		int j = 0;
		for (int i = 0; i < (asc_len + 1) / 2; i++) {
			bcd[i] = asc_to_bcd(ascii[j++]);
			bcd[i] = (byte) (((j >= asc_len) ? 0x00 : asc_to_bcd(ascii[j++])) + (bcd[i] << 4));
		}
		return bcd;
	}

	/**
	 * Masking with 0xf0 and 0x0f strips sign extension, so -1 gives "FF" and {0x1A, 0x05} gives
	 * "1A05".
	 */
	public static String bcd2Str(byte[] bytes) {
		char temp[] = new char[bytes.length * 2], val;

		for (int i = 0; i < bytes.length; i++) {
			val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);
			temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');

			val = (char) (bytes[i] & 0x0f);
			temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
		}
		return new String(temp);
	}

	/**
	 * Non-hex characters fall through to asc - 48 with no error raised.
	 */
	private static byte asc_to_bcd(byte asc) {
		byte bcd;

		if ((asc >= '0') && (asc <= '9'))
			bcd = (byte) (asc - '0');
		else if ((asc >= 'A') && (asc <= 'F'))
			bcd = (byte) (asc - 'A' + 10);
		else if ((asc >= 'a') && (asc <= 'f'))
			bcd = (byte) (asc - 'a' + 10);
		else
			bcd = (byte) (asc - 48);
		return bcd;
	}

}
