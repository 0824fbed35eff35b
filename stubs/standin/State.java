// Stand-in for the app's backend (test and demo use only): the server's state, loaded from
// /standin/data.json and changed by the requests. Not the real service.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the stand-in knows. Times in the data file are either absolute ("2024-03-01 08:00")
 * or relative to the day the data is loaded ("-1 08:05" = yesterday 08:05, "+3 09:00"); each
 * record keeps its time as epoch ms in {@code at} (and {@code begin}/{@code end} for leaves).
 */
final class State {
    static final ZoneId ZONE = ZoneId.systemDefault();

    static final class School { int id; String name; }
    static final class Clazz {
        int id, schoolId; String name, teacher;
        List<String> courseImages = new ArrayList<>(), recipeImages = new ArrayList<>();
    }
    static final class User {
        int id, childId; String phone, password, nickname, avatar;
        List<Integer> shielded = new ArrayList<>();
    }
    static final class Child {
        int id, classId, sex, sportTarget; double weight; int height;
        String name, nickname, birthday, braceletAddress, braceletStatus, machineId;
        String cardNo, cardNo2, sidecardNo, imagePath;
        List<String> parentImages = new ArrayList<>();
    }
    static final class Attendance { int childId, type; String when, by, photo; long at; }
    static final class Leave {
        int childId, status; // 0 waiting, 1 approved, 2 refused
        String from, to, reason, teacher, created, approved;
        long begin, end, at, approvedAt;
    }
    static final class Mail { int userId; String content, when; long at; }
    static final class Notice { int id, userId, type; String name, contents, image, when; boolean read; long at; }
    static final class Comment { int userId; String text; }
    static final class Post {
        int id, userId, classId, iscontentpic; String title, detail, when; long at;
        List<String> images = new ArrayList<>();
        List<Integer> praises = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }
    static final class Good {
        int poid, poPrice, poCostPrice, poPostage, poSales; String poName, poImg, poRemarkImg;
    }
    static final class Address { int paid, userId; String paName, paPhone, paLocalArea, paAddress; }
    static final class Order {
        int orid, userId, poid, odnum, status, price, costPrice, postage; // status 1 unpaid, 2 paid, 5 cancelled
        String orderNo, goodName, img; long at;
    }
    static final class CameraServer { String username, password, hostname; int prot; }
    static final class Camera { int classId; String cname, deviceId, isonline; }
    static final class Lesson { int classId, WeekOrder, DayOrder; String TimeQuantum, CourseType; }
    static final class Meal { int WeekOrder, DayOrder; String RecType, RecContent; }
    /** One upload from the bracelet (PATRIARCH_ADDHEALTH); any part may be missing. */
    static final class Reading {
        int childId; String when, sleepStart, sleepEnd; Integer steps, deep, light, power; long at;
    }
    static final class Temperature { int childId; String when, value; long at; }
    static final class Scale { int childId; String when, boneValue, visceralValue, bodyfatPercentage, muscle, water; long at; }
    static final class Route { String machineId; int schoolId; List<double[]> points = new ArrayList<>(); }
    static final class Version { String VERSIONNUM, PATH, VERSIONDESCRIBLE; }

    List<School> schools = new ArrayList<>();
    List<Clazz> classes = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Child> children = new ArrayList<>();
    List<Attendance> attendance = new ArrayList<>();
    List<Leave> leaves = new ArrayList<>();
    List<Mail> mails = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Good> goods = new ArrayList<>();
    List<String> areas = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    CameraServer cameraServer = new CameraServer();
    List<Camera> cameras = new ArrayList<>();
    List<Lesson> courseTable = new ArrayList<>();
    List<List<Meal>> recipeWeeks = new ArrayList<>();
    List<Reading> readings = new ArrayList<>();
    List<Temperature> temperatures = new ArrayList<>();
    List<Scale> scales = new ArrayList<>();
    List<Route> routes = new ArrayList<>();
    Map<String, Version> versions = new LinkedHashMap<>();

