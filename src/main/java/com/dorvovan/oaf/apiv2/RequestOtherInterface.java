/*
 * Declares the other API's requests: a reset, an int parameter setting, reading a record at a
 * position, naming a record type and writing a record.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.other.GetRecord;
import com.dorvovan.oaf.other.WriteRecord;

public interface RequestOtherInterface {


    /**
     * 重置
     */
    void reset();

    void setOtherParam(int intValue);

    /**
     * 获取记录
     */
    void getRecord(int position, GetRecord getRecord);

    /**
     * 设置记录名
     */
    void setRecordName(int recordType, String recordName);

    void writeRecord(WriteRecord writeRecord);
}
