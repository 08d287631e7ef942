/*
 * Builds and checks the framed byte messages exchanged with a device. Each frame is the three
 * bytes 04 04 04, a zero version byte, a two-byte device id and a two-byte length. Then come a
 * type byte (0 for data, 1 for acknowledgement), a sequence byte, a two-byte command or status,
 * the payload, the ETX byte 03 and a two-byte CRC16 computed from index 3 onward. The length field
 * counts the type, sequence and command bytes plus the payload, which is why readers subtract 4.
 * setDeviceModel must run before either build method, because both copy deviceId into bytes 4 and
 * 5.
 */
package oaf.datahub.protocol;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.CRC16;

import java.util.concurrent.atomic.AtomicInteger;

public class PackageUtils {

	public static final byte CONST_ZERO = (byte) 0x00;
	public static final byte CONST_ONE = (byte) 0x01;

	/**
	 * Two-byte command codes; buildDataFrame copies only the first two bytes of the chosen code
	 * into indexes 10 and 11, and the session compares its current instruction against some of
	 * them.
	 */
	public static final byte[] CMD_42_1 = new byte[] {(byte) 0x2A, (byte) 0x01};
	public static final byte[] CMD_42_2 = new byte[] {(byte) 0x2A, (byte) 0x02};
	public static final byte[] CMD_42_3 = new byte[] {(byte) 0x2A, (byte) 0x03};
	public static final byte[] CMD_42_4 = new byte[] {(byte) 0x2A, (byte) 0x04};
	public static final byte[] CMD_42_5 = new byte[] {(byte) 0x2A, (byte) 0x05};
	public static final byte[] CMD_42_6 = new byte[] {(byte) 0x2A, (byte) 0x06};
	public static final byte[] CMD_42_7 = new byte[] {(byte) 0x2A, (byte) 0x07};
	public static final byte[] CMD_42_8 = new byte[] {(byte) 0x2A, (byte) 0x08};
	public static final byte[] CMD_42_9 = new byte[] {(byte) 0x2A, (byte) 0x09};
	public static final byte[] CMD_42_10 = new byte[] {(byte) 0x2A, (byte) 0x0A};
	public static final byte[] CMD_42_11 = new byte[] {(byte) 0x2A, (byte) 0x0B};
	public static final byte[] CMD_42_12 = new byte[] {(byte) 0x2A, (byte) 0x0C};
	public static final byte[] CMD_42_13 = new byte[] {(byte) 0x2A, (byte) 0x0D};
	public static final byte[] CMD_42_15 = new byte[] {(byte) 0x2A, (byte) 0x0F};
	public static final byte[] CMD_42_14 = new byte[] {(byte) 0x2A, (byte) 0x0E};
	public static final byte[] CMD_42_16 = new byte[] {(byte) 0x2A, (byte) 0x10};
	public static final byte[] CMD_42_17 = new byte[] {(byte) 0x2A, (byte) 0x11};
	public static final byte[] CMD_42_18 = new byte[] {(byte) 0x2A, (byte) 0x12};
	public static final byte[] CMD_42_19 = new byte[] {(byte) 0x2A, (byte) 0x13};
	public static final byte[] CMD_42_20 = new byte[] {(byte) 0x2A, (byte) 0x14};
	public static final byte[] CMD_42_21 = new byte[] {(byte) 0x2A, (byte) 0x15};
	public static final byte[] CMD_42_22 = new byte[] {(byte) 0x2A, (byte) 0x16};
	public static final byte[] CMD_M95_1 = new byte[] {(byte) 0xA1, (byte) 0x01};
	public static final byte[] CMD_M95_M40 = new byte[] {(byte) 0xA1, (byte) 0xD8};
	public static final byte[] CMD_M79_M46 = new byte[] {(byte) 0xB1, (byte) 0xD2};
	public static final byte[] CMD_M79_M45 = new byte[] {(byte) 0xB1, (byte) 0xD3};
	public static final byte[] CMD_M63_M46 = new byte[] {(byte) 0xC1, (byte) 0xD2};
	public static final byte[] CMD_M63_M45 = new byte[] {(byte) 0xC1, (byte) 0xD3};
	public static final byte[] CMD_M63_M44 = new byte[] {(byte) 0xC1, (byte) 0xD4};
	public static final byte[] CMD_M63_M43 = new byte[] {(byte) 0xC1, (byte) 0xD5};
	public static final byte[] CMD_M47_M47 = new byte[] {(byte) 0xD1, (byte) 0xD1};
	public static final byte[] CMD_M47_M46 = new byte[] {(byte) 0xD1, (byte) 0xD2};
	public static final byte[] CMD_M31_1 = new byte[] {(byte) 0xE1, (byte) 0x01};
	public static final byte[] CMD_M31_3 = new byte[] {(byte) 0xE1, (byte) 0x03};
	public static final byte[] CMD_M31_4 = new byte[] {(byte) 0xE1, (byte) 0x04};
	public static final byte[] CMD_M31_5 = new byte[] {(byte) 0xE1, (byte) 0x05};
	public static final byte[] CMD_M31_6 = new byte[] {(byte) 0xE1, (byte) 0x06};
	public static final byte[] CMD_M31_7 = new byte[] {(byte) 0xE1, (byte) 0x07};
	public static final byte[] CMD_M31_8 = new byte[] {(byte) 0xE1, (byte) 0x08};
	public static final byte[] CMD_M31_9 = new byte[] {(byte) 0xE1, (byte) 0x09};
	public static final byte[] CMD_M31_10 = new byte[] {(byte) 0xE1, (byte) 0x0A};
	public static final byte[] CMD_M15_M47 = new byte[] {(byte) 0xF1, (byte) 0xD1};
	public static final byte[] CMD_M15_M46 = new byte[] {(byte) 0xF1, (byte) 0xD2};
	public static final byte[] CMD_M15_M44 = new byte[] {(byte) 0xF1, (byte) 0xD4};
	public static final byte[] CMD_M15_M43 = new byte[] {(byte) 0xF1, (byte) 0xD5};
	public static final byte[] CMD_M15_M42 = new byte[] {(byte) 0xF1, (byte) 0xD6};
	public static final byte[] CMD_M15_M41 = new byte[] {(byte) 0xF1, (byte) 0xD7};
	public static final byte[] CMD_M15_M40 = new byte[] {(byte) 0xF1, (byte) 0xD8};
	public static final byte[] CMD_M15_M38 = new byte[] {(byte) 0xF1, (byte) 0xDA};
	public static final byte[] CMD_M15_M37 = new byte[] {(byte) 0xF1, (byte) 0xDB};
	public static final byte[] CMD_M15_M34 = new byte[] {(byte) 0xF1, (byte) 0xDE};
	public static final byte[] CMD_M15_M33 = new byte[] {(byte) 0xF1, (byte) 0xDF};
	public static final byte[] CMD_27_73 = new byte[] {(byte) 0x1B, (byte) 0x49};
	public static final byte[] CMD_27_71 = new byte[] {(byte) 0x1B, (byte) 0x47};
	public static final byte[] CMD_27_70 = new byte[] {(byte) 0x1B, (byte) 0x46};
	public static final byte[] CMD_27_M44 = new byte[] {(byte) 0x1B, (byte) 0xD4};
	public static final byte[] CMD_27_83 = new byte[] {(byte) 0x1B, (byte) 0x53};
	public static final byte[] CMD_27_83_B = new byte[] {(byte) 0x1B, (byte) 0x53};
	public static final byte[] CMD_27_M47 = new byte[] {(byte) 0x1B, (byte) 0xD1};
	public static final byte[] CMD_27_M46 = new byte[] {(byte) 0x1B, (byte) 0xD2};
	public static final byte[] CMD_28_1 = new byte[] {(byte) 0x1C, (byte) 0x01};
	public static final byte[] CMD_28_2 = new byte[] {(byte) 0x1C, (byte) 0x02};
	public static final byte[] CMD_28_3 = new byte[] {(byte) 0x1C, (byte) 0x03};
	public static final byte[] CMD_28_4 = new byte[] {(byte) 0x1C, (byte) 0x04};
	public static final byte[] CMD_28_5 = new byte[] {(byte) 0x1C, (byte) 0x05};
	public static final byte[] CMD_28_6 = new byte[] {(byte) 0x1C, (byte) 0x06};
	public static final byte[] CMD_28_7 = new byte[] {(byte) 0x1C, (byte) 0x07};
	public static final byte[] CMD_28_8 = new byte[] {(byte) 0x1C, (byte) 0x08};
	public static final byte[] CMD_28_16 = new byte[] {(byte) 0x1C, (byte) 0x10};
	public static final byte[] CMD_29_4 = new byte[] {(byte) 0x1D, (byte) 0x04};
	public static final byte[] CMD_29_5 = new byte[] {(byte) 0x1D, (byte) 0x05};
	public static final byte[] CMD_29_8 = new byte[] {(byte) 0x1D, (byte) 0x08};
	public static final byte[] CMD_29_9 = new byte[] {(byte) 0x1D, (byte) 0x09};
	public static final byte[] CMD_29_13 = new byte[] {(byte) 0x1D, (byte) 0x0D};
	public static final byte[] CMD_29_14 = new byte[] {(byte) 0x1D, (byte) 0x0E};
	public static final byte[] CMD_31_M45 = new byte[] {(byte) 0x1F, (byte) 0xD3};
	/**
	 * Three-byte start marker written at indexes 0 to 2 of every built frame and required there by
	 * isValidFrame.
	 */
	public static final byte[] CMD_4_4_4 = new byte[] {(byte) 0x04, (byte) 0x04, (byte) 0x04};
	/**
	 * Single ETX byte written right after the payload (or status), just before the two CRC bytes.
	 */
	public static final byte[] CMD_3 = new byte[] {(byte) 0x03};
	/**
	 * ASCII status pairs placed at indexes 10 and 11 of an acknowledgement frame; "00" means
	 * success.
	 */
	public static final byte[] STATUS_SUCCESS = new byte[] {(byte) '0', (byte) '0'};
	public static final byte[] STATUS_FAILURE = new byte[] {(byte) '0', (byte) '5'};

