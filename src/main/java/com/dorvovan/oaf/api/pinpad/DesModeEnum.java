/*
 * Picks encrypt or decrypt; PinPadByteUtil.toDecryptionBytes writes DECRYPT as 1 and ENCRYPT as 0.
 */
package com.dorvovan.oaf.api.pinpad;

public enum DesModeEnum {
    ENCRYPT,           //加密操作
    DECRYPT            //解密操作
}
