/*
 * Implements TaskExecutor with two paths: main-thread work is posted to a Handler bound to the
 * main Looper, and background work goes through one SerialExecutor wrapped around the executor
 * given to the constructor, so executeSerially tasks run one at a time in submission order.
 */
package util.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements TaskExecutor {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Lets callers that need a plain Executor reach the main thread, since each execute goes
	 * through postToMain.
	 */
	private final Executor mainExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			DefaultTaskExecutor.this.postToMain(command);
		}
	};

	private final SerialExecutor serialTaskExecutor;

	public DefaultTaskExecutor(Executor executor) {
		serialTaskExecutor = new SerialExecutor(executor);
	}

	public void postToMain(Runnable runnable) {
		mainHandler.post(runnable);
	}

	@Override
	public Executor getMainThreadExecutor() {
		return mainExecutor;
	}

	@Override
	public void executeSerially(Runnable runnable) {
		serialTaskExecutor.execute(runnable);
	}
	
	@Override
	public SerialExecutor getSerialTaskExecutor() {
		return serialTaskExecutor;
	}

	
}
