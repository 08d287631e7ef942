package com.velnemex.base.tools.zxing;

import android.os.Bundle;

import com.velnemex.base.BaseActivity;

/**
 * 扫一扫界面。相机扫码不在这里（没有相机）：这是让调用方代码能跑的简单替身，
 * 打开后即以“取消”返回，ScanHelper 读到空结果。
 */
public class ScanBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
