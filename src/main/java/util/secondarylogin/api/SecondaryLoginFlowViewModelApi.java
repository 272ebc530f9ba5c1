/*
 * Contract between the secondary login flow screen and its view model; it defines no behaviour of
 * its own. State comes back through restoreState from a saved Bundle and the intent extras, events
 * go in through dispatchUiEvent, and effects come out through the SingleEvent from getUiEffects.
 * The remember-device choice has a getter and a setter, and fetchDestinationUrl also takes it as
 * an argument.
 */
package util.secondarylogin.api;

import android.net.Uri;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData;
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType;
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.LoginEffect;
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEvent;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;

import util.enrollment.SigningMetadata;
import util.livedata.SingleEvent;

public interface SecondaryLoginFlowViewModelApi {

    SingleEvent<LoginEffect> getUiEffects();

    void restoreState(Bundle savedState, Bundle intentExtras);

    void dispatchUiEvent(SecondaryLoginEvent event);

    boolean isBiometricAvailable();

    boolean isRememberDevice();

    void clearError();

    void setRememberDevice(boolean rememberDevice);

    LogoutReason getLogoutReason();

    void fetchDestinationUrl(boolean rememberDevice);

    SecondaryLoginFlowType getFlowType();

    boolean isSessionExpired();

    SecondaryLoginEntryData.LabelSource getOriginTitle();

    SecondaryLoginEntryData.LabelSource getOriginDescription();

    int getOriginIcon();

    void start(SecondaryLoginFlowType type, String destinationResId);

    String getDestinationUrl();

    void reset();

    Uri getDestinationUri();

    SecondaryLoginEntryData.DeepLinkOrigin getDeepLinkOrigin();

    void showMortgages();

    SigningMetadata getDeviceInfo();
}
