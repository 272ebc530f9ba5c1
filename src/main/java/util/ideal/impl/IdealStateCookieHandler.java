package util.ideal.impl;

import android.os.Bundle;

import util.formdata.NameValueContainer;
import util.formdata.ParcelableNameValueSet;
import util.manager.SavedStateHandler;

/**
 * Restores the iDeal cookie state from a bundle and stores it in one.
 */
public class IdealStateCookieHandler implements SavedStateHandler {

    private final NameValueContainer stateStore;
    /**
     * restored lets the bundle be read at most once. onCreate also sets it, so after onCreate
     * onSaveState never reads the bundle.
     */
    private boolean restored = false;

    public IdealStateCookieHandler(final NameValueContainer stateStore) {
        super();
        this.stateStore = stateStore;
    }

    @Override
    public void onSaveState(final Bundle bundle) {
        if (!restored) {
            // The state is taken from the bundle only once
            restored = true;

            // Restore the state of the cookie store
            final ParcelableNameValueSet idealCookies = bundle.getParcelable(
                    "cookies_ideal_state");
            stateStore.add(idealCookies);
        }
    }

    /**
     * Writes under "cookies_ideal_state", the key onSaveState reads, so both must stay the same.
     */
    @Override
    public void onRestoreState(final Bundle bundle) {
        // Put the iDeal cookie state into the bundle
        bundle.putParcelable("cookies_ideal_state", stateStore.getItems());
    }

    @Override
    public void onCreate() {
        // No previous state is to be taken from a bundle after this
        restored = true;
    }
}
