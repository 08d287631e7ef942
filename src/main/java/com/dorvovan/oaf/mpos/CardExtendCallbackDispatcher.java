/*
 * Receives card, EMV and key results through overloaded onEventMainThread methods and forwards
 * each one to a single extended card callback set with setExtendCallback. Every handler does
 * nothing while no callback is set, and several also skip a null event. Most results are rebuilt
 * as MagCardInfo, ICCardInfo or SecondAuthResult objects before forwarding. Card check errors
 * travel through onMagCardInfo with the error code in the type field.
 */
package com.dorvovan.oaf.mpos;

import com.dorvovan.common.LogUtils;
import com.dorvovan.libpboc.EmvResult;
import com.dorvovan.libpboc.callback.AppInfo;
import com.dorvovan.libpboc.callback.CerInfo;
import com.dorvovan.libpboc.callback.ConfirmCardNoInfo;
import com.dorvovan.libpboc.callback.InputPwdInfo;
import com.dorvovan.oaf.apiv2_extend.CallBackCardInterface_Extend;
import com.dorvovan.oaf.card.CheckCardError;
import com.dorvovan.oaf.card.ICCardInfo;
import com.dorvovan.oaf.card.MagCardInfo;
import com.dorvovan.oaf.card.PowerOnICCardBean;
import com.dorvovan.oaf.card.Result0LLVar;
import com.dorvovan.oaf.card.ResultCalculationMAC;
import com.dorvovan.oaf.card.ResultVar;
import com.dorvovan.oaf.card.SecondAuthResult;
import com.dorvovan.oaf.key.Result1LLVar;

/**
 *  刷卡扩展回调
 */


public class CardExtendCallbackDispatcher {
    /**
     * The only receiver of forwarded results. It is null until setExtendCallback runs and can be
     * replaced at any time.
     */
    private CallBackCardInterface_Extend extendCallback;

    public void setExtendCallback(CallBackCardInterface_Extend callBackCardInterface_Extend) {
        LogUtils.debug("CardAPICallBack:{}",
                callBackCardInterface_Extend);
        this.extendCallback = callBackCardInterface_Extend;
    }

    public CallBackCardInterface_Extend getExtendCallback() {
        return extendCallback;
    }
    /**
     * A fresh MagCardInfo is forwarded rather than the event itself. magCard must not be null,
     * because it is read for the log before the callback check.
     */
    public void onEventMainThread(MagCardInfo magCard) {
        LogUtils.debug("callback= {},magCard={}", extendCallback, magCard.getType());
        if (extendCallback != null) {
            // types 1, 33 and 65 carry card data; any other type only reports the type
            if (1 == magCard.getType() || 33 == magCard.getType() || 65 == magCard.getType()) {
                extendCallback.onMagCardInfo(new MagCardInfo(magCard.getRawData()));
            } else {
                MagCardInfo info = new MagCardInfo();
                info.setType(magCard.getType());
                extendCallback.onMagCardInfo(info);
            }
        }
    }

	public void onEventMainThread(PowerOnICCardBean iCCardInfo) {
		if (extendCallback != null && iCCardInfo != null) {
			extendCallback.onPowerOnResult(iCCardInfo);
		}
	}
    /**
     * Errors share the onMagCardInfo channel: the error code goes into the type field of an
     * otherwise empty MagCardInfo, so the receiver only sees it as a type value.
     */
    public void onEventMainThread(CheckCardError checkCardError) {
        if (extendCallback != null) {
            MagCardInfo mag = new MagCardInfo();
            mag.setType(checkCardError.getErrorCode());
            extendCallback.onMagCardInfo(mag);
        }
    }

    public void onEventMainThread(ResultVar resultVar) {
        if (null != extendCallback) {
            extendCallback.onCardInfoUpdate(new ICCardInfo(resultVar.getData()));
        }
    }


    public void onEventMainThread(Result0LLVar result0LLVar) {
        if (null != extendCallback) {
            extendCallback.onSecondAuthResult(new SecondAuthResult(result0LLVar.getData()));
        }
    }


    public void onEventMainThread(Result1LLVar result1LLVar) {
        if (null != extendCallback && result1LLVar != null) {
            // Only TERMINAL_SET_ATTRIBUTE results are forwarded, as their integer code. Every
            // other instruction is dropped.
            switch (result1LLVar.getInstruction()) {
                case TERMINAL_SET_ATTRIBUTE:
                    extendCallback.onIntResult(result1LLVar.getCode());
                    break;
                default:
            }
        }
    }


    public void onEventMainThread(ResultCalculationMAC resultCalculationMAC) {
        if (null != extendCallback && resultCalculationMAC != null) {
            extendCallback.onMacResult(resultCalculationMAC);
        }
    }


    public void onEventMainThread(EmvResult emvResult) {
        if (extendCallback != null && emvResult != null) {
            // Failed EMV results are dropped, so no callback runs for them.
            if (emvResult.isSuccess()) {
                extendCallback.onICCardInfo(new ICCardInfo(emvResult.getData()));
            }
        }
    }


    public void onEventMainThread(ConfirmCardNoInfo confirmCardNoInfo) {
        if (extendCallback != null && confirmCardNoInfo != null) {
            extendCallback.onStringResult(confirmCardNoInfo.getCardNo());
        }
    }


    public void onEventMainThread(AppInfo appInfo) {
        if (extendCallback != null) {
            // The application list is always forwarded with the flag set to true.
            extendCallback.onListResult(appInfo.getAppList(), true);
        }
    }


    public void onEventMainThread(CerInfo cerInfo) {
        if (extendCallback != null) {
            extendCallback.onStringPairResult(cerInfo.getCertType(), cerInfo.getCertNo());
        }
    }

    public void onEventMainThread(InputPwdInfo inputPwdInfo) {
        if (extendCallback != null) {

            // The flag is false only when the PIN type is 1. For example, type 2 with 3 tries
            // remaining yields (true, 3).
            extendCallback.onFlagCodeResult(inputPwdInfo.getPinType() == 1 ? false: true, inputPwdInfo.getRemainCount());

        }
    }



}
