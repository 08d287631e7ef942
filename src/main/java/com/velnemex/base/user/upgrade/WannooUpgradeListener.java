package com.velnemex.base.user.upgrade;

import com.velnemex.base.info.InfoUpgrade;

/**
 * 版本信息回调
 */
public interface WannooUpgradeListener {
    void upgradeInfo(InfoUpgrade info);
}
