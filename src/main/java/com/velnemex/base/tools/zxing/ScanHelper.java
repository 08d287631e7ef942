package com.velnemex.base.tools.zxing;

import android.app.Activity;
import android.content.Intent;

import com.velnemex.base.tools.skip.SkipData;

/**
 * 读取扫一扫界面（ScanBaseActivity）返回的结果
 */
public class ScanHelper {

    /** 扫到的结果；取消或没有结果时 scanStr 为空字符串 */
    public static ExtraScan getScanData(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(SkipData.DATA)) {
            return data.getParcelableExtra(SkipData.DATA);
        }
        return new ExtraScan("");
    }
}
