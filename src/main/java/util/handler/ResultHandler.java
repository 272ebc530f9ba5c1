package util.handler;

/**
 * Receives either the result or the exception of a task.
 * 
 * @param <Result> The result of a successful task
 * @param <TaskException> The exception that may be returned as a result of the task failure
 */
public interface ResultHandler<Result, TaskException extends Exception>  {
   /**
    * AsyncTaskRunner calls at most one of these per task, on the main thread.
    */
   void onError(TaskException exception);
   void onResult(Result result);
}
