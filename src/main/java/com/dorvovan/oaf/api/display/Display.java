/*
 * Display operations: clearing the screen or showing a DisPlayContentList of lines with a timeout.
 */
package com.dorvovan.oaf.api.display;

public interface Display {
    void clear();

    void show(DisPlayContentList disPlayContentList);
}
