/*
 * Routes key-management results to one CallBackKeyInterface listener. Result1LLVar events are
 * split by instruction so that each key operation reports through its own listener method, some
 * with the whole result and some with only its code or data.
 */
package com.dorvovan.oaf.mpos;

import com.dorvovan.oaf.apiv2.CallBackKeyInterface;
import com.dorvovan.oaf.key.CheckKeyResult;
import com.dorvovan.oaf.key.DeviceTwentyOne;
import com.dorvovan.oaf.key.Result1LLVar;

/**
 *   key回调事件
 */

public class KeyCallbackDispatcher {

    private CallBackKeyInterface keyCallback;

    public void setKeyCallback(CallBackKeyInterface callBackKeyInterface) {
        this.keyCallback = callBackKeyInterface;
    }

    public void onEventMainThread(CheckKeyResult checkKeyResult) {
        if (keyCallback != null && checkKeyResult != null) {

            keyCallback.onCheckKeyResult(checkKeyResult);
        }
    }

    public void onEventMainThread(Result1LLVar result1LLVar) {
        if (keyCallback != null && result1LLVar != null) {
            switch (result1LLVar.getInstruction()) {
                //设置公钥
                case SET_PUBLIC_KEY:
                    keyCallback.onKeyResult(result1LLVar);
                    break;
                //设置aid
                case SET_AID:
                    keyCallback.onSecondKeyResult(result1LLVar);
                    break;
                //更新主密钥
                case UPDATE_MASTER_KEY:
                // Plain and encrypted master-key updates both report their code through
                // onKeyIntResult, so the listener cannot tell them apart by method.
                case UPDATE_ENC_MASTER_KEY:
                    keyCallback.onKeyIntResult(result1LLVar.getCode());
                    break;
                //更新工作密钥
                case UPDATE_WORKING_KEY:
                    keyCallback.onKeyStatus(result1LLVar.getCode());
                    break;
                case DEVICE_CHECK_MAC:
                    keyCallback.onKeyFlag(result1LLVar.getCode());
                    break;
                //set pk certificate
                case SET_PK_CERTIFICATE:
                    keyCallback.onKeyLengthResult(result1LLVar);
                    break;
                case DEVICE_DESBYTMSKEY:
                    keyCallback.onKeyData(result1LLVar.getData());
                    break;
                case DATA_ENCRY_AND_DECRYPT:
                    keyCallback.onKeyVerifyResult(result1LLVar);
                    break;

                // Other instructions, including TERMINAL_SET_ATTRIBUTE, which the card dispatchers
                // handle, are ignored here.
                default:
                    break;

            }
        }
    }

    public void onEventMainThread(DeviceTwentyOne deviceTwentyOne) {
        if(null!= keyCallback ){
            // The event is forwarded as received; only the listener is checked.
            keyCallback.onDeviceKeyResult(deviceTwentyOne);
        }
    }



}
