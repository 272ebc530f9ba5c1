package util.callback7;

/**
 * Generic callback for the outcome of a task
 * 
 * @param <TaskResult> the result of a successful task
 */
public interface TaskCallback<TaskResult> {
    /**
     * Operation was successful
     * 
     * @param result of the successful operation
     */
    void onResult(TaskResult result);

    /**
     * Operation was in error
     * 
     * @param error that caused the operation to have a failure
     */
    void onError(com.eldevex.framework.error.exception.ServerDataException error);
}
