/*
 * Renders one order-status row from an OrderStatus record. It shows the fund name, an order type
 * label, a quantity value with its caption, an optional condition, the send date, and an unseen
 * marker. bind is the entry point and runs one updater per part. The fund type drives two choices:
 * plain buy/sell wording or option open/close wording, and security, fund or option quantity
 * formatting. The caption is set both in updateQuantityLabel and, for funds, in
 * updateFundQuantity.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.extensions.NumberFormatter;
import util.inject.ViewId;
import util.format3.MoneyFormatter;

public class OrderStatusView extends LinearLayout {
    @ViewId(id = R.id.investments_order_name_label)
    private TextView nameLabel;

    @ViewId(id = R.id.investments_order_type_label)
    private TextView typeLabel;

    @ViewId(id = R.id.investments_order_quantity_value_label)
    private TextView quantityValueLabel;

    @ViewId(id = R.id.investments_order_quantity_label)
    private TextView quantityLabel;

    @ViewId(id = R.id.investments_order_condition_container)
    private ViewGroup conditionContainer;

    @ViewId(id = R.id.investments_order_condition_label)
    private TextView conditionLabel;

    @ViewId(id = R.id.investments_order_date_label)
    private TextView dateLabel;

    @ViewId(id = R.id.investments_order_unseen_view)
    private View unseenView;

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.investments_order_status_view, this);
        ViewInjector.injectInto(this, this, SecurityDetailRow.class.getSuperclass());
    }

    /**
     * Each updater writes its own labels, so the order of calls does not change the result.
     * Branches that set nothing leave whatever text the view already showed.
     */
    public void bind(final OrderStatusResult2.OrderStatus orderStatus) {
        nameLabel.setText(orderStatus.fundLongName);
        updateType(orderStatus);
        updateQuantityLabel(orderStatus);
        updateCondition(orderStatus);
        updateOrderDate(orderStatus);
        updateSeenState(orderStatus);
    }

    private void updateType(OrderStatusResult2.OrderStatus orderStatus) {
        // Stocks, funds, bonds and OTHER share the buy/sell wording, and options use the
        // open/close combinations. Any other fund type leaves the type label unchanged.
        switch (orderStatus.fundType) {
            case STOCK:
            case FUND:
            case BOND:
            case OTHER:
                updateSecurityType(orderStatus);
                break;
            case OPTION:
                updateOptionType(orderStatus.indicationBuySell, orderStatus.indicationOpenClose);
                break;
            default:
                break;
        }
    }

    private void updateSecurityType(OrderStatusResult2.OrderStatus orderStatus) {
        // ISSUE and ISSUE_BY_TENDER share one label. Any buy/sell value not listed shows a dash.
        switch (orderStatus.indicationBuySell) {
            case BUY:
                typeLabel.setText(R.string.investments_label_orderStatusTypeBuy);
                break;
            case SELL:
                typeLabel.setText(R.string.investments_label_orderStatusTypeSell);
                break;
            case ANNULMENT:
                typeLabel.setText(R.string.investments_label_orderStatusTypeAnnulment);
                break;
            case ISSUE:
            case ISSUE_BY_TENDER:
                typeLabel.setText(R.string.investments_label_orderStatusTypeIssue);
                break;
            default:
                typeLabel.setText(R.string.core_dash);
                break;
        }
    }

    private void updateOptionType(IndicationBuySell indicationBuySell, OptionOrderRequest.IndicationOpenClose indicationOpenClose) {
        // A specific label needs both values to match. For example, CLOSE with SELL gives the
        // close-sell label, while CLOSE with ANNULMENT gives a dash, and a null open/close also
        // gives a dash.
        if (indicationOpenClose != null) {
            switch (indicationOpenClose) {
                case OPEN:
                    if (indicationBuySell == IndicationBuySell.BUY) {
                        typeLabel.setText(R.string.investments_label_orderStatusTypeOpenBuy);
                    } else if (indicationBuySell == IndicationBuySell.SELL) {
                        typeLabel.setText(R.string.investments_label_orderStatusTypeOpenSell);
                    } else {
                        typeLabel.setText(R.string.core_dash);
                    }
                    break;
                case CLOSE:
                    if (indicationBuySell == IndicationBuySell.BUY) {
                        typeLabel.setText(R.string.investments_label_orderStatusTypeCloseBuy);
                    } else if (indicationBuySell == IndicationBuySell.SELL) {
                        typeLabel.setText(R.string.investments_label_orderStatusTypeCloseSell);
                    } else {
                        typeLabel.setText(R.string.core_dash);
                    }
                    break;
                default:
                    break;
            }
        } else {
            typeLabel.setText(R.string.core_dash);
        }

    }

    private void updateQuantityLabel(OrderStatusResult2.OrderStatus orderStatus) {
        // The unit is parsed once and used only by the stock and bond captions. Unit.OTHER
        // switches their caption from quantity to amount or to nominal value.
        Position.Unit unit = Position.Unit.fromJsonValue(orderStatus.unityAdministration);
        switch (orderStatus.fundType) {
            case STOCK:
                if (unit.equals(Position.Unit.OTHER)) {
                    quantityLabel.setText(R.string.investments_label_orderFormAmount);
                } else {
                    quantityLabel.setText(R.string.investments_label_orderFormQuantity);
                }
                updateSecurityQuantity(orderStatus);
                break;
            case FUND:
                updateFundQuantity(orderStatus);
                break;
            case BOND:
                if (unit.equals(Position.Unit.OTHER)) {
                    quantityLabel.setText(R.string.investments_label_orderFormNominalValue);
                } else {
                    quantityLabel.setText(R.string.investments_label_orderFormQuantity);
                }
                updateSecurityQuantity(orderStatus);
                break;
            // OTHER sets no caption, so the caption keeps its previous text.
            case OTHER:
                updateSecurityQuantity(orderStatus);
                break;
            case OPTION:
                // Options always use the amount caption.
                quantityLabel.setText(R.string.investments_label_orderFormAmount);
                updateOptionQuantity(orderStatus);
                break;
            default:
                // Don't do anything
        }
    }

    private void updateOptionQuantity(OrderStatusResult2.OrderStatus orderStatus) {
        // The plural form follows the original quantity rounded to a whole number; for example,
        // 2.6 picks the form for 3.
        String contracts = getResources().getQuantityString(R.plurals.investments_label_securityAmountContracts, (int) Math.round(orderStatus.quantityOriginalOrder.doubleValue()));

        // When the partial quantity equals the original, only the total is shown. Otherwise the
        // partial-order format is filled with the partial amount and then the original amount plus
        // the contracts word.
        if (orderStatus.quantityPartialOrder.equals(orderStatus.quantityOriginalOrder)) {
            quantityValueLabel.setText(NumberFormatter.formatDefault(orderStatus.quantityOriginalOrder.doubleValue()) + " " + contracts);
        } else {
            quantityValueLabel.setText(getResources().getString(R.string.investments_label_orderStatusAmountPartialOrder_format,
                    MoneyFormatter.formatNumber(orderStatus.quantityPartialOrder.doubleValue()),
                    NumberFormatter.formatTwoDecimals(orderStatus.quantityOriginalOrder.doubleValue()) + " " + contracts));
        }
    }

    private void updateSecurityQuantity(OrderStatusResult2.OrderStatus orderStatus) {
        // Formats the original quantity with its unit once, then uses it either alone or as the
        // second argument of the partial-order format.
        String quantity = MoneyFormatter.formatWithUnit(getResources(), orderStatus.quantityOriginalOrder.doubleValue(), orderStatus.unityAdministration);
        if (orderStatus.quantityPartialOrder.equals(orderStatus.quantityOriginalOrder)) {
            quantityValueLabel.setText(quantity);
        } else {
            quantityValueLabel.setText(getResources().getString(R.string.investments_label_orderStatusAmountPartialOrder_format, MoneyFormatter.formatNumber(orderStatus.quantityPartialOrder.doubleValue()), quantity));
        }
    }

    private void updateFundQuantity(OrderStatusResult2.OrderStatus orderStatus) {
        // indicationParts is passed to the formatter and also decides the caption: quantity when
        // counting parts, amount otherwise.
        quantityValueLabel.setText(MoneyFormatter.formatWithOptionalUnit(getResources(),
                orderStatus.quantityOriginalOrder.doubleValue(), orderStatus.currencyCode,
                orderStatus.unityAdministration, orderStatus.indicationParts));

        if (orderStatus.indicationParts) {
            quantityLabel.setText(R.string.investments_label_orderFormQuantity);
        } else {
            quantityLabel.setText(R.string.investments_label_orderFormAmount);
            // In amount mode, selling the whole asset replaces the formatted value with the
            // sell-all text.
            if (orderStatus.indicationSellWholeAsset) {
                quantityValueLabel.setText(R.string.investments_label_orderFormSellAll);
            }
        }
    }

    private void updateCondition(OrderStatusResult2.OrderStatus orderStatus) {
        // With no condition type, the whole condition row is hidden.
        if (orderStatus.conditionType == null) {
            conditionContainer.setVisibility(GONE);
        } else {
            conditionContainer.setVisibility(VISIBLE);
            switch (orderStatus.conditionType) {
                case STOP_LOSS:
                    conditionLabel.setText(R.string.investments_label_conditionTypeStopLoss);
                    break;
                case COMBI:
                    // Without a limit currency the COMBI label shows a dash.
                    if (orderStatus.currencyCodeLimit != null) {
                        conditionLabel.setText(
                                getResources().getString(R.string.investments_label_conditionTypeCombi_format,
                                        MoneyFormatter.formatCurrencyAmount(orderStatus.limitValue, orderStatus.currencyCodeLimit)
                                ));
                    } else {
                        conditionLabel.setText(R.string.core_dash);
                    }
                    break;
                case ATBEST:
                    conditionLabel.setText(R.string.investments_label_conditionTypeAtBest);
                    break;
                case LIMIT:
                    // The limit is shown as a currency amount or a percentage depending on the
                    // order's unit, using the order's currencyCode.
                    conditionLabel.setText(getResources().getString(R.string.investments_label_conditionTypeLimit_Format,
                            MoneyFormatter.formatWithCurrencyOrPercent(orderStatus.limitValue, orderStatus.currencyCode,
                                    Position.Unit.fromJsonValue(orderStatus.unityAdministration), NumberFormatter.getGroupedFormat())));
                    break;
                default:
                    // Don't do anything
                    break;
            }
        }
    }

    private void updateOrderDate(OrderStatusResult2.OrderStatus orderStatus) {
        // A missing send date shows a dash.
        if (orderStatus.orderDateSend != null) {
            dateLabel.setText(DateUtils2.formatDayMonthYear(orderStatus.orderDateSend));
        } else {
            dateLabel.setText(R.string.core_dash);
        }
    }

    private void updateSeenState(OrderStatusResult2.OrderStatus orderStatus) {
        // Seen orders hide the marker and use a normal name; unseen ones show the marker and a
        // bold name. A null typeface keeps the default font family and changes only the style.
        if (orderStatus.hasSeenOrder) {
            unseenView.setVisibility(GONE);
            nameLabel.setTypeface(null, Typeface.NORMAL);
        } else {
            unseenView.setVisibility(VISIBLE);
            nameLabel.setTypeface(null, Typeface.BOLD);
        }
    }
}
