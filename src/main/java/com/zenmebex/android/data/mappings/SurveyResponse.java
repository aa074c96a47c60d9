/*
 * Maps a server survey response to a survey_responses row. The server's id goes to _id, not to the
 * local key id, which the provider assigns on insert.
 */
package com.zenmebex.android.data.mappings;

import android.content.ContentValues;
import android.content.res.Resources;

import com.zenmebex.android.data.configuration.Gathering;

/**
 * A survey response as the server returns it.
 */
public class SurveyResponse extends EntityJsonRecord {

    public long survey_id;
    public long event_id;

    @Override
    public ContentValues toContentValues(Resources resources, Gathering gathering) {
        // Capacity 3 for the three columns. uploaded_at is left out, so a newly inserted row has
        // it NULL.
        ContentValues contentValues = new ContentValues(3);
        contentValues.put("_id", this.id);
        contentValues.put("event_id", this.event_id);
        contentValues.put("survey_id", this.survey_id);
        return contentValues;
    }

}
