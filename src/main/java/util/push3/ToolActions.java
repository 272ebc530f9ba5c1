/*
 * Contract that AlertViewModel implements: configuration lookup, alert and banner checks,
 * asynchronous alert subscription, paired toast registration, four parameterless actions, a badge
 * LiveData and clearAlerts.
 */
package util.push3;

import androidx.lifecycle.LiveData;

import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastCallback;

import util.alertfragment.AlertFragmentFactory;
import util.dashboard4.MessageCenterBadgeModel;
import util.handler.StandardResultHandler;

public interface ToolActions {
    String getConfigValue(String key);

    boolean shouldShowAlert();

    void subscribeAlerts(StandardResultHandler<AlertFragmentFactory> callback);

    boolean canShowBanner();

    void unregisterToast(ToastCallback callback);

    void registerToast(ToastCallback callback);

    void runFirstAction();

    void runSecondAction();

    void runThirdAction();

    void runFourthAction();

    LiveData<MessageCenterBadgeModel> getAlertLiveData();

    void clearAlerts();
}
