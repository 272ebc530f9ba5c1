package util.async;

import android.os.Handler;
import android.os.Looper;

import com.eldevex.framework.error.exception.IceException;

import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import util.task2.Task2;
import util.handler.ResultHandler;

/**
 * Simple task executor that invokes all callbacks in the main thread.
 */
public class AsyncTaskRunner {

    /* Callbacks are always posted to the main thread */
    protected static final Handler mainHandler =
        new Handler(Looper.getMainLooper());

    /**
     * Runs each task; callbacks never run on it but are posted to mainHandler.
     */
    private final Executor executor;
    @SuppressWarnings("unused")
    private Timer timer = null;

    public AsyncTaskRunner(Executor executor) {
        this.executor = executor;
    }

    /**
     * Executes the given task on the executor and delivers its result or exception to the ResultHandler.
     * <p/>
     * Both success and failure code paths are called on the main thread.
     *
     * @param task          The task to execute. Executed in a background thread of the executor
     * @param resultHandler The task ResultHandler. Runs in the main thread.
     * @throws java.util.concurrent.RejectedExecutionException If the executor rejects the task
     */
    @SuppressWarnings("unchecked")
    public <Result, ExecuteTaskException extends IceException,
        TTask extends Task2<Result, ExecuteTaskException>,
        TTaskResultHandler extends ResultHandler<Result, ExecuteTaskException>>
    void executeAsync(final TTask task, final TTaskResultHandler resultHandler)
        throws RejectedExecutionException {

        // If the executor rejects the task, the exception reaches the caller here and no callback
        // is posted.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on an executor thread. Only IceException is caught, so any other
                    // exception ends the run without calling the handler.
                    Result result = task.execute();
                    deliverResult(result, resultHandler);
                }
                catch (IceException e) {
                    // A type parameter cannot be caught, so IceException is caught and cast
                    // unchecked to the declared exception type.
                    deliverException((ExecuteTaskException) e, resultHandler);
                }
            }
        });
    }

    protected <Result, ExecuteTaskException extends Exception,
        TTask extends Task2<Result, ExecuteTaskException>,
        TTaskResultHandler extends ResultHandler<Result, ExecuteTaskException>>
    void deliverResult(final Result result,
                       final TTaskResultHandler handler) {

        // Posting keeps onResult on the main thread, in the order results arrive.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(result);
            }
        });
    }

    protected <Result, ExecuteTaskException extends Exception,
        TTask extends Task2<Result, ExecuteTaskException>,
        TTaskResultHandler extends ResultHandler<Result, ExecuteTaskException>>
    void deliverException(final ExecuteTaskException exception,
                          final TTaskResultHandler handler) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onError(exception);
            }
        });
    }

}
