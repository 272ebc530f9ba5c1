/*
 * Adds a helper that observes LiveData only until it first delivers a usable value.
 */
package util.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class LiveDataExtensions {
  // Delivers the first non-null value to the observer, then stops observing.
  public static <T> void observeOnce(final @NonNull LifecycleOwner lifecycleOwner, final @NonNull LiveData<T> liveData, final @NonNull Observer<T> observer) {
    liveData.observe(lifecycleOwner, new Observer<T>() {
      @Override
      public void onChanged(T t) {
        // Null values are skipped and keep the observation alive; the wrapper removes itself
        // before notifying, so a value set from inside the callback is not delivered again.
        if (t != null) {
          liveData.removeObserver(this);
          observer.onChanged(t);
        }
      }
    });
  }
}
