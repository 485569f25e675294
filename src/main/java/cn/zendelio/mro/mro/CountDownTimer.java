/*
 * Counts down on the main looper by posting one Runnable that reposts itself every interval. left
 * holds the time remaining and is shared by start, stop and cancel, and running keeps a second
 * post from starting.
 */
package cn.zendelio.mro.mro;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can pause: stop() keeps the time left and the next start()
 * goes on from there; cancel() forgets it. start() while running changes nothing.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long left;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Reaching zero ends the run and sets left to 0, so the next start begins again from
            // millisInFuture.
            if (left <= 0) {
                running = false;
                left = 0;
                onFinish(0);
                return;
            }
            // Reports before subtracting. With 3000 and 1000, onTick sees 3000, 2000 and 1000, and
            // onFinish(0) comes one interval after the last tick, 3000 ms after start.
            onTick(left);
            left -= interval;
            handler.postDelayed(this, interval);
        }
    };

    public CountDownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        left = millisInFuture;
    }

    public void start() {
        if (running) {
            return;
        }
        if (left <= 0) {
            left = millisInFuture;
        }
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        // Removing the pending post freezes left at its current value, which is what lets a later
        // start resume.
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
        left = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(long millisUntilFinished);
}
