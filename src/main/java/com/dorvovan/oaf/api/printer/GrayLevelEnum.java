/*
 * Lists three gray levels, LEVEL_0 to LEVEL_2, for printing.
 */
package com.dorvovan.oaf.api.printer;

public enum GrayLevelEnum {
    LEVEL_0,
    LEVEL_1,
    LEVEL_2
}
