package com.velnemex.earnings.info.jfmall;

/**
 * 营业执照识别结果
 */
public class InfoOCR {

    private String name;// 名称
    private String code;// 信用代码
    private String pers;// 法人
    private String date;// 成立日期
    private String time;// 有效期

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPers() {
        return pers;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
