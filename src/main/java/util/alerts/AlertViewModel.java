/*
 * Decides whether the dashboard shows an actionable bank-mail alert, a banner or neither, by
 * combining the alert subtype from BankMailAlertSource with the pending out-of-band verification
 * from OobFlow. It also keeps a message-center badge in LiveData: the first read seeds it with
 * zero counts, and each onIndexChanged call posts the inbox unread count plus a task count.
 * registerToast and unregisterToast attach and detach this object and a toast callback as
 * observers, and must be called as a pair. The four run actions only record analytics events, and
 * configuration reads go through Translations.
 */
package util.alerts;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContainer;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastCallback;

import java.util.ArrayList;
import java.util.List;

import util.alertfragment.AlertFragmentFactory;
import util.alertsteps.FraudAlertStep;
import util.analytics.AnalyticsTracker;
import util.dashboard4.MessageCenterBadgeModel;
import util.bankmail.repository.BankMailRepository;
import util.bankmailalert.BankMailAlertSource;
import util.dashboard2.StringProvider;
import util.alerts2.InAppAlertEligibility;
import util.listener.IndexListener;
import org.koin.java.KoinJavaComponent;
import util.oob2.OobFlow;
import util.push3.ToolActions;
import util.handler.StandardResultHandler;
import util.chain.ChainStep;
import util.chain.StepChain;
import util.tasklistview.TaskListView;
import util.toastpresenter.ToastMessageListener;
import util.text2.Translations;

public class AlertViewModel implements ToolActions, IndexListener {

    private BankMailAlertSource alertRepository;
    /**
     * Created empty so that getAlertLiveData always returns the same instance; it is seeded on
     * first read and later updated only through postValue in pushAlertCount.
     */
    private MutableLiveData<MessageCenterBadgeModel> liveData = new MutableLiveData<>();
    private InAppAlertEligibility deviceCapabilities;
    private OobFlow outOfBandRepository;
    private Translations configProvider;
    private BankMailRepository folderMapper;
    private StringProvider stringProvider;
    private AnalyticsTracker alertNavigator;

    public AlertViewModel(InAppAlertEligibility deviceCapabilities,
                          BankMailAlertSource alertRepository,
                          OobFlow outOfBandRepository,
                          Translations configProvider,
                          BankMailRepository folderMapper,
                          StringProvider stringProvider,
                          AnalyticsTracker alertNavigator

    ) {

        this.deviceCapabilities = deviceCapabilities;
        this.alertRepository = alertRepository;
        this.outOfBandRepository = outOfBandRepository;
        this.configProvider = configProvider;
        this.folderMapper = folderMapper;
        this.stringProvider = stringProvider;
        this.alertNavigator = alertNavigator;
    }

    /**
     * Only GARNISHMENT and FRAUD_DEBIT_CARD count as actionable; null and every other subtype
     * return false.
     */
    private boolean isActionableSubType(BankMailAlertMessageSubType subType) {
        if (subType == null) return false;
        switch (subType) {
            case GARNISHMENT:
            case FRAUD_DEBIT_CARD:
                return true;
            default:
                return false;
        }
    }

    /**
     * Collapses every non-actionable subtype to UNKNOWN, so callers only ever see an actionable
     * value or UNKNOWN; for example, a null from the repository comes back as UNKNOWN.
     */
    public BankMailAlertMessageSubType getAlertSubType() {
        BankMailAlertMessageSubType type = alertRepository.getAlertSubType();
        return isActionableSubType(type) ? type : BankMailAlertMessageSubType.UNKNOWN;
    }

    @Override
    public boolean shouldShowAlert() {
        // Requires a pending Sign verification, while canShowBanner requires its absence, so the
        // two never both return true for the same verification state.
        return getAlertSubType() == BankMailAlertMessageSubType.UNKNOWN && hasSignVerification(outOfBandRepository);
    }

    private boolean hasSignVerification(OobFlow outOfBandRepository) {
        VerificationMessageContainer verification = outOfBandRepository.getOobResult();
        // Each level is null-checked before the message type is read, so a missing container or
        // content yields false rather than an exception.
        boolean hasVerification = verification != null && verification.getVerificationMessageContent() != null &&
                verification.getVerificationMessageContent().getMsgType() instanceof VerificationMessageContent.MessageType.Sign;
        return hasVerification;
    }

