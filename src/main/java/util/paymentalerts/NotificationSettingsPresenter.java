/*
 * Drives the notification settings screen for the profile that is selected when the presenter is
 * constructed. It reports the device's notification permission and the profile's push token status
 * to the view. It switches push registration on or off through the push message API and, while the
 * profile is registered, loads alert settings and maps them into account selection rows. Status
 * changes are written onto that captured profile object and then stored back in the account store.
 * onHide clears the view reference, which makes every guarded method a no-op. The remaining
 * overrides only forward events to the analytics tracker.
 */
package util.paymentalerts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AlertSettingsGroup;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.PaymentAlertSettingsAccountRow;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.AlertSettingsAccountsContract.AlertSettingsAccountsPresenter;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.AlertSettingsAccountsContract.AlertSettingsAccountsView;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.alertmapping.ContractAlertSettingMapper;
import util.alertsettings.PaymentAlertSettingRepository;
import util.analytics4.AnalyticsTracker;
import util.handler.StandardResultHandler;
import util.manager.AccountStore;
import util.log.Logger;
import util.push.PushMessageApi;

/**
 * Handles logic regarding the notification settings screen
 */
public class NotificationSettingsPresenter implements AlertSettingsAccountsView {

    private AlertSettingsAccountsPresenter view;
    private PushMessageApi pushTokenService;
    private NotificationManagerCompat notificationManager;
    private AccountStore contractRepository;
    private PaymentAlertSettingRepository settingsRepository;
    /**
     * Holds the rows from the last successful populateRows call. It starts empty, and
     * getAccountRowPosition searches it.
     */
    private List<ContractSelection> settingsRows;
    /**
     * Captured once in the constructor and mutated in place when push is toggled. It may be null,
     * in which case loadAccounts, onShow and confirmAccountSelection do nothing.
     */
    private UserProfile selectedContract;
    private final AnalyticsTracker navigator;

    public NotificationSettingsPresenter(final AlertSettingsAccountsPresenter view,
                                         final PushMessageApi pushTokenService,
                                         final PaymentAlertSettingRepository settingsRepository,
                                         final AccountStore contractRepository,
                                         final NotificationManagerCompat notificationManager,
                                         final AnalyticsTracker navigator) {
        this.view = view;
        this.pushTokenService = pushTokenService;
        this.notificationManager = notificationManager;
        this.contractRepository = contractRepository;
        this.settingsRepository = settingsRepository;
        // The profile is read once here, so a later account switch in the store is not seen by
        // this presenter.
        this.selectedContract = this.contractRepository.getSelectedAccount();
        this.settingsRows = new ArrayList<>();
        this.navigator = navigator;
    }

    private boolean isViewAttached() {
        // The view reference doubles as the attached flag; it becomes null after onHide.
        return view != null;
    }

    @Override
    public void onHide() {
        if (isViewAttached()) {
            // The view gets onRefresh as its last call, and then the reference is dropped. A
            // settings load that finishes afterwards reaches populateRows, finds no view and never
            // calls its handler.
            view.onRefresh();
            view = null;
        }
    }

    /**
     * When the view is setup load accounts for payment alert settings
     */
    @Override
    public void loadAccounts(final StandardResultHandler<List<ContractSelection>> handler) {
        if (isViewAttached() && selectedContract != null) {
            // The toggle state is refreshed first. Rows are loaded only when the profile's push
            // token is REGISTERED; otherwise the handler is never called.
            onShow();
            if (this.selectedContract.pushTokenStatus == PushTokenRegistrationStatus.REGISTERED) {
                loadAccountOptions(handler);
            }
        }
    }

    /**
     * Update the notification toggle button to its current state on the device
     */
    @Override
    public void onShow() {
        if (isViewAttached()) {
            if (selectedContract != null) {
                boolean registered = selectedContract.pushTokenStatus == PushTokenRegistrationStatus.REGISTERED;
                // Device permission and profile registration are sent separately because they can
                // disagree. For example, notifications can be switched off in system settings
                // while the profile is still REGISTERED.
                view.onAccountsToggled(areNotificationsEnabled(), registered);
            }
        }
    }

    /**
     * Create an account row for the user to choose from
     *
     * @param parent  parent view
     * @param contract   payment account from the service
     * @return a new populated account row
     */
    @Override
    public PaymentAlertSettingsAccountRow createAccountRow(final ViewGroup parent, final Contract contract) {
        // Passing false for attachToRoot gives the row the parent's layout params without adding
        // it to the parent, so the caller adds it. The cast requires the layout's root to be a
        // PaymentAlertSettingsAccountRow; any other root throws ClassCastException.
        PaymentAlertSettingsAccountRow row = (PaymentAlertSettingsAccountRow) LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_account_alert_settings_row, parent, false);

