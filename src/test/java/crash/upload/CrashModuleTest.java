/*
 * Runs the crash module against a local HTTP endpoint at "/crash". The endpoint records each
 * upload's "records" array and answers with the status held in status, starting at 500. Before
 * each test, setup points StrategyManager at the endpoint and clears CrashModule.instance so init
 * builds a fresh module; after each test, the default uncaught handler is restored. One test
 * follows a worker thread's crash through a refused upload and a retry after a connectivity
 * broadcast. The other stores 25 records and checks the lock-gated batch upload.
 */
package crash.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.bugly.crashreport.common.strategy.StrategyManager;
import com.tencent.bugly.proguard.SdkUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Loopback;

/** Crash capture and upload: the crash module against a loopback stand-in of its upload server. */
@RunWith(RobolectricTestRunner.class)
public class CrashModuleTest {
    /**
     * Copy-on-write because the server's threads append while the test thread reads.
     */
    private final List<JSONArray> uploads = new CopyOnWriteArrayList<>();
    /**
     * Atomic for the same cross-thread access; it starts at 500 so the first upload is refused.
     */
    private final AtomicInteger status = new AtomicInteger(500);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved because the module installs its own default handler, which must not leak into later
     * tests.
     */
    private Thread.UncaughtExceptionHandler before;
    private Loopback server;

    @Before
    public void startServer() throws Exception {
        server = new Loopback().on("/crash", exchange -> {
            String report = new String(Loopback.read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            try {
                // A body that is not JSON with a "records" array fails the exchange instead of
                // being recorded.
                uploads.add(new JSONObject(report).getJSONArray("records"));
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
            Loopback.send(exchange, status.get(), new byte[0]);
        });
        StrategyManager.getInstance().url = server.url("/crash");
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Without this, init could return the previous test's module.
        CrashModule.instance = null;
    }

    @After
    public void stop() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        server.close();
    }

    @Test
    public void anUncaughtExceptionIsStoredAndUploadedWhenTheServerTakesIt() throws Exception {
        // the start path the application runs
        new CrashBootstrap(CrashModule.init(app, false).context);
        // The bootstrap installs the reporter and registers the receiver, possibly asynchronously,
        // so the test polls until both are in place.
        await(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter
                && shadowOf(app).getRegisteredReceivers().stream()
                        .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof CrashBroadcastHost));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        // join returns after the default handler has run on the worker, and the upload is read
        // straight afterwards, so the first upload happens inside that handler.
        worker.join();

        // uploaded at once, refused: the record stays, counted
        JSONObject sent = uploads.get(0).getJSONObject(0);
        assertEquals("java.lang.IllegalStateException", sent.getString("type"));
        assertEquals("boom", sent.getString("message"));
        assertEquals("worker", sent.getString("thread"));
        CrashUploader uploader = CrashModule.getInstance().crashUploader;
        // One refused attempt leaves the record stored with uploadCount 1.
        assertEquals(1, uploader.getRecords().get(0).uploadCount);

        // the network comes back: the stored record goes up again and, taken, is dropped
        status.set(200);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> uploader.getRecords().isEmpty());
        assertEquals(2, uploads.size());
        // The retry reports the earlier attempt count in upload_count.
        assertEquals(1, uploads.get(1).getJSONObject(0).getInt("upload_count"));
    }

    @Test
    public void aDelayedUploadWaitsForTheLockAndSendsTheTwentyNewest() throws Exception {
        CrashModule module = CrashModule.init(app, false);
        for (int i = 1; i <= 25; i++) {
            CrashRecord record = new CrashRecord(Thread.currentThread(), new RuntimeException("crash " + i));
            // Times 1 through 25 give each record a distinct order, so the newest ones can be
            // identified.
            record.time = i;
            module.addCrashRecord(record);
        }
        status.set(200);

        assertTrue(SdkUtils.tryLock(module.context, "local_crash_lock", 10000L));
        // While the lock is held, the run sends nothing.
        new CrashListUploadThread(module).run();
        assertEquals(0, uploads.size());
        SdkUtils.unlock(module.context, "local_crash_lock");

        new CrashListUploadThread(module).run();
        JSONArray sent = uploads.get(0);
        assertEquals(20, sent.length());
        // The newest twenty, from time 25 down to 6, are sent newest first; the five oldest (times
        // 1 to 5) stay stored.
        assertEquals(25, sent.getJSONObject(0).getLong("time"));
        assertEquals(6, sent.getJSONObject(19).getLong("time"));
        assertEquals(5, module.crashUploader.getRecords().size());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
