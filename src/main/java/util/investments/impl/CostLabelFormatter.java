/*
 * Turns ChargeDetails and FeeMessage data into display text and into the ordered CostRow list for
 * an investment costs screen. buildCostRows assembles the rows from directCostHeaderRow,
 * chargeRows, feeRows and indirectCostHeaderRow, and chargeRows picks each charge's layout type.
 * The text methods fall back to the core_dash string when an amount or percentage is absent or not
 * a number, and to null or an empty string for labels. The only state is the Resources used to
 * look up strings.
 */
package util.investments.impl;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.investments.ui.adapter.CostRow;
import com.calrinor.nl.mobile.payments.modules.investments.ui.adapter.InvestmentCostLayoutType;
import com.calrinor.nl.mobile.payments.shared.models.ChargeIdEnum;
import com.calrinor.nl.mobile.payments.shared.models.data.result.ChargeDetails;
import com.calrinor.nl.mobile.payments.shared.models.data.result.FeeMessage;
import com.eldevex.framework.error.exception.ServerDataException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import util.extensions.NumberFormatter;
import util.accountcard.AmountSpanFormatter;

public class CostLabelFormatter {

    private final Resources resources;

    public CostLabelFormatter(Resources resources){
        this.resources = resources;
    }

    /**
     * Return the cost and charges entry
     * @param chargeDetails containing the cost entry information
     * @return String containing the label of cost entry
     */
    public String chargeLabel(ChargeDetails chargeDetails) {
        // Null details or a null label give null. Only DISCOUNT charges get the percentage
        // appended, directly after the label with no separator; a missing or unparseable
        // percentage leaves the label as it is.
        if (chargeDetails != null && chargeDetails.getLabel() != null) {
            if (chargeDetails.getChargeId() != ChargeIdEnum.DISCOUNT) {
                return chargeDetails.getLabel();
            } else {
                if (chargeDetails.getChargingDiscountPercentage() != null){
                    return chargeDetails.getLabel() +
                            formatNumber(chargeDetails.getChargingDiscountPercentage());
                }else{
                    return chargeDetails.getLabel();
                }
            }
        }
        return null;
    }

    /**
     * Return the cost and charges amount
     * @param chargeDetails containing the cost amount
     * @return amount of the cost entry
     */
    public String amountText(ChargeDetails chargeDetails) {
        if (chargeDetails != null && chargeDetails.getAmountInBaseCurrency() != null) {
            try {
                // The amount text is rounded to two decimals with half-even rounding, so 12.345
                // becomes 12.34 and 12.355 becomes 12.36, and toPlainString turns a form such as
                // 1E+3 into 1000.00 before Amount.parse reads it with the base-currency symbol.
                Amount amount = Amount.parse(new BigDecimal(chargeDetails.getAmountInBaseCurrency()).setScale(2, BigDecimal.ROUND_HALF_EVEN).toPlainString(), chargeDetails.getCurrencySymbolInBaseCurrency());
                return AmountSpanFormatter.format(amount);
            } catch (ServerDataException | NumberFormatException e) {
                return resources.getString(R.string.core_dash);
            }
        }
        return resources.getString(R.string.core_dash);
    }

    /**
     * Return the cost and charges percentage
     * @param chargeDetails containing the cost percentage
     * @return percentage of the cost entry
     */
    public String percentageText(ChargeDetails chargeDetails) {
        // Missing or non-numeric percentages show the dash instead of failing the row.
        if (chargeDetails != null && chargeDetails.getPercentage() != null) {
            try {
                return NumberFormatter.getDecimalFormattedValueWithPattern(new BigDecimal(chargeDetails.getPercentage()), "") +
                         "";
            } catch (NumberFormatException e) {
                return resources.getString(R.string.core_dash);
            }
        }
        return resources.getString(R.string.core_dash);
    }

    /** Format the number given as a String
     * @return the formatted number, or an empty String if it is missing or not a number
     */
    public String formatNumber(String value)
    {
        // Returns an empty string rather than null because chargeLabel concatenates the result,
        // and concatenating null would add the text null to the label.
        if ( null == value) return  "";
        try {
            return NumberFormatter.getDecimalFormattedValueWithPattern(new BigDecimal(value), "") +
                    "";
        }
        catch (NumberFormatException e){
            return  "";
        }

    }


    /**
     * Return the cost direct label
     * @param chargeDetails containing the cost entry information
     * @return String containing the label
     */
    public String directCostsLabel(ChargeDetails chargeDetails){
        // The label is a fixed string resource; any non-null details, even the empty ChargeDetails
        // carried by the header rows, return it, and only null gives null.
        if(chargeDetails!=null)
        {
            return resources.getString(R.string.investments_label_directCosts);
        }
        return null;
    }



    /**
     * Return the cost indirect label
     * @param chargeDetails containing the cost entry information
     * @return String containing the label
     */
    public String indirectCostsLabel(ChargeDetails chargeDetails){
        if(chargeDetails!=null)
        {
            return resources.getString(R.string.investments_label_indirectCosts);
        }
        return null;
    }

    /**
     * Return the fee message label
     * @param feeMessage containing the  message
     * @return String containing the label of message
     */
    public String feeMessageLabel(FeeMessage feeMessage) {
        if (feeMessage != null) {
            return feeMessage.getLabel();
        } else {
            return null;
        }
    }