    transient LocalDate loadDay;
    transient int lastId;

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("/standin/data.json")) {
            if (in == null) throw new IllegalStateException("/standin/data.json is not on the class path");
            State s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            s.settle();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the data file's time strings into epoch ms and drops what lies in the future. */
    private void settle() {
        loadDay = LocalDate.now(ZONE);
        long now = System.currentTimeMillis();
        for (Attendance a : attendance) a.at = when(a.when);
        attendance.removeIf(a -> a.at > now);
        for (Leave l : leaves) {
            l.begin = when(l.from); l.end = when(l.to); l.at = when(l.created);
            l.approvedAt = l.approved == null ? 0 : when(l.approved);
        }
        for (Mail m : mails) m.at = when(m.when);
        for (Notice n : notices) n.at = when(n.when);
        for (Post p : posts) p.at = when(p.when);
        for (Reading r : readings) r.at = when(r.when);
        readings.removeIf(r -> r.at > now);
        for (Temperature t : temperatures) t.at = when(t.when);
        temperatures.removeIf(t -> t.at > now);
        for (Scale s : scales) s.at = when(s.when);
        int max = 1000;
        for (User u : users) max = Math.max(max, u.id);
        for (Child c : children) max = Math.max(max, c.id);
        for (Notice n : notices) max = Math.max(max, n.id);
        for (Post p : posts) max = Math.max(max, p.id);
        for (Address a : addresses) max = Math.max(max, a.paid);
        for (Order o : orders) max = Math.max(max, o.orid);
        lastId = max;
    }

    int nextId() { return ++lastId; }

    private static final Pattern RELATIVE = Pattern.compile("([+-]?\\d{1,4})\\s+(\\d{1,2}):(\\d{2})");

    long when(String s) {
        if (s == null || s.isEmpty()) return 0;
        Matcher m = RELATIVE.matcher(s.trim());
        if (m.matches()) {
            LocalDateTime t = loadDay.plusDays(Integer.parseInt(m.group(1).replace("+", "")))
                    .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            return t.atZone(ZONE).toInstant().toEpochMilli();
        }
        return parseTime(s, false);
    }

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");

    /**
     * Reads what the app sends as a time: epoch ms, or a date with an optional time ("2024-3-05",
     * "2024-03-05 08:00", "2024-3-05 08:00:00"). A bare date means the day's start, or its last
     * millisecond when {@code endOfDay}. Anything else is a 400.
     */
    static long parseTime(String s, boolean endOfDay) {
        String t = s == null ? "" : s.trim();
        if (t.matches("\\d{9,}")) return Long.parseLong(t);
        Matcher m = DATE.matcher(t);
        if (!m.matches()) throw new Fail(400, "时间格式错误: " + t);
        try {
            LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            LocalDateTime dt = m.group(4) == null
                    ? (endOfDay ? d.atTime(LocalTime.MAX) : d.atStartOfDay())
                    : d.atTime(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)),
                               m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
            return dt.atZone(ZONE).toInstant().toEpochMilli();
        } catch (java.time.DateTimeException e) {
            throw new Fail(400, "时间格式错误: " + t);
        }
    }

    static String fmt(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(java.time.Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    static LocalDate day(long ms) { return java.time.Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate(); }

    /** Weeks since Monday 1970-01-05; courses and recipes rotate by it. */
    static long weekIndex(LocalDate d) {
        return Math.floorDiv(d.toEpochDay() - LocalDate.of(1970, 1, 5).toEpochDay(), 7);
    }

    static LocalDate mondayOf(long weekIndex) { return LocalDate.of(1970, 1, 5).plusWeeks(weekIndex); }

    // ---- look-ups ----

    User userByPhone(String phone) {
        for (User u : users) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    Child child(int id) {
        for (Child c : children) if (c.id == id) return c;
        return null;
    }

    Clazz clazz(int id) {
        for (Clazz c : classes) if (c.id == id) return c;
        return null;
    }

    School school(int id) {
        for (School s : schools) if (s.id == id) return s;
        return null;
    }

    Good good(int poid) {
        for (Good g : goods) if (g.poid == poid) return g;
        return null;
    }

    Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }
}
