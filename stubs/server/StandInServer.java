// 服务端替身（stand-in）：代替应用的 API 服务器（NetClient.getDomain()）、网页（getWebDomain()）
// 和代码里写死地址的外部服务（淘宝商品详情/店铺接口、微信 OAuth 换 token、资讯接口），只监听 127.0.0.1。
// 应用通过系统属性 zss.server（如 http://127.0.0.1:8294）指向它；外部主机的请求由 NetClient 转到这里，
// 原主机名在 X-Original-Host 头里。数据来自 stubs/data/*.json，账号、验证码、收藏、金币等状态保存在内存里，
// 每次启动重置。没有短信：发出的验证码打印在日志（标准输出）里。
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int DEFAULT_PORT = 8294;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StandInServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    final String base;
    final Data data;
    final Accounts accounts;
    final Mall mall;
    final Rewards rewards;
    final News news;
    final Pages pages;
    final Ads ads;

    public StandInServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new Data(dataDir, base);
        accounts = new Accounts(this);
        mall = new Mall(this);
        rewards = new Rewards(this);
        news = new News(this);
        pages = new Pages(this);
        ads = new Ads(this);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** 启动（测试用）；已有一个在运行时先停掉它 */
    public static synchronized StandInServer start(int port) throws IOException {
        return start(port, new File("stubs/data"));
    }

    public static synchronized StandInServer start(int port, File dataDir) throws IOException {
        stop();
        StandInServer server = new StandInServer(port, dataDir);
        server.http.start();
        running = server;
        server.log("stand-in server on " + server.base + " (data: " + dataDir.getPath() + ")");
        return server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** 如 http://127.0.0.1:8294，即应用的 zss.server 设置 */
    public String baseUrl() {
        return base;
    }

    /** 到目前为止的日志行（包括发出的验证码） */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    // 用法: StandInServer [端口，默认 8294] [数据目录，默认 stubs/data]
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, dataDir);
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    /** 业务失败：HTTP 200，code 非 1 */
    static final class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(String msg) {
            this(0, msg, null);
        }

        ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** 未登录或 token 无效：HTTP 401 */
    static final class Unauthorized extends RuntimeException {
        Unauthorized(String msg) {
            super(msg);
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;

        Req(String method, String path, Map<String, String> query, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        int qi(String key, int def) {
            String v = q(key);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Integer qInt(String key) {
            String v = q(key);
            try {
                return v == null ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        JsonObject json() {
            if (body.length == 0) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new ApiError("请求参数格式错误");
            }
        }

        static String str(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        static int integer(JsonObject o, String key, int def) {
            JsonElement e = o.get(key);
            try {
                return e == null || e.isJsonNull() ? def : e.getAsInt();
            } catch (RuntimeException ex) {
                return def;
            }
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(int status, Object value) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Res html(int status, String html) {
            return new Res(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Res redirect(String location) {
            Res res = new Res(302, "text/plain", new byte[0]);
            res.headers.put("Location", location);
            return res;
        }
    }

    /** { code: 1, msg: "success", data } */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            // 状态都在内存里，一次处理一个请求
            synchronized (this) {
                res = route(req);
            }
        } catch (Unauthorized e) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("detail", e.getMessage());
            res = Res.json(401, m);
        } catch (ApiError e) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", e.code);
            m.put("msg", e.getMessage());
            m.put("data", e.data);
            res = Res.json(200, m);
        } catch (NotFound e) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("detail", "未找到。");
            res = Res.json(404, m);
        } catch (RuntimeException e) {
            log("500 " + ex.getRequestURI() + ": " + e);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("detail", "服务器内部错误");
            res = Res.json(500, m);
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
        }
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.putIfAbsent(k, v);
            }
        }
        return new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, ex.getRequestHeaders(), buf.toByteArray());
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private Res route(Req req) {
        String path = req.path;
        if (path.startsWith("/api/")) {
            return Res.json(200, api(req, path.substring("/api/".length())));
        }
        // 代码里写死的外部服务（经 NetClient 转发，路径不变）
        if (path.startsWith("/h5/mtop.taobao.detail.getdesc/")) {
            return Res.json(200, mall.taobaoDesc(req));
        }
        if (path.startsWith("/h5/mtop.taobao.detail.getdetail/")) {
            return Res.json(200, mall.taobaoSeller(req));
        }
        if (path.equals("/authorize")) {
            return accounts.taobaoAuthorize(req);
        }
        if (path.equals("/sns/oauth2/access_token")) {
            return Res.json(200, accounts.wechatAccessToken(req));
        }
        // 广告 SDK 的广告服务器（MDAdServer 替身经 zss.server 转来）
        if (path.startsWith("/mdad/")) {
            return ads.handle(req);
        }
        if (path.startsWith("/open-api/") && path.contains("get_channel_list")) {
            return Res.json(200, news.channels());
        }
        if (path.startsWith("/open-api/") && path.contains("recommend_channel")) {
            return Res.json(200, news.articles(req));
        }
        return pages.page(req);
    }

    private Object api(Req req, String p) {
        boolean get = req.method.equals("GET");
        switch (p) {
            // 账号
            case "verify_code/": return accounts.sendVerifyCode(req);
            case "login/": return accounts.login(req);
            case "one_key_login/": return accounts.oneKeyLogin(req);
            case "mobile_login_bind/": return accounts.oneKeyBind(req);
            case "change_mobile/": return accounts.changeMobile(req);
            case "user/": return get ? accounts.userInfo(req) : accounts.modifyUser(req);
            case "top_code/": return accounts.topCode(req);
            // 商城
            case "banner/": return mall.banners();
            case "goods_category/": return mall.goodsCategories();
            case "category/": return mall.categoryDetail(req);
            case "items/": return mall.items(req);
            case "search/": return mall.search(req, "tb");
            case "keyword/": return mall.keywords();
            case "tpwd/": return mall.taoPassword(req);
            case "collection/": return get ? mall.collection(req) : mall.toggleCollection(req);
            case "favorites/": return mall.favorites(req);
            case "tlj_goods/": return mall.tljGoods(req);
            case "mt_activity/": return mall.meituan(req);
            case "tbk_activity_info/": return mall.elm(req);
            case "theme/": return mall.themes();
            case "theme_material/": return mall.themeMaterials(req);
            case "share_manage/": return mall.shareData(req);
            case "pdd_category/": return mall.platformCategories("pdd_category");
            case "pdd_items/": return mall.pddItems(req);
            case "pdd_top_goods/": return mall.topGoods(req, "pdd");
            case "pdd_items_details/": return mall.itemById(req, "pdd");
            case "pdd_commons/": return mall.pddShortUrl(req);
            case "jd_category/": return mall.platformCategories("jd_category");
            case "jd_items/": return mall.jdItems(req);
            case "jd_jing_fen/": return mall.topGoods(req, "jd");
            case "jd_commons/": return mall.jdShortUrl(req);
            case "order/": return mall.orders(req);
            case "app/": return mall.checkUpdate(req);
            case "check_pay_res/": return rewards.checkPay(req);
            case "cash_withdrawal/": return rewards.withdrawRecords(req);
            case "sign_in/": return rewards.shareLottery(req);
            case "tasks/": return rewards.finishTask(req);
            // 金币、零钱、签到、福利、邀请
            case "home/": return rewards.home(req);
            case "home_right_rewards/": return rewards.homeRight(req);
            case "node_reward/": return rewards.nodeReward(req);
            case "watch_news_rewards/": return rewards.watch(req, "news");
            case "watch_video_rewards/": return rewards.watch(req, "video");
            case "watch_video_news_rewards/": return rewards.watch(req, "video_news");
            case "watch_ad_rewards/": return rewards.watch(req, "ad");
            case "extra_rewards/": return rewards.extra(req);
            case "sign/": return get ? rewards.signInfo(req) : rewards.sign(req);
            case "welfare/": return rewards.welfare(req);
            case "open_box/": return rewards.openBox(req);
            case "open_box_final/": return rewards.openBoxFinal(req);
            case "seven_day_rewards/": return rewards.sevenDay(req);
            case "gold_home/": return rewards.goldHome(req);
            case "gold_log/": return rewards.goldLog(req);
            case "exchange/": return rewards.exchange(req);
            case "money_home/": return rewards.moneyHome(req);
            case "money_log/": return rewards.moneyLog(req);
            case "withdraw/": return rewards.withdraw(req);
            case "invitation/": return rewards.invitation(req);
            case "invitation_code/": return rewards.submitInvitationCode(req);
            default:
                break;
        }
        // {type}_login/、{type}_login_bind/、bind_{type}/（type 为 wx 或 qq）
        if (p.endsWith("_login_bind/")) {
            return accounts.thirdPartyBindLogin(req, p.substring(0, p.indexOf('_')));
        }
        if (p.endsWith("_login/")) {
            return accounts.thirdPartyLogin(req, p.substring(0, p.indexOf('_')));
        }
        if (p.startsWith("bind_")) {
            return accounts.thirdPartyBind(req, p.substring("bind_".length(), p.length() - 1));
        }
        throw new NotFound();
    }

    static final class NotFound extends RuntimeException {
    }
}
