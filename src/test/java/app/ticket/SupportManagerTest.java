/*
 * Drives SupportManager's ticket and message flow against an in-process HTTP server whose handler,
 * answer, keeps tickets, a conversation and a request log in this test's fields. Each test calls
 * the manager, then polls with await until the listener or sync callback has written enough lines
 * to heard. await idles the main looper so callbacks delivered there can run. The assertions then
 * compare heard, the request log and the manager's stored state. failWith switches the server from
 * normal answers to error answers mid-test, and say seeds the conversation that /messages returns.
 */
package app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ticket.callback.StatusListener;
import app.ticket.callback.SuccessCallback;
import app.ticket.model.Message;
import testing.Loopback;

/** Tickets and message sync against a loopback stand-in of the customer-service server. */
@RunWith(RobolectricTestRunner.class)
public class SupportManagerTest {
    /**
     * Method and path of every request except file downloads, in arrival order; the server's
     * thread writes it and the test reads it, hence a copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Ticket id to status; ids are handed out as size + 1, so the first ticket is 1 and the next
     * is 2, and a test closes one by overwriting its status.
     */
    private final Map<Long, String> tickets = new ConcurrentHashMap<>();
    /**
     * Messages in insertion order, not time order; /messages returns them as they stand, so any
     * time ordering the sync callback sees comes from the client.
     */
    private final List<JSONObject> conversation = new CopyOnWriteArrayList<>();
    /**
     * One line per callback outcome; tests wait on its size and then compare the whole list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * When non-zero, every request other than a download gets a 400 whose JSON code is this value;
     * volatile because the server thread reads it.
     */
    private volatile int failWith;
    private Loopback server;
    private SupportManager manager;

    /**
     * Success lines carry the code the manager reports and the content; failure lines add the
     * message's status, such as failed.
     */
    private final StatusListener listener = new StatusListener() {
        @Override
        public void onSuccess(Message message, int code) {
            heard.add(code + " " + message.content);
        }

        @Override
        public void onFailure(Message message, int code, String reason) {
            heard.add(code + " " + message.content + " " + message.status);
        }

        @Override
        public void onStatus(String status, int code) {
            heard.add(status);
        }
    };

