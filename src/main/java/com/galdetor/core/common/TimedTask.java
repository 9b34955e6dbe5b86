/*
 * Runnable base that passes its creation time to onExecute and then always runs onComplete. Errors
 * from either are logged, so the executing thread never sees them.
 */
package com.galdetor.core.common;

import com.galdetor.core.util.Logger;

public abstract class TimedTask implements Runnable {

    /**
     * Set when the task is built, not when it runs, so onExecute can measure the time spent
     * waiting in a queue.
     */
    private final long startTime = System.currentTimeMillis();

    @Override
    public void run() {
        try {
            onExecute(startTime);
        } catch (Throwable e) {
            Logger.logError(e);
        } finally {
            try {
                onComplete();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    public abstract void onExecute(long startTime);

    public void onComplete() {

    }

}
