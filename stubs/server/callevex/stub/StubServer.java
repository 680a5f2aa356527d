/*
 * Stand-in for the broker's server (test support, not part of the app): the entry point. Serves on
 * 127.0.0.1 what the app calls: the XML operations under TWTSMobileAndroid/SSLMobileService.svc//,
 * the JSON posts under mobile-standard/, the quotes at /mb/qba.asp, and the socket.io ticker.
 * Start in-process with StubServer.start(httpPort, tickerPort) and point the app at it with
 * -Dcallevex.server=http://127.0.0.1:8089/ (AppHost does both).
 */
package callevex.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final String SVC = "/twtsmobileandroid/sslmobileservice.svc/";
    private static final String MOBILE_STANDARD = "/mobile-standard/";

    private final Backoffice office;
    private final HttpServer http;
    private final ExecutorService workers;
    private final Ticker ticker;
    private final int tickerPort;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastRequestEnd;
    private final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private StubServer(StubData data, int httpPort, int tickerPort) throws IOException {
        office = new Backoffice(data);
        workers = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
        this.tickerPort = tickerPort;
        ticker = tickerPort > 0 ? new Ticker(office, tickerPort, data.ticker.intervalMs) : null;
    }

    /** Starts with the data file at stubs/server/stub-data.json (relative to the working directory). A tickerPort of 0 or less starts no ticker. */
    public static StubServer start(int httpPort, int tickerPort) {
        try {
            return new StubServer(StubData.load(Paths.get(StubData.DEFAULT_PATH)), httpPort, tickerPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:8089/", the value for -Dcallevex.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int tickerPort() {
        return ticker == null ? -1 : tickerPort;
    }

    public void stop() {
        if (ticker != null) {
            ticker.stop();
        }
        http.stop(0);
        workers.shutdownNow();
    }

    // ---- test hooks ----

    /** One of the data file's marketStatuses codes (O, P, R, H, I, E, Z, C). */
    public void setMarketStatus(String code) {
        office.setMarketStatus(code);
    }

    /** The logout type and description of the user's last logout ("A/S"), or null. */
    public String lastLogout(String username) {
        return office.lastLogout(username);
    }

    /** Sets the user's password, as the broker's back office would (tests put back what they changed). */
    public void setPassword(String username, String password) {
        office.setPassword(username, password);
    }

    /** Ends the user's current session on the server's side (its heartbeat then answers isAlive=false). */
    public void endSession(String username) {
        office.endSession(username);
    }

    /** The last OTP generated for the user (what the SMS or e-mail would carry), or null. */
    public String lastOtp(String username) {
        return office.lastOtp(username);
    }

    public void setOtpEnabled(boolean enabled) {
        office.setOtpEnabled(enabled);
    }

    /** The versions the login compares the phone's appVersion with: below latest asks for an update, below minimum forces it. */
    public void setAppVersions(String latest, String minimum) {
        office.setAppVersions(latest, minimum);
    }

    /** Trades the stock at this price, as the ticker would; price alerts it reaches are hit. */
    public void setLastPrice(String secCode, double price) {
        office.setLastPrice(secCode, price);
    }

    /** The order previews logged so far, one line each. */
    public List<String> previewLog() {
        return office.previewLog();
    }

    /** Places an open day order for the user, as e_addorder would; returns its number. */
    public String placeOrder(String username, String secCode, String side, long quantity, double price) {
        return office.placeOrder(username, secCode, side, quantity, price);
    }

    /** The user's orders, oldest first: "number status side code quantity @ price terms". */
    public List<String> orders(String username) {
        return office.orders(username);
    }

    /** Answers the next request whose path ends with this operation (e.g. "e_logout", "qba.asp") with HTTP 503. */
    public void failNext(String operation) {
        failing.add(operation.toLowerCase(Locale.ROOT));
    }

    /** True while a request is being answered or one ended within the last half second. */
    public boolean busy() {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastRequestEnd < 500;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastRequestEnd = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/xml; charset=utf-8";
        String body;
        try {
            Map<String, List<String>> values = new LinkedHashMap<>();
            Params.parseInto(exchange.getRequestURI().getRawQuery(), values);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                Params.parseInto(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), values);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Params params = new Params(values, host == null || host.isEmpty() ? "127.0.0.1:" + http.getAddress().getPort() : host);
            String path = exchange.getRequestURI().getRawPath();
            String lower = path.toLowerCase(Locale.ROOT);
            if (failing.removeIf(lower::endsWith)) {
                status = 503;
                type = "text/plain; charset=utf-8";
                body = "Service unavailable";
            } else if (lower.startsWith(SVC)) {
                body = office.svc(path.substring(SVC.length()).replaceAll("^/+", ""), params);
            } else if (lower.startsWith(MOBILE_STANDARD)) {
                type = "application/json; charset=utf-8";
                try {
                    body = office.mobileStandard(path.substring(MOBILE_STANDARD.length()), params);
                } catch (StubError e) {
                    status = 400;
                    JsonObject error = new JsonObject();
                    error.addProperty("error", e.getMessage());
                    body = error.toString();
                }
            } else if (lower.equals("/mb/qba.asp")) {
                body = office.quotes(params.plainAll("ccode"));
            } else {
                body = null;
            }
            if (body == null) {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = "Not found: " + path;
            }
        } catch (RuntimeException e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            body = "Server error: " + e;
            e.printStackTrace();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
