// Stand-in for the store's API server: the endpoints of plug/utils/StringUtils.java (channel 110,
// every base is "http://127.0.0.1:<port>/"), answered from catalog.json and per-user state kept in
// memory. Envelope: {"code":"0","data":...}, {"code":"-1","message":...}, {"code":"401"}.
// Verification codes are logged instead of sent by SMS.
package store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StoreServer {
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    static final int PAGE = 6, MSG_PAGE = 10;

    static HttpServer server;
    static String base;                       // "http://127.0.0.1:<port>/"
    static JSONObject db;
    static final Map<String, JSONObject> products = new LinkedHashMap<>(), brands = new LinkedHashMap<>();
    static final Map<String, User> users = new HashMap<>(), sessions = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();
    static int nextUser = 10001, nextMessage = 1;

    static class User {
        String mobile, userId, nickname = "", headIcon = "", password;
        boolean realName;
        int buyCount, saleCount, couponCount;
        final Set<String> uniqueIds = new HashSet<>();
        final Map<String, Integer> cart = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    /** Starts once per JVM on port (0: a free one) and returns the port it listens on. */
    public static synchronized int start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                try (InputStream in = StoreServer.class.getResourceAsStream("/store/catalog.json")) {
                    db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@/", base));
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            for (Object o : db.getJSONArray("products")) products.put(((JSONObject) o).getString("skuId"), (JSONObject) o);
            for (Object o : db.getJSONArray("brands")) brands.put(((JSONObject) o).getString("id"), (JSONObject) o);
            for (Object o : db.getJSONArray("users")) {
                JSONObject j = (JSONObject) o;
                User u = newUser(j.getString("mobile"));
                u.password = j.getString("password");
                u.nickname = j.getString("nickname");
                u.headIcon = j.getString("headIcon");
                u.realName = j.getBooleanValue("realName");
                u.buyCount = j.getIntValue("buyCount");
                u.saleCount = j.getIntValue("saleCount");
                u.couponCount = j.getIntValue("couponCount");
            }
            server.createContext("/", StoreServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "store");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the dispatcher is a daemon too and never keeps a test JVM alive.
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            log("store server at " + base);
        }
        return server.getAddress().getPort();
    }

    static void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) p.put(e.getKey(), String.valueOf(e.getValue()));
            } else {
                form(body, p);
            }
            log(ex.getRequestMethod() + " /" + path + " " + p);
            Object r;
            synchronized (StoreServer.class) {
                r = route(ex, path, p);
            }
            byte[] out;
            if (r instanceof byte[]) {
                out = (byte[]) r;
                ex.getResponseHeaders().add("Content-Type", path.startsWith("img/") ? "image/png" : "application/vnd.android.package-archive");
            } else {
                out = (r == null ? "Not Found" : JSON.toJSONString(r)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            }
            ex.sendResponseHeaders(r == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
        } finally {
            ex.close();
        }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static Object route(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        switch (path) {
            // 首页
            case "banner/query/tagList": return ok(db.getJSONArray("tags"));
            case "banner/floatingWindow/app": return ok(db.getJSONArray("floatingWindow"));
            case "sku/recommend": return ok(guessYouLike(p));
            case "idfa/active": return ok(null);
            // 分类
            case "categoryModule/list": return ok(categories());
            case "brand/brandList": return ok(brandList());
            // 搜索
            case "search/defaultKeyword": return ok(word(db.getString("defaultKeyword"), "keyword"));
            case "api/app_search/hotSearch": {
                JSONArray a = new JSONArray();
                for (Object w : db.getJSONArray("hotWords")) a.add(new JSONObject().fluentPut("name", w));
                return ok(a);
            }
            case "search/commonCategory": {
                JSONArray a = new JSONArray();
                for (Object o : db.getJSONArray("categories")) {
                    JSONObject c = (JSONObject) o;
                    if ("1".equals(c.getString("type"))) a.add(new JSONObject().fluentPut("name", c.get("name")).fluentPut("url", goodsList("category=" + c.get("id"))));
                }
                return ok(a);
            }
            case "search/associational_word": return ok(associational(p.getOrDefault("keyword", "").trim().toLowerCase()));
            // 登录注册
            case "api/sms/verifyCode/send": {
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(p.get("mobile"), code);
                log("verification code for " + p.get("mobile") + ": " + code);
                return ok(null);
            }
            case "api/sms/verifyCode/check": return codeOk(p) ? ok(null) : fail("验证码错误");
            case "userLogin/login": {
                User u = users.get(p.get("mobile"));
                if (u == null) return fail("该手机号未注册");
                if ("sms".equals(p.get("loginType"))) {
                    if (!codeOk(p)) return fail("验证码错误");
                } else if (u.password == null || !u.password.equalsIgnoreCase(p.get("password"))) {
                    return fail("账号或密码错误");
                }
                return login(ex, u, p);
            }
            case "userLogin/register": {
                if (users.containsKey(p.get("mobile"))) return fail("该手机号已注册");
                if (!codeOk(p)) return fail("验证码错误");
                return login(ex, newUser(p.get("mobile")), p);
            }
            case "userLogin/forget/password": {
                User u = users.get(p.get("mobile"));
                if (u == null) return fail("该手机号未注册");
                if (!codeOk(p)) return fail("验证码错误");
                u.password = p.get("password");
                return login(ex, u, p);
            }
            case "userLogin/social_user/login": {
                for (User u : users.values()) if (u.uniqueIds.contains(p.get("uniqueId"))) return login(ex, u, p);
                return new JSONObject().fluentPut("code", "-1").fluentPut("message", "请绑定手机号")
                        .fluentPut("data", new JSONObject().fluentPut("isBindMobile", false));
            }
            case "userLogin/social_user/bind_mobile": {
                if (!codeOk(p)) return fail("验证码错误");
                User u = users.get(p.get("mobile"));
                if (u == null) {
                    u = newUser(p.get("mobile"));
                    u.nickname = p.getOrDefault("nickname", "");
                    u.headIcon = p.getOrDefault("headIcon", "");
                }
                u.uniqueIds.add(p.get("uniqueId"));
                return login(ex, u, p);
            }
        }
        if (path.startsWith("userLogin/check/")) return ok(new JSONObject().fluentPut("mobileExist", users.containsKey(path.substring(16))));
        if (path.startsWith("banner/tag/carouselFigure/")) return ok(banners(path.substring(26)));
        if (path.startsWith("banner/chnl/")) return ok(db.getJSONObject("channels").getOrDefault(path.substring(12), new JSONObject()));
        if (path.startsWith("banner/module/")) return ok(new JSONObject().fluentPut("moduleInfo", modules(path.substring(14))));
        if (path.startsWith("banner/position/")) return ok(db.getJSONObject("positions").getOrDefault(path.substring(16), new JSONArray()));
        if (path.startsWith("categoryModule/")) return ok(category(path.substring(15)));
        if (path.startsWith("home/getAppVersion/Android/")) return ok(version(path.substring(27)));
        // The body is only the text "apk " plus the requested name, sent with the Android package
        // type, so an update download completes but does not give an installable package.
        if (path.startsWith("download/")) return ("apk " + path.substring(9)).getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("img/")) return image(path.substring(4));
        if (!Arrays.asList("cartItem/list", "cartItem/updateCount", "cartItem/delete", "cartItem/remove/toFavorite", "cartItem/count",
                "stock/check", "personalCenter/info", "api/message/list", "api/message/already/read",
                "api/message/delete", "api/statistics/check_real").contains(path)) return null;
        User u = user(ex);
        if (u == null) return new JSONObject().fluentPut("code", "401");
        switch (path) {
            case "cartItem/list": {
                JSONArray a = new JSONArray();
                for (Map.Entry<String, Integer> e : u.cart.entrySet()) a.add(cartRow(products.get(e.getKey()), e.getValue()));
                return ok(a);
            }
            case "cartItem/updateCount": {
                JSONObject sku = products.get(p.get("skuId"));
                int count = Integer.parseInt(p.getOrDefault("count", "1"));
                if (sku == null || sku.getBooleanValue("offShelf")) return fail("商品已下架");
                if (count > sku.getIntValue("stock")) return fail("库存不足");
                if (count > 0) u.cart.put(p.get("skuId"), count);
                else u.cart.remove(p.get("skuId"));
                return ok(cartCount(u));
            }
            case "cartItem/delete":
            case "cartItem/remove/toFavorite":
                for (String s : p.getOrDefault("skuList", "").split(",")) u.cart.remove(s);
                return ok(null);
            case "cartItem/count": return ok(cartCount(u));
            case "stock/check": {
                Map<String, Integer> n = new LinkedHashMap<>();
                for (String s : p.getOrDefault("skus", "").split(",")) if (!s.isEmpty()) n.merge(s, 1, Integer::sum);
                for (Map.Entry<String, Integer> e : n.entrySet()) {
                    JSONObject sku = products.get(e.getKey());
                    if (sku == null || sku.getBooleanValue("offShelf")) return fail("商品已下架");
                    if (e.getValue() > sku.getIntValue("stock")) return fail(sku.getString("name") + " 库存不足");
                }
                return ok(null);
            }
            case "personalCenter/info":
                return ok(new JSONObject().fluentPut("mobile", u.mobile).fluentPut("nickname", u.nickname).fluentPut("headIcon", u.headIcon)
                        .fluentPut("couponCount", u.couponCount).fluentPut("saleCount", u.saleCount).fluentPut("buyCount", u.buyCount));
            case "api/statistics/check_real": return ok(u.realName);
            case "api/message/list": {
                int page = Integer.parseInt(p.getOrDefault("pageNumber", "1"));
                JSONArray items = new JSONArray();
                int skip = (page - 1) * MSG_PAGE;
                for (JSONObject m : u.messages) {
                    if (!m.getString("type").equals(p.get("type")) || skip-- > 0) continue;
                    if (items.size() == MSG_PAGE) break;
                    items.add(pick(m, "messageId", "title", "content", "url", "receiverRead", "createDate"));
                }
                return ok(new JSONObject().fluentPut("items", items));
            }
            case "api/message/already/read":
            case "api/message/delete":
                for (Iterator<JSONObject> i = u.messages.iterator(); i.hasNext(); ) {
                    JSONObject m = i.next();
                    if (!m.getString("messageId").equals(p.get("messageId"))) continue;
                    if (path.endsWith("delete")) i.remove();
                    else m.put("receiverRead", true);
                    return ok(null);
                }
                return fail("消息不存在");
        }
        return null;
    }

    static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("data", data == null ? "" : data);
    }

    static JSONObject fail(String message) {
        return new JSONObject().fluentPut("code", "-1").fluentPut("message", message);
    }

    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject r = new JSONObject();
        for (String k : keys) r.put(k, o.get(k));
        return r;
    }

    static String goodsList(String query) {
        return base + "app/search/index.html#/?" + query;
    }

    // ---- users ----

    static User newUser(String mobile) {
        User u = new User();
        u.mobile = mobile;
        u.userId = String.valueOf(nextUser++);
        for (Object o : db.getJSONArray("messages")) {
            JSONObject m = (JSONObject) ((JSONObject) o).clone();
            m.put("messageId", nextMessage++);
            m.put("receiverRead", false);
            u.messages.add(m);
        }
        users.put(mobile, u);
        return u;
    }

    /** The code made for this mobile; it stays valid until login, register, reset or bind uses it. */
    static boolean codeOk(Map<String, String> p) {
        String code = codes.get(p.get("mobile"));
        return code != null && (code.equals(p.get("verifyCode")) || code.equals(p.get("verificationCode")));
    }

    static JSONObject login(HttpExchange ex, User u, Map<String, String> p) {
        codes.remove(u.mobile);
        String session = UUID.randomUUID().toString(), remember = UUID.randomUUID().toString();
        sessions.put(session, u);
        sessions.put(remember, u);
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "rememberMe=" + remember + "; Path=/");
        log("login " + u.mobile + " (" + p.getOrDefault("loginType", "") + ")");
        JSONObject info = new JSONObject().fluentPut("isLogin", true).fluentPut("userId", u.userId).fluentPut("nickname", u.nickname)
                .fluentPut("headIcon", u.headIcon).fluentPut("mobile", u.mobile);
        if (p.containsKey("uniqueId")) info.put("isBindMobile", true);
        return ok(info);
    }

    static User user(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && (kv[0].equals("SESSION") || kv[0].equals("rememberMe")) && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
            }
        }
        return null;
    }

    // ---- catalogue ----

    static JSONObject cartRow(JSONObject sku, int quantity) {
        int stock = sku.getIntValue("stock");
        return new JSONObject().fluentPut("skuId", sku.get("skuId")).fluentPut("productName", sku.get("name"))
                .fluentPut("brandName", brand(sku).get("name")).fluentPut("price", sku.get("price")).fluentPut("quantity", quantity)
                .fluentPut("avialStockNum", stock).fluentPut("image", sku.get("image")).fluentPut("newOldDegree", sku.get("degree"))
                .fluentPut("specs", sku.get("specs")).fluentPut("activityTags", sku.get("tags"))
                .fluentPut("productType", sku.getBooleanValue("offShelf") ? "offShelf" : stock == 0 ? "sell" : "normal");
    }

    static int cartCount(User u) {
        int n = 0;
        for (int q : u.cart.values()) n += q;
        return n;
    }

    static JSONObject brand(JSONObject sku) {
        return brands.get(sku.getString("brand"));
    }

    static JSONArray guessYouLike(Map<String, String> p) {
        List<JSONObject> on = new ArrayList<>();
        for (JSONObject s : products.values()) {
            if (!s.getBooleanValue("offShelf") && s.getIntValue("stock") > 0 && !s.getString("skuId").equals(p.get("skuId"))) on.add(s);
        }
        int from = (Integer.parseInt(p.getOrDefault("pageNumber", "1")) - 1) * PAGE;
        JSONArray a = new JSONArray();
        for (JSONObject s : on.subList(Math.min(from, on.size()), Math.min(from + PAGE, on.size()))) {
            a.add(new JSONObject().fluentPut("skuId", s.get("skuId")).fluentPut("image", s.get("image")).fluentPut("brand", brand(s).get("name"))
                    .fluentPut("name", s.get("name")).fluentPut("price", s.get("price")).fluentPut("newOldDegree", s.get("degree"))
                    .fluentPut("activityTags", s.get("tags")));
        }
        return a;
    }

    static JSONArray banners(String tag) {
        JSONArray a = new JSONArray();
        for (Object o : db.getJSONArray("banners")) {
            if (tag.equals(((JSONObject) o).getString("tag"))) a.add(pick((JSONObject) o, "pictureUrl", "linkUrl"));
        }
        return a;
    }

    static JSONArray modules(String tag) {
        JSONArray a = new JSONArray();
        for (Object o : db.getJSONArray("modules")) {
            JSONObject m = (JSONObject) o;
            if (!tag.equals(m.getString("tag"))) continue;
            JSONObject r = pick(m, "moduleType", "moduleName", "bgColor", "moreLinkUrl", "productUrl", "info");
            if (m.containsKey("skus")) {
                JSONArray info = new JSONArray();
                for (Object s : m.getJSONArray("skus")) {
                    JSONObject sku = products.get(s);
                    info.add(new JSONObject().fluentPut("skuId", s).fluentPut("brandEn", brand(sku).get("name")).fluentPut("mainImg", sku.get("image"))
                            .fluentPut("salePrice", sku.get("price")).fluentPut("publicPrice", sku.get("publicPrice")));
                }
                r.put("info", info);
            }
            if (m.containsKey("brands")) r.put("info", brandCells(m.getJSONArray("brands"), "pictureUrl", "linkUrl", null));
            a.add(r);
        }
        return a;
    }

    /** Brand cells: module type 3 items (picture and link) or class grid cells (id, name, logo, url). */
    static JSONArray brandCells(JSONArray ids, String logoKey, String urlKey, Object category) {
        JSONArray a = new JSONArray();
        for (Object id : ids) {
            JSONObject b = brands.get(String.valueOf(id));
            JSONObject c = new JSONObject().fluentPut(logoKey, b.get("logo"))
                    .fluentPut(urlKey, goodsList("brand=" + id + (category == null ? "" : "&category=" + category)));
            if (category == null) c.put("linkType", 1);
            else c.fluentPut("id", b.get("id")).fluentPut("name", b.get("name"));
            a.add(c);
        }
        return a;
    }

    static JSONArray categories() {
        JSONArray a = new JSONArray();
        for (Object o : db.getJSONArray("categories")) {
            a.add(pick((JSONObject) o, "id", "name", "logo", "type").fluentPut("url", goodsList("category=" + ((JSONObject) o).get("id"))));
        }
        return a;
    }

    static JSONObject category(String id) {
        for (Object o : db.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            if (!id.equals(c.getString("id"))) continue;
            JSONArray labels = new JSONArray(), children = new JSONArray();
            for (Object l : c.getJSONArray("labels") == null ? new JSONArray() : c.getJSONArray("labels")) {
                JSONObject label = (JSONObject) l;
                labels.add(new JSONObject().fluentPut("name", label.get("name")).fluentPut("brands", brandCells(label.getJSONArray("brands"), "logo", "url", id)));
            }
            for (Object ch : c.getJSONArray("children") == null ? new JSONArray() : c.getJSONArray("children")) {
                JSONObject child = (JSONObject) ch;
                children.add(pick(child, "id", "name", "logo").fluentPut("url", goodsList("category=" + child.get("id"))));
            }
            return new JSONObject().fluentPut("classifyLabels", labels).fluentPut("childrenCategory", children);
        }
        return new JSONObject().fluentPut("classifyLabels", new JSONArray()).fluentPut("childrenCategory", new JSONArray());
    }

    static JSONObject brandList() {
        JSONArray hot = new JSONArray();
        TreeMap<String, JSONArray> letters = new TreeMap<>();
        for (JSONObject b : brands.values()) {
            if (b.getBooleanValue("hot")) hot.add(pick(b, "id", "name", "logo"));
            letters.computeIfAbsent(b.getString("name").substring(0, 1).toUpperCase(), k -> new JSONArray()).add(pick(b, "id", "name"));
        }
        JSONArray all = new JSONArray();
        for (Map.Entry<String, JSONArray> e : letters.entrySet()) all.add(new JSONObject().fluentPut("name", e.getKey()).fluentPut("value", e.getValue()));
        return new JSONObject().fluentPut("hotBrands", hot).fluentPut("allBrands", all);
    }

    static JSONObject word(String w, String key) {
        return new JSONObject().fluentPut(key, w).fluentPut("url", goodsList("keyword=" + URLEncoder.encode(w, StandardCharsets.UTF_8)));
    }

    /** Catalogue words (brands, categories, products) that contain the keyword. */
    static JSONArray associational(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        for (JSONObject b : brands.values()) Collections.addAll(words, b.getString("name"), b.getString("cn"));
        for (Object o : db.getJSONArray("categories")) {
            words.add(((JSONObject) o).getString("name"));
            JSONArray ch = ((JSONObject) o).getJSONArray("children");
            if (ch != null) for (Object c : ch) words.add(((JSONObject) c).getString("name"));
        }
        for (JSONObject s : products.values()) words.add(brand(s).getString("name") + " " + s.getString("name"));
        JSONArray a = new JSONArray();
        if (keyword.isEmpty()) return a;
        for (String w : words) if (w.toLowerCase().contains(keyword)) a.add(w);
        return a;
    }

    /** The update when the data file's version is newer than the app's, else "" (already latest). */
    static Object version(String current) {
        JSONObject app = db.getJSONObject("app");
        String latest = app.getString("version");
        String[] x = latest.split("\\."), y = current.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(num(x, i), num(y, i));
            if (d < 0) break;
            if (d > 0) return new JSONObject().fluentPut("appVersion", latest).fluentPut("isForce", app.get("isForce"))
                    .fluentPut("updateUrl", base + "download/app-" + latest + ".apk");
        }
        return null;
    }

    static long num(String[] parts, int i) {
        String d = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return d.isEmpty() ? 0 : Long.parseLong(d.length() > 9 ? d.substring(0, 9) : d);
    }

    /** A plain colour block for an image path of the data file. */
    static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
        g.fillRect(0, 0, 120, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
