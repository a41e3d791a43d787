/*
 * Serves every request through the synchronized handle method, which picks a handler by host and
 * path. The codes, tokens, created posts and id counter it keeps therefore change one request at a
 * time.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside services the app talks to, none of which can be reached here: the news
 * site's API (article feeds, search, galleries, version check), the video feed, and Disqus
 * (comment threads, posting, the OAuth token exchange and, as a sign-in stand-in, the authorize
 * page). It reads its data from stubs/data, filters and pages it for real, and keeps issued codes,
 * tokens and created posts in memory.
 *
 * The app's JVM reaches it as its HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort), so the app's
 * URLs stay as they are; https URLs are sent the same way by a URL handler that start() installs.
 */
public class StubServer {

    private static final Gson GSON = new Gson();

    private final Path mDataDir;
    private final JsonObject mFeed;
    private final JsonObject mGalleries;
    private final JsonObject mVideos;
    private final JsonObject mVersions;
    private final JsonObject mForums;
    private final byte[] mImage;
    /** Authorization codes issued by the authorize page, mapped to their redirect_uri. */
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private int mNextId = 20000;

    StubServer(Path dataDir) throws IOException {
        mDataDir = dataDir;
        mFeed = read("posts.json");
        mGalleries = read("galleries.json");
        mVideos = read("videos.json");
        mVersions = read("version.json");
        mForums = read("disqus.json");
        mImage = Files.readAllBytes(dataDir.resolve("image.png"));
    }

