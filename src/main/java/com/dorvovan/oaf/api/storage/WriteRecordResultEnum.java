/*
 * Gives the four outcomes a record write can report to a listener.
 */
package com.dorvovan.oaf.api.storage;

public enum WriteRecordResultEnum {
    SUCCESS,                //写数据成功
    SPACE_NOT_ENOUGH,       //空间不足
    RECORD_OUTOF_LENGTH,    //单条记录长度超限
    OTHER_ERROR,            //其它未区分错误
}
