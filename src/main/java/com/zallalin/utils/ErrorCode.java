/*
 * Maps a two-character uppercase hex status code to its Chinese description, returning an empty
 * string for anything else.
 */
package com.zallalin.utils;

/**
 * 状态码描述转换
 */
public class ErrorCode {
    /**
     * 转换状态码
     * @return  返回状态码描述
     */
    public static String toErrorMessage(String hex) {
        // Matching is exact and case-sensitive, so "ff" or "0xFF" return ""; null also returns ""
        // because each check calls equals on the literal.
        if("00".equals(hex)) {
            return "命令执行成功";
        }else if("FF".equals(hex)){
            return "其他错误";
        }else if("FE".equals(hex)){
            return "未知的命令类型";
        }else if("FD".equals(hex)){
            return "数据组包错误";
        }else if("FC".equals(hex)){
            return "设备故障";
        }else if("EF".equals(hex)) {
            return "用户取消";
        }else if("EE".equals(hex)){
            return "命令超时";
        }else if("ED".equals(hex)) {
            return "MAC验证错误";
        }
        return "";
    }
}
