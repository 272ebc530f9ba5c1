/*
 * Specialises ErrorData to fill in the title, message and dismiss action for a failed server call.
 * When the failure type is 1, the no-internet texts are used; any other type uses the server
 * error's message, with the generic server text as a fallback. For a generic error, the message is
 * replaced by a string that StringProvider, obtained from Koin, looks up using the server error's
 * message as the key. CREATOR lets the dialog data travel through a Parcel.
 */
package util.error;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;
import util.text2.StringProvider;

public class ErrorDialog extends ErrorData {


    /**
     * Creator
     */
    public static final Parcelable.Creator<ErrorDialog> CREATOR = new Parcelable.Creator<ErrorDialog>() {

        // Rebuilds the dialog through the protected Parcel constructor.
        public ErrorDialog createFromParcel(Parcel parcel) {
            return new ErrorDialog(parcel);
        }

        public ErrorDialog[] newArray(int size) {
            return new ErrorDialog[size];
        }
    };

    /**
     * Instantiates a new error dialog.
     *
     * @param context the activity
     * @param failure the exception
     */
    public ErrorDialog(Activity context, ServerDataException failure) {
        super(context, failure);
    }

    protected ErrorDialog(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void handleFailureType(Activity context, int failureType, AbnServerError abnServerError) {
        // 1: no internet connection
        if (failureType == 1) {
            resolveTitle(context, abnServerError, context.getString(R.string.core_dialog_errorInternetTitle));
            // The message is always the fixed internet text, whatever the server error holds; only
            // the title goes through resolveTitle, with the internet title as its default.
            this.message = context.getString(R.string.core_dialog_errorInternetText);
            applyDismissAction(context);
        } else {
            applyErrorMessage(context, abnServerError);
            // Runs after applyErrorMessage, with the generic server text as the default passed to
            // resolveMessage.
            resolveMessage(context, abnServerError, context.getString(R.string.core_dialog_errorServerText));
            applyDismissAction(context);
        }
    }

    @Override
    protected void applyGenericError(Context context, AbnServerError abnServerError) {
        super.applyGenericError(context, abnServerError);
        // Assigned after the super call returns, so it replaces any message the parent set for the
        // generic error.
        this.message = KoinJavaComponent.get(StringProvider.class).getString(abnServerError.message);
    }

}