    /**
     * Records the contents of each synced list in the order delivered, e.g. [question, 你好]; an
     * error becomes "error" plus its code.
     */
    private final ApiClient.ResponseCallback sync = new ApiClient.ResponseCallback() {
        @Override
        public void onSuccess(List<Message> messages) {
            List<String> contents = new ArrayList<>();
            for (Message message : messages) {
                contents.add(message.content);
            }
            heard.add(contents.toString());
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code);
        }
    };

    @Before
    public void startServer() throws IOException {
        // JSONException is checked, so it is wrapped to leave the handler lambda as an
        // IOException.
        server = new Loopback().on("/", exchange -> {
            try {
                answer(exchange);
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        });
        // client is static, so each test sets it again; its first value is the key the message
        // store is read back with below.
        SupportManager.client = new SupportManager.Client("track-1", "ent-1");
        manager = new SupportManager(RuntimeEnvironment.getApplication(), new ApiClient(server.url("/")));
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void aMessageGoesIntoTheOpenTicketOrANewOne() throws Exception {
        Map<String, Object> form = Collections.singletonMap("name", "张三");
        manager.sendMessage(new Message("text", "first"), form, listener);
        await(() -> heard.size() == 1);
        assertEquals(1L, manager.dataManager.getCurrentTicketId(SupportManager.client));

        manager.sendMessage(new Message("text", "second"), form, listener);
        // The form also goes to /client/attrs, possibly after the listener fires, so the wait
        // covers both before the log is checked.
        await(() -> heard.size() == 2 && requests.contains("POST /client/attrs"));
        // Closing ticket 1 makes the next send see closed on GET /tickets/1 and open a new ticket,
        // which gets id 2.
        tickets.put(1L, "closed");
        manager.sendMessage(new Message("text", "third"), form, listener);
        await(() -> heard.size() == 3);

        assertEquals("[19998 first, 19998 second, 19998 third]", heard.toString());
        // a reply also sends the form as client attributes, alongside it
        assertTrue(requests.remove("POST /client/attrs"));
        assertEquals("[POST /tickets, GET /tickets/1, POST /tickets/1/replies, GET /tickets/1, POST /tickets]",
                requests.toString());
        assertEquals(2L, manager.dataManager.getCurrentTicketId(SupportManager.client));
        // Every stored message, whether it opened a ticket or was a reply, is expected to end as
        // arrived.
        for (Message stored : manager.messageStore.loadMessages("track-1")) {
            assertEquals("arrived", stored.status);
        }
    }

    @Test
    public void syncKeepsEachNewMessageOnceInTimeOrder() throws Exception {
        // The agent line is added first but stamped later (second 2 versus 1), so the expected
        // [question, 你好] shows the client ordering by time.
        say("agent", "你好", 2);
        say("client", "question", 1);
        manager.syncMessages(sync);
        await(() -> heard.size() == 1);

        // The second sync gets all three messages back from the server; the expected list holds
        // each once, so known messages are not added twice.
        say("agent", "再见", 3);
        manager.syncMessages(sync);
        await(() -> heard.size() == 2);

        assertEquals("[[question, 你好], [question, 你好, 再见]]", heard.toString());
    }

    @Test
    public void serverErrorsReachTheCallers() throws Exception {
        say("agent", "你好", 1);
        manager.syncMessages(sync);
        await(() -> heard.size() == 1);
        // From here the server refuses every request with this code, including the send's ticket
        // creation.
        failWith = 30001;
        Message message = new Message("text", "lost");
        manager.sendMessage(message, new HashMap<>(), listener);
        await(() -> heard.size() == 2);
        // Index 0 is the synced agent message, so the refused send is stored second, marked
        // failed.
        assertEquals("failed", manager.messageStore.loadMessages("track-1").get(1).status);

        // 20010 goes to the caller; any other failure still hands back the stored conversation, the refused
        // message last, at its send time
        failWith = 20010;
        manager.syncMessages(sync);
        await(() -> heard.size() == 3);
        failWith = 500;
        manager.syncMessages(sync);
        await(() -> heard.size() == 4);
        assertEquals("[[你好], 30001 lost failed, error 20010, [你好, lost]]", heard.toString());
    }

    @Test
    public void anAttachmentIsDownloadedIntoAFile() throws Exception {
        File file = File.createTempFile("attachment", ".txt");
        // The path starts with /files/, so answer serves the fixed body without logging the
        // request or applying failWith.
        manager.apiClient.download(server.url("/files/a.txt"), file, new SuccessCallback() {
            @Override
            public void onSuccess() {
                heard.add("saved");
            }

            @Override
            public void onFailure(int code, String message) {
                heard.add(message);
            }
        });
        await(() -> heard.size() == 1);
        assertEquals("saved", heard.get(0));
        assertEquals("file body", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The stand-in server: tickets with a status, the conversation they add to, the message list. */
    private void answer(HttpExchange exchange) throws IOException, org.json.JSONException {
        String path = exchange.getRequestURI().getPath();
        // The body is drained before any branch, even for downloads, and an empty body becomes an
        // empty JSON object so the branches can still read it.
        byte[] request = Loopback.read(exchange.getRequestBody());
        JSONObject body = request.length == 0 ? new JSONObject() : new JSONObject(new String(request, "UTF-8"));
        // Downloads are served ahead of the request log and the failure switch, so they never
        // appear in requests.
        if (path.startsWith("/files/")) {
            Loopback.send(exchange, 200, "file body".getBytes(StandardCharsets.UTF_8));
            return;
        }
        requests.add(exchange.getRequestMethod() + " " + path);
        JSONObject answer = new JSONObject();
        if (failWith != 0) {
            Loopback.send(exchange, 400, answer.put("code", failWith).put("message", "refused").toString().getBytes());
            return;
        }
        // A path with a leading slash splits with an empty first element: /tickets/1 gives [,
        // tickets, 1], so parts[2] is the id and length 3 picks the status lookup; /client/attrs
        // also has length 3 but fails the tickets check and gets an empty 200 answer.
        String[] parts = path.split("/");
        if (path.equals("/tickets")) {
            long id = tickets.size() + 1;
            tickets.put(id, "open");
            // A new ticket's first message is stamped one second past the conversation's current
            // size, e.g. second 1 on an empty conversation, and the answer is that message's time
            // plus the new id.
            answer = say("client", body.getString("content"), conversation.size() + 1).put("id", id);
        } else if (path.endsWith("/replies")) {
            // A reply is stamped the same way and answers with the id taken from the path.
            answer = say("client", body.getString("content"), conversation.size() + 1).put("id", Long.parseLong(parts[2]));
        } else if (parts.length == 3 && parts[1].equals("tickets")) {
            answer.put("status", tickets.get(Long.parseLong(parts[2])));
        } else if (path.equals("/messages")) {
            // The whole conversation goes back on every call, in insertion order.
            answer.put("messages", new JSONArray(conversation));
        }
        Loopback.send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject say(String type, String content, int second) throws org.json.JSONException {
        // Times are formatted in UTC with milliseconds, so second n becomes 1700000000000 + n *
        // 1000 ms and a higher second always sorts later.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject message = new JSONObject().put("type", type).put("content_type", "text").put("content", content)
                .put("created_at", format.format(1700000000000L + second * 1000L));
        conversation.add(message);
        // Returns only created_at, which the ticket and reply branches extend with an id.
        return new JSONObject().put("created_at", message.getString("created_at"));
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, so about five
     * seconds at most; the final assertion fails the test if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
