/*
 * Measures elapsed milliseconds with System.nanoTime, counting from construction or the last start
 * call.
 */
package com.galdetor.core.util;

/** Wall-clock timer in milliseconds (monotonic). */
public class Stopwatch {

    private long startNanos = System.nanoTime();

    public void start() {
        startNanos = System.nanoTime();
    }

    public long elapsed() {
        // Integer division truncates: 1,999,999 ns gives 1 ms.
        return (System.nanoTime() - startNanos) / 1000000L;
    }

    /** Logs a lap at debug level. */
    public void mark(String label) {
        // Doesn't reset the start, so successive marks show running totals.
        Logger.debug("Stopwatch", label + ": " + elapsed() + " ms");
    }

    /** Returns the elapsed time; logs it when label is not null. */
    public long stop(String label) {
        long elapsed = elapsed();
        if (label != null) {
            Logger.debug("Stopwatch", label + ": " + elapsed + " ms");
        }
        return elapsed;
    }
}
