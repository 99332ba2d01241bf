/*
 * Wraps each runnable in a new Thread without setting a name or priority.
 */
package app.photosearch.print

import java.util.concurrent.ThreadFactory

internal object SimpleThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable?): Thread {
        return Thread(runnable)
    }
}
