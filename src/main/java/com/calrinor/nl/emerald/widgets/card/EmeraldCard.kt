/*
 * Presents a content card on a MaterialCardView with an icon, a category, a title, an optional
 * body and an unseen marker. The init block inflates the view binding with an Emerald-themed
 * context, attaches it to this card and then applies XML attributes. All properties read and write
 * the bound child views directly and keep no fields of their own. Saving and restoring go through
 * ViewSavedState, so child states are stored inside this card's own entry.
 */
package com.calrinor.nl.emerald.widgets.card

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.use
import com.google.android.material.card.MaterialCardView
import util.binding.EmeraldCardBinding
import com.calrinor.nl.mobile.payments.R
import util.state2.ViewSavedState
import util.theme.requireEmeraldTheme
import util.theme.restoreChildViewStates
import util.theme.saveChildViewStates
import util.theme.showUnless

class EmeraldCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.emeraldCardStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: EmeraldCardBinding

    init {
        binding = EmeraldCardBinding.inflate(
                LayoutInflater.from(context.requireEmeraldTheme()),
                this,
                true)

        context.obtainStyledAttributes(attrs, R.styleable.EmeraldCard).use { attributes ->
            applyAttributes(attributes)
        }
   }

    var icon: Drawable?
        get() = binding.imgEmeraldCardIcon.drawable
        set(value) {
            binding.imgEmeraldCardIcon.setImageDrawable(value)
        }

    var category: CharSequence
        get() = binding.txtEmeraldCardCategory.text
        set(value) {
            binding.txtEmeraldCardCategory.text = value
        }

    var title: CharSequence
        get() = binding.txtEmeraldCardTitle.text
        set(value) {
            binding.txtEmeraldCardTitle.text = value
        }

    /**
     * The setter passes showUnless a null-or-blank check, so the body view's visibility is tied to
     * whether there is body text.
     */
    var body: CharSequence?
        get() = binding.txtEmeraldCardBody.text
        set(value) {
            binding.txtEmeraldCardBody.text = value
            binding.txtEmeraldCardBody.showUnless { value.isNullOrBlank() }
        }

    /**
     * The seen value goes straight to showUnless for the unseen flag image, so that flag is driven
     * by the inverse of seen.
     */
    fun setSeen(seen: Boolean) {
        binding.imgEmeraldCardUnseenFlag.showUnless { seen }
    }

    fun setIconResource(@DrawableRes iconRes: Int) {
        binding.imgEmeraldCardIcon.setImageResource(iconRes)
    }

    fun setCategory(@StringRes categoryRes: Int) {
        binding.txtEmeraldCardCategory.setText(categoryRes)
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.txtEmeraldCardTitle.setText(titleRes)
    }

    /**
     * This goes through body rather than setText, so the visibility rule in the body setter also
     * applies to text from resources.
     */
    fun setBody(@StringRes bodyRes: Int) {
        body = resources.getString(bodyRes)
    }

    /**
     * Only the card itself is frozen, because child ids repeat across cards and would collide in
     * the shared container; the children are saved into ViewSavedState instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable = ViewSavedState(super.onSaveInstanceState()).apply {
        // Save the state of child views explicitly, as dispatchSaveInstanceState only freezes this view itself.
        viewStates = this@EmeraldCard.saveChildViewStates()
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Child states are restored only when the state is the ViewSavedState written by
     * onSaveInstanceState; any other state goes to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ViewSavedState) {
            super.onRestoreInstanceState(state.superState)

            state.viewStates?.let { viewStates ->
                this@EmeraldCard.restoreChildViewStates(viewStates)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Applies attributes from the attribute set to this view.
     */
    private fun applyAttributes(attributes: TypedArray) {
        // Each attribute is applied only when it is present, so unset attributes keep the layout's
        // defaults.
        attributes.getDrawable(R.styleable.EmeraldCard_cardIcon)?.let { icon ->
            this.icon = icon
        }

        attributes.getString(R.styleable.EmeraldCard_cardCategory)?.let { category ->
            this.category = category
        }

        attributes.getString(R.styleable.EmeraldCard_cardTitle)?.let { title ->
            this.title = title
        }

        attributes.getString(R.styleable.EmeraldCard_cardBody)?.let { body ->
            this.body = body
        }

        // When cardSeen is unset this defaults to true, so a card counts as seen unless XML says
        // otherwise.
        setSeen(attributes.getBoolean(R.styleable.EmeraldCard_cardSeen, true))
    }
}
