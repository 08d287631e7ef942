/*
 * Declares the peripheral API's setup calls, returned by APIProxy.getPeripheralInterface. They set
 * input parameters such as minimum and maximum size and timeout, and prompt and display settings
 * in plain, extended and byte-array forms.
 */
package com.dorvovan.oaf.apiv2;

public interface RequestPeripheralInterface {

    void setPeripheralParams(int mode, int minSize, int maxSize, int timeout, int high);

    void setPeripheralText(int isSound, int isOprShowMenu, int showAmount, int transName, int promptText, String promptVisibility);

    void setPeripheralTextEx(int showTimeout, int soundEnabled, int transTimeout, int promptText, int promptVisibility, String cardNos, int isPinOrAmountInputShow);

    void setPeripheralData(int isSound, int isOprShowMenu, int showAmount, int transName, int promptText, byte[] promptVisibility);
}
