/*
 * Declares the key-management operations that APIProxy.getKeyInterface returns as a cached,
 * reflectively created instance. Every method returns void, so callers receive no value directly
 * from any of these calls.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.key.EncryptionDecrypt;
import com.dorvovan.oaf.key.FileBean;
import com.dorvovan.oaf.key.WorkingKeys;

public interface RequestKeyInterface {

    void loadKey(int scArea, int sourceAreaIndex, int destAreaIndex, int keyLen, byte[] keyData, byte[] mac);

    void loadKeyWithChecks(int keyIndex, int keyType, int keyLen, byte[] keyData, byte[] mac1, byte[] mac);

    void loadKeyFile(int type, int len, FileBean fileBean);

    void loadKeyData(int index, int type, byte[] data);

    /**
     * numTotalKeys and curKeyIndex are passed alongside the array rather than read from its
     * length.
     */
    void loadWorkingKeys(int numTotalKeys, int curKeyIndex, WorkingKeys.WorkingKey[] workingKeys);

    void injectKey(byte[] data);

    void setEncryption(EncryptionDecrypt encryption);

    void calcKeyCheck(int mode, int sourcePos, int desPos, int keyLen, byte[] ksn, byte[] value);

    void setKeyName(int type, String name);

    void setKeyValue(int type, byte[] bytes);

    /**
     * 获取机器密钥key value
     *
     * @param type  key type
     */
    void getKeyValue(int type, byte[] value);

    void verifyKey(int type, byte[] value);

    void deleteKey(String keyId);

}
