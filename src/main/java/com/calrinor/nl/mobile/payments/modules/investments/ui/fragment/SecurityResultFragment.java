/*
 * Shows one financial instrument as a header card plus detail content, filling the hooks that
 * InvestmentDetailsFragment calls. onCreate reads the instrument and contract from the arguments,
 * so both are set before the base class asks for the header or the details. The header casts the
 * instrument to the class that matches its FMIType and marks it when the contract's portfolio
 * holds its ISIN. Order buttons are refreshed from DepotEventViewModel both when events change and
 * right after the details are drawn.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FMIOption;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FmiBond;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.IsinInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.LegalDisclaimerView;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.parcel.CollectionUtils;
import util.depot2.DepotEventViewModel;
import util.investment3.InvestmentController;
import util.listeners.AnalyticsTracker;
import util.listeners.FundViewRenderer;
import org.koin.java.KoinJavaComponent;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

/**
 * Fragment to display a single search result
 */
public class SecurityResultFragment extends InvestmentDetailsFragment {
    /**
     * Read from the arguments in onCreate; its runtime class must match its
     * financialMarketInstrumentType, because createHeaderView casts by that type.
     */
    private FinancialInstrument fmi;

    /**
     * Scoped to this fragment; its events decide the state of the order buttons.
     */
    private DepotEventViewModel viewModel;

    private Contract contract;

