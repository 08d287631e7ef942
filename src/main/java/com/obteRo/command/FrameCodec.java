/*
 * Builds and parses the byte frames for the channel. buildRequest makes the frame Channel sends: a
 * 0x02 head, a length split into a hundreds byte and toBcd of the remainder, the address, '/', the
 * request ID, the data, 0x03 and a checksum. parseResult splits a reply by fixed offsets into a
 * Response2. parseResponse and buildFrame use a second layout that begins 0x55 0xAA, uses an XOR
 * check byte and ends 0xCC 0x33. parseResponse keeps its result in a field that is read through
 * getPayload, so the two calls must happen in that order on the same instance.
 */
package com.obteRo.command;

import com.obteRo.crypto.Checksum;
import com.obteRo.crypto.HexUtil;
import com.obteRo.crypto.HexUtils;

public class FrameCodec {

	public static final String TAG = "handleprotocol";
	private static final boolean DEBUG = false;

	/**
	 * Reset to null when each parseResponse call starts, and set only after a frame passes its
	 * checks.
	 */
	private byte[] payload = null;

	
	/**
	 * Returns 0 only for a 0x41 frame whose tail and XOR check are correct. It returns 2 for a
	 * single 0x55 byte or for a frame shorter than its declared length, and 1 in all other cases.
	 */
	public int parseResponse(byte[] bytes, byte[] address) {

		payload = null;

		HexUtil.format(bytes);
		
		// ACK return
		if (bytes.length == 1 && bytes[0] == (byte) 0x55) {
			return 2;
		}

		// find the head pointer
		int start = -1;
		int infoLength = 1;
		int lastHead = 0;

		for (int i = 0; i < bytes.length; i++) {
			if (i + 1 >= bytes.length) {
				// Received an incomplete data frame
				return 1;
			}
			if (((byte) 0x55 == bytes[i])
					&& (0xAA == (bytes[i + 1] & 0xFF))) {
				if(i+5 >= bytes.length)return 1;
				
				// Little-endian length, low byte first: 0x05 then 0x00 gives 5.
				infoLength = ((bytes[i + 5] << 8) & 0xFF00)
						| (bytes[i + 4] & 0xFF);//长度LL、长度HH
				
				if(i+infoLength+9 > bytes.length) return 2;
				
				// 找到地址数据
				if ((((bytes[i + 6] & 0xFF) == (address[0] & 0xFF)) && ((bytes[i + 7] & 0xFF) == (address[1] & 0xFF)))
						|| (((bytes[i + 6] & 0xFF) == 0x00) && ((bytes[i + 7] & 0xFF) == 0x00))) {
					start = i;
					break;
				}
				else
				{
					lastHead = i;
				}					
			}
		}
		if (start == -1) {
			start = lastHead;
		}

		// XOR of bytes start+2 to start+7, which the payload bytes extend for a 0x41 frame.
		byte xor = (byte) (bytes[start + 2] ^ bytes[start + 3] ^ bytes[start + 4]
				^ bytes[start + 5] ^ bytes[start + 6] ^ bytes[start + 7]);

		if ((byte) 0x41 == bytes[start + 2]) {// Data packet received
			// With infoLength 4, the two payload bytes are at start+8 and start+9, the XOR byte at
			// start+10, 0xCC at start+11 and 0x33 at start+12.
			int min = start + 10 + infoLength;

			if (0xCC == (bytes[min - 3] & 0xFF)) {
				if ((byte) 0x33 != bytes[min - 2]) {
					return 1;
				}

				if (infoLength > 2) {
					payload = new byte[infoLength - 2];
					for (int i = 0; i < payload.length; i++) {
						payload[i] = bytes[start + 8 + i];
						xor ^= payload[i];
					}
				}
				if (xor != bytes[start + 6 + infoLength]) { //异或出错
					payload = null;
					return 1;
				}
				return 0;
			}
			return 1;
		}
		if (((byte) 0x45 == bytes[start + 2])
				&& (0xCC == (bytes[start + 10] & 0xFF))) {
			if ((byte) 0x33 != bytes[start + 11]) {
				return 1;
			}
			xor = (byte) (xor ^ bytes[start + 8]);
			if (xor != bytes[start + 9]) {
				payload = null;
				return 1;
			}
			// For a 0x45 frame the payload holds the two address bytes followed by its single data
			// byte.
			payload = new byte[] { bytes[start + 6],
					bytes[start + 7], bytes[start + 8] };
		}
		return 1;
	}

