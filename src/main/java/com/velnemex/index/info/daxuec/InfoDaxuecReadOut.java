package com.velnemex.index.info.daxuec;

import java.util.List;

public class InfoDaxuecReadOut {
    private List<InfoDaxuecRead> list;

    public List<InfoDaxuecRead> getList() {
        return list;
    }
}
