/*
 * Receives an HTTP outcome: the status code, then the body or null.
 */
package com.zenrebex.anf01.lib.bluetooth4;

/**
 * Http响应的回调
 *
 */
public interface ResponseCallback <T>{
    void onResponse(T entity);

    void onStateCode(int stateCode);
}
