/*
 * Stand-in API server: it replaces the app's HTTP API (the server request/ApiClient posts to), which
 * can't be had. It answers every path the app calls under /api/v1/ (multipart fields version,
 * device, params, access_token and the file part head; a bare JSON body; a failure is a non-200
 * status with an Error body), keeps its data in memory, seeded from seed.json, and serves the images
 * (/img/) and detail pages (/page/) its data points at.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Serves the app's API from one HttpServer with three path prefixes. The seed tree in data is both
 * the database and the source of the replies: list and detail views copy fields out of its rows,
 * and the write endpoints change those rows in place. The maps beside it hold state that only
 * lives while the server runs: pending login codes, issued tokens, uploaded heads and the messages
 * already pulled.
 */
public class ApiServer {
    /**
     * Default rows per list page; setPageSize replaces it for every later list call.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Format of every stored time string, both the resolved seed times and the times of new rows.
     * Because its fields run from largest to smallest, sorting these strings as text sorts them by
     * time.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Matches a seed time such as "D+2 09:30" or "D-1 18:00": group 1 is the signed day offset,
     * group 2 the clock time.
     */
    private static final Pattern SEED_TIME = Pattern.compile("D([+-]\\d+) (\\d\\d:\\d\\d)");
    /**
     * Each name's index is the numeric activity status stored in the rows: before=0, close=1,
     * begin=2, end=3. Only status 0 accepts sign-ups, and status 3 refuses check-in.
     */
    private static final String[] ACTIVITY_STATUS = {"before", "close", "begin", "end"};

    private final HttpServer server;
    /**
     * The parsed seed: row lists such as studios, activities, talks, comments, guestbooks, users
     * and messages, plus base_data and interval_days. Writes mutate it directly, so changes last
     * until the process stops.
     */
    private final JsonObject data;
    /**
     * Phone number to the last code sent to it; a new request overwrites it, and a successful
     * validate removes it.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Token to the user row itself in data, so changes made through a token show up in every view
     * of that user. No code path removes a token.
     */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /**
     * Upload path to the raw bytes of the head part, served back by image().
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * User id to the message ids msgPull has already returned to that user.
     */
    private final Map<String, Set<String>> pulled = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int pageSize = PAGE_SIZE;

    /** Starts on 127.0.0.1 at the port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        // The server is built first, which loads the seed and binds the socket, and it only starts
        // accepting requests afterwards.
        ApiServer api = new ApiServer(port);
        api.server.start();
        System.out.println("[api] serving " + api.baseUrl());
        return api;
    }

    private ApiServer(int port) throws IOException {
        // seed.json is read from the classpath, in the same package as this class.
        data = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Seed times are made absolute once, before any request, so "D+n" is counted from the day
        // the server starts.
        resolveTimes(data);
        // Bound to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // HttpServer sends each request to the context with the longest matching path prefix.
        server.createContext("/api/v1/", this::api);
        server.createContext("/img/", this::image);
        server.createContext("/page/", this::html);
    }

    /** The root URL, e.g. http://127.0.0.1:8080, which is what the app's base URL setting takes. */
    public String baseUrl() {
        // The port is read from the bound socket, so it reports the real port when start was given
        // 0.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Rows per page of every list (PAGE_SIZE unless set). */
    public void setPageSize(int pageSize) {
        // Also changes is_end_page, which page() computes from the same size.
        this.pageSize = pageSize;
    }

    public void stop() {
        // A delay of 0 stops the server at once without waiting for exchanges that are still open.
        server.stop(0);
    }

    /** Failure reply: an HTTP status and an Error body. */
    static class Failure extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();

        Failure(int status, String type, String param, String message, JsonObject data) {
            this.status = status;
            body.addProperty("type", type);
            body.addProperty("param", param);
            body.addProperty("message", message);
            // The data member is left out of the body when no data is given.
            if (data != null) {
                body.add("data", data);
            }
        }
    }

