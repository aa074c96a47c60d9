package com.zenmebex.android.data.configuration;

import java.net.URI;

/**
 * Where the gathering's API server keeps its collections.
 */
public class Configuration {

    private final String apiUrl;

    public Configuration(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public URI getResourceUri(String name) {
        // URI.create throws IllegalArgumentException for a string that is not a valid URI.
        return URI.create(apiUrl + "/" + name);
    }

    public URI getResourceUri(String name, long id) {
        return URI.create(apiUrl + "/" + name + "/" + id);
    }

}
