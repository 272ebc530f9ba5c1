/*
 * Creates one shared instance on first use and forwards main-thread posts, background posts and
 * thread checks to a delegate runner, which starts as a default runner. Static executors adapt
 * those posts to the standard Executor interface.
 */
package util.executor2;

import java.util.concurrent.Executor;

/**
 * Singleton that forwards main thread and background tasks to a delegate {@link TaskRunner}.
 */
public class TaskExecutor extends TaskRunner {

    private static volatile TaskExecutor instance;
    private static final Executor BACKGROUND_EXECUTOR = new Executor() {

        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().postToBackground(command);
        }
    };
    private static final Executor MAIN_EXECUTOR = new Executor() {

        @Override
        public void execute(Runnable command) {
            // Resolves the singleton on every call, so the executor holds no runner of its own and
            // uses whatever delegate the instance has at that moment.
            TaskExecutor.getInstance().postToMainThread(command);
        }
    };

    private TaskRunner defaultDelegate;
    private TaskRunner delegate;

    private TaskExecutor() {
        defaultDelegate = new DefaultTaskRunner();
        delegate = defaultDelegate;
    }

    public static TaskExecutor getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check inside the lock keeps two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public void postToMainThread(Runnable task) {
        delegate.postToMainThread(task);
    }

    @Override
    public void postToBackground(Runnable task) {
        delegate.postToBackground(task);
    }

    public static Executor getMainExecutor() {
        return MAIN_EXECUTOR;
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
