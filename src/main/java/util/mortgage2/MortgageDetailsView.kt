/*
 * Shows the details of one mortgage component in a fixed form that is inflated once at
 * construction and filled by a single bind call. bind copies the fields that are always present
 * straight into their TextViews. Each optional field goes to a private setter that writes the text
 * and also shows or hides the row around it, so calling bind again with different data shows or
 * hides rows to match. The view properties call findViewById on every access instead of caching,
 * so they resolve only after the inflate in init and are looked up afresh each time.
 */
package util.mortgage2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import util.componentdetails.model.ComponentDetailsBankspaarData
import util.componentdetails.model.ComponentDetailsInfoData
import util.componentdetails.model.PublicGuaranteeType
import util.extensions.setGone
import util.extensions.showUnless
import util.extensions.setVisible

class MortgageDetailsView(context: Context) : ConstraintLayout(context) {
    private val component_details_number: TextView get() = findViewById(R.id.component_details_number)
    private val component_details_amount: TextView get() = findViewById(R.id.component_details_amount)
    private val component_details_enddate: TextView get() = findViewById(R.id.component_details_enddate)
    private val component_details_warranty: TextView get() = findViewById(R.id.component_details_warranty)
    private val component_details_mortgage_type_layout: View get() = findViewById(R.id.component_details_mortgage_type_layout)
    private val component_details_number_mortgage_type: TextView get() = findViewById(R.id.component_details_number_mortgage_type)
    private val component_details_interest_period_layout: View get() = findViewById(R.id.component_details_interest_period_layout)
    private val component_details_interest_period: TextView get() = findViewById(R.id.component_details_interest_period)
    private val component_details_interest: TextView get() = findViewById(R.id.component_details_interest)
    private val component_details_enddate_interest_layout: View get() = findViewById(R.id.component_details_enddate_interest_layout)
    private val component_details_enddate_interest: TextView get() = findViewById(R.id.component_details_enddate_interest)
    private val component_details_bankspaar_info_layout: View get() = findViewById(R.id.component_details_bankspaar_info_layout)
    private val component_bankspaar_account_number: TextView get() = findViewById(R.id.component_bankspaar_account_number)
    private val component_bankspaar_target_capital: TextView get() = findViewById(R.id.component_bankspaar_target_capital)
    private val component_bankspaar_savings_balance_: TextView get() = findViewById(R.id.component_bankspaar_savings_balance_)
    private val component_bankspaar_payment: TextView get() = findViewById(R.id.component_bankspaar_payment)
    private val component_bankspaar_interest: TextView get() = findViewById(R.id.component_bankspaar_interest)
    private val component_bankspaar_enddate: TextView get() = findViewById(R.id.component_bankspaar_enddate)
    private val component_details_fixed_interest_period: TextView get() = findViewById(R.id.component_details_fixed_interest_period)
    private val component_details_fixed_interest_period_layout: View get() = findViewById(R.id.component_details_fixed_interest_period_layout)
    private val component_details_consideration_interest_type: TextView get() = findViewById(R.id.component_details_consideration_interest_type)
    private val component_details_consideration_interest_type_layout: View get() = findViewById(R.id.component_details_consideration_interest_type_layout)
    private val component_details_consideration_interest_start_date: TextView get() = findViewById(R.id.component_details_consideration_interest_start_date)
    private val component_details_consideration_interest_start_date_layout: View get() = findViewById(R.id.component_details_consideration_interest_start_date_layout)
    private val component_details_redemption_method: TextView get() = findViewById(R.id.component_details_redemption_method)
    private val component_details_redemption_method_layout: View get() = findViewById(R.id.component_details_redemption_method_layout)

    init {
        // Inflating with this view as root attaches the layout's children here, which the
        // view lookups above depend on.
        inflate(context, R.layout.widget_mortgage_component_details_info, this)
    }

    /**
     * The order of these calls does not matter, because each one writes only its own views and no
     * setter reads state left by another.
     */
    fun bind(data: ComponentDetailsInfoData) {
        component_details_number.text = data.componentNumber
        component_details_amount.text = data.originalAmount
        component_details_enddate.text = data.endDateOfComponent
        // typeOfGuarantee is non-null, so the warranty text is always written and this view has no
        // branch that hides it.
        component_details_warranty.text = getPublicGuaranteeText(data.typeOfGuarantee)
        setMortgageType(data.typeOfMortgage)
        setInterestPeriod(data.fixedPeriod)
        // The interest is written as given, even when empty, and its row has no visibility toggle.
        component_details_interest.text = data.interest
        setEndDateInterest(data.endDateOfPeriod)
        bindBankSpaar(data.bankspaarData)
        setFixedInterestPeriod(data.fixedInterestPeriod)
        setConsiderationInterestType(data.considerationInterestType)
        setConsiderationInterestStartDate(data.considerationInterestStartDate)
        setRedemptionMethod(data.redemptionMethod)
    }

