/*
 * Checks ResourceCloser.close on an AutoCloseable, an ExecutorService and a TypedArray, and checks
 * its failures. null and unsupported types give IllegalArgumentException. A checked exception
 * thrown by close comes back as the same object.
 */
package documents;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ResourceCloserTest
{
    @Test
    public void closesEachKindOfResource()
    {
        AtomicBoolean closed = new AtomicBoolean();
        // The cast makes the lambda an AutoCloseable.
        ResourceCloser.close((AutoCloseable) () -> closed.set(true));
        assertTrue(closed.get());

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> { });
        ResourceCloser.close(executor);
        // isTerminated right after means close must wait for the queued task to finish, not just
        // request shutdown.
        assertTrue(executor.isTerminated());

        TypedArray array = RuntimeEnvironment.getApplication().obtainStyledAttributes(new int[]{android.R.attr.textSize});
        ResourceCloser.close(array);
        // Recycling a second time throws, which shows close already recycled the array.
        assertThrows(RuntimeException.class, array::recycle);
    }

    @Test
    public void rejectsNullAndUnknownTypesAndRethrowsACheckedException()
    {
        assertThrows(IllegalArgumentException.class, () -> ResourceCloser.close(null));
        // A String is not a type close accepts.
        assertThrows(IllegalArgumentException.class, () -> ResourceCloser.close("text"));
        IOException failure = new IOException("disk gone");
        // assertSame requires the original exception to be rethrown, not wrapped.
        assertSame(failure, assertThrows(IOException.class, () -> ResourceCloser.close((AutoCloseable) () -> {
            throw failure;
        })));
    }
}
