/*
 * Uploads survey responses that have not yet been sent, then records the server's reply. The
 * Runnable from createUploadProcessor walks each response row of a gathering whose uploaded_at is
 * null and runs one SurveyResponseUpload per row. Each execute sends a JSON body as a POST or a
 * PUT, depending on whether the row already has a server entity id. The inner Producer builds that
 * body from the answer rows for the same event and survey. On a created reply, the returned
 * response is parsed and stored over the local row with an uploaded_at stamp, which keeps the row
 * out of later runs.
 */
package com.zenmebex.android.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;

import com.zenmebex.android.data.configuration.Gathering;
import com.zenmebex.android.data.mappings.SurveyResponse;
import com.zenmebex.android.data.providers.EventSurveryResponseProvider;
import com.zenmebex.android.data.providers.EventSurveyAnswerProvider;
import com.zenmebex.android.util.Log;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentProducer;

public class SurveyResponseUpload {

    /**
     * Value of the local row's id column; the final update after a successful upload matches on
     * it.
     */
    final long surveyResponseId;
    /**
     * Value of the _id column; zero selects a POST to the collection, and anything else a PUT to
     * that resource.
     */
    final long surveyResponseEntityId;
    /**
     * The gathering, event and survey ids scope the answer query in Producer, and the last two are
     * also written into the request body.
     */
    final long gatheringId;
    final long eventId;
    final long surveyId;

    /**
     * The Runnable keeps the gathering, resolver and resources it is given, and queries the
     * pending rows afresh on each run.
     */
    public static Runnable createUploadProcessor(final Gathering gathering, final ContentResolver contentResolver, final Resources resources) {
        return new Runnable() {

            @Override
            public void run() {
                // The projection order fixes the indexes read below: 0 is id, 1 is _id, 2 is
                // event_id and 3 is survey_id.
                Cursor surveyResponses = contentResolver.query(
                    EventSurveryResponseProvider.getContentUri(gathering.getId()),
                    new String[]{"id", "_id", "event_id", "survey_id"},
                    "uploaded_at IS NULL",
                    null,
                    null
                );
                try {
                    while (surveyResponses.moveToNext()) {
                        final long surveyResponseId = surveyResponses.getLong(0);
                        final long surveyResponseEntityId = surveyResponses.getLong(1);
                        final long eventId = surveyResponses.getLong(2);
                        final long surveyId = surveyResponses.getLong(3);
                        // An IOException from one upload is only logged, so the loop goes on to
                        // the next row; the failed row still has no uploaded_at and is picked up
                        // again by a later run.
                        try {
                            // surveyId comes before eventId here to match the constructor's
                            // parameter order, which differs from the field order.
                            new SurveyResponseUpload(surveyResponseId, surveyResponseEntityId, gathering.getId(), surveyId, eventId).execute(gathering, contentResolver, resources);
                        } catch (IOException e) {
                            Log.printStackTrace(e);
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even when an upload throws an
                    // unchecked exception.
                    surveyResponses.close();
                }
            }

        };
    }

    public SurveyResponseUpload(long surveyResponseId, long surveyResponseEntityId, long gatheringId, long surveyId, long eventId) {
        this.surveyResponseId = surveyResponseId;
        this.surveyResponseEntityId = surveyResponseEntityId;
        this.gatheringId = gatheringId;
        this.eventId = eventId;
        this.surveyId = surveyId;
    }

    public void execute(Gathering gathering, ContentResolver contentResolver, Resources resources) throws IOException {
        // The answers are queried inside writeTo, so the body reflects the answer rows at the time
        // it is written, not when the producer is built.
        Producer contentProducer = new Producer(contentResolver);
        HttpResponse response;
        Endpoint endpoint = gathering.getEndpoint();
        // For example, a row with _id 0 is posted to the survey_responses collection URI, while a
        // row with _id 57 is put to the survey_responses resource URI for 57.
        if (surveyResponseEntityId == 0) {
            URI collectionUri = gathering.getConfiguration().getResourceUri("survey_responses");
            response = endpoint.post(collectionUri, contentProducer);
        } else {
            URI resourceUri = gathering.getConfiguration().getResourceUri("survey_responses", surveyResponseEntityId);
            response = endpoint.put(resourceUri, contentProducer);
        }
        try {
            // A reply that wasCreated rejects leaves the row unchanged, so it stays pending for
            // the next run.
            if (Endpoint.wasCreated(response)) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new InputStreamReader(response.getEntity().getContent()));
                SurveyResponse surveyResponse = gson.fromJson(reader, SurveyResponse.class);
                ContentValues contentValues = surveyResponse.toContentValues(resources, gathering);
                // Stamping uploaded_at with the current epoch milliseconds is what drops the row
                // from the uploaded_at IS NULL query.
                contentValues.put("uploaded_at", (new Date()).getTime());
                // The update targets the local id rather than _id, so a row first sent with _id 0
                // is still found and overwritten with the server's values.
                contentResolver.update(
                    EventSurveryResponseProvider.getContentUri(gathering.getId()),
                    contentValues,
                    "id = ?",
                    new String[]{String.valueOf(surveyResponseId)}
                );
            }
        } finally {
            // Consuming the entity releases the connection. This runs even when reading the
            // result fails. A failure here is ignored because any result has already been stored.
            try {
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * An inner class rather than a static one, because writeTo reads gatheringId, eventId and
     * surveyId from the enclosing upload.
     */
    class Producer implements ContentProducer {
        final ContentResolver contentResolver;

        public Producer(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            Cursor answers = contentResolver.query(
                EventSurveyAnswerProvider.getContentUri(gatheringId),
                new String[]{"survey_question_id", "answer"},
                "event_id = ? AND survey_id = ?",
                new String[]{String.valueOf(eventId), String.valueOf(surveyId)},
                null
            );
            // With survey 4, event 9 and one answer "Yes" to question 11, the body is
            // {"survey_id":4,"event_id":9,"survey_answers":[{"survey_question_id":11,"answer":"Yes"}]};
            // with no answers the array is empty.
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            JsonWriter json = new JsonWriter(writer);
            try {
                json.beginObject();
                {
                    json.name("survey_id");
                    json.value(surveyId);
                    json.name("event_id");
                    json.value(eventId);
                    json.name("survey_answers");
                    json.beginArray();
                    {
                        while (answers.moveToNext()) {
                            json.beginObject();
                            {
                                json.name("survey_question_id");
                                json.value(answers.getLong(0));
                                json.name("answer");
                                json.value(answers.getString(1));
                            }
                            json.endObject();
                        }
                    }
                    json.endArray();
                }
                json.endObject();
            } finally {
                answers.close();
            }
            // The writer is flushed but not closed, so the buffered JSON reaches the stream while
            // the stream itself stays open for whoever passed it in.
            writer.flush();
        }
    }
}
