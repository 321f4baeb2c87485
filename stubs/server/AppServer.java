// Stand-in for the app's own servers, which can't be had here: one local HTTP server (JDK com.sun.net.httpserver) that
// answers the paths of com.belvaro.base_lib.api.Api through WakaApi, the novel reader's requests (below reader/) through
// ReaderApi, the H5 game centre SDK's (below game/: /init names the game centre, a placeholder page), serves
// placeholder pictures, video bytes and web pages for the seed items and the pages at the fixed addresses that the
// app's code names (agreements, rules, the licence picture), takes the objects that the Aliyun OSS SDK puts or
// appends (path-style, /<bucket>/<key>) and serves them back, and serves the game hall's CDN (a placeholder package
// zip and icons). Runs in the app's own JVM.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class AppServer {

    private static final String API = "/waka/public/index.php/wakaApi/";
    /** placeholder colours by kind of picture */
    private static final Map<String, Integer> COLOURS = Map.of("cover", 0x4A90D9, "avatar", 0xF5A623, "goods", 0x7ED321,
            "topic", 0x9013FE, "cook", 0xD0021B, "dec", 0xFF69B4, "icon", 0x50E3C2);

    /** the pages at the addresses that the app's code names (under /waka/public/agreement/ and /vin/agreement/), by their names */
    private static final Map<String, String> PAGES = Map.of("user-agreement.html", "用户协议", "privacy-agreement.html", "隐私政策",
            "management-standard.html", "社区管理规范", "coin_agreement.html", "金币规则", "earn_more_money_way.html", "赚更多金币");

    private static String base;
    private static WakaApi api;
    private static ReaderApi reader;
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private AppServer() {
    }

    /** Starts the server once on a free loopback port; returns its address, e.g. http://127.0.0.1:40123/ */
    public static synchronized String start() throws IOException {
        if (base != null) {
            return base;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        api = new WakaApi(address);
        reader = new ReaderApi(address);
        server.createContext("/", AppServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        base = address;
        return base;
    }

    /** the last SMS code sent to a phone number (there is no SMS gateway: the user reads it from the output) */
    public static String smsCode(String tel) {
        return api == null ? null : api.smsCode(tel);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith(API)) {
                Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(exchange, 200, "application/json; charset=utf-8", api.handle(name, form).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/reader/")) {
                send(exchange, 200, "application/json; charset=utf-8", reader.handle(exchange.getRequestURI().getRawPath()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/game/")) { // the H5 game centre's SDK: /init names the game centre, a placeholder page; reports are taken
                String data = path.equals("/game/init") ? "{\"host\":\"" + base + "page/game-center.html\"}" : "{}";
                send(exchange, 200, "application/json; charset=utf-8", ("{\"code\":0,\"message\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pic/dec/")) { // a pendant: the app loads it as a GIF, over the avatar
                send(exchange, 200, "image/gif", ring(160, COLOURS.get("dec")));
            } else if (path.startsWith("/pic/")) {
                String kind = path.split("/")[2];
                send(exchange, 200, "image/png", png(kind.equals("cover") ? 320 : 160, 160, COLOURS.getOrDefault(kind, 0x9B9B9B)));
            } else if (path.startsWith("/video/")) {
                send(exchange, 200, "video/mp4", new byte[4096]);
            } else if (path.startsWith("/hall/zip/")) {
                send(exchange, 200, "application/zip", hallZip(path.substring(path.lastIndexOf('/') + 1).replace(".zip", "")));
            } else if (path.startsWith("/hall/")) {
                send(exchange, 200, "image/png", png(96, 96, COLOURS.get("icon")));
            } else if (path.startsWith("/page/") || PAGES.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                // a web page that a seed item links to (a reward game's), or one at an address that the app's code names
                // (an agreement, a rule): a placeholder with its name
                String page = path.substring(path.lastIndexOf('/') + 1);
                page = PAGES.getOrDefault(page, page);
                // the game centre's page tells the SDK's screen, once loaded, to close its loading view, as a game centre page does
                String script = page.equals("game-center.html") ? "<script>window.onload = function () { AndroidWebView.closeLoadingView(); };</script>" : "";
                send(exchange, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + page + "</title></head><body><h1>" + page
                        + "</h1><p>Placeholder page.</p>" + script + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/营业执照.png")) { // the business licence the about page shows: a placeholder picture
                send(exchange, 200, "image/png", png(240, 160, COLOURS.get("cover")));
            } else if (method.equals("PUT") || method.equals("POST")) {
                putObject(exchange, path, body);
            } else if (objects.containsKey(path)) {
                // The object is served as application/octet-stream whatever was uploaded, with no
                // Range or conditional handling; OSS returns the Content-Type given at upload.
                send(exchange, 200, "application/octet-stream", objects.get(path));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** OSS PutObject (PUT) and AppendObject (POST ?append&position=N) */
    private static void putObject(HttpExchange exchange, String path, byte[] body) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        // A POST without append in the query is stored whole as the object; OSS takes such a POST
        // as a PostObject form upload and keeps only the file part of its multipart body.
        byte[] stored = body;
        if (query != null && query.contains("append")) {
            long position = Long.parseLong(parseForm(query).getOrDefault("position", "0"));
            byte[] old = objects.getOrDefault(path, new byte[0]);
            // Any object can be appended to here, one made by a plain PUT included, where OSS
            // answers 409 ObjectNotAppendable. The position must equal the current length, as on
            // OSS. With 10 bytes stored, position 10 and a 5-byte body give 15 bytes and a next
            // position of 15; with no object, only position 0 passes.
            if (position != old.length) {
                send(exchange, 409, "application/xml", "<Error><Code>PositionNotEqualToLength</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            stored = new byte[old.length + body.length];
            System.arraycopy(old, 0, stored, 0, old.length);
            System.arraycopy(body, 0, stored, old.length, body.length);
            exchange.getResponseHeaders().add("x-oss-next-append-position", String.valueOf(stored.length));
        }
        objects.put(path, stored);
        // The ETag is Arrays.hashCode of the stored bytes in hex, not the uppercase MD5 hex that
        // OSS returns for PutObject, so it cannot be matched against a locally computed MD5.
        exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(stored)) + "\"");
        exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        send(exchange, 200, "application/xml", new byte[0]);
    }

    /**
     * the hall's package: index.html, a one-line placeholder page (the hall unpacks it into the game's folder) whose
     * script tells the app, once loaded, to close its loading screen (appMethod.closeWaitting, as the hall's pages do)
     */
    private static byte[] hallZip(String folder) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<!DOCTYPE html><html><body><h1>" + folder + "</h1><p>Placeholder game page.</p>"
                    + "<script>window.onload = function () { appMethod.closeWaitting(); };</script></body></html>\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** a solid-colour RGB PNG */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            data.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", data.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** a GIF of a ring in one colour, its middle and corners transparent */
    static byte[] ring(int size, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(1, 2,
                new byte[]{0, (byte) (rgb >> 16)}, new byte[]{0, (byte) (rgb >> 8)}, new byte[]{0, (byte) rgb}, 0));
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double r = Math.hypot(x + 0.5 - size / 2.0, y + 0.5 - size / 2.0);
                image.getRaster().setSample(x, y, 0, r <= size / 2.0 && r >= size * 0.4 ? 1 : 0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int length = data.length;
        out.write(new byte[]{(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