	/**
	 * Bounds for the status characters of an incoming acknowledgement, used only by isValidFrame.
	 */
	private static final byte[] CMD_48_48_MIN = new byte[] {(byte)'0', (byte)'0'};
	private static final byte[] CMD_48_57_MAX = new byte[] {(byte)'0', (byte)'9'};
	// 设备标志
	private static final byte[] DEVICE_ID_K100 = new byte[]{(byte) 0x00, (byte) 0x94};
	/**
	 * Identifiers written into bytes 4 and 5 of built frames; setDeviceModel picks one of them.
	 */
	private static final byte[] DEVICE_ID_K200 = new byte[]{(byte) 0x02, (byte) 0x00};

	/**
	 * Unset until setDeviceModel is called, and read by both build methods, which fail with a
	 * NullPointerException while it is null.
	 */
	private byte[] deviceId;
	private final AtomicInteger sequenceCounter = new AtomicInteger();

	public enum DeviceModel { K100, K200}

	/**
	 * A null model throws NullPointerException from the switch; the default branch leaves the
	 * previous id unchanged.
	 */
	public void setDeviceModel(DeviceModel model) {
		switch (model) {
			case K100:
				this.deviceId = DEVICE_ID_K100;
				break;
			case K200:
				this.deviceId = DEVICE_ID_K200;
				break;
			default:
				break;
		}

	}

