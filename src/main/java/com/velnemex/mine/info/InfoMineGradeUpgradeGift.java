package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级好礼：收货地址与可选的赠品
 */
public class InfoMineGradeUpgradeGift {

    private InfoMineGradeUpgradeGiftAddress address;
    private List<InfoMineGradeUpgradeGiftList> list;

    public InfoMineGradeUpgradeGiftAddress getAddress() {
        if (address == null) {
            address = new InfoMineGradeUpgradeGiftAddress();
        }
        return address;
    }

    public List<InfoMineGradeUpgradeGiftList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
