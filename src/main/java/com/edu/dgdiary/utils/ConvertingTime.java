/*
 * Reads a timestamp in the "dd MMM, yyyy hh:mm a" pattern as UTC and prints it in the same pattern
 * in the device's time zone.
 */
package com.edu.dgdiary.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConvertingTime {

    public ConvertingTime() {
        super();
    }

    public static String UtcToLocalTime(String accepteddate) throws ParseException {

        Log.e("Build", "Version: 24");

        SimpleDateFormat serverformat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.ENGLISH);
        serverformat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date value = null;
        try {
            // Parse failures are logged and rethrown, so callers must handle ParseException.
            value = serverformat.parse(accepteddate);

            Log.e("UTC", "value: " + value);
        } catch (ParseException e) {
            e.printStackTrace();
            throw e;
        }

        // Reusing the formatter with only its zone changed keeps the output pattern identical to
        // the input; for example, 02:15 PM in UTC prints as 07:45 PM on a UTC+5:30 device.
        serverformat.setTimeZone(TimeZone.getDefault());

        return serverformat.format(value);
    }
}
