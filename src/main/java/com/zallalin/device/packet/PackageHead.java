/*
 * Holds the fields of a PackageHandlerV1 frame head and converts them to and from the TLV bytes
 * placed between the head length field and the payload. toTlv always writes the version, as a
 * decimal string, and the encryption method; each optional field goes in only when it is non-null,
 * and the map is then encoded with TlvSerializer. fromTlv parses the map back, requiring the
 * version and defaulting the encryption method to 0. Both methods log the head through
 * logDownlink.
 */
package com.zallalin.device.packet;

import android.util.Log;

import com.zallalin.device.core.ErrorCode;
import com.zallalin.device.core.DeviceException;
import com.zallalin.device.protocol.Field;
import com.zallalin.device.protocol.FieldIdsInitiative;
import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.device.protocol.TlvSerializer;
import com.zallalin.sdk.Converter;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;

class PackageHead {

	private byte encryptMethod;
	private String cipherKeyVersion;
	private String projectName;
	private String productName;
	private String projectCode;
	private byte[] randomSeed;
	private int version;
	/**
	 * The handler this head belongs to, set once at construction.
	 */
	final PackageHandlerV1 owner;

	PackageHead(PackageHandlerV1 owner) {
		this.owner = owner;
	}

	public String getCipherKeyVersion() {
		return cipherKeyVersion;
	}

