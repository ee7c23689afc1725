/* Stand-in for the app's backend web service (the marketplace serviceEndpoint, not reachable here): a small
   HTTPS server that computes each API reply from data.json and state kept per caller. Alone: java standin.backend.BackendStandIn */
package standin.backend;

import com.amazon.identity.auth.device.api.TokenManagement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn implements HttpHandler {
    static final ObjectMapper M = new ObjectMapper();
    static final long DAY = 86400000L;
    static final String DP = "DealPurchase:http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/";
    static final String RP = "RestaurantPurchase:http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/";
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);
    private static HttpsServer server;
    /** Kept in the system properties, like "standin.running": each test host class loader has its own copy of this class, the server only one. */
    @SuppressWarnings("unchecked")
    private static final Map<String, com.sun.net.httpserver.Headers> lastHeaders = (Map<String, com.sun.net.httpserver.Headers>)
            System.getProperties().computeIfAbsent("standin.lastHeaders", k -> new java.util.concurrent.ConcurrentHashMap<String, com.sun.net.httpserver.Headers>());

    final JsonNode D;
    final long start = System.currentTimeMillis();
    final Map<String, ObjectNode> states = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();

    /** Thrown to answer with a status code and a small JSON body naming it. */
    static final class Status extends RuntimeException {
        final int code;
        Status(int code) { super(null, null, false, false); this.code = code; }
    }

    static final class Req {
        String method, path, base, mp, principal, instance, platform;
        boolean signedIn;
        Map<String, String> q = new LinkedHashMap<>();
        JsonNode body;
        ObjectNode st;
        String q(String k) { String v = q.get(k); return v == null || v.isEmpty() ? null : v; }
        Double d(String k) { try { return Double.valueOf(q.get(k)); } catch (Exception e) { return null; } }
        int i(String k, int def) { try { return Integer.parseInt(q.get(k)); } catch (Exception e) { return def; } }
    }

    public static synchronized void ensureStarted() {
        // a system property, since a test runner's class loaders may each hold a copy of this class
        if (server != null || Boolean.getBoolean("standin.running")) return;
        try {
            char[] pw = System.getProperty("standin.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 443)), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", new BackendStandIn(load()));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; }));
            Thread starter = new Thread(s::start); // a daemon starter makes the dispatcher thread a daemon too
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.setProperty("standin.running", "true");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("backend stand-in on https://127.0.0.1:" + server.getAddress().getPort());
        Thread.currentThread().join();
    }

    static JsonNode load() throws Exception {
        InputStream in = BackendStandIn.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream("stubs/standin/backend/data.json");
        try (InputStream i = in) { return M.readTree(i); }
    }

    BackendStandIn(JsonNode data) { D = data; }

    /** A header of the last request served for a path, or null: what the app sent, for checks. */
    public static String lastHeader(String path, String name) {
        com.sun.net.httpserver.Headers h = lastHeaders.get(path);
        return h == null ? null : h.getFirst(name);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) {
        int code = 200;
        byte[] out = null;
        String type = "application/json;charset=UTF-8";
        lastHeaders.put(ex.getRequestURI().getPath(), ex.getRequestHeaders());
        try {
            Req r = parse(ex);
            Object res;
            synchronized (this) {
                r.st = state(r.principal, r.signedIn);
                res = route(r);
                if (res instanceof ObjectNode) serverMessage(r, (ObjectNode) res);
            }
            if (res instanceof byte[]) { out = (byte[]) res; type = "image/png"; }
            else out = M.writeValueAsBytes(res);
        } catch (Status s) {
            code = s.code;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
        }
        // an error carries a body: without one the app's HTTP stack loses the status code
        if (code != 200) out = ("{\"status\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        try {
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String p = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        r.path = p;
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            r.q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "local-mobile.amazon.com";
        r.base = "https://" + host;
        r.mp = host.contains(".co.uk") || host.contains("-eu") ? "GB" : "US";
        String token = ex.getRequestHeaders().getFirst("x-amz-access-token");
        r.signedIn = token != null && token.equals(TokenManagement.STAND_IN_TOKEN);
        String inst = ex.getRequestHeaders().getFirst("x-amz-instance-id");
        r.instance = inst == null ? "" : inst;
        r.platform = ex.getRequestHeaders().getFirst("x-amz-device-platform");
        r.principal = r.signedIn ? "customer" : "anon:" + r.instance;
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            try { r.body = M.readTree(new String(body, StandardCharsets.UTF_8)); } catch (Exception e) { throw new Status(400); }
        }
        if (r.body == null) r.body = M.createObjectNode();
        return r;
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    ObjectNode state(String principal, boolean customer) {
        ObjectNode s = states.get(principal);
        if (s != null) return s;
        s = o("subs", o(), "locs", M.createArrayNode(), "recent", M.createArrayNode(), "redeemed", o(), "gifts", o(), "next", 100);
        if (customer) {
            JsonNode c = D.get("customer");
            s.put("subs", copy(c.get("subs")));
            s.put("locs", copy(c.get("locations")));
            s.put("recent", copy(c.get("recent")));
        }
        states.put(principal, s);
        return s;
    }

    Object route(Req r) {
        String[] p = r.path.substring(1).split("/");
        String m = r.method, a = p[0];
        int n = p.length;
        boolean get = m.equals("GET"), post = m.equals("POST"), put = m.equals("PUT"), del = m.equals("DELETE");
        switch (a) {
            case "geography": if (get && n == 1) return geoByPoint(r); break;
            case "verticals": if (get && n == 1) return o("verticalsInfo", verticalsInfo(r)); break;
            case "geographies": if (get && n == 1) return o("geographyGroups", geoGroups(r), "verticalsInfo", verticalsInfo(r)); break;
            case "relevantGeographies": if (get && n == 1) return relevantGeo(need(r)); break;
            case "gateway": if (get && n == 1) return gateway(r); break;
            case "summaries": if (get && n == 1) return summaries(r); break;
            case "deal": if (get && n == 3) return o("deal", currentDeal(r, deal(p[2]))); break;
            case "deals": if (get && n == 2 && p[1].equals("summaries")) return legacySummaries(r); break;
            case "allpurchases": if (get && n == 1) return purchases(need(r)); break;
            case "sendGiftNow": if (post && n == 1) return sendGift(need(r)); break;
            case "voucher": if (put && n == 3) return voucher(need(r), dec(p[1]), p[2]); break;
            case "subscriptions":
                if (get && n == 1) return o("subscriptions", subscriptions(r));
                if (put && (n == 3 || n == 5 && p[2].equals("channels"))) return subscribe(r, dec(p[1]), n == 5 ? dec(p[3]) : null, p[n - 1]);
                break;
            case "userLocations":
                if (n == 1 && get) return o("locations", userLocations(need(r)));
                if (n == 1 && post) return createLocation(r);
                if (n == 3 && put && p[2].equals("category")) return editLocation(r, dec(p[1]));
                if (n == 2 && del) return removeLocation(r, dec(p[1]));
                break;
            case "restaurant": if (get && n == 2) return restaurantDetails(r, rest(dec(p[1]))); break;
            case "restaurants": if (get && n == 1) return directory(r); break;
            case "restaurantOrders":
                if (n == 2 && get) return o("order", restaurantPurchase(r, order(need(r), dec(p[1]), true)));
                if (n == 3 && post && p[2].equals("cart")) return cartFromOrder(need(r), dec(p[1]));
                break;
            case "cart":
                if (n == 2 && p[1].equals("restaurantFulfillment") && post) return fulfillment(r);
                if (n < 2 || !p[1].equals("restaurant")) break;
                if (n == 2 && get) return o("cart", cart(r, "true".equals(r.q("validate"))));
                if (n == 2 && post) return contact(r);
                if (n == 2 && del) { ObjectNode c = cartState(r); c.remove("rest"); c.put("items", M.createArrayNode()); return o("cart", cart(r, false)); }
                if (n == 4 && del && p[2].equals("items")) return removeItem(r, dec(p[3]));
                if (n == 6 && post && p[3].equals("menu") && p[5].equals("items")) return putItem(r, dec(p[2]), dec(p[4]), null);
                if (n == 7 && put && p[3].equals("menu") && p[5].equals("items")) return putItem(r, dec(p[2]), dec(p[4]), dec(p[6]));
                break;
            case "addresses": if (get && n == 1) return o("addresses", addressSearch(r)); break;
            case "reverseGeocode": if (get && n == 1) return o("addresses", reverseGeocode(r)); break;
            case "validateAddress": if (get && n == 1) return validateAddress(r); break;
            case "recentAddresses": if (get && n == 1) return o("addresses", recentAddresses(need(r))); break;
            case "registerCustomer": if (get && n == 1) return registerCustomer(r); break;
            case "registerToken": if (post && n == 1) return registerToken(r); break;
            case "getaways":
                if (get && n == 1) return getaways(r);
                if (get && n == 2 && p[1].equals("destinations")) return destinations(r);
                break;
            case "searchTravelProperties": if (get && n == 1) return travelSearch(r); break;
            // an image URL may carry a size suffix after its name (Images: "R1.png._SY120_.")
            case "img": if (get && n == 2 && p[1].contains(".png")) return image(p[1].substring(0, p[1].indexOf(".png") + 4)); break;
            default:
        }
        throw new Status(404);
    }

    static Req need(Req r) {
        if (!r.signedIn) throw new Status(403);
        return r;
    }

    // ---------------------------------------------------------------- JSON and small helpers

    static ObjectNode o(Object... kv) {
        ObjectNode n = M.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) put(n, (String) kv[i], kv[i + 1]);
        return n;
    }

    @SuppressWarnings("unchecked")
    static void put(ObjectNode n, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonNode) n.put(k, (JsonNode) v);
        else if (v instanceof String) n.put(k, (String) v);
        else if (v instanceof Integer) n.put(k, (Integer) v);
        else if (v instanceof Long) n.put(k, (Long) v);
        else if (v instanceof Double) n.put(k, (Double) v);
        else if (v instanceof Boolean) n.put(k, (Boolean) v);
        else if (v instanceof Collection) n.put(k, arr((Collection<? extends JsonNode>) v));
        else throw new IllegalArgumentException(k);
    }

    static ArrayNode arr(Collection<? extends JsonNode> c) {
        ArrayNode a = M.createArrayNode();
        for (JsonNode j : c) a.add(j);
        return a;
    }

    static ArrayNode arr(JsonNode... c) { return arr(List.of(c)); }

    static List<JsonNode> list(JsonNode a) {
        List<JsonNode> l = new ArrayList<>();
        if (a != null) for (JsonNode j : a) l.add(j);
        return l;
    }

    static JsonNode copy(JsonNode n) {
        try { return M.readTree(M.writeValueAsString(n)); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String s(JsonNode n, String k) {
        JsonNode v = n == null ? null : n.get(k);
        return v == null || v.isNull() ? null : v.asText();
    }

    static boolean eq(String a, String b) { return a != null && a.equalsIgnoreCase(b); }
    static boolean has(JsonNode arr, String v) { for (JsonNode j : list(arr)) if (eq(j.asText(), v)) return true; return false; }

    static double km(double la1, double lo1, double la2, double lo2) {
        double dla = Math.toRadians(la2 - la1), dlo = Math.toRadians(lo2 - lo1);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static double km(JsonNode a, double lat, double lng) { return km(a.get("lat").asDouble(), a.get("lng").asDouble(), lat, lng); }
    static double mi(double km) { return Math.round(km * 6.21371) / 10.0; }
    static ObjectNode coord(JsonNode n) { return o("latitude", n.get("lat").asDouble(), "longitude", n.get("lng").asDouble()); }
    static ObjectNode money(long cents, String code) { return o("amount", cents, "code", code); }

    static String fmt(long cents, String code) {
        String sym = "GBP".equals(code) ? "\u00a3" : "$";
        return cents % 100 == 0 ? sym + cents / 100 : String.format(Locale.US, "%s%d.%02d", sym, cents / 100, cents % 100);
    }

    static ObjectNode error(String title, String text) { return o("errorMessageTitle", title, "errorMessageText", text); }
    String img(Req r, String name) { return r.base + "/img/" + name + ".png"; }
    String web(Req r) { return D.get("web").get(r.mp).asText(); }
    long now() { return System.currentTimeMillis(); }
    long day0() { return start - Math.floorMod(start, DAY); }

    static ObjectNode addr(JsonNode a) {
        String st = s(a, "st");
        return o("addressStreet1", s(a, "s"), "addressCity", s(a, "c"), "addressStateOrProvince", st,
                "addressPostalCode", s(a, "z"), "addressCountry", st == null || st.isEmpty() ? "GB" : "US");
    }

    static ObjectNode geocoded(JsonNode a) { return o("address", addr(a), "geoCoordinate", coord(a)); }

    static String pageUrl(String path, Map<String, String> q, int offset) {
        StringBuilder b = new StringBuilder(path).append('?');
        q.forEach((k, v) -> { if (!k.equals("offset") && !k.equals("includeVerticals") && !k.equals("cu")) b.append(enc(k)).append('=').append(enc(v)).append('&'); });
        return b.append("offset=").append(offset).toString();
    }

    static <T> List<T> page(List<T> l, Req r, int defLimit) {
        int off = Math.max(0, r.i("offset", 0)), lim = Math.max(1, r.i("limit", defLimit));
        return l.subList(Math.min(off, l.size()), Math.min(l.size(), off + lim));
    }

    static String more(Req r, String path, int total, int defLimit) {
        int next = Math.max(0, r.i("offset", 0)) + Math.max(1, r.i("limit", defLimit));
        return next < total ? pageUrl(path, r.q, next) : null;
    }

    static boolean matches(String query, String... texts) {
        String hay = String.join(" ", texts).toLowerCase(Locale.ROOT);
        for (String t : query.toLowerCase(Locale.ROOT).split("\\s+")) if (!hay.contains(t)) return false;
        return true;
    }

    // ---------------------------------------------------------------- geographies and verticals

    List<JsonNode> geos(String mp, boolean withNational) {
        List<JsonNode> l = new ArrayList<>();
        for (JsonNode g : D.get("geographies"))
            if (s(g, "mp").equals(mp) && (withNational || !g.has("national"))) l.add(g);
        return l;
    }

    JsonNode national(String mp) {
        for (JsonNode g : D.get("geographies")) if (g.has("national") && s(g, "mp").equals(mp)) return g;
        throw new Status(404);
    }

    JsonNode geo(String seo) {
        for (JsonNode g : D.get("geographies")) if (eq(s(g, "seo"), seo)) return g;
        return null;
    }

    JsonNode nearest(String mp, double lat, double lng) {
        return geos(mp, false).stream().min(Comparator.comparingDouble(g -> km(g, lat, lng))).orElse(null);
    }

    ObjectNode geoJson(JsonNode g) {
        String seo = s(g, "seo");
        return o("url", "/summaries?vertical=Deals&geoSeoName=" + seo, "seoName", seo, "displayName", s(g, "name"),
                "center", coord(g), "outOfMarket", false, "subscribeUrl", g.has("national") ? null : "/subscriptions/geo-" + seo + "/subscribe");
    }

    ObjectNode geoAt(JsonNode g, double lat, double lng) {
        ObjectNode j = geoJson(g);
        j.put("outOfMarket", km(g, lat, lng) > g.get("radiusKm").asDouble());
        return j;
    }

    Object geoByPoint(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat == null || lng == null) throw new Status(400);
        JsonNode g = nearest(r.mp, lat, lng);
        if (g == null || km(g, lat, lng) > 3 * g.get("radiusKm").asDouble()) throw new Status(404);
        return o("geography", geoAt(g, lat, lng));
    }

    JsonNode home(Req r) {
        for (JsonNode l : r.st.get("locs")) if ("HOME".equals(s(l, "cat"))) return l;
        return null;
    }

    Object relevantGeo(Req r) {
        JsonNode h = home(r);
        if (h != null) {
            JsonNode g = nearest(r.mp, h.get("lat").asDouble(), h.get("lng").asDouble());
            if (g != null) return o("preferredGeography", geoAt(g, h.get("lat").asDouble(), h.get("lng").asDouble()));
        }
        JsonNode last = geo(s(r.st, "lastGeo"));
        return last == null ? o() : o("preferredGeography", geoJson(last));
    }

    ArrayNode geoGroups(Req r) {
        Map<String, List<JsonNode>> groups = new java.util.TreeMap<>(Comparator.comparing((String k) -> !k.equals("Nationwide")).thenComparing(k -> k));
        for (JsonNode g : geos(r.mp, true)) groups.computeIfAbsent(s(g, "group"), k -> new ArrayList<>()).add(g);
        List<JsonNode> out = new ArrayList<>();
        groups.forEach((name, l) -> {
            l.sort(Comparator.comparing(g -> s(g, "name")));
            List<JsonNode> js = new ArrayList<>();
            for (JsonNode g : l) js.add(geoJson(g));
            out.add(o("name", name, "indexName", name.substring(0, 1), "geographies", arr(js)));
        });
        return arr(out);
    }

    static ObjectNode subvertical(String id, String name, String style, int prio, String url, String image) {
        return o("identifier", id, "displayName", name, "presentationStyle", style, "priority", (long) prio, "url", url,
                "imageUrl", image, "hiddenFromBasement", false, "slotTime", 6000L);
    }

    ArrayNode verticals(Req r, JsonNode g) {
        String seo = s(g, "seo");
        // every url holds its identifier: deep links (/subvertical/{geo}/{id}) pick the first url containing it
        String all = "summaries?vertical=Deals&geoSeoName=" + seo + "&collection=";
        ArrayNode subs = arr(subvertical("Home", "Home", "GATEWAY", 1, all + "Home", null),
                subvertical("TodaysDeals", "Today's Deals", "DEAL_COLLECTION", 2, all + "TodaysDeals", null));
        int prio = 3;
        for (JsonNode c : D.get("collections")) {
            String id = c.get(0).asText();
            if (!dealsIn(g, d -> has(d.get("subs"), id)).isEmpty())
                subs.add(subvertical(id, c.get(1).asText(), "FEATURED_DEAL_COLLECTION", prio++,
                        "summaries?vertical=Deals&subvertical=" + id + "&geoSeoName=" + seo, img(r, id)));
        }
        ArrayNode v = arr(o("identifier", "Deals", "displayName", "Deals", "priority", 100L, "subverticals", subs));
        if (!restaurantsIn(g).isEmpty())
            v.add(o("identifier", "Restaurants", "displayName", "Restaurants", "priority", 50L, "subverticals",
                    arr(subvertical("Takeout", "Takeout & Delivery", "RESTAURANT_COLLECTION", 1, "summaries?vertical=restaurants&geoSeoName=" + seo + "&collection=Takeout", null))));
        return v;
    }

    ObjectNode verticalsInfo(Req r) {
        ObjectNode map = o();
        for (JsonNode g : geos(r.mp, true)) map.put(s(g, "seo"), verticals(r, g));
        // customer verticals are the global ones, beside any geography's: the data has none (the app shows both lists)
        return o("customerVerticals", M.createArrayNode(), "geoVerticalsMap", map);
    }

    Object gateway(Req r) {
        JsonNode g = geo(r.q("geoSeoName"));
        if (g == null) throw new Status(404);
        if (g.has("sunset")) return o("shouldSunset", true, "sunsetMessage", s(g, "sunset"), "sunsetVoucherUrl", web(r) + "/vouchers");
        // category groups from the city's restaurants, deal categories and collections, and the marketplace's getaways
        String seo = s(g, "seo");
        List<JsonNode> groups = new ArrayList<>(), items = new ArrayList<>();
        List<JsonNode> rs = restaurantsIn(g);
        if (rs.stream().anyMatch(x -> x.path("takeout").asBoolean())) items.add(gatewayItem("Takeout", "amazonlocal://restaurants?filter=takeout"));
        if (rs.stream().anyMatch(x -> x.path("delivery").asBoolean())) items.add(gatewayItem("Delivery", "amazonlocal://restaurants?filter=delivery"));
        if (!items.isEmpty()) groups.add(gatewayGroup("Restaurants", "amazonlocal://restaurants", items));
        items = categoryItems(dealsIn(g, d -> !d.has("dest")));
        for (JsonNode c : D.get("collections"))
            if (!dealsIn(g, d -> has(d.get("subs"), c.get(0).asText())).isEmpty())
                items.add(gatewayItem(c.get(1).asText(), "amazonlocal://subvertical/" + seo + "/" + c.get(0).asText()));
        if (!items.isEmpty()) groups.add(gatewayGroup("Deals", null, items));
        items = categoryItems(dealsIn(g, d -> d.has("dest")));
        if (!items.isEmpty()) groups.add(gatewayGroup("Getaways", "amazonlocal://destinationgroups?title=Getaways", items));
        List<JsonNode> top = dealsIn(g, d -> true), other = new ArrayList<>();
        top.sort(Comparator.comparingDouble(d -> -d.get("rating").asDouble()));
        for (JsonNode d : top.subList(0, Math.min(5, top.size()))) other.add(summary(r, d, 1));
        ObjectNode out = o("shouldSunset", false, "gatewayItems", arr(groups), "otherDeals", arr(other), "otherDealsTitle", "Popular in " + s(g, "name"));
        JsonNode app = D.path("travelApp").get(s(g, "mp")); // the redirect to the marketplace's travel app, where data.json offers it
        if (app != null && has(app.get("redirectIn"), seo))
            out.putAll(o("shouldShowTravelAppRedirect", true, "travelAppStoreUrl", s(app, "store"), "travelAppValuePropHeader", s(app, "header"),
                    "travelAppValuePropBody", s(app, "body"), "travelAppDownloadButtonText", s(app, "button"),
                    "travelAppLogoImageUrl", img(r, "travel-app-logo"), "travelAppRedirectBackgroundImageUrl", img(r, "travel-app-background")));
        return out;
    }

    static ObjectNode gatewayItem(String title, String url) { return o("title", title, "schemeUrl", url); }

    static ObjectNode gatewayGroup(String title, String url, List<JsonNode> items) {
        return o("__type", "CategoryGroupGatewayItem:http://internal.amazon.com/coral/com.amazon.ember.mobile.gateway/",
                "title", title, "schemeUrl", url, "categoryGroupItems", arr(items));
    }

    /** A deal list link (the app's "getaways" host) for each category that the deals hold. */
    List<JsonNode> categoryItems(List<JsonNode> deals) {
        List<JsonNode> l = new ArrayList<>();
        for (JsonNode c : D.get("categories")) {
            String id = c.get(0).asText(), name = c.get(1).asText();
            if (deals.stream().anyMatch(d -> has(d.get("cats"), id)))
                l.add(gatewayItem(name, "amazonlocal://getaways?title=" + enc(name).replace("+", "%20") + "&categoryIds=" + enc(id)));
        }
        return l;
    }

    // ---------------------------------------------------------------- deals

    JsonNode deal(String id) {
        for (JsonNode d : D.get("deals")) if (s(d, "id").equals(id)) return d;
        throw new Status(404);
    }

    long endMs(JsonNode d) { return day0() + (d.get("endDays").asLong() + 1) * DAY - 1; }
    boolean live(JsonNode d) { return now() < endMs(d); }
    String mpOf(JsonNode d) { return s(geo(s(d, "geo")), "mp"); }
    String cur(JsonNode d) { return "GB".equals(mpOf(d)) ? "GBP" : "USD"; }
    static String detailsUrl(JsonNode d) { return "/deal/" + s(d, "geo") + "/" + s(d, "id"); }

    String reason(JsonNode d, JsonNode opt) {
        if (!live(d)) return "Expired";
        return opt.get("sold").asInt() >= opt.get("limit").asInt() ? "Sold out" : null;
    }

    /** Live deals of a geography (a national one holds all of its marketplace, a city also its marketplace's national deals) that pass the test. */
    List<JsonNode> dealsIn(JsonNode g, Predicate<JsonNode> test) {
        List<JsonNode> l = new ArrayList<>();
        for (JsonNode d : D.get("deals"))
            if (live(d) && mpOf(d).equals(s(g, "mp")) && (g.has("national") || eq(s(d, "geo"), s(g, "seo")) || geo(s(d, "geo")).has("national")) && test.test(d)) l.add(d);
        return l;
    }

    JsonNode cheapest(JsonNode d) {
        JsonNode best = null;
        for (JsonNode o : d.get("opts"))
            if (reason(d, o) == null && (best == null || o.get("price").asLong() < best.get("price").asLong())) best = o;
        return best != null ? best : d.get("opts").get(0);
    }

    String buyText(JsonNode d) {
        int left = 0;
        for (JsonNode o : d.get("opts")) if (reason(d, o) == null) left += o.get("limit").asInt() - o.get("sold").asInt();
        if (left == 0) return live(d) ? "Sold out" : "Expired";
        long days = (endMs(d) - now()) / DAY;
        if (days < 1) return "Ends today";
        if (days <= 3) return "Ends in " + days + (days == 1 ? " day" : " days");
        return left <= 10 ? "Only " + left + " left" : null;
    }

    ObjectNode summary(Req r, JsonNode d, int nights) {
        JsonNode c = cheapest(d);
        String code = cur(d);
        long price = c.get("price").asLong() * nights, value = c.get("value").asLong() * nights;
        long distinct = list(d.get("opts")).stream().map(x -> x.get("price").asLong()).distinct().count();
        List<JsonNode> locs = new ArrayList<>();
        for (JsonNode l : d.get("locs")) locs.add(o("geoCoordinate", coord(l)));
        // display strings leave out the currency symbol: the app shows the marketplace symbol beside them
        return o("__type", "DealSummary", "identifier", s(d, "id"), "title", s(d, "title"), "merchant", s(d, "merchant"),
                "location", s(d.get("locs").get(0), "area"), "thumbnailUrl", img(r, s(d, "id")), "detailsUrl", detailsUrl(d),
                "rating", d.get("rating").asDouble(), "numRatings", d.get("numRatings").asLong(), "locations", arr(locs),
                "cheapestOptionPrice", money(price, code), "cheapestOptionValue", money(value, code),
                "cheapestOptionPriceDisplayString", fmt(price, code).substring(1), "cheapestOptionValueDisplayString", fmt(value, code).substring(1),
                "cheapestOptionPricingUnit", nights > 1 ? "for " + nights + " nights" : s(d, "unit"),
                "hasMultipleOptionPrices", distinct > 1, "isCoupon", d.path("coupon").asBoolean(), "buyabilityText", buyText(d));
    }

    /** Where distances are measured from: the request's point, else the caller's home. */
    double[] origin(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat != null && lng != null) return new double[]{lat, lng};
        JsonNode h = home(r);
        return h == null ? null : new double[]{h.get("lat").asDouble(), h.get("lng").asDouble()};
    }

    double nearestLoc(JsonNode d, double[] at) {
        double best = Double.MAX_VALUE;
        for (JsonNode l : d.get("locs")) best = Math.min(best, km(l, at[0], at[1]));
        return best;
    }

    String groupOf(String dest) {
        for (JsonNode g : D.get("getaways")) for (JsonNode x : g.get("dests")) if (s(x, "id").equals(dest)) return s(g, "id");
        return null;
    }

    Object summaries(Req r) {
        String v = r.q("vertical");
        if (eq(v, "restaurants")) return restaurantSummaries(r);
        boolean travel = eq(v, "getaways");
        if (!travel && v != null && !eq(v, "deals")) throw new Status(404);
        String seo = r.q("geoSeoName");
        JsonNode g = seo == null ? national(r.mp) : geo(seo);
        if (g == null) throw new Status(404);
        if (!g.has("national")) r.st.put("lastGeo", s(g, "seo"));
        String sub = r.q("subvertical"), query = r.q("query"), dest = r.q("destinationId"), group = r.q("destinationGroupId");
        List<JsonNode> found = dealsIn(g, d -> (!travel || d.has("dest") && (dest == null || dest.equals(s(d, "dest")))
                && (group == null || group.equals(groupOf(s(d, "dest")))))
                && (sub == null || has(d.get("subs"), sub))
                && (query == null || matches(query, s(d, "title"), s(d, "merchant"), s(d, "desc"), d.get("cats").toString())));
        ArrayNode filters = arr(o("name", "All", "queryParameter", "category=all", "count", found.size(), "longCount", (long) found.size()));
        for (JsonNode c : D.get("categories")) {
            long k = found.stream().filter(d -> has(d.get("cats"), c.get(0).asText())).count();
            if (k > 0) filters.add(o("name", c.get(1).asText(), "queryParameter", "category=" + c.get(0).asText(), "count", (int) k, "longCount", k));
        }
        String cat = r.q("category");
        if (cat != null && !cat.equals("all")) found.removeIf(d -> !has(d.get("cats"), cat));
        String sort = r.q("sort");
        double[] at = origin(r);
        if ("price".equals(sort)) found.sort(Comparator.comparingLong(d -> cheapest(d).get("price").asLong()));
        else if ("rating".equals(sort)) found.sort(Comparator.comparingDouble(d -> -d.get("rating").asDouble()));
        else if ("distance".equals(sort) && at != null) found.sort(Comparator.comparingDouble(d -> nearestLoc(d, at)));
        boolean all = "true".equals(r.q("includeLocations"));
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode d : all ? found : page(found, r, 12)) items.add(summary(r, d, 1));
        ArrayNode sorts = arr(o("name", "Relevance", "queryParameter", "sort=relevance"), o("name", "Price", "queryParameter", "sort=price"),
                o("name", "Distance", "queryParameter", "sort=distance"), o("name", "Rating", "queryParameter", "sort=rating"));
        return o("items", arr(items), "totalCount", found.size(), "moreItemsUrl", all ? null : more(r, "summaries", found.size(), 12),
                "filters", o("categoryFilters", filters), "sortOptions", sorts,
                "verticals", "true".equals(r.q("includeVerticals")) ? verticals(r, g) : null,
                "shouldConsiderInvitingUserToSetUserLocations", r.signedIn && r.st.get("locs").size() == 0);
    }

    ObjectNode dealJson(Req r, JsonNode d, boolean full) {
        String code = cur(d), web = web(r), id = s(d, "id");
        List<JsonNode> opts = new ArrayList<>(), locs = new ArrayList<>();
        for (JsonNode x : d.get("opts")) {
            long p = x.get("price").asLong(), v = x.get("value").asLong();
            String buy = web + "/checkout/deal/" + id + "?option=" + s(x, "id");
            opts.add(o("url", s(x, "id"), "title", s(x, "title"), "price", money(p, code), "value", money(v, code),
                    "priceDisplayString", fmt(p, code).substring(1), "valueDisplayString", fmt(v, code).substring(1), "pricingUnit", s(d, "unit"),
                    "purchaseUrl", buy, "giftUrl", buy + "&gift=true", "buyButtonText", "Buy", "giftButtonText", "Give"));
        }
        for (JsonNode l : d.get("locs"))
            locs.add(o("address", addr(l), "geoCoordinate", coord(l), "phoneNumber", s(l, "ph"), "businessDetailUrl", web + "/business/" + id + "/" + locs.size(), "rating", d.get("rating").asDouble(),
                    "numRatings", d.get("numRatings").asLong(), "reviewsUrl", web + "/reviews/" + id, "createReviewUrl", web + "/reviews/" + id + "/new"));
        JsonNode g = geo(s(d, "geo"));
        ObjectNode j = o("asin", id, "url", detailsUrl(d), "dealTitle", s(d, "title"), "description", s(d, "desc"), "finePrint", s(d, "fine"),
                "additionalPurchaseInfo", s(d, "purchaseInfo"), "imageUrl", img(r, id), "thumbnailUrl", img(r, id),
                "offerImages", arr(o("url", img(r, id)), o("url", img(r, id + "-2"))), "merchant", o("name", s(d, "merchant")),
                "sellerOfRecord", s(d, "merchant"), "buyButtonText", "Buy", "giftButtonText", "Give as a gift", "options", arr(opts),
                "hasMultipleOptionPrices", d.get("opts").size() > 1, "hideSavingsAndValues", false,
                "offerStartDate", ISO.format(Instant.ofEpochMilli(day0() - 7 * DAY)), "offerEndDate", ISO.format(Instant.ofEpochMilli(endMs(d))),
                "geography", geoJson(g), "redemptionLocations", arr(locs), "sharingUrls", o("android", web + detailsUrl(d)),
                "dealPreferencesWebviewUrl", web + "/preferences");
        if (full) {
            String near = null;
            double best = Double.MAX_VALUE;
            for (JsonNode l : r.st.get("locs")) {
                double k = nearestLoc(d, new double[]{l.get("lat").asDouble(), l.get("lng").asDouble()});
                if (k < best) { best = k; near = mi(k) + " mi from " + label(s(l, "cat")); }
            }
            if (near != null) j.put("proximity", o("displayMessage", near));
            List<JsonNode> others = new ArrayList<>();
            for (JsonNode x : dealsIn(g, x -> !s(x, "id").equals(id))) if (others.size() < 3) others.add(summary(r, x, 1));
            j.put("otherDeals", arr(others));
            j.put("otherDealsTitle", "More deals in " + s(g, "name"));
        }
        return j;
    }

    ObjectNode currentDeal(Req r, JsonNode d) {
        ObjectNode ob = o(), ogb = o();
        int sold = 0;
        boolean buyable = false, giftable = false;
        for (JsonNode x : d.get("opts")) {
            String why = reason(d, x);
            boolean gift = why == null && d.path("giftable").asBoolean();
            sold += x.get("sold").asInt();
            buyable |= why == null;
            giftable |= gift;
            ob.put(s(x, "id"), o("statusReason", why, "quantitySold", x.get("sold").asInt(), "isBuyable", why == null));
            ogb.put(s(x, "id"), o("giftable", gift, "statusReason", gift ? null : why != null ? why : "Not available as a gift"));
        }
        int per = d.get("perCustomer").asInt();
        return o("deal", dealJson(r, d, true),
                "buyability", o("statusReason", buyable ? null : live(d) ? "Sold out" : "Expired", "limitationMessage", "Limit " + per + " per customer.",
                        "shortLimitationMessage", "Limit " + per, "quantitySold", sold, "optionBuyability", ob),
                "giftBuyability", o("giftable", giftable, "statusReason", giftable ? null : "This deal can't be sent as a gift.", "optionGiftBuyability", ogb));
    }

    Object legacySummaries(Req r) {
        String seo = r.q("location");
        JsonNode g = seo == null ? national(r.mp) : geo(seo);
        if (g == null) throw new Status(404);
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode d : dealsIn(g, d -> true)) {
            if (out.size() == 10) break;
            JsonNode c = cheapest(d);
            String code = cur(d);
            out.add(o("url", detailsUrl(d), "title", s(d, "title"), "location", s(d.get("locs").get(0), "area"),
                    "navigationUrl", web(r) + detailsUrl(d), "thumbnailUrl", img(r, s(d, "id")), "imageUrl", img(r, s(d, "id")),
                    "price", fmt(c.get("price").asLong(), code), "savings", fmt(c.get("value").asLong() - c.get("price").asLong(), code),
                    "currencySymbol", fmt(0, code).substring(0, 1)));
        }
        return o("deals", arr(out));
    }

    // ---------------------------------------------------------------- getaways

    Object getaways(Req r) {
        Double lat = r.d("geographyLatitude") != null ? r.d("geographyLatitude") : r.d("latitude");
        Double lng = r.d("geographyLongitude") != null ? r.d("geographyLongitude") : r.d("longitude");
        List<JsonNode> groups = list(D.get("getaways"));
        if (lat != null && lng != null) groups.sort(Comparator.comparingDouble(g -> {
            double best = Double.MAX_VALUE;
            for (JsonNode x : g.get("dests")) best = Math.min(best, km(x, lat, lng));
            return best;
        }));
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode g : groups)
            out.add(o("destinationGroupId", s(g, "id"), "title", s(g, "title"), "subtitle", s(g, "subtitle"), "description", s(g, "desc"),
                    "imageUrl", img(r, s(g, "id")), "url", "/getaways/destinations?destinationGroupId=" + s(g, "id")));
        JsonNode app = D.path("travelApp").get(r.mp); // the marketplace's travel app, promoted where there is one
        return o("destinationGroups", arr(out), "pageTitle", "Getaways", "offerSectionTitle", "Featured stays",
                "destinationGroupListTitle", "Where to next?", "shouldShowTravelAppRedirect", app != null,
                "travelAppStoreUrl", s(app, "store"), "travelAppBannerImageUrl", app == null ? null : img(r, "travel-app"));
    }

    Object destinations(Req r) {
        for (JsonNode g : D.get("getaways")) {
            if (!s(g, "id").equals(r.q("destinationGroupId"))) continue;
            List<JsonNode> ds = list(g.get("dests"));
            Double lat = r.d("latitude"), lng = r.d("longitude");
            if (lat != null && lng != null) ds.sort(Comparator.comparingDouble(x -> km(x, lat, lng)));
            List<JsonNode> out = new ArrayList<>();
            for (JsonNode x : ds) {
                String id = s(x, "id");
                long stays = list(D.get("deals")).stream().filter(d -> id.equals(s(d, "dest")) && live(d)).count();
                out.add(o("destinationId", id, "title", s(x, "title"), "subtitle", s(x, "subtitle"),
                        "description", stays + (stays == 1 ? " place to stay" : " places to stay"),
                        "url", "summaries?vertical=getaways&destinationId=" + id, "destinationImages", arr(o("url", img(r, id)))));
            }
            return o("destinations", arr(out), "destinationPropertiesSectionTitle", "Places to stay in " + s(g, "title"));
        }
        throw new Status(404);
    }

    Object travelSearch(Req r) {
        int nights;
        try {
            nights = (int) ChronoUnit.DAYS.between(LocalDate.parse(r.q("checkInDate")), LocalDate.parse(r.q("checkOutDate")));
        } catch (Exception e) { throw new Status(400); }
        if (nights < 1) throw new Status(400);
        String dest = r.q("destinationId"), group = r.q("destinationGroupId");
        List<JsonNode> found = dealsIn(national("US"), d -> d.has("dest") && cheapest(d) != null && reason(d, cheapest(d)) == null
                && (dest == null || dest.equals(s(d, "dest"))) && (dest != null || group == null || group.equals(groupOf(s(d, "dest")))));
        double[] at = origin(r);
        if ("distance".equals(r.q("sortOrder")) && at != null) found.sort(Comparator.comparingDouble(d -> nearestLoc(d, at)));
        else found.sort(Comparator.comparingLong(d -> cheapest(d).get("price").asLong()));
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode d : page(found, r, 12)) out.add(summary(r, d, nights));
        return o("deals", arr(out), "totalCount", (long) found.size(), "moreItemsUrl", more(r, "searchTravelProperties", found.size(), 12));
    }

    // ---------------------------------------------------------------- restaurants

    JsonNode rest(String asin) {
        for (JsonNode x : D.get("restaurants")) if (s(x, "asin").equals(asin)) return x;
        throw new Status(404);
    }

    List<JsonNode> restaurantsIn(JsonNode g) {
        List<JsonNode> l = new ArrayList<>();
        for (JsonNode x : D.get("restaurants"))
            if (g == null || eq(s(x, "geo"), s(g, "seo")) || g.has("national") && s(geo(s(x, "geo")), "mp").equals(s(g, "mp"))) l.add(x);
        return l;
    }

    ZoneId tz(JsonNode x) { return ZoneId.of(s(geo(s(x, "geo")), "tz")); }

    /** Today's ordering hours in epoch seconds, from a spec like "11:00-15:00,17:00-22:00". */
    static ObjectNode hours(String spec, ZoneId tz) {
        ZonedDateTime day = ZonedDateTime.now(tz).truncatedTo(ChronoUnit.DAYS);
        long s0 = day.toEpochSecond();
        List<JsonNode> l = new ArrayList<>();
        for (String span : spec.split(",")) {
            if (span.isBlank()) continue;
            String[] ab = span.split("-");
            long a = s0 + mins(ab[0]) * 60, b = s0 + mins(ab[1]) * 60;
            l.add(o("startTime", a, "endTime", b > a ? b : b + 86400));
        }
        return o("intervalStart", s0, "intervalEnd", day.plusDays(1).toEpochSecond() - 1, "orderingIntervalList", arr(l));
    }

    static long mins(String hm) { String[] p = hm.trim().split(":"); return Long.parseLong(p[0]) * 60 + Long.parseLong(p[1]); }

    ObjectNode hours(JsonNode x) {
        return hours(x.get("hours").get(ZonedDateTime.now(tz(x)).getDayOfWeek().getValue() % 7).asText(), tz(x));
    }

    /** null when open now, else when it opens next today ("" if not today). */
    String closedUntil(JsonNode x) {
        long t = now() / 1000;
        String next = "";
        for (JsonNode i : hours(x).get("orderingIntervalList")) {
            if (t >= i.get("startTime").asLong() && t <= i.get("endTime").asLong()) return null;
            if (t < i.get("startTime").asLong() && next.isEmpty())
                next = DateTimeFormatter.ofPattern("h:mm a", Locale.US).format(Instant.ofEpochSecond(i.get("startTime").asLong()).atZone(tz(x)));
        }
        return next;
    }

    static String restUrl(JsonNode x, Double lat, Double lng) {
        return "/restaurant/" + s(x, "asin") + (lat != null && lng != null ? "?latitude=" + lat + "&longitude=" + lng : "");
    }

    static boolean delivers(JsonNode x, Double lat, Double lng) {
        return x.get("delivery").asBoolean() && lat != null && lng != null && km(x, lat, lng) <= x.get("radiusKm").asDouble();
    }

    ObjectNode restResult(Req r, JsonNode x) {
        return o("asin", s(x, "asin"), "name", s(x, "name"), "address", addr(x), "phoneNumber", s(x, "ph"),
                "thumbnailUrl", img(r, s(x, "asin")), "orderingHours", hours(x));
    }

    /** The fields RestaurantSummary and RestaurantDetails share. */
    ObjectNode restCommon(Req r, JsonNode x, Double lat, Double lng) {
        return o("asin", s(x, "asin"), "address", addr(x), "phoneNumber", s(x, "ph"), "geoCoordinate", coord(x), "priceTier", s(x, "tier"),
                "rating", x.get("rating").asDouble(), "numRatings", x.get("numRatings").asLong(),
                "takeout", x.get("takeout").asBoolean(), "delivery", x.get("delivery").asBoolean(), "deliversToCoordinate", delivers(x, lat, lng),
                "distanceFromInputLocation", lat == null || lng == null ? 0.0 : mi(km(x, lat, lng)),
                "deliveryFee", money(x.get("fee").asLong(), "USD"), "deliveryOrderMinimum", money(x.get("min").asLong(), "USD"),
                "deliveryDurationInMillis", x.get("deliv").asLong() * 60000, "preparationTime", x.get("prep").asInt(), "orderingHours", hours(x));
    }

    Object restaurantSummaries(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        Double glat = r.d("geographyLatitude") != null ? r.d("geographyLatitude") : lat, glng = r.d("geographyLongitude") != null ? r.d("geographyLongitude") : lng;
        JsonNode g = glat == null || glng == null ? null : nearest(r.mp, glat, glng);
        if (g == null || km(g, glat, glng) > 3 * g.get("radiusKm").asDouble()) g = national(r.mp);
        if (geo(r.q("geoSeoName")) != null) g = geo(r.q("geoSeoName"));
        String query = r.q("query"), cap = r.q("capability"), cuisine = r.q("cuisine"), area = r.q("neighborhood");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode x : restaurantsIn(g)) {
            StringBuilder menu = new StringBuilder();
            for (JsonNode m : x.get("menus")) for (JsonNode sec : m.get("sections")) for (JsonNode i : sec.get("items")) menu.append(s(i, "name")).append(' ');
            if ((query == null || matches(query, s(x, "name"), s(x, "cuisine"), menu.toString()))
                    && (cap == null || x.path(cap.toLowerCase(Locale.ROOT)).asBoolean())) found.add(x);
        }
        ObjectNode cuisines = filters(found, "cuisine"), areas = filters(found, "area");
        if (cuisine != null && !cuisine.equals("all")) found.removeIf(x -> !eq(s(x, "cuisine"), cuisine));
        if (area != null && !area.equals("all")) found.removeIf(x -> !eq(s(x, "area"), area));
        String sort = r.q("sort");
        if ("name".equals(sort)) found.sort(Comparator.comparing(x -> s(x, "name")));
        else if ("rating".equals(sort) || lat == null || lng == null) found.sort(Comparator.comparingDouble(x -> -x.get("rating").asDouble()));
        else found.sort(Comparator.comparingDouble(x -> km(x, lat, lng)));
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode x : found) {
            ObjectNode j = o("__type", "RestaurantSummary", "identifier", s(x, "asin"), "title", s(x, "name"), "merchant", s(x, "name"),
                    "location", s(x, "area"), "thumbnailUrl", img(r, s(x, "asin")), "squareThumbnailUrl", img(r, s(x, "asin")),
                    "detailsUrl", restUrl(x, lat, lng), "subcategory", s(x, "cuisine"), "locations", arr(o("geoCoordinate", coord(x))));
            j.putAll(restCommon(r, x, lat, lng));
            items.add(j);
        }
        ArrayNode sorts = arr(o("name", "Distance", "queryParameter", "sort=distance"), o("name", "Rating", "queryParameter", "sort=rating"),
                o("name", "Name", "queryParameter", "sort=name"));
        return o("items", arr(items), "totalCount", items.size(), "sortOptions", sorts, "cuisines", cuisines, "neighborhoods", areas,
                "cartPath", "/cart/restaurant", "shouldConsiderInvitingUserToSetUserLocations", false);
    }

    /** One filter a value; the refinements screen puts its own "All" (no parameter) first. */
    static ObjectNode filters(List<JsonNode> l, String field) {
        String key = field.equals("area") ? "neighborhood" : field;
        Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonNode x : l) counts.merge(s(x, field), 1, Integer::sum);
        ArrayNode a = M.createArrayNode();
        counts.forEach((k, n) -> a.add(o("name", k, "queryParameter", key + "=" + k, "count", n, "longCount", (long) n)));
        return o("categoryFilters", a);
    }

    Object directory(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        String q = r.q("q"), cuisine = r.q("cuisine"), area = r.q("neighborhood");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode x : restaurantsIn(national(r.mp)))
            if (delivers(x, lat, lng) && (q == null || matches(q, s(x, "name"), s(x, "cuisine")))
                    && (cuisine == null || eq(s(x, "cuisine"), cuisine)) && (area == null || eq(s(x, "area"), area))) found.add(x);
        found.sort(Comparator.comparingDouble(x -> km(x, lat, lng)));
        List<JsonNode> out = new ArrayList<>(), cuisines = new ArrayList<>();
        for (JsonNode x : page(found, r, 10)) out.add(restResult(r, x));
        found.stream().map(x -> s(x, "cuisine")).distinct().forEach(c -> cuisines.add(o("displayName", c)));
        return o("restaurants", arr(out), "totalResults", found.size(), "cuisines", arr(cuisines), "neighborhoods", M.createArrayNode(),
                "getCartUrl", "/cart/restaurant");
    }

    /** Price of an item or option in a size (null: its base price, the first size if it has no plain price). */
    static long price(JsonNode n, String size) {
        JsonNode sz = n.get("sizes");
        if (size != null && sz != null && sz.has(size)) return sz.get(size).asLong();
        return n.has("price") ? n.get("price").asLong() : sz != null ? sz.getElements().next().asLong() : 0;
    }

    static ArrayNode sizePrices(JsonNode n, String currency) {
        ArrayNode a = M.createArrayNode();
        JsonNode sz = n.get("sizes");
        if (sz != null) for (Iterator<String> it = sz.getFieldNames(); it.hasNext(); ) {
            String k = it.next();
            a.add(o("asin", s(n, "asin") + "-" + k, "size", k, "price", money(sz.get(k).asLong(), currency)));
        }
        return a;
    }

    Object restaurantDetails(Req r, JsonNode x) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        JsonNode c = cartState(r);
        if ((lat == null || lng == null) && c.has("lat")) { lat = c.get("lat").asDouble(); lng = c.get("lng").asDouble(); }
        String asin = s(x, "asin"), web = web(r);
        ObjectNode det = o("name", s(x, "name"), "cuisine", s(x, "cuisine"), "fullDescription", s(x, "desc"), "briefDescription", s(x, "desc"),
                "galleryImages", arr(o("url", img(r, asin), "name", s(x, "name"), "description", s(x, "desc")),
                        o("url", img(r, asin + "-2"), "name", s(x, "area"), "description", s(x, "area"))),
                "reviewsUrl", web + "/restaurants/" + asin + "/reviews", "createReviewUrl", web + "/restaurants/" + asin + "/reviews/new");
        det.putAll(restCommon(r, x, lat, lng));
        List<JsonNode> menus = new ArrayList<>();
        long t = now() / 1000;
        for (JsonNode m : x.get("menus")) {
            List<JsonNode> secs = new ArrayList<>(), groups = new ArrayList<>();
            for (JsonNode sec : m.get("sections")) {
                List<JsonNode> items = new ArrayList<>();
                for (JsonNode i : sec.get("items"))
                    items.add(o("asin", s(i, "asin"), "name", s(i, "name"), "description", s(i, "desc"), "basePrice", money(price(i, null), "USD"),
                            "sizePrices", sizePrices(i, "USD"), "optionGroupIds", i.has("groups") ? copy(i.get("groups")) : M.createArrayNode(),
                            "allergyInformation", s(i, "allergy")));
                secs.add(o("name", s(sec, "name"), "orderingHours", o(), "items", arr(items)));
            }
            for (JsonNode gr : m.get("groups")) {
                List<JsonNode> opts = new ArrayList<>();
                for (JsonNode op : gr.get("opts"))
                    opts.add(o("asin", s(op, "asin"), "name", s(op, "name"), "basePrice", money(op.get("price").asLong(), "USD"),
                            "sizePrices", sizePrices(op, "USD"), "disabledUntil", op.has("outHours") ? start / 1000 + op.get("outHours").asLong() * 3600 : null));
                groups.add(o("id", s(gr, "id"), "name", s(gr, "name"), "minSelected", gr.get("min").asInt(), "maxSelected", gr.get("max").asInt(), "options", arr(opts)));
            }
            menus.add(o("menuId", s(m, "id"), "name", s(m, "name"), "orderingHours", m.has("hours") ? hours(s(m, "hours"), tz(x)) : o(),
                    "sections", arr(secs), "optionGroups", arr(groups)));
        }
        return o("restaurantDetails", det, "menus", arr(menus));
    }

    // ---------------------------------------------------------------- cart

    ObjectNode cartState(Req r) {
        if (!r.st.has("cart")) r.st.put("cart", o("type", "Takeout", "items", M.createArrayNode()));
        return (ObjectNode) r.st.get("cart");
    }

    static JsonNode findItem(JsonNode x, String menuId, String asin) {
        for (JsonNode m : x.get("menus"))
            if (menuId == null || s(m, "id").equals(menuId))
                for (JsonNode sec : m.get("sections")) for (JsonNode i : sec.get("items")) if (s(i, "asin").equals(asin)) return i;
        return null;
    }

    static JsonNode[] findOption(JsonNode x, String asin) {
        for (JsonNode m : x.get("menus")) for (JsonNode g : m.get("groups")) for (JsonNode op : g.get("opts"))
            if (s(op, "asin").equals(asin)) return new JsonNode[]{op, g};
        return null;
    }

    static String sizeName(JsonNode n, String sizeAsin) {
        if (sizeAsin == null || !n.has("sizes")) return null;
        for (Iterator<String> it = n.get("sizes").getFieldNames(); it.hasNext(); ) {
            String k = it.next();
            if ((s(n, "asin") + "-" + k).equals(sizeAsin)) return k;
        }
        return null;
    }

    /** Prices one stored line {id, asin, menu, size, opts:[{asin, sizeAsin}], qty, note} as a MenuCartItem. */
    ObjectNode priceLine(JsonNode x, JsonNode line) {
        JsonNode item = findItem(x, s(line, "menu"), s(line, "asin"));
        String size = sizeName(item, s(line, "size"));
        long unit = price(item, size);
        List<JsonNode> opts = new ArrayList<>();
        for (JsonNode sel : line.get("opts")) {
            JsonNode[] og = findOption(x, s(sel, "asin"));
            String osize = sel.has("sizeAsin") ? sizeName(og[0], s(sel, "sizeAsin")) : size;
            long p = price(og[0], osize);
            unit += p;
            opts.add(o("id", s(line, "id") + "-" + s(og[0], "asin"), "asin", s(og[0], "asin"), "name", s(og[0], "name"), "size", osize,
                    "sizeAsin", s(sel, "sizeAsin"), "price", money(p, "USD"), "optionGroupName", s(og[1], "name")));
        }
        int qty = line.get("qty").asInt();
        return o("id", s(line, "id"), "asin", s(item, "asin"), "menuId", s(line, "menu"), "name", s(item, "name"), "quantity", qty,
                "size", size, "sizeAsin", s(line, "size"), "specialInstructions", s(line, "note"), "price", money(unit, "USD"),
                "itemTotalPrice", money(unit * qty, "USD"), "options", arr(opts), "deleteUrl", "/cart/restaurant/items/" + s(line, "id"));
    }

    /** Totals for priced lines: [subtotal, tax, delivery fee, minimum order fee, total]. */
    static long[] totals(JsonNode x, List<JsonNode> lines, boolean delivery) {
        long sub = 0;
        for (JsonNode l : lines) sub += l.get("itemTotalPrice").get("amount").asLong();
        long tax = Math.round(sub * x.get("taxBp").asLong() / 10000.0);
        long fee = delivery ? x.get("fee").asLong() : 0, min = delivery && sub > 0 ? Math.max(0, x.get("min").asLong() - sub) : 0;
        return new long[]{sub, tax, fee, min, sub + tax + fee + min};
    }

    static ArrayNode extras(long[] t) {
        ArrayNode a = M.createArrayNode();
        if (t[2] > 0) a.add(o("id", "fee", "type", "DeliveryFee", "description", "Delivery fee", "price", money(t[2], "USD")));
        if (t[3] > 0) a.add(o("id", "min", "type", "MinimumOrderFee", "description", "Small order fee", "price", money(t[3], "USD")));
        return a;
    }

    ObjectNode cart(Req r, boolean validate) {
        ObjectNode c = cartState(r);
        String type = s(c, "type");
        boolean delivery = "Delivery".equals(type);
        Double lat = c.has("lat") ? c.get("lat").asDouble() : null, lng = c.has("lng") ? c.get("lng").asDouble() : null;
        ObjectNode out = o("cartId", Integer.toHexString(r.principal.hashCode()), "items", M.createArrayNode(), "fulfillmentType", type,
                "deliveryGeoCoordinate", lat == null ? null : o("latitude", lat, "longitude", lng), "clearCartUrl", "/cart/restaurant",
                "getCartUrl", "/cart/restaurant?validate=true", "readyForCheckout", false, "promotionApplied", false,
                "promotionTotal", money(0, "USD"), "cartSubTotal", money(0, "USD"), "taxSubTotal", money(0, "USD"), "total", money(0, "USD"),
                "additionalCartItems", M.createArrayNode(), "estimatedFulfillmentTimeInMinutes", 0);
        if (!c.has("rest")) return out;
        JsonNode x = rest(s(c, "rest"));
        List<JsonNode> lines = new ArrayList<>();
        for (JsonNode l : c.get("items")) lines.add(priceLine(x, l));
        long[] t = totals(x, lines, delivery);
        String restEx = null, itemEx = null, closed = closedUntil(x);
        if (closed != null) restEx = s(x, "name") + " isn't taking orders right now" + (closed.isEmpty() ? "." : "; it opens at " + closed + ".");
        else if (delivery && !x.get("delivery").asBoolean()) restEx = s(x, "name") + " doesn't deliver.";
        else if (delivery && !delivers(x, lat, lng)) restEx = s(x, "name") + " doesn't deliver to this address.";
        for (JsonNode l : c.get("items"))
            for (JsonNode sel : l.get("opts")) {
                JsonNode op = findOption(x, s(sel, "asin"))[0];
                if (op.has("outHours") && now() / 1000 < start / 1000 + op.get("outHours").asLong() * 3600) itemEx = s(op, "name") + " is unavailable right now.";
            }
        ObjectNode more = o("restaurantAsin", s(x, "asin"), "restaurantName", s(x, "name"), "restaurantDetailsUrl", restUrl(x, lat, lng),
                "restaurant", restResult(r, x), "items", arr(lines), "estimatedFulfillmentTimeInMinutes", x.get(delivery ? "deliv" : "prep").asInt(),
                "cartSubTotal", money(t[0], "USD"), "taxSubTotal", money(t[1], "USD"), "total", money(t[4], "USD"), "additionalCartItems", extras(t),
                "minimumOrderTotal", money(x.get("min").asLong(), "USD"), "readyForCheckout", !lines.isEmpty() && restEx == null && itemEx == null,
                "restaurantException", validate ? restEx : null, "itemException", validate ? itemEx : null);
        out.putAll(more);
        return out;
    }

    /** Checks a requested item; returns the line to store, or throws / answers an alert text via err[0]. */
    ObjectNode line(JsonNode x, String menuId, JsonNode det, String id, String[] err) {
        JsonNode item = findItem(x, menuId, s(det, "asin"));
        if (item == null) throw new Status(404);
        String size = s(det, "sizeAsin");
        if (size != null && sizeName(item, size) == null) throw new Status(400);
        Map<String, Integer> perGroup = new HashMap<>();
        ArrayNode opts = M.createArrayNode();
        for (JsonNode sel : list(det.get("optionAsinsList"))) {
            JsonNode[] og = findOption(x, s(sel, "asin"));
            if (og == null || !has(item.get("groups"), s(og[1], "id"))) throw new Status(400);
            perGroup.merge(s(og[1], "id"), 1, Integer::sum);
            opts.add(o("asin", s(sel, "asin"), "sizeAsin", s(sel, "sizeAsin")));
        }
        for (JsonNode gid : list(item.get("groups"))) {
            JsonNode g = null;
            for (JsonNode m : x.get("menus")) for (JsonNode gr : m.get("groups")) if (s(gr, "id").equals(gid.asText())) g = gr;
            int k = perGroup.getOrDefault(gid.asText(), 0);
            if (k < g.get("min").asInt()) err[0] = "Choose at least " + g.get("min").asInt() + " " + s(g, "name").toLowerCase(Locale.ROOT) + " option.";
            if (k > g.get("max").asInt()) err[0] = "Choose at most " + g.get("max").asInt() + " " + s(g, "name").toLowerCase(Locale.ROOT) + " options.";
        }
        int qty = det.path("quantity").asInt();
        return o("id", id, "asin", s(item, "asin"), "menu", menuId, "size", size, "opts", opts, "qty", Math.min(99, Math.max(1, qty)),
                "note", s(det, "specialInstructions"));
    }

    Object putItem(Req r, String asin, String menuId, String itemId) {
        JsonNode x = rest(asin);
        ObjectNode c = cartState(r);
        ArrayNode items = (ArrayNode) c.get("items");
        if (c.has("rest") && !s(c, "rest").equals(asin) && items.size() > 0)
            return o("errorInfo", error("Start a new cart?", "Your cart has items from " + s(rest(s(c, "rest")), "name") + ". Clear it to order from " + s(x, "name") + "."));
        List<JsonNode> dets = itemId == null ? list(r.body.get("itemDetailsList")) : r.body.has("itemDetails") ? List.of(r.body.get("itemDetails")) : List.of();
        if (dets.isEmpty()) throw new Status(400);
        int at = -1;
        if (itemId != null) {
            for (int i = 0; i < items.size(); i++) if (s(items.get(i), "id").equals(itemId)) at = i;
            if (at < 0) throw new Status(404);
        }
        String[] err = new String[1];
        List<ObjectNode> add = new ArrayList<>();
        for (JsonNode det : dets) {
            int next = r.st.get("next").asInt();
            r.st.put("next", next + 1);
            add.add(line(x, menuId, det, itemId != null ? itemId : "CI" + next, err));
        }
        if (err[0] != null) return o("errorInfo", error("Choose options", err[0]));
        if (at >= 0) { items.remove(at); items.insert(at, add.get(0)); }
        else for (ObjectNode l : add) items.add(l);
        c.put("rest", asin);
        return o("cart", cart(r, false));
    }

    Object removeItem(Req r, String id) {
        ObjectNode c = cartState(r);
        ArrayNode items = (ArrayNode) c.get("items");
        for (int i = 0; i < items.size(); i++)
            if (s(items.get(i), "id").equals(id)) {
                items.remove(i);
                if (items.size() == 0) c.remove("rest");
                return o("cart", cart(r, false));
            }
        throw new Status(404);
    }

    Object contact(Req r) {
        String name = s(r.body, "pickupName"), phone = s(r.body, "pickupPhoneNumber");
        if (name == null || name.isBlank() || phone == null || !phone.trim().matches("[+0-9()\\- ]{7,20}")) throw new Status(400);
        ObjectNode c = cartState(r);
        c.put("name", name.trim());
        c.put("phone", phone.trim());
        return o("cart", cart(r, false));
    }

    Object fulfillment(Req r) {
        String type = s(r.body, "fulfillmentType");
        if (!"Takeout".equals(type) && !"Delivery".equals(type)) throw new Status(400);
        ObjectNode c = cartState(r);
        String asin = s(r.body, "restaurantAsin");
        if (asin != null && c.get("items").size() == 0) { rest(asin); c.put("rest", asin); }
        JsonNode x = c.has("rest") ? rest(s(c, "rest")) : null;
        if ("Delivery".equals(type)) {
            JsonNode a = r.body.get("address");
            int at = exact(a == null ? null : s(a, "addressStreet1"), a == null ? null : s(a, "addressPostalCode"), a == null ? null : s(a, "addressCity"));
            if (at < 0) return o("errorInfo", error("Address not found", "We couldn't find that address. Check the street and ZIP code."), "cart", cart(r, false));
            JsonNode e = D.get("addresses").get(at);
            if (x != null && !delivers(x, e.get("lat").asDouble(), e.get("lng").asDouble()))
                return o("errorInfo", error("Outside the delivery area", s(x, "name") + " doesn't deliver to " + s(e, "s") + "."), "cart", cart(r, false));
            c.put("lat", e.get("lat").asDouble());
            c.put("lng", e.get("lng").asDouble());
            ArrayNode recent = (ArrayNode) r.st.get("recent");
            for (int i = recent.size() - 1; i >= 0; i--) if (recent.get(i).asInt() == at) recent.remove(i);
            recent.insert(0, at);
            while (recent.size() > 5) recent.remove(5);
        }
        c.put("type", type);
        if (s(r.body, "name") != null) c.put("name", s(r.body, "name"));
        if (s(r.body, "phoneNumber") != null) c.put("phone", s(r.body, "phoneNumber"));
        return o("cart", cart(r, false));
    }

    // ---------------------------------------------------------------- orders, vouchers, gifts

    JsonNode order(Req r, String id, boolean restaurant) {
        if (r.signedIn)
            for (JsonNode x : D.get("customer").get(restaurant ? "restaurantOrders" : "dealOrders"))
                if (s(x, "id").equals(id)) return x;
        throw new Status(404);
    }

    ArrayNode orderLines(JsonNode x, JsonNode ord) {
        ArrayNode out = M.createArrayNode();
        int n = 0;
        for (JsonNode i : ord.get("items")) {
            String size = s(i, "size");
            ArrayNode opts = M.createArrayNode();
            for (JsonNode a : list(i.get("opts"))) {
                JsonNode op = findOption(x, a.asText())[0];
                opts.add(o("asin", a.asText(), "sizeAsin", size != null && op.has("sizes") && op.get("sizes").has(size) ? a.asText() + "-" + size : null));
            }
            out.add(o("id", "L" + n++, "asin", s(i, "asin"), "size", size == null ? null : s(i, "asin") + "-" + size, "opts", opts,
                    "qty", i.get("qty").asInt(), "note", s(i, "note")));
        }
        return out;
    }

    ObjectNode orderItem(JsonNode x, JsonNode p) {
        List<JsonNode> opts = new ArrayList<>();
        int qty = p.get("quantity").asInt();
        for (JsonNode op : p.get("options"))
            opts.add(o("asin", s(op, "asin"), "name", s(op, "name"), "quantity", qty, "size", s(op, "size") == null ? "" : s(op, "size"),
                    "sizeAsin", s(op, "sizeAsin"), "price", op.get("price"), "optionGroupName", s(op, "optionGroupName")));
        long total = p.get("itemTotalPrice").get("amount").asLong();
        return o("asin", s(p, "asin"), "name", s(p, "name"), "imageUrl", null, "quantity", qty, "size", s(p, "size") == null ? "" : s(p, "size"),
                "sizeAsin", s(p, "sizeAsin"), "specialInstructions", s(p, "specialInstructions"), "price", money(total, "USD"),
                "itemTotal", money(total, "USD"), "taxTotal", money(Math.round(total * x.get("taxBp").asLong() / 10000.0), "USD"), "options", arr(opts));
    }

    ObjectNode restaurantPurchase(Req r, JsonNode ord) {
        JsonNode x = rest(s(ord, "asin"));
        boolean delivery = "Delivery".equals(s(ord, "type"));
        List<JsonNode> lines = new ArrayList<>(), items = new ArrayList<>(), refunded = new ArrayList<>();
        for (JsonNode l : orderLines(x, ord)) lines.add(priceLine(x, l));
        for (JsonNode l : lines) items.add(orderItem(x, l));
        long[] t = totals(x, lines, delivery);
        long placed = start / 1000 - ord.get("hoursAgo").asLong() * 3600;
        ObjectNode refund = null;
        if (ord.has("refund")) {
            List<JsonNode> rl = new ArrayList<>();
            for (JsonNode i : ord.get("refund")) { rl.add(lines.get(i.asInt())); refunded.add(items.get(i.asInt())); }
            long[] rt = totals(x, rl, false);
            refund = o("refundItems", arr(refunded), "refundOptions", M.createArrayNode(), "additionalOrderItems", M.createArrayNode(),
                    "subTotal", money(rt[0], "USD"), "taxTotal", money(rt[1], "USD"), "total", money(rt[4], "USD"),
                    "paymentTotal", money(rt[4], "USD"), "promotionTotal", money(0, "USD"));
        }
        JsonNode a = ord.has("address") ? D.get("addresses").get(ord.get("address").asInt()) : null;
        String id = s(ord, "id");
        return o("__type", RP, "orderId", id, "glpg", 417L, "purchaseDate", placed, "creationDate", placed, "status", "SUCCESS",
                "orderReceiptUrl", web(r) + "/orders/" + id, "supportPhoneNumber", s(D, "supportPhone"), "orderStatus", s(ord, "status"),
                "fulfillmentType", s(ord, "type"), "pickupName", s(ord, "pickupName"), "pickupPhoneNumber", s(ord, "pickupPhone"),
                "pickupTime", delivery ? null : placed + x.get("prep").asLong() * 60, "deliveryTimeEstimate", delivery ? placed + x.get("deliv").asLong() * 60 : null,
                "deliveryAddress", a == null ? null : addr(a), "restaurant", restResult(r, x), "items", arr(items), "additionalOrderItems", extras(t),
                "subTotal", money(t[0], "USD"), "taxTotal", money(t[1], "USD"), "total", money(t[4], "USD"), "promotionTotal", money(0, "USD"),
                "promotionApplied", false, "refund", refund, "cartFromOrderUrl", "restaurantOrders/" + id + "/cart");
    }

    static String giftText(String status) {
        switch (status) {
            case "PURCHASED_UNSENT": return "Gift not sent yet";
            case "UNCLAIMED": return "Gift sent, not yet claimed";
            case "CLAIMED": return "Gift claimed";
            default: return null;
        }
    }

    ObjectNode dealPurchase(Req r, JsonNode ord) {
        JsonNode d = deal(s(ord, "deal"));
        String id = s(ord, "id"), gift = r.st.get("gifts").has(id) ? s(r.st.get("gifts"), id) : s(ord, "gift");
        long placed = day0() / 1000 - ord.get("daysAgo").asLong() * 86400 + 15 * 3600;
        List<JsonNode> vs = new ArrayList<>();
        for (JsonNode v : ord.get("vouchers")) {
            String code = s(v, "code");
            boolean used = r.st.get("redeemed").has(code) ? r.st.get("redeemed").get(code).asBoolean() : v.path("redeemed").asBoolean();
            vs.add(o("voucherCode", code, "redemptionCode", s(v, "red"), "barcode", barcode(s(v, "red")),
                    "expirationDate", YMD.format(Instant.ofEpochMilli(day0() + v.get("expDays").asLong() * DAY)), "isRedeemed", used, "isUsed", used,
                    "sentGift", gift != null, "receivedGift", false,
                    "customer", o("name", s(D.get("customer"), "name")), "updateStatusUrl", "/voucher/" + code + "/redeemed"));
        }
        return o("__type", DP, "orderId", id, "glpg", 416L, "purchaseDate", placed, "status", "SUCCESS",
                "orderReceiptUrl", web(r) + "/orders/" + id, "supportPhoneNumber", s(D, "supportPhone"), "deal", dealJson(r, d, false),
                "optionUrl", s(ord, "opt"), "vouchers", arr(vs), "redemptionInstructions", "Show this voucher at " + s(d, "merchant") + ".",
                "shouldIgnorePromoValue", false, "giftStatus", gift, "giftStatusText", gift == null ? null : giftText(gift),
                "giftEmailDeliveryDate", gift == null ? null : YMD.format(Instant.ofEpochSecond(placed + 3 * 86400)),
                "voucherLegalBullet", "Not redeemable for cash.", "voucherLegalFooter", "Issued by " + s(d, "merchant") + ".");
    }

    Object purchases(Req r) {
        List<JsonNode> all = new ArrayList<>();
        JsonNode c = D.get("customer");
        for (JsonNode x : c.get("dealOrders")) all.add(dealPurchase(r, x));
        for (JsonNode x : c.get("restaurantOrders")) all.add(restaurantPurchase(r, x));
        all.sort(Comparator.comparingLong(p -> -p.get("purchaseDate").asLong()));
        return o("purchases", arr(page(all, r, 4)), "morePurchasesUrl", more(r, "allpurchases", all.size(), 4),
                "totalPurchasesCount", all.size(), "totalDealPurchasesCount", c.get("dealOrders").size(),
                "totalRestaurantPurchasesCount", c.get("restaurantOrders").size());
    }

    Object cartFromOrder(Req r, String id) {
        JsonNode ord = order(r, id, true), x = rest(s(ord, "asin"));
        ObjectNode c = o("type", s(ord, "type"), "rest", s(x, "asin"), "items", M.createArrayNode());
        int n = r.st.get("next").asInt();
        for (JsonNode l : orderLines(x, ord)) {
            ObjectNode line = (ObjectNode) l;
            line.put("id", "CI" + n++);
            line.put("menu", "M1");
            ((ArrayNode) c.get("items")).add(line);
        }
        r.st.put("next", n);
        if (ord.has("address")) {
            JsonNode a = D.get("addresses").get(ord.get("address").asInt());
            c.put("lat", a.get("lat").asDouble());
            c.put("lng", a.get("lng").asDouble());
        }
        r.st.put("cart", c);
        return o("cart", cart(r, false));
    }

    Object sendGift(Req r) {
        JsonNode ord = order(r, s(r.body, "orderId"), false);
        String id = s(ord, "id"), now = r.st.get("gifts").has(id) ? s(r.st.get("gifts"), id) : s(ord, "gift");
        if (!"PURCHASED_UNSENT".equals(now)) throw new Status(400);
        ((ObjectNode) r.st.get("gifts")).put(id, "UNCLAIMED");
        return o();
    }

    Object voucher(Req r, String code, String status) {
        if (!status.equals("redeemed") && !status.equals("unredeemed")) throw new Status(400);
        for (JsonNode x : D.get("customer").get("dealOrders"))
            for (JsonNode v : x.get("vouchers"))
                if (s(v, "code").equals(code)) {
                    ((ObjectNode) r.st.get("redeemed")).put(code, status.equals("redeemed"));
                    return o();
                }
        throw new Status(404);
    }

    // ---------------------------------------------------------------- subscriptions

    ObjectNode subscription(String id, String title, boolean geoBased, JsonNode channels, JsonNode mine) {
        List<JsonNode> chans = new ArrayList<>();
        for (JsonNode ch : channels) {
            String cid = s(ch, "id"), base = "/subscriptions/" + id + "/channels/" + cid;
            String cad = mine == null ? null : s(mine, cid);
            List<JsonNode> cads = new ArrayList<>();
            for (JsonNode k : list(ch.get("cadences")))
                cads.add(o("id", k.asText(), "title", k.asText(), "subscribeUrl", base + "/subscribe?cadence=" + enc(k.asText())));
            chans.add(o("title", s(ch, "title"), "description", s(ch, "desc"), "subscribed", cad != null, "requiresPush", ch.path("push").asBoolean(),
                    "cadence", cad != null && !cad.isEmpty() ? cad : ch.has("cadence") ? s(ch, "cadence") : cads.isEmpty() ? null : s(cads.get(0), "id"), "cadenceOptions", cads.isEmpty() ? null : arr(cads),
                    "subscribeUrl", base + "/subscribe", "unsubscribeUrl", base + "/unsubscribe"));
        }
        return o("title", title, "isGeoBased", geoBased, "subscribeUrl", "/subscriptions/" + id + "/subscribe",
                "unsubscribeUrl", "/subscriptions/" + id + "/unsubscribe", "channels", arr(chans));
    }

    ObjectNode subscription(Req r, String id) {
        JsonNode mine = r.st.get("subs").get(id);
        if (id.startsWith("geo-")) {
            JsonNode g = geo(id.substring(4));
            if (g == null || g.has("national")) throw new Status(404);
            return subscription(id, s(g, "name"), true, D.get("geoChannels"), mine);
        }
        for (JsonNode x : D.get("subscriptions")) if (s(x, "id").equals(id)) return subscription(id, s(x, "title"), false, x.get("channels"), mine);
        throw new Status(404);
    }

    ArrayNode subscriptions(Req r) {
        ArrayNode a = M.createArrayNode();
        for (JsonNode g : geos(r.mp, false)) if (r.st.get("subs").has("geo-" + s(g, "seo"))) a.add(subscription(r, "geo-" + s(g, "seo")));
        for (JsonNode x : D.get("subscriptions")) a.add(subscription(r, s(x, "id")));
        return a;
    }

    Object subscribe(Req r, String id, String channel, String action) {
        boolean on = action.equals("subscribe");
        if (!on && !action.equals("unsubscribe")) throw new Status(404);
        ObjectNode sub = subscription(r, id), subs = (ObjectNode) r.st.get("subs");
        JsonNode channels = id.startsWith("geo-") ? D.get("geoChannels") : null;
        if (channels == null) for (JsonNode x : D.get("subscriptions")) if (s(x, "id").equals(id)) channels = x.get("channels");
        ObjectNode mine = subs.has(id) ? (ObjectNode) subs.get(id) : o();
        if (channel == null) {
            if (!on) mine = o();
            else if (mine.size() == 0) mine.put(s(channels.get(0), "id"), channels.get(0).has("cadences") ? channels.get(0).get("cadences").get(0).asText() : "");
        } else {
            JsonNode ch = null;
            for (JsonNode x : channels) if (s(x, "id").equals(channel)) ch = x;
            if (ch == null) throw new Status(404);
            String cad = r.q("cadence");
            if (cad != null && !has(ch.get("cadences"), cad)) throw new Status(400);
            if (!on) mine.remove(channel);
            else mine.put(channel, cad != null ? cad : ch.has("cadences") ? ch.get("cadences").get(0).asText() : "");
        }
        if (mine.size() == 0) subs.remove(id);
        else subs.put(id, mine);
        return o("subscription", subscription(r, id));
    }

    // ---------------------------------------------------------------- user locations

    static final List<String> CATEGORIES = List.of("HOME", "WORK", "HANGOUT", "CURRENT", "UNKNOWN", "REGION");

    static String label(String cat) { return cat.charAt(0) + cat.substring(1).toLowerCase(Locale.ROOT); }

    ArrayNode userLocations(Req r) {
        ArrayNode a = M.createArrayNode();
        for (JsonNode l : r.st.get("locs")) {
            String id = s(l, "id");
            a.add(o("pointId", id, "category", s(l, "cat"), "categoryDisplayName", label(s(l, "cat")), "center", coord(l),
                    "removalUrl", "/userLocations/" + id, "editCategoryUrl", "/userLocations/" + id + "/category"));
        }
        return a;
    }

    String category(Req r) {
        String c = s(r.body, "category");
        if (c == null || !CATEGORIES.contains(c.toUpperCase(Locale.ROOT))) throw new Status(400);
        return c.toUpperCase(Locale.ROOT);
    }

    Object createLocation(Req r) {
        String cat = category(r);
        JsonNode at = r.body.get("coordinates");
        if (at == null || !at.has("latitude") || !at.has("longitude")) throw new Status(400);
        ArrayNode locs = (ArrayNode) r.st.get("locs");
        int n = r.st.get("next").asInt();
        r.st.put("next", n + 1);
        String id = "L" + n;
        locs.add(o("id", id, "cat", cat, "lat", at.get("latitude").asDouble(), "lng", at.get("longitude").asDouble()));
        return o("pointId", id, "removalUrl", "/userLocations/" + id, "editCategoryUrl", "/userLocations/" + id + "/category");
    }

    int locIndex(Req r, String id) {
        JsonNode locs = r.st.get("locs");
        for (int i = 0; i < locs.size(); i++) if (s(locs.get(i), "id").equals(id)) return i;
        throw new Status(404);
    }

    Object editLocation(Req r, String id) {
        String cat = category(r);
        ((ObjectNode) r.st.get("locs").get(locIndex(r, id))).put("cat", cat);
        return o();
    }

    Object removeLocation(Req r, String id) {
        ((ArrayNode) r.st.get("locs")).remove(locIndex(r, id));
        return o();
    }

    // ---------------------------------------------------------------- addresses

    static final Map<String, String> ABBR = Map.ofEntries(Map.entry("street", "st"), Map.entry("avenue", "ave"), Map.entry("boulevard", "blvd"),
            Map.entry("road", "rd"), Map.entry("drive", "dr"), Map.entry("north", "n"), Map.entry("south", "s"), Map.entry("east", "e"),
            Map.entry("west", "w"), Map.entry("northwest", "nw"), Map.entry("northeast", "ne"), Map.entry("southeast", "se"),
            Map.entry("southwest", "sw"), Map.entry("fourth", "4th"));
    static final Pattern NON_WORD = Pattern.compile("[^a-z0-9]+");

    static List<String> words(String s) {
        List<String> w = new ArrayList<>();
        if (s != null) for (String t : NON_WORD.split(s.toLowerCase(Locale.ROOT))) if (!t.isEmpty()) w.add(ABBR.getOrDefault(t, t));
        return w;
    }

    /** Index of the gazetteer entry with this street and (ZIP or city), or -1. */
    int exact(String street, String zip, String city) {
        JsonNode all = D.get("addresses");
        for (int i = 0; i < all.size(); i++) {
            JsonNode a = all.get(i);
            if (words(street).equals(words(s(a, "s"))) && (words(zip).equals(words(s(a, "z"))) || words(city).equals(words(s(a, "c"))))) return i;
        }
        return -1;
    }

    List<JsonNode> addressSearch(Req r) {
        List<String> q = words(r.q("q"));
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode a : D.get("addresses")) {
            List<String> w = words(s(a, "s") + " " + s(a, "c") + " " + s(a, "st") + " " + s(a, "z"));
            if (!q.isEmpty() && q.stream().allMatch(t -> w.stream().anyMatch(x -> x.startsWith(t)))) found.add(a);
        }
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat != null && lng != null) found.sort(Comparator.comparingDouble(a -> km(a, lat, lng)));
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode a : found.subList(0, Math.min(5, found.size()))) out.add(geocoded(a));
        return out;
    }

    List<JsonNode> reverseGeocode(Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat == null || lng == null) throw new Status(400);
        JsonNode best = list(D.get("addresses")).stream().min(Comparator.comparingDouble(a -> km(a, lat, lng))).orElse(null);
        return best == null || km(best, lat, lng) > 100 ? List.of() : List.of(geocoded(best));
    }

    Object validateAddress(Req r) {
        String street = r.q("street1"), zip = r.q("postalCode"), city = r.q("city");
        int at = exact(street, zip, city);
        if (at >= 0) return o("isValid", true, "correctedAddresses", arr(addr(D.get("addresses").get(at))));
        List<String> w = words(street);
        Map<JsonNode, Integer> score = new LinkedHashMap<>();
        for (JsonNode a : D.get("addresses")) {
            int k = (int) words(s(a, "s")).stream().filter(t -> w.contains(t) && !ABBR.containsValue(t)).count() * 2;
            if (k > 0) score.put(a, k + (words(zip).equals(words(s(a, "z"))) ? 2 : 0) + (words(city).equals(words(s(a, "c"))) ? 1 : 0));
        }
        List<JsonNode> best = new ArrayList<>(score.keySet());
        best.sort(Comparator.comparingInt(a -> -score.get(a)));
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode a : best.subList(0, Math.min(r.i("count", 5), best.size()))) out.add(addr(a));
        return o("isValid", false, "correctedAddresses", arr(out));
    }

    List<JsonNode> recentAddresses(Req r) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode i : r.st.get("recent")) out.add(geocoded(D.get("addresses").get(i.asInt())));
        return out;
    }

    // ---------------------------------------------------------------- registration and images

    /** Signing in carries the device's anonymous cart over when the customer's own cart is empty. */
    Object registerCustomer(Req r) {
        if (!r.signedIn) return o("result", "SUCCESS");
        ObjectNode anon = states.get("anon:" + r.instance);
        if (anon != null && anon.has("cart") && anon.get("cart").get("items").size() > 0 && cartState(r).get("items").size() == 0)
            r.st.put("cart", anon.remove("cart"));
        return o("result", "SUCCESS");
    }

    /**
     * Server messages (data "serverMessages"): the first one whose belowVersion is above the app's version code
     * (third field of x-amz-device-platform) rides on the reply as its metadata; a forceQuit one is the kill switch.
     */
    void serverMessage(Req r, ObjectNode res) {
        int version;
        try { version = Integer.parseInt(r.platform.split(" ")[2]); } catch (Exception e) { return; }
        for (JsonNode m : D.path("serverMessages"))
            if (version < m.get("belowVersion").asInt() && !res.has("metadata")) {
                res.put("metadata", o("forcedMessageTitle", s(m, "title"), "forcedMessageText", s(m, "text"),
                        "forcedMessageURL", s(m, "url"), "forceQuit", m.path("forceQuit").asBoolean()));
                return;
            }
    }

    Object registerToken(Req r) {
        String token = s(r.body, "token");
        if (token == null || token.isEmpty()) throw new Status(400);
        r.st.put("pushToken", token);
        System.setProperty("standin.pushToken." + r.instance, token);
        return o();
    }

    /** The push token last registered by an app instance (a system property: the test and this server may be different class copies). */
    public static String pushToken(String instance) {
        return System.getProperty("standin.pushToken." + instance);
    }

    byte[] image(String file) {
        String name = file.substring(0, file.length() - 4);
        return images.computeIfAbsent(name, k -> {
            float hue = (k.hashCode() & 0xffff) / 65536f;
            BufferedImage im = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(hue, 0.45f, 0.95f), 320, 200, Color.getHSBColor(hue, 0.6f, 0.6f)));
            g.fillRect(0, 0, 320, 200);
            g.dispose();
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                ImageIO.write(im, "png", out);
                return out.toByteArray();
            } catch (Exception e) { throw new IllegalStateException(e); }
        });
    }

    /** The voucher's barcode as the app decodes it: a base64 PNG, one wide or narrow bar for each bit of the code. */
    static String barcode(String code) {
        int w = 20;
        for (byte b : code.getBytes(StandardCharsets.US_ASCII)) for (int i = 7; i >= 0; i--) w += (b >> i & 1) == 1 ? 5 : 3;
        BufferedImage im = new BufferedImage(w, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, 60);
        g.setColor(Color.BLACK);
        int x = 10;
        for (byte b : code.getBytes(StandardCharsets.US_ASCII)) for (int i = 7; i >= 0; i--) {
            int bar = (b >> i & 1) == 1 ? 3 : 1;
            g.fillRect(x, 5, bar, 50);
            x += bar + 2;
        }
        g.dispose();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(im, "png", out);
            return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
