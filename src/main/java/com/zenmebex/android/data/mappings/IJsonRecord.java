/*
 * Turns one record into the column values of one local row; SurveyResponse ignores both arguments.
 */
package com.zenmebex.android.data.mappings;

import android.content.ContentValues;
import android.content.res.Resources;

import com.zenmebex.android.data.configuration.Gathering;

/**
 * A record read by Gson from the server's JSON, written to local rows.
 */
public interface IJsonRecord {

    ContentValues toContentValues(Resources resources, Gathering gathering);

}
