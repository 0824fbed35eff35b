// Stand-in for the app's backend (test and demo use only): class services — attendance, leave,
// course and recipe pictures, the principal's mailbox, cameras, where the child is. Not the real service.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.Req.obj;

final class ClassApi {
    private final StandInServer srv;

    ClassApi(StandInServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.action("PATRIARCH_ATTENDANCE", false, r -> attendance(r,
                State.parseTime(r.need("startDate"), false), State.parseTime(r.need("endDate"), true)));
        srv.action("PATRIARCH_LEAVE", false, r -> {
            addLeave(r, State.parseTime(r.need("beginDate"), false), State.parseTime(r.need("endDate"), false), r.need("Reason"));
            return "ok";
        });
        srv.action("PATRIARCH_LEAVEDETAIL", false, this::leaveDetail);
        srv.action("PATRIARCH_COURSEORRECIPE", false, this::courseOrRecipe);
        srv.action("PATRIARCH_ADDMAILBOX", false, this::addMailbox);
        srv.action("PATRIARCH_MAILBOX_LIST", false, this::mailboxList);
        srv.action("PATRIARCH_CAMERA_LIST", false, this::cameraList);
        srv.action("PATRIARCH_BABYLOCATION", false, this::babyLocation);
        srv.action("PATRIARCH_VEHICLE", false, this::vehicle);
        srv.legacy("p2pconnect", true, this::p2pConnect);
    }

    /** AttendanceBean rows of the child between the two times, newest first. */
    static List<Map<String, Object>> attendance(Req r, long from, long to) {
        if (from > to) throw new Fail(400, "开始时间晚于结束时间");
        State.Child c = r.child();
        List<Map<String, Object>> out = new ArrayList<>();
        r.st.attendance.stream().filter(a -> a.childId == c.id && a.at >= from && a.at <= to)
                .sorted(Comparator.comparingLong((State.Attendance a) -> a.at).reversed())
                .forEach(a -> out.add(obj("CreateOn_Time", State.fmt(a.at, "HH:mm:ss"), "Type", a.type,
                        "CreatedOn", State.fmt(a.at, "yyyy-MM-dd"), "NICKNAME", AccountApi.nz(a.by), "HEAD_IMG", r.url(a.photo))));
        return out;
    }

    /**
     * Stores a waiting leave, unless a leave of the child asked for today is still waiting (417) or
     * was approved (418), or one that wasn't refused overlaps these dates (419).
     */
    static State.Leave addLeave(Req r, long begin, long end, String reason) {
        if (begin > end) throw new Fail(400, "开始时间不能晚于结束时间");
        State.Child c = r.child();
        LocalDate today = LocalDate.now(State.ZONE);
        for (State.Leave l : r.st.leaves) {
            if (l.childId != c.id || !State.day(l.at).equals(today)) continue;
            if (l.status == 0) throw new Fail(417, "今天发起的请假仍未批复");
            if (l.status == 1) throw new Fail(418, "今天发起的请假已被批准");
        }
        for (State.Leave l : r.st.leaves)
            if (l.childId == c.id && l.status != 2 && l.begin < end && begin < l.end) throw new Fail(419, "该时间段已存在请假");
        State.Leave l = new State.Leave();
        l.childId = c.id;
        l.begin = begin;
        l.end = end;
        l.reason = reason;
        l.at = System.currentTimeMillis();
        State.Clazz k = r.st.clazz(c.classId);
        l.teacher = k == null ? "" : k.teacher;
        r.st.leaves.add(l);
        return l;
    }

    /** The child's leaves, newest first. */
    static List<State.Leave> leaves(Req r) {
        State.Child c = r.child();
        List<State.Leave> out = new ArrayList<>();
        for (State.Leave l : r.st.leaves) if (l.childId == c.id) out.add(l);
        out.sort(Comparator.comparingLong((State.Leave l) -> l.at).reversed());
        return out;
    }

