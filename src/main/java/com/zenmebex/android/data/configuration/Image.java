/*
 * Gson fills url by reflection, and it stays null when the JSON has no "url".
 */
package com.zenmebex.android.data.configuration;

/**
 * An image the server hands out, read by Gson from {"url": ...}.
 */
public class Image {

    String url;

    public String getUrl() {
        return url;
    }

}
