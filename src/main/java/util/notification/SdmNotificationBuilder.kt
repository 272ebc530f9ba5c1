/*
 * Builds an EmeraldExpandableNotification from an SdmUiModel and can put it into a layout in place
 * of a placeholder view. The setters return the builder for chaining and must be called before
 * createNotification or replacePlaceholder, because those read the stored callbacks and flags only
 * at build time. replacePlaceholder themes the placeholder's context, builds the notification and
 * inserts it at the placeholder's position with large start, end and top margins.
 */
package util.notification

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.R.dimen as Dimens
import com.calrinor.nl.mobile.payments.R.string as ErrorStrings
import com.calrinor.nl.mobile.payments.R.id as Ids
import com.calrinor.nl.mobile.payments.R.string as TypeStrings
import util.state2.Dimension.DimensionResource
import util.theme.usingEmeraldDayNightTheme
import util.theme.usingTheme

internal class SdmNotificationBuilder(
    private val model: SdmUiModel
) {
    private var onClick: (() -> Unit)? = null
    private var onPlaced: (() -> Unit)? = null
    /**
     * Only chooses the card elevation in createNotification: LARGE when true, SMALL otherwise.
     */
    private var expanded = true
    private var animationEnabled = true

    fun setOnClick(action: () -> Unit): SdmNotificationBuilder {
        onClick = action
        return this
    }

    fun setOnPlaced(action: () -> Unit): SdmNotificationBuilder {
        onPlaced = action
        return this
    }

    fun setExpanded(expanded: Boolean): SdmNotificationBuilder {
        this.expanded = expanded
        return this
    }

    fun setAnimationEnabled(animationEnabled: Boolean): SdmNotificationBuilder {
        this.animationEnabled = animationEnabled
        return this
    }

    fun replacePlaceholder(placeholder: View): EmeraldExpandableNotification? {
            // When the placeholder has no parent, nothing is built and null is returned.
            val parentViewGroup = placeholder.parent ?: return null
            val themedContext = placeholder.context.usingEmeraldDayNightTheme()
            val notification = createNotification(context = themedContext)

            val notificationMargins = themedContext.resources.run {
                DimensionResource(Dimens.LARGE).toPixels(this)
            }

            val marginLayoutParams = MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                marginStart = notificationMargins
                marginEnd = notificationMargins
                topMargin = notificationMargins
            }

            // The cast assumes the parent is a ViewGroup; any other parent type throws
            // ClassCastException here.
            val group = parentViewGroup as ViewGroup
            // The index is read before removal so the notification takes the placeholder's exact
            // slot among its siblings.
            val placeholderIndex = group.indexOfChild(placeholder)
            group.removeView(placeholder)
            group.addView(notification, placeholderIndex, marginLayoutParams)
            // onPlaced runs only after the notification has been added to the parent.
            onPlaced?.invoke()
            return notification
    }

    fun createNotification(context: Context): EmeraldExpandableNotification {
        val cardElevation = if (expanded) Dimens.LARGE else Dimens.SMALL

        // The string resource from getTypeStringRes is passed to usingTheme, so the styling
        // follows the message type.
        val sdm = EmeraldExpandableNotification(
            context.usingTheme(getTypeStringRes(model.type))
        )
        sdm.id = Ids.SDM
        sdm.title = model.header
        sdm.body = model.details
        // The accessibility text is the localized prefix, a period and a space, then the header.
        sdm.contentDescription = "${context.getString(ErrorStrings.CONTENT_DESCRIPTION_PREFIX)}. ${model.header}"
        // The click action is registered as the expand listener, and only when one was set.
        onClick?.let { sdm.setOnExpandListener(it) }
        sdm.isFocusable = true
        sdm.cardElevation =
            DimensionResource(cardElevation)
                .toPixels(context.resources)
                .toFloat()
        sdm.animationEnabled = animationEnabled
        return sdm
    }

    /**
     * The when covers both types, so a new Type value stops this from compiling until it is
     * mapped.
     */
    private fun getTypeStringRes(type: SdmUiModel.Type) = when (type) {
        SdmUiModel.Type.MAINTENANCE -> TypeStrings.MAINTENANCE
        SdmUiModel.Type.DISTURBANCE -> TypeStrings.DISTURBANCE
    }

}
