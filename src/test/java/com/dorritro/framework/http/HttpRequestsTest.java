package com.dorritro.framework.http;

import static com.dorritro.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorritro.framework.proxy.HttpProxyManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {

    /**
     * One object serves as response, error and progress listener; done is set by either final
     * callback so run() can poll on it, and progress keeps every report in arrival order.
     */
    static class Result<T> implements ResponseListener<T>, ResponseErrorListener, ProgressListener {
        T response;
        RequestError error;
        boolean done;
        final List<ProgressInfo> progress = new ArrayList<>();

        @Override
        public void onResponse(T r) {
            response = r;
            done = true;
        }

        @Override
        public void onErrorResponse(RequestError e) {
            error = e;
            done = true;
        }

        @Override
        public void onProgress(ProgressInfo p) {
            progress.add(p);
        }
    }

    private HttpServer server;
    private String base;
    /**
     * Hits per request path, e.g. two queries of /nostore leave 2 under that key.
     */
    private final Map<String, Integer> hits = new HashMap<>();
    /**
     * This and the fields below hold only the most recent request the server handled.
     */
    private byte[] received;
    private String receivedType;
    private String requestLine;
    private com.sun.net.httpserver.Headers headers;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default;
        // base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    /**
     * Synchronized because the server may handle exchanges on other threads while these shared
     * fields are written.
     */
    private synchronized void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        requestLine = ex.getRequestURI().toString();
        // The request body is read fully before anything is sent, so echo has it to return.
        received = readAll(ex.getRequestBody());
        receivedType = ex.getRequestHeaders().getFirst("Content-Type");
        headers = ex.getRequestHeaders();
        // The path doubles as the body, so a caller can tell which path answered; e.g. /cached
        // returns "/cached".
        byte[] body = path.getBytes();
        int status = 200;
        if (path.equals("/cached")) {
            // max-age=60 lets a cache serve a second query within a minute without reaching the
            // server.
            ex.getResponseHeaders().add("Cache-Control", "max-age=60");
        } else if (path.equals("/nostore")) {
            ex.getResponseHeaders().add("Cache-Control", "no-store");
        } else if (path.equals("/echo")) {
            body = received;
        } else if (path.equals("/fail")) {
            status = 500;
        } else if (path.equals("/auth")) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"lemon\"");
            // A Basic challenge with status 401, used by the proxy test to see whether credentials
            // are offered to the server.
            status = 401;
        }
        // Sent on every response, so the header test can read it from any path.
        ex.getResponseHeaders().add("X-Lemon", "yes");
        if (ex.getRequestMethod().equals("HEAD")) {
            // A length of -1 tells HttpExchange no body follows, as a HEAD response must have
            // none.
            ex.sendResponseHeaders(status, -1);
        } else {
            // A length of 0 would make HttpExchange send a chunked body, which an empty echo would
            // do.
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // read returns -1 only at end of stream; each chunk of up to 1024 bytes is copied as it
        // arrives.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static <T> Result<T> run(Request<T> request, Result<T> result) {
        RequestManager.instance().submitRequest(request);
        // Blocks the test thread until either listener callback has run.
        waitFor(() -> result.done);
        return result;
    }

    private String query(Cache cache, String path) {
        Result<Object> r = new Result<>();
        // r is given as both the response and the error listener; the body comes back wrapped and
        // is read as a string.
        run(new BytesQueryRequest<Object>(cache, base + path, r, r, null), r);
        assertNull(r.error);
        return new String(((BytesQueryRequest.BytesWrapper) r.response).data);
    }

    @Test
    public void bytesQueryReturnsTheBodyAndASecondQueryWithinMaxAgeComesFromTheCache() {
        Cache cache = new DiskCache(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "http-test"), 1 << 20);
        cache.initialize();
        assertEquals("/cached", query(cache, "/cached"));
        assertEquals("/cached", query(cache, "/cached"));
        // The second query within max-age was served from the cache, so the server saw /cached
        // only once.
        assertEquals(1, (int) hits.get("/cached"));
        // no-store is kept as an expired entry, so it is fetched again
        query(cache, "/nostore");
        query(cache, "/nostore");
        assertEquals(2, (int) hits.get("/nostore"));
    }

    @Test
    public void stringPostAndFileUploadSendTheirBodyAndTheUploadReportsProgress() throws Exception {
        Result<String> posted = new Result<>();
        StringPostRequest<String> post = new StringPostRequest<>(base + "/echo", null, posted, posted);
        post.setString("name=lemon");
        assertEquals("name=lemon", run(post, posted).response);
        // The post is sent with a binary Content-Type even though its body is form-like text.
        assertEquals("application/octet-stream", receivedType);
        // a charset is no content encoding
        assertNull(headers.getFirst("Content-Encoding"));

        byte[] content = new byte[1000];
        for (int i = 0; i < content.length; i++) {
            // Each byte is its index cast to byte, so values repeat every 256 and content[300] is
            // 44; a range sent from the wrong offset would not match.
            content[i] = (byte) i;
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.bin");
        Files.write(file.toPath(), content);
        Result<Object> uploaded = new Result<>();
        FileUploadRequest<Object> upload = new FileUploadRequest<>(base + "/echo", null,
                uploaded, uploaded, uploaded, file);
        upload.setStart(100);
        // Start 100 and end 300 select bytes 100 to 299, the 200 bytes copyOfRange gives below.
        upload.setEnd(300);
        run(upload, uploaded);
        assertNull(uploaded.error);
        assertArrayEquals(Arrays.copyOfRange(content, 100, 300), received);
        ProgressInfo last = uploaded.progress.get(uploaded.progress.size() - 1);
        assertEquals(200, last.progress);
        // The last progress report is complete: 200 of 200, the length of the range and not of the
        // file.
        assertEquals(200, last.total);
        assertNull(headers.getFirst("Content-Encoding"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void headerRequestReturnsTheHeaders() {
        Result<Map<String, String>> r = new Result<>();
        // The response is a map of the answer's headers, so the X-Lemon header set on every reply
        // must be in it.
        run(new HeaderRequest<Map<String, String>>(new NoCache(), base + "/head", r, r), r);
        assertEquals("yes", r.response.get("X-Lemon"));
    }

    @Test
    public void serverErrorAndRefusedConnectionReachTheErrorListener() throws Exception {
        Result<Object> failed = new Result<>();
        run(new BytesQueryRequest<Object>(new NoCache(), base + "/fail", failed, failed, null),
                failed);
        assertTrue(failed.error instanceof ServerError);
        // A 500 reply becomes a ServerError carrying the status from the response data.
        assertEquals(500, failed.error.responseData.statusCode);

        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        // A port is bound and closed again, so nothing should be listening on it and the
        // connection below is refused.
        socket.close();
        Result<Object> refused = new Result<>();
        run(new BytesQueryRequest<Object>(new NoCache(), "http://127.0.0.1:" + closedPort + "/",
                refused, refused, null), refused);
        assertTrue(refused.error instanceof NoConnectionError);
    }

    @Test
    public void queryFileProgressReportsTheStoredProgressAndAnErrorWithoutOne() throws Exception {
        // The progress file is written where DownloadContinueNetwork keeps progress for this url,
        // with 42 under its progress key.
        File config = new File(DownloadContinueNetwork.createConfigPath(base + "/movie"));
        config.getParentFile().mkdirs();
        Properties properties = new Properties();
        properties.setProperty(DownloadContinueNetwork.getProgressKey(), "42");
        OutputStream out = new FileOutputStream(config);
        properties.store(out, null);
        out.close();
        Result<QueryFileProgressResponse> stored = new Result<>();
        run(new QueryFileProgressRequest(base + "/movie", stored, stored), stored);
        assertEquals(42, stored.response.progress);

        Result<QueryFileProgressResponse> none = new Result<>();
        run(new QueryFileProgressRequest(base + "/other", none, none), none);
        // No progress file exists for this url, so only the error listener is called.
        assertTrue(none.error != null && none.response == null);
    }

    @Test
    public void httpProxyManagerPutsItsProxyOnTheSharedClient() throws Exception {
        HttpProxyManager manager = HttpProxyManager.getInstance();
        // The proxy is this test server itself, so proxied requests land in the same handler.
        manager.getGlobalHttpConfig().getProxyInfos().add(new HttpProxyManager.HttpProxyInfo(
                "127.0.0.1", HttpProxyManager.ProxyNetType.NET_HTTP, server.getAddress().getPort()));
        manager.getGlobalHttpConfig().addAuthorizationInfo(HttpProxyManager.ProxyNetType.NET_HTTP,
                "dQ==", "cA==");
        // on the mobile network the listed proxy's credentials are found, and go to the proxy only
        try {
            assertTrue(manager.setProxyEnabled(true));
            // through a proxy the request line names the whole url
            query(new NoCache(), "/proxied");
            // The recorded request line is the whole url, not just the path, as sent to a proxy.
            assertEquals(base + "/proxied", requestLine);
            Request<String> request = new StringPostRequest<>(base + "/echo", null, null, null);
            manager.setHttpHeaderProxyAuth(request);
            // The request gets a Basic Proxy-Authorization header built from the stored
            // credentials, and no Authorization header.
            assertEquals("Basic dTpw", request.getHeaders().get("Proxy-Authorization"));
            assertNull(request.getHeaders().get("Authorization"));
            java.net.HttpURLConnection connection =
                    (java.net.HttpURLConnection) new java.net.URL(base + "/auth").openConnection();
            assertEquals(401, connection.getResponseCode());
            // A plain connection answering the server's 401 Basic challenge reaches the server
            // without an Authorization header, so the proxy credentials are not offered to it.
            assertNull(headers.getFirst("Authorization"));
        } finally {
            // Turns the proxy off even when an assertion above fails.
            manager.setProxyEnabled(false);
        }
    }
}
