/*
 * Turns a device reply into a status by reading only its first byte: zero keeps the default
 * status, and any other value, or a null or empty reply, sets the ready status.
 */
package com.dorvovan.oaf.api.pinpad;

import com.dorvovan.oaf.api.common.StatusEntity;

public class AuthInfoEntity extends StatusEntity {

    private byte[] keyData;
    private byte[] checkData;

    public AuthInfoEntity(byte[] data) {
        super(StatusEntity.DEFAULT_STATUS);
        if (data == null || data.length == 0){
            setStatus(READY_STATUS);
        }else{
            if (data[0] == 0){
                setStatus(DEFAULT_STATUS);
            }else{
                setStatus(READY_STATUS);
            }
        }
    }

    public byte[] getKeyData() {
        return keyData;
    }


    public byte[] getCheckData() {
        return checkData;
    }
}
