/*
 * A row for one investment position, showing a logo, name, quantity, quote, total amount and a
 * coloured change. bind copies a Position into the labels. A tap on the logo container goes to an
 * optional edit listener, and setEditClickListener installs that listener together with the
 * visibility of the edit icon. The row can be created in code or from XML, and both constructors
 * run the same inflation and setup.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.SignedValue;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.inject.ViewId;
import util.format3.MoneyFormatter;
import util.accountcard.AmountSpanFormatter;
import util.fund.FundKeyFactory;

public class InvestmentPositionView extends FrameLayout
{
    // children:

    @ViewId(R.id.investment_position_row_quantity_label)
    private TextView quantityLabel;

    @ViewId(R.id.investment_position_row_quote_value_label)
    private TextView quoteValueLabel;

    @ViewId(R.id.investment_position_row_description_label)
    private TextView descriptionLabel;

    @ViewId(R.id.investment_position_row_amount_label)
    private TextView amountLabel;

    @ViewId(R.id.investment_position_row_delta_label)
    private TextView deltaLabel;

    @ViewId(R.id.details_logo)
    private LogoView logoView;

    @ViewId(R.id.investment_position_row_edit_logo)
    private View editLogoView;

    private EditClickListener editClickListener;

    public InvestmentPositionView(final Context context)
    {
        super(context);
        initView();
    }

    public InvestmentPositionView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.investment_position_list_row, this);
        ViewInjector.injectInto(this, this, InvestmentPositionView.class.getSuperclass());

        // The click handler is registered once and reads the field on every tap, so replacing or
        // clearing the listener later needs no new registration. With no listener, a tap does
        // nothing.
        findViewById(R.id.details_logo_container).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (editClickListener != null)
                {
                    editClickListener.onEditClick();
                }
            }
        });
    }

    public void bind(final Position position)
    {
        logoView.setLogo(FundKeyFactory.fromPosition(position));

        // A quantity that is not a number shows a dash instead of failing the whole row.
        try
        {
            quantityLabel.setText(MoneyFormatter.formatWithUnit(getResources(),
                                                                Double.valueOf(position.getQuantity()),
                                                                position.getUnityAdministration()));
        }
        catch (final NumberFormatException ignore)
        {
            quantityLabel.setText(R.string.core_dash);
        }

        // The quote value goes to the formatter as a string together with its currency and unit,
        // unlike the quantity above, which is parsed here.
        quoteValueLabel.setText(MoneyFormatter.parseAndFormat(position.getQuote().value,
                                                                           position.getQuoteCurrency(),
                                                                           position.getUnit()));
        amountLabel.setText(AmountSpanFormatter.boldAmountWithSymbol(position.getAmount()));
        descriptionLabel.setText(position.getName());

        bindDelta(deltaLabel, position);
    }

    /**
     * The flag only shows or hides the edit icon. The listener is stored either way, so even with
     * the icon hidden, a stored listener still receives taps on the logo container.
     */
    public void setEditClickListener(final boolean enabled, final EditClickListener listener)
    {
        editLogoView.setVisibility(enabled ? VISIBLE : GONE);
        this.editClickListener = listener;
    }

    private void bindDelta(final TextView textView, final Position position)
    {
        // The change is shown only when it has a value and its sign is not zero. The sign also
        // supplies the colour resource, so each sign can have its own colour.
        if (position.getDelta().hasValue() && position.getDelta().getSignum() != SignedValue.Signum.ZERO)
        {
            textView.setText(
                    MoneyFormatter.buildColoredPercentChange(position.getDelta(),
                                                             ContextCompat.getColor(getContext(),
                                                                                    position.getDelta()
                                                                                            .getSignum()
                                                                                            .getResourceId())));
            textView.setVisibility(VISIBLE);
        }
        else
        {
            textView.setVisibility(GONE);
        }
    }

    /**
     * Implemented by the owner of the row to react to taps on the logo container.
     */
    public interface EditClickListener
    {
        void onEditClick();
    }
}
