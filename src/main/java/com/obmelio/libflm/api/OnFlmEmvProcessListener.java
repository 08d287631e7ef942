package com.obmelio.libflm.api;

import com.obmelio.libflm.model.FlmICCardInfo;

/**
 * Callback for FlmEmvHandler.process, called once per EMV result received.
 */
public interface OnFlmEmvProcessListener {

    /**
     * @param icCardInfo application result data
     */
    void onCardInfo(FlmICCardInfo icCardInfo);
}