    private void api(HttpExchange ex) throws IOException {
        // Strips the context prefix, so "/api/v1/studio/list" becomes "studio/list", the key route
        // switches on.
        String path = ex.getRequestURI().getPath().substring("/api/v1/".length());
        Map<String, byte[]> form = form(ex);
        // The params part holds a JSON object as text; without it the handlers see an empty
        // object, so every filter in it counts as absent.
        JsonObject p = JsonParser.parseString(form.containsKey("params") ? text(form.get("params")) : "{}").getAsJsonObject();
        // A token that was never issued gives null, exactly as if no token were sent; need() turns
        // that into a 401 for endpoints that require a login.
        JsonObject user = form.containsKey("access_token") ? tokens.get(text(form.get("access_token"))) : null;
        int status = 200;
        JsonElement body;
        try {
            body = route(path, p, user, form);
        } catch (Failure f) {
            status = f.status;
            body = f.body;
        } catch (RuntimeException e) {
            status = 500;
            body = new Failure(500, "server_error", "", String.valueOf(e), null).body;
        }
        System.out.println("[api] " + path + " " + p + " -> " + status);
        // The body goes through absolute() so relative /img/ and /page/ paths reach the app as
        // full URLs.
        send(ex, status, "application/json; charset=utf-8", absolute(body).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Endpoints that pass user through need() require a login; the others accept an anonymous call
     * and pass user on for is_follow and is_praise, which stay 0 when user is null.
     */
    private JsonElement route(String path, JsonObject p, JsonObject user, Map<String, byte[]> form) {
        switch (path) {
            case "base/data":
                return data.get("base_data");
            case "studio/list":
                return studioList(p, user);
            case "studio/info":
                return studioInfo(p);
            case "studio/follow":
                return follow(p, need(user));
            case "studio/activity/list":
                // The reply key is spelled "activitys", and the same key is used by each activity
                // list.
                return page(p, "activitys", "activity_id", rows("activities", a -> same(a, "studio_id", str(p, "studio_id"))), this::actionItem);
            case "studio/talk/list":
                return page(p, "talks", "talk_id", rows("talks", t -> same(t, "studio_id", str(p, "studio_id"))), t -> talk(t, user));
            case "activity/activity_List":
                // Each filter id that is set must equal the row's value, and the begin date must
                // also fall within the chosen interval.
                return page(p, "activitys", "activity_id", rows("activities", a -> matches(a, p, "activity_type_id", "level_id",
                        "stage_id", "subject_id") && inInterval(a, str(p, "begin_time_interval_id"))), this::actionItem);
            case "activity/info":
                return activityInfo(p, user);
            case "activity/order":
                return order(p, need(user));
            case "activity/sign":
                return sign(p, need(user));
            case "talk/list":
                return page(p, "talks", "talk_id", rows("talks", t -> true), t -> talk(t, user));
            case "comment/list":
                // Comments are selected by the target type and the id they belong to.
                return page(p, "comments", "comment_id", rows("comments", c -> same(c, "type", str(p, "type"))
                        && same(c, "to_id", str(p, "comment_to_id"))), this::comment);
            case "comment/create":
                return commentCreate(p, need(user));
            case "guestbook/list":
                return page(p, "guestbooks", "guestbook_id", rows("guestbooks", g -> same(g, "type", str(p, "type"))
                        && same(g, "to_id", str(p, "guestbook_to_id"))), g -> guestbook(g, user));
            case "guestbook/create":
                return guestbookCreate(p, need(user));
            case "praise":
                return praise(p, need(user));
            case "login/verify_code":
                return verifyCode(p);
            case "login/validate":
                return validate(p);
            case "user/info":
                return userEntity(need(user));
            case "user/head/update":
                return headUpdate(form, need(user));
            case "user/activity/list": {
                JsonObject u = need(user);
                // Turns the status name into its number, for example "begin" into 2. A name that
                // is absent or unknown gives -1, which lets every status through.
                int status = Arrays.asList(ACTIVITY_STATUS).indexOf(str(p, "activity_status"));
                // orderStatus above 0 means signed up (1) or checked in (2), so the list holds
                // only the activities the user joined.
                return page(p, "activitys", "activity_id", rows("activities", a -> orderStatus(u, a) > 0
                        && (status < 0 || a.get("status").getAsInt() == status)), this::actionItem);
            }
            case "user/follow/activity/list": {
                JsonObject u = need(user);
                // Follow keys have the form "type:id", for example "activity:7", as written by
                // follow().
                return page(p, "activitys", "activity_id", rows("activities", a -> has(u, "follows", "activity:" + str(a, "activity_id"))), this::actionItem);
            }
            case "user/follow/studio/list": {
                JsonObject u = need(user);
                return page(p, "studios", "studio_id", rows("studios", s -> has(u, "follows", "studio:" + str(s, "studio_id"))), s -> studioItem(s, u));
            }
            case "user/studio/list": {
                JsonObject u = need(user);
                return page(p, "studios", "studio_id", rows("studios", s -> isMember(u, s)), s -> studioItem(s, u));
            }
            case "msg/pull/list":
                return msgPull(need(user));
            case "msg/reply/list":
                return msgReply(p, need(user));
            default:
                // Any path not listed above gets a 404 Error body.
                throw new Failure(404, "path_not_found", "path", "接口不存在", null);
        }
    }

    // ---- reads ----

    private JsonObject studioList(JsonObject p, JsonObject user) {
        // With no sort_type_id, or a value other than 1 or 2, studios keep their seed order.
        List<JsonObject> studios = rows("studios", s -> matches(s, p, "studio_type_id", "region_id", "stage_id"));
        if ("1".equals(str(p, "sort_type_id"))) {
            // Sort type 1 orders by follow count, highest first; List.sort is stable, so equal
            // counts keep their seed order.
            studios.sort(Comparator.comparing((JsonObject s) -> s.get("follow_number").getAsInt()).reversed());
        } else if ("2".equals(str(p, "sort_type_id"))) {
            // Sort type 2 orders by create_time, newest first, which works because TIME strings
            // sort by time.
            studios.sort(Comparator.comparing((JsonObject s) -> str(s, "create_time")).reversed());
        }
        return page(p, "studios", "studio_id", studios, s -> studioItem(s, user));
    }

    private JsonObject studioInfo(JsonObject p) {
        // find throws a 404 when the id is unknown, so s is never null below.
        JsonObject s = find("studios", "studio_id", str(p, "studio_id"));
        String id = str(s, "studio_id");
        List<JsonObject> activities = rows("activities", a -> same(a, "studio_id", id));
        List<JsonObject> talks = rows("talks", t -> same(t, "studio_id", id));
        JsonObject studio = copy(s, "name", "image", "intro", "follow_number");
        studio.addProperty("share_url", "/page/studio/" + id);
        studio.addProperty("activity_number", activities.size());
        studio.addProperty("talk_number", talks.size());
        // named returns an empty object for an unknown type id, which makes the copied name JSON
        // null instead of failing.
        studio.add("studio_type", copy(named("studio_types", "studio_type_id", str(s, "studio_type_id")), "name"));
        JsonArray members = new JsonArray();
        for (JsonElement m : s.getAsJsonArray("members")) {
            // userRef throws a 404 if a member's user_id has no row in users.
            JsonObject member = userRef(str(m.getAsJsonObject(), "user_id"));
            member.add("intro", m.getAsJsonObject().get("intro"));
            member.add("is_admin", m.getAsJsonObject().get("is_admin"));
            members.add(member);
        }
        studio.add("members", members);
        JsonObject out = new JsonObject();
        out.add("studio", studio);
        // The "last" activity and talk are simply the first matching rows in stored order.
        out.add("last_activity", activities.isEmpty() ? JsonNull.INSTANCE : copy(activities.get(0), "activity_id", "title", "begin_time"));
        out.add("last_talk", talks.isEmpty() ? JsonNull.INSTANCE : copy(talks.get(0), "talk_id", "title", "create_time"));
        return out;
    }

    private JsonObject activityInfo(JsonObject p, JsonObject user) {
        JsonObject a = find("activities", "activity_id", str(p, "activity_id"));
        // The hit count is raised on the stored row before it is copied, so this reply already
        // includes the current view: 41 becomes 42.
        a.addProperty("hit_number", a.get("hit_number").getAsInt() + 1);
        JsonObject activity = copy(a, "title", "image", "address", "lat", "lng", "begin_time", "end_time", "hit_number",
                "order_number", "max_order_number", "follow_number", "participant", "intro");
        activity.add("studio", copy(find("studios", "studio_id", str(a, "studio_id")), "name"));
        activity.add("level", copy(named("levels", "level_id", str(a, "level_id")), "name"));
        activity.addProperty("activity_type", str(named("activity_types", "activity_type_id", str(a, "activity_type_id")), "name"));
        activity.addProperty("stage_subject", stageSubject(a));
        activity.addProperty("share_url", "/page/activity/" + str(a, "activity_id"));
        JsonObject lastTalk = new JsonObject();
        // last_talk carries the activity's notice text rather than a talk.
        lastTalk.add("content", a.get("notice"));
        activity.add("last_talk", lastTalk);
        JsonArray recommend = new JsonArray();
        // Up to three other activities with status 0, in stored order. r != a compares references,
        // which is valid because rows() hands out the stored objects.
        for (JsonObject r : rows("activities", r -> r != a && r.get("status").getAsInt() == 0)) {
            if (recommend.size() < 3) {
                JsonObject item = copy(r, "activity_id", "title");
                item.add("thumb", r.get("image"));
                recommend.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("status", a.get("status"));
        // Anonymous callers always see order_status 0 and is_follow 0.
        out.addProperty("order_status", user == null ? 0 : orderStatus(user, a));
        out.addProperty("is_follow", user != null && has(user, "follows", "activity:" + str(a, "activity_id")) ? 1 : 0);
        out.add("activity", activity);
        out.add("recommend_activitys", recommend);
        return out;
    }

    /** The unread messages of the user's followed studios that no earlier pull handed out. */
    private JsonObject msgPull(JsonObject user) {
        // One set per user id, kept for the life of the server.
        Set<String> handedOut = pulled.computeIfAbsent(str(user, "user_id"), id -> new HashSet<>());
        JsonArray groups = new JsonArray();
        for (JsonObject s : rows("studios", s -> has(user, "follows", "studio:" + str(s, "studio_id")))) {
            JsonArray msgs = new JsonArray();
            // handedOut.add returns false for an id already handed out, so each unread message is
            // returned once per user, even if msg/reply never marks it read. The add happens while
            // filtering.
            for (JsonObject m : rows("messages", m -> same(m, "studio_id", str(s, "studio_id")) && !has(user, "read", str(m, "msg_id"))
                    && handedOut.add(str(m, "msg_id")))) {
                JsonObject msg = copy(m, "msg_id", "content");
                // The stored time is read in the system time zone and sent as epoch seconds in a
                // string.
                msg.addProperty("timestamp", String.valueOf(LocalDateTime.parse(str(m, "time"), TIME)
                        .atZone(ZoneId.systemDefault()).toEpochSecond()));
                msgs.add(msg);
            }
            // A followed studio with no new messages is left out of the reply.
            if (msgs.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("IsRead", 0);
                group.add("studio", copy(s, "studio_id", "name", "logo"));
                group.add("msgs", msgs);
                groups.add(group);
            }
        }
        JsonObject out = new JsonObject();
        out.add("activity_msgs", groups);
        return out;
    }

    // ---- changes ----

    private JsonObject follow(JsonObject p, JsonObject user) {
        // Any type other than "activity" is treated as a studio. The type also forms the follow
        // key, for example "studio:5".
        String type = str(p, "type");
        JsonObject target = "activity".equals(type) ? find("activities", "activity_id", str(p, "follow_to_id"))
                : find("studios", "studio_id", str(p, "follow_to_id"));
        boolean follow = flag(p, "is_follow");
        // toggle only moves follow_number when the state really flips, so following twice counts
        // once.
        toggle(user, "follows", type + ":" + str(p, "follow_to_id"), follow, target, "follow_number");
        JsonObject out = new JsonObject();
        out.addProperty("is_follow", follow ? 1 : 0);
        out.add("follow_number", target.get("follow_number"));
        return out;
    }

    private JsonObject praise(JsonObject p, JsonObject user) {
        String type = str(p, "type");
        // Any type other than "talk" looks up a guestbook. The praise key is the type as sent plus
        // the id, so guestbook() only reports is_praise when the type was "activity_guestbook".
        JsonObject target = "talk".equals(type) ? find("talks", "talk_id", str(p, "praise_to_id"))
                : find("guestbooks", "guestbook_id", str(p, "praise_to_id"));
        boolean praise = flag(p, "is_praise");
        toggle(user, "praises", type + ":" + str(p, "praise_to_id"), praise, target, "praise_number");
        JsonObject out = new JsonObject();
        out.addProperty("is_praise", praise ? 1 : 0);
        out.add("praise_number", target.get("praise_number"));
        return out;
    }

    /** Sign up (is_order true) or quit; refusals carry the activity's state as the app reads it. */
    private JsonObject order(JsonObject p, JsonObject user) {
        // orders maps activity id to 1 (signed up) or 2 (checked in); a missing entry means 0.
        JsonObject a = find("activities", "activity_id", str(p, "activity_id"));
        int status = a.get("status").getAsInt();
        int orderStatus = orderStatus(user, a);
        int number = a.get("order_number").getAsInt();
        if (flag(p, "is_order")) {
            // A sign-up needs an open activity (status 0), no existing order, and a free place.
            // With max_order_number 30 and order_number 30 the request is refused.
            if (status != 0 || orderStatus != 0 || number >= a.get("max_order_number").getAsInt()) {
                // The refusal is a 402 whose data holds the activity's status, the user's
                // order_status and the order count.
                throw orderFailure("报名失败", a, orderStatus);
            }
            user.getAsJsonObject("orders").addProperty(str(a, "activity_id"), 1);
            a.addProperty("order_number", number + 1);
        } else {
            // Quitting is only possible while status is 0 and the user is signed up but not yet
            // checked in.
            if (status != 0 || orderStatus != 1) {
                throw orderFailure("退出失败", a, orderStatus);
            }
            user.getAsJsonObject("orders").remove(str(a, "activity_id"));
            a.addProperty("order_number", number - 1);
        }
        return new JsonObject();
    }

    /** Check-in by the activity's barcode: only a signed-up user of an activity not yet over. */
    private JsonObject sign(JsonObject p, JsonObject user) {
        // The barcode is matched against the stored activities, and the first match is used.
        List<JsonObject> found = rows("activities", a -> same(a, "barcode", str(p, "barcode")));
        if (found.isEmpty()) {
            throw new Failure(400, "param_value_illegal", "barcode", "二维码无效", null);
        }
        JsonObject a = found.get(0);
        int orderStatus = orderStatus(user, a);
        if (orderStatus != 1 || a.get("status").getAsInt() == 3) {
            // Order status 0 picks the first message and 2 the second; the third only remains for
            // a signed-up user whose activity has ended (status 3).
            throw orderFailure(orderStatus == 0 ? "未报名" : orderStatus == 2 ? "已签到" : "活动已结束", a, orderStatus);
        }
        // Check-in changes the order state from 1 to 2, so a second scan gets the 2 message.
        user.getAsJsonObject("orders").addProperty(str(a, "activity_id"), 2);
        return actionItem(a);
    }

    private JsonObject commentCreate(JsonObject p, JsonObject user) {
        String type = str(p, "type");
        String to = str(p, "comment_to_id");
        // Any type other than "talk" is checked against guestbooks; find fails with 404 if the
        // target does not exist, before anything is stored.
        if ("talk".equals(type)) {
            find("talks", "talk_id", to);
        } else {
            find("guestbooks", "guestbook_id", to);
        }
        JsonObject c = new JsonObject();
        // Comment ids are stored as numbers, unlike guestbook and user ids, which are stored as
        // strings.
        c.addProperty("comment_id", nextId("comments", "comment_id"));
        c.addProperty("type", type);
        c.addProperty("to_id", to);
        c.addProperty("user_id", str(user, "user_id"));
        c.addProperty("content", required(p, "comment"));
        c.addProperty("create_time", LocalDateTime.now().format(TIME));
        // asList is a view backed by the JSON array, so this inserts the new row at the front and
        // lists show the newest first.
        data.getAsJsonArray("comments").asList().add(0, c);
        return copy(c, "comment_id", "content", "create_time");
    }

    private JsonObject guestbookCreate(JsonObject p, JsonObject user) {
        String type = str(p, "type");
        String to = str(p, "guestbook_to_id");
        // Any type other than "activity" is checked against studios.
        if ("activity".equals(type)) {
            find("activities", "activity_id", to);
        } else {
            find("studios", "studio_id", to);
        }
        JsonObject g = new JsonObject();
        // nextId works because it reads both numeric and numeric-string ids as longs.
        g.addProperty("guestbook_id", String.valueOf(nextId("guestbooks", "guestbook_id")));
        g.addProperty("type", type);
        g.addProperty("to_id", to);
        g.addProperty("user_id", str(user, "user_id"));
        g.addProperty("content", required(p, "guestbook"));
        g.addProperty("create_time", LocalDateTime.now().format(TIME));
        g.addProperty("praise_number", 0);
        // Inserted at the front, like comments, so the newest guestbook is listed first.
        data.getAsJsonArray("guestbooks").asList().add(0, g);
        return copy(g, "guestbook_id");
    }

    private JsonObject verifyCode(JsonObject p) {
        String phone = required(p, "phone");
        // The phone must be 1 followed by ten more digits.
        if (!phone.matches("1\\d{10}")) {
            throw new Failure(400, "param_value_illegal", "phone", "手机号码不正确", null);
        }
        // Always six digits with zero padding: a draw of 4321 gives "004321".
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // The code is only printed to the console, so whoever runs the server reads it there to
        // log in.
        System.out.println("[api] verify code for " + phone + ": " + code);
        return new JsonObject();
    }

    /** Checks the code sent to the phone and issues a token; an unknown phone becomes a new user. */
    private JsonObject validate(JsonObject p) {
        String phone = required(p, "phone");
        String code = codes.get(phone);
        // A wrong code leaves the stored one in place so the user can retry; the right code is
        // removed below, so each code works once.
        if (code == null || !code.equals(str(p, "verify_code"))) {
            throw new Failure(400, "verify_code_error", "verify_code", "验证码错误", null);
        }
        codes.remove(phone);
        List<JsonObject> found = rows("users", u -> same(u, "phone", phone));
        JsonObject user = found.isEmpty() ? null : found.get(0);
        if (user == null) {
            // A new user starts with empty follows, praises, read and orders, which has(),
            // toggle() and orderStatus() all expect to exist.
            user = JsonParser.parseString("{\"follows\":[],\"praises\":[],\"orders\":{},\"read\":[],\"head\":null}").getAsJsonObject();
            user.addProperty("user_id", String.valueOf(nextId("users", "user_id")));
            user.addProperty("phone", phone);
            // The name hides the middle four digits: "13812345678" becomes "138****5678".
            user.addProperty("name", phone.substring(0, 3) + "****" + phone.substring(7));
            data.getAsJsonArray("users").add(user);
        }
        // A random UUID without its dashes, giving 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        // The token refers to the same user object stored in data, not a copy of it.
        tokens.put(token, user);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", token);
        out.add("user", userEntity(user));
        return out;
    }

    private JsonObject headUpdate(Map<String, byte[]> form, JsonObject user) {
        byte[] head = form.get("head");
        // A missing head part and an empty one are both refused.
        if (head == null || head.length == 0) {
            throw new Failure(400, "param_value_illegal", "head", "请选择头像", null);
        }
        // The count of uploads so far makes every path new: user 3's first upload is
        // "/img/upload_3_0.jpg".
        String path = "/img/upload_" + str(user, "user_id") + "_" + uploads.size() + ".jpg";
        // The bytes are kept exactly as sent and are always served as image/jpeg.
        uploads.put(path, head);
        user.addProperty("head", path);
        return userEntity(user);
    }

    private JsonObject msgReply(JsonObject p, JsonObject user) {
        // msg_ids is a JSON array sent as text, for example ["4","9"]; ids already marked read are
        // skipped, so the read list has no duplicates.
        for (JsonElement id : JsonParser.parseString(required(p, "msg_ids")).getAsJsonArray()) {
            if (!has(user, "read", id.getAsString())) {
                user.getAsJsonArray("read").add(id.getAsString());
            }
        }
        return new JsonObject();
    }

    // ---- views ----

    private JsonObject actionItem(JsonObject a) {
        // The short activity view shared by every activity list and by sign().
        JsonObject item = copy(a, "activity_id", "title", "image", "address", "begin_time", "hit_number", "order_number", "follow_number");
        item.add("level", copy(named("levels", "level_id", str(a, "level_id")), "name"));
        return item;
    }

    private JsonObject studioItem(JsonObject s, JsonObject user) {
        JsonObject studio = copy(s, "studio_id", "name", "intro", "logo", "follow_number");
        // In the studio view the level carries its icon, while activities carry the level's name.
        studio.add("level", copy(named("levels", "level_id", str(s, "level_id")), "icon"));
        JsonObject item = new JsonObject();
        item.addProperty("is_follow", user != null && has(user, "follows", "studio:" + str(s, "studio_id")) ? 1 : 0);
        item.add("studio", studio);
        return item;
    }

    private JsonObject talk(JsonObject t, JsonObject user) {
        String id = str(t, "talk_id");
        JsonObject item = copy(t, "talk_id", "title", "create_time", "praise_number");
        item.addProperty("detail_url", "/page/talk/" + id);
        // The detail and share links point to the same page.
        item.addProperty("share_url", "/page/talk/" + id);
        // The comment count is computed on each call from the stored comments.
        item.addProperty("comment_number", rows("comments", c -> same(c, "type", "talk") && same(c, "to_id", id)).size());
        item.addProperty("is_praise", user != null && has(user, "praises", "talk:" + id) ? 1 : 0);
        item.add("studio", copy(find("studios", "studio_id", str(t, "studio_id")), "name"));
        return item;
    }

    private JsonObject guestbook(JsonObject g, JsonObject user) {
        String id = str(g, "guestbook_id");
        JsonObject item = copy(g, "guestbook_id", "content", "create_time", "praise_number");
        // Guestbook comments and praises are keyed with the type "activity_guestbook".
        item.addProperty("comment_number", rows("comments", c -> same(c, "type", "activity_guestbook") && same(c, "to_id", id)).size());
        item.addProperty("is_praise", user != null && has(user, "praises", "activity_guestbook:" + id) ? 1 : 0);
        item.add("user", userRef(str(g, "user_id")));
        return item;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject item = copy(c, "comment_id", "content", "create_time");
        item.add("user", userRef(str(c, "user_id")));
        return item;
    }

    private JsonObject userRef(String userId) {
        // find throws a 404 when the id has no user row, which fails the whole request.
        return copy(find("users", "user_id", userId), "user_id", "name", "head");
    }

    private JsonObject userEntity(JsonObject user) {
        JsonObject entity = copy(user, "user_id", "name", "head");
        // 1 when the user is listed as a member of any studio.
        entity.addProperty("is_studio_member", rows("studios", s -> isMember(user, s)).isEmpty() ? 0 : 1);
        return entity;
    }

    private String stageSubject(JsonObject a) {
        // An activity with no stage gives an empty string.
        if (str(a, "stage_id") == null) {
            return "";
        }
        JsonObject stage = named("stages", "stage_id", str(a, "stage_id"));
        for (JsonElement s : stage.getAsJsonArray("subjects")) {
            if (same(s.getAsJsonObject(), "subject_id", str(a, "subject_id"))) {
                // With a matching subject the result is "stage subject"; otherwise only the stage
                // name is given.
                return str(stage, "name") + " " + str(s.getAsJsonObject(), "name");
            }
        }
        return str(stage, "name");
    }

    /** One page of rows: from the row after last_cursor (or page's offset) on pages 2 and later. */
    private JsonObject page(JsonObject p, String key, String idKey, List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        // Page 1, or a request without a page, always starts at row 0 and ignores last_cursor.
        String cursor = str(p, "last_cursor");
        int from = 0;
        if (p.has("page") && p.get("page").getAsInt() >= 2) {
            // The page number gives the fallback start: with 10 rows per page, page 3 starts at
            // row 20.
            from = (p.get("page").getAsInt() - 1) * pageSize;
            for (int i = 0; i < rows.size(); i++) {
                if (str(rows.get(i), idKey).equals(cursor)) {
                    // If last_cursor names a row, the page starts right after it: a cursor found
                    // at index 14 gives 15, whatever the page number says.
                    from = i + 1;
                }
            }
        }
        // Both ends are clamped, so a start past the end gives an empty page instead of an
        // exception.
        List<JsonObject> part = rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()));
        JsonArray items = new JsonArray();
        part.forEach(r -> items.add(view.apply(r)));
        JsonObject out = new JsonObject();
        // 1 once this page reaches the end of the rows: 23 rows from row 20 gives 30 >= 23, so 1.
        out.addProperty("is_end_page", from + pageSize >= rows.size() ? 1 : 0);
        // The cursor for the next request is the id of this page's last row; an empty page sends
        // the caller's cursor back unchanged.
        out.addProperty("last_cursor", part.isEmpty() ? cursor : str(part.get(part.size() - 1), idKey));
        out.add(key, items);
        return out;
    }

    // ---- images and pages ----

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Uploaded heads are checked first, by exact path.
        if (uploads.containsKey(path)) {
            send(ex, 200, "image/jpeg", uploads.get(path));
        } else if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            // The hue comes from the low byte of the path's hash, so the same path always gives
            // the same colour.
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else {
            // Any other path gets a 404 with no body.
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private void html(HttpExchange ex) throws IOException {
        // "/page/talk/3" splits into "", "page", "talk", "3", so the type is at index 2 and the id
        // at index 3.
        String[] parts = ex.getRequestURI().getPath().split("/");
        try {
            JsonObject row = parts.length != 4 ? null : parts[2].equals("talk") ? find("talks", "talk_id", parts[3])
                    : parts[2].equals("studio") ? find("studios", "studio_id", parts[3])
                    : parts[2].equals("activity") ? find("activities", "activity_id", parts[3]) : null;
            if (row == null) {
                // Unknown types and wrong path lengths end in the same catch as a missing row,
                // which sends a plain 404.
                throw new Failure(404, "", "", "", null);
            }
            // Talks and activities have a title and studios a name; the text comes from content or
            // from intro.
            String title = row.has("title") ? str(row, "title") : str(row, "name");
            String body = row.has("content") ? str(row, "content") : str(row, "intro");
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } catch (Failure f) {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---- helpers ----

    private JsonObject need(JsonObject user) {
        if (user == null) {
            // The 401 also carries a neutral order state in data.
            throw new Failure(401, "access_token_invalid", "access_token", "请先登录", state("0", 0, "0"));
        }
        return user;
    }

    private Failure orderFailure(String message, JsonObject a, int orderStatus) {
        return new Failure(402, "activity_order_status", "activity_id", message,
                state(str(a, "status"), orderStatus, str(a, "order_number")));
    }

    /**
     * status and order_number are sent as strings, order_status as a number.
     */
    private static JsonObject state(String status, int orderStatus, String orderNumber) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("order_status", orderStatus);
        data.addProperty("order_number", orderNumber);
        return data;
    }

    private static int orderStatus(JsonObject user, JsonObject a) {
        JsonElement status = user.getAsJsonObject("orders").get(str(a, "activity_id"));
        // 0 when there is no order entry; otherwise the stored 1 (signed up) or 2 (checked in).
        return status == null ? 0 : status.getAsInt();
    }

    /** Adds or removes key in the user's set and moves the target's count with it. */
    private static void toggle(JsonObject user, String set, String key, boolean on, JsonObject target, String count) {
        // Nothing changes when the set already agrees with on, which keeps the count equal to the
        // number of set entries.
        if (on != has(user, set, key)) {
            if (on) {
                user.getAsJsonArray(set).add(key);
            } else {
                // Removal finds the entry by value, because JsonPrimitive compares by value.
                user.getAsJsonArray(set).remove(new JsonPrimitive(key));
            }
            // The count moves by one in the direction of the change.
            target.addProperty(count, target.get(count).getAsInt() + (on ? 1 : -1));
        }
    }

    private static boolean has(JsonObject user, String set, String key) {
        return user.getAsJsonArray(set).contains(new JsonPrimitive(key));
    }

    private static boolean isMember(JsonObject user, JsonObject studio) {
        for (JsonElement m : studio.getAsJsonArray("members")) {
            if (same(m.getAsJsonObject(), "user_id", str(user, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** 1/0 or true/false. */
    private static boolean flag(JsonObject p, String key) {
        required(p, key);
        JsonPrimitive v = p.getAsJsonPrimitive(key);
        // A string such as "1" or "0" is parsed as a number; any non-zero number counts as true.
        return v.isBoolean() ? v.getAsBoolean() : v.getAsInt() != 0;
    }

    /** A filter key that is absent, empty or "0" lets every row through. */
    private static boolean matches(JsonObject row, JsonObject p, String... keys) {
        for (String key : keys) {
            String want = str(p, key);
            // Values are compared as strings, so a numeric 3 in a row matches a filter "3".
            if (want != null && !want.isEmpty() && !want.equals("0") && !want.equals(str(row, key))) {
                return false;
            }
        }
        return true;
    }

    /** Begins between today and the interval's number of days ahead. */
    private boolean inInterval(JsonObject a, String intervalId) {
        // A missing interval id, or "0", does not filter.
        if (intervalId == null || intervalId.equals("0")) {
            return true;
        }
        // interval_days maps an interval id to a number of days; an id not in it leaves days null,
        // which excludes every row.
        JsonElement days = data.getAsJsonObject("interval_days").get(intervalId);
        LocalDate begin = LocalDateTime.parse(str(a, "begin_time"), TIME).toLocalDate();
        // Only the date counts and both ends are included: with 7 days, from today through seven
        // days from today.
        return days != null && !begin.isBefore(LocalDate.now()) && !begin.isAfter(LocalDate.now().plusDays(days.getAsInt()));
    }

    private List<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> rows.add(e.getAsJsonObject()));
        // The list is new but its rows are the stored objects, so sorting it leaves data's order
        // alone, while changing a row changes data.
        return rows.stream().filter(filter).collect(Collectors.toList());
    }

    private JsonObject find(String name, String key, String id) {
        List<JsonObject> found = rows(name, r -> same(r, key, id));
        if (found.isEmpty()) {
            // The Error's param names the id key that was looked up.
            throw new Failure(404, "param_value_illegal", key, "内容不存在", null);
        }
        return found.get(0);
    }

    private JsonObject named(String list, String key, String id) {
        for (JsonElement e : data.getAsJsonObject("base_data").getAsJsonArray(list)) {
            if (same(e.getAsJsonObject(), key, id)) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id gives an empty object, so copy() fills its fields with JSON null.
        return new JsonObject();
    }

    private long nextId(String name, String key) {
        long max = 0;
        for (JsonObject r : rows(name, r -> true)) {
            max = Math.max(max, r.get(key).getAsLong());
        }
        // One more than the largest id present; a table without rows gives 1.
        return max + 1;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            // A missing key is written as JSON null, so every view always has all of its keys.
            to.add(key, from.has(key) ? from.get(key) : JsonNull.INSTANCE);
        }
        return to;
    }

    private static boolean same(JsonObject row, String key, String value) {
        // A null value never matches, and both sides are compared as strings.
        return value != null && value.equals(str(row, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Absent keys and JSON null both give null; numbers and booleans come back in their string
        // form.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject p, String key) {
        String value = str(p, key);
        // A value made only of whitespace counts as empty.
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(400, "param_value_illegal", key, "参数不能为空", null);
        }
        return value;
    }

    /** Paths of this server's own images and pages become full URLs. */
    private JsonElement absolute(JsonElement e) {
        // The tree is rebuilt rather than edited, so stored rows, and base_data, which route
        // returns directly, keep their relative paths.
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/page/"))) {
            return new JsonPrimitive(baseUrl() + e.getAsString());
        }
        return e;
    }

    /** Seed times "D+n HH:mm" become n days from today. */
    private static void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(ApiServer::resolveTimes);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                Matcher m = en.getValue().isJsonPrimitive() ? SEED_TIME.matcher(en.getValue().getAsString()) : null;
                // Only whole-string matches are replaced: "D-1 18:00" becomes yesterday at 18:00
                // in TIME format. Everything else is walked for nested values.
                if (m != null && m.matches()) {
                    en.setValue(new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(m.group(1)))
                            .atTime(java.time.LocalTime.parse(m.group(2))).format(TIME)));
                } else {
                    resolveTimes(en.getValue());
                }
            }
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> form(HttpExchange ex) throws IOException {
        Map<String, byte[]> form = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // The body is read in full even when it is not multipart. ISO-8859-1 maps each byte to one
        // char and back unchanged, so binary file parts survive the string splitting below.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type == null || !type.contains("boundary=")) {
            // A request that is not multipart gives an empty form, so api() sees no params and no
            // token.
            return form;
        }
        // The delimiter is "--" plus the boundary value with quotes removed: "boundary=abc" gives
        // "--abc".
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            // The preamble and the closing "--" piece have no blank line after their headers, so
            // they match no name and are skipped.
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                // The value runs from after the blank line to the end of the part, less the CRLF
                // that comes before the next delimiter.
                form.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    private static String text(byte[] bytes) {
        // Form bytes are the original request bytes, so params sent as UTF-8 decode correctly
        // here.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpExchange, a length of -1 means no response body, which is how the empty 404
        // replies are sent.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
