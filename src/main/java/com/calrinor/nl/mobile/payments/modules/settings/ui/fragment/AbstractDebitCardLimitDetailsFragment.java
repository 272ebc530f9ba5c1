/*
 * Shows one debit card's account summary, its current limit and its permanent and temporary
 * spending limits, and opens the matching edit screen when a limit row is tapped. The card arrives
 * in the fragment arguments and is read in onCreate. onViewCreated then takes the server date as
 * "now", applies labels in the header bar's language, and fills the data views through
 * onFiltersSet, which ends by calling updateTemporaryLimitDates. Both of those read limitInfo,
 * which this class reads but never assigns, so it must be set before the view is created. A
 * language switch in the header bar re-runs only applyLanguage, so labels change while amounts and
 * dates stay as first filled.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardPermanentLimitEditActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardTemporaryLimitEditActivity;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.analyticshandlers.AnalyticsEventHandler;
import util.inject.ViewId;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.contract.DebitCardLimit;
import util.masking.AccountKeys;
import util.masking.ContractMasking;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The type Debit card limit details fragment.
 */
public abstract class AbstractDebitCardLimitDetailsFragment extends ContentStateFragment implements View.OnClickListener,
        DualLanguageSwitch.LanguageListener {

    @ViewId(value = R.id.account_logo)
    private LogoView accountLogo;

    @ViewId(value = R.id.account_name)
    private TextView accountName;

    @ViewId(value = R.id.account_balance)
    private TextView accountBalance;

    @ViewId(value = R.id.account_type)
    private TextView accountType;

    @ViewId(value = R.id.account_number)
    private TextView accountNumber;

    @ViewId(value = R.id.debit_card_owner)
    private TextView debitCardOwner;

    @ViewId(value = R.id.debit_card_number)
    private TextView debitCardNumber;

    @ViewId(value = R.id.debit_card_logo)
    private LogoView debitCardLogo;

    @ViewId(value = R.id.debit_card_current_value)
    private TextView debitCardCurrentValue;

    @ViewId(value = R.id.debit_card_current_limit_text)
    private TextView debitCardCurrentLimitText;

    @ViewId(value = R.id.temporary_limit_layout)
    private View temporaryLimitLayout;

    @ViewId(value = R.id.temporary_textview)
    private TextView temporaryTextView;

    @ViewId(value = R.id.permanent_textview)
    private TextView permanentTextView;

    @ViewId(value = R.id.temporaray_limit_dates)
    private TextView temporaryLimitDates;

    @ViewId(value = R.id.temporaray_limit_value)
    private TextView temporaryLimitValue;

    @ViewId(value = R.id.permanent_limit_layout)
    private View permanentLimitLayout;

    @ViewId(value = R.id.permanent_limit_value)
    private TextView permanentLimitValue;

    @ViewId(value = R.id.add_temporary_textview)
    private TextView addTemporaryTextView;

    @ViewId(value = R.id.add_temporaray_image)
    private ImageView addTemporaryImage;

    @ViewId(value = R.id.header_bar)
    protected HeaderBarDetailed headerBar;

    /**
     * Read from the arguments in onCreate; onFiltersSet dereferences it and its contract without
     * null checks, so the arguments must carry a card.
     */
    protected DebitCard debitCard;

    /**
     * Server date taken in onViewCreated; it is used as the current moment when deciding whether a
     * temporary limit has started yet.
     */
    protected Date currentDate;

    /**
     * Never assigned in this class; it must be non-null before onViewCreated, because onFiltersSet
     * and updateTemporaryLimitDates look up limits in it and onClick hands it to the edit
     * activities.
     */
    protected DebitCardLimit limitInfo;

    /**
     * Resolved from Koin when the fragment is constructed; onClick reports a primary event for the
     * temporary row and a secondary event for the permanent row.
     */
    private AnalyticsEventHandler usageTracker = KoinJavaComponent.get(AnalyticsEventHandler.class);

    /**
     * Put arguments bundle.
     *
     * @param bundle the bundle
     * @param card   the card
     * @return the bundle
     */
    public static Bundle putDebitCardArguments(Bundle bundle, DebitCard card) {
        // A null bundle is replaced, so callers can pass null and still get usable arguments; the
        // same bundle is returned for chaining.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The key must match the one onCreate reads back.
        bundle.putParcelable("debit_card_key", card);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment is expected to be created with a bundle
        // from putDebitCardArguments.
        debitCard = getArguments().getParcelable("debit_card_key");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        HttpConnectionManager connectionManager = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt
                .named("AbnHttpConnectionManager"));
        // The server's clock, not the device's, decides below whether a temporary limit lies in
        // the future.
        currentDate = connectionManager.getServerDate();

        com.appdynamics.eumagent.runtime.c_2.a(temporaryLimitLayout, this);
        com.appdynamics.eumagent.runtime.c_2.a(permanentLimitLayout, this);
        headerBar.configureLanguageSwitch(true, this);
        headerBar.setSuperTitle(getString(R.string.profile_title_debitCards));
        // Labels are applied in whatever language the header switch currently shows, before
        // onFiltersSet fills in the data.
        applyLanguage(headerBar.getCurrentLanguage());
        onFiltersSet();
    }

    /**
     * Update temporary limit dates.
     */
    protected void updateTemporaryLimitDates() {
        DebitCard.Limit temporaryLimit = limitInfo.findLimitByDuration(DebitCard.DurationType.TEMPORARY);
        // Without a temporary limit or its validity, the dates view keeps its previous text.
        if (temporaryLimit == null || temporaryLimit.validity == null) {
            return;
        }
        String temporaryLimitDate;
        // A start later than the server date gives the "from ... until ..." text; a start at or
        // before it gives only "until". For example, with currentDate at 1,000 ms, a start of
        // 2,000 ms takes the first branch and a start of 500 ms takes the second.
        if (temporaryLimit.validity.startMillis > currentDate.getTime()) {
            temporaryLimitDate = String.format(getString(R.string.profile_label_temporaryLimitFromUntil_format),
                    DateUtils2.formatDate(getResources(), temporaryLimit.validity.startMillis),
                    DateUtils2.formatDate(getResources(), temporaryLimit.validity.endMillis));
        } else {
            temporaryLimitDate = String.format(getString(R.string.profile_label_temporaryLimitUntil_format),
                    DateUtils2.formatDate(getResources(), temporaryLimit.validity.endMillis));
        }
        temporaryLimitDates.setText(temporaryLimitDate);
    }

    private void onFiltersSet() {
        DebitCard.Limit permanentLimit = limitInfo.findLimitByDuration(DebitCard.DurationType.PERMANENT);
        DebitCard.Limit temporaryLimit = limitInfo.findLimitByDuration(DebitCard.DurationType.TEMPORARY);

        // A temporary limit counts as absent when it is missing, has no validity, or has a start
        // of 0. In that case the temporary rows are hidden and the "add temporary limit" prompt is
        // shown; otherwise it is the other way round.
        final boolean noTemporaryLimitPresent = temporaryLimit == null || temporaryLimit.validity == null ||
                temporaryLimit.validity.startMillis == 0;

        temporaryTextView.setVisibility(noTemporaryLimitPresent ? View.GONE : View.VISIBLE);
        temporaryLimitDates.setVisibility(noTemporaryLimitPresent ? View.GONE : View.VISIBLE);
        temporaryLimitValue.setVisibility(noTemporaryLimitPresent ? View.GONE : View.VISIBLE);
        addTemporaryImage.setVisibility(noTemporaryLimitPresent ? View.VISIBLE : View.GONE);
        addTemporaryTextView.setVisibility(noTemporaryLimitPresent ? View.VISIBLE : View.GONE);

        // The placeholder icon and the logo key both come from the linked contract; the logo key
        // is built from its IBAN.
        accountLogo.loadLogoPlaceholder(getResources().getDrawable(ContractViewBinder.placeholderIconRes(debitCard.contract)),
                AccountKeys.ofIban(debitCard.contract.contractIban));
        accountName.setText(ContractMasking.getDisplayName(debitCard.contract));
        accountNumber.setText(ContractMasking.getMaskedNumber(debitCard.contract));
        // The large value shows the pending limit amount, not the permanent or temporary one.
        debitCardCurrentValue.setText(AmountSpanFormatter.amountWithSymbolOnly(limitInfo.pendingLimit.amount));
        debitCardCurrentLimitText.setVisibility(View.VISIBLE);
        // An expired contract shows the expired label in place of its balance.
        if (!debitCard.contract.isExpired()) {
            accountBalance.setText(AmountSpanFormatter.boldAmountWithSymbol(debitCard.contract.balanceAmount));
        } else {
            accountBalance.setText(getString(R.string.accounts_label_expired));
        }
        accountType.setText(debitCard.contract.productName);

        debitCardLogo.setLogo(AccountKeys.ofIban(debitCard.accountNumber));
        debitCardOwner.setText(debitCard.cardOwnerName);
        debitCardNumber.setText(getString(R.string.profile_label_cardNumber_format, debitCard.cardNumber));
        // A missing limit leaves its value view with whatever text the layout or an earlier fill
        // set.
        if (permanentLimit != null) {
            permanentLimitValue.setText(AmountSpanFormatter.amountWithSymbolOnly(permanentLimit.amount));
        }

        if (temporaryLimit != null) {
            temporaryLimitValue.setText(AmountSpanFormatter.amountWithSymbolOnly(temporaryLimit.amount));
        }
        // For a start of 0 this still writes the "until" text, but onFiltersSet has already hidden
        // that view above.
        updateTemporaryLimitDates();
    }

    @Override
    public void onClick(View v) {
        // Only the two limit rows are handled. Each logs its analytics event and passes both the
        // card and limitInfo to the matching edit activity; other ids are ignored.
        switch (v.getId()) {
            case R.id.temporary_limit_layout:
                usageTracker.onPrimaryEvent();
                startActivity(DebitCardTemporaryLimitEditActivity.getStartIntent(getActivity(), null, debitCard, limitInfo));
                break;
            case R.id.permanent_limit_layout:
                usageTracker.onSecondaryEvent();
                startActivity(DebitCardPermanentLimitEditActivity.getStartIntent(getActivity(), null, debitCard, limitInfo));
                break;
            default:
        }
    }

    private void applyLanguage(Language language) {
        // The ids are gathered into a set so LocaleUtils can resolve them all at once for the
        // chosen language, independent of the app locale; each label is then looked up by its own
        // id.
        final Set<Integer> stringIds = new HashSet<>();
        stringIds.add(R.string.profile_label_paySettingPermanent);
        stringIds.add(R.string.profile_label_paySettingTemporary);
        stringIds.add(R.string.profile_label_currentLimit);
        stringIds.add(R.string.profile_label_cardNumber_format);
        stringIds.add(R.string.profile_button_addTemporaryLimit);
        SparseArray<String> strings = LocaleUtils.getLocalizedStrings(getActivity(), language, stringIds, null);
        // The localized card number pattern is filled with the card number.
        debitCardNumber.setText(String.format(strings.get(R.string.profile_label_cardNumber_format), debitCard.cardNumber));
        debitCardCurrentLimitText.setText(String.format(strings.get(R.string.profile_label_currentLimit)));
        temporaryTextView.setText(String.format(strings.get(R.string.profile_label_paySettingTemporary)));
        permanentTextView.setText(String.format(strings.get(R.string.profile_label_paySettingPermanent)));
        addTemporaryTextView.setText(String.format(strings.get(R.string.profile_button_addTemporaryLimit)));
    }

    @Override
    public void onLanguageChanged(Language language) {
        // Only labels are refreshed; amounts, dates and visibility are not recomputed.
        applyLanguage(language);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every view id bound with @ViewId above, including the header
        // bar.
        return R.layout.settings_payment_profile_debit_card_limit_details_fragment;
    }
}
