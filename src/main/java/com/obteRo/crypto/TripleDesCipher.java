/*
 * Two-key triple-DES operations plus MAC and PIN-block style routines, built on DesCipher, with
 * ByteUtils2 for padding, splitting and XOR and HexUtils for hex text. A 16-byte key is split into
 * an 8-byte first half K1 and second half K2. encrypt runs DES encrypt(K1), decrypt(K2),
 * encrypt(K1), and decrypt undoes that one block at a time. The other methods shape their input by
 * padding, XOR-folding blocks or hex encoding, then pass it to these steps. hexStringMac,
 * buildPinBlock and stripPadding catch exceptions, print them and return null; the rest have no
 * handler of their own.
 */
package com.obteRo.crypto;

public class TripleDesCipher {
	private static byte[] firstHalf(byte[] ins){
		// Takes the first length/2 bytes, which is K1 for a 16-byte key.
		byte[] resout = new byte[ins.length/2];
		for(int i=0; i<ins.length/2; i++)
			resout[i] = ins[i];
		return resout;
	}
	/*			Step1: DES encrypt using Key 1
	Step2: DES decrypt using Key 2
	Step3: DES encrypt using Key 1*/
	public static byte[] encrypt(byte[] src, byte[] deskey){
		// DesCipher runs in ECB mode, so data of several 8-byte blocks goes through the full E-D-E
		// chain block by block.
		return DesCipher.encrypt(DesCipher.decrypt(DesCipher.encrypt(src, firstHalf(deskey)), secondHalf(deskey)), firstHalf(deskey));
	}
	private static byte[] secondHalf(byte[] ins){
		byte[] resout = new byte[ins.length/2];
		for(int i=0; i<ins.length/2; i++)
			resout[i] = ins[ins.length/2+i];
		return resout;
	}
	/*3DES解密(密钥输入为两个8字节组成，并且是重复进行key1与ke2)*/
	public static byte[] decrypt(byte[] data, byte[] key)
	{
		// Needs a key of at least 16 bytes and data of at least 8 bytes; a shorter array makes
		// System.arraycopy throw.
		byte[] key_bytes0 = new byte[8];
		System.arraycopy(key, 0, key_bytes0, 0, 8);
		byte[] key_bytes1 = new byte[8];
		System.arraycopy(key, 8, key_bytes1, 0, 8);
		
		byte[] data_bytes0 = new byte[8];
		System.arraycopy(data, 0, data_bytes0, 0, 8);
		
		// D(K1), E(K2), D(K1) undoes encrypt's E(K1), D(K2), E(K1) for one block.
		byte[] data_byte0 = DesCipher.decrypt(data_bytes0, key_bytes0);
		data_byte0 = DesCipher.encrypt(data_byte0, key_bytes1);
		data_byte0 = DesCipher.decrypt(data_byte0, key_bytes0);
		
		byte[] result = null;
		
		if(data.length > 8)
		{
			byte[] data_byte1 = new byte[data.length-8];
			System.arraycopy(data, 8, data_byte1, 0, data.length-8);
			
			// The rest is handled recursively, one 8-byte block per call, and appended after this
			// block, so the data length must be a multiple of 8.
			byte[] data_byte5 = decrypt(data_byte1, key);
			result = new byte[data_byte5.length + data_byte0.length];
			System.arraycopy(data_byte0, 0, result, 0, data_byte0.length);
			System.arraycopy(data_byte5, 0, result, data_byte0.length, data_byte5.length);
		}
		else result = data_byte0;
		
		return result;
	}
	/**
	 * 创建Retail MAC
	 * @param data 输入数据
	 * @param deskey 用以MAC加密的密钥
	 * @param InitData 初始数据
	 * @return
	 */
	public static byte[] retailMac(byte[] data, byte[] deskey, byte[] InitData){
		//先进行填充处理，以确保数据长度为8的倍数
		byte[] temp, init, tail;
		// Always appends 0x80 and then zeros up to a multiple of 8, adding a full block when the
		// length already is one: 13 bytes become 16, and 8 bytes become 16.
		temp = ByteUtils2.padToBlockWith(data, 8, 0x80, 0x00, true);
		
		//把密钥拆成两半
		byte[] key_part1 = firstHalf(deskey);
		byte[] key_part2 = secondHalf(deskey);
		
		//整个数据是8的倍数，拆成8byte为一块的多个数据
		byte[][] M = ByteUtils2.splitBlocks(temp, 8);
		//进行一次DES加密然后把和下一组数据进行异或加密
		init = InitData;
		// CBC chaining: each block is XORed with the previous result (InitData for the first
		// block) and DES-encrypted with K1 alone, so InitData must be 8 bytes.
		for(int i=0;i<M.length;i++){
			init = DesCipher.encrypt(
					ByteUtils2.xor(M[i], init), key_part1);
		}
		
		// Only the final block gets the extra K2 decrypt and K1 encrypt, so the result is one
		// 8-byte block.
		tail = DesCipher.encrypt(DesCipher.decrypt(init, key_part2),key_part1);
		
		return tail;
	}

