/*
 * Builds the message that initializes one record file on the device. The constructor sets
 * secondary field 0x05 and primary field 0xff. encode adds the record number under 0xef14 (61204),
 * when one was set, before the base class serializes.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 初始化记录文件下行
 */
public class InitializeRecordDocumentDownlink extends DownlinkBaseDeviceProtocolInitiative {
    //以立即执行的passive消息发送,tag4 = FF

    //tag61204,记录文件值 0,1,2 分别表示：电子签名历史文件；密钥卡待导入密钥记录；主密钥变更记录
    private int recordNo = -1 ;

    public InitializeRecordDocumentDownlink(){
        super();
        this.setSecondaryField((byte) 0x05); //第二域代码
        this.setPrimaryField((byte) 0xff); //tag4 =ff
    }

    /**
     * 设置记录文件值
     * @param recordNo
     */	
	public void setRecordNo(int recordNo) {
		this.recordNo = recordNo;
	}
	
	@Override
	public byte[] encode() throws ProtocolException {
		try{
			//如果未初始化字段，将不传递
			
			if(this.recordNo!=-1){
				// -1 means unset, so no record field goes out; the values 0, 1 and 2 are converted
				// by Converter.intToBytes, and the length of the bytes it returns sets the field
				// length.
				byte[] str = Converter.intToBytes(recordNo) ;
				FieldImpl field61204 = new FieldImpl(str);
				fields.put(0xef14,field61204); 
			}
			return super.encode();
		}catch(ProtocolException ex){
			throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage() , ex);
		}
	}
	

	/**
	 * @return the recordNo
	 */
	public int getRecordNo() {
		return recordNo;
	}

}
