// Stand-in for the app's backend (test and demo use only): one request as the handlers see it.
// Not the real service.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.Map;

/** One call: its form/query parameters, the acting parent and the state it works on. */
final class Req {
    final HttpExchange exchange;
    private final StandInServer server;
    final State st;
    final Map<String, String> params;
    /** Where images are served for this request's host, e.g. http://prod.example:8015/upload/. */
    final String base;
    /** The signed-in parent (ActionHelp: from the session cookie; legacy: the one signed in last). */
    State.User user;

    Req(HttpExchange exchange, StandInServer server, State st, Map<String, String> params, String base) {
        this.exchange = exchange;
        this.server = server;
        this.st = st;
        this.params = params;
        this.base = base;
    }

    StandInServer srv() {
        return server;
    }

    /** The parameter, trimmed, or "" when it is missing. */
    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    String need(String key) {
        String v = str(key);
        if (v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    int integer(String key) {
        String v = need(key);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数 " + key + " 不是整数: " + v);
        }
    }

    int integer(String key, int dflt) {
        return str(key).isEmpty() ? dflt : integer(key);
    }

    State.Child child() {
        State.Child c = user == null ? null : st.child(user.childId);
        if (c == null) throw new Fail(404, "没有绑定宝贝");
        return c;
    }

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A full URL for a stored or data image path ("" stays ""). */
    String url(String path) {
        if (path == null || path.isEmpty()) return "";
        return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
    }
}
