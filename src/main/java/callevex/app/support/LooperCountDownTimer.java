/*
 * Counts down a duration, calling onTick with the time left at each interval and onFinish at the
 * end, driven by one repeating Handler message. start records absolute stop and next-tick times in
 * uptime millis. Each handled message recomputes the time left from those times, so ticks stay on
 * schedule instead of drifting. cancel sets a flag and removes pending messages, and start may be
 * called again afterwards.
 */
package callevex.app.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with periodic notifications of the remaining time.
 */
public abstract class LooperCountDownTimer {


    private long millisInFuture;

    private long countDownInterval;
    private long stopTimeInFuture;
    private long nextTimeInFuture;
    private boolean cancelled;
    private final int messageWhat;

    private final Handler handler;

    public LooperCountDownTimer(final long millisInFuture, final long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.messageWhat = 1;
        // Callbacks run on the looper of the constructing thread, or on the main looper if that
        // thread has none.
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()) {


            @Override
            public void handleMessage(final Message msg) {
                synchronized (LooperCountDownTimer.this) {
                    if (cancelled) {
                        return;
                    }
                }
                final long millisLeft = stopTimeInFuture - SystemClock.uptimeMillis();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    onTick(millisLeft);
                    final long lastTickStart = SystemClock.uptimeMillis();
                    // Advances at least one interval and skips any ticks missed during a slow
                    // onTick. For example, with interval 1000, next tick 2000 and onTick ending at
                    // 3500, the next tick moves to 4000.
                    do {
                        nextTimeInFuture += countDownInterval;
                    } while (lastTickStart > nextTimeInFuture);
                    final boolean exceedsStopTime = nextTimeInFuture >= stopTimeInFuture;
                    final Message m = this.obtainMessage(messageWhat);
                    // The last message is capped at the stop time, so onFinish runs at the stop
                    // time rather than up to one interval late.
                    this.sendMessageAtTime(m, exceedsStopTime ? stopTimeInFuture : nextTimeInFuture);
                }
                super.handleMessage(msg);
            }
        };
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(messageWhat);
    }

    public final synchronized LooperCountDownTimer start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once, on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        final long uptimeMillis = SystemClock.uptimeMillis();
        stopTimeInFuture = uptimeMillis + millisInFuture;
        nextTimeInFuture = uptimeMillis + countDownInterval;
        handler.sendMessageAtTime(handler.obtainMessage(messageWhat), nextTimeInFuture);
        return this;
    }
}
