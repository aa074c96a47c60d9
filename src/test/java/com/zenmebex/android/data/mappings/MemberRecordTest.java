/*
 * Parses member JSON with Gson and checks the local row MemberRecord writes and the join rows it
 * lists for its terms.
 */
package com.zenmebex.android.data.mappings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.zenmebex.android.data.configuration.Configuration;
import com.zenmebex.android.data.configuration.Gathering;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberRecordTest {

    private final Gathering gathering = new Gathering(1, TimeZone.getTimeZone("UTC"), new Configuration("http://localhost/api"));

    private ContentValues row(MemberRecord member) {
        return member.toContentValues(RuntimeEnvironment.getApplication().getResources(), gathering);
    }

    @Test
    public void mapsAMemberAndItsTerms() {
        // photo_image is read as an Image, and category_terms as two term records holding ids 4
        // and 9.
        MemberRecord member = new Gson().fromJson("{\"id\": 42, \"first_name\": \"Ada\", \"org_city\": \"Leeds\","
            + " \"photo_image\": {\"url\": \"http://localhost/ada.png\"},"
            + " \"category_terms\": [{\"id\": 4}, {\"id\": 9}]}", MemberRecord.class);

        ContentValues values = row(member);
        // The JSON id goes to _id, and photo_image.url goes to image_url.
        assertEquals(Long.valueOf(42), values.getAsLong("_id"));
        assertEquals("Ada", values.getAsString("first_name"));
        assertEquals("Leeds", values.getAsString("org_city"));
        assertEquals("http://localhost/ada.png", values.getAsString("image_url"));
        // receives_messages is absent from the JSON but written as an explicit null, so writing
        // the row sets that column to NULL.
        assertTrue(values.containsKey("receives_messages"));
        assertNull(values.get("receives_messages"));

        // The join rows are keyed by MemberRecord.MemberTerm.class and keep the JSON's order.
        List<? extends IJsonRecord> terms = member.getAssociatedRecords().get(MemberRecord.MemberTerm.class);
        assertEquals(2, terms.size());
        for (int i = 0; i < 2; i++) {
            // The join row accepts null Resources. member_id comes from the owning member (42) and
            // term_id from the term's own id.
            ContentValues join = terms.get(i).toContentValues(null, gathering);
            assertEquals(Long.valueOf(42), join.getAsLong("member_id"));
            assertEquals(Long.valueOf(i == 0 ? 4 : 9), join.getAsLong("term_id"));
        }
    }

    @Test
    public void aMemberWithoutAPhotoLeavesTheImageUrlAlone() {
        // With no photo_image, image_url is left out entirely, unlike receives_messages, so a
        // stored URL is not overwritten.
        MemberRecord member = new Gson().fromJson("{\"id\": 7, \"category_terms\": []}", MemberRecord.class);

        assertFalse(row(member).containsKey("image_url"));
    }

}
