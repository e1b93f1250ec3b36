/*
 * Points Glob.appListUrl at a local HttpServer on a free port before each test and restores it
 * afterwards, then calls CallAPI.callGet and records which callback fired. The server answers 200
 * with the query echoed only for the path /exit_5/treecollage, and 404 for any other path. A port
 * with nothing listening shows how a failed connection is reported.
 */
package com.sysatia.treecollage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class CallAPITest {

    /**
     * Read when the test instance is constructed, before startServer overwrites it, so stopServer
     * can put it back for later tests.
     */
    private final String savedUrl = Glob.appListUrl;
    private HttpServer server;

    /** Records the last callback as "kind code body". */
    private static class Recorder implements CallAPI.ResultCallBack {
        String result;

        public void onSuccess(int statusCode, String response) {
            result = "success " + statusCode + " " + response;
        }

        public void onFailure(int statusCode, String response) {
            result = "failure " + statusCode + " " + response;
        }

        public void onCancelled() {
            result = "cancelled";
        }
    }

    private static String get(String query, String path) {
        Recorder recorder = new Recorder();
        // The result is read right after the call, so the assertions need callGet to have fired
        // the callback before it returns; if no callback fired, the result is null.
        CallAPI.callGet(query, path, false, recorder);
        return recorder.result;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Only this exact path counts as found; the tests reach it by joining exit_5/ with
            // Glob.appID, so they expect that id to be treecollage.
            boolean found = exchange.getRequestURI().getPath().equals("/exit_5/treecollage");
            // getQuery returns null when the request has no query, and string concatenation turns
            // that into the text "list null".
            byte[] body = (found ? "list " + exchange.getRequestURI().getQuery() : "no such list").getBytes("UTF-8");
            // The length is counted in bytes, which is why the body is encoded before the headers
            // go out.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Glob.appListUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        Glob.appListUrl = savedUrl;
    }

    @Test
    public void answersReachTheMatchingCallback() {
        assertEquals("success 200 list null", get("", "exit_5/" + Glob.appID));
        assertEquals("success 200 list a=1", get("a=1", "exit_5/" + Glob.appID));
        assertEquals("failure 404 no such list", get("", "exit_5/other"));
    }

    @Test
    public void closedPortFailsWithMinusOne() throws Exception {
        int port;
        // Opens a socket on a free port and closes it at once, so nothing is listening on that
        // port when the call is made.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Glob.appListUrl = "http://localhost:" + port + "/";
        // A failure with no HTTP answer reports status -1; the message after it is not checked.
        assertTrue(get("", "exit_5/" + Glob.appID).startsWith("failure -1 "));
    }
}
