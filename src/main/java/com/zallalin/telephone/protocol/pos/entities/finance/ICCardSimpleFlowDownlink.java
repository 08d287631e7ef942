/*
 * Builds a message telling the device which simple IC card flow to run. The constructors fix
 * secondary field 0x25 and primary field 0xff. encode packs the command lines into field 0x05 and
 * adds flow data under 0xbf23 (48931). The flow data field is sent only when the boolean chosen at
 * construction allows it.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * IC卡指定简单流程下行
 */
public class ICCardSimpleFlowDownlink extends DownlinkBaseDeviceProtocolInitiative {

	/**
	 * The no-argument constructor sets this to true; false drops the flow data field even when
	 * data was set.
	 */
	private boolean includeFlowData; // true：表示包含tag48931

	//tag5,指定流程
	private List<TextLine> commands;

	//tag48931,指定流程使用的数据
	private byte[] flowData = null;

	public ICCardSimpleFlowDownlink() {
		super();
		this.setSecondaryField((byte) 0x25); //第二域代码
		this.setPrimaryField((byte) 0xff); //tag4 =ff
		includeFlowData = true;
	}
	
	/**
	 * 构造函数
	 * @param includeFlowData  是否包含tag48931（默认为包含）
	 */
	public ICCardSimpleFlowDownlink(boolean includeFlowData){
		super();
		this.setSecondaryField((byte) 0x25); //第二域代码
		this.setPrimaryField((byte) 0xff); //tag4 =ff
		this.includeFlowData = includeFlowData;
	}

	/**
	 * 设置要执行的指令集
	 *
	 * @param commands
	 */
	public void setCommands(List<TextLine> commands) {
		this.commands = commands;
	}

	/**
	 * 设置传递的数据
	 *
	 * @param flowData
	 */
	public void setFlowData(byte[] flowData) {
		this.flowData = flowData;
	}


	@Override
	public byte[] encode() throws ProtocolException {
		try {

			if(commands!=null){
				ByteArrayOutputStream temp = new ByteArrayOutputStream();
				// The count is one byte, because ByteArrayOutputStream.write keeps only the low 8
				// bits: 3 lines give 0x03 and 256 lines give 0x00. An empty list sends just that
				// zero byte.
				temp.write(commands.size());//计数值

				for ( TextLine tagItem : commands) {
					// Each line is appended by the inherited writeLine right after the count, in
					// list order.
					this.writeLine(tagItem, temp);
				}

				temp.flush();
				temp.close();
				
				FieldImpl field5 = new FieldImpl(temp.toByteArray());
				this.fields.put(0x05, field5);
			}

			if (this.includeFlowData) {
				if (flowData == null) {
					// With no data set, eight zero bytes are stored into flowData itself, so
					// getFlowData returns them after encode.
					flowData = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
				}
				FieldImpl field48931 = new FieldImpl(flowData);
				this.fields.put(0xbf23, field48931);
			}

			return super.encode();
		} catch (ProtocolException ex) {
			throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage(), ex);
		}
	}


	/**
	 * @return the flowData
	 */
	public byte[] getFlowData() {
		return flowData;
	}

	/**
	 * @return the commands
	 */
	public List<TextLine> getCommands() {
		return commands;
	}
}
