package com.velnemex.base.tools.dialog.withdraw;

/**
 * 设置提现密码的结果
 */
public interface DialogPasswordSettingIface {

    /** 用户取消了设置 */
    void onCancel();

    /** 设置成功 */
    void onSuccess();

    /** 设置失败 */
    void onError();
}
