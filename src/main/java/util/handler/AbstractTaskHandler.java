package util.handler;

import util.callback7.TaskCallback;

/**
 * A ResultHandler that will only respond to task results if it is Active.
 *
 * @param <TaskResult>
 * @see ResultHandler
 */
public abstract class AbstractTaskHandler<TaskResult>
        implements StandardResultHandler<TaskResult> {
    private final TaskCallback<TaskResult> callback;

    public AbstractTaskHandler(TaskCallback<TaskResult> innerCallback) {
      callback = innerCallback;
   }

   /**
    * Checked at delivery time, on the thread calling onResult or onError, not when the task is
    * submitted.
    */
   public abstract boolean isActive();

    /**
     * Final so subclasses control delivery only through isActive.
     */
    @Override
    public final void onResult(TaskResult result) {
        // Results are dropped while inactive
        if (isActive()) {
            callback.onResult(result);
        }
    }

    @Override
    public final void onError(com.eldevex.framework.error.exception.ServerDataException exception) {
        // Errors are dropped while inactive
        if (isActive()) callback.onError(exception);
    }
}
