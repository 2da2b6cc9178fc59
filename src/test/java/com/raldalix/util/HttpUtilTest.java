/*
 * Checks HttpUtil's JSON POST and file download against a local HttpServer that is started fresh
 * before each test and stopped after it. The server's three routes play distinct roles: /echo
 * writes back the method, content type and body, /fail answers 500, and /file serves fixed bytes.
 * Downloads are checked by where they land under the app's files directory and by whether a digest
 * mismatch or an escaping name leaves no file.
 */
package com.raldalix.util;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private static final byte[] FILE = "ad creative bytes".getBytes(StandardCharsets.UTF_8);
    /**
     * The test relies on this being the uppercase hex MD5 of FILE, so a match here shows the
     * comparison ignores letter case.
     */
    private static final String FILE_MD5 = "D7D58A285516751CD389624BAA24F220";

    private HttpServer server;
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, so the base URL must be built from getAddress()
        // once the server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/fail", exchange -> {
            // A length of -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, FILE.length);
            exchange.getResponseBody().write(FILE);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void requestPostsJsonAndReturnsTheBodyOnlyFor200() throws Exception {
        JSONObject json = new JSONObject().put("level", 3);
        // The expected text lacks the newline /echo writes, so request must return the response
        // lines joined without separators.
        assertEquals("POST application/json; charset=UTF-8{\"level\":3}", HttpUtil.request(base + "/echo", json));
        assertEquals("", HttpUtil.request(base + "/fail", json));

        int closedPort;
        // Binding and then closing this socket yields a port with no listener, so the connection
        // is refused and request should return "".
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("", HttpUtil.request("http://127.0.0.1:" + closedPort + "/echo", json));
    }

    @Test
    public void downloadKeepsAFileWhoseMd5MatchesInAnyCase() throws Exception {
        HttpUtil.downloadFile(context, base + "/file", "ads/one.bin", FILE_MD5);
        assertEquals(new String(FILE, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(context.getFilesDir(), "ads/one.bin").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadDeletesAFileWhoseMd5DiffersAndRefusesOutsideNames() {
        // An all-zero digest cannot match, so the file must be deleted after the download.
        HttpUtil.downloadFile(context, base + "/file", "ads/two.bin", "00000000000000000000000000000000");
        assertFalse(new File(context.getFilesDir(), "ads/two.bin").exists());

        // A name that climbs out of the files directory must not be written, and passing null for
        // the digest keeps the check from being what stops it.
        HttpUtil.downloadFile(context, base + "/file", "../outside.bin", null);
        assertFalse(new File(context.getFilesDir().getParentFile(), "outside.bin").exists());
    }
}
