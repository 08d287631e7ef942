/*
 * A MagCardInfo under another name; both constructors defer entirely to the parent's copy and
 * byte-parsing constructors.
 */
package com.dorvovan.oaf.card;

public class CheckCardBean extends MagCardInfo {


    public CheckCardBean(MagCardInfo magCardInfo) {
        super(magCardInfo);
    }

    public CheckCardBean(byte[] response) {
        super(response);
    }


}
