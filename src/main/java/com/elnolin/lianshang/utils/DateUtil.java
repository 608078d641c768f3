package com.elnolin.lianshang.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 * <p>
 * - yyyy (年)
 * - MM （月）
 * - dd （天）
 * - HH （小时24小时制）
 * - hh （小时12小时制）
 * - mm （分钟）
 * - ss （秒）
 * - SSS（毫秒）
 * - E (星期)
 * <p/>
 */
public class DateUtil {

    /**
     * Keep Sunday first, because getWeekOfDate indexes this array directly.
     */
    private static String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @param time 时间
     * @return 例如：刚刚，30秒前，5分钟前，3小时前，2天前；超过两天按 yyyy-MM-dd 格式返回。
     */
    public static String friendlyTime(Date time) {
        if (time == null) {
            return "";
        }

        // Seconds elapsed, truncated. For example, 125000 ms gives 125, which prints "2分钟前". A
        // future time gives a negative count and falls through to the date.
        int ct = (int) ((System.currentTimeMillis() - time.getTime()) / 1000);
        if (ct == 0) {
            return "刚刚";
        }

        if (ct > 0 && ct < 60) {
            return ct + "秒前";
        }

        if (ct >= 60 && ct < 3600) {
            return Math.max(ct / 60, 1) + "分钟前";
        }
        if (ct >= 3600 && ct < 86400)
            return ct / 3600 + "小时前";
        // Only 1 and 2 days print as "天前". For example, 200000 s is 2 days. Three days or more
        // print the date.
        if (ct >= 86400 && ct < 2592000) { //86400 * 30
            int day = ct / 86400;
            if (day <= 2)
                return day + "天前";
        }
        return fmtDateToYMD(time);
    }

    /**
     * @param time 时间
     * @return 例如：30秒后，5分钟后，3小时后，2天后；否则按 yyyy-MM-dd 格式返回。
     */
    public static String friendlyLaterTime(Date time) {
        if (time == null) {
            return "";
        }

        // The subtraction is reversed, so future times are positive. Zero or past times fall
        // through to the date.
        int ct = (int) ((time.getTime() - System.currentTimeMillis()) / 1000);

        if (ct > 0 && ct < 60) {
            return ct + "秒后";
        }

        if (ct >= 60 && ct < 3600) {
            return Math.max(ct / 60, 1) + "分钟后";
        }
        if (ct >= 3600 && ct < 86400)
            return ct / 3600 + "小时后";
        // At most 29 days can reach here, since 2592000 s is 30 days. Anything later prints the
        // date.
        if (ct >= 86400 && ct < 2592000) { //86400 * 30
            int day = ct / 86400;
            if (day <= 30)
                return String.valueOf(day) + "天后";
        }
        return fmtDateToYMD(time);
    }

