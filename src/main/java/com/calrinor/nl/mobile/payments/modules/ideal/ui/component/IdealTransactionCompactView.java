/*
 * Vertical compact card that shows an iDEAL transaction's merchant name, optional trade name and
 * amount. The constructor inflates the layout from getLayoutId into this view and caches the three
 * text views. bind can then be called repeatedly to refill them. A null transaction leaves the
 * previous contents as they were.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction;

import util.accessibility3.AccessibilityUtils;
import util.accountcard.AmountSpanFormatter;

public class IdealTransactionCompactView extends LinearLayout {
    private final TextView merchantLegalNameView;
    private final TextView merchantTradeNameView;
    private final TextView amountView;

    public IdealTransactionCompactView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        // Inflation must come before the findViewById calls below, because the ids live in the
        // inflated layout. A subclass that overrides getLayoutId must keep all three ids, or bind
        // dereferences a null view.
        LayoutInflater.from(context).inflate(this.getLayoutId(), this);

        this.merchantLegalNameView = (TextView) this.findViewById(R.id.merchant_legal_name);
        this.merchantTradeNameView = (TextView) this.findViewById(R.id.merchant_trade_name);
        this.amountView = (TextView) this.findViewById(R.id.amount);
    }

    public void bind(IdealTransaction transaction) {

        if (transaction == null) {
            return;
        }

        // Show name of the merchant
        this.merchantLegalNameView.setText(transaction.name);

        // Show trade name of the merchant when available
        if (TextUtils.isEmpty(transaction.merchantTradeName)) {
            // GONE rather than INVISIBLE, so an absent trade name takes no space. VISIBLE is set
            // again explicitly because a view bound earlier to another transaction may have been
            // hidden.
            this.merchantTradeNameView.setVisibility(GONE);
        } else {
            this.merchantTradeNameView.setVisibility(VISIBLE);
            String tradeNameText = getContext().getString(R.string.ideal_label_merchantTradeNamePrefix_format, transaction.merchantTradeName);
            this.merchantTradeNameView.setText(tradeNameText);
        }

        // Show the amount to be paid
        this.amountView.setText(transaction.amount.toString());
        // The accessibility helper below gets the same amount object, so what is read out refers
        // to the displayed value.
        this.amountView.setText(AmountSpanFormatter.boldAmountWithSymbol(transaction.amount));

        AccessibilityUtils.setAccessibilityForAmount ( amountView, getResources (), transaction.amount, false);
    }

    protected int getLayoutId() {
        return R.layout.ideal_transaction_compact_view;
    }
}
