/*
 * Turns timestamps into text in a gathering's time zone, parsing strings in the server format
 * first; the zone is read once, at construction.
 */
package com.zenmebex.android.data.mappings;

import com.zenmebex.android.data.configuration.Gathering;
import com.zenmebex.android.util.DateFormats;
import com.zenmebex.android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GatheringDateFormatter {

    private final TimeZone timeZone;

    public GatheringDateFormatter(Gathering gathering) {
        this.timeZone = gathering.getTimeZone();
    }

    public String format(String serverTimestamp, String format) {
        try {
            Date timestamp = DateFormats.SERVER.parse(serverTimestamp);
            return format(timestamp, format);
        } catch(ParseException e) {
            Log.printStackTrace(e);
        }
        // Reached only when parsing fails: the input comes back unchanged, so callers always get
        // text.
        return serverTimestamp;
    }

    public String format(Date date, String format) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }

}