    /**
     * Null or empty text calls setGone on the row, and in that case the TextView keeps whatever
     * text an earlier bind left in it. A whitespace-only string such as " " is not empty, so it
     * takes the setVisible branch and shows blank text.
     */
    private fun setMortgageType(text: String?) {
        if (text.isNullOrEmpty()) {
            component_details_mortgage_type_layout.setGone()
        } else {
            component_details_mortgage_type_layout.setVisible()
            component_details_number_mortgage_type.text = text
        }
    }


    /**
     * Follows the same rule as setMortgageType: only null or "" takes the setGone branch.
     */
    private fun setInterestPeriod(text: String?) {
        if (text.isNullOrEmpty()) {
            component_details_interest_period_layout.setGone()
        } else {
            component_details_interest_period_layout.setVisible()
            component_details_interest_period.text = text
        }
    }

    /**
     * Uses the same null-or-empty test, and the old text stays in place when the row is gone.
     */
    private fun setEndDateInterest(text: String?) {
        if (text.isNullOrEmpty()) {
            component_details_enddate_interest_layout.setGone()
        } else {
            component_details_enddate_interest_layout.setVisible()
            component_details_enddate_interest.text = text
        }
    }


    /**
     * This when is used as an expression but has no else branch, so the compiler requires its
     * three is-cases to cover every PublicGuaranteeType. A new subtype fails to compile here until
     * it is mapped to a string.
     */
    private fun getPublicGuaranteeText(guarantee: PublicGuaranteeType): String {
        return when (guarantee) {
            is PublicGuaranteeType.NhgGuarantee -> context.resources.getString(R.string.mortgageComponent_content_publicGuaranteeNHG)
            is PublicGuaranteeType.MunicipalGuarantee -> context.resources.getString(R.string.mortgageComponent_content_publicGuaranteeGemeente)
            is PublicGuaranteeType.NoGuarantee -> context.resources.getString(R.string.mortgageComponent_content_publicGuaranteeNA)
        }
    }

    /**
     * A null bankspaar object hides the whole savings block. A non-null one shows the block and
     * writes all six fields as given, with no hiding per field, so an empty field leaves an empty
     * line inside a visible block.
     */
    private fun bindBankSpaar(data: ComponentDetailsBankspaarData?) {
        if (data == null) {
            component_details_bankspaar_info_layout.setGone()
        } else {
            component_details_bankspaar_info_layout.setVisible()
            component_bankspaar_account_number.text = data.accountNumber
            component_bankspaar_target_capital.text = data.targetCapital
            component_bankspaar_savings_balance_.text = data.savingsBalance
            component_bankspaar_payment.text = data.paymentAmount
            component_bankspaar_interest.text = data.interestRate
            component_bankspaar_enddate.text = data.endDate
        }
    }

    /**
     * Unlike the string setters, only null counts as absent here: 0 is written as "0" and keeps
     * the row, and 12 becomes "12". The text is written before visibility is decided, so a null
     * also clears any earlier value.
     */
    private fun setFixedInterestPeriod(period: Int?) {
        component_details_fixed_interest_period.text = period?.toString()
        component_details_fixed_interest_period_layout.showUnless { period == null }
    }

    /**
     * Uses isNullOrBlank, so whitespace-only text such as "  " counts as absent, which is stricter
     * than the isNullOrEmpty test used above. The text is always overwritten, including with null.
     */
    private fun setConsiderationInterestType(text: String?) {
        component_details_consideration_interest_type.text = text
        component_details_consideration_interest_type_layout.showUnless { text.isNullOrBlank() }
    }

    /**
     * Applies the same rule as the consideration interest type: blank text counts as absent.
     */
    private fun setConsiderationInterestStartDate(text: String?) {
        component_details_consideration_interest_start_date.text = text
        component_details_consideration_interest_start_date_layout.showUnless { text.isNullOrBlank() }
    }

    /**
     * The parameter is non-null, so only a blank value decides visibility; "" and "  " both hide
     * the row.
     */
    private fun setRedemptionMethod(text: String) {
        component_details_redemption_method.text = text
        component_details_redemption_method_layout.showUnless { text.isBlank() }
    }
}
