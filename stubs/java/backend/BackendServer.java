// Stands in for the app's backend server, for runs and tests on this machine (127.0.0.1 only).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    static final String SIGN_SALT = "zhendi_driver_sign";
    static final String MSG_TOKEN = "登录已失效，请重新登录";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final SmsGateway sms = new SmsGateway();

    // state, guarded by this
    private final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> autoTypes = new ArrayList<>();
    private final Map<String, List<String>> rawDict = new LinkedHashMap<>();
    private final Map<String, List<String>> sysDict = new LinkedHashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<Integer, List<String[]>> uploads = new HashMap<>();
    private int tradeSeq;

    static class Driver {
        int driverId;
        String mobile;
        String password;
        String token;
        String photo = "";
        int orderId;
        int isPay;
        Vehicle vehicle = new Vehicle();
    }

    static class Vehicle {
        String autoNum = "";
        int autoType;
        String autoTypeDesc = "";
        String special = "";
    }

    /** The SMS gateway stand-in: logs and remembers the last code per mobile. */
    static class SmsGateway {
        private final Map<String, String> sent = new HashMap<>();

        synchronized void send(String mobile, String code) {
            sent.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
        }

        synchronized String last(String mobile) {
            return sent.get(mobile);
        }
    }

    /** Thrown by handlers for an ok:false answer. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    public BackendServer(int port) {
        loadSeed();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        http.createContext("/", this::handle);
    }

    public void start() {
        synchronized (this) {
            sysDict.clear();
            for (Map.Entry<String, List<String>> e : rawDict.entrySet()) {
                List<String> values = new ArrayList<>();
                for (String v : e.getValue()) values.add(v.replace("${base}", baseUrl()));
                sysDict.put(e.getKey(), values);
            }
        }
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
        BackendServer server = new BackendServer(port);
        server.start();
        System.out.println("backend stand-in on " + server.baseUrl());
        // the http dispatcher thread keeps the process running
    }

    // ---- accessors for tests ----

    public String lastCode(String mobile) {
        return sms.last(mobile);
    }

    public synchronized String orderStatus(int orderId) {
        JsonObject o = orders.get(orderId);
        return o == null ? null : o.get("status").getAsString();
    }

    /** autoNum, autoType, autoTypeDesc, special of the driver's vehicle; null for an unknown driver. */
    public synchronized Map<String, String> vehicle(int driverId) {
        Driver d = drivers.get(driverId);
        if (d == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("autoNum", d.vehicle.autoNum);
        m.put("autoType", String.valueOf(d.vehicle.autoType));
        m.put("autoTypeDesc", d.vehicle.autoTypeDesc);
        m.put("special", d.vehicle.special);
        return m;
    }

    /** {lon, lat} pairs uploaded for the order, oldest first. */
    public synchronized List<String[]> uploads(int orderId) {
        List<String[]> list = uploads.get(orderId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    // ---- seed ----

    private void loadSeed() {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) throw new IllegalStateException("/backend/seed.json not on the class path");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            Driver d = GSON.fromJson(e, Driver.class);
            drivers.put(d.driverId, d);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            orders.put(o.get("orderId").getAsInt(), o);
        }
        for (JsonElement e : seed.getAsJsonArray("autoTypes")) autoTypes.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("sysDict").entrySet()) {
            List<String> values = new ArrayList<>();
            for (JsonElement v : e.getValue().getAsJsonArray()) values.add(v.getAsString());
            rawDict.put(e.getKey(), values);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(e.getKey(), e.getValue().getAsString());
        }
    }

    // ---- http ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/page/") && "GET".equals(ex.getRequestMethod())) {
                String html;
                synchronized (this) {
                    html = pages.get(path.substring("/page/".length()));
                }
                if (html == null) send(ex, 404, "text/plain; charset=utf-8", "not found");
                else send(ex, 200, "text/html; charset=utf-8", html);
                return;
            }
            String endpoint = path.startsWith("/") ? path.substring(1) : path;
            if (!isEndpoint(endpoint)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST only");
                return;
            }
            Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
            JsonObject reply = new JsonObject();
            try {
                Object res = dispatch(endpoint, form);
                reply.addProperty("ok", true);
                reply.addProperty("message", "成功");
                reply.addProperty("returnCode", "0");
                reply.add("res", GSON.toJsonTree(res));
            } catch (Fail f) {
                reply.addProperty("ok", false);
                reply.addProperty("message", f.getMessage());
                reply.addProperty("returnCode", "1");
                reply.add("res", null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
        } finally {
            ex.close();
        }
    }

    private static boolean isEndpoint(String e) {
        switch (e) {
            case "common/getMobileCodeNew":
            case "driver/register":
            case "driver/driverStatus":
            case "common/querySysDict":
            case "alipay/orderString":
            case "wechat/orderString":
            case "driverInfo/orderInfoDetail":
            case "driverOrder/orderStatusSwitch":
            case "driverInfo/carCheckOut":
            case "driver/updateAutoInfo":
            case "common/queryAutoType":
            case "common/uploadLonLat":
                return true;
            default:
                return false;
        }
    }

    private synchronized Object dispatch(String endpoint, Map<String, String> f) {
        switch (endpoint) {
            case "common/getMobileCodeNew": return getMobileCode(f);
            case "driver/register": return register(f);
            case "driver/driverStatus": return driverStatus(f);
            case "common/querySysDict": return querySysDict(f);
            case "alipay/orderString": return alipayOrder(f);
            case "wechat/orderString": return wechatOrder(f);
            case "driverInfo/orderInfoDetail": return orderDetail(f);
            case "driverOrder/orderStatusSwitch": return orderStatusSwitch(f);
            case "driverInfo/carCheckOut": return carCheckOut(f);
            case "driver/updateAutoInfo": return updateAutoInfo(f);
            case "common/queryAutoType": return queryAutoType(f);
            case "common/uploadLonLat": return uploadLonLat(f);
            default: throw new Fail("未知接口");
        }
    }

    // ---- endpoints (called with the lock held) ----

    private Object getMobileCode(Map<String, String> f) {
        String mobile = f.get("mobile");
        if (mobile == null || mobile.isEmpty()) throw new Fail("手机号不能为空");
        if (!md5Upper(mobile + SIGN_SALT).equalsIgnoreCase(str(f, "sign"))) throw new Fail("签名错误");
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(mobile, code);
        sms.send(mobile, code);
        return new JsonObject();
    }

    private Object register(Map<String, String> f) {
        String mobile = str(f, "mobile");
        String code = pendingCodes.get(mobile);
        if (code == null || !code.equals(f.get("checkCode"))) throw new Fail("验证码错误");
        pendingCodes.remove(mobile);
        for (Driver d : drivers.values()) {
            if (d.mobile.equals(mobile)) throw new Fail("该手机号已注册");
        }
        Driver d = new Driver();
        d.driverId = drivers.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        d.mobile = mobile;
        d.password = str(f, "password");
        d.token = UUID.randomUUID().toString().replace("-", "");
        drivers.put(d.driverId, d);
        JsonObject res = new JsonObject();
        res.addProperty("driverId", d.driverId);
        res.addProperty("token", d.token);
        res.addProperty("photo", d.photo);
        return res;
    }

    private Object driverStatus(Map<String, String> f) {
        Driver d = authed(f);
        JsonObject res = new JsonObject();
        res.addProperty("orderId", d.orderId);
        res.addProperty("isPay", d.isPay);
        return res;
    }

    private Object querySysDict(Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        List<String> values = sysDict.get(str(f, "type"));
        if (values != null) {
            for (String v : values) {
                JsonObject o = new JsonObject();
                o.addProperty("value", v);
                list.add(o);
            }
        }
        return list;
    }

    private Object alipayOrder(Map<String, String> f) {
        Driver d = payer(f);
        String yuan = String.format("%d.%02d", depositFen() / 100, depositFen() % 100);
        JsonObject res = new JsonObject();
        res.addProperty("orderString", "out_trade_no=" + nextTradeNo() + "&total_amount=" + yuan
                + "&subject=保证金&target_id=" + d.driverId);
        return res;
    }

    private Object wechatOrder(Map<String, String> f) {
        payer(f);
        String appid = "wx0000000000standin";
        String partnerid = "1000000001";
        String prepayid = "wx" + nextTradeNo();
        String noncestr = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject res = new JsonObject();
        res.addProperty("appid", appid);
        res.addProperty("partnerid", partnerid);
        res.addProperty("prepayid", prepayid);
        res.addProperty("noncestr", noncestr);
        res.addProperty("timestamp", timestamp);
        res.addProperty("sign", md5Upper(appid + partnerid + prepayid + noncestr + timestamp));
        return res;
    }

    private Object orderDetail(Map<String, String> f) {
        JsonObject o = ownedOrder(authed(f), f);
        JsonObject res = o.deepCopy();
        res.remove("driverId");
        return res;
    }

    private Object orderStatusSwitch(Map<String, String> f) {
        JsonObject o = ownedOrder(authed(f), f);
        String status = str(f, "status");
        if (status.isEmpty()) throw new Fail("状态不能为空");
        o.addProperty("status", status);
        // the driver's status keeps its orderId, also at "5": the app reads it afterwards
        return "ok";
    }

    private Object carCheckOut(Map<String, String> f) {
        Vehicle v = authed(f).vehicle;
        JsonObject res = new JsonObject();
        res.addProperty("autoNum", v.autoNum);
        res.addProperty("autoType", v.autoType);
        res.addProperty("autoTypeDesc", v.autoTypeDesc);
        res.addProperty("special", v.special);
        return res;
    }

    private Object updateAutoInfo(Map<String, String> f) {
        Driver d = authed(f);
        int typeId = toInt(f.get("autoType"));
        JsonObject type = null;
        for (JsonObject t : autoTypes) {
            if (t.get("id").getAsInt() == typeId) type = t;
        }
        if (type == null) throw new Fail("车型不存在");
        d.vehicle.autoType = typeId;
        d.vehicle.autoTypeDesc = type.get("description").getAsString();
        d.vehicle.autoNum = str(f, "autoNum");
        d.vehicle.special = str(f, "special");
        return null;
    }

    private Object queryAutoType(Map<String, String> f) {
        String name = str(f, "autoTypeName");
        JsonArray list = new JsonArray();
        for (JsonObject t : autoTypes) {
            if (name.isEmpty() || t.get("description").getAsString().contains(name)) list.add(t.deepCopy());
        }
        return list;
    }

    private Object uploadLonLat(Map<String, String> f) {
        int orderId = toInt(f.get("orderId"));
        uploads.computeIfAbsent(orderId, k -> new ArrayList<>())
                .add(new String[]{str(f, "lon"), str(f, "lat")});
        return "ok";
    }

    // ---- helpers ----

    private Driver authed(Map<String, String> f) {
        Driver d = drivers.get(toInt(f.get("driverId")));
        if (d == null || !d.token.equals(f.get("token"))) throw new Fail(MSG_TOKEN);
        return d;
    }

    private Driver payer(Map<String, String> f) {
        Driver d = drivers.get(toInt(f.get("targetId")));
        if (d == null) throw new Fail("司机不存在");
        if (!"2".equals(f.get("type"))) throw new Fail("支付类型错误");
        return d;
    }

    private JsonObject ownedOrder(Driver d, Map<String, String> f) {
        JsonObject o = orders.get(toInt(f.get("orderId")));
        if (o == null || o.get("driverId").getAsInt() != d.driverId) throw new Fail("订单不存在");
        return o;
    }

    private int depositFen() {
        List<String> v = sysDict.get("baozhengjin");
        return v == null || v.isEmpty() ? 0 : toInt(v.get(0));
    }

    private String nextTradeNo() {
        return System.currentTimeMillis() + String.format("%04d", ++tradeSeq % 10000);
    }

    private static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static int toInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String md5Upper(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
