// Stands in for Bugly's task executor: one background thread that runs tasks now or after a delay.
package d.j.a.b;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class W {
    private static final W INSTANCE = new W();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "BUGLY_THREAD");
        thread.setDaemon(true);
        return thread;
    });

    public static W a() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        a(task, 0L);
    }

    /** A task that throws is logged; later tasks still run. */
    public void a(Runnable task, long delayMillis) {
        executor.schedule(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                X.b("[task] %s failed: %s", task.getClass().getSimpleName(), e);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
