package com.dorvovan.common;

import java.security.SecureRandom;

/**
 * 公共方法.
 */
public class PublicMethod {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** length 位随机十六进制串 (大写). */
    public static String generateString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(Character.toUpperCase(Character.forDigit(RANDOM.nextInt(16), 16)));
        }
        return sb.toString();
    }
}
