/*
 * Holds a promotion home page: a title, four entry items of one shared type, a banner list and a
 * further list. The two list getters create and keep an empty list when none was set, so callers
 * can iterate them directly. The four items and the title are returned as is and may be null.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

public class InfoMineGeneralize {
    private String title;
    /**
     * qrcode, card, loan and repository all use InfoMineGeneralizeItem, so a change to that type
     * affects all four entries.
     */
    private InfoMineGeneralizeItem qrcode;
    private InfoMineGeneralizeItem card;
    private InfoMineGeneralizeItem loan;
    private InfoMineGeneralizeItem repository;
    private List<InfoMineGeneralizeBanner> banner;
    private List<InfoMineGeneralizeList> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The new list is stored in the field, so items a caller adds to the returned list stay on
     * this object.
     */
    public List<InfoMineGeneralizeBanner> getBanner() {
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public void setBanner(List<InfoMineGeneralizeBanner> banner) {
        this.banner = banner;
    }

    public InfoMineGeneralizeItem getQrcode() {
        return qrcode;
    }

    public void setQrcode(InfoMineGeneralizeItem qrcode) {
        this.qrcode = qrcode;
    }

    public InfoMineGeneralizeItem getCard() {
        return card;
    }

    public void setCard(InfoMineGeneralizeItem card) {
        this.card = card;
    }

    public InfoMineGeneralizeItem getLoan() {
        return loan;
    }

    public void setLoan(InfoMineGeneralizeItem loan) {
        this.loan = loan;
    }

    public InfoMineGeneralizeItem getRepository() {
        return repository;
    }

    public void setRepository(InfoMineGeneralizeItem repository) {
        this.repository = repository;
    }

    public List<InfoMineGeneralizeList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<InfoMineGeneralizeList> list) {
        this.list = list;
    }
}
