/*
 * Checks that GatheringDateFormatter shows server timestamps in the gathering's zone rather than
 * the JVM default, and passes through text it cannot parse.
 */
package com.zenmebex.android.data.mappings;

import static org.junit.Assert.assertEquals;

import com.zenmebex.android.data.configuration.Configuration;
import com.zenmebex.android.data.configuration.Gathering;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GatheringDateFormatterTest {

    @Test
    public void showsServerTimestampsInTheGatheringsZone() {
        // The default is New York, so a result in the default zone would differ from Tokyo's.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        GatheringDateFormatter formatter = new GatheringDateFormatter(
            new Gathering(1, TimeZone.getTimeZone("Asia/Tokyo"), new Configuration("http://localhost/api")));

        // 14:30Z plus Tokyo's nine hours gives 23:30; on the next line, 14:30+02:00 is 12:30Z and
        // gives 21:30.
        assertEquals("2026-05-01 23:30", formatter.format("2026-05-01T14:30:00Z", "yyyy-MM-dd HH:mm"));
        assertEquals("2026-05-01 21:30", formatter.format("2026-05-01T14:30:00+02:00", "yyyy-MM-dd HH:mm"));
        assertEquals("last Tuesday", formatter.format("last Tuesday", "yyyy-MM-dd HH:mm"));
    }

}
