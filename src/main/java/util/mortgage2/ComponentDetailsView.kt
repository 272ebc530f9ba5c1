/*
 * Builds a white, vertical list of amount rows for a mortgage component. bind appends rows in a
 * fixed order: monthly payment, optional extra redemption, remaining debt, optional savings
 * deposit and optional savings balance. Every row after the first is preceded by an indented
 * divider, and a full-width spaced divider closes the list.
 */
package util.mortgage2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import util.componentdetails.model.ComponentAmountsModel
import util.componentdetails.model.ProgressAmountModel
import util.componentdetails.model.ProgressAmountModel2
import util.componentdetails.model.SimpleAmountModel

class ComponentDetailsView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        isFocusable = false
    }

    /**
     * Rows are appended, not replaced, so a second call duplicates them; a null optional field
     * drops both its row and the divider before it.
     */
    fun bind(model: ComponentAmountsModel) {
        addComponent(createSimpleAmountView(model.monthlyPayment))
        model.monthlyExtraRedemption?.let {
            addComponent(createHorizontalDivider())
            addComponent(createSimpleAmountView(it))
        }
        addComponent(createHorizontalDivider())
        // Remaining debt goes through bindProgressModelDetails, a different binder from the one
        // the savings balance row uses.
        addComponent(createComponentView(model.remainingDebt))
        model.monthlySavingsDeposit?.let {
            addComponent(createHorizontalDivider())
            addComponent(createSimpleAmountView(it))
        }
        model.savingsBalance?.let {
            addComponent(createHorizontalDivider())
            addComponent(createProgressAmountView(it))
        }
        addComponent(createSpacedDivider())
    }

    private fun createSimpleAmountView(model: SimpleAmountModel): View {
        val view = MortgageSimpleAmountView(context)
        view.bind(model)
        return view
    }

    private fun createProgressAmountView(model: ProgressAmountModel2): View {
        val view = MortgageProgressAmountView(context)
        view.bindProgressModel(model)
        return view
    }

    private fun createComponentView(model: ProgressAmountModel): View {
        val view = MortgageProgressAmountView(context)
        view.bindProgressModelDetails(model)
        return view
    }

    private fun createHorizontalDivider(): View {
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.space_2)
        val view = LayoutInflater.from(context).inflate(
            R.layout.widget_mortgage_component_details_divider,
            this,
            false
        )
        // Inflating with attachToRoot false still yields the layout's params; copying them keeps
        // width and height while adding space_2 margins on both sides.
        val layoutParams = LayoutParams(view.layoutParams)
        layoutParams.setMargins(horizontalPadding, 0, horizontalPadding, 0)
        view.layoutParams = layoutParams
        return view
    }

    private fun createSpacedDivider(): View {
        val topPadding = resources.getDimensionPixelOffset(R.dimen.space_1)
        val view = LayoutInflater.from(context).inflate(
            R.layout.widget_mortgage_component_details_divider,
            this,
            false
        )
        // Unlike the row dividers, this one spans the full width and gets only a space_1 top
        // margin.
        val layoutParams = LayoutParams(view.layoutParams)
        layoutParams.setMargins(0, topPadding, 0, 0)
        view.layoutParams = layoutParams
        return view
    }

    fun addComponent(view: View) {
        addView(view)
    }
}
