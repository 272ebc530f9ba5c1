package util.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.f;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements TaskExecutor {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Executor mainExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			DefaultTaskExecutor.this.postToMain(command);
		}
	};

	private final f serialTaskExecutor;

	public DefaultTaskExecutor(Executor executor) {
		serialTaskExecutor = new f(executor);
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
	public f getSerialTaskExecutor() {
		return serialTaskExecutor;
	}

	
}
