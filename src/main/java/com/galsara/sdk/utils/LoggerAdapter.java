/*
 * Implements the logger library's LogAdapter with every method left empty, so any message routed
 * through this adapter is dropped at every level.
 */
package com.galsara.sdk.utils;

import com.orhanobut.logger.LogAdapter;

public class LoggerAdapter implements LogAdapter {

    @Override
    public void d(String tag, String message) {

    }

    @Override
    public void i(String tag, String message) {

    }

    @Override
    public void w(String tag, String message) {

    }

    @Override
    public void e(String tag, String message) {

    }

    @Override
    public void wtf(String tag, String message) {

    }
    @Override
    public void v(String tag, String message) {

    }

}
