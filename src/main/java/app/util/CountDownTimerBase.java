package app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Creates tickHandler on construction, so it must be built on a thread with a Looper. onTick and
 * onFinish run on that thread.
 */
public abstract class CountDownTimerBase {
    /**
     * The number of millis from {@link #start()} until the countdown is done.
     */
    public final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countdownInterval;

    public long stopTimeMillis;

    public boolean isCancelled = false;

    @SuppressLint("HandlerLeak")
    public Handler tickHandler = new CountdownHandler(this);

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // This uses the same lock that the handler takes, so a tick already being handled finishes
        // before cancellation and no later tick runs.
        isCancelled = true;
        tickHandler.removeMessages(1);
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Start the countdown.
     */
    public final synchronized CountDownTimerBase start() {
        isCancelled = false;
        // A non-positive duration calls onFinish at once, with no onTick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick is sent immediately, so onTick first receives close to the full
        // millisInFuture.
        tickHandler.sendMessage(tickHandler.obtainMessage(1));
        return this;
    }
}
