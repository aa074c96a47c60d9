/*
 * Runs UploadService under Robolectric against an in-process ApiServer, seeding rows through the
 * two providers and reading them back. A row whose uploaded_at is NULL is pending. _id 0 gives a
 * POST and any other _id a PUT to that id. A 201 writes the server's id into _id and stamps
 * uploaded_at. A failed request leaves the row pending without ending the run.
 */
package com.zenmebex.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zenmebex.android.data.providers.EventSurveryResponseProvider;
import com.zenmebex.android.data.providers.EventSurveyAnswerProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    private static final long GATHERING = 12;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri responses = EventSurveryResponseProvider.getContentUri(GATHERING);
    private ApiServer server = new ApiServer(0);

    /**
     * Declared only so that the ApiServer constructor in the field initializer may throw its
     * IOException.
     */
    public UploadServiceTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void startUpload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadService.class)
            .putExtra(UploadService.EXTRA_GATHERING_ID, GATHERING)
            .putExtra(UploadService.EXTRA_TIME_ZONE, "Europe/London")
            .putExtra(UploadService.EXTRA_API_URL, "http://localhost:" + server.getPort() + "/api/gatherings/" + GATHERING);
        // create() gives the service a context. onHandleIntent is then called directly, which
        // works because the test shares its package, so the whole upload finishes on the test
        // thread before the asserts.
        Robolectric.buildIntentService(UploadService.class, intent).create().get().onHandleIntent(intent);
    }

    private long insertResponse(long entityId, long eventId, long surveyId, Long uploadedAt) {
        ContentValues values = new ContentValues();
        values.put("_id", entityId);
        values.put("event_id", eventId);
        values.put("survey_id", surveyId);
        values.put("uploaded_at", uploadedAt);
        // The returned URI ends in the new local id, as in .../12/1.
        return Long.parseLong(resolver.insert(responses, values).getLastPathSegment());
    }

    private void insertAnswer(long eventId, long surveyId, long questionId, String answer) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("survey_id", surveyId);
        values.put("survey_question_id", questionId);
        values.put("answer", answer);
        resolver.insert(EventSurveyAnswerProvider.getContentUri(GATHERING), values);
    }

    /** The row's _id and uploaded_at. */
    private Long[] row(long id) {
        try (Cursor cursor = resolver.query(responses, new String[]{"_id", "uploaded_at"}, "id = ?", new String[]{String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            // isNull is checked first so that a pending row reads as null, not as a number.
            return new Long[]{cursor.getLong(0), cursor.isNull(1) ? null : cursor.getLong(1)};
        }
    }

    @Test
    public void uploadsNewAndEditedResponsesOnly() {
        // With _id 0 and no uploaded_at, this is a new, pending response for event 3, survey 7,
        // whose two answers follow.
        long fresh = insertResponse(0, 3, 7, null);
        insertAnswer(3, 7, 12, "Yes");
        insertAnswer(3, 7, 13, "Tea");
        // uploaded_at is already set, so this row is not sent and the server ends with one record.
        insertResponse(55, 4, 7, 1000L);

        startUpload();

        assertEquals(1, server.surveyResponses.size());
        // The first POST gets id 1, and the server puts "id":1 in front of the body it received.
        // So the upload sent survey_id, event_id and both answers, with no id of its own.
        assertEquals("{\"id\":1,\"survey_id\":7,\"event_id\":3,\"survey_answers\":["
            + "{\"survey_question_id\":12,\"answer\":\"Yes\"},{\"survey_question_id\":13,\"answer\":\"Tea\"}]}",
            server.surveyResponses.get(1L));
        assertEquals(Long.valueOf(1), row(fresh)[0]);
        assertNotNull(row(fresh)[1]);

        ContentValues edit = new ContentValues();
        edit.put("answer", "Coffee");
        resolver.update(EventSurveyAnswerProvider.getContentUri(GATHERING), edit, "survey_question_id = 13", null);
        edit = new ContentValues();
        edit.putNull("uploaded_at");
        // Clearing uploaded_at makes the response pending again, and its _id stays 1.
        resolver.update(responses, edit, "id = ?", new String[]{String.valueOf(fresh)});

        startUpload();

        // There is still one record, now with the new answer, so the re-upload went as a PUT to id
        // 1; a POST would have added id 2.
        assertEquals(1, server.surveyResponses.size());
        assertEquals("{\"id\":1,\"survey_id\":7,\"event_id\":3,\"survey_answers\":["
            + "{\"survey_question_id\":12,\"answer\":\"Yes\"},{\"survey_question_id\":13,\"answer\":\"Coffee\"}]}",
            server.surveyResponses.get(1L));
        assertNotNull(row(fresh)[1]);
    }

    @Test
    public void failedUploadsStayPendingAndTheRunGoesOn() throws Exception {
        // _id 99 is unknown to the server, so its PUT gets a 404.
        long unknown = insertResponse(99, 3, 7, null);
        long fresh = insertResponse(0, 4, 7, null);
        // Stopped before the first run, so every request fails and both rows stay pending.
        server.stop();

        startUpload();

        assertNull(row(unknown)[1]);
        assertNull(row(fresh)[1]);

        // A fresh server with no records on a new port, which startUpload reads through getPort.
        server = new ApiServer(0);
        startUpload();

        assertEquals(Long.valueOf(99), row(unknown)[0]);
        assertNull(row(unknown)[1]);
        // Uploaded even though the row with _id 99 failed, so one 404 does not stop the run.
        assertNotNull(row(fresh)[1]);
    }

}
