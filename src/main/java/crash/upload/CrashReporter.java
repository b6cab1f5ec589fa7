package crash.upload;

import android.content.Context;

import com.tencent.bugly.crashreport.common.info.AppInfo;
import com.tencent.bugly.crashreport.common.strategy.StrategyManager;
import com.tencent.bugly.proguard.CrashLog;

import java.util.Collections;

/**
 * As the default handler, records an uncaught exception, tries to upload it at once,
 * then passes it on to the handler that was there before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final long CRASH_UPLOAD_TIMEOUT_MILLIS = 5000L;

    private final CrashUploader uploader;
    private Thread.UncaughtExceptionHandler previous;

    public CrashReporter(Context context, CrashUploader uploader, StrategyManager strategy,
            AppInfo info) {
        this.uploader = uploader;
    }

    public synchronized void register() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            // a reporter of an earlier start is replaced, not chained, so a crash is recorded once
            previous = current instanceof CrashReporter ? ((CrashReporter) current).previous : current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            if (CrashModule.enabled) {
                CrashRecord record = new CrashRecord(thread, error);
                // stored first, so the record survives if the upload cannot finish
                uploader.addRecord(record);
                uploader.upload(Collections.singletonList(record), CRASH_UPLOAD_TIMEOUT_MILLIS, false, false, false);
            }
        } catch (Throwable e) {
            CrashLog.error("[crash] recording failed: %s", e);
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
