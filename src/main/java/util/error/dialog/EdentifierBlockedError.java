package util.error.dialog;

import android.app.Activity;

import com.eldevex.framework.error.exception.ServerDataException;

import util.error.ErrorDialog;

/**
 * Error shown when an e.dentifier request of the registration fails.
 */
public class EdentifierBlockedError extends ErrorDialog {

    public EdentifierBlockedError(Activity context, ServerDataException failure) {
        super(context, failure);
    }
}
