/*
 * Drives a screen where the user picks a daily limit. A subclass starts the fetch, and the result
 * arrives through onResult into applyDailyLimitInfo. That method builds the picker's value list,
 * fills the remaining-amount and tip views, and ends the loading state. Subclasses supply the
 * header, the fetch, the value list, whether the remaining amount shows, and what the next button
 * does through onMessageHidden. The fetched bundle, the value lists and the selected index are
 * saved by onSaveInstanceState and read back by restoreState, so a recreated view redraws from
 * them instead of fetching again. The limit presenter's canProceed chooses between two title and
 * explanation texts, and onLanguageChanged follows the same choice.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.DailyLimitInfoActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.SettingsGate;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.IntegerListResult;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.dailylimit.DailyLimitView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.accessibility3.AccessibilityUtils;
import util.accountcard.AmountSpanFormatter;
import util.callback7.TaskCallback;
import util.paging.PageBuilder;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.paymentalerts.UbiSwitchSettings;
import util.text2.Translations;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseDailyLimitFragment extends ContentStateFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener,
        ButtonDialogFragment.DialogCallback, TaskCallback {

    @ViewId(R.id.header_bar_detailed)
    protected HeaderBarDetailed headerBar;
    @ViewId(R.id.daily_limit_picker)
    protected DailyLimitView dailyLimitPicker;
    @ViewId(R.id.set_daily_limit_button_next)
    protected TextView nextButton;

    @ViewId(R.id.set_daily_limit_remaining_container)
    private View remainingContainer;

    @ViewId(R.id.daily_limit_remaining)
    private TextView remainingAmountView;

    @ViewId(R.id.settings_daily_limit_explanation)
    private TextView explanationText;

    @ViewId(R.id.settings_daily_limit_remaining_amount_text)
    private TextView remainingAmountText;

    @ViewId(R.id.header_bar_detailed_title)
    private TextView titleText;

    @ViewId(R.id.header_bar_detailed_super_title)
    private View superTitleView;

    @ViewId(R.id.daily_limit_root)
    private View rootView;

    @ViewId(R.id.set_daily_limit_info_text)
    private TextView infoText;

    @ViewId(R.id.devicebinding_extra_tip)
    private TextView extraTipText;

    @ViewId(R.id.extra_tooltip_container)
    private LinearLayout tooltipContainer;

    /**
     * Last fetched limit bundle, null until applyDailyLimitInfo runs or state is restored;
     * getCurrentLimit and refreshRemainingAmount dereference it without a check.
     */
    protected AmountBundle dailyLimitInfo;
    /**
     * Values shown in the picker, built by the subclass's createRangeSelector from the same
     * bundle.
     */
    protected IntegerListResult rangeSelector;

    /**
     * Built from the bundle by PageBuilder.buildAllPages, then saved and restored with the rest of
     * the state.
     */
    private IntegerListResult defaultRangeSelector;

    /**
     * Set to the range count when info is applied, and kept across recreation through the saved
     * state.
     */
    private int selectedIndex;

    private SettingsGate limitPresenter;

    /**
     * Receives the fetch result as a plain Object; the cast expects the task to deliver an
     * AmountBundle.
     */
    @Override
    public void onResult(Object result) {
        applyDailyLimitInfo((AmountBundle) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing presenter is kept, so one is only created when the field is still empty.
        if (limitPresenter == null) {
            limitPresenter = new UbiSwitchSettings(KoinJavaComponent.get(Translations.class));
        }
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        useStateView(R.id.daily_limit_root);

        configureHeader();
        headerBar.configureLanguageSwitch(true, this);

        // Stays disabled until updateRangeSelector has given the picker its values, so next cannot
        // be used before a limit is loaded.
        nextButton.setEnabled(false);
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);

        com.appdynamics.eumagent.runtime.c_2.a(infoText, this);

        // A fresh screen fetches. A recreated one relies on restoreState and redraws only if a
        // bundle was restored; otherwise the views stay unfilled until something fetches.
        if (!isRecreated()) {
            if (shouldAnimateIn()) {
                animateViewsIn(rootView);
            }
            fetchDailyLimit();
        } else {
            if (dailyLimitInfo != null) {
                refreshLimitViews();
            }
        }

        // canProceed picks the text pair; onLanguageChanged rewrites the explanation only in the
        // else case, which keeps the two in step.
        if (limitPresenter.canProceed()){
            titleText.setText(R.string.profileDetail_dailyLimit_title);
            explanationText.setText(R.string.edentifier_campaignUBIRemovalSetDailyLimitTitle);
        } else {
            titleText.setText(R.string.profile_title_dailyLimit);
            explanationText.setText(getString(R.string.core_content_dailyLimitExplanationVBL));
        }
    }

    protected abstract boolean shouldAnimateIn();

    protected abstract void fetchDailyLimit();

    protected abstract void configureHeader();

    protected abstract boolean onFiltersSet();

    protected abstract IntegerListResult createRangeSelector(AmountBundle dailyLimitInfo);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreState below.
        outState.putParcelable("extra_daily_limit_info", dailyLimitInfo);
        outState.putParcelable("extra_daily_limit_range_selector", rangeSelector);
        outState.putParcelable("extra_default_daily_limit_range_selector", defaultRangeSelector);
        outState.putInt("extra_currently_selected_index", selectedIndex);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        dailyLimitInfo = savedInstanceState.getParcelable("extra_daily_limit_info");
        rangeSelector = savedInstanceState.getParcelable("extra_daily_limit_range_selector");
        defaultRangeSelector = savedInstanceState.getParcelable("extra_default_daily_limit_range_selector");
        selectedIndex = savedInstanceState.getInt("extra_currently_selected_index");
    }

    private void refreshRemainingAmount() {
        // The subclass decides; when it returns false the container is hidden and the pending
        // amount is not read.
        if (onFiltersSet()) {
            remainingContainer.setVisibility(View.VISIBLE);
            final SpannableStringBuilder amountText = AmountSpanFormatter.boldAmountWithSymbol(dailyLimitInfo.getPending());
            remainingAmountView.setText(amountText);

            // The spoken description joins the label with formatRemainingAmount's text, which
            // falls back to 0 for a null or zero amount.
            remainingContainer.setContentDescription(getString(R.string.profile_content_remainingAmountToday) + formatRemainingAmount(dailyLimitInfo.getPending()));
        } else {
            remainingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both rangeSelector and dailyLimitInfo set. The picker is positioned at the range
     * count, not at the saved selectedIndex.
     */
    private void refreshLimitViews() {
        refreshRemainingAmount();
        updateRangeSelector(rangeSelector.getValues(), rangeSelector.getCount());
    }

    /**
     * Applies the fetched daily limit information and initializes the views for the daily limit configuration.
     */
    public void applyDailyLimitInfo(final AmountBundle dailyLimitInfo) {
        // Stored first, because refreshLimitViews and getCurrentLimit read the field, not the
        // parameter.
        this.dailyLimitInfo = dailyLimitInfo;

        rangeSelector = createRangeSelector(dailyLimitInfo);
        defaultRangeSelector = PageBuilder.buildAllPages(dailyLimitInfo);
        // For a list of 8 values this stores 8; the subclass's isActive compares the picker's
        // index against the same count to tell whether the user changed anything.
        selectedIndex = rangeSelector.getCount();

        // A zero effective limit swaps the tip text and its spoken description. Exactly 500000
        // cents hides the tooltip container. Any other value leaves both as laid out.
        if (dailyLimitInfo.getEffective().getCents() == 0L) {
            extraTipText.setText(R.string.newuserregistration_label_dailyLimitNull);
            extraTipText.setContentDescription(getString(R.string.newuserregistration_label_tooltipDailyLimit_acc));
        } else if (dailyLimitInfo.getEffective().getCents() == 500000L) {
            tooltipContainer.setVisibility(View.GONE);
        }

        refreshLimitViews();

        // Ends the loading state that the subclass's fetch started.
        hideLoading();
    }

    @Override
    public void onError(ServerDataException exception) {
        showError(new ErrorData(getActivity(), exception));
    }

    @Override
    public void onClick(View view) {
        // Handle a click on the next button or the info text
        switch (view.getId()) {
            case R.id.set_daily_limit_button_next:
                onMessageHidden();

                // Compares whole units against the picked value, and an equal value is tracked as
                // a decrease. onMessageHidden runs first, so the subclass's work happens before
                // this tracking.
                if (getCurrentLimit() < dailyLimitPicker.getCurrentSelectedValue()) {
                    trackAction(AnalyticsActionCase.DEVICE_BINDING_DAILY_LIMIT_INCREASE);
                } else
                trackAction(AnalyticsActionCase.DEVICE_BINDING_DAILY_LIMIT_DECREASE);
                break;
            case R.id.set_daily_limit_info_text:
                openLimitInfo();
                break;
            default:
                break;
        }
    }

    protected abstract void onMessageHidden();

    private void openLimitInfo() {
        startActivity(DailyLimitInfoActivity.getStartIntent(getActivity(), null));
    }

    @Override
    public void onLanguageChanged(final Language language) {
        final Set<Integer> stringsToFetch = new HashSet<>();
        stringsToFetch.add(R.string.core_content_dailyLimitExplanationVBL);
        stringsToFetch.add(R.string.core_label_moreInfoDailyLimits);
        stringsToFetch.add(R.string.core_button_next);
        stringsToFetch.add(R.string.profile_content_remainingAmountToday);

        // Looks up only the four ids in the set, and in the chosen language rather than the app's
        // current one.
        final SparseArray<String> localizedStrings = LocaleUtils.getLocalizedStrings(getActivity(), language, stringsToFetch, null);

        // Only the text set in onViewCreated's else branch is replaced, so the canProceed text
        // stays as it was.
        if (!limitPresenter.canProceed()) {
            explanationText.setText(localizedStrings.get(R.string.core_content_dailyLimitExplanationVBL));
        }
        infoText.setText(localizedStrings.get(R.string.core_label_moreInfoDailyLimits));
        nextButton.setText(localizedStrings.get(R.string.core_button_next));
        remainingAmountText.setText(localizedStrings.get(R.string.profile_content_remainingAmountToday));
        // Uses getString, so this description stays in the app's current language, not the newly
        // chosen one.
        remainingAmountText.setContentDescription(getString(R.string.edentifier_campaignUBIRemovalSetDailyLimitDialogText_acc));
    }

    // -----------------------------------------------------------------------------------------------------------------------------------------

    protected void animateViewsIn(final View rootView) {
        // Waits for the first pre-draw so the views are laid out before they fade in.
        rootView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed straight away, so the fade runs once and not on every redraw.
                        rootView.getViewTreeObserver().removeOnPreDrawListener(this);

                        final ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleText, View.ALPHA, 0.0f, 1.0f);
                        final ObjectAnimator superTitleAnimator = ObjectAnimator.ofFloat(superTitleView, View.ALPHA, 0.0f, 1.0f);
                        // Uses the injected layout root field, not the method's parameter, which
                        // only supplies the observer.
                        final ObjectAnimator rootAnimator = ObjectAnimator.ofFloat(BaseDailyLimitFragment.this.rootView, View.ALPHA, 0.0f, 1.0f);

                        final AnimatorSet set = new AnimatorSet();
                        set.playTogether(titleAnimator, superTitleAnimator, rootAnimator);
                        // All three fade from transparent to opaque together over 300 ms;
                        // returning true lets the frame draw.
                        set.setDuration(300);
                        set.start();
                        return true;
                    }
                });
    }

    private String formatRemainingAmount(final Amount amount) {
        String description;
        // A null or zero amount gives the plain text 0 rather than a formatted amount.
        if ((amount == null) || amount.isZero()) {
            description = String.valueOf(0);
        } else {
            description = AccessibilityUtils.formatAmountDescription(getResources(), amount, false);
        }
        return description;
    }

    // -----------------------------------------------------------------------------------------------------------------------------------------

    protected void updateRangeSelector(List<Integer> rangeSelector, int selectedIndex) {
        dailyLimitPicker.setValueList(rangeSelector, selectedIndex);

        // The only place that enables the next button disabled in onViewCreated.
        nextButton.setEnabled(true);
    }

    protected long getCurrentLimit() {
        // Whole units, the same measure as the picker's values compared in onClick and by
        // subclasses.
        return dailyLimitInfo.getEffective().getWholeUnits();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_daily_limit_fragment;
    }

    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.SETTINGS_CHANGE_DAILY_LIMIT_OVERVIEW);
    }

    @Override
    public void onCancelled(int requestCode) {}

}
