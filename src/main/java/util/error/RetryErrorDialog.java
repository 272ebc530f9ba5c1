/*
 * Extends ErrorDialog so the dialog's primary action is a retry with the retry button label. The
 * error handling and message lookup are inherited; applyGenericError again resolves the message
 * through StringProvider after the parent call. CREATOR rebuilds instances from a Parcel.
 */
package util.error;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorActionType;
import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;
import util.text2.StringProvider;

public class RetryErrorDialog extends ErrorDialog {


    public static final Parcelable.Creator<RetryErrorDialog> CREATOR = new Parcelable.Creator<RetryErrorDialog>() {

		public RetryErrorDialog createFromParcel(Parcel parcel) {
            return new RetryErrorDialog(parcel);
        }

        public RetryErrorDialog[] newArray(int size) {
            return new RetryErrorDialog[size];
        }


    };


	/**
	 * Instantiates a new retry error dialog.
	 *
	 * @param context the activity
	 * @param failure the exception
	 */
	public RetryErrorDialog(Activity context, ServerDataException failure) {
        super(context, failure);
        // Assigned after the super constructor returns, so these values replace any primary action
        // or action text set while it ran.
        this.primaryAction = ErrorActionType.RETRY;
        this.actionText = context.getString(R.string.core_button_retry);
    }
	
	/**
	 * Used by CREATOR; it sets no action fields itself and leaves restoring state to the super
	 * chain.
	 */
	protected RetryErrorDialog(Parcel parcel) {
		super(parcel);
	}

    @Override
    protected void applyGenericError(Context context, AbnServerError abnServerError) {
        super.applyGenericError(context, abnServerError);
        this.message = KoinJavaComponent.get(StringProvider.class).getString(abnServerError.message);
    }

}
