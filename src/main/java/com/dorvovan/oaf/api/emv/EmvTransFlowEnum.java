/*
 * Flow choices; setFlowMode stores FULL as 6 and SIMPLE as 1.
 */
package com.dorvovan.oaf.api.emv;

public enum EmvTransFlowEnum {
    FULL,
    SIMPLE
}
