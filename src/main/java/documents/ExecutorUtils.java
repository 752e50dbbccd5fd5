/*
 * Shuts down an executor and blocks until its tasks end, leaving the shared common pool alone.
 */
package documents;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils
{
    public static void shutdownAndAwait(ExecutorService s)
    {
        // The common pool is shared process-wide and ignores shutdown, so it is skipped.
        if (s == ForkJoinPool.commonPool())
        {
            return;
        }
        boolean done = s.isTerminated();
        if (!done)
        {
            s.shutdown();
        }
        else
        {
            return;
        }
        boolean interrupted = false;
        while (!done)
        {
            try
            {
                // Waits in one-day slices; a false return just loops again.
                done = s.awaitTermination(1, TimeUnit.DAYS);
            }
            catch (InterruptedException e)
            {
                // Only the first interrupt cancels running tasks with shutdownNow; later ones just
                // keep the wait going.
                if (!interrupted)
                {
                    s.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted)
        {
            // Restores the interrupt status that the catch consumed, so callers still see it.
            Thread.currentThread().interrupt();
        }
    }
}