	public void setEncryptMethod(byte encryptMethod) {
		this.encryptMethod = encryptMethod;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setCipherKeyVersion(String cipherKeyVersion) {
		this.cipherKeyVersion = cipherKeyVersion;
	}

	/**
	 * A missing version tag makes base.get return null and fails with NullPointerException. A
	 * non-numeric version throws NumberFormatException.
	 */
	public void fromTlv(byte[] data) throws DeviceException {
		Log.d(this.getClass().getSimpleName(), MessageFormat.format("Uplink data for [{0}]：{1}",
					this.getClass().getSimpleName(), Converter.bytesToHex(data)));
        HashMap<Integer, Field> base = TlvSerializer.parseFixedTlv(data);
        setVersion(Integer.valueOf(base.get(FieldIdsInitiative.TAG_VERSION)
				.getString()));

		// An absent encryption method defaults to 0, the value buildRequest sends.
		Field encryptField = base.get(FieldIdsInitiative.TAG_ENCRYPT_METHOD);
		if (encryptField != null) {
			setEncryptMethod(encryptField.getByte());
		} else {
			setEncryptMethod((byte) 0);
		}

        // Absent optional fields leave the previous values in place, which are null on a head
        // newly created by decode.
        Field projectField = base.get(FieldIdsInitiative.TAG_PROJECT_NAME);
        if (projectField != null) {
            // The project name is read with an empty charset name, the same one toTlv writes it
            // with. Project code and product name use ASCII.
            setProjectName(projectField.setCharset("").getString());
        }
        Field projectCodeField = base.get(FieldIdsInitiative.TAG_PROJECT_CODE);
        if (projectCodeField != null) {
            setProjectCode(projectCodeField.setCharset("ASCII")
					.getString());
        }
        Field productField = base.get(FieldIdsInitiative.TAG_PRODUCT_NAME);
        if (productField != null) {
			setProductName(productField.setCharset("ASCII").getString());
        }

        Field randomSeedField = base.get(FieldIdsInitiative.TAG_RANDOM_SEED);
		if (randomSeedField != null) {
            setRandomSeed(randomSeedField.getBytes());
		}

        Field cipherKeyVersionField = base.get(FieldIdsInitiative.TAG_CIPHER_KEY_VERSION);
		if (cipherKeyVersionField != null) {
			// The cipher key version travels as raw bytes and is turned back into a string by
			// Converter, mirroring Converter.stringToBytes in toTlv.
			setCipherKeyVersion(Converter.bytesToString(cipherKeyVersionField.getBytes()));
		}

		Log.d(this.getClass().getSimpleName(), MessageFormat.format("Uplink TLV data for [{0}]：{1}",
					this.getClass().getSimpleName(), TlvSerializer.formatFields(base)));
		this.logDownlink();
	}

	public byte getEncryptMethod() {
		return encryptMethod;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRandomSeed(byte[] randomSeed) {
		this.randomSeed = randomSeed;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getProjectCode() {
		return this.projectCode;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public byte[] getRandomSeed() {
		return randomSeed;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Logs the whole head through toString. It is called both before encoding and after parsing.
	 */
	protected void logDownlink() {
        Log.d(this.getClass().getSimpleName(), MessageFormat.format("Downlink object for [{0}]: {1}", this
					.getClass().getSimpleName(), this));
	}

	/**
	 * The map is keyed by FieldIdsInitiative tags, so each tag appears at most once. Field order
	 * in the output is left to TlvSerializer.encodeTlv.
	 */
	public byte[] toTlv() throws DeviceException {
		this.logDownlink();
        HashMap<Integer, Field> base = new HashMap<>();
        Field versionField = new FieldImpl();
        // The version is written as its decimal string, the form fromTlv parses with
        // Integer.valueOf. For example, sequence 1 becomes the text 1.
        versionField.setString(String.valueOf(this.getVersion()));
        base.put(FieldIdsInitiative.TAG_VERSION, versionField);

        Field encryptField = new FieldImpl();
        encryptField.setByte(this.getEncryptMethod());
        base.put(FieldIdsInitiative.TAG_ENCRYPT_METHOD, encryptField);

		// Null fields are left out of the map. buildRequest sets the seed and the cipher key
		// version to null, so those tags are not sent.
		if (this.getProjectName() != null) {
            Field proNameField = new FieldImpl();
            proNameField.setCharset("");
            proNameField.setString(this.getProjectName());
            base.put(FieldIdsInitiative.TAG_PROJECT_NAME, proNameField);
		}
		if (this.getProjectCode() != null) {
            Field fieldAuthCode = new FieldImpl();
            fieldAuthCode.setCharset("ASCII");
            fieldAuthCode.setString(this.getProjectCode());
            base.put(FieldIdsInitiative.TAG_PROJECT_CODE, fieldAuthCode);
		}
		if (this.getProductName() != null) {
            Field productName = new FieldImpl();
            productName.setCharset("ASCII");
            productName.setString(this.getProductName());
            base.put(FieldIdsInitiative.TAG_PRODUCT_NAME, productName);
		}
		if (this.getRandomSeed() != null) {
            Field randomField = new FieldImpl();
            randomField.setBytes(this.getRandomSeed());
            base.put(FieldIdsInitiative.TAG_RANDOM_SEED, randomField);
		}
		if (this.getCipherKeyVersion() != null) {
			byte[] keyVersion = Converter.stringToBytes(this.getCipherKeyVersion());
			Field keyVersionField = new FieldImpl();
			keyVersionField.setBytes(keyVersion);
            base.put(FieldIdsInitiative.TAG_CIPHER_KEY_VERSION, keyVersionField);
		}
		Log.d(this.getClass().getSimpleName(), MessageFormat.format("Downlink TLV data for [{0}]:{1}", this
				.getClass().getSimpleName(), TlvSerializer.formatFields(base)));
		try {
			byte[] result = TlvSerializer.encodeTlv(base);
			Log.d(this.getClass().getSimpleName(), MessageFormat.format(
						"Downlink data for [{0}]: ({1} bytes) {2}",
						this.getClass().getSimpleName(), result.length, Converter
								.bytesToHex(result)));
			return result;
		} catch (IOException e) {
			throw new DeviceException(ErrorCode.Data, e.getMessage(), e);
		}
	}

	@Override
	public String toString() {
		return "PackageV2Head [cipherKeyVersion=" + cipherKeyVersion
				+ ", encryptMethod=" + encryptMethod + ", productName="
				+ productName + ", projectCode=" + projectCode
				+ ", projectName=" + projectName + ", randomSeed="
				+ Arrays.toString(randomSeed) + ", version=" + version + "]";
	}

}
