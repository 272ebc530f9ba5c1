package com.calrinor.nl.emerald.widgets.contact

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import util.binding3.EmeraldContactBinding
import com.calrinor.nl.mobile.payments.R
import util.text.TextViewDelegate
import util.theme.formatDigits
import util.theme.requireEmeraldTheme

/**
 * A view that shows a contact image next to the contact's name, job title and phone number.
 *
 * # Attributes
 *
 * - **app:image**: A [Drawable] that displays the contact image.
 * - **app:name**: A [CharSequence] used to identify the contact.
 * - **app:jobTitle**: A [CharSequence] that further identifies the contact.
 * - **app:phoneNumber**: A [CharSequence] used to identify the contact.
 *
 * # Adding with XML
 *
 * ```xml
 * <EmeraldContact
 *      android:layout_width="match_parent"
 *      android:layout_height="wrap_content"
 *      app:image="@drawable/profile_pic"
 *      app:name="@string/contact_name"
 *      app:jobTitle="@string/contact_title"
 *      app:phoneNumber="@string/contact_phoneNumber"/>
 * ```
 *
 * # Adding with code
 *
 * ```
 * EmeraldContact(context).apply {
 *      image = context.getDrawable(R.drawable.profile_pic)
 *      name = context.getString(R.string.contact_name)
 *      jobTitle = context.getString(R.string.contact_title)
 *      setPhoneNumber(context.getString(R.string.contact_phoneNumber))
 * }
 * ```
 * # Listening for events
 * ```
 * contact.setOnClickListener {  view -> }
 * ```
 */
class EmeraldContact @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        EmeraldContactBinding.inflate(LayoutInflater.from(context.requireEmeraldTheme()), this)

    /** The name of the displayed contact. */
    var name by TextViewDelegate(binding.emeraldContactName)

    /** The contact's job title. */
    var jobTitle by TextViewDelegate(binding.emeraldContactJobTitle)

    /** The image for the contact; a placeholder is shown when it is null. */
    var image: Drawable?
        get() = binding.emeraldContactImage.drawable
        set(value) {
            binding.emeraldContactImage.apply {
                when (value == null) {
                    true -> {
                        shapeAppearanceModel = squareShape
                        setImageResource(R.drawable.placeholder)
                    }

                    false -> {
                        shapeAppearanceModel = circleShape
                        setImageDrawable(value)
                    }
                }
            }
        }

    val phoneNumber: CharSequence
        get() = binding.emeraldContactPhoneNumber.text ?: ""

    fun setPhoneNumber(value: CharSequence?) {
        binding.emeraldContactPhoneNumber.let {
            it.text = value
            it.contentDescription = value.formatDigits()
        }
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EmeraldContact).also {
            applyAttributes(it)
            it.recycle()
        }

        setBackgroundResource(R.drawable.background)
        resources.getDimensionPixelSize(R.dimen.padding).let { padding ->
            setPadding(padding, padding, padding, padding)
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        binding.emeraldContactImage.setImageResource(resId)
    }

    fun setName(@StringRes resId: Int) {
        binding.emeraldContactName.setText(resId)
    }

    fun setJobTitle(@StringRes resId: Int) {
        binding.emeraldContactJobTitle.setText(resId)
    }

    fun setPhoneNumber(@StringRes resId: Int) {
        setPhoneNumber(resources.getString(resId))
    }

    private fun applyAttributes(attributes: TypedArray) {
        image = attributes.getDrawable(R.styleable.EmeraldContact_image)

        attributes.getString(R.styleable.EmeraldContact_name)?.let { value ->
            name = value
        }

        attributes.getString(R.styleable.EmeraldContact_jobTitle)?.let { value ->
            jobTitle = value
        }

        attributes.getString(R.styleable.EmeraldContact_phoneNumber)?.let { value ->
            setPhoneNumber(value)
        }
    }

    private companion object {
        val squareShape = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(RelativeCornerSize(0f))
            .build()
        val circleShape = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(RelativeCornerSize(0.5F))
            .build()
    }
}
