/*
 * String helpers for date parsing and relative-time labels, blank and email checks, lenient number
 * and boolean parsing, and reading a stream into one string. Date work runs through two per-thread
 * SimpleDateFormat instances, one for full timestamps and one for calendar days, and
 * formatRelativeTime and isToday compare dates by formatting them with the day pattern. The number
 * and boolean parsers return a fallback instead of throwing, and date parsing returns null for
 * text that fails to parse.
 */
package com.lansarix.playlet.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 判断一个字符串（或对象）是否为空、将字符串转换为整型、长整型、布尔型、检查邮箱、字符串转时间方法等
 *
 */
public class StringUtil {

    /**
     * Matched against the whole candidate, so the string must consist of one address with nothing
     * around it.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so each thread gets its own
     * instance.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Text that does not match yyyy-MM-dd HH:mm:ss returns null instead of throwing.
     */
    public static Date parseDateTime(String datetime) {
        Date date = null;
        try {
            date = DATE_TIME_FORMAT.get().parse(datetime);
        } catch (ParseException e) {
        }
        return date;
    }

    public static String formatRelativeTime(String time) {
        String result = "";
        Date targetDate = parseDateTime(time);
        if (targetDate == null) {
            return "Unknown";
        }
        Calendar calendar = Calendar.getInstance();
        String now = DATE_FORMAT.get().format(calendar.getTime());
        String date = DATE_FORMAT.get().format(targetDate);
        // Same calendar day: under one hour shows minutes, raised to at least 1, otherwise whole
        // hours; with now 10:30, a target of 10:05 gives "25分钟前" and 09:00 gives "1小时前".
        if (now.equals(date)) {
            int hours = (int) ((calendar.getTimeInMillis() - targetDate.getTime()) / 3600000L);
            if (hours == 0) {
                result = Math.max((calendar.getTimeInMillis() - targetDate.getTime()) / 60000L, 1L) + "分钟前";
            } else {
                result = hours + "小时前";
            }
        } else {
            // Day counts are taken on local dates, shifting epoch milliseconds by the zone's offset.
            long from = (targetDate.getTime() + calendar.getTimeZone().getOffset(targetDate.getTime())) / 86400000L;
            long to = (calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())) / 86400000L;
            // A target two local days before today gives days = 2, shown as "前天"; a target after
            // today gives a negative count that matches no branch, leaving the empty string.
            int days = (int) (to - from);
            switch (days) {
                // Mirrors the same-day branch for when the date strings differ but the local day
                // numbers agree.
                case 0:
                    int hours = (int) ((calendar.getTimeInMillis() - targetDate.getTime()) / 3600000L);
                    if (hours == 0) {
                        result = Math.max((calendar.getTimeInMillis() - targetDate.getTime()) / 60000L, 1L) + "分钟前";
                    } else {
                        result = hours + "小时前";
                    }
                    break;
                case 1:
                    result = "昨天";
                    break;
                case 2:
                    result = "前天";
                    break;
                default:
                    // From 3 to 10 days a count is shown; beyond 10 the plain yyyy-MM-dd date is
                    // shown.
                    if (days > 2 && days <= 10) {
                        result = days + "天前";
                    } else if (days > 10) {
                        result = DATE_FORMAT.get().format(targetDate);
                    }
                    break;
            }
        }
        return result;
    }
    /**
     * 判断给定的时间是否为"今日"
     *
     * @param datetime 时间
     * @return true:今日;false:非今日
     */
    public static boolean isToday(String datetime) {
        boolean result = false;
        Date date = parseDateTime(datetime);
        Date now = new Date();
        String nowDate = DATE_FORMAT.get().format(now);
        // A date that failed to parse yields false; otherwise the two day strings must be equal.
        if (null != date && nowDate.equals(DATE_FORMAT.get().format(date))) {
            result = true;
        }
        return result;
    }

    /**
     * 获取今天的日期数字，效果如：20111106
     *
     * @return
     */
    public static long getTodayDateNumber() {
        Calendar calendar = Calendar.getInstance();
        // Removing the dashes from yyyy-MM-dd leaves eight digits yyyyMMdd, which parse as a
        // number that grows with the date.
        return Long.parseLong(DATE_FORMAT.get().format(calendar.getTime()).replace("-", ""));
    }

    /**
     * 判断字符串是否是空白字符串
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        if ((str == null) || ("".equals(str))) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only space, tab, CR and LF count as blank; any other character, including other
            // Unicode whitespace, makes the string non-blank.
            if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是电子邮箱地址
     *
     * @param candidate
     * @return
     */
    public static boolean isEmail(String candidate) {
        // Trimming only decides emptiness; the untrimmed text is matched, so leading or trailing
        // spaces make it fail.
        if ((candidate == null) || (candidate.trim().length() == 0)) {
            return false;
        }
        return EMAIL_PATTERN.matcher(candidate).matches();
    }

    /**
     * 解析字符串为int
     *
     * @param s
     * @param defaultValue 默认值
     * @return
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        try {
            // Null, non-numeric or out-of-range text all fall through to defaultValue.
            return Integer.parseInt(s);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 将那些数值是数字但又不确定是不是都是数字的值转为数字，0 容错并返回数字
     *
     * @param o
     * @return
     */
    public static int toInt(Object o) {
        if (null != o) {
            // Goes through toString, so a Double 3.0 becomes "3.0", which fails integer parsing
            // and gives 0.
            return parseIntOrDefault(o.toString(), 0);
        }
        return 0;
    }

    public static long parseLong(String str) {
        long l = 0L;
        try {
            // Any parse failure, including null or overflow, leaves 0.
            l = Long.parseLong(str);
        } catch (Exception e) {
        }
        return l;
    }

    public static boolean parseBoolean(String str) {
        boolean b = false;
        try {
            // True only for "true" in any letter case; null and every other text give false.
            b = Boolean.parseBoolean(str);
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 从输入流中读取内容
     *
     * @param in
     * @return
     */
    public static String readStream(InputStream in) {
        StringBuffer oBuffer = new StringBuffer();

        // The reader decodes with the platform default charset.
        InputStreamReader oInputStreamReader = new InputStreamReader(in);
        BufferedReader oBufferedReader = new BufferedReader(oInputStreamReader);

        try {
            String sLine = oBufferedReader.readLine();

            while (sLine != null) {
                // readLine strips line endings and none are added back, so lines are joined with
                // no separator.
                oBuffer.append(sLine);
                sLine = oBufferedReader.readLine();
            }
        } catch (IOException e) {
            // On a read error the text read so far is still returned.
            e.printStackTrace();
        } finally {
            // The finally block closes the readers and the stream itself, so the caller's stream
            // is closed on return.
            try {
                if (oInputStreamReader != null) {
                    oInputStreamReader.close();
                    oInputStreamReader.close();
                }

                if (oBufferedReader != null) {
                    oBufferedReader.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }

        return oBuffer.toString();
    }

}
