/*
 * Holds the poll settings and one shared PollTask on a Handler bound to the main looper. setup()
 * stores a new interval and batch size when they are in range, removes any queued run of the task
 * and then runs it at once on the calling thread. cleanup() only removes queued runs. The static
 * access$ getters let other classes read the current settings.
 */
package com.obleno.core.rad;

import android.os.Handler;
import android.os.Looper;

public final class PollScheduler
{
    /**
     * Poll interval, 3600 until setup() is given a positive value.
     */
    public static long interval = 3600;

    /**
     * Batch size, 100 until setup() is given a value from 1 to 900.
     */
    public static int fetchBatchSize = 100;
    public static final PollScheduler INSTANCE = new PollScheduler();

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static final PollTask pollTask = new PollTask();

    public static final int access$getFetchBatchSize$p()
    {
        return fetchBatchSize;
    }

    public static final Handler access$getHandler$p()
    {
        return handler;
    }

    public static final long access$getInterval$p()
    {
        return interval;
    }

    public final void cleanup()
    {
        PollScheduler.handler.removeCallbacks(PollScheduler.pollTask);
    }

    public final void setup(long pollInterval, int batchSize)
    {
        // Out-of-range values keep the previous setting: setup(0, 1000) leaves the interval at
        // 3600 and the batch size at 100.
        if(pollInterval > 0)
            PollScheduler.interval = pollInterval;
        if(1 <= batchSize && batchSize <= 900)
            PollScheduler.fetchBatchSize = batchSize;
        // Removing the queued run first means a run that was already posted does not fire later as
        // well as this direct one.
        PollScheduler.handler.removeCallbacks(PollScheduler.pollTask);
        PollScheduler.pollTask.run();
    }
}
