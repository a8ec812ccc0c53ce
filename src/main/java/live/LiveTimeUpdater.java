/*
 * Ticks once a second on its Handler. start fixes where the window begins, and each tick moves the
 * position one second on without passing now, then reports position, window start and now to the
 * listener. pause and resume only freeze or release the position; stop removes the pending tick
 * and ends the loop. No field is volatile or locked.
 */
package live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.ProgressListener;

/**
 * The time-shift clock of a live stream: each second while running it reports the position being
 * played (unix seconds) and the window it can move in, from the time it started to now.
 */
public class LiveTimeUpdater {
    private static final long TICK_MS = 1000;
    private final Handler handler;
    /**
     * A single Runnable instance, so removeCallbacks in start and stop finds the tick that was
     * posted.
     */
    private final Runnable tick = this::tick;
    private ProgressListener listener;
    private long startTime;
    private long position;
    private boolean running;
    private boolean paused;

    public LiveTimeUpdater(Context context, Looper looper) {
        handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The position to play from, unix seconds; 0 or less means now.
     */
    public void seekTo(long position) {
        this.position = position > 0 ? position : now();
    }

    public void start() {
        startTime = now();
        // A position set by seekTo before start is kept; otherwise playing starts at now.
        if (position <= 0) {
            position = startTime;
        }
        running = true;
        paused = false;
        // Clearing first keeps a repeated start from running two tick loops at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        if (!running) {
            return;
        }
        if (!paused) {
            // The position is never ahead of now: at 90 with now at 100 it becomes 91, and at 100
            // it stays 100.
            position = Math.min(position + 1, now());
            if (listener != null) {
                // The window starts at the earlier of start time and position, so seeking back
                // before the start widens it.
                listener.onProgress(position, Math.min(startTime, position), now());
            }
        }
        // Rescheduled even while paused; only stop ends the loop.
        handler.postDelayed(tick, TICK_MS);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
