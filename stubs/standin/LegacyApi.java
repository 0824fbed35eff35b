// Stand-in for the app's backend (test and demo use only): the older /app/<name>.do calls of the
// ui/* screens and the zhy fragments; the whole reply is the bean. Not the real service.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.Req.obj;

/** Each call answers {"code":200,"msg":"",...}; they act for the parent signed in last. */
final class LegacyApi {
    private static final String[] WEEK = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private final StandInServer srv;

    LegacyApi(StandInServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.legacy("verifyCode", true, r -> { srv.issueCode(AccountApi.mobile(r)); return null; });
        srv.legacy("register", true, this::register);
        srv.legacy("getPassword", true, r -> { AccountApi.resetPassword(r); return obj("msg", "密码修改成功"); });
        srv.legacy("searchSchool", true, this::searchSchool);
        srv.legacy("searchClass", true, this::searchClass);
        srv.legacy("saveChildInfo", false, this::saveChildInfo);
        srv.legacy("leave", false, r -> {
            ClassApi.addLeave(r, State.parseTime(r.need("BeginDate"), false), State.parseTime(r.need("EndDate"), false), r.need("Reason"));
            return null;
        });
        srv.legacy("attendance", false, r -> obj("content", ClassApi.attendance(r,
                State.parseTime(r.need("startDate"), false), State.parseTime(r.need("endDate"), true))));
        srv.legacy("leaveDetail", false, this::leaveDetail);
        srv.legacy("courses", false, this::courses);
        srv.legacy("recipe", false, this::recipe);
        srv.legacy("childstatus", false, r -> obj("content", obj("TYPE", ClassApi.inOrOut(r, r.child()))));
        srv.legacy("messages", false, this::messages);
        srv.legacy("pubmsg", false, r -> { CircleApi.publish(r); return obj("msg", "发布成功"); });
        srv.legacy("pubcomment", false, r -> {
            CircleApi.comment(r);
            return obj("msg", new String[]{"评论成功", "点赞成功", "取消赞"}[r.integer("commentype")]);
        });
        srv.legacy("delmsg", false, r -> { CircleApi.delete(r); return obj("msg", "删除成功"); });
        srv.legacy("sport", false, this::sport);
        srv.legacy("sleep", false, r -> obj("content", HealthApi.lastNight(r, r.child())));
        srv.legacy("childbody", false, this::childBody);
    }

    /** phone, nickname, password, code: a new parent (and an empty child), signed in here. */
    private Object register(Req r) {
        String phone = AccountApi.mobile(r);
        String nickname = r.need("nickname");
        String password = r.need("password");
        if (r.st.userByPhone(phone) != null) throw new Fail(409, "该手机号已注册");
        srv.useCode(phone, r.str("code"));
        State.Child c = new State.Child();
        c.id = r.st.nextId();
        c.name = "";
        c.nickname = "";
        c.sex = 1;
        c.birthday = LocalDate.now(State.ZONE).toString();
        r.st.children.add(c);
        State.User u = new State.User();
        u.id = r.st.nextId();
        u.phone = phone;
        u.password = password;
        u.nickname = nickname;
        u.childId = c.id;
        r.st.users.add(u);
        srv.signInLegacy(u);
        return null;
    }

