/*
 * Stand-in for the gathering's API server, which can't be had here: it keeps survey responses in
 * memory. POST .../survey_responses stores the body under a new id; PUT .../survey_responses/{id}
 * replaces one it holds, else 404. Both answer 201 Created with the stored record, its id included.
 * Runs alone as `java stubs/ApiServer.java PORT`; the tests start it in-process.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    public final Map<Long, String> surveyResponses = new ConcurrentHashMap<>();
    private long lastId;
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String method = exchange.getRequestMethod();
        Long id = null;
        if (method.equals("POST") && path[path.length - 1].equals("survey_responses")) {
            id = ++lastId;
        } else if (method.equals("PUT") && path.length > 1 && path[path.length - 2].equals("survey_responses")
                && surveyResponses.containsKey(Long.valueOf(path[path.length - 1]))) {
            id = Long.valueOf(path[path.length - 1]);
        }
        if (id == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String rest = body.substring(1).trim();
        String record = "{\"id\":" + id + (rest.startsWith("}") ? "" : ",") + rest;
        surveyResponses.put(id, record);
        System.out.println("ApiServer stored survey response " + record);
        byte[] answer = record.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(201, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new ApiServer(Integer.parseInt(args[0])).getPort();
        System.out.println("ApiServer listening on http://localhost:" + port);
    }

}
