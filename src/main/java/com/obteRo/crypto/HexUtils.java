/*
 * Converts between raw bytes, uppercase hex text, ASCII and packed nibble bytes, and prints hex
 * for debugging. bytesToHex and packHex are the two directions of one mapping: bytesToHex turns
 * each byte into two characters, and packHex folds each pair of characters back into one byte.
 * hexToBytes checks a string with isHexString before packing it.
 */
package com.obteRo.crypto;

public class HexUtils {
	/**
	 * 将一个两位的10进制数转成BCD码
	 * @param num
	 * @return
	 */
	public static byte toBcd(int num) {
		// Example: 42 gives 0x42. Only 0 to 99 fit, because the tens digit goes into the high
		// nibble.
		return (byte)((((num/10)<<4) | (num%10)) & 0xFF);
	}
	/**
	 * 转换成字节后，如果字节为0xFF，组成的字符为不可见字符，将显示为空,失败返回null无法转为可见字符的抛出异常
	 * @param ins
	 * @return
	 */
	public static String bytesToAscii(byte[] ins) {
		if(ins == null)
			return null;
		if(ins.length == 0)
			return "";
		StringBuffer resout = new StringBuffer();
		for(int i=0; i<ins.length; i++){
			// 0xFF bytes are skipped silently. Any other byte outside 0x20 to 0x7E, the printable
			// ASCII range, throws.
			if(ins[i] == (byte)0xFF){
				resout.append("");
			}else{
				if(ins[i] < 0x20 || ins[i] > 0x7E)
					throw new IllegalArgumentException("\u65e0\u6cd5\u8f6c\u4e3a\u53ef\u89c1\u7684ASCII\u5b57\u7b26");
				resout.append((char)ins[i]);
			}
		}
		return resout.toString();
	}
	/**
	 * 每两个字节空格显示的打印hex字符串并带标签
	 * @param label
	 * @param hex
	 */
	public static void printLabeledHex(String label, String hex) {
		if(hex == null || hex.trim().equals(""))
			throw new NullPointerException("");
		if(!isHexString(hex))
			throw new IllegalArgumentException("");
		System.out.print(label);
		// Example: "A1B2C3" prints the label followed by "A1 B2 C3".
		for(int i=0; i<hex.length(); i++){
			if(i>0&&i%2==0)
				System.out.print(" ");
			System.out.print(hex.charAt(i));
		}
		System.out.println();
	}
	/**
	 * 将标准ASCII字节码转换为十进制的字节例如斜杠'/'会转为0X2F,即斜杠对应的ACSII码的16进制形式,字符串为空返回null
	 * @param src
	 * @return
	 */
	public static byte[] stringToBytes(String src){
		if(src == null||src.trim().equals(""))
			return null;
		// Uses the platform default charset, and a string of only whitespace counts as empty.
		// Example: "/" gives {0x2F}.
		return src.getBytes();
		}
	public static String toHexByte(int in){
		String resout = Integer.toHexString(in);
		resout = resout.toUpperCase();
		// A single digit gets a leading zero, e.g. 5 gives "05" and 0xAB gives "AB".
		if(resout.length()!=2){
			return "0"+resout;
		}else
			return resout;
	}
	/**
	 * Hex得出的字符串左边为最高位
	 * 
	 * @param ins
	 * @return
	 */
	public static  String bytesToHex(byte[] ins) {
		if(ins == null)
			return null;
		if(ins.length == 0)
			return "";
		StringBuffer resout = new StringBuffer(ins.length*2);
		for(int i=0; i<ins.length; i++){
			// A nibble from 0 to 9 is appended as its decimal number, and 10 to 15 as 'A' to 'F'.
			// Example: {0x1F,0xA0} gives "1FA0".
			switch ((ins[i] & 0xF0)>>>4) {//高4位
			case 10:resout.append("A");break;
			case 11:resout.append("B");break;
			case 12:resout.append("C");break;
			case 13:resout.append("D");break;
			case 14:resout.append("E");break;
			case 15:resout.append("F");break;

			default:
				resout.append((byte)((ins[i] & 0xF0)>>>4));
				break;
			}
			switch (ins[i] & 0x0F) {//低4位
			case 10:resout.append("A");break;
			case 11:resout.append("B");break;
			case 12:resout.append("C");break;
			case 13:resout.append("D");break;
			case 14:resout.append("E");break;
			case 15:resout.append("F");break;

			default:
				resout.append((byte)(ins[i] & 0x0F));
				break;
			}
		}
		return resout.toString();
	}
	/**
	 * 是否是十六进制数字字符
	 * @param in
	 * @return
	 */
	public static boolean isHexString(String in){
		String tempStr = in.toUpperCase();
		// Starts as false, so an empty string is not hex. The loop stops at the first non-hex
		// character, and case is ignored.
		boolean isHex = false;
		for(int i=0; i<tempStr.length(); i++){
			switch(tempStr.charAt(i)){
			case '0':;case '1':;case '2':;case '3':;case '4':;case '5':;case '6':;case '7':;case '8':;case '9':;
			case 'A':;case 'B':;case 'C':;case 'D':;case 'E':;case 'F':;
				isHex = true;
				break;
			default:
				isHex = false;
				break;
			}
			if(isHex == false)
				break;
		}
		return isHex;
	}
	/**
	 * 转换为BCD码,前提是字符串为合法的十六进制字符串
	 * @param in
	 * @return
	 */
	public static byte[] hexToBytes(String in) {
		if(in == null || in.trim().equals(""))
			return null;
			// '=' is accepted as the nibble D before the check, and lowercase is upper-cased.
			// Example: "1f=0" packs to {0x1F,0xD0}.
			String tempStr = in.replace('=', 'D').toUpperCase();
			if(!isHexString(tempStr))
				throw new IllegalArgumentException("");
			return packHex(tempStr.getBytes());
	}
	/**
	 * 传入的ASCII的字节数组压缩成压缩BCD码
	 * @param ins
	 * @return
	 */
	public static byte[] packHex(byte[] ins) {
		if(ins == null)
			return null;
		int sourceSize = ins.length ;
		// An odd-length input gets a trailing 0x00, which packs as nibble 0, so "123" becomes
		// {0x12,0x30}. The even branch still copies, so the caller's array is not changed.
		if((sourceSize%2)!=0){
			byte[] tempins = new byte[sourceSize+1];
			for(int i=0; i<ins.length; i++)
				tempins[i] = ins[i];
			tempins[tempins.length-1] = 0x00;
			ins = tempins;
		}else{
			byte[] tempins = new byte[sourceSize];
			for(int i=0; i<ins.length; i++)
				tempins[i] = ins[i];
			ins = tempins;
		}
		byte[] outputs = new byte[(ins.length)/2];
		int hex = 0;
		for(int i=0; i<ins.length/2; i++){
			// Besides '0' to '9', 'A' to 'F' and 'a' to 'f', the raw bytes 0x00 and 0x0F are read
			// as nibbles 0 and F, and '=' is read as D. Anything else throws, and callers rely on
			// this to pad with 0x0F bytes that pack to F.
			if(ins[i*2] == 0x00){
				hex = 0x00;
			}else if(ins[i*2]==0x0F){
				hex=0x0F;
		}else if(ins[i*2]>=0x30 && ins[i*2]<=0x39){
			hex = ins[i*2]-0x30;//0~9
		}else if(ins[i*2] == 0x41 || ins[i*2] == 0x61){
			hex = 0x0A;//10=A
		}else if(ins[i*2] == 0x42  || ins[i*2] == 0x62){
			hex = 0x0B;//11=B
		}else if(ins[i*2] == 0x43 || ins[i*2] == 0x63){
			hex = 0x0C;//12=C
		}else if(ins[i*2] == 0x44 || ins[i*2] == 0x64 || ins[i*2] == 0x3D ){
			hex = 0x0D;//13=D
		}else if(ins[i*2] == 0x45 || ins[i*2] == 0x65){
			hex = 0x0E;//14=E
		}else if(ins[i*2] == 0x46 || ins[i*2] == 0x66){
			hex = 0x0F;//15=F
		}else throw new IllegalArgumentException("");
			
			// The first character becomes the high nibble and the second is added as the low
			// nibble, e.g. "1F" gives 0x1F.
			hex = hex<<4;
			if(ins[i*2+1] == 0x00){
				hex += 0x00;
			}else if(ins[i*2+1]==0x0F){
				hex+=0x0F;
			}else if(ins[i*2+1]>=0x30 && ins[i*2+1]<=0x39){
				hex += ins[i*2+1]-0x30;//0~9
			}else if(ins[i*2+1] == 0x41 || ins[i*2+1] == 0x61){
				hex += 0x0A;//10=A
			}else if(ins[i*2+1] == 0x42 || ins[i*2+1] == 0x62){
				hex += 0x0B;//11=B
			}else if(ins[i*2+1] == 0x43 || ins[i*2+1] == 0x63){
				hex += 0x0C;//12=C
			}else if(ins[i*2+1] == 0x44 || ins[i*2+1] == 0x64 || ins[i*2+1] == 0x3D ){
				hex += 0x0D;//13=D
			}else if(ins[i*2+1] == 0x45 || ins[i*2+1] == 0x65){
				hex += 0x0E;//14=E
			}else if(ins[i*2+1] == 0x46 || ins[i*2+1] == 0x66){
				hex += 0x0F;//15=F
			}else throw new IllegalArgumentException("");
			outputs[i] = (byte) hex;
		}
			return outputs;
	}
	public static String fromBcd(byte[] ins){
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<ins.length; i++){
			// Writes each nibble as a decimal number, e.g. {0x12,0x34} gives "1234".
			sb.append((ins[i] & 0xF0)>>>4).append(ins[i] & 0x0F);
		}
		return sb.toString().trim();
	}
	/**
	 * 每两个字节空格显示的打印hex字符串
	 * @param hex
	 */
	public static void printHex(String hex) {
		if(hex == null || hex.trim().equals(""))
			throw new NullPointerException("");
		if(!isHexString(hex))
			throw new IllegalArgumentException("");
		for(int i=0; i<hex.length(); i++){
			// Uses the same grouping as printLabeledHex, without a label.
			if(i>0 && i%2==0)
				System.out.print(" ");
			System.out.print(hex.charAt(i));
		}
		System.out.println();
	}
	public String stripHighBit(byte[] input) {
		StringBuffer buf = new StringBuffer();
		for (byte b : input) {
			// Clearing bit 7 maps each byte to a char from 0 to 127. Unlike the other members,
			// this one is an instance method.
			b &= 0x7f;
			buf.append((char) b);
		}
		return buf.toString();
	}
}