	/**
	 * 将初始数据与卡号转为十六进制字符并以0x0F填充，压缩后按8字节分块用3DES加密
	 * @param InitData
	 * @param cardNo
	 * @param deskey
	 * @return
	 */
    public static byte[] hexStringMac(byte[] InitData, byte[] cardNo, byte[] deskey){
      try {
        byte[] tempB1, tempB2, tempM, result; 
        final byte PADDING = (byte)0x0F;  
        // The first 48 positions hold InitData's hex characters from the start, with 0x0F filling
        // the rest; packHex later reads each 0x0F as nibble F.
        tempB1 = ByteUtils2.filledArray(48, PADDING);
        tempB1 = ByteUtils2.overlay(tempB1, HexUtils.bytesToHex(InitData).getBytes(), 0);
      	if(cardNo == null || cardNo.length<=0)
      	  tempB2 = ByteUtils2.filledArray(16, PADDING);
        else tempB2 = ByteUtils2.padToBlock(HexUtils.bytesToHex(cardNo).getBytes(), 16, PADDING, true);
        tempM = ByteUtils2.concat(tempB1, tempB2);	
        
        // Packing halves the length: with no cardNo, 48+16 bytes pack to 32, which makes four
        // 8-byte blocks, each encrypted separately and concatenated.
        byte[][] splitM = ByteUtils2.splitBlocks(HexUtils.packHex(tempM),8);
        result = encrypt(splitM[0], deskey);
        
        for(int i = 1;i < splitM.length;i++){  //对数据进行加密
      	  result = ByteUtils2.concat(result, encrypt(splitM[i], deskey));		  
        }
        return result;
      } catch (Exception e) {
        System.err.println(e.getMessage());
        return null;
      }
    }
	/**
	 * 原始数据补齐8字节整数倍后分块异或，结果转为十六进制字符后分为两半，前半加密后与后半异或再加密，返回十六进制字符
	 * @param data
	 * @param deskey
	 * @return
	 */
	public static byte[] foldAndDecrypt(byte[] data, byte[] deskey){
		if(data==null)
			return null;
		// Zero-pads only when the length is not a multiple of 8, then XORs all 8-byte blocks
		// together into one.
		byte[][] splitBuf = ByteUtils2.splitBlocks(ByteUtils2.padToBlock(data,8, 0x00, false), 8);
		byte[] Buffer = splitBuf[0];
		  for(int i=1;i<splitBuf.length;i++){ 				  
			  	 Buffer = ByteUtils2.xor(splitBuf[i], Buffer);
		  }
		
		// The folded 8 bytes become 16 hex characters. The first 8 characters are encrypted, XORed
		// with the last 8 and encrypted again, and the 8-byte result is returned as 16 hex
		// characters.
		byte[] temp = HexUtils.bytesToHex(Buffer).getBytes();
		byte[] Buffer_x = ByteUtils2.splitBlocks(temp, 8)[0];
		byte[] key = ByteUtils2.splitBlocks(temp, 8)[1];
		
		return HexUtils.bytesToHex(encrypt(ByteUtils2.xor(encrypt(Buffer_x, deskey),  key), deskey)).getBytes();  
	}
	public static byte[] buildPinBlock(byte[] PAN, byte[] password, byte[] deskey){
		try {
			String pStr;
			pStr = HexUtils.bytesToHex(PAN);
			byte[] temp1,temp2,result;
			// Keeps the 12 hex digits that come before the last one and prefixes "0000", giving 16
			// digits that pack to 8 bytes.
			pStr = pStr.substring(pStr.length()-1-12, pStr.length()-1);
			pStr = "0000" + pStr;
			temp1 = HexUtils.hexToBytes(pStr);
			pStr = HexUtils.bytesToHex(password);
			pStr = String.format("", pStr.length())+pStr;
			temp2 = HexUtils.hexToBytes(pStr);
			// The packed password is laid over eight 0xFF bytes from the start. The block is then
			// XORed with the PAN block and triple-DES encrypted.
			result = ByteUtils2.filledArray(8, (byte)0xff);
			for(int i=0; i<temp2.length; i++)
				result[i] = temp2[i];
			return encrypt(ByteUtils2.xor(temp1, result), deskey);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return null;
		}
	}
	/**
	 * 原始数据不够八位的整数倍补够八位整数倍后分块异或，再用deskey的前后两半进行DES加密、解密、加密，最后得出加密后的数据
	 * @param data
	 * @param deskey
	 * @return
	 */
	public static byte[] foldAndEncrypt(byte[] data, byte[] deskey){
		if(data==null)
			return null;
		// Same fold as in foldAndDecrypt.
		byte[][] splitBuf = ByteUtils2.splitBlocks(ByteUtils2.padToBlock(data,8, 0x00, false), 8);
		byte[] Buffer = splitBuf[0];
		  for(int i=1;i<splitBuf.length;i++){ 				  
			  	 Buffer = ByteUtils2.xor(splitBuf[i], Buffer);
		  }
		
		byte[] temp = deskey;
		// The key is split into two 8-byte DES keys: the first becomes key_x and the second
		// becomes key.
		byte[] key_x = ByteUtils2.splitBlocks(temp, 8)[0];
		byte[] key = ByteUtils2.splitBlocks(temp, 8)[1];
		
		return DesCipher.encrypt(DesCipher.decrypt(DesCipher.encrypt(ByteUtils2.xor(DesCipher.encrypt(Buffer, key_x), new byte[]{}), key_x), key), key_x);  
	}
	/**
	 * 取十六进制字符串末尾16位(末尾为F时向前错开一位)用3DES加密，再覆盖回原位置
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] stripPadding(byte[] data, byte[] key){
		if(data == null || data.length <=0)
			return null;
        try {
            String buf = HexUtils.bytesToHex(data);
            // Takes 16 hex characters ending just before the last one, or ending two before it
            // when the string ends in 'F'. A shorter string makes substring throw, and null is
            // returned.
            String buf_x = buf.substring(buf.length() - 1 - 16, buf.length() - 1);
            boolean end_f = false;
            // 末尾为F时向前多取一位
            if ('F' == buf.charAt(buf.length() - 1)) {
                end_f = true;
                buf_x = buf.substring(buf.length() - 2- 16, buf.length() - 2);
            }
    		// The 16 characters pack to 8 bytes, are triple-DES encrypted and come back as 16 hex
    		// characters.
    		buf_x = HexUtils.bytesToHex(encrypt(
    				HexUtils.hexToBytes(buf_x), key));
            if(end_f)
                return HexUtils.packHex(ByteUtils2.overlay(buf.getBytes(), 
                		buf_x.getBytes(), -3));
            else
                return HexUtils.packHex(ByteUtils2.overlay(buf.getBytes(), 
                		buf_x.getBytes(), -2));
        } catch (Exception e) {
        	System.err.println(e.getMessage());
			return null;
		}
	}
	public static byte[] decryptFolded(byte[] data, byte[] key) {
		if(data == null || data.length<=0)
			return null;
		
		// Pads with 0xFF only up to the next multiple of 8, so 10 bytes become 16 with six 0xFF,
		// then triple-DES encrypts each block.
		return encrypt(ByteUtils2.padToBlock(data, 8, 0xff, false), key);
	}
}
