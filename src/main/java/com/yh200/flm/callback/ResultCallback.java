/*
 * Callback interface that delivers a single result as a string.
 */
package com.yh200.flm.callback;

/**
 * 返回结果
 */

public interface ResultCallback {
    void onResult(String result);
}
