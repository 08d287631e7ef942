/*
 * Declares what a device connection must offer: setting it up from an org.scf4a connect type and
 * an Android Context, scanning for Bluetooth devices or connecting by address with results sent to
 * listeners, checking, ending and releasing the link, and handing out the display, card reader, IC
 * card, PIN pad, EMV, terminal, printer and storage interfaces.
 */
package com.dorvovan.oaf.api.communication;

import android.content.Context;

import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.display.Display;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.iccard.ICCardHandler;
import com.dorvovan.oaf.api.pinpad.PinPad;
import com.dorvovan.oaf.api.printer.Printer;
import com.dorvovan.oaf.api.storage.Storage;
import com.dorvovan.oaf.api.terminal.Terminal;

import org.scf4a.Event;

public interface Communication {

    void initConnection(Event.ConnectType connectType, Context context);

    void release();

    boolean isConnected();

    void connect(OnDeviceConnectListener onDeviceConnectListener);

    void startScan(OnDeviceScannerListener onDeviceScannerListener);

    void connectByAddress(String bluetoothAddress, OnDeviceConnectListener onDeviceConnectListener);

    void disconnect();

    Display getDisplay();

    CardReader getCardReader();

    ICCardHandler getIccCardHandler();

    PinPad getPinPad();

    EmvHandler getEmvHandler();

    Terminal getTerminal();

    Printer getPrinter();

    Storage getStorage();
}