    /**
     * @param offsetY      Number of pixels to the top so we can animate the entry of the card.
     * @param animate      Indicates whether we should start an animation on the info card
     * @param fmi          Information about the full security.
     * @return An instance of {@link SecurityResultFragment}.
     */
    public static SecurityResultFragment newInstance(final int offsetY, final boolean animate,
                                                     final FinancialInstrument fmi, final Contract contract)
    {
        // The instrument and contract are stored under keys that onCreate reads back; the offset
        // and the animate flag are stored next to them.
        final SecurityResultFragment fragment = new SecurityResultFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putParcelable("param_fmi", fmi);
        fragmentArgs.putInt("extra_param_offset_y", offsetY);
        fragmentArgs.putBoolean("param_should_animate", animate);
        fragmentArgs.putParcelable("extra_contract", contract);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    protected String getIsin()
    {
        // The base code field is used as the ISIN. onMessageHidden also falls back to it when no
        // subtype-specific isinCode applies.
        return fmi.code;
    }

    @Override
    protected FMIType getFmiType()
    {
        return fmi.financialMarketInstrumentType;
    }

    /**
     * Returns whether the contract's portfolio holds this instrument. The ISIN comes from the
     * first matching subtype's isinCode, and otherwise from getIsin(), so an option is checked by
     * its code. A null portfolio gives false.
     */
    private boolean onMessageHidden()
    {
        final InvestmentController investmentController = KoinJavaComponent.get(InvestmentController.class);
        final PortfolioSummary portfolio = investmentController.getPortfolio(contract);
        final String isin = fmi instanceof StockInstrument ? ((StockInstrument) fmi).isinCode
                : fmi instanceof ExchangeInstrument ? ((ExchangeInstrument) fmi).isinCode
                : fmi instanceof IsinInstrument ? ((IsinInstrument) fmi).isinCode
                : fmi instanceof FmiBond ? ((FmiBond) fmi).isinCode : getIsin();
        return (portfolio != null) && portfolio.containsIsin(isin);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read in onCreate rather than onViewCreated so the values exist before the base class
        // builds the views that need them.
        fmi = getArguments().getParcelable("param_fmi");
        contract = getArguments().getParcelable("extra_contract");

        viewModel = ViewModelCompat.getViewModel(this, DepotEventViewModel.class);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view's lifecycle, so button updates stop when the view is destroyed
        // and start again for a new view.
        viewModel.getEvents().observe(getViewLifecycleOwner(), this::updateButtons);
    }

    @Override
    protected void createHeaderView(final ViewGroup container)
    {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a root and no attach flag, inflate attaches the layout to container and returns
        // container, so the lookups below search the whole container.
        final View rootView = inflater.inflate(R.layout.investments_security_result_row_content, container);

        final TextView securityNameTextView = (TextView) rootView.findViewById(R.id.security_search_result_name);
        final TextView securityIsinTextView = (TextView) rootView.findViewById(R.id.security_search_result_isin);
        final TextView securityExchangeTextView = (TextView) rootView.findViewById(R.id.security_search_result_exchange_name);
        final View indicatorView = rootView.findViewById(R.id.investments_owned_security_indicator);

        final FMIType fmiType = getFmiType();

        // Each case casts to its own class; an instrument whose class does not match its type
        // throws ClassCastException. Types not listed leave the layout's default texts.
        switch (fmiType) {
            case STOCK: {
                StockInstrument securityData = (StockInstrument) fmi;
                securityNameTextView.setText(CollectionUtils.formatName(securityData.longName));
                securityIsinTextView.setText(securityData.isinCode);
                securityExchangeTextView.setText(securityData.getStockExchangeName());
                break;
            }
            case FUND: {
                ExchangeInstrument securityData = (ExchangeInstrument) fmi;
                securityNameTextView.setText(CollectionUtils.formatName(securityData.longName));
                securityIsinTextView.setText(securityData.isinCode);
                securityExchangeTextView.setText(securityData.getStockExchangeName());
                break;
            }
            case ETF: {
                IsinInstrument securityData = (IsinInstrument) fmi;
                securityNameTextView.setText(CollectionUtils.formatName(securityData.longName));
                securityIsinTextView.setText(securityData.isinCode);
                securityExchangeTextView.setText(securityData.getStockExchangeName());
                break;
            }
            case BOND: {
                FmiBond securityData = (FmiBond) fmi;
                securityNameTextView.setText(CollectionUtils.formatName(securityData.longName));
                securityIsinTextView.setText(securityData.isinCode);
                securityExchangeTextView.setText(securityData.getStockExchangeName());
                break;
            }
            case OPTION: {
                FMIOption securityData = (FMIOption) fmi;
                securityNameTextView.setText(CollectionUtils.formatName(securityData.longName));
                // Options show no ISIN; the row is hidden instead of left empty.
                securityIsinTextView.setVisibility(View.GONE);
                securityExchangeTextView.setText(securityData.getStockExchangeName());
                break;
            }
        }

        // Check if user has invested
        final boolean ownsSecurity = onMessageHidden();
        // Here GONE is used, so an unowned instrument's header frees the indicator's space.
        indicatorView.setVisibility(ownsSecurity ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showDetailContent(ViewGroup container, ViewGroup buttonRoot, final FundViewRenderer fundViewRenderer, final InstrumentDetails detailsData) {
        // Only options get a sub-header with the long name; all types then get the KID warning,
        // disclaimer, details and footer in that order.
        final FMIType type = getFmiType();
        if (type == FMIType.OPTION) {
            fundViewRenderer.addSubHeader(container, detailsData.getLongName(), null, null, detailsData);
        }
        fundViewRenderer.addKidWarning(container, getFmiType(), detailsData);
        fundViewRenderer.addLegalDisclaimer(container, detailsData, this);
        fundViewRenderer.addDetails(container, detailsData, this);
        // The footer gets the ownership result, computed again from the current portfolio.
        fundViewRenderer.addFooter(buttonRoot, getFmiType(), onMessageHidden(), contract, detailsData, this);

        // Applies the last known event at once, since the footer buttons did not exist when the
        // observer last fired; the value may be null if no event has arrived.
        updateButtons(viewModel.getEvents().getValue());
    }

    @Override
    protected Contract getContract()
    {
        return contract;
    }

    @Override
    protected void startOrder(Intent intent)
    {
        startActivity(intent);
    }
}
