package com.valravio.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字（金额）处理：两位小数显示、万元显示、精确的减法和除法
 */
public class ToolsNum {

    private static final BigDecimal WAN = new BigDecimal(10000);

    /** 金额保留两位小数，如 "12.5" → "12.50"；结果可再转成数字；空或不是数字时为 "0.00" */
    public static String toWan(String num) {
        return toDecimal(num).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String toWan(double num) {
        return toWan(String.valueOf(num));
    }

    /** 显示用：一万及以上显示为“x.xx万”，以下保留两位小数 */
    public static String formattingWan(String num) {
        BigDecimal decimal = toDecimal(num);
        if (decimal.abs().compareTo(WAN) >= 0) {
            return decimal.divide(WAN, 2, RoundingMode.HALF_UP).toPlainString() + "万";
        }
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 精确减法 v1 - v2 */
    public static double subDouble(Double v1, Double v2) {
        return new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(String.valueOf(v2))).doubleValue();
    }

    /** 精确减法 v1 - v2 */
    public static float subFloat(float v1, float v2) {
        return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).floatValue();
    }

    /** 精确除法，保留 scale 位小数（四舍五入） */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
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
