/*
 * Lifecycle hooks for creation and for saving and restoring state through an Android Bundle.
 */
package util.manager;

import android.os.Bundle;

public interface SavedStateHandler {
    void onCreate();

    void onRestoreState(Bundle bundle);

    void onSaveState(Bundle bundle);
}
