/*
 * A constraint-layout widget that shows a contract's icon, name, description, number, and either
 * an amount text or an amount icon. At construction it inflates one of two layouts, chosen by
 * screen width and font scale. It then applies XML attributes through the same property setters
 * that callers use. Private getters route each child view to whichever binding was inflated, so
 * every property works with either layout. Child view state is saved and restored as one parcel
 * owned by this view rather than per child id.
 */
package com.calrinor.nl.emerald.widgets.contractview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.binding3.EmeraldContractViewBinding
import util.binding3.EmeraldContractViewVerticalBinding
import com.calrinor.nl.mobile.payments.R.styleable as Styleable
import util.state2.ViewSavedState
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.theme.showUnless

class EmeraldContractView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {


    private lateinit var verticalBinding: EmeraldContractViewVerticalBinding
    private lateinit var horizontalBinding: EmeraldContractViewBinding

    /**
     * The theme check runs before inflation. Inflation must finish before applyStyleAttributes,
     * because every setter reaches into a binding's views.
     */
    init{
        context.requireEmeraldTheme()
        if(useVerticalLayout()){
            verticalBinding= EmeraldContractViewVerticalBinding.inflate(LayoutInflater.from(context), this, true)
        }else {
            horizontalBinding= EmeraldContractViewBinding.inflate(LayoutInflater.from(context), this, true)
        }
        val attributes = context.obtainStyledAttributes(attrs, Styleable.EmeraldContractView)
        applyStyleAttributes(attributes)
        attributes.recycle()
    }

    /**
     * Exactly one binding is initialized after init, so the fallback to horizontalBinding is
     * reached only when the horizontal layout was inflated. The sibling getters below rely on the
     * same rule.
     */
    private val imgEmeraldContractIcon: ImageView
        get() = if (::verticalBinding.isInitialized) verticalBinding.imgEmeraldContractIcon else horizontalBinding.imgEmeraldContractIcon


    private val txtEmeraldContractName: TextView
        get() = if (::verticalBinding.isInitialized) verticalBinding.txtEmeraldContractName else horizontalBinding.txtEmeraldContractName


    private val txtEmeraldContractDescription: TextView
        get() = if (::verticalBinding.isInitialized) verticalBinding.txtEmeraldContractDescription else horizontalBinding.txtEmeraldContractDescription

    private val txtEmeraldContractNumber: TextView
        get() = if (::verticalBinding.isInitialized) verticalBinding.txtEmeraldContractNumber else horizontalBinding.txtEmeraldContractNumber

    private val txtEmeraldContractAmount: TextView
        get() = if (::verticalBinding.isInitialized) verticalBinding.txtEmeraldContractAmount else horizontalBinding.txtEmeraldContractAmount

    private val imgEmeraldContractAmountIcon: ImageView
        get() = if (::verticalBinding.isInitialized) verticalBinding.imgEmeraldContractAmountIcon else horizontalBinding.imgEmeraldContractAmountIcon

    var contractIcon: Drawable?
        get() = imgEmeraldContractIcon.drawable
        set(value) {
            imgEmeraldContractIcon.setImageDrawable(value)
        }

    var contractName: CharSequence
        get() = txtEmeraldContractName.text
        set(value) {
            txtEmeraldContractName.text = value
        }

    var contractDescription: CharSequence
        get() = txtEmeraldContractDescription.text
        set(value) {
            txtEmeraldContractDescription.text = value
            // The blank check is handed to showUnless, so visibility follows whether the
            // description has any non-whitespace text.
            txtEmeraldContractDescription.showUnless { value.isBlank() }
        }

    var contractNumber: CharSequence
        get() = txtEmeraldContractNumber.text
        set(value) {
            txtEmeraldContractNumber.text = value
        }

    var contractAmount: CharSequence?
        get() = txtEmeraldContractAmount.text
        set(value) {
            txtEmeraldContractAmount.text = value
            txtEmeraldContractAmount.showUnless { value == null || value.isBlank() }
            // The condition holds only for non-null, non-blank text, so a null or blank amount
            // leaves the icon alone. Setting "12" calls the icon setter with null, which does not
            // write back, so the two setters never loop.
            if (value?.isBlank() == false) contractAmountIcon = null
        }


    var contractAmountIcon: Drawable?
        get() = imgEmeraldContractAmountIcon.drawable
        set(value) {
            imgEmeraldContractAmountIcon.setImageDrawable(value)
            imgEmeraldContractAmountIcon.showUnless { value == null }
            // Clearing the amount passes null, and null fails the check in the amount setter, so
            // the mutual exclusion ends after one hop.
            if (value != null) contractAmount = null
        }


    /** Sets the contractIcon */
    fun setContractIcon(contractIconResId: Int) {
        imgEmeraldContractIcon.setImageResource(contractIconResId)
    }

    /** Sets the contractNumber */
    fun setContractNumber(contractNumberResId: Int) {
        txtEmeraldContractNumber.setText(contractNumberResId)
    }

    /** Sets the contractAmount */
    fun setContractAmount(contractAmountResId: Int) {
        // Going through the property rather than setText keeps the visibility update and the
        // clearing of the amount icon.
        this.contractAmount = resources.getString(contractAmountResId)
    }

    /** Sets the contractAmountIcon */
    fun setContractAmountIcon(contractAmountIconResId: Int) {
        imgEmeraldContractAmountIcon.setImageResource(contractAmountIconResId)
        // The drawable is read back and reassigned so the property setter runs its visibility
        // update and clears the amount text.
        this.contractAmountIcon = imgEmeraldContractAmountIcon.drawable
    }

    /**
     * Children are not frozen under their own ids, so several instances in one hierarchy cannot
     * overwrite each other's child states in the shared container.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    @Suppress("DEPRECATION")
    override fun onSaveInstanceState(): Parcelable {
        val bundle = ViewSavedState(super.onSaveInstanceState())
        bundle.viewStates = saveChildViewStates()
        return bundle
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Any state that is not a ViewSavedState is passed to super unchanged, and no child state is
     * restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            val viewStates = state.viewStates
            if (viewStates != null) restoreChildViewStates(viewStates)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    // Narrow screens with enlarged fonts get the vertical layout
    private fun useVerticalLayout(): Boolean {
        val fontScale = context.resources.configuration.fontScale
        return context.resources.configuration.screenWidthDp <= 360 && fontScale > 1.2f
    }

    /**
     * Missing attributes leave the inflated defaults untouched. The amount is applied before the
     * amount icon, so when both are set in XML the icon setter clears the amount and the icon
     * wins.
     */
    private fun applyStyleAttributes(attributes: TypedArray) {
        attributes.getDrawable(Styleable.EmeraldContractView_contractIcon)?.let {
            contractIcon = it
        }
        attributes.getString(Styleable.EmeraldContractView_contractName)?.let {
            contractName = it
        }
        attributes.getString(Styleable.EmeraldContractView_contractDescription)?.let {
            contractDescription = it
        }
        attributes.getString(Styleable.EmeraldContractView_contractNumber)?.let {
            contractNumber = it
        }
        attributes.getString(Styleable.EmeraldContractView_contractAmount)?.let {
            contractAmount = it
        }
        attributes.getDrawable(Styleable.EmeraldContractView_contractAmountIcon)?.let {
            contractAmountIcon = it
        }
        // When these attributes are absent, activated defaults to false and enabled defaults to
        // true.
        isActivated = attributes.getBoolean(Styleable.EmeraldContractView_activated, false)
        isEnabled = attributes.getBoolean(Styleable.EmeraldContractView_android_enabled, true)
    }
}
