/*
 * Forwards card-reader result events to one CallBackCardInterface listener, picking the
 * onEventMainThread overload by the event's type and mapping each event to a listener method. The
 * listener field is the only state: setCardCallback replaces it, and every handler checks it
 * first, so events that arrive before a listener is set, or after it is set to null, are not
 * forwarded. Some results are reshaped before delivery: swipe data goes inside a CheckCardBean,
 * and check errors go as a MagCardInfo.
 */
package com.dorvovan.oaf.mpos;

import com.dorvovan.common.LogUtils;
import com.dorvovan.libpboc.EmvResult;
import com.dorvovan.libpboc.callback.AppInfo;
import com.dorvovan.libpboc.callback.CerInfo;
import com.dorvovan.libpboc.callback.ConfirmCardNoInfo;
import com.dorvovan.libpboc.callback.InputPwdInfo;
import com.dorvovan.oaf.apiv2.CallBackCardInterface;
import com.dorvovan.oaf.card.ApduResult;
import com.dorvovan.oaf.card.CheckCardBean;
import com.dorvovan.oaf.card.CheckCardError;
import com.dorvovan.oaf.card.MagCardInfo;
import com.dorvovan.oaf.card.PowerOnICCardBean;
import com.dorvovan.oaf.card.Result0LLVar;
import com.dorvovan.oaf.card.ResultCalculationMAC;
import com.dorvovan.oaf.card.ResultVar;
import com.dorvovan.oaf.key.Result1LLVar;

/**
 * 描述：刷卡回调
 */


public class CardCallbackDispatcher {

    private CallBackCardInterface cardCallback;

    /**
     * Passing null detaches the listener, and later events are then dropped.
     */
    public void setCardCallback(CallBackCardInterface cardCallBack) {
        LogUtils.debug("CardAPICallBack={}", cardCallBack);
        this.cardCallback = cardCallBack;
    }

    public void onEventMainThread(MagCardInfo magCard) {
        LogUtils.debug("callback= {},magCard={}", cardCallback, magCard.getType());
        if (cardCallback != null) {
            // Swipe data is wrapped in a CheckCardBean, whereas the CheckCardError handler sends a
            // bare MagCardInfo to the same listener method.
            CheckCardBean checkCardBean = new CheckCardBean(magCard);
            cardCallback.onMagCardInfo(checkCardBean);
        }
    }

	public void onEventMainThread(PowerOnICCardBean iCCardInfo){
		if (cardCallback != null && iCCardInfo != null) {
			cardCallback.onPowerOnICCard(iCCardInfo);
		}
	}


    public void onEventMainThread(CheckCardError checkCardError) {
        if (cardCallback != null) {
            MagCardInfo mag = new MagCardInfo();
            // The error code is stored as the card type, so the listener learns of a failed check
            // through the same onMagCardInfo path as a swipe and must tell the two apart by the
            // type value.
            mag.setType(checkCardError.getErrorCode());
            cardCallback.onMagCardInfo(mag);
        }
    }


    public void onEventMainThread(ResultVar resultVar) {
        if (null != cardCallback) {
            cardCallback.onDataResult(resultVar.getData());
        }
    }


    public void onEventMainThread(Result0LLVar result0LLVar) {
        if (null != cardCallback) {
            cardCallback.onResponseData(result0LLVar.getData());
        }
    }


    public void onEventMainThread(Result1LLVar result1LLVar) {
        if (null != cardCallback && result1LLVar != null) {
            // Only TERMINAL_SET_ATTRIBUTE results reach this listener; other instructions, such as
            // the key operations that KeyCallbackDispatcher routes, fall through and are ignored
            // here.
            switch (result1LLVar.getInstruction()) {
                case TERMINAL_SET_ATTRIBUTE:
                    cardCallback.onIntResult(result1LLVar.getCode());
                    break;
                default:
            }
        }
    }


    public void onEventMainThread(ResultCalculationMAC resultCalculationMAC) {
        if (null != cardCallback && resultCalculationMAC != null) {
            cardCallback.onMacResult(resultCalculationMAC);
        }
    }


    public void onEventMainThread(EmvResult emvResult) {
        if (cardCallback != null && emvResult != null) {
            // Success and failure use different listener methods, and a failed EMV result lands in
            // onDataResult, the same method that receives ResultVar data.
            if (emvResult.isSuccess()) {
            	cardCallback.onRecvData(emvResult.getData());
            	 
            } else {
                cardCallback.onDataResult(emvResult.getData());
            }
        }
    }


    public void onEventMainThread(ConfirmCardNoInfo confirmCardNoInfo) {
        if (cardCallback != null && confirmCardNoInfo != null) {
            cardCallback.onStringResult(confirmCardNoInfo.getCardNo());
        }
    }


    public void onEventMainThread(AppInfo appInfo) {
        if (cardCallback != null) {
            // This handler always passes true as the second argument.
            cardCallback.onListResult(appInfo.getAppList(), true);
        }
    }


    public void onEventMainThread(CerInfo cerInfo) {
        if (cardCallback != null) {
            cardCallback.onStringPairResult(cerInfo.getCertType(), cerInfo.getCertNo());
        }
    }


    public void onEventMainThread(InputPwdInfo inputPwdInfo) {
        if (cardCallback != null) {

        	// The flag is false only for PIN type 1: type 1 gives false, while 0 or 2 gives true;
        	// the remaining try count passes through unchanged.
        	cardCallback.onBooleanIntResult(inputPwdInfo.getPinType() != 1, inputPwdInfo.getRemainCount());
        }
    }
    
	public void onEventMainThread(ApduResult apduResult ) {
		if (cardCallback != null) {
			cardCallback.onApduResult(apduResult);
		}
	}

    
    
}