    /**
     * Each listed type returns its own ordinal, so for those the result equals type.ordinal();
     * null and any constant not listed give -1.
     */
    public int layoutTypeOrdinal(InvestmentCostLayoutType type){
        if (type == null) {
            return -1;
        } else switch(type){
            case COST_CORE_BG:
                return InvestmentCostLayoutType.COST_CORE_BG.ordinal();
            case COST_GRAY_BG:
                return InvestmentCostLayoutType.COST_GRAY_BG.ordinal();
            case DIRECT_COST_TOTAL:
                return InvestmentCostLayoutType.DIRECT_COST_TOTAL.ordinal();
            case DIRECT_COST_HEADER:
                return InvestmentCostLayoutType.DIRECT_COST_HEADER.ordinal();
            case INDIRECT_COST_HEADER:
                return InvestmentCostLayoutType.INDIRECT_COST_HEADER.ordinal();
            case FEE_MESSAGE:
                return InvestmentCostLayoutType.FEE_MESSAGE.ordinal();
            default:
                return -1;
        }
    }


    /**
     * Rows come out in a fixed order: direct header, direct charge rows, direct fee messages,
     * indirect header with indirect charge rows, indirect fee messages; null and empty lists add
     * nothing. For example, no direct charges, one direct message, indirect charges OTHER and
     * OTHER, and no indirect messages give DIRECT_COST_HEADER, FEE_MESSAGE, INDIRECT_COST_HEADER,
     * COST_GRAY_BG, COST_CORE_BG.
     */
    public List<CostRow> buildCostRows(List<ChargeDetails> directCharges, List<FeeMessage> directCostMessages,
                                        List<ChargeDetails> indirectCharges, List<FeeMessage> indirectCostMessages) {
        List<CostRow> rows = new ArrayList<>();

        // The direct header appears when either direct charges or direct messages exist, so
        // messages alone still get a header.
        if ((directCharges != null && directCharges.size() != 0)
                || (directCostMessages != null && directCostMessages.size() > 0)) {
            rows.add(directCostHeaderRow());
        }

        if (directCharges != null && directCharges.size() != 0) {
            rows.addAll(chargeRows(directCharges));
        }

        if (directCostMessages != null && directCostMessages.size() > 0) {
            rows.addAll(feeRows(directCostMessages));
        }

        // The indirect header depends on indirect charges only; indirect messages without charges
        // follow with no header.
        if (indirectCharges != null && indirectCharges.size() != 0) {
            rows.add(indirectCostHeaderRow());
            rows.addAll(chargeRows(indirectCharges));
        }

        if (indirectCostMessages != null && indirectCostMessages.size() > 0) {
            rows.addAll(feeRows(indirectCostMessages));
        }

        return rows;
    }

    /**
     * One FEE_MESSAGE row per message, in list order, with no charge attached; a null list returns
     * null, which buildCostRows never passes.
     */
    public List<CostRow> feeRows(List<FeeMessage> feeMessage) {
        if (feeMessage != null) {
            List<CostRow> rows = new ArrayList<>();

            for (FeeMessage fee : feeMessage) {
                rows.add(new CostRow(null, fee, InvestmentCostLayoutType.FEE_MESSAGE));
            }

            return rows;
        } else {
            return null;
        }
    }


    public CostRow directCostHeaderRow(){
        return new CostRow(new ChargeDetails(), null, InvestmentCostLayoutType.DIRECT_COST_HEADER);
    }

    public CostRow indirectCostHeaderRow(){
        return new CostRow(new ChargeDetails(), null, InvestmentCostLayoutType.INDIRECT_COST_HEADER);
    }

    /**
     * A null list returns null. Each call restarts the alternation, so the indirect block begins
     * with a gray row however many direct rows came before.
     */
    public List<CostRow> chargeRows(List<ChargeDetails> chargeDetails){
        if(chargeDetails == null)
            return null;
        else{
            List<CostRow> rows = new ArrayList<>();
            // Counts only DISCOUNT and OTHER rows, so a TOTAL row between them does not break the
            // pattern: OTHER, DISCOUNT, TOTAL, OTHER give gray, core, total, gray.
            int i = 0;
            for(ChargeDetails charge : chargeDetails){
                // A null element or a null charge id throws NullPointerException from this switch,
                // uncaught here.
                switch(charge.getChargeId()){
                    case TOTAL:
                        // TOTAL always uses DIRECT_COST_TOTAL, also for the indirect charges.
                        rows.add(new CostRow(charge, null, InvestmentCostLayoutType.DIRECT_COST_TOTAL));
                        break;
                    case DISCOUNT:
                    case OTHER:
                        // alternate the background of the cost rows
                        if(i%2 == 0){
                            rows.add(new CostRow(charge, null, InvestmentCostLayoutType.COST_GRAY_BG));
                        }
                        else{
                            rows.add(new CostRow(charge, null, InvestmentCostLayoutType.COST_CORE_BG));
                        }
                        i++;
                        break;
                    // Charges with any other id produce no row.
                    default:
                        break;
                }

            }
            return rows;
        }
    }

}
