// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS (443) and HTTP (80) server on {@code -Dstub.ip} (default 127.0.0.1). Every host name is
 * served the same API; paths and parameter names are case-insensitive.
 */
public final class StubServer {
    private StubServer() {}

    /** The API classes; each one's register() calls route(...). Add one line per new class. */
    private static final Runnable[] APIS = {
        AndroidApi::register,
        ApisAspx::register,
        ApiAndroidAspx::register,
        AepsStatus::register,
        EkoApi::register,
        AccountApi::register,
        InsMoneyTransfer::register,
        RechargeApi::register,
        ReportApi::register,
        MobileApi::register,
        DthApi::register,
        WalletApi::register,
        MinksPayApi::register,
        BillApi::register,
        AepsApi::register,
    };

    private static final Map<String, Handler> EXACT = new ConcurrentHashMap<>();
    /** Prefix routes, keyed by the prefix including its trailing '/'. */
    private static final Map<String, Handler> PREFIX = new ConcurrentHashMap<>();
    private static final boolean VERBOSE = Boolean.getBoolean("stub.verbose");
    private static boolean started;

    /**
     * Registers a handler. The path is matched case-insensitively; a path ending in "/*" matches
     * everything below it (the longest such prefix wins; exact paths win over prefixes).
     */
    static void route(String pathLowerCase, Handler h) {
        String p = pathLowerCase.toLowerCase(Locale.ROOT);
        if (p.endsWith("/*")) PREFIX.put(p.substring(0, p.length() - 1), h);
        else EXACT.put(p, h);
    }

    /** Starts both servers once; later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        for (Runnable api : APIS) api.run();
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        String keystore = System.getProperty("stub.keystore");
        if (keystore == null) throw new IllegalStateException("stub.keystore is not set (PKCS12, password changeit)");
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[] {https, http}) {
                s.createContext("/", StubServer::serve);
                s.setExecutor(pool);
            }
            // The servers' dispatcher threads inherit the daemon flag of the thread that starts
            // them, so start them from a daemon thread: the test JVM can then exit.
            Thread starter = new Thread(() -> { https.start(); http.start(); }, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException e) {
            throw new UncheckedIOException("stub server could not bind " + ip + ":443/80", e);
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
        started = true;
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS engine reads EC parameters into static tables on first use and can't take
        // them from Conscrypt, which Robolectric puts first in each test: fill them now, without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider(conscrypt.getName());
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        return ctx;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String method = ex.getRequestMethod();
        String path = normalize(ex.getRequestURI().getPath());
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER), exact = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params, exact);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params, exact);
            }
            reply = dispatch(new Request(method, path, params, exact));
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e.getMessage() != null ? e.getMessage() : e));
            System.err.println("stub-server: 500 " + method + " " + path + ": " + e);
        }
        if (VERBOSE || reply.status >= 400) {
            System.err.println("stub-server: " + reply.status + " " + method + " " + ex.getRequestURI());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = reply.body.length == 0 || method.equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static Reply dispatch(Request r) throws Exception {
        String lower = r.path.toLowerCase(Locale.ROOT);
        Handler h = EXACT.get(lower);
        if (h == null) {
            String best = null;
            for (String prefix : PREFIX.keySet()) {
                if (lower.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
            }
            if (best != null) h = PREFIX.get(best);
        }
        return h == null ? Reply.notFound(r.path) : h.handle(r);
    }

    /** Collapses repeated slashes and drops a trailing one. */
    private static String normalize(String path) {
        String p = (path == null || path.isEmpty()) ? "/" : path.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Adds name=value pairs of a query string or form body to both maps (later ones win). */
    private static void parseForm(String raw, Map<String, String> into, Map<String, String> exact) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!name.isEmpty()) {
                into.put(name, value);
                exact.put(name, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException badEscape) {
            return s;
        }
    }

    /** Puts the state back to its seed (tests call it before each case). */
    public static void reset() {
        State.reset();
    }

    /** Starts the servers and blocks, for manual runs. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.err.println("stub-server: listening on " + System.getProperty("stub.ip", "127.0.0.1") + ":443 (https) and :80 (http)");
        new CountDownLatch(1).await();
    }
}
