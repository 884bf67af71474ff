/*
 * Date helpers that convert between yyyyMMdd integers, Date/Calendar objects and display strings,
 * and turn timestamp strings into relative labels such as "刚刚" or "昨天". Integer dates are parsed
 * by getDate(Int), which getCalendar and getWeek build on. The relative-label methods parse both
 * the current time and the given string with one shared pattern, then choose a label from the
 * millisecond span or from the local-day count of days(). Every formatter is created per call with
 * the default locale, so no state is shared between calls. Parse failures are printed, and the
 * method then returns the input string, the current moment or false.
 */
package com.ixvovex.aichitutu.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** 日历工具类  */
object CalendarUtil {
    // 获取当前年份
    val year: Int
        get() = Calendar.getInstance()[Calendar.YEAR]

    // 获取当前月份
    val month: Int
        get() = Calendar.getInstance()[Calendar.MONTH] + 1

    // 获取当前天
    val day: Int
        get() = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

    // 获取当前日期
    val nowDate: Int
        get() = Integer.parseInt(
            SimpleDateFormat(
                "yyyyMMdd",
                Locale.getDefault()
            ).format(Date())
        )

    // 获取当前时间
    val nowDateTime: String
        get() = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        ).format(Date())

    // 获取日历对象
    fun getCalendar(date: Int): Calendar {
        // Because getDate(Int) falls back to the current moment, an unparsable int gives a
        // Calendar set to now rather than an exception.
        val date0 = getDate(date)
        val instance = Calendar.getInstance()
        instance.time = date0
        return instance
    }

    // 获取日期对象
    fun getDate(date: Int): Date {
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // Starting from the current Date means a ParseException leaves this value in place, so
        // callers never get null. A valid yyyyMMdd int parses to local midnight of that day.
        var date0 = Date()
        try {
            date0 = formatter.parse("$date")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date0
    }

    // 获取指定日期
    fun getDate(date: Date): Int {
        // An eight-digit yyyyMMdd value stays below Int.MAX_VALUE, so toInt cannot overflow for
        // four-digit years.
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date).toInt()
    }

    fun getDate2(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
    }

    fun getDate3(date: Int): String {
        val date0 = getDate(date)
        return SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date0)
    }

    // 获取星期
    fun getWeek(date: Int): String {
        // 0-6
        // 获取该日期周几
        var week = getCalendar(date)[Calendar.DAY_OF_WEEK] - 1
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so week falls in 0..6 and lines up with the array
        // below, which starts at Sunday.
        if (week < 0) week = 0
        // 星期数组
        val weeks = arrayOf(
            "星期日",
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六"
        )
        return weeks[week]
    }

    // 相差的自然日数（按本地日期算，不是满 24 小时才算一天）
    private fun days(from: Date, to: Date): Long {
        val tz = TimeZone.getDefault()
        // Adding each instant's zone offset turns it into local wall-clock milliseconds before the
        // integer division, so both times land in local-day buckets. For example, 23:50 and 00:10
        // on the next day give 1 even though only 20 minutes apart.
        return (to.time + tz.getOffset(to.time)) / 86400000 - (from.time + tz.getOffset(from.time)) / 86400000
    }

    // 时间间隔
    fun getTimeSpan(time: String): String {
        // 当前时间
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        try {
            // Formatting and reparsing now cuts it to whole seconds, the same precision as the
            // parsed input.
            val curDate = formatter.parse(formatter.format(Date()))
            val createdDate = formatter.parse(time)
            val span = curDate!!.time - createdDate!!.time
            // 天 时 分
            // 86400000ms = 1天
            val day = span / 86400000 // 天
            val hour = span / 3600000 - day * 24 // 小时
            val minute = span / 60000 - day * 24 * 60 - 60 * hour // 分钟
            val str = StringBuffer()
            // Any span of at least 24 hours shows the creation date. Spans under one minute,
            // including negative ones, reach "刚刚".
            if (day > 0) {
                str.append(
                    SimpleDateFormat(
                        "yyyy年MM月dd日",
                        Locale.getDefault()
                    ).format(createdDate)
                )
            } else if (hour > 0) {
                str.append(hour).append("小时前")
            } else if (minute > 0) {
                str.append(minute).append("分钟前")
            } else {
                str.append("刚刚")
            }
            return str.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    fun getTimeSpan2(time: String): String {
        // 当前时间
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.getDefault()
        )
        try {
            // This pattern has no seconds, so now is cut to whole minutes, matching the input.
            val curDate = formatter.parse(formatter.format(Date()))
            val createdDate = formatter.parse(time)
            val span = curDate!!.time - createdDate!!.time
            // 天 时 分
            // 86400000ms = 1天
            val day = days(createdDate, curDate) // 天
            val hour = span / 3600000 // 小时
            val minute = span / 60000 // 分钟
            val str = StringBuffer()
            // Labels come from local days, not elapsed time: 0 shows the clock time, 1 shows "昨天",
            // up to 7 shows the weekday name, and anything later shows month-day.
            if (day == 0L) {
                str.append(
                    SimpleDateFormat(
                        "HH:mm",
                        Locale.getDefault()
                    ).format(createdDate)
                )
            } else if (day == 1L) {
                str.append("昨天")
            } else if (day <= 7) {
                // createdDate is converted to a yyyyMMdd int because getWeek only accepts that
                // form.
                str.append(getWeek(getDate(createdDate)))
            } else {
                str.append(
                    SimpleDateFormat(
                        "MM-dd",
                        Locale.getDefault()
                    ).format(createdDate)
                )
            }
            return str.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    /**
     * 获取会赠时间
     * 如果是当天 13:25
     * 如果是同一年 11-27 13:25
     * 如果是另外一年 2017-08-09 23:16
     */
    fun getGiftReceiverTime(time: String): String {
        // 当前时间
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        try {
            val curDate = formatter.parse(formatter.format(Date()))
            val createdDate = formatter.parse(time)
            val span = curDate!!.time - createdDate!!.time
            // 天 时 分
            // 86400000ms = 1天
            val day = days(createdDate, curDate) // 天
            val hour = span / 3600000 // 小时
            val minute = span / 60000 // 分钟
            val str = StringBuffer()
            // A timestamp from earlier today shows only HH:mm. Older times gain the month and day,
            // and also the year when it differs from the current one.
            if (day == 0L) {
                str.append(
                    SimpleDateFormat(
                        "HH:mm",
                        Locale.getDefault()
                    ).format(createdDate)
                )
            } else {
                // Date.year is the deprecated getYear, an offset from 1900 in the local zone.
                // Comparing the two values still tests for the same calendar year.
                if (createdDate.year == curDate.year) {
                    str.append(
                        SimpleDateFormat(
                            "MM-dd HH:mm",
                            Locale.getDefault()
                        ).format(createdDate)
                    )
                } else {
                    str.append(
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm",
                            Locale.getDefault()
                        ).format(createdDate)
                    )
                }
            }
            return str.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    /**
     * 刚刚
     * 1小时前
     * XXX 小时前
     * 超过一天返回原时间字符串
     */
    fun getTime(time: String): String {
        // 当前时间
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.getDefault()
        )
        return try {
            val curDate = formatter.parse(formatter.format(Date()))
            val createdDate = formatter.parse(time)
            val span = curDate!!.time - createdDate!!.time
            // The thresholds are in ms: under 1,800,000 (30 minutes) gives "刚刚", 1,800,000 to
            // 3,600,000 gives "1小时前", and up to 86,399,999 gives the floor of the hours. A span of
            // 9,000,000 ms (2.5 h) gives "2小时前". Negative spans also fall into the first branch.
            return if (span < 1000 * 60 * 30) { // 刚刚
                "刚刚"
            } else if (span in 1800000..3600000) { // 一小时前
                "1小时前"
            } else if (span in 3600001..86399999) { // xx 小时前
                StringBuilder().append(Math.floor(span.toDouble() / (1000.0 * 60 * 60)).toInt())
                    .append("小时前").toString()
            } else {
                time
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // When parsing fails, the input string is returned unchanged, the same as for spans of
            // a day or more.
            time
        }
    }

    /**
     * 日记时间
     * yyyy年MM月 HH:mm
     */
    fun getDiaryTime(time: String?): String? {
        // A null input returns an empty string, not null, so callers can show the result directly.
        if (time == null) return ""
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        try {
            // The input must include seconds. A string without them throws, and the raw input is
            // returned below.
            val diaryDate = formatter.parse(time)
            val str = StringBuffer()
            str.append(
                SimpleDateFormat(
                    "yyyy年MM月 HH:mm",
                    Locale.getDefault()
                ).format(diaryDate)
            )
            return str.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    /**
     * 日记提示天
     * dd
     */
    fun getDiaryDay(time: String?): String? {
        if (time == null) return ""
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        try {
            // Only the two-digit day of the month is kept, so "05" keeps its leading zero.
            val diaryDate = formatter.parse(time)
            val str = StringBuffer()
            str.append(
                SimpleDateFormat(
                    "dd",
                    Locale.getDefault()
                ).format(diaryDate)
            )
            return str.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    /**
     * 日记提示
     * 周几
     */
    fun getDiaryWeek(time: String?): String? {
        if (time == null) return ""
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        try {
            val diaryDate = formatter.parse(time)
            // The date is reformatted as a yyyyMMdd int because getWeek only accepts that form,
            // and it reparses it through getCalendar.
            return getWeek(
                Integer.parseInt(
                    SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.getDefault()
                    ).format(diaryDate)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }

    /**
     * 比较日期时间间隔大于一天
     * @param time 历史时间
     */
    fun getIntervalTime(time: String): Boolean {
        // 当前时间
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
        try {
            val curDate = formatter.parse(formatter.format(Date()))
            val createdDate = formatter.parse(time)
            // 相差的天数
            val days = (curDate!!.time - createdDate!!.time) / 86400000
            return days >= 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An unparsable history date counts as not more than a day old.
        return false
    }

}
