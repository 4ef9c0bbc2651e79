/*
 * Replacement of the store's REST backend for local runs and tests (not the app's code): a
 * MockWebServer on 127.0.0.1 whose one dispatcher routes by verb and path pattern to the handlers
 * of AccountApi, ShopApi, CartApi and MemberApi, all working on the in-memory Store seeded from
 * gosellbackend/store.json. Unknown paths answer 404 with a JSON message.
 */
package gosellbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class GoSellBackend {

    public static final int DEFAULT_PORT = 18080;

    /** One parsed request: path params by name, query, JSON body and the signed-in user. */
    public static class Req {
        public final RecordedRequest raw;
        public final Map<String, String> params = new HashMap<>();
        public final HttpUrl url;
        public final String body;
        public JsonObject user;

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.url = raw.getRequestUrl();
            this.body = raw.getBody().readUtf8();
        }

        public String path(String name) {
            return params.get(name);
        }

        public long pathLong(String name) {
            return Long.parseLong(params.get(name));
        }

        public String query(String name) {
            return url.queryParameter(name);
        }

        public int queryInt(String name, int fallback) {
            String v = query(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }

        public JsonElement json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }

        public JsonObject obj() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    public interface Handler {
        MockResponse handle(Req req);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean auth;
        final Handler handler;

        Route(String method, String template, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private MockWebServer server;

    public GoSellBackend() {
        this(Store.load());
    }

    public GoSellBackend(Store store) {
        this.store = store;
        AccountApi.register(this, store);
        ShopApi.register(this, store);
        CartApi.register(this, store);
        MemberApi.register(this, store);
    }

    /** A route open to guests; the user is still attached when a valid token is sent. */
    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A route that answers 401 without a valid access token. */
    void auth(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    public Store getStore() {
        return store;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void start(int port) throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return route(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        store.baseUrl = baseUrl();
    }

    public void shutdown() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    MockResponse route(RecordedRequest request) {
        Req req = new Req(request);
        String path = req.url.encodedPath();
        synchronized (store) {
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!r.method.equals(request.getMethod()) || !m.matches()) {
                    continue;
                }
                for (int i = 0; i < r.names.size(); i++) {
                    req.params.put(r.names.get(i), HttpUrl.parse("http://x/?v=" + m.group(i + 1)).queryParameter("v"));
                }
                req.user = store.userByToken(request.getHeader("Authorization"));
                if (r.auth && req.user == null) {
                    return error(401, "error.http.401");
                }
                try {
                    return r.handler.handle(req);
                } catch (RuntimeException e) {
                    // A body or parameter the handler cannot read.
                    e.printStackTrace();
                    return error(400, "error.request.invalid");
                }
            }
        }
        return error(404, "error.path.notFound");
    }

    static MockResponse json(int code, Object body) {
        String text = body instanceof String ? (String) body : Store.GSON.toJson(body);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(text);
    }

    static MockResponse ok(Object body) {
        return json(200, body);
    }

    /** A plain-text reply, for endpoints the app reads as String or Integer. */
    static MockResponse text(Object value) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/plain; charset=utf-8").setBody(String.valueOf(value));
    }

    static MockResponse error(int code, String message) {
        return error(code, message, null);
    }

    /** Error body {"message": key, "params": {...}}, the shape the app parses from RestError. */
    static MockResponse error(int code, String message, JsonObject params) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        if (params != null) {
            o.add("params", params);
        }
        return json(code, o);
    }

    public static void main(String[] args) throws Exception {
        GoSellBackend backend = new GoSellBackend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("GoSell backend on " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
