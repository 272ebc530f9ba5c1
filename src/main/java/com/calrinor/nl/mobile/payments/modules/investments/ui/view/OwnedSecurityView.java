/*
 * Shows the user's holding in one product, taken from a portfolio summary: its value and its
 * quantity with a unit. It also keeps the parsed quantity for callers through getPositionAmount.
 * The container is only made visible when the product's position is found. A null summary or a
 * missing position leaves the view and the stored quantity unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.inject.ViewId;
import util.log.Logger;
import util.accountcard.AmountSpanFormatter;
import util.format3.MoneyFormatter;

public class OwnedSecurityView extends FrameLayout {
    @ViewId(id = R.id.investments_order_owned_security_container)
    private ViewGroup positionContainer;

    @ViewId(id = R.id.investments_order_form_position_value)
    private TextView valueLabel;

    @ViewId(id = R.id.investments_order_form_position_amount)
    private TextView amountLabel;

    /**
     * Holds 0.0 until a position with a numeric quantity is shown; after that it keeps the last
     * successfully parsed value.
     */
    private double positionAmount;

    public OwnedSecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.investments_owned_security_layout, this);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ViewInjector.injectInto(this, this, OwnedSecurityView.class.getSuperclass());
    }


    public void showPosition(PortfolioSummary portfolioSummary, String productId) {
        if (portfolioSummary != null) {
            Position position = portfolioSummary.findPosition(productId);
            if (position != null) {
                positionContainer.setVisibility(VISIBLE);
                valueLabel.setText(AmountSpanFormatter.amountText(position.getAmount()));
                try {
                    // The quantity arrives as text; if it does not parse, the error is logged, a
                    // dash is shown, and positionAmount keeps its earlier value.
                    positionAmount = Double.valueOf(position.getQuantity());
                    amountLabel.setText(MoneyFormatter.formatWithUnit(getResources(), positionAmount, position.getUnityAdministration()));
                } catch (NumberFormatException e) {
                    Logger.logStackTrace(e);
                    amountLabel.setText(R.string.core_dash);
                }
            }
        }
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Double getPositionAmount() {
        return positionAmount;
    }
}
