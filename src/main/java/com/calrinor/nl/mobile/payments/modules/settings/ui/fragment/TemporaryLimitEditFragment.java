/*
 * Edits or deletes a card's temporary limit, which has an amount plus a start and end date.
 * onCreate makes sure originalLimit and its validity exist, then copies it into newLimit, which
 * the date pickers, the amount field and the delete button all change. Date picks come back
 * through onActivityResult, which updates newLimit and calls showSaveDialog to redraw the header
 * action, disclaimer and date labels. Before a request goes out, onFiltersSet accepts an all-empty
 * limit as a delete and otherwise runs the amount and date checks in order, each of which shows
 * its own warning dialog and stops on the first failure.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import static com.calrinor.nl.mobile.payments.shared.models.DebitCard.DurationType.PERMANENT;
import static com.calrinor.nl.mobile.payments.shared.models.DebitCard.DurationType.TEMPORARY;
import static com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType.OK;
import static com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType.OK_CANCEL;
import static java.util.Calendar.DAY_OF_YEAR;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.EuroEditView;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardCalendarActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard.Limit;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import util.accountcard.AmountSpanFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class TemporaryLimitEditFragment extends AbstractDebitCardLimitEditFragment implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which picker returned; the dialog ids below are passed
     * to each message box, and only CONFIRM_DELETE_DIALOG is acted on in this class.
     */
    private static final int REQUEST_CODE_START = 1;
    private static final int REQUEST_CODE_END = 2;

    private static final int CONFIRM_DELETE_DIALOG = 101;
    private static final int ID_PROFILE_DATE_WARNING = 102;
    private static final int ID_PROFILE_EMPTY_DATES = 103;
    private static final int ID_PROFILE_WRONG_DATES = 104;

    private TextView endDateLabel;
    private TextView startDateLabel;

    private EuroEditView amountView;
    private TextView startDateHint;

    private View startDateLayout;
    private View endDateLayout;

    private TextView startDateValue;

    private TextView endDateValue;

    private TextView endDateHint;

    public static TemporaryLimitEditFragment newInstance(Bundle args) {

        TemporaryLimitEditFragment f = new TemporaryLimitEditFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        originalLimit = limitInfo.findLimitByDuration(TEMPORARY);
        if (originalLimit == null)
            originalLimit = new Limit();
        if (originalLimit.validity == null) {
            originalLimit.validity = new DebitCard.DateRange();
            originalLimit.validity.durationType = TEMPORARY;
        }
        newLimit = new Limit(originalLimit);
    }

    @Override
    protected void onMessageHidden() {
        super.onMessageHidden();
        // After a message closes, the amount field is reset to the stored amount, discarding what
        // was typed.
        amountView.setAmount(originalLimit.amount);
    }

    /**
     * Refreshes the screen from newLimit: the delete icon appears only when the stored temporary
     * limit has an amount, and the date rows show either a value or a hint. The start value is
     * shown only when startMillis is set; the end value is shown when getStartDate is not after
     * getEndDate, otherwise the end hint returns. An unset range shows both hints.
     */
    private void showSaveDialog() {
        if (originalLimit != null && originalLimit.amount != null) {
            headerBar.setPrimaryActionButton(ContextCompat.getDrawable(getActivity(), com.calrinor.nl.mobile.payments.R.drawable.core_icon_deletegrey));
            headerBar.setPrimaryActionButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting is not immediate; it waits for the OK button of this dialog,
                    // handled in onButtonClicked.
                    new MessageBoxBuilder().setButtons(OK_CANCEL).setMessage(getString(R.string.profile_dialog_confirmDeleteTemporaryLimit)).setCancelable(true).show(TemporaryLimitEditFragment.this, CONFIRM_DELETE_DIALOG, TemporaryLimitEditFragment.this);
                }
            });
        } else {
            headerBar.setPrimaryActionButton(null);
        }
        disclaimerText.setText(String.format(LocaleUtils.getLocalizedString(getActivity(), headerBar.getCurrentLanguage(), R.string.profile_content_temporaryLimitInfo_format), AmountSpanFormatter.amountWithSymbolOnly(limitInfo.maxAmount)));
        DebitCard.DateRange dateRange = newLimit.validity;
        if (dateRange != null && !dateRange.isUnset()) {
            long startMillis = dateRange.getStartDate();
            long endMillis = dateRange.getEndDate();
            Language language = headerBar.getCurrentLanguage();

            if (dateRange.startMillis != 0) {
                startDateHint.setVisibility(View.GONE);
                startDateValue.setVisibility(View.VISIBLE);
                String startDate = DateUtils2.formatDateForLanguage(getResources(), startMillis, language, getActivity());
                startDateValue.setText(startDate);
            }
            if (startMillis <= endMillis) {
                endDateHint.setVisibility(View.GONE);
                endDateValue.setVisibility(View.VISIBLE);
                String endDate = DateUtils2.formatDateForLanguage(getResources(), endMillis, language, getActivity());
                endDateValue.setText(endDate);
            } else {
                endDateHint.setVisibility(View.VISIBLE);
                endDateValue.setVisibility(View.GONE);
            }
        } else {
            startDateHint.setVisibility(View.VISIBLE);
            startDateValue.setVisibility(View.GONE);
            endDateHint.setVisibility(View.VISIBLE);
            endDateValue.setVisibility(View.GONE);
        }
    }


    /**
     * Only the OK answer of the delete confirmation clears and sends the limit; other dialogs just
     * go to the base class.
     */
    @Override
    public void onButtonClicked(int id, DialogButton button, Bundle detailsBundle) {
        super.onButtonClicked(id, button, detailsBundle);
        if (id == CONFIRM_DELETE_DIALOG && DialogButton.OK.equals(button)) {
            onSaveClicked();
        }
    }

    /**
     * Clears amount and both dates, which is exactly the all-empty state that onFiltersSet accepts
     * without validation and that readInput reports as a delete.
     */
    private void onSaveClicked() {
        newLimit.amount = null;
        newLimit.validity.endMillis = newLimit.validity.startMillis = 0;
        executeRequest();
    }


    /**
     * A cancelled picker leaves newLimit and the screen unchanged; the end pick is stored as
     * returned, and its range was limited when the picker was opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_START:
                if (resultCode == Activity.RESULT_OK) {
                    Calendar selectedStartDate = Calendar.getInstance();
                    Calendar selectedEndDate = Calendar.getInstance();

                    long selectedStartLong = CalendarFragment.getSelectedDate(data);

                    selectedStartDate.setTimeInMillis(selectedStartLong);
                    selectedEndDate.setTimeInMillis(newLimit.validity.endMillis);

                    clearTimeOfDay(selectedStartDate);
                    clearTimeOfDay(selectedEndDate);

                    // Drop the end date if it lies before the new start date or more than a year after it
                    if (selectedStartDate.compareTo(selectedEndDate) > 0) {
                        // With no end date yet, endMillis is zero, so the end compares as the
                        // epoch and is cleared here as well.
                        newLimit.validity.endMillis = 0;
                    }
                    // Moving the end back 365 days and finding the start earlier means the end
                    // lies more than 365 days after the start; for example an end 400 days after
                    // the new start is still 35 days ahead after the shift, so it is cleared,
                    // while one 300 days after is kept.
                    selectedEndDate.add(DAY_OF_YEAR, -365);
                    if (selectedStartDate.compareTo(selectedEndDate) < 0) {
                        newLimit.validity.endMillis = 0;
                    }
                    // The start is stored as the picker returned it, not the day-cleared copy used
                    // for comparing.
                    newLimit.validity.startMillis = selectedStartLong;
                    showSaveDialog();
                }
                break;
            case REQUEST_CODE_END:
                if (resultCode == Activity.RESULT_OK) {
                    newLimit.validity.endMillis = CalendarFragment.getSelectedDate(data);
                    showSaveDialog();
                }
        }
    }

    /**
     * Each date row opens the calendar with a bounded range; the base class handles the click
     * first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_date_layout:
                // The start may be chosen from the inherited startDate up to 180 days after it.
                long minPaymentStartDate = startDate.getTime();
                Calendar maxPaymentStartDate = Calendar.getInstance();
                maxPaymentStartDate.setTime(startDate);
                maxPaymentStartDate.add(DAY_OF_YEAR, 180);

                launchCalendar(newLimit.validity.startMillis, minPaymentStartDate, maxPaymentStartDate.getTime().getTime(), REQUEST_CODE_START, true);
                break;
            case R.id.end_date_layout: {
                // Without a chosen start, the end range begins at the inherited startDate instead.
                long startDate = newLimit.validity.startMillis == 0 ? this.startDate.getTime() :
                        newLimit.validity.startMillis;
                long minPaymentEndDate = startDate;

                Calendar maxPaymentEndDate = Calendar.getInstance();
                maxPaymentEndDate.setTimeInMillis(startDate);
                // Adding 364 days keeps the end within a 365-day window counted from the start
                // day, matching the rule applied when a new start is picked.
                maxPaymentEndDate.add(DAY_OF_YEAR, 364);
                launchCalendar(newLimit.validity.endMillis, minPaymentEndDate, maxPaymentEndDate.getTime().getTime(), REQUEST_CODE_END, false);
            }
            break;
        }
    }

    /**
     * The last flag is true only for the start picker and is passed on as the calendar's end-date
     * setting.
     */
    private void launchCalendar(long selected, long min, long max, int requestCode, boolean setEndDAte) {
        Intent intent = DebitCardCalendarActivity.getStartIntent(getActivity(), null, selected, min, max, false, headerBar.getCurrentLanguage(), setEndDAte);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Any change to amount or dates enables saving, including a change that will later fail
     * validation.
     */
    @Override
    protected boolean hasValidInput() {
        return (!newLimit.equals(originalLimit));
    }

    /**
     * Returns true when the request may proceed; the && chain stops at the first failing check, so
     * only one warning dialog appears.
     */
    @Override
    protected boolean onFiltersSet() {
        if (DateUtils2.isToday(newLimit.validity.startMillis))
            applyStartDate(newLimit);

        // An empty limit without dates means the temporary limit is removed
        if ((newLimit.amount == null && newLimit.validity.startMillis == 0 && newLimit.validity.endMillis == 0)) {
            // Amount null with both dates zero is the delete produced by the confirmation dialog.
            return true;
        }

        return validateLimit(newLimit) &&
                validateDatesPresent(newLimit) &&
                validateEndAfterStart(newLimit) &&
                validateDatesNotInPast(newLimit);
    }

    /**
     * Checks the unset range first, then a missing start, then a missing end, each with its own
     * message.
     */
    protected boolean validateDatesPresent(Limit limit) {
        long startDate = limit.validity.startMillis;
        long endDate = limit.validity.endMillis;

        if (limit.validity.isUnset()) {
            new MessageBoxBuilder().setButtons(OK).setMessage(R.string.profile_dialog_emptyStartEndDateTitle).setTitle(R.string.core_dialog_titleWarning).show(TemporaryLimitEditFragment.this, ID_PROFILE_EMPTY_DATES, this);
            return false;
        }

        if (startDate == 0) {
            new MessageBoxBuilder().setButtons(OK).setMessage(R.string.profile_dialog_emptyStartDateTitle).setTitle(R.string.core_dialog_titleWarning).show(TemporaryLimitEditFragment.this, ID_PROFILE_EMPTY_DATES, this);
            return false;
        }

        if (endDate == 0) {
            new MessageBoxBuilder().setButtons(OK).setMessage(R.string.profile_dialog_emptyEndDateTitle).setTitle(R.string.core_dialog_titleWarning).show(TemporaryLimitEditFragment.this, ID_PROFILE_EMPTY_DATES, this);
            return false;
        }

        return true;
    }

    /**
     * Equal start and end are allowed; only an end strictly earlier than the start is refused.
     */
    protected boolean validateEndAfterStart(Limit limit) {
        long startDateMillis = limit.validity.startMillis;
        long endDateMillis = limit.validity.endMillis;

        if (endDateMillis < startDateMillis) {
            new MessageBoxBuilder().setButtons(OK).setMessage(R.string.payment_content_errorEndDateIsBeforeStartDate).setTitle(R.string.core_dialog_titleWarning).show(TemporaryLimitEditFragment.this, ID_PROFILE_DATE_WARNING, this);
            return false;
        }

        return true;
    }

    /**
     * Compares the dates against the inherited startDate with its time of day cleared, so any
     * moment of that day passes while an earlier day fails; the start is checked before the end.
     */
    protected boolean validateDatesNotInPast(Limit limit) {
        Calendar startDateValue = Calendar.getInstance();
        Date startDate = new Date(limit.validity.startMillis);
        startDateValue.setTime(startDate);

        Calendar endDateValue = Calendar.getInstance();
        Date endDate = new Date(limit.validity.endMillis);
        endDateValue.setTime(endDate);

        Calendar todayDate = Calendar.getInstance();
        todayDate.setTime(this.startDate);
        clearTimeOfDay(todayDate);

        if (startDateValue.compareTo(todayDate) < 0) {
            new MessageBoxBuilder().setButtons(OK).setMessage(R.string.profile_dialog_paymentProfileStartDateBeforeNow).setTitle(R.string.core_dialog_titleWarning).show(TemporaryLimitEditFragment.this, ID_PROFILE_WRONG_DATES, this);
            return false;
        }
        if (endDateValue.compareTo(todayDate) < 0) {
            new MessageBoxBuilder().setButtons(OK).setMessage(R.string.profile_dialog_geoProfileWrongEndDate_android).setTitle(R.string.core_dialog_titleWarning).show(TemporaryLimitEditFragment.this, ID_PROFILE_WRONG_DATES, this);
            return false;
        }
        return true;
    }

    /**
     * Loads every label for the chosen language in one batch, then calls showSaveDialog so the
     * formatted dates also follow the new language.
     */
    @Override
    protected void applyLanguage(Language language) {
        super.applyLanguage(language);

        Set<Integer> intValues = new HashSet<>();

        intValues.add(R.string.profile_label_endDate);
        intValues.add(R.string.payment_dialog_titleNoEndDate);
        intValues.add(R.string.profile_label_startDate);
        intValues.add(R.string.profile_label_geoProfileWorld);
        intValues.add(R.string.profile_content_geoProfileWorldDescription);
        intValues.add(R.string.profile_label_geoProfileEurope);
        intValues.add(R.string.profile_label_geoProfileWorld);
        intValues.add(R.string.payment_dialog_titleNoStartDate);
        intValues.add(R.string.profile_content_temporaryLimitInfo_format);

        SparseArray<String> labels = LocaleUtils.getLocalizedStrings(getActivity(), language, intValues, null);

        endDateLabel.setText(labels.get(R.string.profile_label_endDate));
        endDateHint.setText(labels.get(R.string.payment_dialog_titleNoEndDate));
        startDateLabel.setText(labels.get(R.string.profile_label_startDate));
        startDateHint.setText(String.format(labels.get(R.string.payment_dialog_titleNoStartDate)));
        disclaimerText.setText(String.format(labels.get(R.string.profile_content_temporaryLimitInfo_format), AmountSpanFormatter.amountWithSymbolOnly(limitInfo.maxAmount)));

        showSaveDialog();
    }

    /**
     * Copies the typed amount into newLimit; the end time is moved only when both dates are set.
     */
    @Override
    protected void collectInput() {
        newLimit.amount = amountView.getAmount();
        if (newLimit.validity.startMillis != 0 && newLimit.validity.endMillis != 0 && !newLimit.validity.isUnset()) {
            // The limit stays valid until the end of its last day
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(new Date(newLimit.validity.endMillis));
            // Only hour and minute change, so seconds and milliseconds keep their earlier values;
            // an end stored at 00:00:00.000 becomes 23:59:00.000 of the same day.
            endCal.set(Calendar.HOUR_OF_DAY, 23);
            endCal.set(Calendar.MINUTE, 59);
            newLimit.validity.endMillis = endCal.getTimeInMillis();
        }
    }

    /**
     * Inflates the temporary layout into the base editLayout and looks up views on the root view
     * passed in, which must already contain that layout.
     */
    @Override
    protected void initViews(View v) {
        getLayoutInflater().inflate(R.layout.settings_payment_profile_debit_card_limit_edit_temporary_fragment, editLayout);
        endDateLabel = (TextView) v.findViewById(R.id.end_date_textview);
        startDateLabel = (TextView) v.findViewById(R.id.start_date_textview);
        amountView = (EuroEditView) v.findViewById(R.id.payment_input_amount_temporary);
        startDateHint = (TextView) v.findViewById(R.id.start_date_text_hint);
        startDateLayout = v.findViewById(R.id.start_date_layout);
        endDateLayout = v.findViewById(R.id.end_date_layout);
        startDateValue = (TextView) v.findViewById(R.id.start_date);
        endDateValue = (TextView) v.findViewById(R.id.end_date);
        endDateHint = (TextView) v.findViewById(R.id.end_date_text_hint);

        headerBar.setSuperTitle(limitInfo.description);
        headerBar.setTitle(getString(R.string.profile_title_manageTemporaryLimit));


        com.appdynamics.eumagent.runtime.c_2.a(startDateLayout, this);
        com.appdynamics.eumagent.runtime.c_2.a(endDateLayout, this);
    }

    /**
     * Reports a conflict only when a permanent limit exists and its amount equals the new amount,
     * with nulls compared safely.
     */
    @Override
    protected boolean hasPermanentToTemporaryConflict() {
        final Limit permanentLimit = this.limitInfo.findLimitByDuration(PERMANENT);
        if (permanentLimit != null)
            return Amount.equalsNullSafe(permanentLimit.amount, newLimit.amount);
        else return false;
    }

    @Override
    protected void onResumed() {
        // Analytics state depends only on limitType: ATM maps to the ATM event, anything else to
        // POS.
        trackState(limitInfo.limitType == DebitCard.LimitType.ATM ? AnalyticsStateCase.PAYMENT_LIMITS_ATM_DETAIL_TEMPORARY : AnalyticsStateCase.PAYMENT_LIMITS_POS_DETAIL_TEMPORARY);
    }

    @Override
    protected void onExit() {
        trackAction(limitInfo.limitType == DebitCard.LimitType.ATM ? AnalyticsActionCase.PAYMENT_LIMITS_ATM_TEMPORARY_CHANGE_CANCEL : AnalyticsActionCase.PAYMENT_LIMITS_POS_TEMPORARY_CHANGE_CANCEL);
    }

    @Override
    protected void readInput() {
        // A null amount marks the request as a delete, which selects the delete event instead of
        // the save event for the card's limit type.
        boolean isDelete = newLimit.amount == null;

        trackAction(limitInfo.limitType == DebitCard.LimitType.ATM ? (isDelete ? AnalyticsActionCase.PAYMENT_LIMITS_ATM_TEMPORARY_DELETE : AnalyticsActionCase.PAYMENT_LIMITS_ATM_TEMPORARY_SAVE) : (isDelete ? AnalyticsActionCase.PAYMENT_LIMITS_POS_TEMPORARY_DELETE : AnalyticsActionCase.PAYMENT_LIMITS_POS_TEMPORARY_SAVE));
    }

}
