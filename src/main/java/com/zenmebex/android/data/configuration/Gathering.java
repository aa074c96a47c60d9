/*
 * Holds what an upload needs for one gathering: its server id, its time zone, where its API lives,
 * and its own Endpoint.
 */
package com.zenmebex.android.data.configuration;

import com.zenmebex.android.api.Endpoint;

import java.util.TimeZone;

public class Gathering {

    private final long id;
    private final TimeZone timeZone;
    private final Configuration configuration;
    /**
     * Made with each Gathering, so two gatherings never share an HTTP client.
     */
    private final Endpoint endpoint = new Endpoint();

    public Gathering(long id, TimeZone timeZone, Configuration configuration) {
        this.id = id;
        this.timeZone = timeZone;
        this.configuration = configuration;
    }

    public long getId() {
        return id;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

}