    /**
     * 计算时间差并打印
     *
     * @param begin 开始时间
     * @param end   结束时间
     */
    public static void calculate(Date begin, Date end) {
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long ms = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long between = 0;
        try {
            // A null argument throws inside the try and leaves between at 0, so all parts print as
            // zero.
            between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each unit is what is left after the larger ones. For example, 90061001 ms prints
        // 1天1小时1分1秒1毫秒.
        day = between / (24 * 60 * 60 * 1000);
        hour = (between / (60 * 60 * 1000) - day * 24);
        min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
        sec = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        ms = (between - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000
                - min * 60 * 1000 - sec * 1000);
        System.out.println("" + day + "天" + hour + "小时" + min
                + "分" + sec + "秒" + ms + "毫秒");
    }

    /**
     * 使用自定义的模式 格式化时间
     *
     * @param timeMillis 时间
     * @param pattern    时间格式
     */
    public static String timeFormat(long timeMillis, String pattern) {
        // Locale.CHINA fixes month and weekday text whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 毫秒时间戳按指定格式转换成字符串，例如 timestampToString(t, "yyyy年MM月")
     *
     * @param timeMillis 毫秒时间戳
     * @param pattern    时间格式
     */
    public static String timestampToString(long timeMillis, String pattern) {
        return timeFormat(timeMillis, pattern);
    }

    /**
     * 日期转换成毫秒时间戳，例如用作文件名
     *
     * @param date 日期
     * @return 毫秒时间戳
     */
    public static long DateToTimestamp(Date date) {
        return date.getTime();
    }

    /**
     * 毫秒时间戳所在的年月，按 yyyyMM 写成整数，例如 2017年3月 返回 201703。同一个月的时间返回相同的值。
     *
     * @param timeMillis 毫秒时间戳
     */
    public static int getYearMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 格式化图片拍摄的时间
     *
     * @param path 图片路径
     * @return 格式化的路径（1970-01-01）
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        String ret;
        // Uses the file's modification time, so an edited or copied photo shows that date. A
        // missing file gives the fixed epoch string, not null.
        if (file.exists()) {
            long time = file.lastModified();//系统最后一次修改时间
            ret = timeFormat(time, "yyyy-MM-dd");
        } else {
            ret = "1970-01-01";
        }
        return ret;
    }

    /**
     * 日期转换成 HH:mm 格式的字符串
     *
     * @param date 日期
     * @return 返回 时:分
     */
    public static String fmtDateToHM(Date date) {
        return fmtDateToStr(date, "HH:mm");
    }

    /**
     * 日期时间转换成 yyyy-MM-dd 格式的字符串
     *
     * @param date 日期
     * @return 返回 yyyy-MM-dd
     */
    public static String fmtDateToYMD(Date date) {
        return fmtDateToStr(date, "yyyy-MM-dd");
    }

    /**
     * 日期时间转换成 yyyy-MM 格式的字符串
     *
     * @param date 日期
     * @return 返回 yyyy-MM
     */
    public static String fmtDateToYM(Date date) {
        return fmtDateToStr(date, "yyyy-MM");
    }

    /**
     * 日期时间转换成 MM-dd 格式的字符串
     *
     * @param date 日期
     * @return 返回 MM-dd
     */
    public static String fmtDateToMD(Date date) {
        return fmtDateToStr(date, "MM-dd");
    }

    /**
     * 日期时间转换成 yyyy-MM-dd HH:mm 格式的字符串
     *
     * @param date 日期
     * @return 返回 yyyy-MM-dd HH:mm
     */
    public static String fmtDateToYMDHM(Date date) {
        return fmtDateToStr(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 日期时间转换成指定格式的字符串
     *
     * @param date
     * @param dtFormat
     * @return
     */
    public static String fmtDateToStr(Date date, String dtFormat) {
        // A null date gives an empty string. An invalid pattern is caught and gives null, so
        // callers can see either.
        if (date == null) {
            return "";
        }
        try {
            // Uses the default locale, unlike timeFormat, which pins Locale.CHINA.
            SimpleDateFormat dateFormat = new SimpleDateFormat(dtFormat);
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 比较两个时间的先后
     *
     * @param start
     * @param end
     * @return start >= end true
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean compare(String start, String end) {
        boolean isT = false;
        try {
            Date d1 = fmtStringToYMDHM(start);
            Date d2 = fmtStringToYMDHM(end);
            // Equal times count as start >= end. Empty or unparseable input makes a date null,
            // which is caught and returns false.
            if (d1.getTime() - d2.getTime() >= 0) {
                isT = true;
            }
        } catch (Exception e) {
        }
        return isT;
    }

    /**
     * 比较两个时间的先后
     *
     * @param start
     * @param end
     * @return start >= end true
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean compare(Date start, Date end) {
        boolean isT = false;
        try {
            // A null on either side is caught and returns false.
            if (start.getTime() - end.getTime() >= 0) {
                isT = true;
            }
        } catch (Exception e) {
        }
        return isT;
    }

    /**
     * 将字符转化为日期。
     * 返回的数据类型 java.util.Date
     *
     * @param dString
     * @return
     */
    public static Date fmtStringToYMDHM(String dString) {
        return fmtStrToDate(dString, "yyyy-MM-dd HH:mm");
    }

    public static Date fmtStringToYM(String dString) {
        return fmtStrToDate(dString, "yyyy-MM");
    }

    public static Date fmtStringToYMD(String dString) {
        return fmtStrToDate(dString, "yyyy-MM-dd");
    }

    /**
     * 将字符转化为日期。
     * 返回的数据类型 java.util.Date
     *
     * @param dString
     * @param dtFormat
     * @return
     */
    public static Date fmtStrToDate(String dString, String dtFormat) {
        // Null or empty input returns null without parsing. Unparseable text also returns null.
        if (TextUtils.isEmpty(dString)) {
            return null;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(dtFormat);
            // parse(String) reads from the start and ignores trailing text, so "2020-01-02 10:30"
            // also parses under yyyy-MM-dd.
            return dateFormat.parse(dString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所输入当前日期的星期几
     * 周日   周一   周二   周三   周四   周五   周六
     *
     * @param cal
     * @return
     */
    public static String getWeekOfDate(Calendar cal) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so w is 0 to 6, matching weekDays.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 获取所输入当前日期的星期
     * 周日   周一   周二   周三   周四   周五   周六
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        // A null date returns null here, whereas the format helpers return an empty string.
        if (date == null) {
            return null;
        }
        // Uses the default time zone, so the weekday follows the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getWeekOfDate(calendar);
    }

    public interface OnMyDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