	/**
	 * Total size is data.length + 15: twelve header bytes up to the command, the payload, ETX and
	 * two CRC bytes, so a 3-byte payload gives an 18-byte frame with length field 7. command must
	 * hold at least two bytes and data must not be null.
	 */
	public byte[] buildDataFrame(byte sequence,final byte[] command, final byte[] data) {
		// Only the low 16 bits of 4 + data.length fit the length field; the masks below split it
		// high byte first, so 7 becomes 00 07.
		short dataLength = (short)(4 + data.length);

		byte[] payloadLength = {(byte)((dataLength >> 8) & 0xff), (byte)(dataLength & 0xff)};
		byte[] datagram = new byte[data.length + 15];

		datagram[0] = CMD_4_4_4[0];
		datagram[1] = CMD_4_4_4[1];
		datagram[2] = CMD_4_4_4[2];

		// Protocol Version (1 byte)
		datagram[3] = (byte)0x00;

		// offset tracks the next free index from here on; after the command it is 12, where the
		// payload starts.
		int offset = 4;
		// Device Type (2 bytes)
		datagram[offset++] = deviceId[0];
		datagram[offset++] = deviceId[1];

		// Length (2 bytes)
		datagram[offset++] = payloadLength[0];
		datagram[offset++] = payloadLength[1];

		// Data Type (1 byte)
		datagram[offset++] = (byte)0x00;

		// Sequence
		datagram[offset++] = sequence;

		// Command
		datagram[offset++] = command[0];
		datagram[offset++] = command[1];

		// Data
		System.arraycopy(data, 0, datagram, offset, data.length);
		offset += data.length;

		// ETX
		datagram[offset++] = CMD_3[0];

		// CRC
		byte[] crc = CRC16.calculate(datagram, 3, offset );
		// The CRC is computed with start index 3, so the start marker is excluded, and with
		// offset, which now points just past ETX; its two bytes fill the last two slots.
		datagram[offset++] = crc[0];
		datagram[offset++] = crc[1];

		return datagram;
	}


	/**
	 * Reads the length field at indexes 6 and 7 and removes the 4 bytes for type, sequence and
	 * command, so a field of 7 gives a 3-byte payload; a field below 4 gives a negative value.
	 */
	public int getPayloadLength(byte[] datagram)   {
		return ByteUtils.bytesToInt(datagram[6], datagram[7]) - 4;
	}