    @Override
    public void subscribeAlerts(StandardResultHandler<AlertFragmentFactory> callback) {
        // StepChain runs the steps in list order and reports through the callback; the fraud step
        // gets its BankMailAlertSource from Koin, not from the injected field.
        List<ChainStep<AlertFragmentFactory>> steps = new ArrayList<>(2);
        steps.add(new FraudAlertStep(KoinJavaComponent.get(BankMailAlertSource.class)));

        new StepChain().runAll(callback, steps.toArray(new ChainStep[0]));
    }

    @Override
    public boolean canShowBanner() {
        // Eligibility is decided by InAppAlertEligibility from the collapsed subtype and the
        // running SDK level, and is vetoed whenever a Sign verification is pending.
        return deviceCapabilities.shouldShowAlert(getAlertSubType(), Build.VERSION.SDK_INT) && !hasSignVerification(outOfBandRepository);
    }
    @Override
    public void unregisterToast(ToastCallback callback) {
        // Removes exactly what registerToast added, so the same callback instance must be passed
        // to both.
        KoinJavaComponent.get(TaskListView.class).removeObserver(this);
        KoinJavaComponent.get(ToastMessageListener.class).removeObserver(callback);
    }

    @Override
    public void registerToast(ToastCallback callback) {
        // Adds this object as an observer of the task list, alongside the toast callback.
        KoinJavaComponent.get(TaskListView.class).addObserver(this);
        KoinJavaComponent.get(ToastMessageListener.class).addObserver(callback);
    }
    @Override
    public String getConfigValue(String key) {
        return configProvider.getString(key);
    }

    public boolean getConfigFlag(String key, boolean defaultValue) {
        return configProvider.getBoolean(key, defaultValue);
    }

    @Override
    public void clearAlerts() {
        KoinJavaComponent.get(TaskListView.class).isAvailable();
    }

    @Override
    public void runFirstAction() {
        // Only records an analytics event; the other three actions do the same with different
        // events, and no navigation happens here.
        alertNavigator.trackQrScanStart();
    }

    @Override
    public void runSecondAction() {
        alertNavigator.trackLogout();
    }
    @Override
    public void runThirdAction() {
        alertNavigator.trackUpdateLater();
    }

    @Override
    public void runFourthAction() {
        alertNavigator.trackMessageCenter();
    }

    @Override
    public LiveData<MessageCenterBadgeModel> getAlertLiveData() {
        // setValue is synchronous and LiveData requires it on the main thread; seeding with (0, 0)
        // gives new observers a value at once.
        if (liveData.getValue() == null)
            liveData.setValue(buildAlertSummary(0, 0));

        return liveData;
    }

    @Override
    public void onIndexChanged(int newIndex) {
        // The flag defaults to true when it is not configured; when it is false, the task count is
        // forced to 0, but the inbox unread count is still shown.
        if (getConfigFlag("COUNTER_TASKLIST_VISIBLE", true)) {
            pushAlertCount(newIndex);
        } else {
            pushAlertCount(0);
        }
    }
    private void pushAlertCount(int newIndex) {

        int unreadCount = folderMapper.getUnreadCount(BankMailFolderType.INBOX);
        // postValue may be called from any thread; several posts in quick succession can be
        // merged, so observers may see only the latest badge.
        liveData.postValue(buildAlertSummary(unreadCount, newIndex));

    }

    /**
     * The badge number is the sum of both counts, for example 3 unread and 2 tasks give 5, while
     * the label keeps the two counts separate.
     */
    private MessageCenterBadgeModel buildAlertSummary(int unreadCount, int signAlertCount) {
        // The label joins the title with the unread and task counters
        String label = TextUtils.join(" ", new String[]{stringProvider.getTitle(), stringProvider.formatCount(unreadCount),
                stringProvider.formatTotal(signAlertCount)});

        return new MessageCenterBadgeModel(unreadCount + signAlertCount, label);
    }
}
