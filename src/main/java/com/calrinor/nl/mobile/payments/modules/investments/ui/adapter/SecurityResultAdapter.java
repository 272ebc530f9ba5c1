/*
 * Renders security search results as list rows showing the name, the ISIN and the exchange, plus a
 * marker for securities the contract already holds. getView reuses or inflates the row layout and
 * casts each FinancialInstrument to the concrete class for its instrument type to read its fields.
 * It also records the ISIN. The InvestmentController obtained from Koin then supplies the
 * contract's PortfolioSummary, whose containsIsin decides the owned marker.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FmiBond;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.IsinInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import util.adapter2.BaseListAdapter;
import util.parcel.CollectionUtils;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;

/**
 * {@link util.adapter2.BaseListAdapter} implementation for display securities on the security result view.
 */
public class SecurityResultAdapter extends BaseListAdapter<FinancialInstrument> {
    /**
     * The contract whose portfolio is checked for owned securities. (Or <code>null</code>.)
     */
    private Contract contract;

    /**
     * @param contract The contract whose portfolio is checked for owned securities.
     */
    public SecurityResultAdapter(Contract contract) {
        // The contract may be null. In that case the exchange name is never hidden, and null is
        // passed on to the portfolio lookup.
        this.contract = contract;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Rows are recycled but not cached: the four views are looked up with findViewById on
        // every call.
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.investments_security_result_row, parent, false);
        }
        TextView nameView = (TextView) view.findViewById(R.id.security_search_result_name);
        TextView isinView = (TextView) view.findViewById(R.id.security_search_result_isin);
        TextView exchangeView = (TextView) view.findViewById(R.id.security_search_result_exchange_name);
        View owned = view.findViewById(R.id.investments_owned_security_indicator);

        // For contracts with this product code the exchange name is hidden; the contract is
        // checked for null first.
        if (contract != null && contract.productCode.equals("4311")) {
            exchangeView.setVisibility(View.GONE);
        }

        FinancialInstrument result = getItem(i);
        String isin = null;
        // Each instrument type is cast to its own class. All four branches format the long name,
        // show the ISIN code and the exchange name, and keep the ISIN for the ownership check. Any
        // other type sets no text and leaves isin null.
        switch (result.financialMarketInstrumentType) {
            case STOCK: {
                StockInstrument stock = (StockInstrument) result;
                nameView.setText(CollectionUtils.formatName(stock.longName));
                isinView.setText(stock.isinCode);
                exchangeView.setText(stock.getStockExchangeName());
                isin = stock.isinCode;
                break;
            }
            case ETF: {
                IsinInstrument fund = (IsinInstrument) result;
                nameView.setText(CollectionUtils.formatName(fund.longName));
                isinView.setText(fund.isinCode);
                exchangeView.setText(fund.getStockExchangeName());
                isin = fund.isinCode;
                break;
            }
            case FUND: {
                ExchangeInstrument fund = (ExchangeInstrument) result;
                nameView.setText(CollectionUtils.formatName(fund.longName));
                isinView.setText(fund.isinCode);
                exchangeView.setText(fund.getStockExchangeName());
                isin = fund.isinCode;
                break;
            }
            case BOND: {
                FmiBond bond = (FmiBond) result;
                nameView.setText(CollectionUtils.formatName(bond.longName));
                isinView.setText(bond.isinCode);
                exchangeView.setText(bond.getStockExchangeName());
                isin = bond.isinCode;
                break;
            }
            default: {
                break; //do nothing
            }
        }

        // The controller is fetched from Koin's global context on every getView call rather than
        // held as a field.
        final InvestmentController controller = KoinJavaComponent.get(InvestmentController.class);

        // The indicator changes only when a summary is loaded, and it matches on the instrument's
        // isinCode. INVISIBLE keeps the row layout the same height and width.
        PortfolioSummary summary = controller.getPortfolio(contract);
        if (summary != null) {
            owned.setVisibility(summary.containsIsin(isin) ? View.VISIBLE : View.INVISIBLE);
        }

        return view;
    }
}
