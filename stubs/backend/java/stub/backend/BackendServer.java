/*
 * Stand-in for the recipe app's backend (stubs/backend): the real service can't be had, so this small
 * server takes its place on this machine. A hosts file points service.example (the app's GETs, in
 * Json/Post_Connection) and backend.example (its form POSTs, in Json/WebFunctions) at 127.0.0.1, and a
 * trust store made at build time (build/cert.sh) makes the app trust its certificate.
 *
 * It listens on 127.0.0.1 only: HTTPS on port 443 and plain HTTP on port 80 (the app rewrites image
 * URLs to http), both serving every route:
 *   /api/...          the endpoints, answered by Store from its in-memory data
 *   /images/NAME      placeholder PNGs shipped in data/images, and pictures uploaded by the app
 *   /stub/state       (GET) shows stored feedback, devices and users, for the tests
 */
package stub.backend;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    /** Set once the server runs in this JVM, so a second start (another class loader) does nothing. */
    public static final String STARTED = "stub.backend.started";
    /** Prefix of the System property that sets the body of the next answer at a path, for a test. */
    public static final String ONCE = "stub.backend.once ";
    private static final String AUTHORIZATION = "Basic " + Base64.getEncoder()
            .encodeToString("API_USER:API_PASSWORD".getBytes(StandardCharsets.US_ASCII));

    private static Store store;

    private BackendServer() {
    }

    /**
     * Starts the server once per JVM. The key store is the PKCS12 file named by System property
     * backend.keystore (default target/cert/backend.p12), password "changeit", alias "backend".
     * Ports can be moved with backend.http.port and backend.https.port (defaults 80 and 443).
     */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) return;
        try {
            Path keystore = Paths.get(System.getProperty("backend.keystore", "target/cert/backend.p12"));
            if (!Files.isRegularFile(keystore)) {
                throw new IllegalStateException("No key store at " + keystore.toAbsolutePath() + ": run build/cert.sh first");
            }
            store = new Store();
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.http.port", 80)), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.https.port", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            ExecutorService pool = Executors.newFixedThreadPool(4, task -> {
                Thread t = new Thread(task, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer server : new HttpServer[] {http, https}) {
                server.createContext("/", BackendServer::handle);
                server.setExecutor(pool);
            }
            // The servers' own dispatcher threads inherit daemon status from the thread that starts them.
            Thread starter = new Thread(() -> { http.start(); https.start(); }, "backend-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(STARTED, "true");
            System.out.println("Backend stand-in listening on 127.0.0.1, http " + http.getAddress().getPort()
                    + ", https " + https.getAddress().getPort());
        } catch (Exception e) {
            throw new IllegalStateException("The backend stand-in could not start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();  // keeps the JVM up; stop it with Ctrl-C or kill
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            keys.load(in, password);
        }
        // The first TLS provider: under Robolectric that is Conscrypt, whose key algorithms the JDK's
        // own TLS server can't use.
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/images/")) {
                image(exchange, decode(path.substring("/images/".length())));
            } else if (path.startsWith("/api/")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth != null && !auth.equals(AUTHORIZATION)) {
                    json(exchange, 401, Store.fail("Not authorised."));
                    return;
                }
                Map<String, String> params = params(exchange);
                // A test may set the next answer at a path (System property ONCE + "/api/..." without trailing slashes).
                String once = (String) System.getProperties().remove(ONCE + path.replaceAll("/+$", ""));
                if (once != null) {
                    send(exchange, 200, "application/json", once.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject reply = route(path.substring("/api/".length()), exchange.getRequestURI().getRawQuery(), params);
                json(exchange, reply == null ? 404 : 200, reply == null ? Store.fail("Unknown endpoint " + path) : reply);
            } else if (path.equals("/stub/state")) {
                json(exchange, 200, store.snapshot());
            } else {
                json(exchange, 404, Store.fail("Not found: " + path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(exchange, 500, Store.fail("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    /** Finds the endpoint for a path under /api/ (trailing slashes do not matter); null when there is none. */
    private static JSONObject route(String path, String query, Map<String, String> p) throws JSONException {
        String r = path.replaceAll("/+$", "");
        switch (r) {
            case "users/create": return store.register(p);
            case "users/login": return store.login(p);
            case "users/forgot_password": return store.forgotPassword(p);
            case "users/change_password": return store.changePassword(p);
            case "users/edit_profile": return store.editProfile(p);
            case "users/deactivate": return store.deactivate(p);
            case "users/register_device": return store.registerDevice(p);
            case "users/states": return store.states();
            case "users/cities": return store.cities(p.get("state_id"));
            case "users/my_notes": return store.myNotes(p.get("user_id"));
            case "users/my_recipes": return store.myRecipes(p);
            case "users": return store.userDetails(null);
            case "recipes": return p.get("id") != null ? store.recipeDetails(p.get("id"), p.get("user_id")) : store.recipeList(p);
            case "recipes/create": return store.createRecipe(p);
            case "recipes/add_to_favourite": return store.addFavourite(p);
            case "recipes/remove_from_favourite": return store.removeFavourite(p);
            case "recipes/remove": return store.removeRecipe(p);
            case "recipes/notes": return store.addNote(p);
            case "recipes/rating": return store.rate(p);
            case "recipes/categories": return store.categories(p);
            case "recipes/ingredient_units": return store.ingredientUnits();
            case "recipes/autocomplete": return store.autocomplete(p.get("input"));
            case "microwaves/top_categories": return store.topCategories();
            case "microwaves":
                // "microwaves/?top_category_id=N" is the model list; "microwaves/" alone is a detail request with no id.
                return query != null && query.contains("top_category_id")
                        ? store.modelList(p.get("top_category_id")) : store.modelDetails(null);
            case "notifications": return store.notifications();
            case "tutorials": return store.tutorials();
            case "videos": return store.videos();
            case "feedbacks/create": return store.feedback(p);
            default:
                break;
        }
        if (r.startsWith("recipes/featured/user_id")) return store.featured(given(lastSegment(r, "recipes/featured/user_id")));
        if (r.equals("recipes/filters/user_id") || r.startsWith("recipes/filters/user_id/")) return store.filters();
        if (r.startsWith("users/")) return store.userDetails(given(decode(r.substring("users/".length()))));
        if (r.startsWith("microwaves/")) return store.modelDetails(given(decode(r.substring("microwaves/".length()))));
        if (r.startsWith("content/")) return store.content(decode(r.substring("content/".length())));
        return null;
    }

    private static String lastSegment(String path, String prefix) {
        String rest = path.substring(prefix.length());
        return decode(rest.startsWith("/") ? rest.substring(1) : rest);
    }

    /**
     * Query and body parameters in one map, values URL-decoded as UTF-8; a value that is empty or "null"
     * is left out (not given). A JSON object body is read as parameters too.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> out = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, out);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JSONObject o = new JSONObject(text);
                for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    put(out, key, o.isNull(key) ? null : String.valueOf(o.get(key)));
                }
            } catch (JSONException e) {
                parseForm(text, out);
            }
        } else if (!text.isEmpty()) {
            parseForm(text, out);
        }
        return out;
    }

    private static void parseForm(String form, Map<String, String> out) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            put(out, key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static void put(Map<String, String> out, String key, String value) {
        String v = given(value);
        if (v != null) out.put(key, v);
    }

    /** The value, or null when it is missing, empty or "null". */
    private static String given(String value) {
        if (value == null) return null;
        String v = value.trim();
        return v.isEmpty() || v.equalsIgnoreCase("null") ? null : value;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;  // a stray '%' (the app does not encode its query values): keep the raw text
        }
    }

    private static void image(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = store.upload(name);
        String type = name.endsWith(".jpg") ? "image/jpeg" : "image/png";
        if (bytes == null && name.matches("[A-Za-z0-9_-]+\\.png")) {
            try {
                bytes = Store.resource("/backend/images/" + name);
            } catch (IOException missing) {
                bytes = null;
            }
        }
        if (bytes == null) {
            json(exchange, 404, Store.fail("No image " + name));
            return;
        }
        send(exchange, 200, type, bytes);
    }

    private static void json(HttpExchange exchange, int code, JSONObject reply) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
