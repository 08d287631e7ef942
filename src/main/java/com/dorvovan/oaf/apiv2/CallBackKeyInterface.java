/*
 * Receives the outcomes of key operations as ints, raw bytes, check results, Result1LLVar values,
 * counts, flags and error codes. APIProxy.getKeyInterface passes it to the key instance through
 * setCallback.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.key.CheckKeyResult;
import com.dorvovan.oaf.key.DeviceTwentyOne;
import com.dorvovan.oaf.key.Result1LLVar;

/**
 * callback method collect
 */
public interface CallBackKeyInterface {

    void onKeyIntResult(int i);

    void onCheckKeyResult(CheckKeyResult result);

    void onDeviceKeyResult(DeviceTwentyOne t);

    void onKeyResult(Result1LLVar result);

    void onKeyData(byte[] bys);

    void onSecondKeyResult(Result1LLVar result);

    void onKeyBytes(byte[] bys);

    void onKeyError(int errorCode);

    void onKeyLengthResult(Result1LLVar result);

    void onKeyStatus(int i);

    void onKeyVerifyResult(Result1LLVar result);

    void onKeyCount(int count);

    void onKeyFlag(int flag);

}
