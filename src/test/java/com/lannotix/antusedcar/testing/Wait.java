/*
 * Lets a test block until callbacks posted to the main looper have run, polling a condition every
 * 20 ms.
 */
package com.lannotix.antusedcar.testing;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for replies that loopj or Volley post to the main looper from their background threads. */
public final class Wait {
    private Wait() {
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks already posted, so the condition below sees callbacks delivered since
            // the last round.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds on the last round still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply within 10 s");
            }
            // Gives the background threads time to answer before the next round.
            Thread.sleep(20);
        }
    }
}
