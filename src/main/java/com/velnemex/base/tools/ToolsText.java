package com.velnemex.base.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文本处理：取值、默认值、数字转换、金额显示、复制
 */
public class ToolsText {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** 控件的文字，去掉首尾空格 */
    public static String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /** 空（null）时返回空字符串 */
    public static String getText(String text) {
        return getText(text, "");
    }

    /** 为空时返回默认值 */
    public static String getText(String text, String def) {
        return TextUtils.isEmpty(text) ? def : text;
    }

    /**
     * 输入框的文字（去掉首尾空格）；为空时输入框显示 hint 错误提示并返回 null
     */
    public static String getEditString(EditText editText, String hint) {
        String text = getText(editText);
        if (TextUtils.isEmpty(text)) {
            editText.setError(hint);
            editText.requestFocus();
            return null;
        }
        editText.setError(null);
        return text;
    }

    public static int getInt(String text) {
        return getInt(text, 0);
    }

    /** 转成整数，空或不是数字时返回默认值（“2.0”这类按整数部分） */
    public static int getInt(String text, int def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(text.trim()).intValue();
            } catch (NumberFormatException e1) {
                return def;
            }
        }
    }

    public static boolean isEqualsInt(String text, int value) {
        return getDecimal(text) != null && getInt(text) == value;
    }

    /** 金额大于0 */
    public static boolean isGreaterZero(String money) {
        BigDecimal decimal = getDecimal(money);
        return decimal != null && decimal.signum() > 0;
    }

    public static boolean isOdd(int number) {
        return number % 2 != 0;
    }

    /** 金额显示，保留两位小数，如 12.5 → 12.50；不是数字时原样返回 */
    public static String getAmountShow(String amount) {
        BigDecimal decimal = getDecimal(amount);
        if (decimal == null) {
            return getText(amount, "0.00");
        }
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 金额前加货币符号，如 ¥12.50 */
    public static String getTextAddCurrencySymbol(String amount) {
        String symbol = TextUtils.isEmpty(BaseApplication.CURRENCY) ? "¥" : BaseApplication.CURRENCY;
        return symbol + getAmountShow(amount);
    }

    /** 复制到剪贴板 */
    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", getText(text)));
        ToolsToast.showToast("已复制");
    }

    private static BigDecimal getDecimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
