package com.velnemex.index.info.daxuec;

import java.util.List;

public class InfoDaxuecGoodsOut {
    private List<InfoDaxuecGoods> list;

    public List<InfoDaxuecGoods> getList() {
        return list;
    }
}
