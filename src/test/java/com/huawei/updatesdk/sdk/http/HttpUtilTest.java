/*
 * Runs HttpUtil's post and multipart upload against a loopback server whose handlers check what
 * was sent and answer with gzip, errors or oversized bodies, and checks BufferPool's retention
 * rules directly. The /post handler un-gzips the request and echoes it with the User-Agent header,
 * so one assertion covers compression, charset and header. /upload stores the raw multipart body
 * in received for the test to search. Every handler drains the request body before answering.
 */
package com.huawei.updatesdk.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.updatesdk.sdk.service.app.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Loopback;

/** The update SDK's HTTP helper against a loopback server, and the buffer pool it reads through. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Raw multipart bodies seen by /upload, written on the server thread and read by the test.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private Loopback server;

    @Before
    public void startServer() throws IOException {
        // The SDK's context holder gets the application before any HttpUtil call.
        ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        server = new Loopback()
                .on("/post", exchange -> {
                    // Reading through GZIPInputStream only works if the client compressed the
                    // body; a plain or empty stream would fail at its header.
                    byte[] body = Loopback.read(new GZIPInputStream(exchange.getRequestBody()));
                    String answer = "echo:" + new String(body, StandardCharsets.UTF_8) + " "
                            + exchange.getRequestHeaders().getFirst("User-Agent");
                    Loopback.send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
                })
                .on("/upload", exchange -> {
                    received.add(new String(Loopback.read(exchange.getRequestBody()), StandardCharsets.UTF_8));
                    // The answer is gzipped and labelled as such, so the expected body "stored"
                    // shows the client decompressing it.
                    exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                    Loopback.send(exchange, 200, gzip("stored"));
                })
                .on("/big", exchange -> {
                    Loopback.read(exchange.getRequestBody());
                    // Two MiB of zeros, used to show an oversized answer coming back as an empty
                    // body with status 200.
                    Loopback.send(exchange, 200, new byte[2 * 1024 * 1024]);
                })
                .on("/fail", exchange -> {
                    Loopback.read(exchange.getRequestBody());
                    Loopback.send(exchange, 500, "no".getBytes(StandardCharsets.UTF_8));
                });
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void postSendsTheBodyGzippedAndReadsTheAnswer() throws IOException {
        HttpUtil.HttpResponse response = new HttpUtil().post(server.url("/post"), "a=1&b=中", "UTF-8", "agent/1");

        assertEquals(200, response.code);
        assertEquals("echo:a=1&b=中 agent/1", response.getBody());
        // An empty body still arrives as a gzip stream and echoes as "echo:" followed by the
        // agent.
        assertEquals("echo: agent/1", new HttpUtil().post(server.url("/post"), "", "UTF-8", "agent/1").getBody());
    }

    @Test
    public void uploadSendsFormPartsAndFiles() throws IOException {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file-bytes".getBytes(StandardCharsets.UTF_8));

        // The form string is URL-encoded; the assertion below expects the decoded value in its
        // part.
        HttpUtil.HttpResponse response = new HttpUtil().formFileUpload(server.url("/upload"), "name=%E4%B8%AD&n=1",
                Collections.singletonMap("doc", file.getPath()), "agent/1");

        assertEquals(200, response.code);
        assertEquals("stored", response.body);
        String sent = received.get(0);
        // Each text part carries a UTF-8 text/plain header with 8bit transfer encoding, a blank
        // line, the value and CRLF.
        assertTrue(sent.contains("name=\"name\"\r\nContent-Type: text/plain; charset=UTF-8\r\n"
                + "Content-Transfer-Encoding: 8bit\r\n\r\n中\r\n"));
        assertTrue(sent.contains("name=\"doc\"; filename=\"" + file.getName() + "\""));
        // File bytes follow their part's blank line and end with CRLF and the next boundary; the
        // whole body ends with the closing dashes and CRLF.
        assertTrue(sent.contains("\r\n\r\nfile-bytes\r\n--"));
        assertTrue(sent.endsWith("--\r\n"));
    }

    @Test
    public void errorStatusesAndOversizeAnswers() throws IOException {
        try {
            new HttpUtil().post(server.url("/fail"), "a=1", "UTF-8", "agent/1");
            // post turns an error status into IOException, while formFileUpload below returns the
            // status with a null body.
            fail("post passes an error status on as IOException");
        } catch (IOException expected) {
            // the rule post() documents
        }
        HttpUtil.HttpResponse failed = new HttpUtil().formFileUpload(server.url("/fail"), "", Collections.emptyMap(), "a");
        assertEquals(500, failed.code);
        assertNull(failed.body);
        HttpUtil.HttpResponse big = new HttpUtil().formFileUpload(server.url("/big"), "", Collections.emptyMap(), "a");
        assertEquals(200, big.code);
        assertEquals("", big.body);
    }

    @Test
    public void poolKeepsOnlyFullSizeBuffersUpToThirtyTwo() {
        BufferPool pool = new BufferPool();
        // A 100-byte buffer is dropped; only 65536-byte buffers are kept.
        pool.recycle(new byte[100]);
        assertEquals(0, pool.buffers.size());
        byte[] first = new byte[65536];
        pool.recycle(first);
        for (int i = 0; i < 40; i++) {
            pool.recycle(new byte[65536]);
        }
        // 41 full-size buffers were offered and 32 kept; obtain returning the very first shows the
        // earliest ones are kept and that the first recycled is handed out first.
        assertEquals(32, pool.buffers.size());
        assertSame(first, pool.obtain());
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the gzip trailer before the bytes are
        // taken.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
