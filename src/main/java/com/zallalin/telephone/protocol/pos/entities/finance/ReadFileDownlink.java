/*
 * Builds a downlink with primary field 0xFF and secondary field 66 that gives a file name, a
 * directory and a read offset. encode adds the offset under 48944, the name under 48942 and the
 * directory under 48943, each with the ascii charset, and skips values that are unset. It then
 * defers to the superclass encoder.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import org.apache.commons.lang3.StringUtils;

/**
 * 读文件的下行数据
 */

public class ReadFileDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * -1 means no offset is sent. An offset of 0 is valid and is sent.
     */
    private int fileOffset = -1;
    private String fileName;
    private String fileDirectory;

    public ReadFileDownlink() {
        setSecondaryField((byte) 66);
        setPrimaryField((byte)0XFF);
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }
    @Override
    public byte[] encode() throws ProtocolException {
        try {

            if (fileOffset != -1) {
                // The offset is passed as a full int, not narrowed to a byte.
                FieldImpl field = new FieldImpl(fileOffset);
                field.setCharset("ascii");
                fields.put(48944, field);
            }

            // StringUtils.isEmpty is true for both null and "", so an empty name is left out just
            // like an unset one.
            if(StringUtils.isEmpty(fileName)==false){
                FieldImpl field = new FieldImpl(fileName);
                field.setCharset("ascii");
                fields.put(48942, field);
            }
            // The same empty check applies to the directory.
            if(StringUtils.isEmpty(fileDirectory)==false){
                FieldImpl field = new FieldImpl(fileDirectory);
                field.setCharset("ascii");
                fields.put(48943, field);
            }

            return super.encode();
        } catch (ProtocolException e) {
            // Wrapped with the SerializePosMessage code, keeping the message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public int getFileOffset() {
        return fileOffset;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }
}
