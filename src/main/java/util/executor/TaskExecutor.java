package util.executor;

import androidx.work.impl.utils.f;

import java.util.concurrent.Executor;

public interface TaskExecutor {

	void executeSerially(Runnable runnable);

	f getSerialTaskExecutor();
	Executor getMainThreadExecutor();
}
