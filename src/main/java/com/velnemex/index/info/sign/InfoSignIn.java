/*
 * Data holder for the sign-in page: the day count and obtainable points as strings, plus a signed
 * flag that is false until set.
 */
package com.velnemex.index.info.sign;

/**
 * 签到首页
 */
@SuppressWarnings("ALL")
public class InfoSignIn {

    /**
     * 签到天数
     */
    private String count;
    /**
     * 0 否 1 是
     */
    private boolean signed;
    /**
     * 签到可获得的积分
     */
    private String jf;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }
}
