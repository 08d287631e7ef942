package com.velnemex.index.info.daxuec;

import java.util.List;

public class InfoDaxuecVideoOut {
    private List<InfoDaxuecVideo> list;

    public List<InfoDaxuecVideo> getList() {
        return list;
    }
}
