/*
 * Posts or puts a JSON body to the API server through one HttpClient per Endpoint. post and put
 * only build the request. send wraps the ContentProducer in an EntityTemplate, so the producer
 * writes the body only while the request goes out. The caller then checks the reply with
 * wasCreated.
 */
package com.zenmebex.android.api;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends JSON bodies to the gathering's API server.
 */
public class Endpoint {

    private final HttpClient client = new DefaultHttpClient();

    public HttpResponse post(URI uri, ContentProducer contentProducer) throws IOException {
        return send(new HttpPost(uri), contentProducer);
    }

    public HttpResponse put(URI uri, ContentProducer contentProducer) throws IOException {
        return send(new HttpPut(uri), contentProducer);
    }

    private HttpResponse send(HttpEntityEnclosingRequestBase request, ContentProducer contentProducer) throws IOException {
        EntityTemplate entity = new EntityTemplate(contentProducer);
        entity.setContentType("application/json");
        request.setEntity(entity);
        return client.execute(request);
    }

    /**
     * Only 201 Created counts; a 200 or a 404 both give false.
     */
    public static boolean wasCreated(HttpResponse response) {
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_CREATED;
    }

}
