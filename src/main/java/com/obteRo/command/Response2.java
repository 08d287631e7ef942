/*
 * Result of one exchange as filled by FrameCodec.parseResult: a response code string, optional
 * parameter bytes and an execute ID. Defaults are -1, an empty code and null params, so params
 * needs a null check.
 */
package com.obteRo.command;

import java.util.Arrays;

public class Response2 {
	private int execute_id=-1;
	private String respCode = "";
	private byte[] params=null;

	public int getExecuteId(){
		return execute_id;
	}

	public void setExecuteId(int execute_id){
		this.execute_id = execute_id;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setParams(byte[] params) {
		this.params = params;
	}

	public String getRespCode() {
		return respCode;
	}

	public byte[] getParams() {
		return params;
	}

	@Override
	public String toString() {
		return "RespResult [execute_id=" + execute_id+", respCode=" + respCode + ", params=" + Arrays.toString(params) + "]";
	}

}
