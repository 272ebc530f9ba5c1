/*
 * Binds each CreditCardTransaction from the inherited list to a row view, reusing a recycled row
 * when one is passed in and inflating a new one otherwise. Each row shows the description, a
 * detail line only for authorization transactions, a credit or debit label chosen by the amount's
 * sign, and a coloured amount.
 */
package util.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;

import util.accountcard.AmountSpanFormatter;
import util.adapter2.BaseListAdapter;

public class CreditCardTransactionAdapter extends BaseListAdapter<CreditCardTransaction> {

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final Context context = parent.getContext();

		// A null view means no row can be recycled. Inflating with attachToRoot false lets the
		// list attach the row itself.
		if (view == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.creditcards_transaction_search_list_row, parent, false);
		}

		final CreditCardTransaction transaction = getItem(position);
		final TextView descriptionView = (TextView) view.findViewById(R.id.mutation_text);
		final TextView descriptionView2 = (TextView) view.findViewById(R.id.mutation_text_detail);
		final TextView mutationTypeView = (TextView) view.findViewById(R.id.mutation_type);
		final TextView mutationAmountView = (TextView) view.findViewById(R.id.mutation_amount);

		descriptionView.setText(transaction.description);
		// Visibility is set on every call, not only when inflating, because a recycled row may
		// still carry the state of an earlier authorization row.
		descriptionView2.setVisibility(transaction.type
				== CreditCardsListResult.CreditCardTransactionType.AUTHORIZATION ? View.VISIBLE : View.GONE);
		// A negative amount gets the credit label and any other amount gets the debit label.
		mutationTypeView.setText(
				transaction.amount.isNegative() ? R.string.creditcard_label_credit : R.string.creditcard_label_debit);
		mutationAmountView.setText(AmountSpanFormatter.coloredAmount(context, transaction.amount));

		return view;
	}
}
