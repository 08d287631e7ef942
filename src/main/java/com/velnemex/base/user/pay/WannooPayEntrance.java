/*
 * Names the flow that started a payment; WannooPayExtra parcels its ordinal.
 */
package com.velnemex.base.user.pay;

public enum WannooPayEntrance {
	MALL,
	GRADE,
	TIANYAN,
	JIASUDU
}
