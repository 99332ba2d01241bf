package com.callalio.hzhomework.teachers.tools;

/**
 * Guards the paper lists' loading: whether the screen still takes results, and which thread is its
 * loading thread (whose messages are dropped once it does not).
 */
public class PaperHelper {

    /**
     * Volatile, so a change made on one thread is seen by the loading thread.
     */
    private volatile boolean active = true;
    /**
     * Thread ids are positive, so no thread matches until one is set.
     */
    private volatile long workerThreadId = -1;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isWorkerThread(long threadId) {
        return threadId == workerThreadId;
    }

    public void setWorkerThread(long threadId) {
        workerThreadId = threadId;
    }
}
