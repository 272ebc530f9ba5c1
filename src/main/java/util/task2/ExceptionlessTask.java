package util.task2;

/**
 * A task that yields a single result or fails with {@link com.eldevex.framework.error.exception.ServerDataException}.
 * 
 * @param <Result> The type of result returned by the task.
 */
public interface ExceptionlessTask<Result> extends Task2<Result, com.eldevex.framework.error.exception.ServerDataException> { }
