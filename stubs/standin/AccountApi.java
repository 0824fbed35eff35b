// Stand-in for the app's backend (test and demo use only): sign-in, password, versions, the
// child's profile, head and pick-up photos, bracelet and cards. Not the real service.
package standin;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static standin.Req.obj;

final class AccountApi {
    private final StandInServer srv;

    AccountApi(StandInServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.action("PATRIARCH_LOGIN", true, this::login);
        srv.action("PATRIARCH_LOGINOUT", false, r -> { srv.signOut(r); return "ok"; });
        srv.action("PATRIARCH_FINDBYVERSION", true, r -> version(r, r.str("type")));
        srv.action("PATRIARCH_FINDBYBRACELETVERSION", false, r -> version(r, "bracelet"));
        srv.action("PATRIARCH_VERIFYCODE", true, this::verifyCode);
        srv.action("PATRIARCH_FINDPASSWORD", true, r -> { resetPassword(r); return "ok"; });
        srv.action("PATRIARCH_QUERYUSERINFO", false, this::queryUserInfo);
        srv.action("PATRIARCH_ADDUSERINFO", false, this::addUserInfo);
        srv.action("PATRIARCH_UPLOADHEADIMG", false, this::uploadHeadImg);
        srv.action("PATRIARCH_PARENTIMG", false, r -> obj(
                "parentPath", String.join(";", r.child().parentImages), "basePath", r.base));
        srv.action("PATRIARCH_UPLOADPARENTIMG", false, this::uploadParentImg);
        srv.action("PATRIARCH_DELPARENTIMG", false, this::delParentImg);
        srv.action("PATRIARCH_ADDBRACELET", false, this::addBracelet);
        srv.action("PATRIARCH_SCAN_CARD", false, this::scanCard);
    }

    private Object login(Req r) {
        String name = r.str("username"), pwd = r.str("password");
        if (name.isEmpty() || pwd.isEmpty()) throw new Fail(302, "用户名或密码不能为空");
        State.User u = r.st.userByPhone(name);
        if (u == null || u.password == null || !u.password.equals(pwd)) throw new Fail(303, "用户名或密码错误");
        srv.signIn(r, u);
        return loginInfo(r, u);
    }

