package com.velnemex.base.tools;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理：服务端（PHP）返回的是秒级时间戳
 */
public class ToolsTime {

    /** PHP 秒级时间戳转毫秒；空或不是数字时返回 0 */
    public static long getTimeLongByPhp(String phpTime) {
        if (TextUtils.isEmpty(phpTime)) {
            return 0;
        }
        try {
            return Long.parseLong(phpTime.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** PHP 时间戳转“yyyy-MM-dd HH:mm:ss” */
    public static String getTimeByPhp(String phpTime) {
        return getTimeByPhp(phpTime, "yyyy-MM-dd HH:mm:ss");
    }

    /** PHP 时间戳按格式转文字；不是时间戳时原样返回（空时返回空字符串） */
    public static String getTimeByPhp(String phpTime, String pattern) {
        long time = getTimeLongByPhp(phpTime);
        if (0 == time) {
            return phpTime == null ? "" : phpTime;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 消息列表的时间：今天显示“HH:mm”，昨天显示“昨天 HH:mm”，今年显示“MM-dd”，更早显示“yyyy-MM-dd”
     */
    public static String getTimeStampStringByPhp(String phpTime) {
        long time = getTimeLongByPhp(phpTime);
        if (0 == time) {
            return phpTime == null ? "" : phpTime;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (isToday(time)) {
            pattern = "HH:mm";
        } else if (isToday(time + 24L * 60 * 60 * 1000)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 毫秒时间是否是今天 */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
