/*
 * Gives the survey_answers table its own authority. Its rows have no _id, so an answer matches a
 * response only by event_id and survey_id.
 */
package com.zenmebex.android.data.providers;

import android.net.Uri;

/**
 * The survey answers of a gathering: event_id, survey_id, survey_question_id, answer.
 */
public class EventSurveyAnswerProvider extends GatheringTableProvider {

    static final String AUTHORITY = "com.zenmebex.android.survey_answers";

    public EventSurveyAnswerProvider() {
        super("survey_answers");
    }

    public static Uri getContentUri(long gatheringId) {
        return getContentUri(AUTHORITY, gatheringId);
    }

}
