// 服务端替身：商城。淘宝/京东/拼多多商品（stubs/data/items.json）的分类、列表、搜索（按关键词过滤、
// 按销量/价格/佣金排序、分页）、热搜词、轮播、社区主题与素材、收藏、推广链接与淘口令（短链由替身记录并跳转）、
// 订单（stubs/data/orders.json）、版本检查，以及淘宝商品详情、店铺接口（经 NetClient 转来的外部请求）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import server.StandInServer.ApiError;
import server.StandInServer.Req;

import static server.StandInServer.ok;

final class Mall {

    private final StandInServer server;
    private final List<JsonObject> items = new ArrayList<>();
    private final Map<String, Integer> keywordCounts = new LinkedHashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Map<String, Set<Integer>> collectors = new HashMap<>();

    Mall(StandInServer server) {
        this.server = server;
        for (JsonElement e : server.data.items) {
            items.add(e.getAsJsonObject());
        }
        for (JsonElement e : server.data.catalog.getAsJsonArray("keywords")) {
            keywordCounts.put(Data.str(e.getAsJsonObject(), "word"), Data.integer(e.getAsJsonObject(), "count"));
        }
    }

    // ---- 商品 ------------------------------------------------------------------------------------

    JsonObject item(String id) {
        for (JsonObject it : items) {
            if (Data.str(it, "item_id").equals(id)) {
                return it;
            }
        }
        return null;
    }

    private List<JsonObject> platform(String platform) {
        return items.stream().filter(it -> platform.equals(Data.str(it, "platform"))).collect(Collectors.toList());
    }

    /** 用户的自购佣金比例（%）：请求带的 commission_rate，否则最低等级的比例 */
    private int rate(Integer commissionRate) {
        if (commissionRate != null && commissionRate > 0 && commissionRate <= 100) {
            return commissionRate;
        }
        return Data.integer(server.data.catalog.getAsJsonArray("grades").get(0).getAsJsonObject(), "self_purchase_rate");
    }

    private int maxRate() {
        int max = 0;
        for (JsonElement g : server.data.catalog.getAsJsonArray("grades")) {
            max = Math.max(max, Data.integer(g.getAsJsonObject(), "self_purchase_rate"));
        }
        return max;
    }

    private double commission(JsonObject it, int rate) {
        double fee = Data.number(it, "zk_final_price") * Data.integer(it, "commission_rate") / 100.0 * rate / 100.0;
        return Math.round(fee * 100) / 100.0;
    }

