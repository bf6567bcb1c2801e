/*
 * Stand-in for the app's server (not the real service): a small HTTP server on 127.0.0.1 that
 * answers the paths ApiService calls, for runs and tests on this machine. Its state lives in
 * memory, seeded from standin-data.json beside this file; what the app posts changes what later
 * requests return. The seed's "routes" table names, per path key, what to do (sign in, list, get,
 * add, set, delete, fixed answer) and the JSON body to answer with (or, by "bodyBy", one of its
 * "bodies" per value of a parameter); the dispatcher below is generic over that table.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Where the seed is read from unless the system property standin.data names another file. */
    public static final String DEFAULT_DATA = "stubs/stubs/backend/standin-data.json";

    private final JsonObject routes;
    private final JsonObject errors;
    private final JsonObject users;
    private final Map<String, JsonArray> store = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private JsonObject lastUser;
    private int nextId = 9000;
    private HttpServer http;

    public StandInServer(JsonObject seed) {
        routes = seed.getAsJsonObject("routes");
        errors = seed.getAsJsonObject("errors");
        users = seed.getAsJsonObject("users");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("items").entrySet()) {
            store.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
        // The users are also the collection "users" (each with its "userName"), so that routes
        // change them as they change items: a password set is the one the next sign-in checks.
        JsonArray accounts = new JsonArray();
        for (Map.Entry<String, JsonElement> u : users.entrySet()) {
            u.getValue().getAsJsonObject().addProperty("userName", u.getKey());
            accounts.add(u.getValue());
        }
        store.put("users", accounts);
    }

    /** Reads the seed file and starts on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        Path data = Paths.get(System.getProperty("standin.data", DEFAULT_DATA));
        JsonObject seed = JsonParser.parseString(moved(Files.readString(data))).getAsJsonObject();
        countDaysOpen(seed, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now().with(java.time.DayOfWeek.TUESDAY), java.time.LocalDate.now()));
        StandInServer server = new StandInServer(seed);
        server.listen(port);
        return server;
    }

    /** The data's own day: its dates are as of the week of this day. */
    private static final java.time.LocalDate DATA_DAY = java.time.LocalDate.of(2026, 12, 17);
    /** A date in the data's patterns: MM/dd/yyyy (or MM/dd in a text), yyyy-MM-dd, "MMM dd, yyyy", "MMMM dd, yyyy", "MMM dd HH:mm:ss [zone] yyyy" (after EEE), "MMM dd" in a text. */
    private static final Pattern DATE = Pattern.compile("(?<![\\d/])(\\d{2})/(\\d{2})(?:/(\\d{4}))?(?![\\d/])"
            + "|(?<![\\d-])(\\d{4})-(\\d{2})-(\\d{2})(?![\\d-])"
            + "|\\b(Jan(?:uary)?|Feb(?:ruary)?|Mar(?:ch)?|Apr(?:il)?|May|June?|July?|Aug(?:ust)?|Sep(?:tember)?|Oct(?:ober)?|Nov(?:ember)?|Dec(?:ember)?) (\\d{2})(?!\\d)(,? (?:\\d{2}:\\d{2}:\\d{2} (?:\\S+ )?)?(\\d{4}))?");

    /**
     * The data's days open ("daysOpen", "days_open") are as of the Tuesday of the data's week (a posting created on the
     * moved 12/12 is 3 days open): counted on by the days since, as a server counts them on the day it answers.
     */
    private static void countDaysOpen(JsonElement element, long since) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> countDaysOpen(e, since));
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new java.util.ArrayList<>(object.keySet())) {
                JsonElement v = object.get(key);
                if ((key.equals("daysOpen") || key.equals("days_open")) && v.isJsonPrimitive()) {
                    long days = v.getAsLong() + since;
                    object.add(key, v.getAsJsonPrimitive().isString() ? new JsonPrimitive(String.valueOf(days)) : new JsonPrimitive(days));
                } else {
                    countDaysOpen(v, since);
                }
            }
        }
    }

    /**
     * The data's dates (in the text given, such as the seed file or a date of it that a test expects) moved by whole
     * weeks so that the data's day, 2026-12-17, falls in the current week (Monday to Sunday): the data is as of today,
     * with its weekdays and week endings.
     */
    public static String moved(String text) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(DATA_DAY.with(java.time.DayOfWeek.MONDAY), java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY));
        Matcher m = DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int month = m.group(1) != null ? Integer.parseInt(m.group(1)) : m.group(4) != null ? Integer.parseInt(m.group(5))
                    : java.time.Month.from(java.time.format.DateTimeFormatter.ofPattern("MMM", java.util.Locale.US).parse(m.group(7).substring(0, 3))).getValue();
            String y = m.group(1) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(10);
            int day = Integer.parseInt(m.group(1) != null ? m.group(2) : m.group(4) != null ? m.group(6) : m.group(8));
            if (month > 12 || day > 31) { // not a date
                continue;
            }
            java.time.LocalDate d = java.time.LocalDate.of(y != null ? Integer.parseInt(y) : month >= 7 ? 2026 : 2027, month, day).plusDays(days);
            String mm = String.format("%02d", d.getMonthValue()), dd = String.format("%02d", d.getDayOfMonth()), yyyy = String.valueOf(d.getYear());
            String to = m.group(1) != null ? mm + "/" + dd + (y != null ? "/" + yyyy : "")
                    : m.group(4) != null ? yyyy + "-" + mm + "-" + dd
                    : d.getMonth().getDisplayName(m.group(7).length() > 3 ? java.time.format.TextStyle.FULL : java.time.format.TextStyle.SHORT, java.util.Locale.US)
                            + " " + dd + (y != null ? m.group(9).substring(0, m.group(9).length() - 4) + yyyy : "");
            m.appendReplacement(out, Matcher.quoteReplacement(to));
        }
        m.appendTail(out);
        return out.toString();
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> {
            answering.incrementAndGet();
            try {
                handle(ex);
            } finally {
                answering.decrementAndGet();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value the app's base-url setting takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** A copy of what the stand-in keeps under a collection name, for checks after a run. */
    public synchronized JsonArray kept(String collection) {
        JsonArray list = store.get(collection);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    /** Sets fields of the kept item whose key field holds id, as a change made elsewhere (another user) would, for tests of a screen's reload. */
    public synchronized void change(String collection, String key, String id, JsonObject fields) {
        for (JsonElement e : store.getOrDefault(collection, new JsonArray())) {
            if (e.isJsonObject() && id.equals(str(e.getAsJsonObject(), key, null))) {
                fields.entrySet().forEach(f -> e.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy()));
            }
        }
    }

    /** How many requests the stand-in is answering now, for tests that wait until the app's requests are all answered. */
    public int answering() {
        return answering.get();
    }

    private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();

    /** Whether the session a sign-in's token names is still live (not signed out), for checks after a run. */
    public synchronized boolean holdsSession(String token) {
        return sessions.containsKey(token);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        StandInServer server = start(port);
        System.out.println("Stand-in backend at " + server.baseUrl());
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            answer = dispatch(ex);
        } catch (RuntimeException e) {
            answer = new Answer(500, error("server", null), null);
        }
        boolean text = answer.body.isJsonPrimitive(); // a route whose body is a string answers that text
        byte[] body = answer.image != null ? answer.image
                : (text ? answer.body.getAsString() : answer.body.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer.image != null ? "image/png"
                : text ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        if (answer.headers != null) {
            answer.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        }
        ex.sendResponseHeaders(answer.code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Answer dispatch(HttpExchange ex) throws IOException {
        // the path as sent: a doubled leading slash ("//candidate_resume/..."), which getRawPath reads as a host, is one slash, as on a web server
        String[] segments = ex.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("^/+|/+$", "").split("/");
        JsonObject route = null;
        String key = null;
        int at = 0;
        for (; at < segments.length; at++) {
            if (routes.has(segments[at])) {
                key = segments[at];
                route = routes.getAsJsonObject(key);
                break;
            }
        }
        if (route == null) {
            return new Answer(404, error("unknown", null), null);
        }
        Map<String, String> params = new LinkedHashMap<>();
        readQuery(ex.getRequestURI().getRawQuery(), params);
        readBody(ex, params);
        for (int i = at + 1; i < segments.length; i++) {
            params.put("$" + (i - at), decode(segments[i]));
        }
        if (route.has("by")) { // the value of parameter "by" picks a variant in "cases" that overrides the route's fields
            JsonElement variant = route.getAsJsonObject("cases").get(params.getOrDefault(route.get("by").getAsString(), ""));
            route = route.deepCopy();
            for (Map.Entry<String, JsonElement> e : variant == null ? new JsonObject().entrySet() : variant.getAsJsonObject().entrySet()) {
                route.add(e.getKey(), e.getValue());
            }
        }
        Call call = new Call(key, route, params, userOf(ex, params));
        call.token = tokenOf(ex, params);
        also(call);
        switch (str(route, "op", "ok")) {
            case "login": return login(call);
            case "session": return session(call);
            case "user": return byUser(call);
            case "list": return ok(call, null);
            case "get": return get(call);
            case "add": return add(call);
            case "set": return set(call);
            case "del": return del(call);
            case "move": return move(call);
            case "image": return call.route.has("of") && find(call) == null ? missing404() : image(); // with "of": only the files it lists
            default: return ok(call, null);
        }
    }

    private Answer login(Call call) {
        JsonObject user = null;
        if (call.route.has("token")) {
            user = sessions.get(call.params.get(str(call.route, "token", "")));
        } else if (call.route.has("of")) { // a sign-in token held by an item of "of", whose "user" names the account
            JsonObject item = find(call);
            JsonElement u = item == null ? null : users.get(str(item, "user", ""));
            user = u == null ? null : u.getAsJsonObject();
        } else {
            JsonElement u = users.get(call.params.getOrDefault(str(call.route, "user", "unm"), ""));
            JsonObject account = u == null ? null : u.getAsJsonObject();
            if (account != null && account.has("locked") && account.get("locked").getAsBoolean()) {
                return new Answer(200, error("locked", call), null); // until a password reset unlocks it
            }
            if (account != null && account.get("password").getAsString()
                    .equals(call.params.get(str(call.route, "pass", "pass")))) {
                user = account;
                user.remove("failedLogins");
            } else if (account != null && call.route.has("attempts")) { // "attempts": wrong passwords in a row that lock the account
                int failed = (account.has("failedLogins") ? account.get("failedLogins").getAsInt() : 0) + 1;
                int allowed = call.route.get("attempts").getAsInt();
                account.addProperty("failedLogins", failed);
                call.vars.put("attempts", new JsonPrimitive(allowed - failed)); // the attempts left, as the refusal tells them
                if (failed >= allowed) {
                    account.addProperty("locked", true);
                    return new Answer(200, error("locked", call), null);
                }
            }
        }
        if (user == null || !roleAllowed(call.route, user)) {
            return new Answer(200, error(str(call.route, "fail", "credentials"), call), null);
        }
        if (call.route.has("version") && older(call.params.get(str(call.route, "version", "")), str(user, "minAppVersion", ""))) {
            return new Answer(200, error(str(call.route, "outdated", "outdated"), call), null); // the user's client needs a newer app
        }
        call.user = user;
        lookups(call); // "with": the user's items the rules read (their settings)
        for (Map.Entry<String, JsonElement> rule : (call.route.has("refuse") ? call.route.getAsJsonObject("refuse") : new JsonObject()).entrySet()) {
            if (fill(rule.getValue(), call).toString().equals("true")) { // "refuse": {error: rule}: the user's own state refuses the sign-in with that error
                return new Answer(200, error(rule.getKey(), call), null);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        lastUser = user;
        call.vars.put("token", new JsonPrimitive(token));
        Map<String, String> headers = new LinkedHashMap<>();
        if (call.route.has("headers")) {
            for (Map.Entry<String, JsonElement> h : call.route.getAsJsonObject("headers").entrySet()) {
                headers.put(h.getKey(), fill(h.getValue(), call).getAsString());
            }
        }
        return new Answer(200, fill(call.route.get("body"), call), headers);
    }

    /**
     * Answers for the signed-in session the request carries (its token), else the "missing" error;
     * with "end", the session ends (a sign-out), so later requests with that token are refused.
     */
    private Answer session(Call call) {
        if (call.token == null) {
            return call.route.has("end") ? ok(call, null) : missing(call);
        }
        if (call.route.has("end")) {
            sessions.remove(call.token);
        }
        return ok(call, null);
    }

    /**
     * Answers for the user a request names by the parameter the route's "user" gives (no password),
     * else the "missing" error. That user's later requests without a session are theirs (the link
     * a password reset e-mails leads back to them). With "of", the answer is that user's item, as
     * a "get" gives it.
     */
    private Answer byUser(Call call) {
        JsonElement u = users.get(call.params.getOrDefault(str(call.route, "user", "unm"), ""));
        if (u == null) {
            return missing(call);
        }
        call.user = u.getAsJsonObject();
        lastUser = call.user;
        return call.route.has("of") ? get(call) : ok(call, null);
    }

    private Answer ok(Call call, JsonObject item) {
        if (item != null) {
            call.vars.put("item", item);
        }
        return new Answer(200, fill(bodyOf(call), call), null);
    }

    /** The route's "body", or, with "bodyBy" (a parameter name), the entry of "bodies" that parameter's value names. */
    private static JsonElement bodyOf(Call call) {
        // "bodyWhen": [{"has": [params], "lacks": [params], "body"}]: the first entry whose parameters the request carries and lacks gives the body
        for (JsonElement w : call.route.has("bodyWhen") ? call.route.getAsJsonArray("bodyWhen") : new JsonArray()) {
            boolean fits = true;
            for (JsonElement p : w.getAsJsonObject().has("has") ? w.getAsJsonObject().getAsJsonArray("has") : new JsonArray()) {
                fits &= call.params.containsKey(p.getAsString());
            }
            for (JsonElement p : w.getAsJsonObject().has("lacks") ? w.getAsJsonObject().getAsJsonArray("lacks") : new JsonArray()) {
                fits &= !call.params.containsKey(p.getAsString());
            }
            if (fits) {
                return w.getAsJsonObject().get("body");
            }
        }
        if (call.route.has("bodyBy")) {
            JsonElement chosen = call.route.getAsJsonObject("bodies").get(call.params.getOrDefault(str(call.route, "bodyBy", ""), ""));
            if (chosen != null) {
                return chosen;
            }
        }
        return call.route.get("body");
    }

    /** The call with its route's "else" fields put over the route's own. */
    private static Call orElse(Call call) {
        JsonObject other = call.route.deepCopy();
        other.remove("else").getAsJsonObject().entrySet().forEach(e -> other.add(e.getKey(), e.getValue()));
        return new Call(call.key, other, call.params, call.user);
    }

    private Answer get(Call call) {
        JsonObject item = find(call);
        if (item == null && call.route.has("else")) { // "else": the route's fields to try next (another "of", its "body")
            return get(orElse(call));
        }
        if (item != null && call.route.has("sub")) { // "sub": {"in": list field, "key": field, "id": param}: that entry of the item, as "$sub"
            JsonObject sub = part(item, call.route.getAsJsonObject("sub"), call);
            if (sub == null) {
                return missing(call);
            }
            call.vars.put("sub", sub);
        }
        return item == null ? missing(call) : ok(call, join(call, item));
    }

    /**
     * "also": further operations (route objects: "op" set, add, move or del, with "of", "id",
     * "set", "item") run on other collections with the same request, before the route's own one;
     * their answers are dropped, but with "as" the item one touched is the route's "$as" (an engagement an assignment made).
     */
    private void also(Call call) {
        if (!call.route.has("also")) {
            return;
        }
        for (JsonElement op : call.route.getAsJsonArray("also")) {
            Call other = new Call(call.key, op.getAsJsonObject(), call.params, call.user);
            switch (str(other.route, "op", "ok")) {
                case "set": set(other); break;
                case "add": add(other); break;
                case "move": move(other); break;
                case "del": del(other); break;
                default: break;
            }
            if (other.route.has("as")) {
                call.vars.put(str(other.route, "as", ""), other.vars.get("item"));
            }
        }
    }

    /**
     * "join" (field: {"of", "where"}): a copy of the item with each field holding the items of
     * another collection that "where" picks ("$item.f" names the item's own fields).
     */
    private JsonObject join(Call call, JsonObject item) {
        if (!call.route.has("join")) {
            return item;
        }
        JsonObject copy = item.deepCopy();
        for (Map.Entry<String, JsonElement> j : call.route.getAsJsonObject("join").entrySet()) {
            Call part = new Call(call.key, j.getValue().getAsJsonObject(), call.params, call.user);
            part.vars.put("item", item);
            copy.add(j.getKey(), items(part).deepCopy());
        }
        return copy;
    }

    /** The entry of the item's list field "in" whose "key" equals the parameter "id" names. */
    private static JsonObject part(JsonObject item, JsonObject sub, Call call) {
        JsonElement list = item.get(str(sub, "in", ""));
        String id = call.params.get(str(sub, "id", ""));
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(str(sub, "key", "id"));
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Answer add(Call call) {
        lookups(call);
        int id = nextId++;
        call.vars.put("id", new JsonPrimitive(id)); // "$id": the new item's key, for the item's own fields
        JsonObject item = call.route.has("item") ? fill(call.route.get("item"), call).getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, String> p : call.params.entrySet()) {
            if (!p.getKey().startsWith("$") && !item.has(p.getKey())) {
                item.addProperty(p.getKey(), p.getValue());
            }
        }
        item.addProperty(str(call.route, "key", "id"), id);
        store.computeIfAbsent(str(call.route, "of", call.key), k -> new JsonArray()).add(item);
        return ok(call, item);
    }

    /**
     * For an added item's template: "with" (name: {"of", "key", "id"}) names the item of another
     * collection a request parameter (or an earlier lookup's field) points at, and "pairs" (name: {"param", "key", "value"}) reads a
     * posted JSON list of entries as one object (each entry's key field naming the first of its
     * value field's values); both as "$name.f".
     */
    private void lookups(Call call) {
        if (call.route.has("with")) {
            for (Map.Entry<String, JsonElement> w : call.route.getAsJsonObject("with").entrySet()) {
                Call lookup = new Call(call.key, w.getValue().getAsJsonObject(), call.params, call.user);
                lookup.vars.putAll(call.vars); // a later lookup's id may read an earlier one ("$eng.managerId")
                JsonObject found = find(lookup);
                call.vars.put(w.getKey(), found == null ? new JsonObject() : found);
            }
        }
        if (call.route.has("pairs")) {
            for (Map.Entry<String, JsonElement> p : call.route.getAsJsonObject("pairs").entrySet()) {
                JsonObject spec = p.getValue().getAsJsonObject();
                JsonObject pairs = new JsonObject();
                String posted = call.params.get(str(spec, "param", ""));
                JsonElement list = posted == null ? new JsonArray() : JsonParser.parseString(posted);
                for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    JsonElement v = e.getAsJsonObject().get(str(spec, "value", "value"));
                    JsonElement first = v != null && v.isJsonArray() ? (v.getAsJsonArray().isEmpty() ? null : v.getAsJsonArray().get(0)) : v;
                    if (first != null) {
                        pairs.add(e.getAsJsonObject().get(str(spec, "key", "name")).getAsString(), first);
                    }
                }
                call.vars.put(p.getKey(), pairs);
            }
        }
    }

    private Answer set(Call call) {
        lookups(call); // "with": items its id may name ("$account.id": the user a reset names, for their settings)
        JsonObject item = find(call);
        if (item == null) {
            return missing(call);
        }
        call.vars.put("item", item);
        if (call.route.has("holdWhen") && fill(call.route.get("holdWhen"), call).getAsBoolean()) { // a rule the posted change breaks: nothing changes, "held" answers
            return new Answer(200, fill(call.route.get("held"), call), null);
        }
        if (!each(item, call)) {
            return ok(call, item);
        }
        for (Map.Entry<String, JsonElement> s : call.route.getAsJsonObject("set").entrySet()) {
            // a field name may hold a template too ("pass_recovery_{$item.recovery_type}"), and a
            // dotted one names a field further in ("a.0.b": field b of the item's a[0])
            String name = fill(new JsonPrimitive(s.getKey()), call).getAsString();
            int dot = name.lastIndexOf('.');
            JsonElement at = dot < 0 ? item : walk(item, name.substring(0, dot));
            at.getAsJsonObject().add(name.substring(dot + 1), fill(s.getValue(), call));
        }
        if (call.route.has("merge")) {
            merge(call, item, call.route.getAsJsonObject("merge"));
        }
        return ok(call, item);
    }

    /**
     * "each": {"in": list field, "key": field, "ids": param, "set": {...}, "open": {field: value}}: applies
     * "set" to the entries of the item's list whose key the comma-separated parameter names (none when it
     * names none), and tells whether no entry is left "open", so the item's own change applies.
     * "ids" may instead be a template whose values name the entries (ids inside a posted JSON field).
     */
    private boolean each(JsonObject item, Call call) {
        if (!call.route.has("each")) {
            return true;
        }
        JsonObject each = call.route.getAsJsonObject("each");
        JsonElement list = item.get(str(each, "in", ""));
        String ids;
        if (each.has("ids") && !each.get("ids").isJsonPrimitive()) { // a template ({"$each": "$json.p.list", "as": "$it.f"}): the ids it fills to
            List<String> filled = new java.util.ArrayList<>();
            asArray(fill(each.get("ids"), call)).forEach(v -> filled.add(v.getAsString()));
            ids = String.join(",", filled);
        } else {
            ids = call.params.getOrDefault(str(each, "ids", ""), "");
        }
        List<String> named = java.util.Arrays.asList(ids.split("\\s*,\\s*"));
        boolean settled = true;
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            JsonElement key = entry.get(str(each, "key", "id"));
            if (!ids.isEmpty() && key != null && named.contains(key.getAsString())) {
                for (Map.Entry<String, JsonElement> s : each.getAsJsonObject("set").entrySet()) {
                    entry.add(s.getKey(), fill(s.getValue(), call));
                }
            }
            for (Map.Entry<String, JsonElement> o : each.has("open") ? each.getAsJsonObject("open").entrySet()
                    : new JsonObject().entrySet()) {
                if (entry.has(o.getKey()) && matches(entry.get(o.getKey()), o.getValue())) {
                    settled = false;
                }
            }
        }
        return settled;
    }

    /**
     * "merge": each element ("$el") of the JSON list that parameter "from" holds becomes, through
     * the "item" template, an entry of the item's list at path "into", replacing the entry with the
     * same "key" value. With "keep": {"list", "unless", "count"}, the replaced entry's "list" elements
     * stay before the new ones, but for those whose name the element's "unless" field lists.
     */
    private void merge(Call call, JsonObject item, JsonObject spec) {
        String posted = call.params.get(str(spec, "from", ""));
        if (posted == null) {
            return;
        }
        JsonArray into = walk(item, str(spec, "into", "")).getAsJsonArray();
        String key = str(spec, "key", "id");
        for (JsonElement el : JsonParser.parseString(posted).getAsJsonArray()) {
            call.vars.put("el", el);
            JsonObject entry = fill(spec.get("item"), call).getAsJsonObject();
            for (int i = into.size() - 1; i >= 0; i--) {
                if (into.get(i).getAsJsonObject().has(key) && matches(entry.get(key), into.get(i).getAsJsonObject().get(key))) {
                    JsonObject replaced = into.remove(i).getAsJsonObject();
                    if (spec.has("keep")) {
                        JsonObject keep = spec.getAsJsonObject("keep");
                        String list = str(keep, "list", "");
                        JsonArray kept = new JsonArray();
                        for (JsonElement old : replaced.has(list) ? replaced.getAsJsonArray(list) : new JsonArray()) {
                            if (!matches(pick(old, "name"), pick(el, str(keep, "unless", "")))) {
                                kept.add(old);
                            }
                        }
                        entry.getAsJsonArray(list).forEach(kept::add);
                        entry.add(list, kept);
                        entry.addProperty(str(keep, "count", list), kept.size());
                    }
                }
            }
            into.add(entry);
        }
    }

    /** The element at a dotted path of field names and list indexes ("a.0.b"), or JsonNull. */
    private static JsonElement walk(JsonElement from, String path) {
        JsonElement at = from;
        for (String step : path.split("\\.")) {
            if (at != null && at.isJsonArray() && step.matches("\\d+") && Integer.parseInt(step) < at.getAsJsonArray().size()) {
                at = at.getAsJsonArray().get(Integer.parseInt(step));
            } else {
                at = at != null && at.isJsonObject() ? at.getAsJsonObject().get(step) : null;
            }
        }
        return at == null ? JsonNull.INSTANCE : at;
    }

    private Answer del(Call call) {
        JsonObject item = find(call);
        if (item == null) {
            return missing(call);
        }
        store.get(str(call.route, "of", call.key)).remove(item);
        return ok(call, item);
    }

    /** Takes the items named by the id parameter (comma-separated ids allowed) out of "of", applies "set", adds them to "to". */
    private Answer move(Call call) {
        List<JsonObject> found = findAll(call);
        if (found.isEmpty() && call.route.has("else")) { // "else", as for a get
            return move(orElse(call));
        }
        if (found.isEmpty()) {
            return missing(call);
        }
        JsonArray to = store.computeIfAbsent(str(call.route, "to", call.key), k -> new JsonArray());
        for (JsonObject item : found) {
            call.vars.put("item", item);
            if (!each(item, call)) {
                continue; // entries still open: the item stays where it is
            }
            store.get(str(call.route, "of", call.key)).remove(item);
            if (call.route.has("set")) {
                for (Map.Entry<String, JsonElement> s : call.route.getAsJsonObject("set").entrySet()) {
                    item.add(s.getKey(), fill(s.getValue(), call));
                }
            }
            to.add(item);
        }
        return ok(call, found.get(0));
    }

    /** A small PNG picture (one solid colour), as a stored photo the app downloads. */
    private static Answer image() throws IOException {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(new java.awt.Color(0x3F51B5));
        g.fillRect(0, 0, 8, 8);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        Answer answer = new Answer(200, new JsonObject(), null);
        answer.image = png.toByteArray();
        return answer;
    }

    /** No such file: the plain 404 a download reads as "not found". */
    private Answer missing404() {
        return new Answer(404, error("unknown", null), null);
    }

    private Answer missing(Call call) {
        return new Answer(200, error(str(call.route, "missing", "missing"), call), null);
    }

    private JsonObject find(Call call) {
        List<JsonObject> found = findAll(call);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The items whose key field (or one of a list of key fields) equals the first id parameter the route names (or a "$user.f" value, or path argument "$N", else the first); a comma-separated value names several. */
    private List<JsonObject> findAll(Call call) {
        List<JsonObject> found = new java.util.ArrayList<>();
        String id = call.params.get("$1");
        if (call.route.has("id")) {
            for (JsonElement name : asArray(call.route.get("id"))) {
                if (name.getAsString().matches("\\$\\d+")) { // "$2": the second path argument
                    if (call.params.containsKey(name.getAsString())) {
                        id = call.params.get(name.getAsString());
                        break;
                    }
                } else if (name.getAsString().startsWith("$")) { // "$user.id": the signed-in user's own item
                    JsonElement v = fill(name, call);
                    if (!v.isJsonNull()) {
                        id = v.getAsString();
                        break;
                    }
                } else if (call.params.containsKey(name.getAsString())) {
                    id = call.params.get(name.getAsString());
                    break;
                }
            }
        }
        if (id == null) {
            if (call.route.has("all")) { // "all": no id named, every item of the route's collection ("where" narrows them)
                items(call).forEach(e -> found.add(e.getAsJsonObject()));
            }
            return found;
        }
        List<String> ids = java.util.Arrays.asList(id.split("\\s*,\\s*"));
        JsonArray wanted = new JsonArray();
        ids.forEach(wanted::add);
        JsonArray fields = asArray(call.route.has("key") ? call.route.get("key") : new JsonPrimitive("id")); // any of several key fields
        for (JsonElement e : items(call)) {
            for (JsonElement field : fields) {
                JsonElement v = e.getAsJsonObject().get(field.getAsString());
                if (v != null && !v.isJsonNull() && matches(v, wanted)) { // a list field: any of its values
                    found.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return found;
    }

    /** The route's collection, narrowed by "where" (field: value, "$user.x" or "$param.x") and "like" (substring). */
    private JsonArray items(Call call) {
        JsonArray all = store.getOrDefault(str(call.route, "of", call.key), new JsonArray());
        if (!call.route.has("where") && !call.route.has("like")) {
            return all;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            boolean keep = true;
            for (Map.Entry<String, JsonElement> w : call.route.has("where")
                    ? call.route.getAsJsonObject("where").entrySet() : new JsonObject().entrySet()) {
                JsonElement want = fill(w.getValue(), call);
                JsonElement have = e.getAsJsonObject().get(w.getKey());
                if (want.isJsonNull()) {
                    continue; // an absent filter parameter filters nothing
                }
                if (have == null || have.isJsonNull() || !matches(have, want)) {
                    keep = false;
                    break;
                }
            }
            if (keep && call.route.has("like")) {
                keep = contains(e.getAsJsonObject(), call.route.getAsJsonObject("like"), call);
            }
            if (keep) {
                out.add(e);
            }
        }
        return out;
    }

    /** "like" (field: value template): each given value stands, ignoring case, within the item's field. */
    private boolean contains(JsonObject item, JsonObject like, Call call) {
        for (Map.Entry<String, JsonElement> l : like.entrySet()) {
            JsonElement want = fill(l.getValue(), call);
            JsonElement have = item.get(l.getKey());
            if (want.isJsonNull()) {
                continue;
            }
            if (have == null || !have.isJsonPrimitive()
                    || !have.getAsString().toLowerCase().contains(want.getAsString().toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(JsonElement have, JsonElement want) {
        for (JsonElement w : asArray(want)) {
            for (JsonElement h : asArray(have)) {
                if (h.isJsonPrimitive() && w.isJsonPrimitive() && h.getAsString().equals(w.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- templates ----

    private static final java.util.Random RANDOM = new java.util.Random();
    private static final Pattern WHOLE = Pattern.compile("^\\$([a-zA-Z]+)(?:\\.([A-Za-z0-9_$.|]+))?$");
    private static final Pattern INLINE = Pattern.compile("\\{\\$([a-zA-Z]+)(?:\\.([A-Za-z0-9_$.]+))?\\}");

    /**
     * Copies a template, replacing "$items", "$count", "$item.f", "$user.f", "$param.p", "$of.c",
     * "$mine.c" (the signed-in user's own items of c), "$token", "$now", "$digits.N" (a new code of N
     * digits), "$json.p" (a posted JSON field as JSON) and "$sum.p.f" (the sum of f over the posted JSON array p); a field may be a dotted path
     * through objects and array indexes ("$item.lines.0.catId").
     */
    private JsonElement fill(JsonElement template, Call call) {
        if (template == null || template.isJsonNull()) {
            return new JsonObject();
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                out.add(fill(e, call));
            }
            return out;
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$each")) {
            // {"$each": list, "where": {path: value}, "like", "as": element template reading "$it"}: one element per kept list item
            JsonObject each = template.getAsJsonObject();
            JsonElement list = fill(each.get("$each"), call);
            JsonArray out = new JsonArray();
            JsonElement outerIt = call.vars.get("it");
            JsonElement outerIndex = call.vars.get("index");
            java.util.Set<String> seen = new java.util.HashSet<>(); // {"distinct": path}: only the first element for each value the path holds
            JsonElement wants = fill(each.get("where"), call); // "where" values read the enclosing "$it" (an outer "$each"'s element)
            for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                call.vars.put("index", new JsonPrimitive(out.size()));
                call.vars.put("it", e);
                boolean keep = true;
                for (Map.Entry<String, JsonElement> w : wants.getAsJsonObject().entrySet()) {
                    JsonElement want = w.getValue();
                    keep &= want.isJsonNull() || matches(pick(e, w.getKey()), want);
                }
                if (keep && each.has("like")) { // {"like": {field: text}}: the text stands within the element's field
                    keep = e.isJsonObject() && contains(e.getAsJsonObject(), each.getAsJsonObject("like"), call);
                }
                if (keep && each.has("distinct")) {
                    keep = seen.add(pick(e, str(each, "distinct", null)).toString());
                }
                if (keep) {
                    out.add(each.has("as") ? fill(each.get("as"), call) : e.deepCopy());
                }
            }
            call.vars.put("it", outerIt); // a nested "$each" gives the outer one its element back
            call.vars.put("index", outerIndex);
            return out;
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$eq")) { // {"$eq": [a, b], "then": x, "else": y}: whether both fill to the same text, or x or y
            JsonObject eq = template.getAsJsonObject();
            boolean same = fill(eq.getAsJsonArray("$eq").get(0), call).toString().equals(fill(eq.getAsJsonArray("$eq").get(1), call).toString());
            return eq.has("then") ? fill(eq.get(same ? "then" : "else"), call) : new JsonPrimitive(same);
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$gt")) { // {"$gt": [a, b], "then": x, "else": y}: whether a is a number above b (blank ones count as zero), or x or y
            JsonObject gt = template.getAsJsonObject();
            JsonElement a = fill(gt.getAsJsonArray("$gt").get(0), call);
            JsonElement b = fill(gt.getAsJsonArray("$gt").get(1), call);
            boolean above = number(a).compareTo(number(b)) > 0;
            return gt.has("then") ? fill(gt.get(above ? "then" : "else"), call) : new JsonPrimitive(above);
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$has")) { // {"$has": [within, {field: value}]}: whether an object with those fields stands anywhere within
            JsonArray pair = template.getAsJsonObject().getAsJsonArray("$has");
            return new JsonPrimitive(holds(fill(pair.get(0), call), fill(pair.get(1), call).getAsJsonObject()));
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$date")) { // {"$date": text, "from": pattern, "to": pattern (a template)}: the date the text holds in one pattern, written in the other; else the text
            JsonObject d = template.getAsJsonObject();
            JsonElement v = fill(d.get("$date"), call);
            try {
                Date when = new SimpleDateFormat(str(d, "from", ""), java.util.Locale.US).parse(v.getAsString());
                return new JsonPrimitive(new SimpleDateFormat(fill(d.get("to"), call).getAsString(), java.util.Locale.US).format(when));
            } catch (java.text.ParseException | RuntimeException e) {
                return v;
            }
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$after")) { // {"$after": text, "at": mark}: what follows the text's last mark (a phone number after its dial code), else the whole text
            String text = fill(template.getAsJsonObject().get("$after"), call).getAsString(), at = str(template.getAsJsonObject(), "at", " ");
            return new JsonPrimitive(text.substring(text.lastIndexOf(at) < 0 ? 0 : text.lastIndexOf(at) + at.length()));
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$days")) { // {"$days": date (MM/dd/yyyy), "else": x}: whole days from today to the date (below zero once past); x (blank) when it is no date
            JsonObject d = template.getAsJsonObject();
            try {
                return new JsonPrimitive(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                        java.time.LocalDate.parse(fill(d.get("$days"), call).getAsString(), java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
            } catch (RuntimeException e) {
                return d.has("else") ? fill(d.get("else"), call) : new JsonPrimitive("");
            }
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$of")) {
            return lookup(template.getAsJsonObject(), call);
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$count")) { // {"$count": list}: how many elements the list holds
            return new JsonPrimitive(asArray(fill(template.getAsJsonObject().get("$count"), call)).size());
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$sum")) { // {"$sum": list, "of": field}: the field's sum over the list, to two places
            return sum(asArray(fill(template.getAsJsonObject().get("$sum"), call)), str(template.getAsJsonObject(), "of", null));
        }
        if (template.isJsonObject() && template.getAsJsonObject().has("$mul")) { // {"$mul": [a, b, ...]}: the product of the values (blank ones count as zero), to two places
            java.math.BigDecimal product = java.math.BigDecimal.ONE;
            for (JsonElement v : asArray(fill(template.getAsJsonObject().get("$mul"), call))) {
                product = product.multiply(v.isJsonPrimitive() && !v.getAsString().isEmpty() ? new java.math.BigDecimal(v.getAsString()) : java.math.BigDecimal.ZERO);
            }
            return new JsonPrimitive(product.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                JsonElement v = fill(e.getValue(), call);
                if (e.getKey().equals("...") && v.isJsonObject()) { // "...": an object whose fields are copied in
                    v.getAsJsonObject().entrySet().forEach(f -> out.add(f.getKey(), f.getValue()));
                } else {
                    out.add(e.getKey(), v);
                }
            }
            return out;
        }
        if (!template.getAsJsonPrimitive().isString()) {
            return template;
        }
        String s = template.getAsString();
        Matcher whole = WHOLE.matcher(s);
        if (whole.matches()) {
            return value(whole.group(1), whole.group(2), call);
        }
        Matcher inline = INLINE.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (inline.find()) {
            JsonElement v = value(inline.group(1), inline.group(2), call);
            inline.appendReplacement(sb, Matcher.quoteReplacement(v.isJsonPrimitive() ? v.getAsString() : ""));
        }
        inline.appendTail(sb);
        return new JsonPrimitive(sb.toString());
    }

    /**
     * {"$of": collection, "$where": {field: template}}: copies of the collection's items whose
     * fields hold those values, each with the template's other fields added; with "$first" the
     * first of them (null when none).
     */
    private JsonElement lookup(JsonObject template, Call call) {
        JsonObject where = template.has("$where") ? fill(template.get("$where"), call).getAsJsonObject() : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.getOrDefault(template.get("$of").getAsString(), new JsonArray())) {
            boolean keep = true;
            for (Map.Entry<String, JsonElement> w : where.entrySet()) {
                JsonElement have = e.getAsJsonObject().get(w.getKey());
                keep &= have != null && !have.isJsonNull() && matches(have, w.getValue());
            }
            if (keep) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                for (Map.Entry<String, JsonElement> f : template.entrySet()) {
                    if (!f.getKey().startsWith("$")) {
                        item.add(f.getKey(), fill(f.getValue(), call));
                    }
                }
                out.add(item);
            }
        }
        return !template.has("$first") ? out : out.size() == 0 ? JsonNull.INSTANCE : out.get(0);
    }

    private JsonElement value(String name, String field, Call call) {
        switch (name) {
            case "items": return items(call).deepCopy();
            case "count": { // "$count" (the route's items), "$count.collection", or "$count.var.path" (an array's size)
                JsonArray list = field == null ? items(call) : store.get(field);
                if (list == null && field.contains(".")) {
                    JsonElement v = value(field.split("\\.", 2)[0], field.split("\\.", 2)[1], call);
                    list = v.isJsonArray() ? v.getAsJsonArray() : null;
                }
                return new JsonPrimitive(list == null ? 0 : list.size());
            }
            case "now": return new JsonPrimitive(java.time.LocalDate.now().plusDays(field == null ? 0 : Long.parseLong(field)) // "$now.N": N days on
                    .format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            case "digits": { // "$digits.N": a new code of N digits (a one-time code the stand-in makes)
                StringBuilder code = new StringBuilder().append(1 + RANDOM.nextInt(9));
                while (code.length() < Integer.parseInt(field)) {
                    code.append(RANDOM.nextInt(10));
                }
                return new JsonPrimitive(code.toString());
            }
            case "param": {
                String v = call.params.get(field);
                return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v);
            }
            case "user": return pick(call.user, field);
            case "json": { // a parameter that holds JSON (a list or object posted in a JSON body), as that JSON, or a path within it
                String[] p = field.split("\\.", 2);
                String v = call.params.get(p[0]);
                return v == null ? JsonNull.INSTANCE : pick(JsonParser.parseString(v), p.length > 1 ? p[1] : null);
            }
            case "sum": {
                String[] p = field.split("\\.", 2);
                return sum(asArray(value("json", p[0], call)), p[1]);
            }
            case "of": {
                JsonArray list = store.get(field);
                return list == null ? new JsonArray() : list.deepCopy();
            }
            case "mine": { // the signed-in user's own items of a collection (their "userId")
                JsonArray out = new JsonArray();
                for (JsonElement e : store.getOrDefault(field, new JsonArray())) {
                    JsonElement owner = e.getAsJsonObject().get("userId");
                    if (call.user != null && owner != null && owner.getAsString().equals(call.user.get("id").getAsString())) {
                        out.add(e.deepCopy());
                    }
                }
                return out;
            }
            default: {
                JsonElement v = call.vars.get(name);
                return v == null ? JsonNull.INSTANCE : field == null ? v.deepCopy() : pick(v, field);
            }
        }
    }

    /** The sum of field f (or of fields "f|g") over the elements (blank or absent values count as zero), as text to two places. */
    private static JsonElement sum(JsonArray elements, String f) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (JsonElement e : elements) {
            for (String one : f == null ? new String[] {null} : f.split("\\|")) {
                JsonElement v = pick(e, one);
                sum = sum.add(v.isJsonPrimitive() && !v.getAsString().isEmpty() ? new java.math.BigDecimal(v.getAsString()) : java.math.BigDecimal.ZERO);
            }
        }
        return new JsonPrimitive(sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
    }

    /** A number a value holds; blank, absent or non-numeric values count as zero. */
    private static java.math.BigDecimal number(JsonElement v) {
        try {
            return v.isJsonPrimitive() && !v.getAsString().isBlank() ? new java.math.BigDecimal(v.getAsString().trim()) : java.math.BigDecimal.ZERO;
        } catch (NumberFormatException e) {
            return java.math.BigDecimal.ZERO;
        }
    }

    private static boolean holds(JsonElement within, JsonObject fields) {
        boolean all = within.isJsonObject();
        for (Map.Entry<String, JsonElement> f : all ? fields.entrySet() : new JsonObject().entrySet()) {
            JsonElement v = within.getAsJsonObject().get(f.getKey());
            all &= v != null && v.isJsonPrimitive() && f.getValue().isJsonPrimitive() && v.getAsString().equals(f.getValue().getAsString());
        }
        Iterable<JsonElement> inner = within.isJsonArray() ? within.getAsJsonArray()
                : within.isJsonObject() ? new java.util.ArrayList<>(within.getAsJsonObject().asMap().values()) : new JsonArray();
        for (JsonElement e : inner) {
            all |= holds(e, fields);
        }
        return all;
    }

    /** The value at a dotted path (object fields, array indexes) under o, or null. */
    private static JsonElement pick(JsonElement o, String field) {
        JsonElement v = o;
        for (String step : field == null ? new String[0] : field.split("\\.")) {
            if (v != null && v.isJsonObject()) {
                v = v.getAsJsonObject().get(step);
            } else if (v != null && v.isJsonArray() && step.matches("\\d+") && Integer.parseInt(step) < v.getAsJsonArray().size()) {
                v = v.getAsJsonArray().get(Integer.parseInt(step));
            } else {
                v = null;
            }
        }
        return v == null ? JsonNull.INSTANCE : v.deepCopy();
    }

    private JsonElement error(String kind, Call call) {
        JsonElement template = errors.get(kind);
        return call == null ? template.deepCopy() : fill(template, call);
    }

    // ---- requests ----

    /** The signed-in user a request belongs to: by the token it carries, else the last one signed in. */
    private JsonObject userOf(HttpExchange ex, Map<String, String> params) {
        String token = tokenOf(ex, params);
        return token != null ? sessions.get(token) : lastUser;
    }

    /** The token of a live session the request carries (its headers, cookie or parameter), or null. */
    private String tokenOf(HttpExchange ex, Map<String, String> params) {
        List<String> candidates = new java.util.ArrayList<>();
        for (String h : new String[] {"access_token", "wand2_access_token", "Authorization"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null) {
                candidates.add(v.replaceFirst("^Bearer ", "").replaceFirst("^JSESSIONID=", "")); // the app's access token is its session cookie
            }
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2) {
                    candidates.add(kv[1]);
                }
            }
        }
        candidates.add(params.getOrDefault("wand2_access_token", ""));
        for (String c : candidates) {
            if (sessions.containsKey(c)) {
                return c;
            }
        }
        return null;
    }

    private static void readQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    /** Form fields, a flat JSON object, or the text parts of a multipart body. */
    private static void readBody(HttpExchange ex, Map<String, String> into) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] bytes = readAll(ex.getRequestBody());
        if (bytes.length == 0) {
            return;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(text, into);
        } else if (type.contains("json") && !text.trim().matches("(?s)[{\\[].*")) { // a form body sent under a caller's JSON content type
            readQuery(text, into);
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.startsWith("multipart/")) {
            String boundary = type.replaceFirst(".*boundary=", "");
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                Matcher m = Pattern.compile("name=\"([^\"]+)\"(; filename=\"([^\"]*)\")?[\\s\\S]*?\r\n\r\n([\\s\\S]*)\r\n$").matcher(part);
                if (m.find()) {
                    into.put(m.group(1), m.group(2) != null ? m.group(3) : m.group(4));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** True when the app version a request sends (its digits after the last '-', as in "androidPhone-1.0") is below minimum. */
    private static boolean older(String sent, String minimum) {
        if (sent == null || minimum.isEmpty()) {
            return false;
        }
        String[] have = sent.substring(sent.lastIndexOf('-') + 1).split("\\.");
        String[] want = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int h = i < have.length ? Integer.parseInt("0" + have[i].replaceAll("\\D", "")) : 0;
            int w = i < want.length ? Integer.parseInt("0" + want[i].replaceAll("\\D", "")) : 0;
            if (h != w) {
                return h < w;
            }
        }
        return false;
    }

    private static boolean roleAllowed(JsonObject route, JsonObject user) {
        return !route.has("roles") || matches(user.get("role"), route.get("roles"));
    }

    private static String str(JsonObject o, String name, String fallback) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? fallback : v.getAsString();
    }

    private static JsonArray asArray(JsonElement e) {
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static final class Call {
        final String key;
        final JsonObject route;
        final Map<String, String> params;
        final Map<String, JsonElement> vars = new HashMap<>();
        JsonObject user;
        String token; // the live session the request carries, or null

        Call(String key, JsonObject route, Map<String, String> params, JsonObject user) {
            this.key = key;
            this.route = route;
            this.params = params;
            this.user = user;
        }
    }

    private static final class Answer {
        final int code;
        final JsonElement body;
        final Map<String, String> headers;
        byte[] image;

        Answer(int code, JsonElement body, Map<String, String> headers) {
            this.code = code;
            this.body = body;
            this.headers = headers;
        }
    }
}
