/*
 * Declares the printer calls, and all of them except setPrintParam return an int.
 */
package com.dorvovan.oaf.api.printer;

public interface Printer {
    int getState();

    int setSpaceLine(int line);

    int printText(String text);

    void setPrintParam(int key, int value);

    int getPrintMode();

    int getConcentration(int level);

    int getPaperLength();
}
