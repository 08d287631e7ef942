/*
 * Static helpers that build, cut, pad, split, combine and XOR byte arrays for the cipher and MAC
 * code in this package; no state is kept between calls. Null or empty input is mostly answered
 * early with null or with the other argument, so callers chaining these helpers must be ready for
 * a null result. Several helpers hand back one of their own arguments instead of a copy, and
 * overlay writes into its destination array in place.
 */
package com.obteRo.crypto;

public class ByteUtils2 {
	/**
	 * 拼接字节数组.有一个为null或空时返回另一个数组
	 * @param a
	 * @param b
	 * @return
	 */
	public static byte[] concat(byte[] a, byte[] b) {
		// An empty side makes the other argument itself the result, with no copy; if both are null
		// or empty, b is returned.
		if(a == null){
			return b;
		}else if(a.length == 0){
			return b;
		}
		if(b == null){
			return a;
		}else if(b.length == 0){
			return a;
		}
		// Example: a={1,2}, b={3} gives {1,2,3}, with a's bytes first.
		byte[] result = new byte[a.length+b.length];
		for(int i=0; i<a.length; i++){
			result[i] = a[i];
		}
		for(int i=0; i<b.length; i++){
			result[a.length+i] = b[i];
		}
		return result;
	}
	/**
	 * Reads up to four bytes as a big-endian int, so index 0 lands in the top byte. Example:
	 * {0x00,0x00,0x01,0xFF} gives 0x1FF (511), and a single byte {0x01} gives 0x01000000.
	 */
	public static int bytesToInt(byte[] bytes) {
		int result = 0;
		for (int i = 0; i < bytes.length; i++) {
			int temp = bytes[i] << (4 - 1 - i) * 8;
			switch (i) {
			case 0:
				// Each mask keeps only the shifted byte and drops the sign bits that a negative
				// byte spreads into higher positions; (byte)0xFF is -1 before the mask at index 3
				// and 0xFF after it.
				temp = temp & 0xFF000000;
				break;
			case 1:
				temp = temp & 0x00FF0000;
				break;
			case 2:
				temp = temp & 0x0000FF00;
				break;
			case 3:
				temp = temp & 0x000000FF;
				break;

			default:
				break;
			}
			result |= temp;
		}
		return result;
	}
	/**
	 * 将原数组中指定位置的指定个数字节截取并返回，如果成功则返回新数组，空或null则返回null，越界则抛出异常
	 * @param ins 原数组
	 * @param offset 位移,大于0则从左边开始right,小于零从右边开始left
	 * @param count 长度
	 * @return 新数组
	 */
	public static byte[] copyRange(byte[] ins, int offset, int count) {
		if(ins == null)
			return null;
		if(ins.length == 0)
			return null;
		// A non-negative offset copies count bytes starting at offset. A negative offset counts
		// from the end, so the last copied byte is ins[length+offset]: offset -1 and count 2 on
		// {1,2,3,4} give {3,4}.
		if((offset >= 0 && (offset+count) <= ins.length) || ((offset < 0) && (count-offset-1)<=ins.length)){
			byte[] resout = new byte[count];
			for(int i=0; i<resout.length; i++){
				if(offset >= 0)
					resout[i] = ins[offset+i];
				else
					resout[resout.length-1-i] = ins[ins.length+offset-i];
			}
			return resout;
		}
		throw new ArrayIndexOutOfBoundsException("\u8d85\u51fa\u539f\u6570\u7ec4\u8fb9\u754c");
	}
	/**
	 * 通一个字节是否补齐到指定长度的数组，可以指定数组的首个字节，后面的不管是否是第一个字节都用一样的数据进行补充
	 * @param ins 源数组
	 * @param baseCount 字节数为该值得整数倍
	 * @param firstValue 首个填充值
	 * @param restValue 后续填充值
	 * @param addN 当数组正好为整数倍时是否要增加一个整数块
	 * @return
	 */
	public static byte[] padToBlockWith(byte[] ins, int baseCount, int firstValue, int restValue, boolean addN) {
		if(null == ins)
			return null;
		if(ins.length == 0)
			return null;
		//判断是否增加一个整数块并在增加的情况下判断是否不是正好整数倍
		if(addN == true || (ins.length % baseCount != 0)){
			//增加最后一个数进行补充为整数块
			byte[] out = new byte[ins.length+(baseCount-ins.length%baseCount)];
			for(int i=0; i<ins.length; i++)
				out[i] = ins[i];
			for(int i=0; i<baseCount-ins.length%baseCount; i++){
				if(i>0){
					out[ins.length+i] = (byte)restValue;
				}else out[ins.length] = (byte)firstValue;
			}
			return out;
		}else{
			// The input array itself is returned, not a copy, when no padding is needed.
			return ins;
		}
	}
	/**
	 * 通一个字节是否补齐到指定长度的数组
	 * @param ins 源数组
	 * @param baseCount 字节数为该值得整数倍
	 * @param value 填充值
	 * @param addN 当数组正好为整数倍时是否要增加一个整数块
	 * @return
	 */
	public static byte[] padToBlock(byte[] ins, int baseCount, int value, boolean addN) {
		if(null == ins)
			return null;
		if(ins.length == 0)
			return null;
		//判断是否增加一个整数块并在增加的情况下判断是否不是正好整数倍
		if(addN == true || (ins.length % baseCount != 0)){
			//增加最后一个数进行补充为整数块
			byte[] out = new byte[ins.length+(baseCount-ins.length%baseCount)];
			for(int i=0; i<ins.length; i++)
				out[i] = ins[i];
			for(int i=0; i<baseCount-ins.length%baseCount; i++){
				out[ins.length+i] = (byte)value;
			}
			return out;
		}else{
			return ins;
		}
	}
	/**
	 * 将原字节数组附加一个字节到在最后，如果原数组为null或者空，则返回附加的字节组成的数组。
	 * @param ins 原字节数组
	 * @param in 要附加的字节值
	 * @return
	 */
	public static byte[] appendByte(byte[] ins, byte in) {
		if(null == ins){
			return new byte[]{in};
		}else if(ins.length == 0){
			return new byte[]{in};
		}
		byte[] out = new byte[ins.length+1];
		for(int i=0; i<ins.length; i++)
			out[i] = ins[i];
		out[ins.length] = in;	
		return out;
	}
	/**
	 * 填充一个字节到指定长度的数组
	 * @param length 数组长度
	 * @param value 填充数据
	 * @return
	 */
	public static byte[] filledArray(int length, byte value){
		// Zero or a negative length yields null, not an empty array.
		if(length <= 0)
			return null;
		byte[] out = new byte[length];
		for(int i=0; i<out.length; i++){
			out[i] = value;
		}
		return out;
	}
	public static byte[] prependByte(byte in, byte[] ins) {
		// Example: prependByte(9, {1,2}) gives {9,1,2}, and a null or empty ins gives {9}.
		if(ins == null || ins.length == 0)
			return new byte[]{in};
		byte[] resout = new byte[ins.length+1];
		resout[0] = in;
		for(int i=0; i<ins.length; i++)
			resout[i+1] = ins[i];
		return resout;
	}
	/**
	 * 传入的长度必须是2位，高位补零
	 * @param twoBytes
	 * @return
	 */
	public static int twoBytesToInt(byte[] twoBytes){
		// Any length other than 2 returns -1. Otherwise the two bytes form an unsigned big-endian
		// value from 0 to 65535 through bytesToInt, e.g. {0x01,0x00} gives 256.
		if(twoBytes.length != 2)
			return -1;
		byte[] a = new byte[]{0x00,0x00,twoBytes[0],twoBytes[1]};
		return bytesToInt(a);
	}
	public static byte[][] splitBlocks(byte[] ins, int sepatate){
		if(ins == null || ins.length == 0)
			return null;
		int rows, i, j, pos;
		// The row count rounds up, e.g. 10 bytes with sepatate 8 give 2 rows.
		if(ins.length%sepatate == 0)
			rows = ins.length/sepatate;
		else rows = (ins.length/sepatate)+1;
		byte[][] resout = new byte[rows][sepatate];
		for(i=0, pos=0; i<rows; i++){
			for(j=0; j<sepatate; j++){
				// New Java arrays start zeroed, so the last row is zero past the end of the input.
				if(pos >= ins.length){
					resout[i][j] = 0;
					break;
				}
				resout[i][j] = ins[pos];
				pos ++;
			}
		}
		return resout;
	}
	/*传入两个字节数组进行异或操作，有一个为null或空则输出结果为空,如果长度不相等则抛出异常
	 * @param a
	 * @param b
	 * @return
	 */
	public static byte[] xor(byte[] a, byte[] b){
		if(a == null || a.length == 0){
			return null;
		}else if(b == null || b.length == 0){
			return null;
		}
		// XOR works element by element, so both inputs must be the same length.
		if(a.length != b.length)
			throw new IllegalArgumentException("\u4f20\u5165\u7684\u4e24\u4e2a\u5b57\u8282\u6570\u7ec4\u957f\u5ea6\u4e0d\u540c\uff0c\u4e0d\u8fdb\u884c\u5f02\u6216\u8fd0\u7b97");
		byte[] resout = new byte[a.length];
		for(int i=0; i<resout.length; i++){
			resout[i] = (byte)(a[i]^b[i]);
		}
		return resout;
	}
	/**
	 * 将源数组复制到目标数组从offset位置开始
	 * @param dest
	 * @param src
	 * @param offset
	 * @return 把源数覆盖到dest数组中，如果src长度超过dest长度则直接返回src，src为空或空返回数组为dest，原则上而言src应该比dest短
	 */
	public static byte[] overlay(byte[] dest, byte[] src, int offset) {
		if(dest == null || dest.length == 0){
			return null;
		}else if(src == null){
			return dest;
		}else if(src.length == 0){
			return dest;
		}
		// A src at least as long as dest replaces it wholesale: src itself is returned and dest is
		// left untouched.
		if(src.length >= dest.length)
			return src;
		for(int i=0; i<src.length; i++){
			// Writes into dest in place. A non-negative offset puts src[0] at dest[offset]. A
			// negative offset puts src's last byte at dest[length+offset]: offset -2 on a 6-byte
			// dest with 3 src bytes fills indices 2, 3 and 4.
			if(offset>=0){
				dest[offset+i] = src[i];
			}else
				dest[dest.length+offset-i] = src[src.length-1-i];
		}
		return dest;
	}

}
