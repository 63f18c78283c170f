/*
 * Stand-in for the app's backend server, which can't be had here. One small HTTP server: POST /appHome.do with the
 * form fields serviceName, method and value (Base64 of a JSON object), one dispatcher on serviceName + method,
 * replies Base64 of {"resultCode","resultMsg","result"}. State lives in memory; the lists that the app only reads
 * come from data.json beside this file. It also serves the multipart upload, the pages the app opens in a WebView,
 * and a plain placeholder picture for every image path it hands out.
 * The app's *.example hosts all name this one backend: http.proxyHost/http.proxyPort point them here, and
 * https.proxyHost/https.proxyPort at a small CONNECT front that ends TLS with a certificate of its own
 * (javax.net.ssl.trustStore names it, see useAsProxy).
 * Standalone: java -cp target/classes:<gson jar> backend.Backend [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class Backend {

    /** One (serviceName, method) pair: computes the reply's result from the request and the state. */
    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    /** A page or file served by GET, from its query parameters. */
    public interface Page {
        String html(Map<String, String> query) throws Fail;
    }

    private static final String HOSTS_TLS = "api.app-server.example,api.service.example,service.example,"
            + "www.app-backend.example,www.app-host.example,www.app-server.example,www.app-service.example,"
            + "www.autoservice.example,www.autoshop.example,www.carapp.example,www.carcheck.example,"
            + "www.carmarket.example,www.carorder.example,www.carquery.example,www.carreport.example,"
            + "www.carservice.example,www.carshop.example,www.ordersvc.example,www.points.example,"
            + "www.server.example,www.service-host.example,www.service.example,www.shop-host.example,"
            + "www.shop.example,www.usedcar-app.example,www.usedcar.example,www.usedcars.example,"
            + "www.vehicle-query.example";
    private static final String STORE_PASS = "backend";

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    final Store store = new Store();
    private final List<String> cleartext = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ServerSocket tls;

    public Backend() {
        Account.register(this);
        Pay.register(this);
        Home.register(this);
        Wallet.register(this);
        Orders.register(this);
        Cars.register(this);
        UsedCars.register(this);
        Reports.register(this);
    }

    public void on(String serviceName, String method, Handler handler) {
        handlers.put(serviceName + "." + method, handler);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    public Store store() {
        return store;
    }

    /** The calls and uploads that reached this backend over plain HTTP instead of the TLS front. */
    public List<String> cleartext() {
        return new ArrayList<>(cleartext);
    }

    /** Starts the HTTP server on port (0: any free port) and the TLS front on the next free port. */
    public Backend start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        tls = new ServerSocket(0, 50, loopback);
        Thread front = new Thread(this::acceptTls, "backend-tls");
        front.setDaemon(true);
        front.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            tls.close();
        } catch (IOException ignored) {
        }
    }

    /** Points the JVM's http and https traffic at this backend: the setting that the app's hosts follow. */
    public void useAsProxy() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tls.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend: http proxy on 127.0.0.1:" + backend.port()
                + ", https proxy on 127.0.0.1:" + backend.tls.getLocalPort() + ", trust store " + keyStore());
    }

    // ---- appHome.do ----

    /** The reply text (Base64 of the envelope) for one call; a failure's text never holds the word success. */
    public String call(String serviceName, String method, String value) {
        JsonObject envelope = new JsonObject();
        Req req = new Req(this, parseValue(value));
        Handler handler = handlers.get(serviceName + "." + method);
        try {
            if (handler == null) {
                throw new Fail("未知的接口 " + serviceName + "." + method);
            }
            JsonElement result = new Gson().toJsonTree(handler.handle(req));
            envelope.addProperty("resultCode", "success");
            envelope.addProperty("resultMsg", req.message);
            envelope.add("result", result);
        } catch (Fail f) {
            envelope.addProperty("resultCode", "fail");
            envelope.addProperty("resultMsg", f.getMessage());
            envelope.add("result", f.result == null ? new JsonObject() : f.result);
        }
        return Base64.getEncoder().encodeToString(envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parseValue(String value) {
        try {
            String json = new String(Base64.getMimeDecoder().decode(value == null ? "" : value.trim()), StandardCharsets.UTF_8);
            JsonElement parsed = JsonParser.parseString(json.isEmpty() ? "{}" : json);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            boolean call = path.endsWith("/appHome.do") || path.startsWith("/fileUpload/");
            if (call && "http".equals(ex.getRequestURI().getScheme())) {
                cleartext.add(ex.getRequestURI().toString());
            }
            if (path.endsWith("/appHome.do")) {
                Map<String, String> form = parseQuery(new String(body, StandardCharsets.UTF_8));
                reply(ex, 200, "text/plain; charset=utf-8",
                        call(form.get("serviceName"), form.get("method"), form.get("value")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/fileUpload/")) {
                byte[] file = Multipart.firstFile(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (file == null) {
                    reply(ex, 400, "text/plain; charset=utf-8", "no file".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String stored = store.saveFile(file, "png");
                reply(ex, 200, "text/plain; charset=utf-8", ("[\"" + stored + "\"]").getBytes(StandardCharsets.UTF_8));
            } else if (store.file(path.substring(1)) != null) {
                reply(ex, 200, "image/png", store.file(path.substring(1)));
            } else if (pages.containsKey(path)) {
                String html;
                try {
                    html = pages.get(path).html(parseQuery(ex.getRequestURI().getRawQuery()));
                } catch (Fail f) {
                    reply(ex, 404, "text/html; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                reply(ex, 200, "image/png", placeholder(path));
            } else {
                reply(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A plain picture: one solid colour, taken from the path so that different images look different. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Reads the data file beside this class. */
    static JsonObject loadData() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- https: CONNECT, then TLS ended here and the request handed to the HTTP server ----

    private void acceptTls() {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore())) {
                ks.load(in, STORE_PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            while (!tls.isClosed()) {
                final Socket client = tls.accept();
                new Thread(() -> tunnel(client, context), "backend-tunnel").start();
            }
        } catch (Exception e) {
            if (!tls.isClosed()) {
                e.printStackTrace();
            }
        }
    }

    private void tunnel(Socket client, SSLContext context) {
        try {
            InputStream in = client.getInputStream();
            String head = readHead(in);
            if (!head.startsWith("CONNECT ")) {
                client.close();
                return;
            }
            String host = head.substring(8, head.indexOf(' ', 8)).split(":")[0];
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            client.getOutputStream().flush();
            SSLSocket secure = (SSLSocket) context.getSocketFactory().createSocket(client, host, 443, true);
            secure.setUseClientMode(false);
            Socket server = new Socket(InetAddress.getLoopbackAddress(), port());
            pipe(server.getInputStream(), secure.getOutputStream(), secure, server);
            pipe(secure.getInputStream(), server.getOutputStream(), secure, server);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int c; (c = in.read()) >= 0; ) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return head.toString();
    }

    private static void pipe(InputStream from, OutputStream to, Socket a, Socket b) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = from.read(buf)) > 0; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    a.close();
                    b.close();
                } catch (IOException ignored) {
                }
            }
        }, "backend-pipe");
        t.setDaemon(true);
        t.start();
    }

    /** The certificate of the https hosts, made once per machine and host list with the JDK's keytool. */
    static synchronized File keyStore() throws IOException {
        String name = "backend-stand-in-" + Integer.toHexString(HOSTS_TLS.hashCode()) + ".p12";
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        if (file.exists()) {
            return file;
        }
        StringBuilder san = new StringBuilder();
        for (String host : HOSTS_TLS.split(",")) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        File tmp = new File(file.getPath() + "." + System.nanoTime());
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", tmp.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASS,
                "-keypass", STORE_PASS, "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend stand-in", "-ext", san.toString()).redirectErrorStream(true).start();
        try {
            readAll(p.getInputStream());
            if (p.waitFor() != 0 || !tmp.renameTo(file)) {
                throw new IOException("keytool failed");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return file;
    }
}
