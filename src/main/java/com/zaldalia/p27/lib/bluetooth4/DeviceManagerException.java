/*
 * Checked exception whose two-argument form joins its strings with one space, so ("a", "b") gives
 * "a b".
 */
package com.zaldalia.p27.lib.bluetooth4;

public class DeviceManagerException extends Exception{
    static final long serialVersionUID = 0;

    public DeviceManagerException(String message){
        super(message);
    }

    public DeviceManagerException(String message, String exceptionMsg){
        super(String.format("%s %s", message, exceptionMsg));
    }
}
