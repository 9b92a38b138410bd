// Stand-in server: the app's backend replaced by one local HTTP server (okhttp3 MockWebServer) answering /<controller>/<action>.json from stored state.
package server;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every backend host of the app shares one path scheme, so the server ignores the host and routes
 * by path alone: a map from path (e.g. "/users/login.json") to a Handler. Each area of the app adds
 * its endpoints in a register(StandInServer) method of its handler class, called from the
 * constructor below. users/call.json builds its reply from Sections (section(key, …)), and
 * lives.json its badges from Counters (badge(rule, …)), which later areas add the same way.
 *
 * Requests are handled one at a time under the store's lock.
 */
public final class StandInServer {

    /** Computes the reply to one request; see Exchange. */
    public interface Handler {
        void handle(Exchange exchange) throws Exception;
    }

    /** One section of users/call.json (e.g. "basic") for the member target, seen by the requester. */
    public interface Section {
        Object build(Exchange exchange, Account target) throws Exception;
    }

    /** One badge of lives.json (e.g. "notifications") for the signed-in member. */
    public interface Counter {
        int count(Exchange exchange, Account user) throws Exception;
    }

    /** MockWebServer's own log (a line per request) is kept quiet; the server logs its own lines. */
    private static final Logger HTTP_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        HTTP_LOG.setLevel(Level.WARNING);
    }

    private final ServerConfig config;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Section> sections = new ConcurrentHashMap<>();
    private final Map<String, Counter> counters = new ConcurrentHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final MockWebServer http = new MockWebServer();
    private volatile PrintStream log = System.out;

    public StandInServer() throws Exception {
        this(ServerConfig.fromSystemProperties());
    }

    public StandInServer(ServerConfig config) throws Exception {
        this(config, new Store(Locations.load()));
        if (config.members() != null) {
            Members.load(store, java.nio.file.Paths.get(config.members()));
        }
    }

    public StandInServer(ServerConfig config, Store store) {
        this.config = config;
        this.store = store;
        store.sessionLifetime(config::sessionLifetime);
        AppHandlers.register(this);
        UserHandlers.register(this);
        LivesHandler.register(this);
        SuggestionHandlers.register(this);
        DeviceHandlers.register(this);
        VerificationHandlers.register(this);
        DashboardHandlers.register(this);
        ProfileHandlers.register(this);
        NetworkHandlers.register(this);
        JobHandlers.register(this);
        MessagingHandlers.register(this);
        InviteHandlers.register(this);
        http.setDispatcher(new Router());
    }

    public StandInServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** The handler of that path, or null (a test may put another in its place for a while). */
    public Handler route(String path) {
        return routes.get(path);
    }

    public StandInServer section(String key, Section section) {
        sections.put(key, section);
        return this;
    }

    public Section section(String key) {
        return sections.get(key);
    }

    public StandInServer badge(String rule, Counter counter) {
        counters.put(rule, counter);
        return this;
    }

    public Counter badge(String rule) {
        return counters.get(rule);
    }

    public ServerConfig config() {
        return config;
    }

    public Store store() {
        return store;
    }

    /** Where the log lines go (null: nowhere). */
    public StandInServer log(PrintStream stream) {
        log = stream;
        return this;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StandInServer start(int port) throws IOException {
        http.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    /** The base address, e.g. http://127.0.0.1:41234 (the value for the app's armangar.server property). */
    public String url() {
        return "http://127.0.0.1:" + http.getPort();
    }

    public int port() {
        return http.getPort();
    }

    /** How many requests are being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    public void shutdown() throws IOException {
        store.area(Chats.class, Chats::new).closeAll();
        http.shutdown();
    }

    private final class Router extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            inFlight.incrementAndGet();
            try {
                HttpUrl url = request.getRequestUrl();
                String path = url != null ? url.encodedPath() : request.getPath();
                Handler handler = routes.get(path);
                if (handler == null) {
                    print(request.getMethod() + " " + path + " -> 404 (no handler)");
                    return new MockResponse().setResponseCode(404).setBody("{}");
                }
                synchronized (store) {
                    Exchange exchange = new Exchange(StandInServer.this, request, path);
                    handler.handle(exchange);
                    print(request.getMethod() + " " + path + " " + describe(exchange.allParams()) + " -> " + exchange.summary());
                    return exchange.toResponse();
                }
            } catch (Exception e) {
                print(request.getMethod() + " " + request.getPath() + " -> 500 " + e);
                if (log != null) {
                    e.printStackTrace(log);
                }
                return new MockResponse().setResponseCode(500).setBody("{}");
            } finally {
                inFlight.decrementAndGet();
            }
        }
    }

    /** A line in the server's log. */
    void print(String line) {
        PrintStream stream = log;
        if (stream != null) {
            stream.println("[server] " + line);
        }
    }

    /** The parameters for the log, secrets left out. */
    private static String describe(Map<String, List<String>> params) {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String name = entry.getKey();
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(name).append('=');
            String value = entry.getValue().isEmpty() ? "" : entry.getValue().get(0);
            if (name.equals("_tkn_")) {
                text.append(value.isEmpty() ? "" : value.substring(0, Math.min(6, value.length())) + "…");
            } else if (name.toLowerCase().contains("password") || name.toLowerCase().contains("pwd")) {
                text.append("***");
            } else if (value.length() > 120) {
                text.append(value, 0, 60).append("…(").append(value.length()).append(" chars)");
            } else {
                text.append(value);
            }
        }
        return text.append('}').toString();
    }

    /** Runs the server alone: java … server.StandInServer [port] (default: standin.port, else 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        StandInServer server = new StandInServer(ServerConfig.fromSystemProperties()).start(port);
        System.out.println("Stand-in server on " + server.url() + " (run the app with -Darmangar.server=" + server.url() + ")");
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.shutdown();
            } catch (IOException ignored) {
                // stopping anyway
            }
            stopped.countDown();
        }));
        stopped.await();
    }
}
