// 服务端替身的数据文件（stubs/data/*.json）：读入时把 ${server} 换成替身自己的地址，图片等链接都指向它
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Data {

    final JsonArray items;
    final JsonObject catalog;
    final JsonArray orders;
    final JsonObject news;
    final JsonObject rewards;
    final JsonObject pages;
    final JsonObject ads;

    Data(File dir, String base) {
        items = load(dir, "items.json", base).getAsJsonArray("items");
        catalog = load(dir, "catalog.json", base);
        orders = load(dir, "orders.json", base).getAsJsonArray("orders");
        news = load(dir, "news.json", base);
        rewards = load(dir, "rewards.json", base);
        pages = load(dir, "pages.json", base);
        ads = load(dir, "ads.json", base);
    }

    private static JsonObject load(File dir, String name, String base) {
        try {
            String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("${server}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in data file " + new File(dir, name).getAbsolutePath(), e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
