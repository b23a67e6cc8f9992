/*
 * Both helpers drive the main looper from the test thread only. Real sleeps between idles give
 * other threads time to post back, and advance() always ends with settle() so timed work and what
 * it posts both run.
 */
package com.syvefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * Lets the app's threads run as on a device: EventBus's background thread and the main looper.
 */
public final class Settle {

    /** Runs the main looper until background work posted to it has arrived. */
    public static void settle() {
        // 15 rounds of 20 ms give about 300 ms of real time; work taking longer is not waited for.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the main looper's clock on, then settles. */
    public static void advance(long millis) {
        // idleFor runs every task due within millis, such as a dismissal delayed less than 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }
}
