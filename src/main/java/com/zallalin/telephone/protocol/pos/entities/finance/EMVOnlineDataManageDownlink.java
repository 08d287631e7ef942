/*
 * Builds the downlink message that returns EMV online-processing results to the device. encode()
 * puts optional hex instruction data under 0xEF09 and the response code as ASCII under 0xEF08. It
 * puts the data list under tag 0x05 as a count byte followed by each line, then hands off to the
 * base class encode. The constructor sets secondary field 0x53, primary field 0xff and response
 * code "00". ProtocolException and IOException are both rethrown under the SerializePosMessage
 * code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * EMV 数据管理下行
 */
public class EMVOnlineDataManageDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * 数据列表
     */
    private List<TextLine> dataList;

    /**
     * 指令的十六进制数据
     */
    private String hexData = null;

    /**
     * 联机处理后返回的响应代码
     */
    private String responseCode;

    /**
     * 默认构造方法
     */
    public EMVOnlineDataManageDownlink() {
        setSecondaryField((byte) 0x53);
        setPrimaryField((byte) 0xff);
        // The response code defaults to "00", so tag 0xEF08 is sent unless it is set to a value
        // that StringUtils.isEmpty finds empty.
        this.responseCode = "00";
    }

    /**
     * 联机处理后返回的响应代码
     *
     * @param value
     */
    public void setResponseCode(String value) {
        responseCode = value;
    }


    public void setDataList(List<TextLine> dataList) {
        this.dataList = dataList;
    }

    /**
     * 设置指令的十六进制数据
     *
     * @param value
     */
    public void setHexData(String value) {
        hexData = value;
    }

    /**
     * 协议编码
     *
     * @return
     * @throws ProtocolException
     */
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            FieldImpl field;
            // Both null and the empty string skip tag 0xEF09, so hexToBytes never sees an empty
            // string here.
            if (hexData != null && !"".equals(hexData)) {
                field = new FieldImpl(Converter.hexToBytes(hexData));
                fields.put(0xEF09, field);
            }

            if (!StringUtils.isEmpty(responseCode)) {
                field = new FieldImpl(responseCode);
                field.setCharset("ascii");
                fields.put(0xEF08, field);
            }

            // A null list leaves out tag 0x05. An empty list still sends the field, holding a
            // single zero count byte.
            if (dataList != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // write(int) keeps only the low 8 bits, so 3 lines give the byte 0x03 while 256
                // lines give 0x00. The lines are then appended in list order by writeLine.
                outputStream.write(dataList.size());
                for (TextLine tmp : dataList) {
                    writeLine(tmp, outputStream);
                }
                // flush and close have no effect on a ByteArrayOutputStream, and toByteArray still
                // returns the written bytes after close.
                outputStream.flush();
                outputStream.close();
                field = new FieldImpl(outputStream.toByteArray());
                fields.put(0x05, field);
            }
            return super.encode();
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        } catch (IOException e) {
            // An IOException from writeLine or the stream calls is rethrown under the same
            // serialization code as protocol errors.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 获取响应代码
     *
     * @return
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * 获取指令的十六进制
     *
     * @return
     */
    public String getHexData() {
        return hexData;
    }

    /**
     * 获取DataList
     *
     * @return
     */
    public List<TextLine> getDataList() {
        return dataList;
    }
}
