/*
 * Starts EMV processing and reports resulting card data to a listener.
 */
package com.obmelio.libflm.api;

import com.dorvovan.oaf.api.emv.EmvAttributeEntity;

public interface FlmEmvHandler {

    void process(EmvAttributeEntity attributeEntity, OnFlmEmvProcessListener processListener);
}
