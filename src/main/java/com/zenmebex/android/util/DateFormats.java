/*
 * Holds the one pattern the server's timestamps use; XXX reads both a "Z" and a "+02:00" offset.
 */
package com.zenmebex.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateFormats {

    /**
     * The server's timestamps: ISO 8601 with the offset, as 2026-05-01T14:30:00Z.
     */
    public static final DateFormat SERVER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

}