	/**
	 * Copies from index 12, where buildDataFrame places the payload; a negative length makes the
	 * allocation throw, and a length running past the end of datagram makes the copy throw.
	 */
	public byte[] extractPayload(byte[] datagram) {
		int length = getPayloadLength(datagram);
		byte[] payload = new byte[length];
		System.arraycopy(datagram, 12, payload, 0,  length);
		return payload;
	}


	/**
	 * Acknowledgement frames carry no payload, so their size is fixed at 15 bytes: the same header
	 * layout with type 1 and a status pair in place of a command, then ETX and CRC.
	 */
	public byte[] buildAckFrame(byte sequence, boolean isSuccess) {

		int capacity = 15;
		int offset = 0;
		byte[] datagram = new byte[capacity];

		datagram[offset++] = CMD_4_4_4[0];
		datagram[offset++] = CMD_4_4_4[1];
		datagram[offset++] = CMD_4_4_4[2];

		// Protocol Version (1 byte)
		datagram[offset++] = (byte)0x00;

		// Device Type (2 bytes)
		datagram[offset++] = deviceId[0];
		datagram[offset++] = deviceId[1];

		// Data Length
		int length = 4;
		// The length field is 4, covering the type, sequence and two status bytes.
		byte[] payloadLength = {(byte)((length >> 8) & 0xff), (byte)(length & 0xff)};
		datagram[offset++] = payloadLength[0];
		datagram[offset++] = payloadLength[1];

		// Data Type (1 byte)
		datagram[offset++] = (byte)0x01;

		// Sequence
		datagram[offset++] = sequence;

		// Status
		if (isSuccess) {
			datagram[offset++] = STATUS_SUCCESS[0];
			datagram[offset++] = STATUS_SUCCESS[1];
		} else {
			datagram[offset++] = STATUS_FAILURE[0];
			datagram[offset++] = STATUS_FAILURE[1];
		}

		// ETX
		datagram[offset++] = CMD_3[0];

		// CRC
		byte[] crc = CRC16.calculate(datagram, 3, offset);
		// Same CRC span as buildDataFrame: from index 3 up to just past ETX, which here sits at
		// index 12.
		datagram[offset++] = crc[0];
		datagram[offset++] = crc[1];

		return datagram;
	}


	/**
	 * Checks the start marker and version, then branches on the type byte at index 8. Only
	 * acknowledgement frames get a status and CRC check, while data frames pass when their
	 * declared payload length lies between 0 and datagram.length - 12. For example, an 18-byte
	 * data frame with length field 7 has payload 3, which is within 6. Arrays too short for the
	 * indexes read here make it throw.
	 */
	public Boolean isValidFrame(byte[] datagram) {

		if (datagram[0] != CMD_4_4_4[0]
			|| datagram[1] != CMD_4_4_4[1]
			|| datagram[2] != CMD_4_4_4[2]) {
			return false;
		} else {
			if (datagram[3] != (byte) 0x00) {
				return false;
			}
			byte dataType = datagram[8];
			if (dataType != (byte) 0x01 && dataType != (byte) 0x00) {
				return false;
			} else if (dataType == (byte) 0x01) {
				// 基本校验信息
				byte[] status = {datagram[10],datagram[11]};
				// The 10 bytes from index 3 cover version through ETX of a 15-byte acknowledgement
				// frame, the same span its CRC was built over; the received CRC is taken from the
				// last two bytes.
				byte[] header = new byte[10];
				System.arraycopy(datagram, 3, header, 0, 10);
				byte[] crc = {datagram[datagram.length - 2], datagram[datagram.length - 1]};
				// status range check
				if (status[0] != CMD_48_48_MIN[0] || status[1] < CMD_48_48_MIN[1] || datagram[1] > CMD_48_57_MAX[1]) {
					// Reached when the status's first character is not '0' or its second is below
					// '0'.
					return false;
				} else if (checkCrc(header, crc)) { // CRC
                    return true;
				}
				return false;

			} else {
				// Data frames get no CRC check here; only the declared payload length must fit
				// within the bytes after the 12-byte header.
				int length = getPayloadLength(datagram);
				return length >= 0 && length <= datagram.length - 12;
			}

		}
	}

	/**
	 * Recomputes CRC16 over all of buf and compares both bytes in order; crc must hold at least
	 * two bytes.
	 */
	public boolean checkCrc(byte[] buf, byte[] crc) {
		// CRC
		byte[] expectedCrc = CRC16.calculate(buf, 0, buf.length);
		return expectedCrc[0] == crc[0] && expectedCrc[1] == crc[1];
	}



}
