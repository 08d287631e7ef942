/*
 * Serializable holder for the second approval step: a bank card image and number, the chosen bank,
 * a province, city and area region with its sum, a branch and a phone number. Pairs of getters and
 * setters convert between these flat fields and InfoApproveOcr, InfoBank, ExtraRegion and
 * InfoBranch objects. Each getter returns null until its required fields are non-empty, so null
 * means that part has not been filled yet.
 */
package com.velnemex.approve.info;

import android.text.TextUtils;

import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;

import java.io.Serializable;

public class InfoApproveSecond implements Serializable {

    private String bankImageId;
    private String bankImageUrl;
    private String bankNum;

    private String bank_id;
    private String bank_name;

    /**
     * Defaults to 3 and is passed to ExtraRegion unchanged; setInfoRegion overwrites it with the
     * region's own value.
     */
    private int sum = 3;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;

    private String bank_number;
    private String mech_fullname;

    private String phone;

    /************************************************** 数据 **************************************************/

    public InfoApproveOcr getBankNumber() {
        // Both the card image id and the card number must be present; the URL may be empty.
        if (TextUtils.isEmpty(bankImageId) || TextUtils.isEmpty(bankNum)) {
            return null;
        }

        InfoApproveOcr bankNumber = new InfoApproveOcr();
        bankNumber.setImageId(bankImageId);
        bankNumber.setImageUrl(bankImageUrl);
        // The card number goes in str0; str1 is unused for bank cards.
        bankNumber.setStr0(bankNum);
        return bankNumber;
    }

    public void setBankNumber(InfoApproveOcr info) {
        bankImageId = info.getImageId();
        bankImageUrl = info.getImageUrl();
        bankNum = info.getStr0();
    }

    public InfoBank getInfoBank() {
        // A bank needs both id and name; either empty gives null.
        if (TextUtils.isEmpty(bank_id) || TextUtils.isEmpty(bank_name)) {
            return null;
        }

        InfoBank bank = new InfoBank();
        bank.setBank_id(bank_id);
        bank.setBank_name(bank_name);
        return bank;
    }

    public void setInfoBank(InfoBank info) {
        bank_id = info.getBank_id();
        bank_name = info.getBank_name();
    }

    public ExtraRegion getInfoRegion() {
        // A region counts as set once province and city ids exist; area id and name may be empty
        // and are passed through as they are.
        if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)) {
            return null;
        }

        ExtraRegion region = new ExtraRegion();
        region.setSum(sum);
        region.setProvince(provinceId, provinceName);
        region.setCity(cityId, cityName);
        region.setArea(areaId, areaName);
        return region;
    }

    public void setInfoRegion(ExtraRegion region) {
        // Copies all seven region values, including sum, overwriting existing ones even with null.
        sum = region.getSum();
        provinceId = region.getProvinceId();
        provinceName = region.getProvinceName();
        cityId = region.getCityId();
        cityName = region.getCityName();
        areaId = region.getAreaId();
        areaName = region.getAreaName();
    }

    public InfoBranch getInfoBranch() {
        // A branch needs both its number and full name.
        if (TextUtils.isEmpty(bank_number) || TextUtils.isEmpty(mech_fullname)) {
            return null;
        }

        InfoBranch branch = new InfoBranch();
        branch.setBank_number(bank_number);
        branch.setMech_fullname(mech_fullname);
        return branch;
    }

    public void setInfoBranch(InfoBranch info) {
        // info must not be null; both fields are overwritten as given.
        bank_number = info.getBank_number();
        mech_fullname = info.getMech_fullname();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
