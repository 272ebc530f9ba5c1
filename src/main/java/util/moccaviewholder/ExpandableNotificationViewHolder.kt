/*
 * Shows a short disturbance notification inside a RecyclerView item and animates the surrounding
 * list when that notification expands or collapses. bindNotification builds the notification from
 * the IVR entry's message model and enables layout transitions across its nested view groups. It
 * wires the expand and collapse listeners to start a delayed transition on the item's grandparent
 * before calling the caller's callbacks, then adds the notification to the item's FrameLayout with
 * margins. The isInitiallyExpanded flag lets a rebind restore the expanded state.
 */
package util.moccaviewholder

import android.animation.LayoutTransition
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import util.notification.SdmNotificationBuilder
import util.state2.Dimension
import util.viewgroup.childSequence

internal class ExpandableNotificationViewHolder(
    itemView: View,
    private val onExpand: () -> Unit,
    private val onCollapse: () -> Unit
) : RecyclerView.ViewHolder(itemView) {
    fun bindNotification(ivrMenu: IvrData.IvrSdm, isInitiallyExpanded: Boolean) {
        if (itemView.findViewById<View?>(R.id.short_disturbance_message_view) != null) {
            // Don't add if there is already a short disturbance notification shown
            return
        }

        val emeraldNotification = SdmNotificationBuilder(ivrMenu.shortDisturbanceMessageUiModel)
            .setAnimationEnabled(false)
            .setExpanded(true)
            .createNotification(
                itemView.context
            ).apply {
                setOnCollapseListener {
                    // beginDelayedTransition records the current layout, so it has to run before
                    // the collapse changes any sizes; started afterwards, the change would not be
                    // animated.
                    findParentGroup()?.let { beginTransition(it) }

                    onCollapse()
                }
                setOnExpandListener {
                    // Same order as on collapse: the transition starts first so the expansion is
                    // animated.
                    findParentGroup()?.let { beginTransition(it) }

                    onExpand()
                }

                enableLayoutTransitions()

                if (isInitiallyExpanded) {
                    expand()
                }
            }

        val notificationLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val margin = Dimension.DimensionResource(R.dimen.space_1)
            .toPixels(itemView.resources)
        // On API 26 and later the top margin is halved; for example, a 16 px margin gives an 8 px
        // top margin and 16 px on the other sides.
        val topMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) margin / 2 else margin
        notificationLayoutParams.setMargins(
            margin,
            topMargin,
            margin,
            margin
        )

        (itemView as FrameLayout).addView(
            emeraldNotification,
            notificationLayoutParams
        )
    }

    // The view's grandparent, if both parent and grandparent are view groups
    private fun View.findParentGroup() = (parent as? ViewGroup)?.parent as? ViewGroup

    /**
     * Moves, fades and resizes all run at the same time, rather than in AutoTransition's default
     * order of fade out, then move, then fade in.
     */
    private fun beginTransition(parent: ViewGroup) {
        val transition = AutoTransition()
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER)

        TransitionManager.beginDelayedTransition(parent, transition)
    }

    /**
     * Installs a LayoutTransition on this group and on every nested group. With the two change
     * types disabled, children that appear or disappear still animate, but their siblings are not
     * animated as they shift.
     */
    private fun ViewGroup.enableLayoutTransitions() {
        val layoutTransition = LayoutTransition()
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)

        this.layoutTransition = layoutTransition

        childSequence().forEach {
            if (it is ViewGroup) {
                it.enableLayoutTransitions()
            }
        }
    }
}
