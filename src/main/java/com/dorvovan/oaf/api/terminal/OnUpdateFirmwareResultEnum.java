/*
 * Gives the two outcomes a firmware update can end with.
 */
package com.dorvovan.oaf.api.terminal;

public enum OnUpdateFirmwareResultEnum {
    SUCCESS,
    UPDATE_FAIL
}
