package com.dorvovan.oaf.api.emv;

/**
 * Separate callbacks for a plain load, a load that returns data, a read and a write.
 */
public interface OnLoadEmvAttributeListener {
    /**
     * 加载参数执行结束的返回值接口函数
     * @param status 参见{@link LoadEmvAttributeEnum}
     */
    void onResult(LoadEmvAttributeEnum status);

    /**
     * 加载参数执行结束的返回值接口函数
     * @param status 参见{@link LoadEmvAttributeEnum}
     * @param bytes 返回数据
     */
    void onResultData(LoadEmvAttributeEnum status, byte[] bytes);

    /**
     * 读参数执行结束的返回值接口函数
     * @param status 参见{@link LoadEmvAttributeEnum}
     * @param bytes 符合TLV结构的数据
     */
    void onReadData(LoadEmvAttributeEnum status, byte[] bytes);

    /**
     * 写参数执行结束的返回值接口函数
     * @param status 参见{@link LoadEmvAttributeEnum}
     * @param bytes 返回更新数据TLV结构
     */
    void onWriteData(LoadEmvAttributeEnum status, byte[] bytes);
}
