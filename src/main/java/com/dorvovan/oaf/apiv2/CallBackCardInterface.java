/*
 * Collects every result the card API can report back. These range from plain success, byte, int,
 * string and list values to APDU responses, magnetic card data, IC power-on data, MAC results, raw
 * data and error codes. APIProxy.getCardInterface passes an implementation to the card instance
 * through setCallback.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.card.ApduResult;
import com.dorvovan.oaf.card.MagCardInfo;
import com.dorvovan.oaf.card.PowerOnICCardBean;
import com.dorvovan.oaf.card.ResultCalculationMAC;

import java.util.List;

/**
 * callback method collect
 */
public interface CallBackCardInterface {
    void onSuccess();

    void onByteResult(byte b);

    void onIntResult(int i);

    void onApduResult(ApduResult resultApduResponseData);

    void onMagCardInfo(MagCardInfo magCardRespondData);

    void onPowerOnICCard(PowerOnICCardBean powerOnICCardRespondData);

    void onMacResult(ResultCalculationMAC resultCalculationMAC);

    void onStringResult(String string);

    void onStringPairResult(String s, String s1);

    void onListResult(List<String> list, boolean b);

    void onBooleanIntResult(boolean b, int i);

    void onDataResult(byte[] bytes);

    void onError(int errCode);

    void onResponseData(byte[] datas);

    void onAtrData(byte[] datas);

    void onRecvData(byte[] datas);
}
