/*
 * Contract for running work one task at a time or on the main thread.
 */
package util.executor;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {

	void executeSerially(Runnable runnable);

	SerialExecutor getSerialTaskExecutor();
	Executor getMainThreadExecutor();
}
