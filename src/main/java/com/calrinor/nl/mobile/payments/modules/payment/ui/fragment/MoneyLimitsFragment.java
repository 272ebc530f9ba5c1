/*
 * Lets the user enter three optional euro amounts (a minimum, a maximum and a remaining balance),
 * checks them against fixed cent bounds and against each other, and returns them to the hosting
 * activity as an OK result. Starting values come from the arguments built by buildArguments, but
 * non-null values saved in onSaveInstanceState take priority after recreation. Losing focus
 * validates a single field. The done button, or SAVE in the unsaved-changes dialog, runs submit,
 * which chains every validator and returns a result only when all pass. Any edit reported through
 * onIndexSelected sets the edited flag, and that flag makes isActive show a save/exit dialog with
 * request code 301.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.AmountEuroEditView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.paymentanalytics.AnalyticsListener;
import util.callbacks.IndexSelectionListener;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.extensions.AmountFormatKt;

public class MoneyLimitsFragment extends BaseFragment
        implements View.OnClickListener, View.OnFocusChangeListener, AmountEuroEditView.ErrorRestoreCallback,
        ButtonDialogFragment.DialogCallback, IndexSelectionListener {
    /**
     * Views bound by their ViewId annotation. Each of the three amounts has an input view, a
     * floating label, a delete icon and an error text, and the handlers below always touch them in
     * those matching groups.
     */
    @ViewId(value = R.id.money_limits_minimum_amount) private AmountEuroEditView minAmountView;
    @ViewId(value = R.id.money_limits_min_amount_label) private TextView minAmountLabel;
    @ViewId(value = R.id.money_limits_min_amount_delete_icon) private ImageView minAmountDeleteIcon;
    @ViewId(value = R.id.money_limits_min_amount_error_text) private TextView minAmountErrorText;
    @ViewId(value = R.id.money_limits_maximum_amount) private AmountEuroEditView maxAmountView;
    @ViewId(value = R.id.money_limits_max_amount_label) private TextView maxAmountLabel;
    @ViewId(value = R.id.money_limits_max_amount_delete_icon) private ImageView maxAmountDeleteIcon;
    @ViewId(value = R.id.money_limits_max_amount_error_text) private TextView maxAmountErrorText;
    @ViewId(value = R.id.money_limits_remaining_balance) private AmountEuroEditView remainingBalanceView;
    @ViewId(value = R.id.money_limits_remaining_balance_label) private TextView remainingBalanceLabel;
    @ViewId(value = R.id.money_limits_remaining_balance_delete_icon) private ImageView remainingBalanceDeleteIcon;
    @ViewId(value = R.id.money_limits_remaining_balance_error_text) private TextView remainingBalanceErrorText;
    @ViewId(value = R.id.payment_money_limits_button_done) private View doneButton;
    /**
     * Parsed from the arguments in onViewCreated. Only EDIT_ISSUED_PAYMENT changes behaviour,
     * through validateEditedAmounts.
     */
    private PaymentInputAction paymentAction;
    /**
     * Set on any amount change and carried across recreation under "extra_param_edited". When
     * true, isActive asks before leaving.
     */
    private boolean edited = false;

    /**
     * Analytics listener resolved from Koin when the fragment instance is constructed.
     */
    private final AnalyticsListener presenter = KoinJavaComponent.get(AnalyticsListener.class);

    public static MoneyLimitsFragment newInstance(Bundle arguments) {
        MoneyLimitsFragment fragment = new MoneyLimitsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fills the given bundle, or a new one when null. The amounts may be null, but paymentAction
     * must not be, because name() is called on it.
     */
    public static Bundle buildArguments(Bundle b, Amount minAmount, Amount maxAmount, Amount remainingBalance,
                                        PaymentInputAction paymentAction) {
        if (b == null) {
            b = new Bundle();
        }

        b.putParcelable("extra_param_min_amount", minAmount);
        b.putParcelable("extra_param_max_amount", maxAmount);
        b.putParcelable("extra_param_remaining_balance", remainingBalance);
        // The action is stored by enum name; onViewCreated parses it back with valueOf and falls
        // back to CREATE_PAYMENT when the key is absent.
        b.putString("extra_param_payment_action", paymentAction.name());

        return b;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();

        Amount minAmount = null;
        Amount maxAmount = null;
        Amount remainingBalanceAmount = null;

        // Saved state wins over the arguments, field by field. A saved amount that is null falls
        // back to the argument value in the lines below.
        if (savedInstanceState != null) {
            edited = savedInstanceState.getBoolean("extra_param_edited", false);
            minAmount = savedInstanceState.getParcelable("extra_param_min_amount");
            maxAmount = savedInstanceState.getParcelable("extra_param_max_amount");
            remainingBalanceAmount = savedInstanceState.getParcelable("extra_param_remaining_balance");
        }

        minAmount = minAmount == null ? arguments.getParcelable("extra_param_min_amount") : minAmount;
        maxAmount = maxAmount == null ? arguments.getParcelable("extra_param_max_amount") : maxAmount;
        remainingBalanceAmount = remainingBalanceAmount == null ? arguments.getParcelable("extra_param_remaining_balance") : remainingBalanceAmount;
        paymentAction = PaymentInputAction.valueOf(arguments.getString("extra_param_payment_action", PaymentInputAction.CREATE_PAYMENT.name()));

        // Gives the euro and cent inputs inside each of the three amount views their own distinct
        // ids.
        setupInputIds();

        // setAmounts also refreshes the three delete icons to match the filled-in values.
        setAmounts(minAmount, maxAmount, remainingBalanceAmount);

        minAmountView.setOnFocusChangeListener(this);
        maxAmountView.setOnFocusChangeListener(this);
        remainingBalanceView.setOnFocusChangeListener(this);
        minAmountView.setOnErrorRestoreCallback(this);
        maxAmountView.setOnErrorRestoreCallback(this);
        remainingBalanceView.setOnErrorRestoreCallback(this);
        // The fragment is passed as an IndexSelectionListener, so text changes in each amount view
        // come back through onIndexSelected with that view's id.
        minAmountView.setAmountEditTextChangedListener(this);
        maxAmountView.setAmountEditTextChangedListener(this);
        remainingBalanceView.setAmountEditTextChangedListener(this);
        doneButton.setOnClickListener(this);
        minAmountDeleteIcon.setOnClickListener(this);
        maxAmountDeleteIcon.setOnClickListener(this);
        remainingBalanceDeleteIcon.setOnClickListener(this);

        minAmountView.setHints(",", "");
        maxAmountView.setHints("", "");
        remainingBalanceView.setHints("", "");

        // Runs on every view creation, including after a configuration change.
        presenter.trackLimitChanged();
    }

    /**
     * Fills all three views, then shows each delete icon only for a non-null, non-zero amount.
     */
    private void setAmounts(Amount minAmount, Amount maxAmount, Amount remainingBalanceAmount) {
        minAmountView.setAmount(minAmount);
        maxAmountView.setAmount(maxAmount);
        remainingBalanceView.setAmount(remainingBalanceAmount);
        updateDeleteIcon(minAmountView, minAmountDeleteIcon);
        updateDeleteIcon(maxAmountView, maxAmountDeleteIcon);
        updateDeleteIcon(remainingBalanceView, remainingBalanceDeleteIcon);
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // The label shows only when the field has lost focus and is empty. Otherwise it is
        // INVISIBLE, which keeps its layout space so the form does not shift.
        final int visibility = (!hasFocus && ((AmountEuroEditView) view).isAmountEmpty()) ? View.VISIBLE : View.INVISIBLE;

        // Validation runs only on focus loss, so the error state does not change while the user is
        // still typing in that field.
        switch (view.getId()) {
            case R.id.money_limits_minimum_amount:
                minAmountLabel.setVisibility(visibility);
                if (!hasFocus) {
                    validateMinAmount();
                }
                break;
            case R.id.money_limits_maximum_amount:
                maxAmountLabel.setVisibility(visibility);
                if (!hasFocus) {
                    validateMaxAmount();
                }
                break;
            case R.id.money_limits_remaining_balance:
                remainingBalanceLabel.setVisibility(visibility);
                if (!hasFocus) {
                    validateRemainingBalance();
                }
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.payment_money_limits_button_done:
                submit();
                break;
            // Clearing the minimum also resets the maximum's error, because that error can come
            // from comparing the maximum with the minimum.
            case R.id.money_limits_min_amount_delete_icon:
                clearAmount(minAmountView, minAmountErrorText);
                maxAmountView.setErrorState(false);
                maxAmountErrorText.setVisibility(View.GONE);
                break;
            case R.id.money_limits_max_amount_delete_icon:
                clearAmount(maxAmountView, maxAmountErrorText);
                break;
            case R.id.money_limits_remaining_balance_delete_icon:
                clearAmount(remainingBalanceView, remainingBalanceErrorText);
                maxAmountView.setErrorState(false);
                maxAmountErrorText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_money_limits_fragment;
    }

    private void setupInputIds() {

        minAmountView.setEurosInputId(R.id.money_limits_minimum_amount_euros);
        minAmountView.setCentsInputId(R.id.money_limits_minimum_amount_cents);
        maxAmountView.setEurosInputId(R.id.money_limits_maximum_amount_euros);
        maxAmountView.setCentsInputId(R.id.money_limits_maximum_amount_cents);
        remainingBalanceView.setEurosInputId(R.id.money_limits_remaining_balance_euros);
        remainingBalanceView.setCentsInputId(R.id.money_limits_remaining_balance_cents);
    }

    /**
     * Reads all three amounts, adjusts a zero minimum, reports analytics, then validates and
     * returns the result.
     */
    private void submit() {
        final Amount minAmount = minAmountView.getInputAmount();
        final Amount maxAmount = maxAmountView.getInputAmount();
        final Amount remainingBalance = remainingBalanceView.getInputAmount();

        // A zero minimum becomes 250 cents (2,50) only when all three fields hold amounts and the
        // maximum and remaining balance are not both zero. For example, min 0, max 10,00 and
        // remaining 0 gives a min of 2,50; min 0, max 0 and remaining 0 leaves it at zero; an
        // empty field skips this step. The object from getInputAmount is changed and pushed back
        // into the view, so returnResult sees the new value.
        if (minAmount != null && maxAmount != null && remainingBalance != null && minAmount.isZero() && !(maxAmount.isZero() && remainingBalance.isZero())) {
            minAmount.setCents(250L);
            minAmountView.setAmount(minAmount);
        }

        // Tracked before validation, so one of the two events fires even when the checks below
        // then fail.
        if (AmountFormatKt.isZeroOrNull(minAmount) && AmountFormatKt.isZeroOrNull(maxAmount) && AmountFormatKt.isZeroOrNull(remainingBalance)) {
            presenter.trackDraftSaved();
        } else {
            presenter.trackDraftDeleted();
        }

        // The && chain stops at the first failing check, so later validators neither run nor
        // update their error display. returnResult runs only when all five pass.
        // validateMaxMinimum may set the maximum's error again after validateMaxAmount cleared it.
        if (validateMinAmount() && validateMaxAmount() && validateRemainingBalance() && validateEditedAmounts()
                && validateMaxMinimum()) {
            returnResult();
        }

    }

    /**
     * Accepts an empty or zero minimum, or one from 250 to 100000000 cents inclusive (2,50 to
     * 1.000.000,00). For example, 2,49 is 249 cents and is rejected.
     */
    private boolean validateMinAmount() {
        final Amount minAmount = minAmountView.getInputAmount();

        if ((minAmount == null || minAmount.isZero()) ||
                (minAmount.getCents() >= 250L && minAmount.getCents() <= 100000000L)) {
            minAmountView.setErrorState(false);
            minAmountErrorText.setVisibility(View.GONE);
            return true;
        } else {
            minAmountView.setErrorState(true);
            minAmountErrorText.setVisibility(View.VISIBLE);
            return false;
        }

    }

    /**
     * Checks the maximum against the minimum and against the 250-cent floor, setting the message
     * text for the case it reports.
     */
    private boolean validateMaxAmount() {
        final Amount minAmount = minAmountView.getInputAmount();
        final Amount maxAmount = maxAmountView.getInputAmount();

        if (maxAmount != null && maxAmount.isZero()) {
            maxAmountView.setErrorState(true);
            maxAmountErrorText.setText(R.string.payment_content_errorMaximumRequired);
            maxAmountErrorText.setVisibility(View.VISIBLE);
        } else if (minAmount != null && maxAmount != null && !minAmount.isZero() && !maxAmount.isZero() && maxAmount.compareValue(minAmount) <= 0) {
            maxAmountView.setErrorState(true);
            maxAmountErrorText.setText(R.string.payment_content_errorMaximumSmallerThanMinimum);
            maxAmountErrorText.setVisibility(View.VISIBLE);
            return false;
        } else if (maxAmount != null && !maxAmount.isZero() && maxAmount.getCents() < 250L && (minAmount == null || minAmount.isZero())) {
            maxAmountView.setErrorState(true);
            maxAmountErrorText.setVisibility(View.VISIBLE);
            return false;
        }


        maxAmountView.setErrorState(false);
        maxAmountErrorText.setVisibility(View.GONE);
        return true;
    }

    /**
     * Only an upper bound of 100000000 cents applies, so an empty or zero remaining balance
     * passes.
     */
    private boolean validateRemainingBalance() {
        final Amount remainingBalance = remainingBalanceView.getInputAmount();

        if ((remainingBalance == null || remainingBalance.getCents() <= 100000000L)) {
            remainingBalanceView.setErrorState(false);
            remainingBalanceErrorText.setVisibility(View.GONE);
            return true;
        } else {
            remainingBalanceView.setErrorState(true);
            remainingBalanceErrorText.setVisibility(View.VISIBLE);

        }
        return false;
    }

    /**
     * When editing an issued payment, at least one of minimum or maximum must be non-zero. The
     * error is shown on the minimum field.
     */
    private boolean validateEditedAmounts() {
        if (paymentAction == PaymentInputAction.EDIT_ISSUED_PAYMENT) {
            final Amount minAmount = minAmountView.getInputAmount();
            final Amount maxAmount = maxAmountView.getInputAmount();

            if ((minAmount == null || minAmount.isZero()) &&
                    (maxAmount == null || maxAmount.isZero())) {
                minAmountView.setErrorState(true);
                minAmountErrorText.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }

    /**
     * When a non-zero minimum and a maximum are both present, the maximum must be at least 250
     * cents. Min 3,00 with max 0,00 fails here, because 0 is below 250.
     */
    private boolean validateMaxMinimum() {
        final Amount minAmount = minAmountView.getInputAmount();
        final Amount maxAmount = maxAmountView.getInputAmount();

        if ((minAmount == null || maxAmount == null || minAmount.isZero() ||
                maxAmount.getCents() >= 250L)) {
            maxAmountView.setErrorState(false);
            maxAmountErrorText.setVisibility(View.GONE);
            return true;
        } else {
            maxAmountView.setErrorState(true);
            maxAmountErrorText.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * Returns the amounts as the views hold them now, including a minimum raised to 2,50 by
     * submit. The keys match the static getters below.
     */
    private void returnResult() {
        final Intent data = new Intent();

        data.putExtra("result_min_amount", minAmountView.getInputAmount());
        data.putExtra("result_max_amount", maxAmountView.getInputAmount());
        data.putExtra("result_remaining_balance", remainingBalanceView.getInputAmount());

        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Setting null empties the field; its error state and error text are reset with it.
     */
    private void clearAmount(final AmountEuroEditView amountView, final View errorView) {
        amountView.setAmount(null);
        amountView.setErrorState(false);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Shown only for a non-null, non-zero amount. An empty or zero field hides the icon with GONE.
     */
    private void updateDeleteIcon(AmountEuroEditView amountView, ImageView deleteIcon) {
        Amount inputAmount = amountView.getInputAmount();
        if (inputAmount != null && !inputAmount.isZero()) {
            deleteIcon.setVisibility(View.VISIBLE);
        }
        else{
            deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIndexSelected(int id) {
        edited = true;
        switch (id) {
            case R.id.money_limits_minimum_amount:
                updateDeleteIcon(minAmountView, minAmountDeleteIcon);
                break;
            case R.id.money_limits_maximum_amount:
                updateDeleteIcon(maxAmountView, maxAmountDeleteIcon);
                break;
            case R.id.money_limits_remaining_balance:
                updateDeleteIcon(remainingBalanceView, remainingBalanceDeleteIcon);
                break;
        }
    }

    /**
     * These read the keys written by returnResult and give null when no amount was put in the
     * result.
     */
    public static Amount getMinAmount(Intent data) {
        return data.getParcelableExtra("result_min_amount");
    }

    public static Amount getMaxAmount(Intent data) {
        return data.getParcelableExtra("result_max_amount");
    }

    public static Amount getRemainingBalance(Intent data) {
        return data.getParcelableExtra("result_remaining_balance");
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle bundle) {
        // Request code 301 belongs to the dialog from isActive. EXIT closes without setting a
        // result; SAVE runs submit, which closes only if validation passes.
        if (requestCode == 301) {
            if (button.equals(DialogButton.EXIT)) {
                getActivity().finish();
            } else if (button.equals(DialogButton.SAVE)) {
                submit();
            }
        }
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    /**
     * Tracks an analytics event on each call. When there are edits, it shows the save/exit dialog
     * and returns true; otherwise it returns false.
     */
    @Override
    public boolean isActive() {
        presenter.trackDraftLoaded();
        if (edited) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.SAVE_EXIT)
                    .setMessage(getString(R.string.profile_dialog_saveText))
                    .setCancelable(true)
                    .setTitle(getString(R.string.profile_dialog_saveTitle))
                    .show(this, 301, this);
            return true;
        }

        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saves the current inputs rather than the original arguments, so edits survive recreation
        // and take priority in onViewCreated.
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("extra_param_edited", edited);
        bundle.putParcelable("extra_param_min_amount", minAmountView.getInputAmount());
        bundle.putParcelable("extra_param_max_amount", maxAmountView.getInputAmount());
        bundle.putParcelable("extra_param_remaining_balance", remainingBalanceView.getInputAmount());
    }

    @Override
    public void onErrorRestored() {
        if (minAmountView.getErrorState()) {
            minAmountView.updateErrorBackground();
            minAmountErrorText.setVisibility(View.VISIBLE);
        }
        if (maxAmountView.getErrorState()) {
            maxAmountView.updateErrorBackground();
            maxAmountErrorText.setVisibility(View.VISIBLE);
        }
        if (remainingBalanceView.getErrorState()) {
            remainingBalanceView.updateErrorBackground();
            remainingBalanceErrorText.setVisibility(View.VISIBLE);
        }
    }
}
