package app.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives CountDownTimerBase. It holds the timer's lock so that cancel() cannot interleave with a
 * tick.
 */
public class CountdownHandler extends Handler {
    public final CountDownTimerBase timer;

    public CountdownHandler(CountDownTimerBase timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {

        synchronized (timer) {
            if (timer.isCancelled) {
                return;
            }

            // Uses elapsedRealtime, so wall-clock changes do not shift the countdown.
            final long millisLeft = timer.stopTimeMillis - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                long delay;

                if (millisLeft < timer.countdownInterval) {
                    // less than one interval left: wait until the countdown is done
                    delay = millisLeft - lastTickDuration;
                    if (delay < 0) delay = 0;
                } else {
                    // With an interval of 1000 and an onTick that took 2300, the delay is -1300,
                    // then -300, then 700. The missed ticks are skipped.
                    delay = timer.countdownInterval - lastTickDuration;

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += timer.countdownInterval;
                }
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
