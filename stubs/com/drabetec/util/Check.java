// Stand-in for the face SDK's utilities (com.drabetec.util): string checks.
package com.drabetec.util;

public class Check {

    public static boolean IsStringNULL(String s) {
        return s == null || s.trim().isEmpty();
    }
}
