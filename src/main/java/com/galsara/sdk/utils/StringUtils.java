/*
 * Input checks and small string helpers for SDK forms. Each check method walks its varargs in
 * order and stops at the first empty or malformed value. There it calls onError with the TAG, a
 * Chinese message and a numeric code string, then returns false; true means every value passed.
 * Spaces are stripped before pattern matching but not before the empty test. The TextView helpers
 * read each view's text and hand it to the plain string checks.
 */
package com.galsara.sdk.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.TAG;

import java.util.regex.Pattern;

public class StringUtils {


    public static boolean checkPhoneNumber(TAG which, ExcuteListener onFailed, String... strs) {
        for (String s : strs) {
            if (TextUtils.isEmpty(s)) {
                onFailed.onError(which, "ERROR:手机号码为空", "0012");
                return false;
            }
            // Eleven digits once spaces are removed: a prefix from the listed 13x to 19x ranges,
            // then exactly eight digits, so "138 0013 8000" becomes "13800138000" and passes.
            String reg = "^((13[0-9])|(14[5,6,7,9])|(15[0-9])|(16[5,6])|(17[0,1,2,3,5,6,7,8,9])|(18[0-9])|(19[1,8,9]))\\d{8}$";

            boolean b = Pattern.matches(reg, s.replace(" ", ""));
            if (!b) {
                onFailed.onError(which, "ERROR:手机号格式不正确", "0013");
                return false;
            }
        }
        return true;
    }


    /**
     * 身份证验证
     *
     * @param which
     * @param onFailed
     * @param strs
     * @return
     */

    public static boolean checkIdCard(TAG which, ExcuteListener onFailed, String... strs) {
        for (String s : strs) {
            if (TextUtils.isEmpty(s)) {
                onFailed.onError(which, "ERROR:请您输入身份证号码", "0022");
                return false;
            }
            // Two accepted forms: 15 characters (nonzero digit, seven digits, month 01 to 12, a
            // day field up to 31, three digits) or 18 characters with a four-digit year starting 1
            // to 9 and a final digit, x or X.
            String reg = "(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|x|X)$)";
            boolean b = Pattern.matches(reg, s.replace(" ", ""));
            if (!b) {
                onFailed.onError(which, "ERROR:身份证号码格式不正确", "0023");
                return false;
            }
        }
        return true;
    }

    public static boolean checkBankCard(TAG which, ExcuteListener onFailed, String... strs) {
        for (String s : strs) {
            if (TextUtils.isEmpty(s)) {
                onFailed.onError(which, "ERROR:请您输入银行卡号", "0044");
                return false;
            }
            // Accepts 14 to 20 digits in total with no leading zero: one digit 1 to 9, then 13 to
            // 19 more.
            String reg = "^([1-9]{1})(\\d{13,19})$";
            boolean b = Pattern.matches(reg, s.replace(" ", ""));
            if (!b) {
                onFailed.onError(which, "ERROR:银行卡号号码格式不正确", "0045");
                return false;
            }
        }
        return true;
    }

    /**
     * 中文姓名验证（2到10个汉字，可用·或.分隔）
     *
     * @param which
     * @param onFailed
     * @param strs
     * @return
     */
    public static boolean checkChineseName(TAG which, ExcuteListener onFailed, String... strs) {
        for (String s : strs) {
            if (TextUtils.isEmpty(s)) {
                onFailed.onError(which, "ERROR:请您输入真实姓名", "0033");
                return false;
            }
            // Two to ten characters from U+4E00 to U+9FA5, optionally followed by more such
            // groups, each joined by one middle dot or period; String.matches requires the whole
            // string to fit.
            String reg = "([\u4E00-\u9FA5]{2,10})|([\u4E00-\u9FA5]{2,10}((\\·|\\.){1}[\u4E00-\u9FA5]{2,10})*)";
            boolean b = s.replace(" ", "").matches(reg);
            if (!b) {
                onFailed.onError(which, "ERROR:请检查用户输入的中文姓名合法性", "0034");
                return false;
            }
        }
        return true;
    }

    public static String padTwoDecimals(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0.00";
        }
        // One digit after the dot gains a trailing zero ("3.5" to "3.50"), two or more decimals
        // are returned unchanged, and a value with no dot gets ".00" ("12" to "12.00").
        if (number.contains(".")) {
            if (number.indexOf(number) < number.length() - 1) {
                String substring = number.substring(number.indexOf(".") + 1, number.length());
                if (substring.length() == 1) {
                    return number + "0";
                } else {
                    return number;
                }
            } else {
                return number;
            }
        } else {
            return number + ".00";
        }
    }

    public static boolean allNotEmpty(String... outputs) {
        for (String str : outputs) {
            if (TextUtils.isEmpty(str))
                return false;
        }
        return true;
    }

    /**
     * The toast shows once, for the first empty value, and checking stops there.
     */
    public static boolean checkNotEmptyWithToast(String hintForInput, String... outputs) {
        boolean mbNotEmpty = true;
        for (String str : outputs) {
            if (TextUtils.isEmpty(str)) {
                ShowUtils.showToast(hintForInput);
                mbNotEmpty = false;
                break;
            }
        }
        return mbNotEmpty;
    }

    /**
     * The caller's own hint is reported with code "0011", only for the first empty value.
     */
    public static boolean checkNotEmpty(TAG which, ExcuteListener onFailed, String hintForInput, String... outputs) {
        boolean finish = true;
        for (String str : outputs) {
            if (TextUtils.isEmpty(str)) {
                onFailed.onError(which, hintForInput, "0011");
                finish = false;
                break;
            }
        }
        return finish;
    }

    public static boolean allTextNotEmpty(TextView... textViews) {
        String[] outputs = new String[textViews.length];
        for (int i = 0; i < textViews.length; i++) {
            outputs[i] = textViews[i].getText().toString();
        }
        return allNotEmpty(outputs);
    }

    public static boolean allTextNotEmptyWithToast(String hintForText, TextView... textViews) {
        String[] outputs = new String[textViews.length];
        for (int i = 0; i < textViews.length; i++) {
            outputs[i] = textViews[i].getText().toString();
        }
        return checkNotEmptyWithToast(hintForText, outputs);
    }

    /**
     * Two nulls count as equal and one null as unequal; otherwise spaces are removed from both
     * first, so "12 34" equals "1234".
     */
    public static boolean equalsIgnoreSpaces(String first, String second) {
        boolean b = true;
        if (first != null) {
            b = second != null && first.replace(" ", "").equals(second.replace(" ", ""));
        } else if (second != null) {
            b = false;
        }
        return b;
    }

    public static boolean isTextEqual(TextView edit1, TextView edit2) {
        return equalsIgnoreSpaces(edit1.getText().toString(), edit2.getText().toString());
    }

    public static boolean allEqualTo(String compare, String... str) {
        boolean allEqual = true;
        for (String s : str) {
            // Uses s.equals, so a null entry in str throws NullPointerException while a null
            // compare just fails to match; an empty list gives true.
            if (!s.equals(compare)) {
                allEqual = false;
                break;
            }
        }
        return allEqual;
    }

    public static boolean anyEqualTo(String compare, String... str) {
        boolean anyEqualTo = false;
        for (String s : str) {
            // Stops at the first match; an empty list gives false.
            if (s.equals(compare)) {
                anyEqualTo = true;
                break;
            }
        }
        return anyEqualTo;
    }

}
