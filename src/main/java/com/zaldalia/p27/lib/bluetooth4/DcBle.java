/*
 * Carries one Bluetooth result to a DcBleListener: a status, an action code from the constants
 * below, a message and an optional business payload in biz. A fresh instance reports status -1 and
 * a generic internal-error message until the setters overwrite them, so a result whose fields are
 * never filled in still reads as a failure.
 */
package com.zaldalia.p27.lib.bluetooth4;

import java.io.Serializable;

public class DcBle implements Serializable{
	private static final long serialVersionUID = -6169690901799080326L;
	/** 数据层接口执行成功状态 */ 
	private int status = -1;
	/** 成功之后的动作 */	
	private int action = 0;
	/** 数据返回的信息 */
	private String msg = "系统内部错误，请稍后重试！";
	/** 返回的业务数据 */
	private Object biz;
	
	/**
	 * Action codes run from 0x00 to 0x0A. Because action starts at 0, an object whose action is
	 * never set reads as AddOk.
	 */
	public final static int AddOk 		 	= 0x00;
	public final static int ConnectOk 		= 0x01;
	public final static int ReadOk 			= 0x02;
	public final static int WriteOk 		= 0x03;
	public final static int DataChange 		= 0x04;
	public final static int DisConnect 		= 0x05;
	public final static int InitOk 			= 0x06;
	public final static int RssiOk 			= 0x07;
	public final static int BleServiceOk	= 0x08;
	public final static int StopScan		= 0x09;
	public final static int Error			= 0x0A;
	
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Object getBiz() {
		return biz;
	}
	public void setBiz(Object biz) {
		this.biz = biz;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
