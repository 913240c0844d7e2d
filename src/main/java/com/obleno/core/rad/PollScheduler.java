package com.obleno.core.rad;

import android.os.Handler;
import android.os.Looper;

public final class PollScheduler
{
    public static long interval = 3600;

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

    public final void setup(long j, int i)
    {
        boolean recur1 = (j > 0);
        if(recur1)
            PollScheduler.interval = j;
        boolean recur2 = (1 <= i && i <= 900);
        if(recur2)
            PollScheduler.fetchBatchSize = i;
        PollScheduler.handler.removeCallbacks(PollScheduler.pollTask);
        PollScheduler.pollTask.run();
    }
}
