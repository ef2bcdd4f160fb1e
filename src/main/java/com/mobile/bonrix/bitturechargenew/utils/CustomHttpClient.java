/*
 * Sends GET and form-encoded POST requests through HttpURLConnection and returns the whole
 * response body as a UTF-8 string. Every call goes through open for the timeouts, then its own
 * method setup, then read, which picks the body stream by status code and disconnects. Error
 * statuses come back as body text rather than exceptions, so callers must inspect the reply; only
 * connection and I/O failures throw.
 */
package com.mobile.bonrix.bitturechargenew.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Plain HTTP calls of the app: each returns the response body as text.
 */
public class CustomHttpClient {

    /**
     * Set separately as the connect and the read timeout, so each of those waits can last up to 30
     * seconds before throwing.
     */
    public static final int HTTP_TIMEOUT = 30 * 1000;

    public static String executeHttpGet(String url) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("GET");
        return read(connection);
    }

    /** A GET that carries the Minkspay developer key in the developer_key header. */
    public static String executeHttpGet2(String url, String developerKey) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("GET");
        // The key goes in a request header, not the URL, so it does not appear in the query
        // string.
        connection.setRequestProperty("developer_key", developerKey);
        return read(connection);
    }

    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : postParameters) {
            // Puts '&' only between pairs, so one pair yields "name=value" and an empty list sends
            // an empty body.
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as empty, so a pair ("pin", null) becomes "pin=". URLEncoder
            // turns spaces into '+', and '&' or '=' inside a value into percent escapes.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        // The body must be written and closed before read calls getResponseCode, which is what
        // completes the request.
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return read(connection);
    }

    public static String executeHttpPost1(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        // Sends exactly the same request as executeHttpPost.
        return executeHttpPost(url, postParameters);
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT);
        connection.setReadTimeout(HTTP_TIMEOUT);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try {
            int code = connection.getResponseCode();
            // For status 400 or above getInputStream throws, so the error stream is read instead.
            // That stream can be null when the server sent no body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // A missing or empty body returns "" rather than null.
            return body.toString("UTF-8");
        } finally {
            // Runs whether reading succeeds or throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }
}
