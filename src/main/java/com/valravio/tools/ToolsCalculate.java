package com.valravio.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额、积分的精确加减乘（BigDecimal 计算，结果为 double）；空或不是数字的字符串按 0 计
 */
public class ToolsCalculate {

    public static double add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    public static double add(double v1, double v2) {
        return add(String.valueOf(v1), String.valueOf(v2));
    }

    public static double sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).doubleValue();
    }

    public static double mul(String v1, String v2) {
        return toDecimal(v1).multiply(toDecimal(v2)).doubleValue();
    }

    private static BigDecimal toDecimal(String num) {
        if (TextUtils.isEmpty(num)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(num.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
