package util.handler;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import util.callback7.TaskCallback;

/**
 * Result handler that is active only while the fragment is added
 *
 * @param <TaskResult>
 */
public class FragmentTaskHandler<TaskResult> extends AbstractTaskHandler<TaskResult> {
    /* Weak reference so that the handler does not keep the fragment alive */
   private final WeakReference<Fragment> fragmentRef;

    public FragmentTaskHandler(Fragment fragment,
        TaskCallback<TaskResult> innerCallback) {
      super(innerCallback);
      fragmentRef = new WeakReference<>(fragment);
   }

   @Override
   public final boolean isActive() {
        // Inactive once the fragment is collected or no longer added, so late results and errors
        // are dropped silently.
        return fragmentRef != null && fragmentRef.get() != null &&
          fragmentRef.get().isAdded();
    }
}
