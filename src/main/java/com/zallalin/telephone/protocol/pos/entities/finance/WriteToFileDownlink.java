/*
 * Builds a downlink that writes a file on the terminal. Setters hold the file name, directory,
 * extension and raw bytes. encode adds each value that is present as a field under its own key,
 * then calls the inherited encode. The three names are sent as ascii text, while the data is sent
 * as plain bytes.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import org.apache.commons.lang3.StringUtils;

/**
 * 将文件进行写入
 */
public class WriteToFileDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * 文件名
    */
    private String fileName;
    /**
     * 文件数据
    */
    private byte[] fileData;
    /**
     * 文件目录
    */
    private String fileDirectory;
    /**
     * 文件扩展名
    */
    private String fileExtension;

    /**
     * Secondary 0x42 and primary -1 are fixed for every instance.
     */
    public WriteToFileDownlink() {
        super();
        this.setSecondaryField((byte)0x42);
        this.setPrimaryField((byte) -1);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stores the caller's array itself, so edits to it before encode change what is sent.
     */
    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            // The name, directory and extension each use their own key, 0xBF2E, 0xBF2F and 0xBF30.
            // Each is skipped when it is null or "".
            if (!StringUtils.isEmpty(this.fileName)) {
                FieldImpl fileNameField = new FieldImpl(this.fileName);
                fileNameField.setCharset("ascii");
                this.fields.put(0xBF2E, fileNameField);
            }
            if (!StringUtils.isEmpty(this.fileDirectory)) {
                FieldImpl fileDirectoryField = new FieldImpl(this.fileDirectory);
                fileDirectoryField.setCharset("ascii");
                this.fields.put(0xBF2F, fileDirectoryField);
            }
            // Unlike the text fields, data is checked only for null, so an empty array still
            // produces a field, and no charset is set on it.
            if (this.fileData!= null) {
                FieldImpl fileDataField = new FieldImpl(this.fileData);
                this.fields.put(0xBF10, fileDataField);
            }
            if (!StringUtils.isEmpty(this.fileExtension)) {
                FieldImpl fileExtensionField = new FieldImpl(this.fileExtension);
                fileExtensionField.setCharset("ascii");
                this.fields.put(0xBF30, fileExtensionField);
            }
            return super.encode();
        } catch (ProtocolException e) {
            // A ProtocolException raised in the try block comes back tagged SerializePosMessage,
            // with its message and cause kept.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}
