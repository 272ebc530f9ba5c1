/*
 * Shows one credit card transaction. putTransaction stores the transaction as a Parcelable under
 * "extra_param_transaction", newInstance attaches that Bundle as arguments, and setupViews reads
 * it back to fill the @ViewId-bound text views. Rows whose source value is empty are hidden
 * together with their labels, and the authorization note appears only for authorization
 * transactions. The four view getters supply the root, container, header and body views of the
 * inflated layout to AbstractAnimatedDismissFragment.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment;
import util.accountcard.AmountSpanFormatter;
import util.inject.ViewId;
import util.masking.ContractMasking;

public class CreditCardTransactionDetailsFragment extends AbstractAnimatedDismissFragment {

    public static CreditCardTransactionDetailsFragment newInstance(Bundle args) {
        CreditCardTransactionDetailsFragment fragment = new CreditCardTransactionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null args gets a new Bundle; otherwise the transaction is added to the caller's Bundle,
     * replacing any earlier entry under the same key.
     */
    public static Bundle putTransaction(Bundle args, CreditCardTransaction transaction) {
        if (args == null) args = new Bundle();

        args.putParcelable("extra_param_transaction", transaction);
        return args;
    }

    @ViewId(id = R.id.mutation_text)
    private TextView mutationText;
    @ViewId(id = R.id.mutation_text_detail)
    private TextView mutationDetailText;
    @ViewId(id = R.id.mutation_type)
    private TextView mutationType;
    @ViewId(id = R.id.mutation_amount)
    private TextView mutationAmount;
    @ViewId(id = R.id.mutation_details_merchant_description)
    private TextView merchantDescription;
    @ViewId(id = R.id.mutation_details_date_label)
    private TextView dateLabel;
    @ViewId(id = R.id.mutation_details_date)
    private TextView dateView;
    @ViewId(id = R.id.mutation_details_credit_card_label)
    private TextView creditCardLabel;
    @ViewId(id = R.id.mutation_details_credit_card_number)
    private TextView creditCardNumber;
    @ViewId(id = R.id.mutation_detail_explanation)
    private TextView explanation;

    @Override
    protected int getLayoutId() {
        return R.layout.creditcards_details_fragment;
    }

    @Override
    protected void setupViews() {
        // The key must match putTransaction; with no transaction stored this is null, and the next
        // line throws NullPointerException.
        CreditCardTransaction transaction = getArguments().getParcelable("extra_param_transaction");
        mutationText.setText(transaction.description);
        // The detail text and the explanation appear only for AUTHORIZATION transactions and are
        // GONE for every other type, including a null type.
        mutationDetailText.setVisibility(CreditCardsListResult.CreditCardTransactionType.AUTHORIZATION == transaction.type ? View.VISIBLE : View.GONE);
        explanation.setVisibility(CreditCardsListResult.CreditCardTransactionType.AUTHORIZATION == transaction.type ? View.VISIBLE : View.GONE);
        // The label follows the sign of the amount: credit when negative, otherwise debit.
        mutationType.setText(transaction.amount.isNegative() ? R.string.creditcard_label_credit : R.string.creditcard_label_debit);
        mutationAmount.setText(AmountSpanFormatter.coloredAmount(getActivity(), transaction.amount));
        String date = DateUtils2.formatDateOnly(transaction.date);
        // TextUtils.isEmpty covers both null and "", so a transaction without a usable date shows
        // neither the date label nor the value.
        if (TextUtils.isEmpty(date)) {
            dateLabel.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
        } else {
            dateView.setText(date);
        }
        // The card row needs lastFourDigits; when they are present, ContractMasking.maskFully
        // masks them before display instead of showing the raw digits.
        if (TextUtils.isEmpty(transaction.lastFourDigits)) {
            creditCardLabel.setVisibility(View.GONE);
            creditCardNumber.setVisibility(View.GONE);
        } else {
            String number = ContractMasking.maskFully(transaction.lastFourDigits);
            creditCardNumber.setText(number);
        }
        // The merchant description has no separate label, so only its own view is hidden when the
        // text is null or empty.
        if (TextUtils.isEmpty(transaction.merchantDescription)) {
            merchantDescription.setVisibility(View.GONE);
        } else {
            merchantDescription.setText(transaction.merchantDescription);
        }
    }

    @Override
    protected View getDismissView() {
        // requireView throws IllegalStateException before the view exists, so these getters only
        // work after the layout is inflated; each looks up its view by id.
        return requireView().findViewById(R.id.details_root);
    }

    @Override
    protected View getPopupView() {
        return requireView().findViewById(R.id.details_container);
    }

    @Override
    protected View getTargetView() {
        // The header is returned as the target view and the body as the arrow view.
        return requireView().findViewById(R.id.details_header);
    }

    @Override
    protected View getArrowView() {
        return requireView().findViewById(R.id.details_body);
    }

}
