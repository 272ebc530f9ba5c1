package util.task2;

/**
 * A task that can possibly produce a result.<p>
 * The implementing action either returns a result or throws the defined exception type.
 * 
 * @param <Result> The type of object to be returned to callbacks upon completion.
 * @param <ExecuteTaskException> The type of exception that may be thrown if the task is unable to be completed
 */
public interface Task2<Result, ExecuteTaskException extends Exception> {

   /**
    * Called once per executeAsync, on an executor thread; either returns a result or throws.
    */
   Result execute() throws ExecuteTaskException;
}
