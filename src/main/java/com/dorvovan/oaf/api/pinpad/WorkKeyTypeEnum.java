/*
 * Lists three working-key kinds: PINKEY, MACKEY and TDKEY.
 */
package com.dorvovan.oaf.api.pinpad;

public enum WorkKeyTypeEnum {
    PINKEY, MACKEY, TDKEY
}
