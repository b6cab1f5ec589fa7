// Stands in for Bugly's task executor: one background thread that runs tasks now or after a delay.
package com.tencent.bugly.proguard;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "BUGLY_THREAD");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        schedule(task, 0L);
    }

    /** A task that throws is logged; later tasks still run. */
    public void schedule(Runnable task, long delayMillis) {
        executor.schedule(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                CrashLog.error("[task] %s failed: %s", task.getClass().getSimpleName(), e);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
