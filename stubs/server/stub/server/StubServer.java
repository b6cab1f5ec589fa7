// Stand-in for the app's server: every ApiServices endpoint, uploads, banner images and the bank list, kept in memory.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int PAGE_SIZE = 10;
    public static final String REQUESTED = "已请求", TAKEN = "已接单", PAUSED = "已暂停", DONE = "已完成",
            STOPPED = "已终止", REJECTED = "已驳回";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final List<String> KINDS = Arrays.asList("finance", "debt", "foreigncurrncy", "others");
    static final String[] ROW = {"projectId", "projectName", "bussinessType", "industry", "location", "createTime",
            "star", "riskLevel", "financeRequire", "exitentryAmount"};
    static final String[] PROFILE = {"userName", "orgType", "orgName", "bank", "branch", "subbranch", "post", "picurl", "area"};
    private static StubServer shared;

    private final HttpServer http;
    private final Thread keeper;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), lastSms = new HashMap<>();
    private final Map<String, Object[]> sms = new HashMap<>();
    private final Map<String, Map<String, String>> lastForms = new HashMap<>();
    private final Map<String, JsonObject> projects = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> failing = new HashMap<>();
    private String bankVersion;
    private int seq = 2000;
    private boolean refuseUploads;

    static class User {
        String userId, phoneNumber, userName = "", orgType = "", orgName = "", bank = "", branch = "", subbranch = "",
                post = "", picurl = "";
        int industry, businessType, approveStatus;
        transient String passWord, area = "";
        transient boolean inside;
        transient Set<String> umTokens = new LinkedHashSet<>(), favs = new LinkedHashSet<>();
        transient Map<String, App> apps = new LinkedHashMap<>();
        transient List<String> recommended = new ArrayList<>();
        transient List<Msg> msgs = new ArrayList<>();
        transient List<Chat> chat = new ArrayList<>();
    }

    /** one user's application to one project */
    static class App {
        String status = REQUESTED, reason, reasonText;
        int approve = 1; // ProjectDetailData.approveStatus: 1 pending, 2 rejected, 3 may apply again, 4 taken on
        List<Step> steps = new ArrayList<>();
    }

    static class Step {
        int progress, result;
        String progressText, remark;
        long approveTime;
        boolean currentProgress;
    }

    static class Msg {
        String messageid, message;
        long createTime;
        JsonObject action;
        transient boolean system, read;
    }

    static class Chat {
        String message;
        long ts;
        int itemType;
        transient boolean read;
    }

    static class Product {
        String id, currency, producttype, threshoid, type, description, date;
        JsonElement termArray;
        transient int kind;
        transient String userId;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + port();
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-worker");
            t.setDaemon(true);
            return t;
        }));
        loadSeed();
        http.start();
        // stops this server when interrupted, also when asked by a copy of this class in another class loader
        keeper = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                http.stop(0);
            }
        }, "stub-server-" + port());
        keeper.setDaemon(true);
        keeper.start();
        System.out.println("[stub-server] listening on " + base);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** the run-wide instance on port kaixing.port (default 8710); takes the port over from another class loader's */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (shared == null) {
            int port = Integer.getInteger("kaixing.port", 8710);
            try {
                shared = new StubServer(port);
            } catch (BindException e) {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getName().equals("stub-server-" + port)) {
                        t.interrupt();
                        join(t);
                    }
                }
                shared = new StubServer(port);
            }
        }
        return shared;
    }

    private static void join(Thread t) {
        try {
            t.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base + "/";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("kaixing.port", 8710));
    }

    /** loads the seed: projects newest first, and what the other calls read from it */
    private void loadSeed() {
        seed = new JsonParser().parse(new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        bankVersion = seed.get("bankVersion").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("projects")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        for (JsonObject p : list) {
            if (!p.has("projectStop")) {
                p.addProperty("projectStop", "0");
            }
            projects.put(p.get("projectId").getAsString(), p);
        }
    }

    // ------------------------------------------------------------ hooks for tests: what happens outside the app

    /** the SMS code last sent to a phone (the SMS gateway is stood in by the log) */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** registers a user directly; passWord as the app sends it; approveStatus 0 review, 1 approved, 2 rejected */
    public synchronized String createUser(String phone, String passWord, int approveStatus) {
        User u = newUser(phone, passWord);
        u.approveStatus = approveStatus;
        return u.userId;
    }

    public synchronized String userIdOf(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.userId;
    }

    public synchronized void approveUser(String userId) {
        review(user(userId), 1, "userApproved");
    }

    public synchronized void rejectUser(String userId) {
        review(user(userId), 2, "userRejected");
    }

    public synchronized void setInside(String userId, boolean inside) {
        user(userId).inside = inside;
    }

    /** the platform takes a requested application on: 已接单 with the type's progress steps, the first one done */
    public synchronized void acceptApplication(String userId, String projectId) {
        User u = user(userId);
        App a = app(u, projectId, REQUESTED);
        JsonObject p = project(projectId);
        a.status = TAKEN;
        a.approve = 4;
        JsonArray texts = seed.getAsJsonObject("progress").getAsJsonArray(p.get("bussinessType").getAsString());
        for (int i = 0; i < texts.size(); i++) {
            Step s = new Step();
            s.progress = i;
            s.progressText = texts.get(i).getAsString();
            s.result = i == 0 ? 1 : 0;
            s.approveTime = i == 0 ? now() : 0;
            s.currentProgress = i == 1;
            a.steps.add(s);
        }
        decide(u, projectId, a, "accepted");
    }

    /** the platform turns a requested application down: 已驳回, detail approveStatus 2 until the profile is edited */
    public synchronized void rejectApplication(String userId, String projectId) {
        User u = user(userId);
        App a = app(u, projectId, REQUESTED);
        a.status = REJECTED;
        a.approve = 2;
        decide(u, projectId, a, "rejected");
    }

    /** this user's projectStatus for a project ("" when none) */
    public synchronized String projectStatus(String userId, String projectId) {
        App a = user(userId).apps.get(projectId);
        return a == null ? "" : a.status;
    }

    /** the platform writes in the chat (unread until the chat list is fetched) */
    public synchronized void addChatReply(String userId, String text) {
        user(userId).chat.add(chat(text, 2, false));
    }

    public synchronized List<String> umTokens(String userId) {
        return new ArrayList<>(user(userId).umTokens);
    }

    /** the form fields of the last call to this path (null when none) */
    public synchronized Map<String, String> lastForm(String path) {
        return lastForms.get(path);
    }

    /** a new bank list version: /bank/dbfile then names another file URL */
    public synchronized void setBankVersion(String version) {
        bankVersion = version;
    }

    /** the file store is out of order: uploads are refused until called with false */
    public synchronized void refuseUploads(boolean refuse) {
        refuseUploads = refuse;
    }

    /** the next call to this path fails: it answers status false with this code, or for 500 an HTTP 500 without an answer */
    public synchronized void failNext(String path, int code) {
        failing.put(path, code);
    }

    /** calls one endpoint in-process with form fields key, value, ...; answers the JSON the app would get */
    public String call(String path, String... keyValues) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.put(keyValues[i], keyValues[i + 1]);
        }
        return call(path, form);
    }

    public synchronized String call(String path, Map<String, String> form) {
        System.out.println("[stub-server] " + path + " " + form);
        lastForms.put(path, form);
        Integer failure = failing.remove(path);
        try {
            if (failure != null) {
                // a Fail becomes the answer below; anything else reaches exchange(), which answers HTTP 500
                throw failure == 500 ? new IllegalStateException("out of order: " + path) : new Fail(failure, "服务器繁忙");
            }
            return GSON.toJson(route(path, form));
        } catch (Fail e) {
            return path.startsWith("/chat/") ? "{\"data\":[]}" : GSON.toJson(envelope(false, e.code, e.getMessage(), null));
        }
    }

    // ------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            byte[] body = Wire.readAll(ex.getRequestBody()), out;
            if ("GET".equals(ex.getRequestMethod())) {
                String guess = URLConnection.guessContentTypeFromName(path);
                type = guess != null ? guess : path.equals("/share") ? "text/html; charset=utf-8" : "application/octet-stream";
                out = get(path, ex.getRequestURI().getQuery());
            } else if (path.startsWith("/uploadfile/")) {
                out = upload(Wire.multipart(body, ex.getRequestHeaders().getFirst("Content-Type")));
            } else {
                out = call(path, Wire.form(new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, out == null ? 404 : 200, type, out == null ? new byte[0] : out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] get(String path, String query) throws Exception {
        if (path.matches("/images/[0-9a-fA-F]{6}\\.png")) {
            return Wire.png(Integer.parseInt(path.substring(8, 14), 16));
        } else if (path.equals("/files/bank-" + bankVersion + ".db")) {
            return Wire.bankDb(seed.getAsJsonArray("banks"));
        } else if (path.startsWith("/files/")) {
            return files.get(path.substring(7));
        }
        JsonObject p = path.equals("/share") && query != null ? projects.get(query.replace("projectId=", "")) : null;
        return p == null ? null : ("<h3>" + p.get("projectName").getAsString() + "</h3>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private synchronized byte[] upload(Map<String, Object[]> parts) {
        Object[] file = refuseUploads ? null : parts.get("file");
        JsonObject data = new JsonObject();
        if (file != null) {
            String filename = file[0] == null ? "" : (String) file[0];
            int dot = filename.lastIndexOf('.');
            String name = "u" + (++seq) + (dot < 0 ? "" : filename.substring(dot).replaceAll("[^.A-Za-z0-9]", ""));
            files.put(name, (byte[]) file[1]);
            data.addProperty("url", base + "/files/" + name);
        }
        return GSON.toJson(file == null ? envelope(false, 400, "没有上传文件", null) : ok(data)).getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------ endpoints

    private Object route(String path, Map<String, String> f) {
        String[] part = path.split("/");
        String tail = part[part.length - 1];
        if (path.startsWith("/product/save/")) {
            return saveProduct(kind(tail), f);
        } else if (path.startsWith("/product/query/")) {
            User u = me(f);
            List<Product> list = new ArrayList<>();
            for (Product p : products.values()) {
                if (p.kind == kind(tail) && p.userId.equals(u.userId)) {
                    list.add(0, p);
                }
            }
            return page(list, f);
        } else if (path.startsWith("/product/info/")) {
            Product p = products.get(f.get("productId"));
            if (p == null || p.kind != kind(tail)) {
                throw new Fail(999, "没有数据");
            }
            return ok(p);
        } else if (path.startsWith("/project/getprogress/")) {
            User u = me(f);
            JsonObject p = ofType(tail, f);
            App a = u.apps.get(f.get("projectId"));
            if (a == null || a.steps.isEmpty()) {
                throw new Fail(999, "项目尚未接单");
            }
            JsonObject data = new JsonObject();
            data.add("projectInfo", detail(p, u));
            data.add("progressList", GSON.toJsonTree(a.steps));
            return ok(data);
        } else if (path.startsWith("/project/updateprogress/")) {
            User u = me(f);
            ofType(tail, f);
            App a = app(u, f.get("projectId"), TAKEN);
            int at = num(f.get("projectProgress"), -1);
            if (at < 1 || at >= a.steps.size() || !a.steps.get(at).currentProgress) {
                throw new Fail(400, "进度不符");
            }
            Step s = a.steps.get(at);
            s.result = 1;
            s.approveTime = now();
            s.currentProgress = false;
            if (at + 1 < a.steps.size()) {
                a.steps.get(at + 1).currentProgress = true;
            } else {
                a.status = DONE;
            }
            touch(u, f.get("projectId"), a);
            return ok(null);
        } else if (path.startsWith("/project/getmyproject/")) {
            List<String> states = tail.equals("request") ? Arrays.asList(REQUESTED, REJECTED)
                    : tail.equals("ordertaking") ? Arrays.asList(TAKEN, PAUSED)
                    : tail.equals("finish") ? Arrays.asList(DONE, STOPPED) : Collections.<String>emptyList();
            User u = me(f);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, App> e : u.apps.entrySet()) {
                if (states.contains(e.getValue().status)) {
                    rows.add(0, row(projects.get(e.getKey()), u));
                }
            }
            return page(rows, f);
        }
        switch (path) {
            case "/user/reg/getsmscode": {
                String phone = f.get("phoneNumber");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new Fail(400, "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(phone, new Object[]{code, now()});
                lastSms.put(phone, code);
                System.out.println("[stub-server] SMS to " + phone + ": code " + code);
                return ok(null);
            }
            case "/user/register": {
                String phone = need(f, "phoneNumber");
                if (byPhone(phone) == null) {
                    checkCode(phone, f.get("code"));
                }
                User u = newUser(phone, need(f, "passWord"));
                profile(u, f);
                return ok(bean(u));
            }
            case "/user/login": {
                User u = registered(f);
                if (!u.passWord.equals(f.get("passWord"))) {
                    throw new Fail(400, "密码错误");
                }
                return ok(bean(u));
            }
            case "/user/forgetpwd": {
                User u = registered(f);
                checkCode(u.phoneNumber, f.get("code"));
                u.passWord = need(f, "passWord");
                tokens.values().removeAll(Collections.singleton(u.userId));
                return ok(null);
            }
            case "/user/updatepwd": {
                User u = me(f);
                if (!u.passWord.equals(f.get("oldPassWord"))) {
                    throw new Fail(400, "原密码错误");
                }
                u.passWord = need(f, "newPassWord");
                tokens.values().removeAll(Collections.singleton(u.userId));
                return ok(null);
            }
            case "/umeng/umtoken/save":
                me(f).umTokens.add(need(f, "umToken"));
                return ok(null);
            case "/umeng/umtoken/delete":
                me(f).umTokens.remove(f.get("umToken"));
                return ok(null);
            case "/bank/dbfile": {
                JsonObject data = new JsonObject();
                data.addProperty("dbUrl", base + "/files/bank-" + bankVersion + ".db");
                data.addProperty("dbVersion", bankVersion);
                return ok(data);
            }
            case "/project/banner":
                return ok(banners("homeBanners", viewer(f)));
            case "/product/banner":
                return ok(banners("productBanners", viewer(f)));
            case "/user/userstatus": {
                JsonObject data = new JsonObject();
                data.addProperty("approveStatus", String.valueOf(me(f).approveStatus));
                return ok(data);
            }
            case "/user/info/query":
                return ok(me(f));
            case "/user/info/update": {
                User u = me(f);
                String phone = f.get("userPhone");
                if (phone != null && !phone.isEmpty() && !phone.equals(u.phoneNumber)) {
                    if (byPhone(phone) != null) {
                        throw new Fail(400, "该手机号已被使用");
                    }
                    u.phoneNumber = phone;
                }
                profile(u, f);
                u.approveStatus = 0;
                for (App a : u.apps.values()) {
                    a.approve = a.approve == 2 ? 3 : a.approve;
                }
                return ok(null);
            }
            case "/project/list":
            case "/project/fuzzySearch": {
                User v = viewer(f);
                List<String> types = strings(seed.getAsJsonArray("businessTypes"));
                String name = f.get("projectName"), location = f.get("location"), type = f.get("bussimessType"),
                        sub = f.get("bussSubTypeKey"), amount = f.get("finance");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject p : projects.values()) {
                    if ((name == null || p.get("projectName").getAsString().toLowerCase().contains(name.toLowerCase()))
                            && (location == null || location.equals(p.get("cityCode").getAsString()))
                            && (type == null || type.equals(String.valueOf(types.indexOf(p.get("bussinessType").getAsString()))))
                            && (sub == null || sub.equals(p.get("subType").getAsString()))
                            && (amount == null || amount.equals(p.get("amountIndex").getAsString()))) {
                        rows.add(row(p, v));
                    }
                }
                return page(rows, f);
            }
            case "/project/referenceProject": {
                User u = me(f);
                return page(rows(u, u.recommended), f);
            }
            case "/project/mycollection": {
                User u = me(f);
                List<String> ids = new ArrayList<>(u.favs);
                Collections.reverse(ids);
                return page(rows(u, ids), f);
            }
            case "/project/info":
                return ok(detail(project(f.get("projectId")), me(f)));
            case "/project/collect":
                me(f).favs.add(project(f.get("projectId")).get("projectId").getAsString());
                return ok(null);
            case "/project/cancelcollect":
                if (!me(f).favs.remove(f.get("projectId"))) {
                    throw new Fail(400, "未收藏该项目");
                }
                return ok(null);
            case "/project/ordertaking": {
                User u = me(f);
                String id = need(f, "projectId");
                App old = u.apps.get(id);
                if (u.approveStatus != 1) {
                    throw new Fail(400, "账号尚未通过审核");
                } else if ("1".equals(project(id).get("projectStop").getAsString())) {
                    throw new Fail(400, "项目已成交");
                } else if (old != null && old.approve != 3) {
                    throw new Fail(400, old.approve == 2 ? "申请已被拒绝，请修改个人资料" : "已申请过该项目");
                }
                touch(u, id, new App());
                return ok(null);
            }
            case "/project/termination": {
                User u = me(f);
                App a = app(u, f.get("projectId"), TAKEN, PAUSED);
                a.status = STOPPED;
                a.approve = 3;
                a.reason = f.get("reason");
                a.reasonText = f.get("reasonText");
                touch(u, f.get("projectId"), a);
                return ok(null);
            }
            case "/project/updateProgessRemark": {
                App a = app(me(f), f.get("projectId"), TAKEN, PAUSED, DONE, STOPPED);
                int at = num(f.get("progress"), -1);
                if (at < 0 || at >= a.steps.size() || (a.steps.get(at).result == 0 && !a.steps.get(at).currentProgress)) {
                    throw new Fail(400, "备注失败");
                }
                a.steps.get(at).remark = f.get("remark");
                return envelope(true, 1250, "备注成功", null);
            }
            case "/project/stopOrder":
                app(me(f), f.get("projectId"), TAKEN).status = PAUSED;
                return envelope(true, 1270, "已暂停", null);
            case "/project/restartOrder":
                app(me(f), f.get("projectId"), PAUSED).status = TAKEN;
                return envelope(true, 1290, "已重新开始", null);
            case "/user/systemMessage":
            case "/user/projectMessage": {
                List<Msg> list = new ArrayList<>();
                for (Msg m : me(f).msgs) {
                    if (m.system == path.equals("/user/systemMessage")) {
                        list.add(0, m);
                    }
                }
                return page(list, f);
            }
            case "/user/msgcount": {
                User u = me(f);
                int[] unread = new int[3];
                for (Msg m : u.msgs) {
                    unread[m.system ? 1 : 0] += m.read ? 0 : 1;
                }
                for (Chat c : u.chat) {
                    unread[2] += c.read ? 0 : 1;
                }
                JsonObject data = new JsonObject();
                data.addProperty("projectCount", unread[0]);
                data.addProperty("systemCount", unread[1]);
                data.addProperty("chatCount", unread[2]);
                return ok(data);
            }
            case "/user/readmsg":
                for (Msg m : me(f).msgs) {
                    if (m.messageid.equals(f.get("messageId"))) {
                        m.read = true;
                        return ok(null);
                    }
                }
                throw new Fail(999, "消息不存在");
            case "/chat/getMessageList": {
                User u = me(f);
                for (Chat c : u.chat) {
                    c.read = true;
                }
                return chatBean(u.chat);
            }
            case "/chat/addMessage": {
                User u = me(f);
                List<Chat> added = Collections.singletonList(chat(need(f, "message"), 1, true));
                u.chat.addAll(added);
                return chatBean(added);
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private Object saveProduct(int kind, Map<String, String> f) {
        Product p = new Product();
        p.userId = me(f).userId;
        p.kind = kind;
        if (kind == 0) {
            p.currency = need(f, "currency");
            p.producttype = need(f, "productType");
            p.threshoid = need(f, "threshoid");
            try {
                p.termArray = new JsonParser().parse(need(f, "termArray")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail(400, "期限&收益率信息有误");
            }
            if (p.termArray.getAsJsonArray().size() == 0) {
                throw new Fail(400, "期限&收益率信息有误");
            }
        } else {
            p.type = need(f, "type");
            p.description = need(f, "description");
        }
        p.id = String.valueOf(++seq);
        p.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        products.put(p.id, p);
        return ok(null);
    }

    // ------------------------------------------------------------ helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(400, "缺少参数 " + key);
        }
        return v;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    static JsonObject envelope(boolean status, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) {
        return envelope(true, 200, "ok", data);
    }

    private static JsonObject chatBean(List<Chat> list) {
        JsonObject o = new JsonObject();
        o.add("data", GSON.toJsonTree(list));
        return o;
    }

    private JsonObject page(List<?> all, Map<String, String> f) {
        int n = Math.max(1, num(f.get("pageNum"), 1)), from = (n - 1) * PAGE_SIZE;
        if (n > 1 && from >= all.size()) {
            throw new Fail(1101, "没有更多了");
        }
        return ok(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    private String event(String key) {
        return seed.getAsJsonObject("events").get(key).getAsString();
    }

    private static int kind(String name) {
        if (!KINDS.contains(name)) {
            throw new Fail(404, "接口不存在");
        }
        return KINDS.indexOf(name);
    }

    /** the project of a getprogress/updateprogress call, which must be of the path's type */
    private JsonObject ofType(String pathType, Map<String, String> f) {
        JsonObject p = project(f.get("projectId"));
        int t = Arrays.asList("debt", "crossborder", "finance").indexOf(pathType);
        if (t < 0 || !seed.getAsJsonArray("businessTypes").get(t).equals(p.get("bussinessType"))) {
            throw new Fail(400, "项目类型不符");
        }
        return p;
    }

    private User newUser(String phone, String passWord) {
        if (byPhone(phone) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        User u = new User();
        u.userId = UUID.randomUUID().toString();
        u.phoneNumber = phone;
        u.passWord = passWord;
        u.recommended.addAll(strings(seed.getAsJsonArray("recommended")));
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject t = e.getAsJsonObject();
            addMsg(u, "system".equals(t.get("kind").getAsString()), t.get("message").getAsString(), action(
                    t.get("actionType").getAsString(), u.userId, t.has("projectId") ? t.get("projectId").getAsString() : null, null, 0));
        }
        users.put(u.userId, u);
        return u;
    }

    private void profile(User u, Map<String, String> f) {
        try {
            for (String key : PROFILE) {
                if (f.containsKey(key)) {
                    User.class.getDeclaredField(key).set(u, f.get(key));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        u.industry = num(f.get("industry"), u.industry);
        u.businessType = num(f.get("businessType"), u.businessType);
    }

    private void review(User u, int approveStatus, String event) {
        u.approveStatus = approveStatus;
        addMsg(u, true, event(event), action("none", u.userId, null, null, 0));
    }

    private void decide(User u, String projectId, App a, String event) {
        touch(u, projectId, a);
        addMsg(u, false, String.format(event(event), project(projectId).get("projectName").getAsString()),
                action("projectDetail", u.userId, projectId, null, 0));
    }

    private void checkCode(String phone, String code) {
        Object[] sent = sms.get(phone);
        if (sent == null || !sent[0].equals(code) || now() - (Long) sent[1] > 600) {
            throw new Fail(400, "验证码错误或已过期");
        }
        sms.remove(phone);
    }

    /** UserBean with a newly issued token */
    private JsonObject bean(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        JsonObject info = GSON.toJsonTree(u).getAsJsonObject(), o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userToken", token);
        o.addProperty("inside", String.valueOf(u.inside));
        for (String key : new String[]{"orgType", "orgName", "bank", "branch", "subbranch"}) {
            o.add(key, info.get(key));
        }
        return o;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phoneNumber.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User registered(Map<String, String> f) {
        User u = byPhone(need(f, "phoneNumber"));
        if (u == null) {
            throw new Fail(400, "该手机号未注册");
        }
        return u;
    }

    private User user(String userId) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            throw new Fail(999, "用户不存在");
        }
        return u;
    }

    /** the user named by userId, whose userToken (when sent) must be one issued to that user */
    private User me(Map<String, String> f) {
        User u = user(f.get("userId"));
        String token = f.get("userToken");
        if (token != null && !token.isEmpty() && !u.userId.equals(tokens.get(token))) {
            throw new Fail(1001, "登录已失效，请重新登录");
        }
        return u;
    }

    /** who looks at a public list: the userId when known, else the userToken's owner, else a guest (null) */
    private User viewer(Map<String, String> f) {
        if (users.containsKey(f.get("userId"))) {
            return me(f);
        }
        String owner = tokens.get(f.get("userToken"));
        return owner == null ? null : users.get(owner);
    }

    private JsonObject project(String id) {
        JsonObject p = id == null ? null : projects.get(id);
        if (p == null) {
            throw new Fail(999, "项目不存在");
        }
        return p;
    }

    private App app(User u, String projectId, String... states) {
        App a = u.apps.get(projectId);
        if (a == null || !Arrays.asList(states).contains(a.status)) {
            throw new Fail(400, "当前状态不能进行该操作");
        }
        return a;
    }

    /** stores an application as the user's most recently changed one */
    private static void touch(User u, String projectId, App a) {
        u.apps.remove(projectId);
        u.apps.put(projectId, a);
    }

    private Msg addMsg(User u, boolean system, String text, JsonObject action) {
        Msg m = new Msg();
        m.messageid = String.valueOf(++seq);
        m.message = text;
        m.createTime = now();
        m.action = action;
        m.system = system;
        u.msgs.add(m);
        return m;
    }

    private static Chat chat(String text, int itemType, boolean read) {
        Chat c = new Chat();
        c.message = text;
        c.ts = now();
        c.itemType = itemType;
        c.read = read;
        return c;
    }

    private static JsonObject action(String type, String userId, String projectId, String productId, int kind) {
        JsonObject parameter = new JsonObject(), a = new JsonObject();
        parameter.addProperty("userId", userId);
        parameter.addProperty("projectId", projectId);
        parameter.addProperty("productId", productId);
        parameter.addProperty("type", kind);
        a.addProperty("actionType", type);
        a.add("parameter", parameter);
        return a;
    }

    private JsonArray banners(String key, User viewer) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject b = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("picURL", base + "/images/" + b.get("color").getAsString() + ".png");
            o.add("action", action(b.get("actionType").getAsString(), viewer == null ? null : viewer.userId,
                    b.has("projectId") ? b.get("projectId").getAsString() : null, null, 0));
            list.add(o);
        }
        return list;
    }

    /** a list row (ProjectBean) with this user's projectStatus */
    private JsonObject row(JsonObject p, User u) {
        JsonObject r = new JsonObject();
        for (String key : ROW) {
            if (p.has(key)) {
                r.add(key, p.get(key));
            }
        }
        String id = p.get("projectId").getAsString();
        App a = u == null ? null : u.apps.get(id);
        r.addProperty("projectStatus", a == null ? "" : a.status);
        r.add("action", action("projectDetail", u == null ? null : u.userId, id, null, 0));
        return r;
    }

    private List<JsonObject> rows(User u, List<String> ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(row(project(id), u));
        }
        return rows;
    }

    /** ProjectDetailData for this user */
    private JsonObject detail(JsonObject p, User u) {
        JsonObject d = p.deepCopy();
        d.remove("subType");
        d.remove("cityCode");
        d.remove("amountIndex");
        String id = p.get("projectId").getAsString();
        App a = u.apps.get(id);
        d.addProperty("approveStatus", a == null ? 0 : a.approve);
        d.addProperty("projectStatus", a == null ? "" : a.status);
        d.addProperty("collect", u.favs.contains(id));
        d.addProperty("shareURL", base + "/share");
        return d;
    }
}
