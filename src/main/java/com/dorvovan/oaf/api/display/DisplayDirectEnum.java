/*
 * Line alignments; MultiLineTransBytes encodes right, center and left as 1, 2 and 3.
 */
package com.dorvovan.oaf.api.display;

public enum DisplayDirectEnum {
    ALIGN_RIGHT_DISPLAY,
    ALIGN_CENTER_DISPLAY,
    ALIGN_LEFT_DISPLAY
}
