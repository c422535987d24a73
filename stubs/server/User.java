// 服务端替身里的一个账号：资料、绑定、金币与零钱、每日计数、签到、明细、收藏（只在内存里）
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class User {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final int id;
    final int showId;
    String mobile;
    String nickname;
    String avatar;
    int sex;
    long moneyCents;
    int gold;
    String alipayAccount = "";
    String alipayName = "";
    boolean display = true;
    String relationId = ""; // 淘宝授权（top_code/）后才有
    final String inviteCode;
    int masterId;
    final long joinedAt; // 秒
    String wxOpenid;
    String qqOpenid;

    final Map<String, Integer> daily = new HashMap<>();
    final Map<String, Long> lastAt = new HashMap<>();
    final TreeSet<LocalDate> signDays = new TreeSet<>();
    final Set<Integer> sevenDayClaimed = new HashSet<>();
    final List<Map<String, Object>> goldLog = new ArrayList<>();
    final List<Map<String, Object>> moneyLog = new ArrayList<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>();
    final Map<String, Map<String, Object>> collections = new LinkedHashMap<>();

    User(int id, String mobile, String inviteCode, long joinedAt) {
        this.id = id;
        this.showId = 100000 + id;
        this.mobile = mobile;
        this.nickname = "用户" + mobile.substring(mobile.length() - 4);
        this.inviteCode = inviteCode;
        this.joinedAt = joinedAt;
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    int countToday(String key) {
        return daily.getOrDefault(today() + "|" + key, 0);
    }

    int incToday(String key) {
        return daily.merge(today() + "|" + key, 1, Integer::sum);
    }

    /** 金币变动，记入金币明细（最新在前） */
    void addGold(int num, String description, String icon) {
        gold += num;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("created_at", now());
        e.put("descriptions", description);
        e.put("gold_num", Math.abs(num));
        e.put("icon", icon);
        e.put("type", num >= 0);
        goldLog.add(0, e);
        if (num > 0) {
            daily.merge(today() + "|gold", num, Integer::sum);
        }
    }

    /** 零钱变动（整元），记入零钱明细（最新在前）；pattern 为收入或支出方式 */
    Map<String, Object> addMoney(int yuan, int pattern, String icon) {
        moneyCents += yuan * 100L;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", moneyLog.size() + 1);
        e.put("created_at", now());
        e.put("updated_at", now());
        e.put("income_pattern", yuan >= 0 ? pattern : 0);
        e.put("expenditure_pattern", yuan < 0 ? pattern : 0);
        e.put("icon", icon);
        e.put("num", Math.abs(yuan));
        e.put("surplus_mony", (int) (moneyCents / 100));
        e.put("type", yuan >= 0);
        e.put("user", id);
        moneyLog.add(0, e);
        if (yuan > 0) {
            daily.merge(today() + "|money", yuan, Integer::sum);
        }
        return e;
    }

    String money() {
        return String.format("%d.%02d", moneyCents / 100, moneyCents % 100);
    }

    String maskedMobile() {
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
