/*
 * Normal or reversed text; MultiLineTransBytes encodes these as 1 and 0.
 */
package com.dorvovan.oaf.api.display;

public enum DisplayModeEnum {
    POSITIVE_DISPLAY,
    REVERSED_DISPLAY
}
