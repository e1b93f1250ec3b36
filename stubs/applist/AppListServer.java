/*
 * Stand-in for the app-list server that BackActivity reads (CallAPI.callGet of "exit_5/" +
 * Glob.appID under the base URL Glob.appListUrl). That server can't be had here, so this is a small
 * working replacement on the JDK's own HTTP server: GET /exit_5/<appId> answers with the data file
 * <appId>.json of its folder as application/json, and an unknown id gets 404. It serves the icons
 * that the data files name too (base URL Glob.appImageUrl): GET /images/<name> answers with the
 * file of that name in the folder's images/ (plain placeholder PNGs); an unknown name gets 404.
 * Start it from the repo root (Java 11 or later):  java stubs/applist/AppListServer.java [port]
 * The port defaults to 8080; the data files are read from stubs/applist.
 */
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

/**
 * Serves the app lists of a folder on localhost.
 */
public final class AppListServer {

    /** The folder main serves, relative to the repo root. */
    public static final String DEFAULT_FOLDER = "stubs/applist";
    private static final int DEFAULT_PORT = 8080;
    private static final String PATH = "/exit_5/";
    private static final String IMAGES = "/images/";
    /** An app id is one plain name, so no request can reach a file outside the folder. */
    private static final Pattern APP_ID = Pattern.compile("[A-Za-z0-9_-]+");
    /** Likewise an icon is one plain PNG file name. */
    private static final Pattern ICON = Pattern.compile("[A-Za-z0-9_-]+\\.png");

    private AppListServer() {
    }

    /**
     * Starts a server on localhost at port (0 picks a free one) that serves the files of folder.
     * Its port is getAddress().getPort(); stop it with stop(0).
     */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, folder);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(IMAGES)) {
            String name = path.substring(IMAGES.length());
            sendFile(exchange, ICON.matcher(name).matches(), new File(new File(folder, "images"), name),
                    "image/png", "no such icon\n");
            return;
        }
        String appId = path.startsWith(PATH) ? path.substring(PATH.length()) : "";
        sendFile(exchange, APP_ID.matcher(appId).matches(), new File(folder, appId + ".json"),
                "application/json", "no app list for this id\n");
    }

    /** Sends file as type when its name is a plain one and it exists, else 404 with missing. */
    private static void sendFile(HttpExchange exchange, boolean plainName, File file, String type,
            String missing) throws IOException {
        if (!plainName || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", text(missing));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static byte[] text(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Starts the server on args[0] (default 8080) over stubs/applist; it runs until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(DEFAULT_FOLDER);
        HttpServer server = start(port, folder);
        System.out.println("App-list server: http://127.0.0.1:" + server.getAddress().getPort()
                + PATH + "<appId> and " + IMAGES + "<name> from " + folder.getAbsolutePath());
    }
}
