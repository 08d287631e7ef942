/*
 * Checked exception carrying only a message, with serialVersionUID fixed at 0.
 */
package com.zaldalia.p27.lib.bluetooth4;

public class DeviceNameNotFoundException extends Exception{
    static final long serialVersionUID = 0;

    public DeviceNameNotFoundException(String message){
        super(message);
    }
}