    /** LoginInfo: the parent, the child, its school and class, and the image base URL. */
    static Map<String, Object> loginInfo(Req r, State.User u) {
        State.Child c = r.st.child(u.childId);
        State.Clazz k = c == null ? null : r.st.clazz(c.classId);
        State.School s = k == null ? null : r.st.school(k.schoolId);
        return obj("UserId", String.valueOf(u.id), "UserName", u.phone,
                "NICKNAME", c == null ? "" : nz(c.nickname), "ImagePath", c == null ? "" : r.url(c.imagePath),
                "ChildrenId", c == null ? "" : String.valueOf(c.id), "ChildrenName", c == null ? "" : nz(c.name),
                "SchoolId", s == null ? "0" : String.valueOf(s.id), "SchoolName", s == null ? "" : s.name,
                "ClassId", k == null ? "0" : String.valueOf(k.id), "ClassName", k == null ? "" : k.name,
                "BraceletAddress", c == null ? "" : nz(c.braceletAddress),
                "BraceleStatus", c == null || c.braceletStatus == null ? "1" : c.braceletStatus,
                "MachineId", c == null ? "" : nz(c.machineId),
                "CardNo", c == null ? "" : nz(c.cardNo), "CardNo2", c == null ? "" : nz(c.cardNo2),
                "SidecardNo", c == null ? "" : nz(c.sidecardNo),
                "Weight", c == null || c.weight <= 0 ? "" : String.valueOf(c.weight),
                "Height", c == null || c.height <= 0 ? "" : String.valueOf(c.height),
                "SObject", c == null ? "0" : String.valueOf(c.sportTarget),
                "BasePath", r.base);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    private Object version(Req r, String key) {
        State.Version v = r.st.versions.get(key);
        if (v == null) throw new Fail(404, "没有版本信息");
        return obj("VERSIONNUM", v.VERSIONNUM, "PATH", r.url(v.PATH), "VERSIONDESCRIBLE", v.VERSIONDESCRIBLE);
    }

    static String mobile(Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号码有误");
        return phone;
    }

    private Object verifyCode(Req r) {
        String phone = mobile(r);
        if (r.st.userByPhone(phone) == null) throw new Fail(404, "该手机号未注册");
        srv.issueCode(phone);
        return "ok";
    }

    /** phone, password, code: sets a new password once the SMS code matches. */
    static void resetPassword(Req r) {
        String phone = mobile(r);
        String pwd = r.need("password");
        State.User u = r.st.userByPhone(phone);
        if (u == null) throw new Fail(404, "该手机号未注册");
        r.srv().useCode(phone, r.str("code"));
        u.password = pwd;
    }

    private Object queryUserInfo(Req r) {
        State.Child c = r.child();
        return obj("ChildrenBirthday", nz(c.birthday), "ChildrenSex", String.valueOf(c.sex),
                "Height", c.height <= 0 ? "" : String.valueOf(c.height),
                "Weight", c.weight <= 0 ? "" : String.valueOf(c.weight));
    }

    private Object addUserInfo(Req r) {
        State.Child c = r.child();
        String nickname = r.need("nickname");
        String birthday = r.need("birthday");
        LocalDate born;
        try {
            born = LocalDate.parse(birthday);
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "生日格式错误");
        }
        if (born.isAfter(LocalDate.now(State.ZONE))) throw new Fail(400, "请输入正确的生日");
        int sex = r.integer("sex");
        int height = r.integer("height");
        double weight;
        try {
            weight = Double.parseDouble(r.need("weight"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "体重格式错误");
        }
        int target = r.integer("sobject");
        if (sex < 0 || sex > 1 || height <= 0 || height > 250 || weight <= 0 || weight > 200 || target < 0)
            throw new Fail(400, "参数超出范围");
        c.nickname = nickname;
        c.birthday = birthday;
        c.sex = sex;
        c.height = height;
        c.weight = weight;
        c.sportTarget = target;
        return "ok";
    }

    private Object uploadHeadImg(Req r) {
        State.Child c = r.child();
        List<String> names = srv.storeUploads(r.need("imagefile"));
        if (c.imagePath != null && c.imagePath.startsWith("up/")) srv.dropUpload(c.imagePath);
        c.imagePath = names.get(0);
        return obj("ImagePath", r.url(c.imagePath));
    }

    private Object uploadParentImg(Req r) {
        State.Child c = r.child();
        List<String> names = srv.storeUploads(r.need("imagefile"));
        if (c.parentImages.size() + names.size() > 4) {
            names.forEach(srv::dropUpload);
            throw new Fail(400, "最多4张接送人照片");
        }
        c.parentImages.addAll(names);
        return "ok";
    }

    private Object delParentImg(Req r) {
        State.Child c = r.child();
        String name = r.need("imagefile");
        if (!c.parentImages.remove(name)) throw new Fail(404, "没有这张照片");
        if (name.startsWith("up/")) srv.dropUpload(name);
        return "ok";
    }

    /** "AA:BB:CC:DD:EE:FF" from either that form or 12 hex digits; null when it is neither. */
    static String mac(String s) {
        String hex = s.replace(":", "").replace("-", "").toUpperCase();
        if (!hex.matches("[0-9A-F]{12}")) return null;
        return hex.replaceAll("(..)(?!$)", "$1:");
    }

    /** Binds the bracelet to the child (409 when another child wears it). */
    static void bindBracelet(Req r, State.Child c, String raw) {
        String mac = mac(raw);
        if (mac == null) throw new Fail(400, "设备地址格式错误");
        for (State.Child o : r.st.children)
            if (o != c && mac.equals(o.braceletAddress)) throw new Fail(409, "该设备已被绑定");
        c.braceletAddress = mac;
        c.braceletStatus = "0";
    }

    private Object addBracelet(Req r) {
        bindBracelet(r, r.child(), r.need("braceletAddress"));
        return "ok";
    }

    /** cardtype 1: first parent card, 2: second parent card, 3: the child's card. */
    private Object scanCard(Req r) {
        State.Child c = r.child();
        String card = r.need("cardNo");
        int type = r.integer("cardtype");
        if (type < 1 || type > 3) throw new Fail(400, "卡类型错误");
        for (State.Child o : r.st.children) {
            boolean used = card.equals(o.cardNo) || card.equals(o.cardNo2) || card.equals(o.sidecardNo);
            if (used && o != c) throw new Fail(409, "该卡已被绑定");
        }
        if (type == 1) c.cardNo = card;
        else if (type == 2) c.cardNo2 = card;
        else c.sidecardNo = card;
        return "ok";
    }
}
