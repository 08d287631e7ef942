/*
 * One TLV value held as bytes, read or written as a byte, short, int, long, array or
 * charset-encoded string; setCharset returns the field for chaining.
 */
package com.zallalin.device.protocol;

public interface Field {
	public Field setCharset(String charset);

	public byte[] getBytes();

	public int getInt();

	public long getLong();

	public short getShort();

	public String getString();

	public void setBytes(byte[] bytes);

	public void setInt(int number);

	public void setLong(long number);

	public void setShort(short number);

	public void setString(String value);

	byte getByte();

	void setByte(byte value);

	public void setEncodedString(String value);
}
