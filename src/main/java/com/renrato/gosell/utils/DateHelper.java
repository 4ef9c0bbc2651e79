package com.renrato.gosell.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date conversions between the server's ISO-8601 UTC strings (e.g. "2020-03-12T08:30:00.000Z")
 * and text in the device's time zone.
 */
public class DateHelper {

    /**
     * The 'Z' is literal, so the text is only true when the formatter is set to UTC.
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * The forms are tried longest first. parse accepts trailing text, so "yyyy-MM-dd" would read a
     * full timestamp and drop its time.
     */
    private static final String[] SERVER_PARSE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    /**
     * A server UTC date in the device's time zone, in the given pattern. Null gives "", and text
     * that is not a date is returned as it is.
     */
    public static String formatDateFromStringDateUTC(String utcDate, String pattern) {
        if (StringUtils.isEmpty(utcDate)) {
            return "";
        }
        Date date = parseServerDate(utcDate);
        return date == null ? utcDate : formatDateFromDate(date, pattern);
    }

    /**
     * Booking and reward dates come from the server in UTC like any other date.
     */
    public static String formatBookingDate(String utcDate, String pattern) {
        return formatDateFromStringDateUTC(utcDate, pattern);
    }

    public static String formatDateFromDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // device's language and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The instant as the server reads it, in UTC: midnight of 1 May 2020 in UTC+7 gives
     * "2020-04-30T17:00:00.000Z".
     */
    public static String formatDateToServerFormatEx(Date date) {
        // Locale.US keeps the digits ASCII for the server.
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * The end of the date's day (23:59:59 in the device's time zone) as the server reads it, so a
     * range that ends on a picked day holds that whole day.
     */
    public static String formatEndOfDayToServerFormatEx(Date date) {
        // The calendar uses the device's time zone, so the day's end is local.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return formatDateToServerFormatEx(calendar.getTime());
    }

    /**
     * Accepts a trailing "Z" or none and any number of fraction digits, which are cut to
     * milliseconds. Null when no known form matches.
     */
    static Date parseServerDate(String serverDate) {
        String text = serverDate.trim();
        if (text.endsWith("Z") || text.endsWith("z")) {
            text = text.substring(0, text.length() - 1);
        }
        int dot = text.indexOf('.');
        if (dot >= 0) {
            // Pads or cuts the fraction to three digits: ".5" becomes ".500" and ".123456" becomes
            // ".123". Without this, SSS would read "5" as 5 ms.
            String fraction = (text.substring(dot + 1) + "000").substring(0, 3);
            text = text.substring(0, dot + 1) + fraction;
        }
        for (String pattern : SERVER_PARSE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Out-of-range fields such as month 13 fail instead of rolling over.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
