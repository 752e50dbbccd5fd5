/*
 * Releases a resource by checking its runtime type and then closing it, shutting it down through
 * ExecutorUtils, recycling it or releasing it. Any other type is rejected with an
 * IllegalArgumentException.
 */
package documents;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public abstract class ResourceCloser
{

    /**
     * @param resource the resource to close or release
     */
    public static void close(Object resource)
    {
        try
        {
            // AutoCloseable is tested first, so an ExecutorService that is also AutoCloseable is
            // closed rather than passed to shutdownAndAwait.
            if (resource instanceof AutoCloseable)
            {
                ((AutoCloseable) resource).close();
            }
            else if (resource instanceof ExecutorService)
            {
                ExecutorUtils.shutdownAndAwait((ExecutorService) resource);
            }
            else if (resource instanceof TypedArray)
            {
                ((TypedArray) resource).recycle();
            }
            else if (resource instanceof MediaMetadataRetriever)
            {
                ((MediaMetadataRetriever) resource).release();
            }
            else
            {
                // Null matches no instanceof test, so a null resource ends up here as well.
                TypeRejector.rejectUnknown(resource);
            }
        }
        catch (Throwable t)
        {
            // Checked exceptions, such as one from close, are rethrown unchanged and are neither
            // wrapped nor declared.
            throw sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat the throw as unchecked. The return type
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }

}
