// 服务端替身：资讯接口（代码里写死的 o.go2yd.com，经 NetClient 转来）。频道和文章来自 stubs/data/news.json，
// 按频道取文章，refresh 从头取，page_down 从 history_count 往后取，每次 10 篇；code 0 表示成功。
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Req;

final class News {

    static final int PAGE_SIZE = 10;

    private final StandInServer server;

    News(StandInServer server) {
        this.server = server;
    }

    /** get_channel_list → YDChannelListModel */
    Object channels() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("reason", "success");
        m.put("channels", server.data.news.get("channels"));
        return m;
    }

    JsonObject article(String docid) {
        for (JsonElement e : server.data.news.getAsJsonArray("articles")) {
            if (Data.str(e.getAsJsonObject(), "docid").equals(docid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** recommend_channel?channel&action&history_count → YDResponseBean */
    Object articles(Req req) {
        String channel = req.q("channel");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.news.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (channel == null || channel.equals(Data.str(a, "channel"))) {
                list.add(a);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (list.isEmpty()) {
            m.put("code", 1);
            m.put("reason", "频道不存在");
            m.put("result", new ArrayList<>());
            return m;
        }
        int from = "page_down".equals(req.q("action")) ? Math.max(req.qi("history_count", 0), 0) : 0;
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE_SIZE, list.size()); i++) {
            JsonObject a = list.get(i);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("docid", Data.str(a, "docid"));
            r.put("ctype", Data.str(a, "ctype"));
            r.put("title", Data.str(a, "title"));
            r.put("source", Data.str(a, "source"));
            r.put("url", Data.str(a, "url"));
            r.put("images", a.get("images"));
            result.add(r);
        }
        m.put("code", 0);
        m.put("reason", result.isEmpty() ? "没有更多了" : "success");
        m.put("result", result);
        return m;
    }
}
