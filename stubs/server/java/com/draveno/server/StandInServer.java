package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's platform server, which can't be had: a small HTTP server on loopback that
 * answers the service calls the app sends ("Module.Action", with or without an "App." prefix) in
 * the envelope the app reads ({code, msg, info}), computing each answer from its in-memory state
 * (State, seeded from seed.json). The port is the setting "draveno.port", 18090 by default, which
 * is where the app's CommonAppConfig points by default.
 */
public class StandInServer {
    private static final String HOLDER = "draveno.server.running";
    private static StandInServer sRunning;

    private final HttpServer mServer;
    private final State mState;
    private final Map<String, Function<Request, Reply>> mServices = new HashMap<>();

    private StandInServer(int port) throws IOException {
        mState = State.fromSeed();
        new StartServices(mState).register(mServices);
        new CourseServices(mState).register(mServices);
        new LiveServices(mState).register(mServices);
        new CartServices(mState).register(mServices);
        new OrderServices(mState).register(mServices);
        new AddressServices(mState).register(mServices);
        new CouponServices(mState).register(mServices);
        new GroupWorkServices(mState).register(mServices);
        new BookServices(mState).register(mServices);
        new MainServices(mState).register(mServices);
        new MainSubServices(mState).register(mServices);
        new ExamServices(mState).register(mServices);
        HomeworkServices homework = new HomeworkServices(mState);
        homework.register(mServices);
        new Main2Services(mState).register(mServices);
        new LoginServices(mState).register(mServices);
        new HomeServices(mState).register(mServices);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        new SitePages(mState).register(mServer);
        mServer.createContext("/files/", this::file);
        mServer.createContext("/upload/", homework::serve);
        mServer.createContext(State.IMAGES, this::image);
        mServer.start();
    }

    /**
     * Starts the server and gives it; later calls give the running one. Robolectric loads this
     * class again in each sandbox (a test class with other settings gets its own), so the one HTTP
     * server that holds the port is kept in the JVM's properties, and a sandbox that finds another
     * sandbox's server there stops it and starts its own.
     */
    public static synchronized StandInServer start() throws IOException {
        Object holder = System.getProperties().get(HOLDER);
        if (sRunning == null || holder != sRunning.mServer) {
            if (holder instanceof HttpServer) {
                ((HttpServer) holder).stop(0);
            }
            sRunning = new StandInServer(Integer.parseInt(System.getProperty("draveno.port", "18090")));
            System.getProperties().put(HOLDER, sRunning.mServer);
        }
        return sRunning;
    }

    /**
     * Where the app reaches this server: its setting "draveno.host", as the app reads it.
     */
    static String address() {
        return System.getProperty("draveno.host", "http://127.0.0.1:18090");
    }

    public State getState() {
        return mState;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(readBody(exchange.getRequestBody()), params);
        String service = params.getOrDefault("service", "");
        Reply reply;
        Function<Request, Reply> handler = mServices.get(service.startsWith("App.") ? service.substring(4) : service);
        if (handler == null) {
            reply = Reply.error(404, "unknown service " + service);
        } else {
            try {
                synchronized (mState) {
                    reply = handler.apply(new Request(params, mState));
                }
            } catch (RuntimeException e) {
                reply = Reply.error(500, String.valueOf(e));
            }
        }
        byte[] bytes = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // One call a connection: the client never reuses one that the server has since closed.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A document's file: a small PDF that names the file asked for, for the files that the
     * documents name, and 404 for any other. Its form under /files/slow/ is a 1 MB file sent a
     * slice at a time over about two seconds, as a far file host would, and a "Range: bytes=N-"
     * asks for its rest from N. Its form under /files/locked/ (a paid file's row for a user who has
     * not bought it) is refused.
     */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean locked = path.startsWith("/files/locked/");
        if (locked || !named(path.replaceFirst("^/files/slow/", "/files/"))) {
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(locked && named(path.replaceFirst("^/files/locked/", "/files/")) ? 403 : 404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = ("%PDF-1.4\n% " + path + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
        boolean slow = path.startsWith("/files/slow/");
        if (slow) {
            byte[] big = new byte[1 << 20];
            System.arraycopy(bytes, 0, big, 0, bytes.length);
            bytes = big;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        from = Math.min(from, bytes.length);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            int slice = slow ? 32 * 1024 : bytes.length;
            for (int i = from; i < bytes.length; i += slice) {
                out.write(bytes, i, Math.min(slice, bytes.length - i));
                out.flush();
                if (slow) {
                    Thread.sleep(60);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean named(String path) {
        synchronized (mState) {
            for (Object o : mState.array("projects")) {
                JSONArray files = ((JSONObject) o).getJSONArray("files");
                for (Object file : files == null ? new JSONArray() : files) {
                    if (path.equals(((JSONObject) file).getString("accomplish_file"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A placeholder picture: one plain PNG a kind (images/*.png beside the seed), named by the
     * letters that begin the name asked for, so "ad1.png" is an advert's and "course.png" a course's.
     */
    private void image(HttpExchange exchange) throws IOException {
        String kind = exchange.getRequestURI().getPath().substring(State.IMAGES.length()).replaceAll("[^a-z].*", "");
        byte[] bytes = null;
        try (InputStream in = kind.isEmpty() ? null : StandInServer.class.getResourceAsStream("/images/" + kind + ".png")) {
            bytes = in == null ? null : in.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }

    /**
     * A call's parameters, with the user its uid and token sign in, if any.
     */
    public static class Request {
        private final Map<String, String> mParams;
        private final State mState;

        Request(Map<String, String> params, State state) {
            mParams = params;
            mState = state;
        }

        public String get(String key) {
            return mParams.get(key);
        }

        public int getInt(String key, int defaultValue) {
            try {
                return Integer.parseInt(mParams.get(key));
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        /**
         * The signed-in user, or null when uid and token do not match a session.
         */
        public JSONObject user() {
            return mState.userByToken(get("uid"), get("token"));
        }
    }

    /**
     * The envelope: code 0 with the info items, or an error code with its msg and no items.
     */
    public static class Reply {
        private final JSONObject mJson = new JSONObject(true);

        private Reply(int code, String msg, Object[] info) {
            mJson.put("code", code);
            mJson.put("msg", msg);
            mJson.put("info", info);
        }

        public static Reply ok(Object... info) {
            return new Reply(0, "", info);
        }

        public static Reply okMsg(String msg, Object... info) {
            return new Reply(0, msg, info);
        }

        public static Reply error(int code, String msg) {
            return new Reply(code, msg, new Object[0]);
        }

        /**
         * Puts the fields at the top of the reply, beside code, msg and info, for callers that
         * parse the whole reply into one bean.
         */
        public Reply withTopLevel(JSONObject fields) {
            mJson.putAll(fields);
            return this;
        }

        String toJson() {
            return JSON.toJSONString(mJson);
        }
    }
}
