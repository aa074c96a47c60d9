package com.zenmebex.android.data.providers;

import android.net.Uri;

/**
 * The survey responses of a gathering: id (local key), _id (the server's id, 0 until the server
 * has it), event_id, survey_id, uploaded_at.
 */
public class EventSurveryResponseProvider extends GatheringTableProvider {

    static final String AUTHORITY = "com.zenmebex.android.survey_responses";

    public EventSurveryResponseProvider() {
        super("survey_responses");
    }

    public static Uri getContentUri(long gatheringId) {
        return getContentUri(AUTHORITY, gatheringId);
    }

}
