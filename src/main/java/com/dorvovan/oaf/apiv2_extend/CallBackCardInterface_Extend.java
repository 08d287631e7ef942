/*
 * Receives the outcome of card operations, with one method per result shape: plain success, a
 * byte, an int, a string, a string pair, a string list or a byte array, or a parsed object such as
 * ApduResult, ICCardInfo, MagCardInfo, PowerOnICCardBean, ResultCalculationMAC or
 * SecondAuthResult. onICCardInfo and onCardInfoUpdate both deliver an ICCardInfo.
 */
package com.dorvovan.oaf.apiv2_extend;

import com.dorvovan.oaf.card.ApduResult;
import com.dorvovan.oaf.card.ICCardInfo;
import com.dorvovan.oaf.card.MagCardInfo;
import com.dorvovan.oaf.card.PowerOnICCardBean;
import com.dorvovan.oaf.card.ResultCalculationMAC;
import com.dorvovan.oaf.card.SecondAuthResult;

import java.util.List;

public interface CallBackCardInterface_Extend {

    void onSuccess();

    void onByteResult(byte b);

    void onIntResult(int inStatus);

    void onApduResult(ApduResult outApduResult);

    void onICCardInfo(ICCardInfo info);

    void onMagCardInfo(MagCardInfo info);

    void onPowerOnResult(PowerOnICCardBean outPowerOnICCardBean);

    void onMacResult(ResultCalculationMAC outResult);

    void onSecondAuthResult(SecondAuthResult result);

    void onStringResult(String result);

    void onStringPairResult(String msg1, String track);

    void onListResult(List<String>data0, boolean isShort_kbLight);

    void onFlagCodeResult(boolean flag, int layoutMode);

    void onBytesResult(byte[] data);

    void onCode(int readInCert);

    void onCardInfoUpdate(ICCardInfo icCardInfo);
}
