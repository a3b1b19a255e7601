/*
 * Formats times for display in the default locale and time zone, including a coarse relative age.
 * Methods taking a time read it as seconds since the epoch in a double and round it to
 * milliseconds. Each call builds its own calendar and SimpleDateFormat.
 */
package com.netease.eplay.device;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@SuppressWarnings("unused")
public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatMonthDay(double secondsSinceEpoch) {

        long tt = Math.round(secondsSinceEpoch * 1000);
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(tt);

        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return formatter.format(c.getTime());
    }

    public static String formatNow() {
        Calendar c = new GregorianCalendar();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(c.getTime());
    }

    public static String formatShortDate(double secondsSinceEpoch) {
        long tt = Math.round(secondsSinceEpoch * 1000);
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(tt);

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(c.getTime());
    }

    public static String formatCompactTimestamp() {
        Calendar c = new GregorianCalendar();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return formatter.format(c.getTime());
    }

    /**
     * Picks the coarsest unit that applies. A time more than a year old shows the full date, one
     * more than a month old shows a month count, and anything newer shows whole days, hours or
     * minutes, each truncated. Example: 30 hours ago is 1800 minutes, and 1800/60 = 30 hours is at
     * least 24, so the result is one day. Anything under a minute, including a future time whose
     * interval is negative, falls through to the just-now text.
     */
    public static String formatRelativeTime(double secondsSinceEpoch) {

        long timestamp = Math.round(secondsSinceEpoch * 1000);
        Calendar now = new GregorianCalendar();

        Calendar discussTime = new GregorianCalendar();
        discussTime.setTimeInMillis(timestamp);

        Calendar yearLater = new GregorianCalendar();
        yearLater.setTimeInMillis(timestamp);
        yearLater.add(Calendar.YEAR, 1);

        if (yearLater.before(now)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return formatter.format(discussTime.getTime());
        }

        Calendar monthLater = new GregorianCalendar();
        monthLater.setTimeInMillis(timestamp);
        monthLater.add(Calendar.MONTH, 1);

        if (monthLater.before(now)) {
            // Calendar-month difference wrapped into 1-11. Posted 20 Nov and read 25 Jan gives 2;
            // the same month under a year later gives 11.
            int months = now.get(Calendar.MONTH) - discussTime.get(Calendar.MONTH);
            if (months < 0) {
                months += 12;
            } else if (months == 0) {
                months = 11;
            }

            return String.format(Locale.getDefault(), "%d个月前", months);
        }

        // Elapsed time in whole minutes, truncated toward zero.
        long interval = (now.getTimeInMillis() - timestamp) / 1000 / 60;
        if (interval / 60 >= 24) {

            long d = (interval / 60) / 24;

            return String.format(Locale.getDefault(), "%d天前", d);
        } else if (interval / 60 >= 1) {
            return String.format(Locale.getDefault(), "%d小时前", interval / 60);
        } else if (interval >= 1) {
            return String.format(Locale.getDefault(), "%d分钟前", interval);
        }

        // This pattern has no placeholder, so the interval argument is ignored.
        return String.format(Locale.getDefault(), "刚刚", interval);
    }

}
