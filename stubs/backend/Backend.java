// The replacement for the app's backend (http(s)://*.example/Api/... and the fixed address that the
// code names): a small server on the JDK's own HTTP server that the app reaches as its proxy.
// It serves plain http as a proxy end on one loopback port, and https through a CONNECT relay on a
// second loopback port that hands the tunnel to a local HttpsServer (certificate from cert.sh).
// Each area's endpoints live in their own *Api class; state is in State, seeded from data.json.
package backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    public final State state = new State();
    private final Router router = new Router(state);
    private final Map<String, String> saved = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket relay;

    private Backend() {
        UserApi.register(router);
        SiteApi.register(router);
        MessageApi.register(router);
        PlaceApi.register(router);
        PayApi.register(router);
        IndexApi.register(router);
        MineApi.register(router);
        EarningsApi.register(router);
        MallApi.register(router);
        PaysdkApi.register(router);
        ApproveApi.register(router);
        VariantsApi.register(router);
    }

    /** Starts a backend with fresh state on free loopback ports and points the JVM's proxy at it. */
    public static Backend start() {
        return start(0, 0);
    }

    public static Backend start(int httpPort, int connectPort) {
        Backend b = new Backend();
        try {
            b.listen(httpPort, connectPort);
        } catch (Exception e) {
            b.stop();
            throw new IllegalStateException("backend did not start", e);
        }
        for (String k : PROXY_KEYS) b.saved.put(k, System.getProperty(k));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.httpPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(b.connectPort()));
        return b;
    }

    /** Stops the servers and puts the proxy properties back as they were. */
    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        try {
            if (relay != null) relay.close();
        } catch (IOException ignored) {
        }
        for (Map.Entry<String, String> e : saved.entrySet()) {
            if (e.getValue() == null) System.clearProperty(e.getKey());
            else System.setProperty(e.getKey(), e.getValue());
        }
        saved.clear();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int connectPort() {
        return relay.getLocalPort();
    }

    /** The last SMS code "sent" to this phone, as the SMS gateway's log would show it; null if none. */
    public String smsCode(String phone) {
        synchronized (state) {
            for (int i = state.smsLog.size() - 1; i >= 0; i--) {
                String[] line = state.smsLog.get(i).split(" ");
                if (line[0].equals(phone)) return line[1];
            }
            return null;
        }
    }

    /** The code drawn on the last image code (index/verify) handed out. */
    public String imageCode() {
        synchronized (state) {
            return state.lastCaptcha;
        }
    }

    /** Marks an order paid, as a payment provider's notice would; only tests call this. */
    public void markPaid(String orderSn) {
        synchronized (state) {
            State.Order o = state.orders.get(orderSn);
            if (o == null) throw new IllegalArgumentException("no order " + orderSn);
            o.paid = true;
        }
    }

    private void listen(int httpPort, int connectPort) throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext("/", ex -> router.handle(ex, "http"));
        http.start();

        https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", ex -> router.handle(ex, "https"));
        https.start();

        relay = new ServerSocket(connectPort, 50, lo);
        Thread t = new Thread(this::relayLoop, "backend-connect");
        t.setDaemon(true);
        t.start();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Backend.class.getResourceAsStream("server.p12")) {
            if (in == null) throw new IOException("backend/server.p12 missing: stubs/backend/cert.sh makes it");
            ks.load(in, "backend".toCharArray());
        }
        // The default providers: under Robolectric that is Conscrypt, and a SunJSSE server beside it never answers.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "backend".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // CONNECT host:port -> "200 Connection established", then the bytes go both ways to the HttpsServer.
    private void relayLoop() {
        while (!relay.isClosed()) {
            try {
                Socket client = relay.accept();
                Thread t = new Thread(() -> tunnel(client), "backend-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String head = readHead(in);
            if (!head.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread back = new Thread(() -> pipe(s, c), "backend-tunnel-back");
                back.setDaemon(true);
                back.start();
                pipe(c, s);
                back.join();
            }
        } catch (Exception ignored) {
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            sb.append((char) b);
            if (sb.length() >= 4 && sb.lastIndexOf("\r\n\r\n") == sb.length() - 4) break;
        }
        return sb.toString();
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Runs the backend until the process ends: `java -cp CLASSPATH backend.Backend [httpPort connectPort]`. */
    public static void main(String[] args) throws InterruptedException {
        Backend b = args.length == 2 ? start(Integer.parseInt(args[0]), Integer.parseInt(args[1])) : start();
        System.out.println("backend: http proxy 127.0.0.1:" + b.httpPort() + ", https (CONNECT) proxy 127.0.0.1:" + b.connectPort());
        Thread.currentThread().join();
    }
}
