/*
 * Privacy-statement banner presented as a two-button alert with the go-to-web icon. Its title and
 * body are resolved from string resources on each call. Button presses go to the callbacks, and
 * the tracking hooks do nothing, so this alert reports no analytics. The tertiary action records
 * on the selected account that the privacy statement was seen and saves that account.
 */
package util.alertitem;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;
import util.manager.AccountStore;
import util.alert.AlertPresenter;
import util.alert.PromoCallbacks;
import org.koin.java.KoinJavaComponent;

public class PrivacyStatementPromo implements AlertPresenter {
    private Resources resources;
    private PromoCallbacks callbacks;
    /**
     * Holds the selected account that onTertiaryAction flags and saves.
     */
    private AccountStore accountStore;

    public PrivacyStatementPromo(Resources resources, PromoCallbacks onButtonsCallbacks, AccountStore accountStore) {
        this.resources = resources;
        this.callbacks = onButtonsCallbacks;
        this.accountStore = accountStore;
    }

    @Override
    public String getTitle() {
        return resources.getString(R.string.banner_label_privacyStatement);
    }

    @Override
    public String getBody() {
        // The body is resolved from the resource named privacyStatementTitle.
        return resources.getString(R.string.banner_label_privacyStatementTitle);
    }

    @Override
    public int getPrimaryButtonLabelRes() {
        return R.string.core_button_readMore;
    }

    @Override
    public int getSecondaryButtonLabelRes() {
        return R.string.core_button_close;
    }

    @Override
    public int getIconRes() {
        return com.calrinor.nl.mobile.payments.R.drawable.core_icon_gotowebgreen;
    }

    /**
     * Empty on purpose: unlike the bank mail alerts, this presenter holds no analytics tracker.
     */
    @Override
    public void trackScreenView() {
    }

    @Override
    public void trackPrimaryAction() {
    }

    @Override
    public void trackSecondaryAction() {
    }

    /**
     * The buttons only delegate; neither one records the seen flag.
     */
    @Override
    public void onPrimaryAction() {
        callbacks.onPrimary();
    }

    @Override
    public void onSecondaryAction() {
        callbacks.onSecondary();
    }

    @Override
    public void onTertiaryAction() {
        // The flag is written on the selected account of the injected store before anything is
        // saved.
        accountStore.getSelectedAccount().privacyStatementSeen = true;
        // The account to save is read from the AccountStore that Koin resolves, not from the
        // injected field; true is passed as the second updateAccount argument.
        accountStore.updateAccount(KoinJavaComponent.get(AccountStore.class).getSelectedAccount(), true);
    }
}
