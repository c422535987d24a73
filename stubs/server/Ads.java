// 服务端替身：广告 SDK 的广告服务器（应用里的 MDAdServer 替身在设了 zss.server 时请求这里）。广告来自
// stubs/data/ads.json，按广告位轮流下发；图片用 /img/ 生成的纯色图，曝光、点击上报到 /mdad/report 并记入日志
// （"ad imp md1 (code )"），落地页是 /mdad/landing/{id}。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Req;
import server.StandInServer.Res;

final class Ads {

    private static final List<String> EVENTS = Arrays.asList("imp", "click", "view", "dislike", "install");

    private final StandInServer server;
    /** 每个广告位下一次下发第几条 */
    private final Map<String, Integer> next = new HashMap<>();

    Ads(StandInServer server) {
        this.server = server;
    }

    Res handle(Req req) {
        String path = req.path;
        if (path.equals("/mdad/ad")) {
            return Res.json(200, ad(req));
        }
        if (path.equals("/mdad/report")) {
            return report(req);
        }
        if (path.startsWith("/mdad/landing/")) {
            JsonObject ad = find(path.substring("/mdad/landing/".length()));
            return ad == null ? Res.html(404, "<p>页面不存在</p>")
                    : Res.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Data.str(ad, "title")
                    + "</title></head><body><h3>" + Data.str(ad, "title") + "</h3><p>" + Data.str(ad, "desc") + "</p></body></html>");
        }
        throw new StandInServer.NotFound();
    }

    /** GET /mdad/ad?app_key=&code_id= → { code: 1, data: 一条广告（MDAdModel 的字段）}，没有广告时 code 0 */
    private Object ad(Req req) {
        String code = req.query.containsKey("code_id") ? req.query.get("code_id") : "";
        JsonArray all = server.data.ads.getAsJsonArray("ads");
        Map<String, Object> m = new LinkedHashMap<>();
        if (all.size() == 0) {
            m.put("code", 0);
            m.put("msg", "暂无广告");
            m.put("data", null);
            return m;
        }
        int i = next.getOrDefault(code, 0);
        next.put(code, (i + 1) % all.size());
        JsonObject ad = all.get(i).getAsJsonObject();
        String id = Data.str(ad, "id");
        String report = server.base + "/mdad/report?ad=" + id + "&code=" + code + "&event=";
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("title", Data.str(ad, "title"));
        model.put("desc", Data.str(ad, "desc"));
        model.put("imageUrls", list(server.base + "/img/mdad-" + id + ".png"));
        model.put("imageWidth", Data.integer(ad, "image_width"));
        model.put("imageHeight", Data.integer(ad, "image_height"));
        model.put("linkUrl", Data.str(ad, "link"));
        model.put("deepLinkUrl", Data.str(ad, "deeplink"));
        model.put("appId", Data.str(ad, "app_id"));
        model.put("impUrls", list(report + "imp"));
        model.put("clickUrls", list(report + "click"));
        server.log("md ad served " + id + " (code " + code + ")");
        return StandInServer.ok(model);
    }

    /**
     * GET /mdad/report?event=&ad=&code= ：广告的上报地址（imp、click，资讯广告卡片还有 view、dislike 带
     * reason/reason_code、install），记入日志
     */
    private Res report(Req req) {
        String event = req.q("event");
        String ad = req.q("ad");
        if (event == null || !EVENTS.contains(event) || ad == null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("detail", "bad report");
            return Res.json(400, m);
        }
        String code = req.query.containsKey("code") ? req.query.get("code") : "";
        String reason = req.q("reason") == null ? "" : " reason " + req.q("reason") + " " + req.query.get("reason_code");
        server.log("ad " + event + " " + ad + " (code " + code + ")" + reason);
        return Res.json(200, new LinkedHashMap<>());
    }

    private static List<String> list(String value) {
        List<String> l = new ArrayList<>();
        l.add(value);
        return l;
    }

    private JsonObject find(String id) {
        for (JsonElement e : server.data.ads.getAsJsonArray("ads")) {
            if (id.equals(Data.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
