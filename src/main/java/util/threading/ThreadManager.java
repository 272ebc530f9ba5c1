/*
 * Runs ExceptionlessTasks on one background thread pool shared by every instance, delivering
 * results through an AsyncTaskRunner. The pool is built during class initialisation with a lazily
 * created thread factory, and a task the pool refuses becomes a CLIENT ServerDataException passed
 * to the handler.
 */
package util.threading;

import com.eldevex.framework.error.exception.IceException;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import util.async.AsyncTaskRunner;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.log.Logger;

public class ThreadManager {
    private static final AsyncTaskRunner executor = new AsyncTaskRunner(createExecutor());
    /**
     * Each instance starts out using the shared runner.
     */
    private AsyncTaskRunner taskRunner = executor;

    private static NamedThreadFactory sharedFactory = null;

   protected <Result> void fetchInstructionAsync(ExceptionlessTask<Result> task,
                                                 StandardResultHandler<Result> handler) {
      try {
         taskRunner.executeAsync(task, handler);
      } catch (RejectedExecutionException e) {
         handler.onError(new com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT));
      }
   }

   private static Executor createExecutor() {
        // Two core threads, at most eight in total, idle extras stop after ten seconds; with a
        // queue of five, thirteen tasks fit while none finish, so a fourteenth reaches the
        // rejection handler.
        return new ThreadPoolExecutor(2, 8, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5, true),
                getSharedFactory(), new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Logger.warn("ThreadingManager", "Task rejected");
                        throw new RejectedExecutionException();
                    }
                });
   }

   private static synchronized NamedThreadFactory getSharedFactory() {
      if (sharedFactory == null) {
         sharedFactory = new NamedThreadFactory();
      }
      return sharedFactory;
   }

   private static class NamedThreadFactory implements ThreadFactory {
      private final ThreadGroup group = new ThreadGroup("ManagerThreadGroup");

        @Override
        public Thread newThread(Runnable r) {
            Thread aNew = new Thread(group, r);
            // Pool threads run at minimum priority, are non-daemon and all belong to one thread
            // group.
            aNew.setPriority(Thread.MIN_PRIORITY);
            aNew.setDaemon(false);
            return aNew;
        }
    }
}
