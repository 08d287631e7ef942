/*
 * Converts money strings between a display form, with the ￥ sign, comma grouping and two decimals,
 * and plain digit strings counted in hundredths (分). Every method is static and stateless: it
 * takes one string and returns a new one. The formatting methods parse through Double and
 * DecimalFormat, while the hundredths conversions work by string slicing. encodeForSwiper builds
 * on encodeToPost and transferToYuan builds on decodeNum; the other methods stand alone.
 */
package com.galsara.sdk.utils;

import android.text.TextUtils;

import com.galsara.sdk.bean.KeepClass;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * 输入金额格式化（支持混合型金额输入）
 */
@KeepClass
public class MoneyEncoder {
    /**
     * Check string contains non-ASCII (e.g. Chinese) characters
     *
     * @param str : input string
     * @return
     */
    public static boolean isCN(String str) {
        try {
            // Any character outside ASCII takes more than one UTF-8 byte, so a byte count above
            // the char count means at least one such character: "a中" gives 4 bytes against 2
            // chars.
            if (str.getBytes("UTF-8").length == str.length()) {
                return false;
            } else {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Encode str to post: strips symbols and pads to 12 digits.
     *
     * @param OldStr
     * @return string
     */
    public static String encodeToPost(String OldStr) {
        // Strips every ￥ and comma and the decimal point, then left-pads with zeros to 12
        // characters, so "￥1,234.56" becomes "123456" and then "000000123456".
        String returnStr = OldStr;
        int i = returnStr.indexOf("￥");
        while (i != -1) {
            returnStr = returnStr.substring(0, i)
                    + returnStr.substring(i + 1, returnStr.length());
            i = returnStr.indexOf("￥");
        }

        i = returnStr.indexOf(",");
        while (i != -1) {
            returnStr = returnStr.substring(0, i)
                    + returnStr.substring(i + 1, returnStr.length());
            i = returnStr.indexOf(",");
        }

        i = returnStr.indexOf(".");
        while (i != -1) {
            returnStr = returnStr.substring(0, i)
                    + returnStr.substring(i + 1, returnStr.length());
            i = returnStr.indexOf(",");
        }

        String temp = "";
        // The loop runs 12 minus the current length times, so a string of 12 or more characters
        // gets no padding.
        for (i = returnStr.length(); i < 12; i++) {
            temp += "0";
        }

        returnStr = temp + returnStr;
        return returnStr;
    }

    /**
     * Encode str for the swiper: leading zeros removed, at least 3 digits kept.
     *
     * @param OldStr
     * @return string
     */
    public static String encodeForSwiper(String OldStr) {
        String NewStr = encodeToPost(OldStr);
        // i is re-read from the shortened string on each pass, so leading zeros drop one at a time
        // until the first digit is non-zero or only 3 characters remain: "000000123456" becomes
        // "123456", while "000000000005" stops at "005".
        for (int i = NewStr.length(); i > 3; i = NewStr.length()) {
            if ("0".equals(NewStr.substring(0, 1))) {
                NewStr = NewStr.substring(1, NewStr.length());
            } else {
                break;
            }
        }
        return NewStr;
    }

    /**
     * clear wrong format before encode currency format
     *
     * @param OldStr
     * @return string
     */
    public static String CleanFormat(String OldStr) {
        // Removes ￥ and commas, then drops leading zeros but keeps a zero that sits right before
        // the decimal point, so a value below one keeps its "0." prefix.
        String returnStr = OldStr;
        int i = returnStr.indexOf("￥");
        while (i != -1) {
            returnStr = returnStr.substring(0, i)
                    + returnStr.substring(i + 1, returnStr.length());
            i = returnStr.indexOf("￥");
        }

        i = returnStr.indexOf(",");
        while (i != -1) {
            returnStr = returnStr.substring(0, i)
                    + returnStr.substring(i + 1, returnStr.length());
            i = returnStr.indexOf(",");
        }

        i = returnStr.indexOf("0");
        // A zero at index 0 followed by "." means the input already looks like "0.50", so it is
        // returned untouched.
        if (returnStr.indexOf(".") == i + 1) {
            return returnStr;
        }
        // i stays 0 only while the string starts with a zero: "00.5" loses one zero, then sees
        // "0." and returns "0.5", while "007.5" loses both zeros and ends as "7.5".
        while (i == 0) {
            returnStr = returnStr.substring(1, returnStr.length());
            i = returnStr.indexOf("0");
            if (returnStr.indexOf(".") == i + 1) {
                return returnStr;
            }
        }

        return returnStr;
    }

    /**
     * encode money
     *
     * @param money
     * @return string
     */
    public static String EncodeFormat(String money) {
        String str = "";
        try {
            // The sign and the grouping commas must both go before Double.valueOf can parse the
            // rest.
            if (money.contains("￥")) {
                money = money.replace("￥", "");
            }
            String string = money;
            if (string.contains(",")) {
                string = money.replaceAll(",", "");
            }
            // The pattern groups every three digits, keeps at least one integer digit and always
            // shows two decimals, so "1234567.5" formats as "1,234,567.50".
            DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
            str = df.format(Double.valueOf(string));
        } catch (Exception e) {
            str = "";
        }
        return "￥" + str;
    }

    /**
     * Sums every non-blank argument as a double and formats the total with two decimals and no
     * grouping: ("1.5", null, "2") gives "3.50", and no usable arguments give "0.00". A
     * non-numeric argument throws NumberFormatException.
     */
    public static String getTotalString(String... strs) throws Exception {
        Double d = 0d;
        for (String string : strs) {
            if (string == null || string.trim().equals("")) {
                continue;
            }
            d = d + Double.valueOf(string).doubleValue();
        }
        DecimalFormat df = new DecimalFormat("#####0.00");
        String format = df.format(d);

        return format;
    }

    /**
     * Divides the parsed value by 100 and formats it with two decimals and no grouping, so "1234"
     * becomes "12.34". Unparseable or null input yields an empty string.
     */
    public static String getPrice(String str) {
        String string = "";
        try {
            DecimalFormat df = new DecimalFormat("#####0.00");
            string = df.format(Double.valueOf(str).doubleValue() / 100);
        } catch (Exception e) {
            string = "";
        }
        return string;
    }

    public static String getPriceFromText(String money) {
        // Drops the decimal point and keeps exactly the two digits after it, so "12.34" and
        // "12.345" both give "1234". The input must contain "." followed by at least two
        // characters, or substring throws.
        return money.substring(0, money.indexOf(".")) + money.substring(money.indexOf(".") + 1, money.indexOf(".") + 3);
    }


    /**
     * Does the same division by 100 as getPrice, but adds comma grouping and a ￥ prefix: "123456"
     * becomes "￥1,234.56", and a failure returns "￥" alone.
     */
    public static String decodeFormat(String str) {
        String string = "";
        try {
            DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");

            string = df.format(Double.valueOf(str).doubleValue() / 100);
        } catch (Exception e) {
            string = "";
        }

        return "￥" + string;
    }

    /**
     * 手动添加 ，格式后面的0
     *
     * @param str
     * @return
     */
    public static String decode2UnitYuan(String str) {
        // Pads only the part after the last point: "5.5" becomes "5.50", "5.123" stays as it is,
        // and "5" becomes "5.00".
        if (str.lastIndexOf(".") > -1) {
            if (str.substring(str.lastIndexOf(".") + 1).length() == 1) {
                str = str + "0";
            }
        } else {
            str = str + ".00";
        }
        return str;
    }

    /**
     * 元转分（去掉人民币符号和逗号，保留两位小数并去掉小数点）
     *
     * @param str
     * @return
     */
    public static String decode2UnitFen(String str) {
        // Blank input and "0" return "0" before any slicing.
        if (str == null || str.trim().length() == 0 || str.equals("0")) {
            return "0";
        } else {
            if (str.contains("￥")) {
                str = str.replace("￥", "");
            }
            if (str.contains(",")) {
                str = str.replace(",", "");
            }
            if (str.contains(".")) {
                String addZero = "";
                // The digits after the first point decide the result. None appends "00" ("12."
                // gives "1200"), one appends a zero ("￥1,234.5" gives "123450"), and more are cut
                // to two ("12.345" gives "1234"). Leading zeros are kept, so "0.05" gives "005".
                String substring = str.substring(str.indexOf(".") + 1, str.length());
                if (substring.length() == 0) {
                    addZero = str.substring(0, str.indexOf(".")) + "00";
                } else if (substring.length() == 1) {
                    addZero = str.substring(0, str.indexOf(".")) + substring + "0";
                } else {
                    addZero = str.substring(0, str.indexOf(".")) + substring.substring(0, 2);
                }
                return addZero;
            } else {
                // A string with no point is treated as a whole amount, so two zeros are appended:
                // "12" gives "1200".
                return str + "00";
            }
        }

    }


    /**
     * 去掉人民币符号
     *
     * @param str
     * @return
     */
    public static String delMRBSymbol(String str) {
        // Null or empty input returns an empty string instead of being scanned.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String s = str;
        if (s.contains("￥")) {
            s = s.replace("￥", "");
        }
        return s;
    }


    /**
     * 去掉人民币符号、逗号和小数部分
     *
     * @param str
     * @return
     */
    public static String delSymbolPoint(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String s = str;
        if (s.contains("￥")) {
            s = s.replace("￥", "");
        }
        if (s.contains(",")) {
            s = s.replace(",", "");
        }
        if (s.contains(".")) {
            // The fraction is truncated, not rounded, so "￥1,234.56" gives "1234".
            return s.substring(0, s.indexOf("."));
        }
        return s;
    }


    /**
     * 转化为元
     *
     * @param str
     * @return
     */
    public static String transferToYuan(String str) {
        String decodeNum = "";
        if (!TextUtils.isEmpty(str)) {
            // Leading zeros are stripped and an all-zero string becomes "0" before decodeNum
            // inserts the point: "000123" gives "1.23" and "0000" gives "0.00". Empty or null
            // input returns an empty string.
            String ss = str.replaceAll("^(0+)", "");
            String s = ss.equals("") ? "0" : ss;
            decodeNum = decodeNum(s);

        }
        return decodeNum;
    }

    /**
     * 分变-----》元
     *
     * @param str
     * @return
     */
    public static String decodeNum(String str) {
        // Inserts a point before the last two digits and pads short input with zeros: "12345"
        // gives "123.45", "45" gives "0.45", "5" gives "0.05", and an empty string gives an empty
        // string.
        if (!TextUtils.isEmpty(str) && str.length() > 2) {
            str = str.substring(0, str.length() - 2) + "." + str.substring(str.length() - 2, str.length());
        } else {
            if (str.length() == 2) {
                str = "0." + str;
            } else if (str.length() == 1) {
                str = "0.0" + str;
            } else {
                //error数据
                str = "";
            }
        }
        return str;
    }

    public static String delStartWithZero(String str) {
        String returnValues = "";
        if (!TextUtils.isEmpty(str)) {
            // Applies the same leading-zero strip as transferToYuan without adding a point:
            // "00120" gives "120", "000" gives "0", and empty or null gives an empty string.
            String ss = str.replaceAll("^(0+)", "");
            returnValues = ss.equals("") ? "0" : ss;

        }
        return returnValues;
    }

    /**
     * 格式化为两位小数的String
     *
     * @param str
     * @return
     */
    public static String yuan2Fen(String str) {
        // Parses the input and reformats it with two decimals and no grouping, so "3" gives
        // "3.00". Non-numeric or null input throws instead of returning a default.
        DecimalFormat df = new DecimalFormat("######0.00");
        String string = df.format(Double.valueOf(str).doubleValue());
        return string;
    }

}
