/*
 * Error dialog data for a failed direct-signing call, built on ErrorData with the signing metadata
 * attached. The constructor stores the metadata, then passes the activity and exception to
 * applyUnknownActivityError. The overridden hooks turn register and logout errors into a
 * non-dismissible blocked-soft-token warning. The login action logs out and restarts the
 * direct-signing entry screen with the same metadata, and the metadata is parceled after the base
 * fields.
 */
package util.enrollment;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorActionType;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;

import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;
import util.network.DeviceSessionService;

@Deprecated
public class DirectSigningError extends ErrorData {

    /**
     * Read by openLogin here and in subclasses to restart or redirect the flow. It is parceled
     * after the base class fields.
     */
    protected final SigningMetadata metadata;

    /**
     * metadata is assigned before applyUnknownActivityError runs, so it is already set if that
     * call reaches the hooks overridden here.
     */
    public DirectSigningError(Activity activity, ServerDataException exception, SigningMetadata metadata) {
        this.metadata = metadata;

        applyUnknownActivityError(activity, exception);
    }

    /**
     * Ends the device session first, then restarts the direct-signing entry screen with the stored
     * metadata and null as the middle argument.
     */
    @Override
    protected void openLogin(Activity activity) {
        KoinJavaComponent.get(DeviceSessionService.class).logout();
        activity.startActivity(DirectSigningEntryActivity.getRestartIntent(activity, null, metadata));
    }

    /**
     * Blocks dismissal, marks registration as required and offers one CUSTOM action labelled to
     * sign in on the web.
     */
    @Override
    protected void applyRegisterError(Context context, AbnServerError error) {
        dismissible = false;
        registrationRequired = true;
        title = context.getResources().getString(R.string.core_dialog_titleWarning);
        message = context.getResources().getString(R.string.inappsigning_dialog_softTokenBlocked);
        actionText = context.getString(R.string.inappsigning_button_signInWeb);
        primaryAction = ErrorActionType.CUSTOM;
    }

    /**
     * Sets exactly the same fields and texts as applyRegisterError, so both error kinds show one
     * identical dialog. Changing one without the other makes them diverge.
     */
    @Override
    protected void applyLogoutError(Context context, AbnServerError error) {
        dismissible = false;
        registrationRequired = true;
        title = context.getResources().getString(R.string.core_dialog_titleWarning);
        message = context.getResources().getString(R.string.inappsigning_dialog_softTokenBlocked);
        actionText = context.getString(R.string.inappsigning_button_signInWeb);
        primaryAction = ErrorActionType.CUSTOM;
    }

    /**
     * Reads the base fields first, then metadata, mirroring writeToParcel.
     * ConstellationSigningError also parcels through this constructor.
     */
    protected DirectSigningError(Parcel in) {
        super(in);
        metadata = in.readParcelable(SigningMetadata.class.getClassLoader());
    }

    
    /**
     * Metadata goes after the base fields. The Parcel constructor reads them back in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(metadata, flags);
    }

    public static final Parcelable.Creator<DirectSigningError> CREATOR = new Parcelable.Creator<DirectSigningError>() {
        @Override
        public DirectSigningError createFromParcel(Parcel in) {
            return new DirectSigningError(in);
        }

        @Override
        public DirectSigningError[] newArray(int size) {
            return new DirectSigningError[size];
        }
    };
}
