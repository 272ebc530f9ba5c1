package util.executor2;

/**
 * Thread dispatch contract; TaskExecutor implements it by forwarding every call to another
 * TaskRunner.
 */
public abstract class TaskRunner {

    /**
     * Post a task to be run on the main thread
     *
     * @param task task to run
     */
    public abstract void postToMainThread(Runnable task);

    /**
     * Post a task to be run on a background thread
     *
     * @param task task to run
     */
    public abstract void postToBackground(Runnable task);

    /**
     * Check if the current thread is the main thread
     *
     * @return <value>true</value> if running on the main thread, <value>false</value> otherwise
     */
    public abstract boolean isMainThread();
}
