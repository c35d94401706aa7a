package com.dormelin.weeye.play;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

/**
 * Runs PTZ move and stop commands one after another off the main thread. A stop waits until the
 * move before it has run for at least MIN_MOVE_MS, so a short swipe still turns the camera.
 */
public class MoveHandler {

    private static final long MIN_MOVE_MS = 500;

    public interface MoveRunnable extends Runnable {
        /**
         * True for a move command, false for a stop.
         */
        boolean isMove();
    }

    private final Handler handler;
    private long lastMoveAt;

    private MoveHandler(Handler handler) {
        this.handler = handler;
    }

    public static MoveHandler newMoveHandler() {
        HandlerThread thread = new HandlerThread("MoveHandler");
        thread.start();
        return new MoveHandler(new Handler(thread.getLooper()));
    }

    public void addRunnable(final MoveRunnable runnable) {
        if (runnable.isMove()) {
            handler.post(() -> {
                lastMoveAt = SystemClock.uptimeMillis();
                runnable.run();
            });
        } else {
            handler.post(() -> {
                long wait = lastMoveAt + MIN_MOVE_MS - SystemClock.uptimeMillis();
                if (wait > 0) {
                    SystemClock.sleep(wait);
                }
                runnable.run();
            });
        }
    }
}