    /**
     * Starts the server on the proxy port once per JVM (a system property remembers it, since
     * Robolectric loads classes anew for each sandbox) and sends https through it too.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("stubs.running") != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
        final StubServer stub = new StubServer(Paths.get(System.getProperty("stubs.data", "stubs/data")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (RuntimeException e) {
                stub.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
            }
        });
        System.setProperty("stubs.running", String.valueOf(port));
    }

    private JsonObject read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(mDataDir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getRawPath();
        Map<String, String> params = parse(uri.getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        // Unlike the real hosts, every jpg, jpeg or png path on any host gets the same PNG bytes
        // with type image/png.
        if (path.matches(".*\\.(jpg|jpeg|png)")) {
            send(exchange, 200, "image/png", mImage);
        } else if ("news.example.com".equals(host) && path.startsWith("/api/newsreader/")) {
            json(exchange, 200, newsApi(path.substring("/api/newsreader/".length()).replace("/", ""), params));
        } else if ("cdn1-news.example.com".equals(host) && path.equals("/libraries/newsreader/version_check.php")) {
            json(exchange, 200, versionCheck(params));
        } else if ("cms.springboardplatform.com".equals(host) && path.startsWith("/xml_feeds_advanced/index/")) {
            videoFeed(exchange, path.substring("/xml_feeds_advanced/index/".length()).split("/"));
        } else if ("disqus.com".equals(host) && path.startsWith("/api/")) {
            disqus(exchange, path, params);
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    //region News API

    private JsonObject newsApi(String method, Map<String, String> params) {
        if (method.equals("gallery_images")) {
            JsonArray images = mGalleries.getAsJsonArray(params.getOrDefault("gallery_id", ""));
            if (images == null) {
                return error("Gallery not found.");
            }
            JsonObject reply = page(images, params, 10);
            reply.add("images", reply.remove("items"));
            return reply;
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : mFeed.getAsJsonArray("posts")) {
            JsonObject post = element.getAsJsonObject();
            boolean matches;
            if (method.equals("recent_posts")) {
                matches = true;
            } else if (method.equals("category_posts")) {
                matches = contains(post.getAsJsonArray("categories"), params.get("category_slug"));
            } else if (method.equals("tag_posts")) {
                matches = contains(post.getAsJsonArray("tags"), params.get("tag_slug"));
            } else if (method.equals("search")) {
                String search = params.getOrDefault("search", "").toLowerCase(Locale.US);
                matches = !search.isEmpty()
                        && (post.get("title").getAsString().toLowerCase(Locale.US).contains(search)
                        || post.get("content_raw").getAsString().toLowerCase(Locale.US).contains(search));
            } else {
                return error("Unknown method.");
            }
            if (matches) {
                found.add(post);
            }
        }
        if (found.size() == 0 && !method.equals("search") && !method.equals("recent_posts")) {
            return error("Not found.");
        }
        JsonObject reply = page(found, params, 10);
        reply.add("posts", reply.remove("items"));
        reply.add("gmt_offset", mFeed.get("gmt_offset"));
        return reply;
    }

    private static boolean contains(JsonArray slugs, String slug) {
        for (JsonElement element : slugs) {
            if (element.getAsString().equals(slug)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One page (from 1) of items: "count" of them, or defaultCount when the request names none.
     */
    private static JsonObject page(JsonArray all, Map<String, String> params, int defaultCount) {
        int count = Integer.parseInt(params.getOrDefault("count", String.valueOf(defaultCount)));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); page >= 1 && i < Math.min(all.size(), page * count); i++) {
            items.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        reply.addProperty("count", items.size());
        reply.addProperty("count_total", all.size());
        reply.addProperty("pages", (all.size() + count - 1) / count);
        reply.add("items", items);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "error");
        reply.addProperty("error", message);
        return reply;
    }

    private JsonObject versionCheck(Map<String, String> params) {
        JsonObject app = mVersions.getAsJsonObject(params.getOrDefault("app", ""));
        JsonObject versions = app == null ? null : app.getAsJsonObject(params.getOrDefault("os", ""));
        if (versions == null) {
            return error("Unknown app.");
        }
        JsonObject reply = versions.deepCopy();
        reply.addProperty("status", "ok");
        return reply;
    }

    //endregion

    //region Video feed

    /**
     * index/{feed id}/json0/0/0/{page from 0}/{count}
     */
    private void videoFeed(HttpExchange exchange, String[] parts) throws IOException {
        JsonArray videos = parts.length == 6 ? mVideos.getAsJsonArray(parts[0]) : null;
        if (videos == null) {
            send(exchange, 404, "text/plain", "Unknown feed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int page = Integer.parseInt(parts[4]);
        int count = Integer.parseInt(parts[5]);
        JsonArray list = new JsonArray();
        for (int i = page * count; i < Math.min(videos.size(), (page + 1) * count); i++) {
            JsonObject entry = new JsonObject();
            entry.add("Video", videos.get(i));
            list.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("VideoList", list);
        json(exchange, 200, reply);
    }

    //endregion

    //region Disqus

    private void disqus(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (path.equals("/api/oauth/2.0/authorize/")) {
            // Sign-in stand-in: every visitor is signed in and sent back with a fresh code.
            String code = UUID.randomUUID().toString();
            mCodes.put(code, params.get("redirect_uri"));
            String redirect = params.get("redirect_uri");
            exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
            send(exchange, 302, "text/plain", new byte[0]);
        } else if (path.equals("/api/oauth/2.0/access_token/")) {
            // Disqus also requires client_id and client_secret for this exchange. This one checks
            // only the code, its redirect_uri and the grant type.
            String redirect = mCodes.remove(params.getOrDefault("code", ""));
            if (redirect == null || !redirect.equals(params.get("redirect_uri"))
                    || !"authorization_code".equals(params.get("grant_type"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("error", "invalid_grant");
                json(exchange, 400, reply);
                return;
            }
            String token = UUID.randomUUID().toString();
            mTokens.put(token, "Signed-in Reader");
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("expires_in", 2592000);
            reply.addProperty("refresh_token", UUID.randomUUID().toString());
            reply.addProperty("scope", params.getOrDefault("scope", "read,write"));
            reply.addProperty("username", mTokens.get(token));
            json(exchange, 200, reply);
        } else if (path.equals("/api/3.0/threads/listPosts.json")) {
            JsonObject thread = findThread(params, false);
            JsonArray posts = thread == null ? new JsonArray() : thread.getAsJsonArray("posts");
            int limit = Integer.parseInt(params.getOrDefault("limit", "25"));
            String cursor = params.getOrDefault("cursor", "");
            int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(posts.size(), from + limit); i++) {
                page.add(posts.get(i));
            }
            JsonObject next = new JsonObject();
            next.addProperty("hasNext", from + limit < posts.size());
            // The cursor here is a plain numeric offset and has no prev or hasPrev fields, whereas
            // Disqus sends opaque cursor strings and both of those fields.
            next.addProperty("next", String.valueOf(from + limit));
            next.addProperty("id", String.valueOf(from));
            json(exchange, 200, disqusReply(page, next));
        } else if (path.equals("/api/3.0/threads/details.json")) {
            JsonObject thread = findThread(params, true);
            JsonObject details = new JsonObject();
            details.add("id", thread.get("id"));
            details.add("identifiers", thread.get("identifier"));
            json(exchange, 200, disqusReply(details, null));
        } else if (path.equals("/api/3.0/posts/create.json")) {
            // Disqus also requires an api_key or api_secret for this call; the stub ignores both.
            String author = mTokens.get(params.getOrDefault("access_token", ""));
            JsonObject thread = threadById(params.getOrDefault("thread", ""));
            if (author == null) {
                json(exchange, 200, disqusError(18));
            } else if (thread == null || params.getOrDefault("message", "").isEmpty()) {
                json(exchange, 200, disqusError(2));
            } else {
                JsonObject post = new JsonObject();
                post.addProperty("id", String.valueOf(mNextId++));
                post.addProperty("parent", params.get("parent"));
                post.addProperty("message", "<p>" + params.get("message") + "</p>");
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                post.addProperty("createdAt", iso.format(new Date()));
                JsonObject avatar = new JsonObject();
                JsonObject image = new JsonObject();
                image.addProperty("permalink", "//disqus.com/api/users/avatars/reader.jpg");
                avatar.add("large", image);
                avatar.add("small", image);
                JsonObject user = new JsonObject();
                user.addProperty("name", author);
                user.add("avatar", avatar);
                post.add("author", user);
                thread.getAsJsonArray("posts").add(post);
                json(exchange, 200, disqusReply(post, null));
            }
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The thread that the forum and "thread=ident:..." name; with create, an unknown one is made,
     * as a page's first comment makes it on Disqus.
     */
    private JsonObject findThread(Map<String, String> params, boolean create) {
        JsonObject forum = mForums.getAsJsonObject(params.getOrDefault("forum", ""));
        String thread = params.getOrDefault("thread", "");
        if (forum == null || !thread.startsWith("ident:")) {
            return null;
        }
        String identifier = thread.substring("ident:".length());
        for (JsonElement element : forum.getAsJsonArray("threads")) {
            if (element.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                return element.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject created = new JsonObject();
        created.addProperty("id", String.valueOf(mNextId++));
        created.addProperty("identifier", identifier);
        created.add("posts", new JsonArray());
        forum.getAsJsonArray("threads").add(created);
        return created;
    }

    private JsonObject threadById(String id) {
        for (Map.Entry<String, JsonElement> forum : mForums.entrySet()) {
            for (JsonElement element : forum.getValue().getAsJsonObject().getAsJsonArray("threads")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject disqusReply(JsonElement response, JsonObject cursor) {
        JsonObject reply = new JsonObject();
        if (cursor != null) {
            reply.add("cursor", cursor);
        }
        reply.addProperty("code", 0);
        reply.add("response", response);
        return reply;
    }

    /**
     * Disqus error codes: 2 invalid argument, 18 the access token is missing or invalid.
     */
    private static JsonObject disqusError(int code) {
        // Disqus error replies also carry a message under response; this stub sends the code
        // alone.
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    //endregion

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
