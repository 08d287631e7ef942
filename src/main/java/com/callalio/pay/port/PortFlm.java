/*
 * Defines one endpoint URL: the flm/recharge route appended to the base path.
 */
package com.callalio.pay.port;

public class PortFlm {

	private static final String PATH = "https://oem.paymall.example/Api/";

	public static final String FLM_RECHARGE = PATH + "flm/recharge";

}