    private Object searchSchool(Req r) {
        String key = r.str("keySchool");
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.School s : r.st.schools) if (s.name.contains(key)) out.add(obj("ID", s.id, "NAME", s.name));
        return obj("content", out);
    }

    private Object searchClass(Req r) {
        String key = r.str("keyClass");
        int school = r.integer("SchoolId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Clazz k : r.st.classes)
            if (k.schoolId == school && k.name.contains(key)) out.add(obj("ID", k.id, "NAME", k.name));
        return obj("content", out);
    }

    /** macAddr (12 hex digits), SchoolId, ClassId: binds the bracelet and puts the child in the class. */
    private Object saveChildInfo(Req r) {
        State.Child c = r.child();
        if (r.st.school(r.integer("SchoolId")) == null) throw new Fail(404, "没有这所学校");
        State.Clazz k = r.st.clazz(r.integer("ClassId"));
        if (k == null || k.schoolId != r.integer("SchoolId")) throw new Fail(404, "该学校没有这个班级");
        AccountApi.bindBracelet(r, c, r.need("macAddr"));
        c.classId = k.id;
        return null;
    }

    /** The child's leaves touching the range BeginDate..EndDate (either order). STATUS -1 waiting, 0 refused, 1 approved. */
    private Object leaveDetail(Req r) {
        long lo = State.parseTime(r.need("BeginDate"), false), hi = State.parseTime(r.need("EndDate"), false);
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Leave l : ClassApi.leaves(r)) {
            if (l.end < lo || l.begin > hi) continue;
            out.add(obj("BeginDate", State.fmt(l.begin, "yyyy-MM-dd HH:mm"), "EndDate", State.fmt(l.end, "yyyy-MM-dd HH:mm"),
                    "STATUS", l.status == 0 ? -1 : l.status == 1 ? 1 : 0,
                    "ApproverName", l.status == 0 ? "" : AccountApi.nz(l.teacher)));
        }
        return obj("msg", out.isEmpty() ? "没有请假记录" : "", "content", out);
    }

    private static State.Clazz clazz(Req r) {
        State.Clazz k = r.st.clazz(r.child().classId);
        if (k == null) throw new Fail(404, "宝贝还没有班级");
        return k;
    }

    /** WeekOrder 1..5: that weekday's lessons this week, morning (DayOrder 1) first. */
    private Object courses(Req r) {
        int day = r.integer("WeekOrder");
        if (day < 1 || day > 7) throw new Fail(400, "WeekOrder 须在1到7之间");
        State.Clazz k = clazz(r);
        String date = State.mondayOf(State.weekIndex(LocalDate.now(State.ZONE))).plusDays(day - 1).toString();
        List<State.Lesson> lessons = new ArrayList<>();
        for (State.Lesson l : r.st.courseTable) if (l.classId == k.id && l.WeekOrder == day) lessons.add(l);
        lessons.sort(Comparator.comparingInt((State.Lesson l) -> l.DayOrder).thenComparing(l -> l.TimeQuantum));
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Lesson l : lessons)
            out.add(obj("TimeQuantum", l.TimeQuantum, "CourseType", l.CourseType, "DayOrder", l.DayOrder, "WenkDate", date));
        return obj("content", out);
    }

    /** WeeksOrder "" = this week, or a week number from an earlier reply; menus rotate weekly. */
    private Object recipe(Req r) {
        long week = r.str("WeeksOrder").isEmpty() ? State.weekIndex(LocalDate.now(State.ZONE)) : r.integer("WeeksOrder");
        List<Map<String, Object>> out = new ArrayList<>();
        if (!r.st.recipeWeeks.isEmpty()) {
            List<State.Meal> menu = new ArrayList<>(r.st.recipeWeeks.get((int) Math.floorMod(week, (long) r.st.recipeWeeks.size())));
            menu.sort(Comparator.comparingInt((State.Meal m) -> m.WeekOrder).thenComparingInt(m -> m.DayOrder));
            LocalDate monday = State.mondayOf(week);
            for (State.Meal m : menu)
                out.add(obj("WeekName", WEEK[m.WeekOrder], "WenkDate", monday.plusDays(m.WeekOrder - 1).toString(),
                        "RecType", m.RecType, "RecContent", m.RecContent, "DayOrder", m.DayOrder));
        }
        return obj("WeeksOrder", String.valueOf(week), "content", out);
    }

    /** pageNum (from 1), pageSize: one page of the class's parents' circle. */
    private Object messages(Req r) {
        int size = Math.max(1, r.integer("pageSize", CircleApi.PAGE));
        List<State.Post> feed = CircleApi.feed(r);
        return obj("totalPageNum", (feed.size() + size - 1) / size,
                "content", CircleApi.page(r, feed, r.integer("pageNum", 1), size));
    }

    private Object sport(Req r) {
        State.Child c = r.child();
        LocalDate today = LocalDate.now(State.ZONE);
        int steps = HealthApi.steps(r.st, c.id, today);
        return obj("content", obj("SportStep", steps, "TakeEnergy", HealthApi.energy(steps),
                "FinishValue", HealthApi.finish(steps, c.sportTarget), "SObject", c.sportTarget, "SRange", HealthApi.range(steps)));
    }

    private Object childBody(Req r) {
        State.Child c = r.child();
        return obj("content", obj("Weight", c.weight <= 0 ? "" : String.valueOf(c.weight), "BMI_VAL", HealthApi.bmi(c),
                "Height", c.height <= 0 ? "" : String.valueOf(c.height)));
    }
}
