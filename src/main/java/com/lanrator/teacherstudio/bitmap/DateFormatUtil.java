package com.lanrator.teacherstudio.bitmap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in the given patterns.
 */
public class DateFormatUtil {

    public static String format(String pattern, long millis) {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Reads the date with one pattern and writes it with the other; null when it can't be read.
     */
    public static String formatDate(String fromPattern, String toPattern, String date) {
        try {
            // A fresh SimpleDateFormat on each call, so concurrent callers share no parser state.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            return null;
        }
    }
}
