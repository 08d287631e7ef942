// The replacement for the app's backend: its router. Each *Api class registers its endpoints here;
// a request is routed on its host and on its path after /Api/ (case ignored: the app writes both
// MsgManage and msgManage), and the answer is put in the app's envelope {"code":0,"msg":"…","data":…}.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    public static final int NEED_LOGIN = 101001;
    public static final int ERROR = 401001;
    public static final int NEED_APPROVE = 402001;
    public static final int NEED_WITHDRAW_PASSWORD = 404001;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: returns the data of a successful answer (an Ok, a Raw body or null), or throws Fail. */
    public interface Api {
        Object answer(Req r) throws Exception;
    }

    /** What an endpoint returns for a request it leaves to the next endpoint of the same path. */
    public static final Object PASS = new Object();

    /** A refused call: the app shows msg (101001 logs out, 402001 asks for approval, 404001 for a payment password). */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(ERROR, msg);
        }
    }

    /** A successful answer with its own msg. */
    public static class Ok {
        final String msg;
        final Object data;

        public Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A body outside the envelope: a page, an image, a file. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public static Raw html(String title, String text) {
            String esc = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
            return new Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3><p>" + esc + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private final State state;
    private final Map<String, List<Object[]>> routes = new HashMap<>();

    Router(State state) {
        this.state = state;
    }

    /** Serves path (after /Api/; a trailing "/*" takes the rest, which Req.rest gives) on every host. */
    public void on(String path, Api api) {
        on(null, path, api);
    }

    /** Serves path on the hosts whose name contains host; these win over the every-host ones. */
    public void on(String host, String path, Api api) {
        List<Object[]> list = routes.computeIfAbsent(path.toLowerCase(), k -> new ArrayList<>());
        list.add(host == null ? list.size() : 0, new Object[]{host, api});
    }

    private List<Api> find(Req r) {
        String key = r.path;
        while (true) {
            List<Object[]> list = routes.get(key.equals(r.path) ? key : key + "/*");
            List<Api> apis = new ArrayList<>();
            if (list != null) {
                for (Object[] route : list) {
                    if (route[0] == null || r.host.contains((String) route[0])) apis.add((Api) route[1]);
                }
            }
            if (!apis.isEmpty()) {
                r.rest = r.path.substring(Math.min(r.path.length(), key.length() + 1));
                return apis;
            }
            int cut = key.lastIndexOf('/');
            if (cut < 0) return null;
            key = key.substring(0, cut);
        }
    }

    void handle(HttpExchange ex, String scheme) throws IOException {
        try {
            Req r = new Req(ex, scheme, state);
            List<Api> apis = find(r);
            if (apis == null) {
                System.err.println("backend: no endpoint for " + r.host + " " + ex.getRequestURI().getPath());
                send(ex, 404, "text/plain", ("no endpoint: " + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out = PASS;
            synchronized (state) {
                for (int i = 0; out == PASS && i < apis.size(); i++) {
                    try {
                        out = apis.get(i).answer(r);
                    } catch (Fail f) {
                        out = f;
                    }
                }
            }
            if (out == PASS) throw new IllegalStateException("no endpoint answered " + r.path);
            for (Map.Entry<String, String> h : r.replyHeaders.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).body);
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            if (out instanceof Fail) {
                env.put("code", ((Fail) out).code);
                env.put("msg", ((Fail) out).getMessage());
            } else {
                Ok ok = out instanceof Ok ? (Ok) out : new Ok("成功", out);
                env.put("code", 0);
                env.put("msg", ok.msg);
                if (ok.data != null) env.put("data", ok.data);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A JSON object from key, value, key, value, … in that order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
