package com.briverex.ticker.server;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server, which is not available here: a small HTTP server on this machine
 * that keeps accounts, moments, labels, uploaded images and premium orders in memory, and serves the
 * app's help page (GET /help, plain HTML). It speaks what the app's API client expects: the v1
 * envelope {code, message, data:[...]} and plain v2 JSON; dates are epoch milliseconds, as the
 * app's GsonUtil writes them. WeChat sign-in and payment themselves are not here: a login code
 * names an account, and an order is only made.
 * Premium is never set over HTTP; only {@link #setPremium} (a test's own call) sets it.
 * <p>
 * By hand: {@code mvn -q -pl stubs/server exec:java} (port 8090, or the first argument).
 */
public class TickerServer {
    public static final int PORT = 8090;
    /** The same code as the app's ResultError.CODE_PERMISSION_DENY. */
    static final int CODE_PERMISSION_DENY = 403;
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /** id, durationType, fee and the duration that the plan list shows after the fee. */
    static final String[][] PLANS = {{"1", "PERMANENT", "1800", "lifetime"}, {"2", "YEARLY", "1200", "year"},
            {"3", "MONTHLY", "300", "month"}};
    /** The help page that the app's url_help names. */
    static final String HELP = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>Ticker help</title></head>
            <body style="font-family: sans-serif; color: #212121; background: #ffffff; padding: 8px">
            <h2>Ticker help</h2>
            <p><b>Moments.</b> Tap + on the home tab to add a countdown or an anniversary: a name, a solar
            or lunar date, a time, a note, a cover and labels. Tap a card to expand it and again to open
            it; drag to reorder, swipe to move it to the trash.</p>
            <p><b>Labels.</b> Tap the labels above the list to filter it, or to add, rename and delete labels.</p>
            <p><b>Widgets.</b> Add a Ticker widget from the home screen and choose its moment.</p>
            <p><b>Sync.</b> Sign in with WeChat from the avatar: moments, labels and images are kept on the
            server. The trash is in the profile.</p>
            <p><b>Premium.</b> More than 5 moments, the lock-screen cards, the floating window, the device
            calendar and every typeface.</p>
            <p><b>Feedback.</b> Rate Ticker from the Settings tab and tell us what you think.</p>
            </body></html>
            """;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Account> accountsByCode = new HashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    private final Map<String, Account> momentOwners = new HashMap<>();
    private final Map<String, Account> stsTokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextUserId = 1;
    private long nextLabelId = 1;

    static class Account {
        int id;
        String uuid = UUID.randomUUID().toString();
        String nick;
        String avatar = "";
        final Map<String, JsonObject> moments = new LinkedHashMap<>();
        final Map<String, Label> labels = new LinkedHashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
        JsonObject premium;
    }

    static class Label {
        long id;
        String name;
        long createAt;
        long updateAt;
        /** The label's moments by uuid, as last sent; the account's own copy is served when it has one. */
        Map<String, JsonObject> moments = new LinkedHashMap<>();
    }

    private TickerServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static TickerServer start(int port) throws IOException {
        return new TickerServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** Gives the account of this login code premium of the plan until expireAt (epoch millis). */
    public synchronized void setPremium(String code, int planId, long expireAt) {
        Account account = accountsByCode.get(code);
        JsonObject premium = new JsonObject();
        premium.add("premiumPlan", plan(PLANS[planId - 1]));
        premium.addProperty("transactionId", UUID.randomUUID().toString());
        premium.addProperty("userId", account.id);
        premium.addProperty("expireAt", expireAt);
        premium.addProperty("billService", "WECHAT");
        premium.addProperty("createAt", System.currentTimeMillis());
        account.premium = premium;
    }

    /** The orders made for the account of this login code. */
    public synchronized List<JsonObject> orders(String code) {
        return new ArrayList<>(accountsByCode.get(code).orders);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Ticker server stand-in listening on http://127.0.0.1:" + port);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            byte[] body = read(exchange.getRequestBody());
            if (route.equals("GET /help")) {
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
                send(exchange, 200, HELP);
                return;
            }
            if (route.equals("POST /v1/wechat/login")) {
                login(exchange, form(body).get("code"));
                return;
            }
            if (route.equals("GET /v1/premium")) { // what is for sale, shown to anyone
                send(exchange, 200, envelope(0, "", plans(exchange.getRequestURI().getRawQuery())));
                return;
            }
            if (route.matches("\\w+ /v[12]/.*")) {
                Account account = accountsByToken.get(exchange.getRequestHeaders().getFirst("token"));
                if (account == null) {
                    if (route.contains(" /v1/")) {
                        send(exchange, 401, envelope(401, "unauthorized", new JsonArray()));
                    } else {
                        send(exchange, 401, "\"unauthorized\"");
                    }
                    return;
                }
                api(exchange, route, body, account);
                return;
            }
            object(exchange, body);
        } catch (RuntimeException e) {
            send(exchange, 400, envelope(400, String.valueOf(e.getMessage()), new JsonArray()));
        }
    }

    private void login(HttpExchange exchange, String code) throws IOException {
        if (code == null || code.isEmpty()) {
            send(exchange, 200, envelope(400, "code is required", new JsonArray()));
            return;
        }
        // Here a code can be used again and again and always names the same account; a WeChat
        // OAuth code can be exchanged only once and expires within minutes.
        Account account = accountsByCode.get(code);
        if (account == null) {
            account = new Account();
            account.id = nextUserId++;
            account.nick = "user" + account.id;
            accountsByCode.put(code, account);
        }
        String token = UUID.randomUUID().toString();
        accountsByToken.put(token, account);
        JsonObject user = user(account);
        user.addProperty("accessToken", token);
        send(exchange, 200, envelope(0, "", array(user)));
    }

    private void api(HttpExchange exchange, String route, byte[] body, Account account) throws IOException {
        switch (route) {
            case "PUT /v1/users/nick": {
                String nick = form(body).get("nick");
                if (nick == null || nick.trim().isEmpty()) {
                    send(exchange, 200, envelope(400, "nick is required", new JsonArray()));
                    return;
                }
                account.nick = nick;
                send(exchange, 200, envelope(0, "", array(user(account))));
                return;
            }
            case "POST /v1/moments":
                uploadMoments(exchange, json(body).getAsJsonArray(), account);
                return;
            case "DELETE /v1/moments": {
                JsonArray removed = new JsonArray();
                for (JsonElement element : json(body).getAsJsonArray()) {
                    String uuid = string(element.getAsJsonObject(), "uuid");
                    JsonObject moment = account.moments.remove(uuid);
                    if (moment != null) {
                        momentOwners.remove(uuid);
                        account.labels.values().forEach(label -> label.moments.remove(uuid));
                        removed.add(moment);
                    }
                }
                send(exchange, 200, envelope(0, "", removed));
                return;
            }
            case "GET /v2/moments": {
                JsonArray moments = new JsonArray();
                account.moments.values().forEach(moments::add);
                send(exchange, 200, gson.toJson(moments));
                return;
            }
            case "POST /v2/labels":
                uploadLabels(json(body).getAsJsonArray(), account);
                send(exchange, 200, gson.toJson(labels(account)));
                return;
            case "GET /v2/labels":
                send(exchange, 200, gson.toJson(labels(account)));
                return;
            case "POST /v1/oss/sts":
                send(exchange, 200, envelope(0, "", array(credentials(account))));
                return;
            case "GET /v1/premium/info":
                send(exchange, 200, envelope(0, "", account.premium == null ? new JsonArray() : array(account.premium)));
                return;
            case "POST /v2/wechat/pay/premium/unified":
                order(exchange, form(body), account);
                return;
            default:
                send(exchange, 404, envelope(404, "not found", new JsonArray()));
        }
    }

    /** Stores the account's moments by uuid; a uuid that another account holds is refused. */
    private void uploadMoments(HttpExchange exchange, JsonArray moments, Account account) throws IOException {
        JsonArray stored = new JsonArray();
        JsonArray refused = new JsonArray();
        for (JsonElement element : moments) {
            JsonObject moment = element.getAsJsonObject().deepCopy();
            String uuid = string(moment, "uuid");
            Account owner = momentOwners.get(uuid);
            if (uuid == null || uuid.isEmpty() || (owner != null && owner != account)) {
                JsonObject refusal = new JsonObject();
                refusal.addProperty("uuid", uuid);
                refusal.addProperty("name", string(moment, "name"));
                refused.add(refusal);
                continue;
            }
            if (moment.has("isPublic") && moment.get("isPublic").getAsBoolean() && !moment.has("status")) {
                moment.addProperty("status", "REVIEWING");
            }
            momentOwners.put(uuid, account);
            account.moments.put(uuid, moment);
            stored.add(moment);
        }
        if (refused.size() > 0) {
            send(exchange, 200, envelope(CODE_PERMISSION_DENY, "these moments belong to another account", refused));
        } else {
            send(exchange, 200, envelope(0, "", stored));
        }
    }

    /** Each label, found by name or made, takes the moments it is sent with. */
    private void uploadLabels(JsonArray labels, Account account) {
        long now = System.currentTimeMillis();
        for (JsonElement element : labels) {
            JsonObject sent = element.getAsJsonObject();
            String name = string(sent, "name");
            Label label = account.labels.get(name);
            if (label == null) {
                label = new Label();
                label.id = nextLabelId++;
                label.name = name;
                label.createAt = now;
                account.labels.put(name, label);
            }
            label.updateAt = now;
            label.moments = new LinkedHashMap<>();
            if (sent.has("moments")) {
                for (JsonElement moment : sent.getAsJsonArray("moments")) {
                    label.moments.put(string(moment.getAsJsonObject(), "uuid"), moment.getAsJsonObject());
                }
            }
        }
    }

    private JsonArray labels(Account account) {
        JsonArray result = new JsonArray();
        for (Label label : account.labels.values()) {
            JsonObject json = new JsonObject();
            json.addProperty("id", label.id);
            json.addProperty("name", label.name);
            json.addProperty("userId", account.id);
            json.addProperty("createAt", label.createAt);
            json.addProperty("updateAt", label.updateAt);
            JsonArray moments = new JsonArray();
            label.moments.forEach((uuid, sent) -> moments.add(account.moments.getOrDefault(uuid, sent)));
            json.add("moments", moments);
            result.add(json);
        }
        return result;
    }

    private JsonObject credentials(Account account) {
        JsonObject credentials = new JsonObject();
        String securityToken = UUID.randomUUID().toString();
        stsTokens.put(securityToken, account);
        credentials.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        credentials.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        credentials.addProperty("securityToken", securityToken);
        credentials.addProperty("expiration", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(3600)));
        return credentials;
    }

    private JsonArray plans(String query) {
        Map<String, Boolean> types = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("types=")) {
                    types.put(pair.substring(6), true);
                }
            }
        }
        JsonArray plans = new JsonArray();
        for (String[] plan : PLANS) {
            if (types.isEmpty() || types.containsKey(plan[1])) {
                plans.add(plan(plan));
            }
        }
        return plans;
    }

    private static JsonObject plan(String[] plan) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Integer.parseInt(plan[0]));
        json.addProperty("fee", Integer.parseInt(plan[2]));
        json.addProperty("originalPrice", Integer.parseInt(plan[2]) * 2);
        json.addProperty("durationType", plan[1]);
        json.addProperty("duration", plan[3]);
        json.addProperty("content", plan[1].toLowerCase() + " premium");
        return json;
    }

    /** Makes a WeChat Pay order for a plan at its own price; the payment itself never happens here. */
    private void order(HttpExchange exchange, Map<String, String> form, Account account) throws IOException {
        String[] plan = null;
        for (String[] candidate : PLANS) {
            if (candidate[0].equals(form.get("planId")) && candidate[2].equals(form.get("amount"))) {
                plan = candidate;
            }
        }
        if (plan == null) {
            send(exchange, 400, "\"no such plan at that amount\"");
            return;
        }
        JsonObject order = new JsonObject();
        order.addProperty("appId", WECHAT_APP_ID);
        order.addProperty("partnerId", "ticker-" + account.id);
        order.addProperty("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
        order.addProperty("packageValue", "Sign=WXPay");
        order.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        order.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign here is the SHA-256 hex of the order's JSON so far; WeChat Pay signs the sorted
        // key=value parameters with the merchant's key.
        order.addProperty("sign", sha256(order.toString().getBytes(StandardCharsets.UTF_8)));
        account.orders.add(order);
        send(exchange, 200, gson.toJson(order));
    }

    /**
     * The object store: a PUT with an issued security token stores, GET serves. The OSS client
     * sends an endpoint given as an IP address a path of "//" and the key; the key is the path
     * without its leading slashes.
     */
    private void object(HttpExchange exchange, byte[] body) throws IOException {
        String path = "/" + exchange.getRequestURI().toString().split("\\?")[0].replaceAll("^/+", "");
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] bytes = objects.get(path);
            if (bytes == null) {
                send(exchange, 404, "<Error><Code>NoSuchKey</Code></Error>");
            } else {
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            return;
        }
        // Only the presence of an issued security token is checked here; OSS also checks the
        // request's Authorization signature, made with the key secret, and the credentials'
        // expiration.
        if (!exchange.getRequestMethod().equals("PUT") || path.length() < 2
                || !stsTokens.containsKey(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            send(exchange, 403, "<Error><Code>AccessDenied</Code><Message>Access denied</Message></Error>");
            return;
        }
        objects.put(path, body);
        // This ETag is the SHA-256 hex of the body, where OSS gives the MD5 of a simply uploaded
        // object.
        exchange.getResponseHeaders().add("ETag", "\"" + sha256(body) + "\"");
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
        // OSS answers a successful PUT with an empty body; this one sends the object's URL in the
        // v1 envelope.
        send(exchange, 200, envelope(0, "", array(new com.google.gson.JsonPrimitive(url))));
    }

    private static JsonObject user(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("uuid", account.uuid);
        user.addProperty("nick", account.nick);
        user.addProperty("avatar", account.avatar);
        return user;
    }

    private String envelope(int code, String message, JsonArray data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return gson.toJson(envelope);
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static JsonElement json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
