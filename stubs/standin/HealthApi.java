// Stand-in for the app's backend (test and demo use only): the child's health — bracelet
// uploads, steps, sleep, temperature, body scale, battery. Not the real service.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static standin.Req.obj;

final class HealthApi {
    private final StandInServer srv;

    HealthApi(StandInServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.action("PATRIARCH_SPORT", false, this::sportInfo);
        srv.action("PATRIARCH_SLEEP", false, r -> lastNight(r, r.child()));
        srv.action("PATRIARCH_TEMPERATURE", false, this::temperature);
        srv.action("PATRIARCH_CHILDBODY", false, this::childBody);
        srv.action("PATRIARCH_ADDHEALTH", false, this::addHealth);
        srv.action("PATRIARCH_SPORTSSETSAVE", false, r -> {
            int target = r.integer("sobject");
            if (target < 0) throw new Fail(400, "运动目标不能为负");
            r.child().sportTarget = target;
            return "ok";
        });
        srv.action("PATRIARCH_SELECTQTY", false, r -> {
            State.Reading last = latest(r.st, r.child().id, x -> x.power != null);
            return obj("PowerValue", last == null ? "" : String.valueOf(last.power));
        });
    }

    static State.Reading latest(State st, int childId, Predicate<State.Reading> has) {
        State.Reading best = null;
        for (State.Reading x : st.readings)
            if (x.childId == childId && has.test(x) && (best == null || x.at >= best.at)) best = x;
        return best;
    }

    /** The day's step count: the bracelet counts up, so the day's last upload holds it. */
    static int steps(State st, int childId, LocalDate day) {
        State.Reading best = latest(st, childId, x -> x.steps != null && State.day(x.at).equals(day));
        return best == null ? 0 : best.steps;
    }

    static String finish(int steps, int target) {
        return String.valueOf(target <= 0 ? 0 : Math.min(100, steps * 100 / target));
    }

    static String energy(int steps) {
        return String.format(Locale.ROOT, "%.1f千卡", steps * 0.03);
    }

    static String range(int steps) {
        return String.format(Locale.ROOT, "%.2f公里", steps * 0.4 / 1000);
    }

    /** SportInfo for today, with the last seven days. */
    private Object sportInfo(Req r) {
        State.Child c = r.child();
        LocalDate today = LocalDate.now(State.ZONE);
        int steps = steps(r.st, c.id, today);
        List<Map<String, Object>> history = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate d = today.minusDays(i);
            history.add(obj("CreatedOn", d.toString(), "SportStep", steps(r.st, c.id, d)));
        }
        return obj("SportStep", steps, "FinishValue", finish(steps, c.sportTarget), "SObject", c.sportTarget,
                "sportsHistoryList", history);
    }

    static String duration(Integer minutes) {
        if (minutes == null) return "";
        return minutes / 60 + "小时" + String.format("%02d", minutes % 60) + "分";
    }

    /** 100 for ten hours of sleep or more. */
    static int score(State.Reading x) {
        int total = (x.deep == null ? 0 : x.deep) + (x.light == null ? 0 : x.light);
        return Math.min(100, total * 100 / 600);
    }

    /** SleepInfo, the last night: toSleep, WakeUp, fastSleepStr (deep), shallowSleep (light), score; "" when none. */
    static Map<String, Object> lastNight(Req r, State.Child c) {
        State.Reading x = latest(r.st, c.id, y -> y.sleepStart != null || y.deep != null);
        if (x == null) return obj("toSleep", "", "WakeUp", "", "fastSleepStr", "", "shallowSleep", "", "score", "");
        return obj("toSleep", AccountApi.nz(x.sleepStart), "WakeUp", AccountApi.nz(x.sleepEnd),
                "fastSleepStr", duration(x.deep), "shallowSleep", duration(x.light), "score", String.valueOf(score(x)));
    }

    /** TemperatureHistoryBean list: the last seven days' readings, oldest first. */
    private Object temperature(Req r) {
        State.Child c = r.child();
        long since = LocalDate.now(State.ZONE).minusDays(6).atStartOfDay(State.ZONE).toInstant().toEpochMilli();
        List<Map<String, Object>> out = new ArrayList<>();
        r.st.temperatures.stream().filter(t -> t.childId == c.id && t.at >= since)
                .sorted(Comparator.comparingLong(t -> t.at))
                .forEach(t -> out.add(obj("CreatedOn", State.fmt(t.at, "yyyy-MM-dd HH:mm"), "temperature", t.value)));
        return out;
    }

    static String bmi(State.Child c) {
        if (c.height <= 0 || c.weight <= 0) return "";
        double m = c.height / 100.0;
        return String.format(Locale.ROOT, "%.2f", c.weight / (m * m));
    }

    /** BodyInfo: the last scale reading, with weight and height from the child's profile. */
    private Object childBody(Req r) {
        State.Child c = r.child();
        State.Scale s = null;
        for (State.Scale x : r.st.scales) if (x.childId == c.id && (s == null || x.at >= s.at)) s = x;
        return obj("bmiValue", bmi(c), "boneValue", s == null ? "" : AccountApi.nz(s.boneValue),
                "visceralValue", s == null ? "" : AccountApi.nz(s.visceralValue),
                "bodyfatPercentage", s == null ? "" : AccountApi.nz(s.bodyfatPercentage),
                "muscle", s == null ? "" : AccountApi.nz(s.muscle), "water", s == null ? "" : AccountApi.nz(s.water),
                "weight", c.weight <= 0 ? "" : String.valueOf(c.weight), "height", c.height <= 0 ? "" : String.valueOf(c.height));
    }

    private static Integer number(Req r, String key, int max) {
        String v = r.str(key);
        if (v.isEmpty()) return null;
        try {
            int n = Integer.parseInt(v);
            if (n < 0 || n > max) throw new Fail(400, key + " 超出范围");
            return n;
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " 不是整数");
        }
    }

    private static String clock(Req r, String key) {
        String v = r.str(key);
        if (v.isEmpty()) return null;
        if (!v.matches("\\d{1,2}:\\d{2}")) throw new Fail(400, key + " 应为 HH:mm");
        return v.length() == 4 ? "0" + v : v;
    }

    /** Stores one bracelet upload: steps so far today, last night's sleep, battery. */
    private Object addHealth(Req r) {
        State.Child c = r.child();
        String mac = r.str("AddressValue");
        if (!mac.isEmpty() && c.braceletAddress != null && !c.braceletAddress.equals(AccountApi.mac(mac)))
            throw new Fail(409, "不是宝贝绑定的手环");
        State.Reading x = new State.Reading();
        x.childId = c.id;
        x.sleepStart = clock(r, "TimeOne");
        x.sleepEnd = clock(r, "TimeTow");
        x.deep = number(r, "OneSleep", 24 * 60);
        x.light = number(r, "TowSleep", 24 * 60);
        x.steps = number(r, "SportStep", 1_000_000);
        x.power = number(r, "PowerValue", 100);
        if (x.sleepStart == null && x.sleepEnd == null && x.deep == null && x.light == null && x.steps == null && x.power == null)
            throw new Fail(400, "没有数据");
        x.at = System.currentTimeMillis();
        r.st.readings.add(x);
        return "ok";
    }
}
