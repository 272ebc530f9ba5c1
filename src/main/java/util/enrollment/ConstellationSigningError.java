/*
 * Signing error that reuses all of DirectSigningError's dialog setup and parceling and changes
 * only where the login action leads. Like the parent, openLogin ends the device session first. It
 * then starts the enrolment entry screen's finish intent, which wraps an intent built from the
 * metadata URL.
 */
package util.enrollment;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentEntryActivity;

import com.eldevex.framework.error.exception.ServerDataException;

import util.parcel.ContextUtils;
import org.koin.java.KoinJavaComponent;
import util.network.DeviceSessionService;

public class ConstellationSigningError extends DirectSigningError {

    public ConstellationSigningError(Activity activity, ServerDataException exception, SigningMetadata metadata) {
        super(activity, exception,  metadata);
    }

    /**
     * Logout runs before navigation. The URL comes from the metadata stored by the parent
     * constructor.
     */
    @Override
    protected void openLogin(Activity activity) {
        KoinJavaComponent.get(DeviceSessionService.class).logout();
        activity.startActivity(ConstellationEnrolmentEntryActivity.getFinishIntent(activity, ContextUtils.createIntent(metadata.getUrl())));
    }

    /**
     * Used by CREATOR. The parent reads both its base fields and the metadata, and this class adds
     * no fields of its own.
     */
    private ConstellationSigningError(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ConstellationSigningError> CREATOR = new Parcelable.Creator<ConstellationSigningError>() {
        @Override
        public ConstellationSigningError createFromParcel(Parcel in) {
            return new ConstellationSigningError(in);
        }

        @Override
        public ConstellationSigningError[] newArray(int size) {
            return new ConstellationSigningError[size];
        }
    };
}
