package vodservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the VOD service (it cannot be reached here): a small HTTP server on 127.0.0.1 that
 * answers GET /media?VideoId=... from a catalog file (catalog.json beside this file) with the
 * video's detail and streams, stamped with a request id and the time; an unknown video gets 404 and
 * a request without credentials 403, each with code, message and requestId.
 */
public class VodService {
    private final HttpServer server;
    private final Map<String, JsonObject> videos = new HashMap<>();

    private VodService(File catalog, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalog.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement video : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("videos")) {
                videos.put(video.getAsJsonObject().get("videoId").getAsString(), video.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/media", this::answer);
        server.start();
    }

    public static VodService start(File catalog, int port) throws IOException {
        return new VodService(catalog, port);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String requestId = UUID.randomUUID().toString();
        JsonObject video = videos.get(query.get("VideoId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", requestId);
        int status = 200;
        if (query.get("AccessKeyId") == null || query.get("SecurityToken") == null) {
            status = 403;
            answer.addProperty("code", 403);
            answer.addProperty("message", "no credentials");
        } else if (video == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("message", "no video " + query.get("VideoId"));
        } else {
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            JsonArray streams = new JsonArray();
            for (JsonElement element : video.getAsJsonArray("playInfos")) {
                JsonObject stream = element.getAsJsonObject().deepCopy();
                stream.addProperty("videoId", query.get("VideoId"));
                stream.addProperty("now", now);
                streams.add(stream);
            }
            JsonObject detail = video.deepCopy();
            detail.remove("playInfos");
            detail.add("streams", streams);
            answer.addProperty("mediaId", query.get("VideoId"));
            answer.add("detail", detail);
            answer.add("playInfos", streams);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
