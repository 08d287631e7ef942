/*
 * Holds bank card details for a deposit account: bank name and number, account holder, branch, ID
 * number and two background images. Every getter returns its field unchanged, so values that were
 * never set come back as null.
 */
package com.velnemex.mine.info;

public class InfoMineDeposit {
    /**
     * bank_bgcimg and bank_bgimg are separate fields with near-identical names; check which one a
     * view reads before changing either.
     */
    private String bank_bgcimg;
    private String bank_bgimg;
    private String bank_number;
    private String bank_name;
    private String acc_name;
    private String branch;
    private String cert_no;

    public String getBank_name()
    {
        return bank_name;
    }

    public void setBank_name(String bank_name)
    {
        this.bank_name = bank_name;
    }

    public String getBank_number()
    {
        return bank_number;
    }

    public void setBank_number(String bank_number)
    {
        this.bank_number = bank_number;
    }

    public String getAcc_name()
    {
        return acc_name;
    }

    public void setAcc_name(String acc_name)
    {
        this.acc_name = acc_name;
    }

    public String getBranch()
    {
        return branch;
    }

    public void setBranch(String branch)
    {
        this.branch = branch;
    }

    public String getCert_no()
    {
        return cert_no;
    }

    public void setCert_no(String cert_no)
    {
        this.cert_no = cert_no;
    }

    public String getBank_bgimg()
    {
        return bank_bgimg;
    }

    public void setBank_bgimg(String bank_bgimg)
    {
        this.bank_bgimg = bank_bgimg;
    }

    public String getBank_bgcimg()
    {
        return bank_bgcimg;
    }

    public void setBank_bgcimg(String bank_bgcimg)
    {
        this.bank_bgcimg = bank_bgcimg;
    }
}
