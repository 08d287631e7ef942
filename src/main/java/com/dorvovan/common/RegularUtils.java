package com.dorvovan.common;

/**
 * 卡号处理.
 */
public class RegularUtils {

    /** 保留前 6 位和后 4 位, 中间以 * 代替, 如 6222021234567890123 -> 622202*********0123; 10 位以下原样返回. */
    public static String getHidenCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() < 10) {
            return cardNumber;
        }
        StringBuilder sb = new StringBuilder(cardNumber.substring(0, 6));
        for (int i = 6; i < cardNumber.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(cardNumber.substring(cardNumber.length() - 4)).toString();
    }
}
