// 服务端替身：非 API 的地址。/img/... 生成的纯色 PNG（每个名字一种颜色），/upload/... 上传的头像，
// /webapp/...（getWebDomain() 下的签到页、规则页等），/s/... 推广短链跳转，/coupon/、/item/、/news/ 简单页面。
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import server.StandInServer.Req;
import server.StandInServer.Res;

final class Pages {

    private final StandInServer server;

    Pages(StandInServer server) {
        this.server = server;
    }

    Res page(Req req) {
        String path = req.path;
        if (path.startsWith("/img/")) {
            Res res = new Res(200, "image/png", png(path, 240, 240));
            res.headers.put("Cache-Control", "max-age=86400");
            return res;
        }
        if (path.startsWith("/upload/")) {
            Accounts.Upload upload = server.accounts.upload(path.substring("/upload/".length()));
            return upload == null ? notFound() : new Res(200, upload.type, upload.bytes);
        }
        if (path.startsWith("/s/")) {
            String target = server.mall.shortLinkTarget(path.substring(3));
            return target == null ? notFound() : Res.redirect(target);
        }
        if (path.startsWith("/coupon/") || path.startsWith("/item/")) {
            JsonObject it = server.mall.item(path.substring(path.indexOf('/', 1) + 1));
            if (it == null) {
                return notFound();
            }
            String coupon = Data.integer(it, "coupon_amount") > 0 ? "<p>优惠券 " + Data.integer(it, "coupon_amount") + " 元</p>" : "";
            return Res.html(200, html(Data.str(it, "title"), "<img src=\"" + Data.str(it, "pict_url") + "\" width=\"240\">"
                    + "<p>￥" + Data.number(it, "zk_final_price") + "</p>" + coupon + "<p>" + Data.str(it, "mall_name") + "</p>"));
        }
        if (path.startsWith("/news/")) {
            JsonObject a = server.news.article(path.substring("/news/".length()));
            return a == null ? notFound() : Res.html(200, html(Data.str(a, "title"), "<p>" + Data.str(a, "source") + "</p>"));
        }
        if (path.equals("/webapp/signin")) {
            return signIn(req);
        }
        if (path.startsWith("/webapp/")) {
            String name = path.substring("/webapp/".length());
            String body = Data.str(server.data.pages, name);
            return body == null ? notFound() : Res.html(200, html(name, body));
        }
        return notFound();
    }

    /** 签到页：按 token 显示这个账号的签到情况 */
    private Res signIn(Req req) {
        String token = req.q("token");
        User u = null;
        if (token != null) {
            try {
                com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();
                headers.add("Authorization", token);
                u = server.accounts.userFor(new Req("GET", req.path, req.query, headers, new byte[0]));
            } catch (StandInServer.Unauthorized e) {
                u = null;
            }
        }
        if (u == null) {
            return Res.html(200, html("签到", "<p>请先登录</p>"));
        }
        boolean signed = u.signDays.contains(LocalDate.now());
        return Res.html(200, html("签到", "<p>" + u.nickname + "</p><p>金币：" + u.gold + "</p><p>"
                + (signed ? "今天已签到" : "今天还没有签到") + "，累计签到 " + u.signDays.size() + " 天</p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static Res notFound() {
        return Res.html(404, html("404", "<p>页面不存在</p>"));
    }

    /** 纯色 PNG，颜色由名字决定 */
    static byte[] png(String name, int width, int height) {
        int h = name.hashCode();
        byte r = (byte) (96 + ((h >> 16) & 0x7f)), g = (byte) (96 + ((h >> 8) & 0x7f)), b = (byte) (96 + (h & 0x7f));
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // 行过滤方式：None
            for (int x = 0; x < width; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(width);
            ih.writeInt(height);
            ih.write(new byte[]{8, 2, 0, 0, 0}); // 8 位 RGB
            chunk(data, "IHDR", ihdr.toByteArray());
            chunk(data, "IDAT", idat.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
