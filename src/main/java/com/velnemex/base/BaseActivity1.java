/*
 * Fixes the creation order: after the base onCreate, initView runs, then initData; onCreate is
 * final so subclasses cannot change it.
 */
package com.velnemex.base;

import android.os.Bundle;

public abstract class BaseActivity1 extends BaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
