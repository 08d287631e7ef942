// The replacement for the app's backend: one request as the endpoints see it. Parameters come from the
// query and from the body (form-urlencoded or multipart, whose file parts land in files); the caller is
// the user whose token the request carries.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    public final String scheme;
    /** Host name without port, lower case. */
    public final String host;
    /** Path after /Api/, lower case, e.g. "public/login". */
    public final String path;
    /** What a "/*" route left over, as the request wrote it (e.g. a file id). */
    public String rest = "";
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> cookies = new HashMap<>();
    /** The body as sent, for callers that post JSON or other bodies that are not forms. */
    public final byte[] body;
    final Map<String, String> replyHeaders = new LinkedHashMap<>();
    public final State state;
    private final String hostPort;
    private final String rawPath;

    Req(HttpExchange ex, String scheme, State state) throws IOException {
        this.scheme = scheme;
        this.state = state;
        URI uri = ex.getRequestURI();
        String h = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        hostPort = h;
        host = h.replaceAll(":\\d+$", "").toLowerCase();
        String p = uri.getRawPath() == null ? "" : uri.getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (p.toLowerCase().startsWith("api/")) p = p.substring(4);
        rawPath = URLDecoder.decode(p, "UTF-8");
        path = rawPath.toLowerCase();
        form(uri.getRawQuery());
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (type.contains("urlencoded")) form(new String(body, StandardCharsets.UTF_8));
    }

    /** The parameter, trimmed; "" when the request has none. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The parameter, or a refusal with msg when it is empty. */
    public String need(String name, String msg) {
        String v = param(name);
        if (v.isEmpty()) throw new Router.Fail(msg);
        return v;
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in caller, from the token parameter; a missing or unknown token is 101001. */
    public State.User user() {
        State.User u = state.userByToken(param("token"));
        if (u == null) throw new Router.Fail(Router.NEED_LOGIN, "未登录或登录超时，请登录！");
        return u;
    }

    /** The rest of the path as the request wrote it (case kept). */
    public String restRaw() {
        return rawPath.substring(rawPath.length() - rest.length());
    }

    /** This server's address as the app wrote it, ending in /Api/: links in answers point back here. */
    public String base() {
        return scheme + "://" + hostPort + "/Api/";
    }

    public void setCookie(String name, String value) {
        replyHeaders.put("Set-Cookie", name + "=" + value + "; Path=/");
    }

    private void form(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    // multipart/form-data: parts split on "--boundary"; a part with a filename is a file.
    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (head.contains("filename=")) files.put(name, value);
            else params.put(name, new String(value, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
