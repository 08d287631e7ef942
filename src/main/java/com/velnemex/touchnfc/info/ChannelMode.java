/*
 * Names the four photo slots that an upload result can fill.
 */
package com.velnemex.touchnfc.info;

public enum ChannelMode {
    Identity_front, Identity_back, Hand, Bank
}