        // Bind data
        row.setContract(contract);
        return row;
    }

    /**
     * Turns push notifications on or off for the selected profile
     *
     * @param enabled whether push notifications should be registered
     */
    @Override
    public void confirmAccountSelection(final boolean enabled, final StandardResultHandler<Boolean> handler) {
        if (selectedContract != null && isViewAttached()) {
            // The view is signalled before the asynchronous request starts.
            view.onFiltersSet();
            this.pushTokenService.setEnabled((enabled), new StandardResultHandler<Void>() {
                @Override
                public void onResult(Void object) {
                    // Enabling marks the profile REGISTERED. Disabling marks it DISABLED and also
                    // clears the alert settings held by the settings repository.
                    if (enabled) {
                        selectedContract.pushTokenStatus = PushTokenRegistrationStatus.REGISTERED;
                    } else {
                        selectedContract.pushTokenStatus = PushTokenRegistrationStatus.DISABLED;
                        settingsRepository.clear();
                    }
                    // The mutated profile is written back to the account store, so other readers
                    // of the store see the new status.
                    contractRepository.updateAccount(selectedContract, true);
                    // The handler receives the resulting registration state, not the requested
                    // one. On error the profile status is left as it was.
                    handler.onResult(selectedContract.pushTokenStatus == PushTokenRegistrationStatus.REGISTERED);
                }

                @Override
                public void onError(ServerDataException exception) {
                    handler.onError(exception);
                }
            });
        }
    }

    /**
     * Load payment accounts from the service into the view
     */
    @Override
    public void loadAccountOptions(final StandardResultHandler<List<ContractSelection>> handler) {
        if (isViewAttached()) {
            // The view is signalled before the settings request starts. The mapping into rows
            // happens in populateRows once the groups arrive.
            view.onFiltersSet();
            settingsRepository.loadSettings(new StandardResultHandler<List<AlertSettingsGroup>>() {
                @Override
                public void onResult(List<AlertSettingsGroup> list) {
                    populateRows(list, handler);
                }

                @Override
                public void onError(ServerDataException exception) {
                    handler.onError(exception);
                }
            });
        }
    }

    @Override
    public int getAccountRowPosition(final Contract contract) {
        // Returns -1 when nothing has been loaded yet or no row matches. With duplicate contracts,
        // the first match wins.
        int position = -1;
        if (settingsRows != null && settingsRows.size() > 0) {
            for (int i = 0; i < settingsRows.size(); i++) {
                ContractSelection row = settingsRows.get(i);
                if (Contract.isSameContract(row.getContract(), contract)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Matches the loaded settings to the contracts and passes the rows to the handler
     *
     * @param groups loaded settings
     */
    private void populateRows(final List<AlertSettingsGroup> groups, final StandardResultHandler<List<ContractSelection>> handler) {
        // Registration is checked again because push may have been disabled while the load was in
        // flight. In that case, or if the view has been detached, the result is dropped and the
        // handler is never called.
        boolean isRegistered = selectedContract.pushTokenStatus == PushTokenRegistrationStatus.REGISTERED;
        if (isViewAttached() && isRegistered) {
            try {
                // The mapper is built from what settingsRepository.clearNotifications() returns. A
                // ServerDataException from either call in this block is caught below.
                ContractAlertSettingMapper mapper = new ContractAlertSettingMapper(settingsRepository.clearNotifications());
                // settingsRows is replaced only on success, so a failed mapping keeps the previous
                // rows for getAccountRowPosition.
                settingsRows = mapper.convert(groups);
                handler.onResult(settingsRows);
            } catch (ServerDataException exception) {
                // The failure is logged and then passed to the handler, so the caller still gets
                // an error callback.
                Logger.errorWithThrowable("SettingsNotificationsPresenterImpl", exception.getMessage(), exception);
                handler.onError(exception);
            }
        }
    }

    @Override
    public void refreshAccounts() {
        // Which event is tracked depends on the live device permission at the moment of the call.
        if(areNotificationsEnabled()) {
            navigator.trackPushUnregistration();
        } else {
            navigator.trackPushRefresh();
        }
    }

    @Override
    public void setLoading(final boolean paused) {
        // Only the tracker is called here; the view is not touched.
        navigator.trackToggleEnabled(paused);
    }

    @Override
    public void showEmptyState() {
        navigator.trackSettingsOpened();
    }

    @Override
    public void hideEmptyState() {
        navigator.trackPushDismissed();
    }

    public boolean areNotificationsEnabled() {
        // The permission is read from the system on every call, so a change made in system
        // settings is seen the next time the screen checks.
        return notificationManager.areNotificationsEnabled();
    }
}
