/*
 * Receives record results from the other API: a status, a record, a record count, an error code or
 * a flag.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.other.ResultRecord;
import com.dorvovan.oaf.other.ResultRecordCount;

/**
 * callback method collect
 */
public interface CallBackOtherInterface {
    void onRecordStatus(int i);

    void onRecord(ResultRecord record);

    void onRecordCount(ResultRecordCount recordCount);

    void onRecordError(int errorCode);

    void onRecordFlag(int flag);

}