    /** MallItemsModel */
    Map<String, Object> itemJson(JsonObject it, Integer commissionRate) {
        String id = Data.str(it, "item_id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("item_id", id);
        m.put("title", Data.str(it, "title"));
        m.put("pict_url", Data.str(it, "pict_url"));
        m.put("volume", Data.integer(it, "volume"));
        m.put("coupon_amount", Data.integer(it, "coupon_amount"));
        m.put("quota", Data.integer(it, "quota"));
        m.put("zk_final_price", Data.number(it, "zk_final_price"));
        // 淘宝的券链接不带协议（//…），应用打开前自己补 https:
        String couponUrl = ("tb".equals(Data.str(it, "platform")) ? server.base.substring("http:".length()) : server.base) + "/coupon/" + id + "?pid=mm_0_0_0";
        m.put("coupon_share_url", Data.integer(it, "coupon_amount") > 0 ? couponUrl : null);
        m.put("coupon_start_time", Data.str(it, "coupon_start_time"));
        m.put("coupon_end_time", Data.str(it, "coupon_end_time"));
        m.put("commission_fee", commission(it, rate(commissionRate)));
        m.put("max_commission_fee", commission(it, maxRate()));
        m.put("images", it.get("images"));
        m.put("mall_name", Data.str(it, "mall_name"));
        m.put("material_url", server.base + "/item/" + id);
        m.put("user_type", Data.integer(it, "user_type"));
        return m;
    }

    private List<Map<String, Object>> json(List<JsonObject> list, Integer commissionRate) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject it : list) {
            out.add(itemJson(it, commissionRate));
        }
        return out;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int p = Math.max(page, 1);
        int from = (p - 1) * size;
        if (size <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    /** endless：分类的商品流没有尽头，翻过最后一页后从第一页再来（分类没有商品时仍是空的） */
    static <T> List<T> page(List<T> list, int page, int size, boolean endless) {
        if (!endless) {
            return page(list, page, size);
        }
        int pages = size <= 0 ? 1 : Math.max(1, (list.size() + size - 1) / size);
        return page(list, (Math.max(page, 1) - 1) % pages + 1, size);
    }

    /** q 是商城的分类名，或“分类名 图标名”（分类页和它的图标按名字搜） */
    private boolean isCategory(String q) {
        for (JsonElement e : server.data.catalog.getAsJsonArray("goods_category")) {
            String name = Data.str(e.getAsJsonObject(), "name");
            if (name.equals(q)) {
                return true;
            }
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values")) {
                if ((name + " " + Data.str(v.getAsJsonObject(), "name")).equals(q)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 每个关键词都要出现在标题、分类或标签里 */
    private static boolean matches(JsonObject it, String q) {
        StringBuilder text = new StringBuilder(Data.str(it, "title")).append(' ').append(Data.str(it, "category"));
        for (JsonElement tag : it.getAsJsonArray("tags")) {
            text.append(' ').append(tag.getAsString());
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** sort 为 "" 或 "total_sales_des|asc"、"price_des|asc"、"commission_des|asc" */
    private List<JsonObject> sorted(List<JsonObject> list, String sort) {
        if (sort == null || !sort.contains("_")) {
            return list;
        }
        String key = sort.substring(0, sort.lastIndexOf('_'));
        boolean asc = sort.endsWith("_asc");
        Comparator<JsonObject> c;
        switch (key) {
            case "total_sales":
                c = Comparator.comparingInt(it -> Data.integer(it, "volume"));
                break;
            case "price":
                c = Comparator.comparingDouble(it -> Data.number(it, "zk_final_price"));
                break;
            case "commission":
                c = Comparator.comparingDouble(it -> commission(it, 100));
                break;
            default:
                throw new ApiError("不支持的排序方式");
        }
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(asc ? c : c.reversed());
        return out;
    }

    private List<JsonObject> searchIn(String platform, String q, String sort) {
        List<JsonObject> found = platform(platform);
        if (q != null && !q.trim().isEmpty()) {
            found = found.stream().filter(it -> matches(it, q)).collect(Collectors.toList());
            if (!found.isEmpty()) {
                keywordCounts.merge(q.trim(), 1, Integer::sum);
            }
        }
        return sorted(found, sort);
    }

    /**
     * GET search/?q&sort&page_num&page_size（淘宝）：没有结果（或页码超出）时像淘宝联盟接口一样答“无结果”；
     * q 是分类名时是该分类的商品流，没有尽头
     */
    Object search(Req req, String platform) {
        List<JsonObject> all = searchIn(platform, req.q("q"), req.q("sort"));
        List<JsonObject> found = page(all, req.qi("page_num", 1), req.qi("page_size", 50), isCategory(req.q("q")));
        if (found.isEmpty()) {
            throw new ApiError("无结果");
        }
        return ok(json(found, req.qInt("commission_rate")));
    }

    /** GET items/?page_num&page_size&material_id&item_id（淘宝；带 item_id 时是该商品的同类推荐） */
    Object items(Req req) {
        String itemId = req.q("item_id");
        if (itemId != null) {
            JsonObject it = item(itemId);
            if (it == null || !"tb".equals(Data.str(it, "platform"))) {
                throw new ApiError("商品不存在");
            }
            List<JsonObject> same = platform("tb").stream()
                    .filter(o -> o != it && Data.str(o, "category").equals(Data.str(it, "category")))
                    .collect(Collectors.toList());
            return ok(json(page(sorted(same, "total_sales_des"), req.qi("page_num", 1), req.qi("page_size", 20)), req.qInt("commission_rate")));
        }
        String material = req.q("material_id");
        List<JsonObject> list = platform("tb");
        if (material != null) {
            list = list.stream().filter(it -> {
                for (JsonElement m : it.getAsJsonArray("materials")) {
                    if (m.getAsString().equals(material)) {
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
        }
        return ok(json(page(list, req.qi("page_num", 1), req.qi("page_size", 20)), req.qInt("commission_rate")));
    }

    /** 单个商品（列表形式） */
    Object itemById(Req req, String platform) {
        JsonObject it = item(String.valueOf(req.q("item_id")));
        if (it == null || !platform.equals(Data.str(it, "platform"))) {
            throw new ApiError("商品不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(itemJson(it, req.qInt("commission_rate")));
        return ok(list);
    }

    /** GET pdd_items/：q（搜索）、material_id（分类）、range_name（"N元优惠券"） */
    Object pddItems(Req req) {
        List<JsonObject> list;
        if (req.q("q") != null) {
            list = searchIn("pdd", req.q("q"), req.q("sort"));
        } else if (req.q("material_id") != null) {
            String cat = req.q("material_id");
            list = platform("pdd").stream().filter(it -> cat.equals(Data.str(it, "cat_id"))).collect(Collectors.toList());
        } else if (req.q("range_name") != null) {
            int amount;
            try {
                amount = Integer.parseInt(req.q("range_name").replaceAll("\\D", ""));
            } catch (NumberFormatException e) {
                throw new ApiError("优惠券面额错误");
            }
            list = platform("pdd").stream().filter(it -> Data.integer(it, "coupon_amount") == amount).collect(Collectors.toList());
        } else {
            list = platform("pdd");
        }
        boolean endless = req.q("q") == null && req.q("range_name") == null; // 分类与全部
        return ok(json(page(list, req.qi("page_num", 1), 20, endless), req.qInt("commission_rate")));
    }

    /** GET jd_items/：q（搜索）、cid1（分类）、item_id */
    Object jdItems(Req req) {
        if (req.q("item_id") != null) {
            return itemById(req, "jd");
        }
        List<JsonObject> list;
        if (req.q("q") != null) {
            list = searchIn("jd", req.q("q"), req.q("sort"));
        } else {
            String cid = req.q("cid1");
            list = platform("jd").stream().filter(it -> cid == null || cid.equals(Data.str(it, "cid1"))).collect(Collectors.toList());
        }
        return ok(json(page(list, req.qi("page_num", 1), 20, req.q("q") == null), null));
    }

    /** GET pdd_top_goods/、jd_jing_fen/：精选商品按销量 */
    Object topGoods(Req req, String platform) {
        List<JsonObject> list = platform(platform).stream().filter(it -> Data.flag(it, "top")).collect(Collectors.toList());
        list = sorted(list, "total_sales_des");
        return ok(json(page(list, req.qi("page_num", 1), req.qi("page_size", 20)), req.qInt("commission_rate")));
    }

    /** GET favorites/?page_num（选品库，HttpResponseModel2） */
    Object favorites(Req req) {
        User u = server.accounts.userFor(req);
        List<JsonObject> list = platform("tb").stream().filter(it -> Data.flag(it, "favorite")).collect(Collectors.toList());
        int pageNum = Math.max(req.qi("page_num", 1), 1);
        Map<String, Object> m = ok(json(page(list, pageNum, 20), u == null ? null : userRate(u)));
        m.put("page_size", 20);
        m.put("page_num", pageNum);
        return m;
    }

    private Integer userRate(User u) {
        return (Integer) grade(server.accounts.all().stream().filter(o -> o.masterId == u.id).count()).get("self_purchase_rate");
    }

    /** GET tlj_goods/：淘礼金商品 */
    Object tljGoods(Req req) {
        server.accounts.userFor(req);
        Integer rate = req.qInt("commission_rate");
        List<JsonObject> tb = platform("tb");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : server.data.catalog.getAsJsonArray("tlj")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject it = tb.get(Data.integer(t, "item_index"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coupon_amount", Data.integer(it, "coupon_amount"));
            m.put("commission_fee", commission(it, rate(rate)));
            m.put("total_num", Data.integer(t, "total_num"));
            m.put("status", Data.integer(t, "total_num") > 0);
            m.put("created_at", User.now());
            m.put("updated_at", User.now());
            m.put("item_img", Data.str(it, "pict_url"));
            m.put("per_face", Data.str(t, "per_face"));
            m.put("send_url", server.base.substring("http:".length()) + "/coupon/" + Data.str(it, "item_id") + "?tlj=" + Data.str(t, "per_face"));
            m.put("zk_final_price", String.valueOf(Data.number(it, "zk_final_price")));
            m.put("title", Data.str(it, "title"));
            m.put("volume", String.valueOf(Data.integer(it, "volume")));
            out.add(m);
        }
        return ok(out);
    }

    // ---- 分类、轮播、热搜 --------------------------------------------------------------------------

    Object goodsCategories() {
        return ok(server.data.catalog.get("goods_category"));
    }

    /** GET category/?category_id → CategoryDetailModel */
    Object categoryDetail(Req req) {
        String id = req.q("category_id");
        for (JsonElement e : server.data.catalog.getAsJsonArray("category_detail")) {
            JsonObject c = e.getAsJsonObject();
            if (String.valueOf(Data.integer(c, "category_id")).equals(id) || Data.str(c, "material_id").equals(id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Data.integer(c, "id"));
                m.put("created_at", User.now());
                m.put("updated_at", User.now());
                m.put("name", Data.str(c, "name"));
                m.put("category_id", Data.integer(c, "category_id"));
                m.put("image", Data.str(c, "image"));
                m.put("image_oss_key", "");
                m.put("background", Data.str(c, "background"));
                return ok(m);
            }
        }
        throw new ApiError("分类不存在");
    }

    Object platformCategories(String key) {
        return ok(server.data.catalog.get(key));
    }

    /** GET banner/ → MallBannerModel */
    Object banners() {
        JsonObject groups = server.data.catalog.getAsJsonObject("banners");
        String[] colours = {"#FB5850", "#3A7BFD", "#FF9F1A", "#2BB673", "#7A5AF8"};
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> g : groups.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                int id = Data.integer(b, "id");
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("ad_type", Data.integer(b, "ad_type"));
                banner.put("type", Data.integer(b, "type"));
                banner.put("status", 1);
                banner.put("set_top", 0);
                banner.put("created_at", User.now());
                banner.put("updated_at", User.now());
                banner.put("id", id);
                banner.put("image", server.base + "/img/banner-" + id + ".png");
                banner.put("image_oss_key", "");
                banner.put("params", Data.str(b, "params"));
                banner.put("name", Data.str(b, "name"));
                banner.put("background", colours[id % colours.length]);
                banner.put("upper_shelf_time", LocalDate.now().minusDays(1) + " 00:00:00");
                banner.put("lower_shelf_time", LocalDate.now().plusDays(30) + " 00:00:00");
                list.add(banner);
            }
            m.put(g.getKey(), list);
        }
        return ok(m);
    }

    /** GET keyword/ → 搜索次数最多的词 */
    Object keywords() {
        List<String> words = keywordCounts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(8).map(Map.Entry::getKey).collect(Collectors.toList());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", words);
        return ok(m);
    }

    // ---- 社区 ------------------------------------------------------------------------------------

    Object themes() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : server.data.catalog.getAsJsonArray("themes")) {
            JsonObject g = e.getAsJsonObject();
            List<Map<String, Object>> values = new ArrayList<>();
            for (JsonElement v : g.getAsJsonArray("values")) {
                JsonObject t = v.getAsJsonObject();
                Map<String, Object> theme = new LinkedHashMap<>();
                theme.put("type", Data.integer(t, "type"));
                theme.put("created_at", User.now());
                theme.put("updated_at", User.now());
                theme.put("id", Data.integer(t, "id"));
                theme.put("name", Data.str(t, "name"));
                values.add(theme);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", Data.str(g, "name"));
            m.put("type", Data.integer(g, "type"));
            m.put("values", values);
            out.add(m);
        }
        return ok(out);
    }

    private int themeType(int themeId) {
        for (JsonElement e : server.data.catalog.getAsJsonArray("themes")) {
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values")) {
                if (Data.integer(v.getAsJsonObject(), "id") == themeId) {
                    return Data.integer(v.getAsJsonObject(), "type");
                }
            }
        }
        return 0;
    }

    /** GET theme_material/?type&page_num&theme_id&commission_rate → CommunityThemeMaterialModel */
    Object themeMaterials(Req req) {
        Integer type = req.qInt("type");
        Integer themeId = req.qInt("theme_id");
        int pageNum = req.qi("page_num", 1);
        List<JsonObject> tb = platform("tb");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement e : server.data.catalog.getAsJsonArray("materials")) {
            JsonObject mat = e.getAsJsonObject();
            int theme = Data.integer(mat, "theme");
            if ((themeId != null && theme != themeId) || (type != null && themeType(theme) != type)) {
                continue;
            }
            JsonObject it = tb.get(Data.integer(mat, "item_index"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", 1);
            m.put("created_at", Data.str(mat, "release_date"));
            m.put("updated_at", Data.str(mat, "release_date"));
            m.put("id", Data.integer(mat, "id"));
            m.put("theme", theme);
            m.put("item_id", Data.str(it, "item_id"));
            m.put("title", Data.str(it, "title"));
            m.put("zk_final_price", String.valueOf(Data.number(it, "zk_final_price")));
            m.put("coupon_amount", String.valueOf(Data.integer(it, "coupon_amount")));
            m.put("material_copywriter", Data.str(mat, "material_copywriter"));
            m.put("comment_copywriter", Data.str(mat, "comment_copywriter"));
            m.put("release_date", Data.str(mat, "release_date"));
            m.put("item_data", itemJson(it, req.qInt("commission_rate")));
            all.add(m);
        }
        all.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("release_date")).reversed());
        return ok(paged(all, pageNum, 10, "/api/theme_material/?page_num="));
    }

    /** DRF 式分页：count、next、previous、results */
    Map<String, Object> paged(List<?> all, int pageNum, int size, String pageUrl) {
        int p = Math.max(pageNum, 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", String.valueOf(all.size()));
        m.put("next", p * size < all.size() ? server.base + pageUrl + (p + 1) : null);
        m.put("previous", p > 1 ? server.base + pageUrl + (p - 1) : null);
        m.put("results", page(all, p, size));
        return m;
    }

    // ---- 分享、推广链接 ----------------------------------------------------------------------------

    /** GET share_manage/?share_type → ShareExstentionModel */
    Object shareData(Req req) {
        String type = req.q("share_type");
        JsonObject templates = server.data.catalog.getAsJsonObject("share_templates");
        if (type == null || !templates.has(type)) {
            throw new ApiError("分享类型不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("share_wen_an", Data.str(templates, type));
        // 海报有几张，地址以 & 相连
        StringBuilder posters = new StringBuilder();
        for (int i = 1; i <= server.data.catalog.get("share_posters").getAsInt(); i++) {
            posters.append(i > 1 ? "&" : "").append(server.base).append("/img/poster-").append(type).append('-').append(i).append(".png");
        }
        m.put("poster_url", posters.toString());
        return ok(m);
    }

    String shortLink(String target) {
        String code = Integer.toString(Math.abs(target.hashCode()), 36);
        shortLinks.put(code, target);
        return server.base + "/s/" + code;
    }

    String shortLinkTarget(String code) {
        return shortLinks.get(code);
    }

    /** POST tpwd/ {url} → ShareUrlTaoBaoModel（click_url 与 short_url 都是替身的短链） */
    Object taoPassword(Req req) {
        server.accounts.requireUser(req);
        String url = Req.str(req.json(), "url");
        if (url == null || url.trim().isEmpty()) {
            throw new ApiError("链接不能为空");
        }
        String clickUrl = shortLink(url);
        String code = clickUrl.substring(clickUrl.lastIndexOf('/') + 1).toUpperCase(Locale.ROOT);
        String tpwd = "￥" + (code + "TPWD0000000").substring(0, 11) + "￥";
        String title = "好物";
        int at = url.indexOf("/coupon/");
        if (at >= 0) {
            JsonObject it = item(url.substring(at + "/coupon/".length()).replaceAll("[?&].*$", ""));
            if (it != null) {
                title = Data.str(it, "title");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tpwd", tpwd);
        m.put("click_url", clickUrl);
        m.put("short_url", clickUrl);
        m.put("keywordStr", "【" + title + "】复制这条信息" + tpwd + "，打开手机淘宝即可领券购买");
        return ok(m);
    }

    /** POST pdd_commons/ {item_id} → ShareUrlPDDModel */
    Object pddShortUrl(Req req) {
        User u = server.accounts.requireUser(req);
        JsonObject it = item(String.valueOf(Req.str(req.json(), "item_id")));
        if (it == null || !"pdd".equals(Data.str(it, "platform"))) {
            throw new ApiError("商品不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobile_short_url", shortLink(server.base + "/item/" + Data.str(it, "item_id") + "?uid=" + u.id));
        return ok(m);
    }

    /** POST jd_commons/ {material_url, coupon_share_url} → ShareUrlJDModel */
    Object jdShortUrl(Req req) {
        User u = server.accounts.requireUser(req);
        JsonObject body = req.json();
        String target = Req.str(body, "coupon_share_url");
        if (target == null) {
            target = Req.str(body, "material_url");
        }
        if (target == null) {
            throw new ApiError("链接不能为空");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("short_url", shortLink(target + (target.contains("?") ? "&" : "?") + "uid=" + u.id));
        return ok(m);
    }

    /** GET mt_activity/ → MTActivityModel */
    Object meituan(Req req) {
        User u = server.accounts.requireUser(req);
        String url = server.base + "/webapp/activity?name=meituan&uid=" + u.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("h5_url", url);
        m.put("short_url", shortLink(url));
        return ok(m);
    }

    /** GET tbk_activity_info/?relation_id → ElmActivityModel */
    Object elm(Req req) {
        String relationId = req.q("relation_id");
        if (relationId == null) {
            throw new ApiError("请先完成淘宝授权");
        }
        JsonObject activity = server.data.catalog.getAsJsonObject("elm_activity");
        String url = server.base + "/webapp/activity?name=elm&relation_id=" + relationId;
        String shortUrl = shortLink(url);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("click_url", url);
        m.put("wx_miniprogram_path", Data.str(activity, "wx_miniprogram_path") + "?relation_id=" + relationId);
        m.put("wx_qrcode_url", server.base + "/img/qrcode-elm-" + relationId + ".png");
        m.put("tpwd", "￥" + (shortUrl.substring(shortUrl.lastIndexOf('/') + 1).toUpperCase(Locale.ROOT) + "ELM00000000").substring(0, 11) + "￥");
        m.put("short_url", shortUrl);
        return ok(m);
    }

    // ---- 收藏 ------------------------------------------------------------------------------------

    /** GET collection/?item_id → CollectionModel；GET collection/?page_num → MyCollectionModel */
    Object collection(Req req) {
        User u = server.accounts.requireUser(req);
        String itemId = req.q("item_id");
        if (itemId != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_collection", u.collections.containsKey(itemId));
            return ok(m);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> mine = new ArrayList<>(u.collections.values());
        for (int i = mine.size() - 1; i >= 0; i--) { // 最近收藏的在前
            Map<String, Object> e = new LinkedHashMap<>(mine.get(i));
            e.put("user", collectors.getOrDefault((String) e.get("item_id"), new HashSet<>()).size());
            all.add(e);
        }
        Map<String, Object> m = paged(all, req.qi("page_num", 1), 10, "/api/collection/?page_num=");
        m.put("count", all.size());
        return ok(m);
    }

    /** POST collection/ {image, title, money, item_id, data, type}：已收藏则取消，否则收藏 */
    Object toggleCollection(Req req) {
        User u = server.accounts.requireUser(req);
        JsonObject body = req.json();
        String itemId = Req.str(body, "item_id");
        if (itemId == null || itemId.isEmpty()) {
            throw new ApiError("商品不存在");
        }
        Set<Integer> who = collectors.computeIfAbsent(itemId, k -> new HashSet<>());
        boolean collected;
        if (u.collections.remove(itemId) != null) {
            who.remove(u.id);
            collected = false;
        } else {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("item_id", itemId);
            e.put("title", Req.str(body, "title"));
            e.put("image", Req.str(body, "image"));
            e.put("money", Req.str(body, "money"));
            e.put("data", Req.str(body, "data"));
            e.put("type", Req.integer(body, "type", 1));
            u.collections.put(itemId, e);
            who.add(u.id);
            collected = true;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_collection", collected);
        return ok(m);
    }

    // ---- 订单、收益 --------------------------------------------------------------------------------

    private List<JsonObject> ordersOf(String mobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data.orders) {
            if (mobile.equals(Data.str(e.getAsJsonObject(), "mobile"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static boolean settled(JsonObject o) {
        int status = Data.integer(o, "tk_status");
        return status == 3 || status == 14;
    }

    private static LocalDateTime paidAt(JsonObject o) {
        return LocalDate.now().minusDays(Data.integer(o, "paid_days_ago")).atTime(12, 0);
    }

    /** GET order/?types（0 自购，1 直属）&tk_status&order_type → MyOrderModel */
    Object orders(Req req) {
        User u = server.accounts.requireUser(req);
        int types = req.qi("types", 0);
        String status = req.q("tk_status");
        Integer orderType = req.qInt("order_type");
        List<User> owners = new ArrayList<>();
        if (types == 0) {
            owners.add(u);
        } else {
            for (User other : server.accounts.all()) {
                if (other.masterId == u.id) {
                    owners.add(other);
                }
            }
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (User owner : owners) {
            for (JsonObject o : ordersOf(owner.mobile)) {
                if ((status != null && !status.equals(String.valueOf(Data.integer(o, "tk_status"))))
                        || (orderType != null && orderType >= 0 && orderType != Data.integer(o, "type"))) {
                    continue;
                }
                JsonObject it = items.get(Data.integer(o, "item_index"));
                double pre = Data.number(o, "u_pub_share_pre_fee");
                double masterPre = Data.number(o, "master_pub_share_pre_fee");
                String paid = paidAt(o).format(User.ISO).replace('T', ' ');
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", Data.integer(o, "type"));
                m.put("tk_status", Data.integer(o, "tk_status"));
                m.put("tk_earning_time", settled(o) ? LocalDate.now().minusDays(Data.integer(o, "settled_days_ago")) + " 12:00:00" : "");
                m.put("u_pub_share_pre_fee", pre);
                m.put("master_pub_share_pre_fee", masterPre);
                m.put("u_pub_share_fee", settled(o) ? pre : 0.0);
                m.put("master_pub_share_fee", settled(o) ? masterPre : 0.0);
                m.put("master_id", owner.masterId);
                m.put("created_at", paid);
                m.put("updated_at", paid);
                m.put("id", results.size() + 1);
                m.put("user", owner.id);
                m.put("trade_parent_id", Data.str(o, "trade_parent_id"));
                m.put("item_title", Data.str(it, "title"));
                m.put("item_img", Data.str(it, "pict_url"));
                m.put("item_id", Data.str(it, "item_id"));
                m.put("tk_paid_time", paid);
                m.put("pay_price", String.format("%.2f", Data.number(it, "zk_final_price") * Data.integer(o, "item_num")));
                m.put("item_num", Data.integer(o, "item_num"));
                results.add(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", String.valueOf(results.size()));
        m.put("next", "");
        m.put("previous", "");
        m.put("results", results);
        return ok(m);
    }

    /** 用户资料里的收益汇总（按自购订单计算） */
    Map<String, Object> feeSummary(User u) {
        double today = 0, yesterday = 0, monthPre = 0, month = 0;
        boolean lyg = false, tlj = false;
        String lygFee = "0";
        LocalDate now = LocalDate.now();
        List<JsonObject> mine = ordersOf(u.mobile);
        for (JsonObject o : mine) {
            if (Data.integer(o, "tk_status") == 13) {
                continue; // 失效订单
            }
            // 0 元购、淘礼金福利各一次，下过这类订单即用过；0 元购未结算时预计全额返还券后价
            String activity = Data.str(o, "activity");
            if ("lyg".equals(activity)) {
                lyg = true;
                if (!settled(o)) {
                    JsonObject it = items.get(Data.integer(o, "item_index"));
                    lygFee = String.format("%.2f", (Data.number(it, "zk_final_price") - Data.integer(it, "coupon_amount")) * Data.integer(o, "item_num"));
                }
            }
            tlj |= "tlj".equals(activity);
            LocalDate paid = paidAt(o).toLocalDate();
            double pre = Data.number(o, "u_pub_share_pre_fee");
            if (paid.equals(now)) {
                today += pre;
            }
            if (paid.equals(now.minusDays(1))) {
                yesterday += pre;
            }
            if (paid.getYear() == now.getYear() && paid.getMonth() == now.getMonth()) {
                monthPre += pre;
                if (settled(o)) {
                    month += pre;
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_tlj", tlj);
        m.put("is_lyg", lyg);
        m.put("lyg_pub_share_pre_fee", lygFee);
        m.put("month_pub_share_fee", String.format("%.2f", month));
        m.put("month_pub_share_pre_fee", String.format("%.2f", monthPre));
        m.put("today_pub_share_pre_fee", String.format("%.2f", today));
        m.put("yesterday_pub_share_pre_fee", String.format("%.2f", yesterday));
        return m;
    }

    /** 按直属人数定的会员等级 */
    Map<String, Object> grade(long disciples) {
        JsonObject best = null;
        for (JsonElement e : server.data.catalog.getAsJsonArray("grades")) {
            if (Data.integer(e.getAsJsonObject(), "min_disciples") <= disciples) {
                best = e.getAsJsonObject();
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", Data.str(best, "name"));
        m.put("icon", Data.str(best, "icon"));
        m.put("self_purchase_rate", Data.integer(best, "self_purchase_rate"));
        return m;
    }

    // ---- 版本检查 ---------------------------------------------------------------------------------

    /** GET app/（头 appid、channelname，以及应用在每个请求上加的 version）→ UpdateInfoModel */
    Object checkUpdate(Req req) {
        JsonObject app = server.data.catalog.getAsJsonObject("app");
        if (!String.valueOf(Data.integer(app, "appid")).equals(req.header("appid"))) {
            throw new ApiError("应用不存在");
        }
        JsonObject channels = app.getAsJsonObject("channels");
        String channel = req.header("channelname");
        boolean status = channel != null && channels.has(channel)
                ? Data.flag(channels.getAsJsonObject(channel), "status") : Data.flag(app, "default_status");
        String latest = Data.str(app, "version");
        String current = req.header("version");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("content", Data.str(app, "content"));
        m.put("version", latest);
        m.put("is_update", compareVersions(latest, current == null ? "0" : current) > 0);
        m.put("adsdk", app.get("adsdk"));
        return ok(m);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- 淘宝商品详情、店铺（外部接口） ---------------------------------------------------------------

    private JsonObject taobaoItem(Req req, String key) {
        try {
            JsonObject data = JsonParser.parseString(String.valueOf(req.q("data"))).getAsJsonObject();
            JsonObject it = item(String.valueOf(Data.str(data, key)));
            return it != null && "tb".equals(Data.str(it, "platform")) ? it : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> mtop(String api, JsonObject it, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("api", api);
        m.put("v", "6.0");
        JsonArray ret = new JsonArray();
        ret.add(it != null ? "SUCCESS::调用成功" : "FAIL_BIZ_ITEM_NOT_FOUND::宝贝不存在");
        m.put("ret", ret);
        m.put("data", it != null ? data : new LinkedHashMap<>());
        return m;
    }

    /** h5api.m.taobao.com …/mtop.taobao.detail.getdesc/6.0/?data={"id":…} → ItemDetailsAPIModel */
    Object taobaoDesc(Req req) {
        JsonObject it = taobaoItem(req, "id");
        Map<String, Object> data = new LinkedHashMap<>();
        if (it != null) {
            String id = Data.str(it, "item_id");
            List<Map<String, String>> props = new ArrayList<>();
            props.add(prop("品牌", Data.str(it, "mall_name")));
            props.add(prop("类目", Data.str(it, "category")));
            props.add(prop("月销量", String.valueOf(Data.integer(it, "volume"))));
            List<String> pages = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                pages.add("<img size=750x1000>" + server.base + "/img/detail-" + id + "-" + i + ".png</img>");
            }
            Map<String, Object> desc = new LinkedHashMap<>();
            desc.put("audios", new ArrayList<>());
            desc.put("pages", pages);
            desc.put("summary", new ArrayList<>());
            data.put("itemProperties", props);
            data.put("wdescContent", desc);
            data.put("sellerId", String.valueOf(Math.abs(Data.str(it, "mall_name").hashCode())));
        }
        return mtop("mtop.taobao.detail.getdesc", it, data);
    }

    private static Map<String, String> prop(String name, String value) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", value);
        return m;
    }

    /** acs.m.taobao.com …/mtop.taobao.detail.getdetail/6.0/?data={"itemNumId":…} → ItemDetailsSellerInfoModel */
    Object taobaoSeller(Req req) {
        JsonObject it = taobaoItem(req, "itemNumId");
        Map<String, Object> data = new LinkedHashMap<>();
        if (it != null) {
            String shopName = Data.str(it, "mall_name");
            JsonObject shop = server.data.catalog.getAsJsonObject("shops").getAsJsonObject(shopName);
            List<Map<String, String>> evaluates = new ArrayList<>();
            String[] titles = {"宝贝描述", "卖家服务", "物流服务"};
            JsonArray scores = shop.getAsJsonArray("scores");
            for (int i = 0; i < scores.size(); i++) {
                Map<String, String> e = new LinkedHashMap<>();
                e.put("title", titles[i % titles.length]);
                e.put("score", scores.get(i).getAsString());
                evaluates.add(e);
            }
            Map<String, Object> seller = new LinkedHashMap<>();
            seller.put("shopName", shopName);
            seller.put("shopIcon", Data.str(shop, "shopIcon"));
            seller.put("evaluates", evaluates);
            data.put("seller", seller);
        }
        return mtop("mtop.taobao.detail.getdetail", it, data);
    }
}
