// 服务端替身：金币与零钱。签到（每天一次）、各类奖励（次数上限、冷却时间，规则在 stubs/data/rewards.json）、
// 福利页、七日红包、金币兑换零钱、提现、收支明细、邀请码、分享任务，余额随之变化并记入明细。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import server.StandInServer.ApiError;
import server.StandInServer.Req;

import static server.StandInServer.ok;

final class Rewards {

    private final StandInServer server;
    private final JsonObject rules;
    private final LinkedList<String> events = new LinkedList<>(); // 首页轮播小字：最近的提现、兑换

    Rewards(StandInServer server) {
        this.server = server;
        this.rules = server.data.rewards;
    }

    private String icon(String name) {
        return server.base + "/img/icon-" + name + ".png";
    }

    private User user(Req req) {
        return server.accounts.requireUser(req);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void cooldown(User u, String key, int seconds) {
        Long last = u.lastAt.get(key);
        long now = System.currentTimeMillis();
        if (last != null && now - last < seconds * 1000L) {
            throw new ApiError("奖励时间未到");
        }
        u.lastAt.put(key, now);
    }

    private static void limit(User u, String key, int daily) {
        if (u.countToday(key) >= daily) {
            throw new ApiError("今日奖励已领完");
        }
    }

    private void event(String kind, User u, int num) {
        String text = Data.str(rules.getAsJsonObject("tips"), kind)
                .replace("{mobile}", u.maskedMobile()).replace("{num}", String.valueOf(num));
        events.addFirst(text);
        while (events.size() > 10) {
            events.removeLast();
        }
    }

    /** 数据里记着赚币的老账号（按手机号）：建号时带上它原有的赚币 */
    void openingBalance(User u) {
        JsonObject opening = rules.getAsJsonObject("opening_gold");
        if (opening != null && opening.has(u.mobile)) {
            u.addGold(opening.get(u.mobile).getAsInt(), "历史赚币", icon("history"));
        }
    }

    // ---- 首页 ------------------------------------------------------------------------------------

    /** GET home/ → HomeHeadDataModel */
    Object home(Req req) {
        User u = user(req);
        List<Map<String, Object>> tips = new ArrayList<>();
        for (String e : events) {
            tips.add(map("content", e));
        }
        return ok(map("gold_num", u.gold, "surplus_money", u.money(), "tips", tips));
    }

    /** POST home_right_rewards/：每小时一次，每天 6 次 */
    Object homeRight(Req req) {
        User u = user(req);
        JsonObject rule = rules.getAsJsonObject("home_right");
        limit(u, "home_right", Data.integer(rule, "daily"));
        cooldown(u, "home_right", Data.integer(rule, "cooldown_seconds"));
        u.incToday("home_right");
        int gold = Data.integer(rule, "gold");
        u.addGold(gold, "首页红包", icon("home-right"));
        return ok(map("gold_num", gold));
    }

    /** POST node_reward/ {type} → LuckMoneyAccount */
    Object nodeReward(Req req) {
        User u = user(req);
        String type = String.valueOf(Req.integer(req.json(), "type", 0));
        JsonObject rule = rules.getAsJsonObject("node_reward").getAsJsonObject(type);
        if (rule == null) {
            throw new ApiError("红包类型不存在");
        }
        limit(u, "node:" + type, Data.integer(rule, "daily"));
        int num = u.incToday("node:" + type);
        u.incToday("node");
        int gold = Data.integer(rule, "gold");
        u.addGold(gold, "阅读红包", icon("node"));
        return ok(map("luck_money", gold, "num", num));
    }

    /** POST watch_*_rewards/：看资讯、小视频、视频资讯、广告 → {gold_num, num（今天已领次数）} */
    Object watch(Req req, String kind) {
        User u = user(req);
        JsonObject rule = rules.getAsJsonObject("watch").getAsJsonObject(kind);
        limit(u, "watch:" + kind, Data.integer(rule, "daily"));
        int num = u.incToday("watch:" + kind);
        int gold = Data.integer(rule, "gold");
        String[] names = {"news", "阅读资讯奖励", "video", "观看小视频奖励", "video_news", "观看视频资讯奖励", "ad", "观看广告奖励"};
        String description = kind;
        for (int i = 0; i < names.length; i += 2) {
            if (names[i].equals(kind)) {
                description = names[i + 1];
            }
        }
        u.addGold(gold, description, icon("watch-" + kind));
        return ok(map("gold_num", gold, "num", num));
    }

    /** POST extra_rewards/ {type}：每领一次对应的奖励，可再领一次额外奖励 */
    Object extra(Req req) {
        User u = user(req);
        String type = String.valueOf(Req.integer(req.json(), "type", 0));
        JsonObject rule = rules.getAsJsonObject("extra").getAsJsonObject(type);
        if (rule == null) {
            throw new ApiError("奖励类型不存在");
        }
        if (u.countToday("extra:" + type) >= u.countToday(Data.str(rule, "after"))) {
            throw new ApiError("没有可领取的额外奖励");
        }
        u.incToday("extra:" + type);
        int gold = Data.integer(rule, "gold");
        u.addGold(gold, "额外奖励", icon("extra"));
        return ok(map("gold_num", gold));
    }

    // ---- 签到 ------------------------------------------------------------------------------------

    /** 截至今天（今天没签则截至昨天）的连续签到天数 */
    private static int streak(User u) {
        LocalDate day = u.signDays.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (u.signDays.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** POST sign/：每天一次，连续签到奖励递增 */
    Object sign(Req req) {
        User u = user(req);
        if (u.signDays.contains(LocalDate.now())) {
            throw new ApiError("奖励时间未到");
        }
        JsonArray table = rules.getAsJsonArray("sign");
        int day = streak(u) + 1;
        int gold = table.get((day - 1) % table.size()).getAsInt();
        u.signDays.add(LocalDate.now());
        u.incToday("sign");
        u.addGold(gold, "签到奖励", icon("sign"));
        return ok(map("gold_num", gold));
    }

    /** GET sign/ → GetHistorySignInfoModel */
    Object signInfo(Req req) {
        User u = user(req);
        JsonArray table = rules.getAsJsonArray("sign");
        List<Map<String, Object>> details = new ArrayList<>();
        for (int i = 0; i < table.size(); i++) {
            details.add(map("day", "第" + (i + 1) + "天", "gold_num", table.get(i).getAsInt()));
        }
        return ok(map("details", details, "csn", streak(u), "today_sign", u.signDays.contains(LocalDate.now())));
    }

    /** POST sign_in/?share=1：分享后每天多一次抽奖机会 */
    Object shareLottery(Req req) {
        User u = user(req);
        if (!"1".equals(req.q("share"))) {
            throw new ApiError("参数错误");
        }
        if (u.countToday("share_lottery") >= 1) {
            throw new ApiError("今日已领取分享抽奖机会");
        }
        return ok(map("lotteries", u.incToday("share_lottery")));
    }

    /** GET tasks/?name：完成任务（如 share_goods），每天前几次有金币 */
    Object finishTask(Req req) {
        User u = user(req);
        String name = req.q("name");
        JsonObject rule = name == null ? null : rules.getAsJsonObject("tasks").getAsJsonObject(name);
        if (rule == null) {
            throw new ApiError("任务不存在");
        }
        limit(u, "task:" + name, Data.integer(rule, "daily"));
        int num = u.incToday("task:" + name);
        int gold = Data.integer(rule, "gold");
        u.addGold(gold, "分享商品", icon("task"));
        return ok(map("name", name, "num", num, "gold_num", gold));
    }

    // ---- 福利页 ----------------------------------------------------------------------------------

    private static int daysJoined(User u) {
        LocalDate joined = LocalDate.ofEpochDay(u.joinedAt / 86400);
        return (int) ChronoUnit.DAYS.between(joined, LocalDate.now());
    }

    /** GET welfare/ → WelfareModel */
    Object welfare(Req req) {
        User u = user(req);
        JsonArray seven = rules.getAsJsonArray("seven_day");
        int today = daysJoined(u);
        List<Map<String, Object>> details = new ArrayList<>();
        for (int i = 0; i < seven.size(); i++) {
            String day = i == today ? "今天" : i == today + 1 ? "明天" : "第" + (i + 1) + "天";
            details.add(map("day", day, "gold_num", seven.get(i).getAsInt(), "receive", u.sevenDayClaimed.contains(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("w_open_box_num", u.countToday("open_box"));
        m.put("fixed_red_num", u.countToday("node"));
        m.put("read_news_num", u.countToday("watch:news"));
        m.put("watch_video_num", u.countToday("watch:video"));
        m.put("watch_news_video_num", u.countToday("watch:video_news"));
        m.put("ads_video_num", u.countToday("watch:ad"));
        m.put("seek_box_num", u.countToday("open_box_final"));
        m.put("withdrawn_or_not", !u.withdrawals.isEmpty());
        m.put("is_display", u.display && u.masterId == 0);
        m.put("date_joined", System.currentTimeMillis() / 1000 - u.joinedAt);
        m.put("bind", map("qq", u.qqOpenid, "wx", u.wxOpenid));
        m.put("seven_day_details", details);
        return ok(m);
    }

    /** POST open_box/：每小时一次，每天 6 次 → {gold_num, num} */
    Object openBox(Req req) {
        User u = user(req);
        JsonObject rule = rules.getAsJsonObject("open_box");
        limit(u, "open_box", Data.integer(rule, "daily"));
        cooldown(u, "open_box", Data.integer(rule, "cooldown_seconds"));
        int num = u.incToday("open_box");
        int gold = Data.integer(rule, "gold");
        u.addGold(gold, "开宝箱", icon("box"));
        return ok(map("gold_num", gold, "num", num));
    }

    /** POST open_box_final/：当天开满 6 次后领一次 */
    Object openBoxFinal(Req req) {
        User u = user(req);
        JsonObject rule = rules.getAsJsonObject("open_box");
        if (u.countToday("open_box") < Data.integer(rule, "daily")) {
            throw new ApiError("开满" + Data.integer(rule, "daily") + "次宝箱才能领取");
        }
        limit(u, "open_box_final", 1);
        u.incToday("open_box_final");
        int gold = Data.integer(rule, "final_gold");
        u.addGold(gold, "宝箱大奖", icon("box"));
        return ok(map("gold_num", gold));
    }

    /** POST seven_day_rewards/：注册后 7 天内每天一个红包 */
    Object sevenDay(Req req) {
        User u = user(req);
        JsonArray seven = rules.getAsJsonArray("seven_day");
        int day = daysJoined(u);
        if (day >= seven.size()) {
            throw new ApiError("活动已结束");
        }
        if (!u.sevenDayClaimed.add(day)) {
            throw new ApiError("今日已领取");
        }
        int gold = seven.get(day).getAsInt();
        u.addGold(gold, "七日红包", icon("seven-day"));
        return ok(map("gold_num", gold, "tomorrow_gold_num", day + 1 < seven.size() ? seven.get(day + 1).getAsInt() : 0));
    }

    // ---- 金币、零钱 ---------------------------------------------------------------------------------

    /** GET gold_home/ → GetMyEarningHomesModel */
    Object goldHome(Req req) {
        User u = user(req);
        return ok(map("gold_num", u.gold, "today_profit_gold_num", u.countToday("gold")));
    }

    /** GET gold_log/?page → CheckGoldLogModel */
    Object goldLog(Req req) {
        User u = user(req);
        Map<String, Object> m = server.mall.paged(u.goldLog, req.qi("page", 1), 20, "/api/gold_log/?page=");
        m.put("count", u.goldLog.size());
        return ok(m);
    }

    /** POST exchange/ {gold_num}：金币按比例换成零钱 */
    Object exchange(Req req) {
        User u = user(req);
        int amount = Req.integer(req.json(), "gold_num", 0);
        boolean allowed = false;
        for (JsonElement e : rules.getAsJsonArray("exchange_amounts")) {
            allowed |= e.getAsInt() == amount;
        }
        if (!allowed) {
            throw new ApiError("兑换金额不正确");
        }
        if (u.gold < amount) {
            throw new ApiError("金币不足");
        }
        int yuan = amount / Data.integer(rules, "gold_per_yuan");
        u.addGold(-amount, "兑换零钱", icon("exchange"));
        u.addMoney(yuan, 2, icon("exchange"));
        event("exchange", u, yuan);
        return ok(map("gold_num", u.gold, "surplus_money", u.money()));
    }

    /** GET money_home/ → GetMoneyHomeModel（整元） */
    Object moneyHome(Req req) {
        User u = user(req);
        int withdrawn = 0;
        for (Map<String, Object> w : u.withdrawals) {
            withdrawn += (Integer) w.get("num");
        }
        return ok(map("surplus_money", (int) (u.moneyCents / 100), "total_cash_withdrawal", withdrawn,
                "today_profit_surplus_money", u.countToday("money")));
    }

    /** GET money_log/?page → CheckMoneyLogModel */
    Object moneyLog(Req req) {
        User u = user(req);
        return ok(server.mall.paged(u.moneyLog, req.qi("page", 1), 20, "/api/money_log/?page="));
    }

    /** POST withdraw/ {num, alipay_account}：提现到支付宝，记为审核中 */
    Object withdraw(Req req) {
        User u = user(req);
        JsonObject body = req.json();
        int num = Req.integer(body, "num", 0);
        boolean allowed = false;
        for (JsonElement e : rules.getAsJsonArray("withdraw_amounts")) {
            allowed |= e.getAsInt() == num;
        }
        if (!allowed) {
            throw new ApiError("提现金额不正确");
        }
        String account = Req.str(body, "alipay_account");
        if (account == null || account.trim().isEmpty()) {
            account = u.alipayAccount;
        }
        if (account == null || account.trim().isEmpty()) {
            throw new ApiError("请先绑定支付宝账号");
        }
        if (u.moneyCents < num * 100L) {
            throw new ApiError("余额不足");
        }
        Map<String, Object> log = u.addMoney(-num, 0, icon("withdraw"));
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("created_at", User.now());
        w.put("id", u.withdrawals.size() + 1);
        w.put("money_log_id", log.get("id"));
        w.put("num", num);
        w.put("number", account.trim());
        w.put("real_name", u.alipayName);
        w.put("remarks", "审核中");
        w.put("status", 0);
        w.put("updated_at", User.now());
        w.put("user", u.id);
        u.withdrawals.add(0, w);
        event("withdraw", u, num);
        return ok(map("surplus_money", u.money()));
    }

    /** GET cash_withdrawal/?page → GetWithdrawRecordModel */
    Object withdrawRecords(Req req) {
        User u = user(req);
        Map<String, Object> paged = server.mall.paged(u.withdrawals, req.qi("page", 1), 20, "/api/cash_withdrawal/?page=");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", u.withdrawals.size());
        m.put("next", paged.get("next"));
        m.put("privious", paged.get("previous"));
        m.put("results", paged.get("results"));
        return ok(m);
    }

    /** POST check_pay_res/?app=1 {out_trade_no}：查询支付结果（替身里没有发起过的支付都视为未支付） */
    Object checkPay(Req req) {
        user(req);
        String tradeNo = Req.str(req.json(), "out_trade_no");
        if (tradeNo == null) {
            throw new ApiError("订单号不能为空");
        }
        return ok(map("out_trade_no", tradeNo, "pay_status", false));
    }

    // ---- 邀请 ------------------------------------------------------------------------------------

    /** GET invitation/ → GetMyInvitationModel */
    Object invitation(Req req) {
        User u = user(req);
        List<Map<String, Object>> friends = new ArrayList<>();
        for (User other : server.accounts.all()) {
            if (other.masterId == u.id) {
                friends.add(map("nickname", other.nickname,
                        "avatar", other.avatar != null ? other.avatar : server.base + "/img/avatar-default.png"));
            }
        }
        List<String> tips = new ArrayList<>();
        for (JsonElement e : rules.getAsJsonArray("invite_tips")) {
            tips.add(e.getAsString());
        }
        return ok(map("invite_code", u.inviteCode, "tips", tips, "good_friend", friends, "guide_url", Data.str(rules, "guide_url")));
    }

    /** POST invitation_code/ {invite_code}：填写邀请人的邀请码，只能填一次，双方得奖励 */
    Object submitInvitationCode(Req req) {
        User u = user(req);
        String code = Req.str(req.json(), "invite_code");
        if (u.masterId != 0) {
            throw new ApiError("已经填写过邀请码");
        }
        if (code == null || code.trim().isEmpty()) {
            throw new ApiError("请输入邀请码");
        }
        if (u.inviteCode.equalsIgnoreCase(code.trim())) {
            throw new ApiError("不能填写自己的邀请码");
        }
        User master = server.accounts.byInviteCode(code.trim());
        if (master == null) {
            throw new ApiError("邀请码不存在");
        }
        if (master.masterId == u.id) {
            throw new ApiError("不能填写好友的邀请码");
        }
        u.masterId = master.id;
        u.display = false;
        JsonObject reward = rules.getAsJsonObject("invite_reward");
        master.addGold(Data.integer(reward, "master_gold"), "邀请好友", icon("invite"));
        u.addMoney(Data.integer(reward, "disciple_money"), 1, icon("invite"));
        return ok(null);
    }
}
