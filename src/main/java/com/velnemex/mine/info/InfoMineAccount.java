package com.velnemex.mine.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a default bank entry with a list of accounts whose getter never returns null.
 */
public class InfoMineAccount {
    /**
     * Gson maps the JSON key default, a reserved Java word, onto this field.
     */
    @SerializedName("default")
    private InfoMineAccountBank bank;
    private List<InfoMineAccountList> list;

    public InfoMineAccountBank getBank() {
        return bank;
    }

    public void setBank(InfoMineAccountBank bank) {
        this.bank = bank;
    }

    public List<InfoMineAccountList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<InfoMineAccountList> list) {
        this.list = list;
    }
}
