/*
 * Gives the two outcomes a record deletion can report to a listener.
 */
package com.dorvovan.oaf.api.storage;

public enum DeleteRecordResultEnum {
    SUCCESS,                //删除数据成功
    OTHER_ERROR,            //其它未区分错误
}
