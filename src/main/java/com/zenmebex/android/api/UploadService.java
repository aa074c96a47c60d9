/*
 * Turns an intent's three extras into a Gathering, builds the upload processor from it with the
 * content resolver and resources, and runs it. The run happens within onHandleIntent on the
 * IntentService worker thread, one intent at a time.
 */
package com.zenmebex.android.api;

import android.app.IntentService;
import android.content.Intent;

import com.zenmebex.android.data.configuration.Configuration;
import com.zenmebex.android.data.configuration.Gathering;

import java.util.TimeZone;

/**
 * Uploads the survey responses of the gathering named by the intent's extras.
 */
public class UploadService extends IntentService {

    public static final String EXTRA_GATHERING_ID = "gathering_id";
    public static final String EXTRA_TIME_ZONE = "time_zone";
    public static final String EXTRA_API_URL = "api_url";

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing id gives 0, and an unknown zone ID gives GMT.
        Gathering gathering = new Gathering(
            intent.getLongExtra(EXTRA_GATHERING_ID, 0),
            TimeZone.getTimeZone(intent.getStringExtra(EXTRA_TIME_ZONE)),
            new Configuration(intent.getStringExtra(EXTRA_API_URL))
        );
        SurveyResponseUpload.createUploadProcessor(gathering, getContentResolver(), getResources()).run();
    }

}
