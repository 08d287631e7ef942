/*
 * Supplies subclasses with relative upgrade service paths that are later appended to a host
 * address.
 */
package com.zaldalia.p27.lib.WebAPI;

public abstract class BaseClass {

	// 统一升级
	public String upgrade = "DCOnlineSrv/onlineUpgrade/upgrade";
	public String notify = "DCOnlineSrv/onlineUpgrade/notify";
	public String check21 = "DCOnlineSrv/onlineUpgrade/snKeyVerify";

}
