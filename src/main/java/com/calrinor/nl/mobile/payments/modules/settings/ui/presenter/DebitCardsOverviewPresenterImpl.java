/*
 * Builds the sectioned debit card settings list and runs the Google Pay token load and the payment
 * confirmation for one selected wallet card. openIntent must run first, because it stores the card
 * and the digitization request id that loadCard and getSelectedAccountId read. showProgress starts
 * loadCard only when no value or an error is held, and loadCard keeps a successful token in
 * cardDetails and republishes every resource to cardLiveData. showMessage then confirms the
 * payment with that token's id, and showContent and hideProgress only forward to the reissue
 * address tracker.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardSettingItem;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem;
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken;
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.eldevex.icelibs.ui.adapter.section.Section;
import util.googlepay.GooglePayRepository;
import util.cardreissueanalytics.ReissueAddressTracker;
import util.digitization.model.GooglePayConfirmation;
import util.network.AppWebBridge;
import util.reload.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DebitCardsOverviewPresenterImpl implements SettingsView {
    private final Resources resources;
    private final AppWebBridge featureFlags;
    private final GooglePayRepository repository;
    private final FeatureToggleChecker featureToggle;
    private final ReissueAddressTracker navigator;
    private WalletCardItemData selectedCard;
    private String digitizationRequestId;
    /**
     * Published through observeBalance, and its last value also decides whether showProgress
     * reloads.
     */
    private MediatorLiveData<Resource<GooglePayToken>> cardLiveData;
    /**
     * Holds the latest confirmation result, and any value that is not an error blocks further
     * confirmation calls in showMessage.
     */
    private MediatorLiveData<Resource<BaseAbnServerResult>> updateLiveData;
    private GooglePayToken cardDetails;


    public DebitCardsOverviewPresenterImpl(Resources resources, AppWebBridge featureFlags, GooglePayRepository repository, FeatureToggleChecker featureToggle, ReissueAddressTracker navigator) {
        this.resources = resources;
        this.featureFlags = featureFlags;
        this.repository = repository;
        this.featureToggle = featureToggle;
        this.navigator = navigator;
        this.cardLiveData = new MediatorLiveData<>();
        this.updateLiveData = new MediatorLiveData<>();
    }

    @Override
    public List<Section<String, DebitCardSettingItem>> getSections() {
        // The physical cards section always comes first and has no header. The digital section,
        // which has a header, is added only when at least one wearable or wallet item applies, so
        // the result holds one or two sections.
        Section<String, DebitCardSettingItem> physicalCardsSection = new Section<>(null, getPhysicalCardItems());
        List<DebitCardSettingItem> digitalCardItems = getWearableAndPayItems();
        if (!digitalCardItems.isEmpty()) {
            Section<String, DebitCardSettingItem> digitalCardsSection = new Section<>(resources.getString(R.string.profile_label_paymentMethodsSection), digitalCardItems);
            return new ArrayList<>(Arrays.asList(physicalCardsSection, digitalCardsSection));
        }
        return new ArrayList<>(Arrays.asList(physicalCardsSection));

    }

    public void loadCard() {
        // Each call adds a new repository source. The observer stores a successful token before
        // publishing it, so getSelectedWallet is already current when observers see the success.
        cardLiveData.addSource(repository.getTokenDetails(getDigitizationRequestId()), new Observer<Resource<GooglePayToken>>() {
            @Override
            public void onChanged(Resource<GooglePayToken> resource) {
                handleResource(resource);
            }

            public void handleResource(Resource<GooglePayToken> resource) {
                if (resource instanceof Resource.Success) {
                    GooglePayToken card = ((Resource.Success<GooglePayToken>) resource).getData();
                    setCardDetails(card);
                }
                // Every resource is forwarded, not only Success, so observers also receive errors.
                cardLiveData.setValue(resource);
            }
        });
    }

    @Override
    public MessageBoxBuilder createDialog() {
        // Cancelable dialog with OK and Cancel buttons warning that the user is about to leave the
        // app.
        return new MessageBoxBuilder().setTitle(resources.getString(R.string.deeplink_title_leaveApp))
                .setMessage(resources.getString(R.string.deeplink_dialog_leaveApp))
                .setButtons(DialogButtonType.OK_CANCEL)
                .setCancelable(true);
    }

    private List<DebitCardSettingItem> getPhysicalCardItems() {
        List<DebitCardSettingItem> debitCardSettingItems = new ArrayList<>();
        // The physical cards section always holds exactly this one entry.
        debitCardSettingItems.add(new DebitCardSettingItem(SettingItem.PHYSICAL_CARDS, false));
        return debitCardSettingItems;
    }

    private List<DebitCardSettingItem> getWearableAndPayItems() {
        List<DebitCardSettingItem> debitCardSettingItems = new ArrayList<>();

        // Wearables are listed only when the web bridge supports that item type, and Google Pay
        // only when the wallet toggle is on; either, both or neither may appear, with wearables
        // first.
        if (featureFlags.isSupported(AppToWebItemType.MANAGE_WEARABLES)) {
            debitCardSettingItems.add(new DebitCardSettingItem(SettingItem.WEARABLES, true));
        }
        if (featureToggle.isWallet()) {
            debitCardSettingItems.add(new DebitCardSettingItem(SettingItem.GOOGLE_PAY, false));
        }

        return debitCardSettingItems;
    }

    @Override
    public void openIntent(Intent intent) {
        if (intent != null) {
            // A non-null intent must carry a "bundle" extra, because a missing one makes
            // getBundleExtra return null and the next line throw. A null intent leaves the card
            // and the request id unchanged.
            Bundle bundle = intent.getBundleExtra("bundle");
            setCard(bundle.getParcelable("EXTRA_CARD"));
            setDigitizationRequestId(bundle.getString("digitizationRequestId"));
        }
    }


    @Override
    public void showProgress() {
        // Reloads only when nothing has loaded yet or the last attempt failed, so repeated calls
        // after a success add no further sources.
        if (cardLiveData.getValue() == null || cardLiveData.getValue() instanceof Resource.Error) {
            loadCard();
        }
    }

    @Override
    public LiveData<Resource<GooglePayToken>> observeBalance() {
        return cardLiveData;
    }

    private void setCard(WalletCardItemData walletCardItemData) {
        this.selectedCard = walletCardItemData;
    }

    private String getDigitizationRequestId() {
        return digitizationRequestId;
    }

    public void setDigitizationRequestId(String digitizationRequestId) {
        this.digitizationRequestId = digitizationRequestId;
    }

    @Override
    public String getSelectedAccountId() {
        String iban = selectedCard.getCardHolderIban();
        // Masks the card holder IBAN, keeping the first two characters, characters five to eight
        // and the last four, so NL00BANK0123456789 becomes NL ** BANK ****** 6789. openIntent must
        // have set a card whose IBAN has at least eight characters.
        return iban.substring(0, 2) + " ** " + iban.substring(4, 8) + " ****** " + iban.substring(iban.length() - 4, iban.length());
    }

    void setCardDetails(GooglePayToken cardDetails) {
        this.cardDetails = cardDetails;
    }

    @Override
    public GooglePayToken getSelectedWallet() {
        // Null until loadCard receives a Success.
        return cardDetails;
    }
    @Override
    public void showMessage(String responseCode, String responseDesc) {
        // Confirms only when no result exists yet or the previous one was an error. cardDetails
        // must already be loaded, or reading its token id fails.
        if (updateLiveData.getValue() == null || updateLiveData.getValue() instanceof Resource.Error) {
            GooglePayConfirmation googlePayConfirmation = new GooglePayConfirmation(new GooglePayConfirmation.PredigitizationToken(responseCode, responseDesc));
            updateLiveData.addSource((repository.confirmPayment(cardDetails.getDigitizationTokenId(), googlePayConfirmation)), new Observer<Resource<BaseAbnServerResult>>() {
                @Override
                public void onChanged(Resource<BaseAbnServerResult> result) {
                    handleResult(result);
                }

                public void handleResult(Resource<BaseAbnServerResult> result) {
                    updateLiveData.setValue(result);
                }
            });
        }
    }

    @Override
    public void showContent() {
        navigator.trackReissueAddress();
    }

    @Override
    public void hideProgress() {
        navigator.trackReissueAddressChange();
    }

    public enum ConfirmationStatus {
        OK, NOT_OK
    }

    public enum ConfirmationReason {
        /**
         * Each constant carries a readable reason string that getReason returns.
         */
        CANCEL("User press Cancel on Dialog"), BACK("User pressed back button");
        private String reason;

        ConfirmationReason(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }

}