    private Object leaveDetail(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Leave l : leaves(r)) {
            out.add(obj("approverDate", l.approvedAt == 0 ? "" : State.fmt(l.approvedAt, "yyyy-MM-dd HH:mm"),
                    "BeginDate", State.fmt(l.begin, "yyyy-MM-dd HH:mm"), "CreatedOn", State.fmt(l.at, "yyyy-MM-dd HH:mm:ss"),
                    "Reason", l.reason, "EndDate", State.fmt(l.end, "yyyy-MM-dd HH:mm"),
                    "teacherName", AccountApi.nz(l.teacher), "STATUS", l.status));
        }
        return out;
    }

    /** CourseBean list: [0] this week's picture, [1] next week's (pictures rotate weekly). */
    private Object courseOrRecipe(Req r) {
        String kind = r.need("isRC");
        if (!kind.equals("C") && !kind.equals("R")) throw new Fail(400, "isRC 只能是 C 或 R");
        State.Clazz k = r.st.clazz(r.integer("classId", r.child().classId));
        if (k == null) throw new Fail(404, "没有这个班级");
        List<String> images = kind.equals("C") ? k.courseImages : k.recipeImages;
        List<Map<String, Object>> out = new ArrayList<>();
        long week = State.weekIndex(LocalDate.now(State.ZONE));
        for (int i = 0; i < Math.min(2, images.size()); i++)
            out.add(obj("ImagePath", r.url(images.get((int) Math.floorMod(week + i, (long) images.size())))));
        return out;
    }

    private Object addMailbox(Req r) {
        String content = r.need("content");
        if (content.length() > 200) throw new Fail(400, "内容不能超过200字");
        State.Mail m = new State.Mail();
        m.userId = r.user.id;
        m.content = content;
        m.at = System.currentTimeMillis();
        r.st.mails.add(m);
        return "ok";
    }

    private Object mailboxList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        r.st.mails.stream().filter(m -> m.userId == r.user.id)
                .sorted(Comparator.comparingLong((State.Mail m) -> m.at).reversed())
                .forEach(m -> out.add(obj("Content", m.content, "CreatedOn", State.fmt(m.at, "yyyy-MM-dd HH:mm:ss"))));
        return out;
    }

    private Object cameraList(Req r) {
        State.Child c = r.child();
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Camera k : r.st.cameras) {
            if (k.classId != c.classId) continue;
            list.add(obj("cname", k.cname, "deviceId", k.deviceId));
        }
        State.CameraServer s = r.st.cameraServer;
        return obj("cameraList", list, "username", s.username, "password", s.password, "hostname", s.hostname, "prot", s.prot);
    }

    /**
     * The camera server as the camera SDK stand-in reaches it at hostname:prot (user, pwd, deviceId):
     * status 100 connected, 1 wrong account, 5 no such camera, 9 camera offline, 101 nothing answers there.
     */
    private Object p2pConnect(Req r) {
        State.CameraServer s = r.st.cameraServer;
        java.net.URI at = r.exchange.getRequestURI();
        int status = 5;
        if (!s.hostname.equalsIgnoreCase(String.valueOf(at.getHost())) || s.prot != at.getPort()) status = 101;
        else if (!s.username.equals(r.str("user")) || !s.password.equals(r.str("pwd"))) status = 1;
        else for (State.Camera k : r.st.cameras) if (k.deviceId.equals(r.str("deviceId"))) status = "1".equals(k.isonline) ? 100 : 9;
        return obj("status", status);
    }

    /** 1 when today's last attendance record says the child came in, else 2. */
    static int inOrOut(Req r, State.Child c) {
        LocalDate today = LocalDate.now(State.ZONE);
        State.Attendance last = null;
        for (State.Attendance a : r.st.attendance)
            if (a.childId == c.id && State.day(a.at).equals(today) && (last == null || a.at > last.at)) last = a;
        return last != null && last.type == 1 ? 1 : 2;
    }

    /**
     * LocationBean: "1" in kindergarten; otherwise "3" with the track of the child's GPS device
     * (machineId, when sent, must be that device), or "2" when there is no track.
     */
    private Object babyLocation(Req r) {
        State.Child c = r.child();
        String machine = r.str("machineId");
        if (!machine.isEmpty() && !machine.equals(c.machineId)) throw new Fail(404, "设备不存在");
        if (inOrOut(r, c) == 1) return obj("type", "1", "routeList", new ArrayList<>());
        for (State.Route route : r.st.routes)
            if (c.machineId != null && c.machineId.equals(route.machineId) && !route.points.isEmpty())
                return obj("type", "3", "routeList", points(route));
        return obj("type", "2", "routeList", new ArrayList<>());
    }

    /** LocationBean for the school bus of the child's school: "3" with its track, "0" without one. */
    private Object vehicle(Req r) {
        State.Clazz k = r.st.clazz(r.child().classId);
        for (State.Route route : r.st.routes)
            if (route.machineId == null && k != null && route.schoolId == k.schoolId && !route.points.isEmpty())
                return obj("type", "3", "routeList", points(route));
        return obj("type", "0", "routeList", new ArrayList<>());
    }

    private static List<Map<String, Object>> points(State.Route route) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (double[] p : route.points) out.add(obj("latitude", String.valueOf(p[0]), "longitude", String.valueOf(p[1])));
        return out;
    }
}
