// Stand-in for the app's backend (test and demo use only): notices for the parent and the
// class's parents' circle (posts, comments, praise, shielding). Not the real service.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.Req.obj;

final class CircleApi {
    static final int PAGE = 10;
    private final StandInServer srv;

    CircleApi(StandInServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.action("PATRIARCH_MESSAGEINFORM", false, this::notices);
        srv.action("PATRIARCH_MESSAGEINFORMSTATUS", false, this::noticeRead);
        srv.action("PATRIARCH_MESSAGES", false, r -> page(r, feed(r), r.integer("pageNum"), PAGE));
        srv.action("PATRIARCH_PUBMSG", false, r -> { publish(r); return "ok"; });
        srv.action("PATRIARCH_DELMSG", false, r -> { delete(r); return "ok"; });
        srv.action("PATRIARCH_PUBCOMMENT", false, r -> { comment(r); return "ok"; });
        srv.action("PATRIARCH_SHIEIDMSG", false, this::shield);
        srv.action("PATRIARCH_DELSHIEID", false, this::unshield);
    }

    // ---- notices ----

    /** MessageInfo list, newest first: the unread ones for status=N, else page pageNum (from 1). */
    private Object notices(Req r) {
        List<State.Notice> mine = new ArrayList<>();
        for (State.Notice n : r.st.notices) if (n.userId == r.user.id) mine.add(n);
        mine.sort(Comparator.comparingLong((State.Notice n) -> n.at).reversed());
        boolean unread = r.str("status").equals("N");
        if (unread) mine.removeIf(n -> n.read);
        List<Map<String, Object>> out = new ArrayList<>();
        int from = unread ? 0 : (Math.max(1, r.integer("pageNum")) - 1) * PAGE;
        int to = unread ? mine.size() : Math.min(mine.size(), from + PAGE);
        for (int i = from; i < to; i++) {
            State.Notice n = mine.get(i);
            out.add(obj("Id", n.id, "Type", n.type, "Status", n.read ? "Y" : "N", "NAME", AccountApi.nz(n.name),
                    "CreatedOn", State.fmt(n.at, "yyyy-MM-dd HH:mm:ss"), "Contents", AccountApi.nz(n.contents),
                    "ImagePath", AccountApi.nz(n.image)));
        }
        return out;
    }

    private Object noticeRead(Req r) {
        int id = r.integer("id");
        for (State.Notice n : r.st.notices) {
            if (n.id == id && n.userId == r.user.id) {
                n.read = true;
                return "ok";
            }
        }
        throw new Fail(404, "没有这条消息");
    }

    // ---- parents' circle ----

    /** The class's posts the parent sees (shielded parents' posts left out), newest first. */
    static List<State.Post> feed(Req r) {
        State.Child c = r.child();
        List<State.Post> out = new ArrayList<>();
        for (State.Post p : r.st.posts)
            if (p.classId == c.classId && !r.user.shielded.contains(p.userId)) out.add(p);
        out.sort(Comparator.comparingLong((State.Post p) -> p.at).reversed());
        return out;
    }

    static List<Map<String, Object>> page(Req r, List<State.Post> posts, int pageNum, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        int from = (Math.max(1, pageNum) - 1) * size;
        for (int i = from; i < Math.min(posts.size(), from + size); i++) out.add(post(r, posts.get(i)));
        return out;
    }

    /** One post in the feed's shape (ParentsCricleBean). */
    static Map<String, Object> post(Req r, State.Post p) {
        State.User author = r.st.user(p.userId);
        List<Map<String, Object>> images = new ArrayList<>();
        for (String img : p.images) images.add(obj("URLPath", r.url(img)));
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (State.Comment c : p.comments) {
            State.User u = r.st.user(c.userId);
            reviews.add(obj("USER_NICKNAME", u == null ? "" : AccountApi.nz(u.nickname), "Text", c.text));
        }
        return obj("Id", p.id, "user_id", p.userId, "USER_NICKNAME", author == null ? "" : AccountApi.nz(author.nickname),
                "anchorimge", author == null ? "" : r.url(author.avatar), "title", AccountApi.nz(p.title),
                "time", State.fmt(p.at, "yyyy-MM-dd HH:mm"), "detail", AccountApi.nz(p.detail),
                "iscontentpic", p.iscontentpic, "praisenum", p.praises.size(),
                "IS_PRAISE", p.praises.contains(r.user.id) ? 1 : 0, "is_my", p.userId == r.user.id ? 1 : 0,
                "imagelist", images, "reviewlist", reviews);
    }

    /** content and/or imagefile (base64#jpg joined by ";"); iscontentpic is kept as sent. */
    static State.Post publish(Req r) {
        State.Child c = r.child();
        String content = r.str("content");
        String files = r.str("imagefile");
        if (content.isEmpty() && files.isEmpty()) throw new Fail(400, "内容不能为空");
        State.Post p = new State.Post();
        if (!files.isEmpty()) p.images.addAll(r.srv().storeUploads(files));
        p.id = r.st.nextId();
        p.userId = r.user.id;
        p.classId = c.classId;
        p.iscontentpic = r.integer("iscontentpic", p.images.isEmpty() ? 0 : 1);
        p.title = "";
        p.detail = content;
        p.at = System.currentTimeMillis();
        r.st.posts.add(p);
        return p;
    }

    /** A post the parent can see, or 404. */
    static State.Post visible(Req r, int id) {
        for (State.Post p : feed(r)) if (p.id == id) return p;
        throw new Fail(404, "没有这条消息");
    }

    static void delete(Req r) {
        State.Post p = visible(r, r.integer("id"));
        if (p.userId != r.user.id) throw new Fail(403, "只能删除自己发布的消息");
        r.st.posts.remove(p);
        for (String img : p.images) if (img.startsWith("up/")) r.srv().dropUpload(img);
    }

    /** commentype 0: comment (content), 1: praise, 2: take the praise back. */
    static void comment(Req r) {
        State.Post p = visible(r, r.integer("id"));
        int type = r.integer("commentype");
        if (type == 0) {
            State.Comment c = new State.Comment();
            c.userId = r.user.id;
            c.text = r.need("content");
            p.comments.add(c);
        } else if (type == 1) {
            if (p.praises.contains(r.user.id)) throw new Fail(409, "已经赞过了");
            p.praises.add(r.user.id);
        } else if (type == 2) {
            if (!p.praises.remove((Integer) r.user.id)) throw new Fail(409, "还没有赞过");
        } else {
            throw new Fail(400, "commentype 只能是 0、1、2");
        }
    }

    /** Hides the posts of the parent who wrote post id (userid must be that parent). */
    private Object shield(Req r) {
        State.Post p = visible(r, r.integer("id"));
        int userid = r.integer("userid");
        if (p.userId != userid) throw new Fail(400, "userid 不是这条消息的作者");
        if (userid == r.user.id) throw new Fail(400, "不能屏蔽自己");
        if (!r.user.shielded.contains(userid)) r.user.shielded.add(userid);
        return "ok";
    }

    private Object unshield(Req r) {
        if (!r.user.shielded.remove((Integer) r.integer("userid"))) throw new Fail(404, "没有屏蔽这位家长");
        return "ok";
    }
}
