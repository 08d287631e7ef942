package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细的一条：积分数，link 依次为名称、单号、时间
 */
public class InfoIntegraDetail {

    private String jf;
    private List<String> link;

    public String getJf() {
        return jf;
    }

    public List<String> getLink() {
        if (link == null) {
            link = new ArrayList<>();
        }
        return link;
    }
}