	public byte[] getPayload() {
		return payload;
	}

	/**
	 * A 0x45 frame is 12 bytes, with length 3 and simpleReq at index 8. A 0x41 frame is 11+n
	 * bytes, with the little-endian length 2+n and the data from index 8.
	 */
	public byte[] buildFrame(byte requestID, byte[] address, byte cmd,
			byte simpleReq, byte[] data) {
		byte[] input = null;
		if ((byte) 0x45 == cmd) {
			input = new byte[12];
			input[4] = (byte) 0x03;
			input[5] = (byte) 0x00;
			input[input.length - 4] = simpleReq;
		} else if ((byte) 0x41 == cmd) {
			int lengthCmd = 0;
			if (data != null && data.length > 0) {
				lengthCmd = data.length;
			}

			input = new byte[11 + lengthCmd];
			if (null != data)
				System.arraycopy(data, 0, input, 8, lengthCmd);
			int length = 2 + lengthCmd;

			input[4] = (byte) ((length) & 0xFF);
			input[5] = (byte) ((length >> 8) & 0xFF);
		}
		// Head of fill
		input[0] = (byte) 0x55;
		input[1] = (byte) 0xAA;
		input[2] = cmd;
		input[3] = requestID;

		// Address fill
		input[6] = address[0];
		input[7] = address[1];

		// Check fill
		input[input.length - 3] = 0x00;
		// XOR runs from index 2 up to the byte before the check slot; a 0x41 frame with 2 data
		// bytes is 13 bytes long, with the check at index 10.
		for (int i = 2; i < input.length - 3; i++) {
			input[input.length - 3] = (byte) (input[input.length - 3] ^ input[i]);
		}

		// Add tail
		input[input.length - 2] = (byte) 0xCC;
		input[input.length - 1] = (byte) 0x33;

		return input;
	}

	public byte[] buildRequest(byte requestID, byte[] address, byte[] inputData) {
		int lengthData = 0;
		if (inputData != null && inputData.length > 0) {
			lengthData = inputData.length;
		}

		int length = 4 + lengthData;// Length = address (2) + '/' (1) + request ID (1) + lengthData
		byte[] input = new byte[9 + lengthData];
		input[0] = (byte) 0x02;// Message frame head
		// With 130 data bytes the length is 134, giving 1 here and toBcd(34) in the next byte.
		input[1] = (byte) (((length) / 100) & 0xFF);
		input[2] = HexUtils.toBcd((length) % 100);
		input[3] = address[0];
		input[4] = address[1];
		input[5] = (byte) '/';// Read and write commands
		input[6] = requestID;

		int fillPosition = 7;

		if (lengthData > 0) {
			System.arraycopy(inputData, 0, input, 7, lengthData);
			fillPosition += lengthData;
		}

		input[fillPosition++] = (byte) 0x03;// End frame
		
		// Covers index 1 up to and including 0x03, leaving out the head and the checksum slot,
		// which is the last byte.
		byte[] data = new byte[input.length - 2];
		System.arraycopy(input, 1, data, 0, input.length - 2);

		input[fillPosition++] = Checksum.calculate(data);
		
		HexUtil.format(input);
		
		return input;
	}

	// 解析应答数据
	public Response2 parseResult(byte[] data, byte[] address) {

		Response2 res = new Response2();

		// Needs at least 11 bytes; with fewer, reading the last bytes throws
		// ArrayIndexOutOfBoundsException.
		byte handleCode = data[0];
		byte requestCode = data[1];
		byte application = data[2];
		byte[] address2 = new byte[2];
		System.arraycopy(data, 3, address2, 0, 2);
		byte[] destAddress = new byte[2];
		System.arraycopy(data, 7, destAddress, 0, 2);
		// Parameters run from index 9 up to the last two bytes; an 11-byte reply has none.
		int param_len = data.length - 11;
		int offset = 9;
		if (param_len > 0) {
			byte[] params = new byte[param_len];
			System.arraycopy(data, 9, params, 0, param_len);
			offset = offset + param_len;
			res.setParams(params);
		}
		byte checkTag = data[offset++];
		byte endTag = data[offset];

		// The two ASCII characters at offsets 7 and 8 are the reader's answer code.
		res.setRespCode(HexUtil.bytesToAscii(destAddress));

		return res;
	}

	
}
