package com.velnemex.testing;

import com.velnemex.base.BaseApplication;

/**
 * The app's start as WannooMainApplication does it, less the payment SDK's init, until the part
 * paysdk is in the build.
 */
public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }
}
