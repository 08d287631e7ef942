/*
 * Holds one tag-length-value element decoded from a hexadecimal string and marks whether its value
 * is itself a list of elements for TlvCodec to expand. parse fills tag, length and value and
 * returns the position where the next element begins.
 */
package com.seltarix.mpos.sdk.tlv;

import java.io.Serializable;

public final class TlvBean implements Serializable {
	private String tag;
	private int length;
	private String value;
	private boolean recombined;

	/**
	 * @param length
	 *            the length to set
	 */
	private void setLength(int length) {
		this.length = length;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	private void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @param recombined
	 *            the recombined flag to set
	 */
	private void setRecombined(boolean recombined) {
		this.recombined = recombined;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	private void setValue(String value) {
		this.value = value;
	}

	private int getLength() {
		return this.length;
	}

	private String encode() {
		String lenhex = Integer.toString(this.length, 16);

		if(lenhex.length()%2!=0)
		{
			lenhex = "0"+lenhex;
		}

		if (this.length > 121) {
			lenhex = "80" + lenhex;
		}
		return this.tag + lenhex + this.value;
	}

	/**
	 * Returns the character offset after the element, or 0 on any parse failure. Example: for
	 * "9F0206000000001000" at 0, the first byte 0x9F has its low five bits all set, so the tag is
	 * "9F02". The length "06" gives 6 bytes, the value is the next 12 characters and the result is
	 * 18.
	 */
	public final int parse(String tlv, int offset) {
		int tagEnd = offset + 2;
		int valueStart;
		int valueLength;
		try {
			this.tag = tlv.substring(offset, tagEnd);
			int firstByte = Integer.parseInt(this.tag, 16);
			if ((firstByte & 0x1F) == 31) {
				this.tag = tlv.substring(offset, offset + 4);
			}

			// 判断是否是需要递归读取数值的复合tag
			// 0x20是c位
			if ((firstByte & 0x20) == 32
					&& (this.tag.equalsIgnoreCase("FF01") || this.tag.equalsIgnoreCase("FF5E")
							|| this.tag.equalsIgnoreCase("FF2C"))) {
				this.recombined = true;
			} else {
				this.recombined = false;
			}
			int lengthStart = offset + this.tag.length();
			int lengthEnd = lengthStart + 2;
			this.length = Integer.parseInt(tlv.substring(lengthStart, lengthEnd), 16);
			// A zero length returns just past the length field and leaves value as it was.
			if (this.length == 0)
				return lengthEnd;
			// 长度字节最高位为1时，低7位表示后续长度字节数
			if ((this.length & 0x80) == 128) {
				// Example: "82" means two more length bytes follow, so the value starts four
				// characters after the length field. A bare "80" yields an empty number string,
				// and parse returns 0.
				valueStart = ((this.length & 0x7F) << 1) + lengthEnd;
				this.length = Integer.parseInt(tlv.substring(lengthEnd, valueStart), 16);
			} else {
				valueStart = lengthEnd;
			}
			this.value = tlv.substring(valueStart, (this.length << 1) + valueStart);
			valueLength = this.length;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return valueStart + (valueLength << 1);
	}

	/**
	 * @return the tag
	 */
	public final String getTag() {
		return this.tag;
	}

	/**
	 * @return the value
	 */
	public final String getValue() {
		return this.value;
	}

	/**
	 * @return whether the value is parsed again as TLV
	 */
	public final boolean isRecombined() {
		return this.recombined;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder(
				"TlvBean [stag=");
		sb.append(this.tag).append(", lengh=")
				.append(this.length).append(", value=").append(this.value)
				.append(", isRecombinationgData=").append(this.recombined)
				.append("]");
		return sb.toString();
	}
}
