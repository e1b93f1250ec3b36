/*
 * Builds the request URL from the shared base, the path and an optional query, and runs one
 * blocking request on HttpURLConnection. It reports through ResultCallBack on the calling thread,
 * after the whole body has been read into a String. Once a connection is opened, the finally block
 * disconnects it, whether the callback ran or an IOException ended the call. onCancelled belongs
 * to the callback contract but is never called here.
 */
package com.sysatia.treecollage.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the app-list server at Glob.appListUrl. Call from a worker thread.
 */
public class CallAPI {

    public interface ResultCallBack {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);

        void onCancelled();
    }

    /**
     * GETs Glob.appListUrl + path (+ "?" + query when query is non-empty). A 2xx answer goes to
     * onSuccess with its body, any other answer to onFailure with its code and error body, and an
     * IOException to onFailure with code -1 and its message.
     */
    public static void callGet(String query, String path, boolean useCaches, ResultCallBack callBack) {
        HttpURLConnection connection = null;
        try {
            // query must not be null: isEmpty would throw a NullPointerException, which is not
            // caught here. The path is joined to the base with no separator added.
            URL url = new URL(Glob.appListUrl + path + (query.isEmpty() ? "" : "?" + query));
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(useCaches);
            // getResponseCode sends the request, GET by default, and waits for the status line.
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                callBack.onSuccess(code, read(connection.getInputStream()));
            } else {
                callBack.onFailure(code, read(connection.getErrorStream()));
            }
        } catch (IOException e) {
            // -1 marks that no HTTP status was received; the message passed on may be null.
            callBack.onFailure(-1, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Reads the whole stream as UTF-8; a null stream (an answer without a body) reads as "". */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing in finally releases the stream even when a read fails partway.
            in.close();
        }
        // Decoding only after all bytes are collected keeps a multi-byte character that is split
        // across two 8192-byte reads intact.
        return out.toString("UTF-8");
    }
}
