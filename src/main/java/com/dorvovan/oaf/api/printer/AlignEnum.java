/*
 * Gives three horizontal alignments for printed content: left, right and center.
 */
package com.dorvovan.oaf.api.printer;

public enum AlignEnum {
    LEFT, RIGHT, CENTER
}
