/*
 * Sets the gap above each chat row from its view type and, for most rules, the view type of the
 * row above it. getItemOffsets only fills outRect.top, and spacingFor tries an ordered chain of
 * checks where the first match wins, so moving a check changes the results. The types come from
 * the adapter's getItemViewType, so these rules depend on the ViewType mapping in
 * MessageListAdapter.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The three gap sizes are read in pixels once, at construction.
     */
    private val spaceSmall = context.resources.getDimensionPixelSize(R.dimen.space_1)
    private val spaceMedium = context.resources.getDimensionPixelSize(R.dimen.space_3)
    private val spaceLarge = context.resources.getDimensionPixelSize(R.dimen.space_4)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without an adapter the rect is left untouched, so the row gets no top gap from here.
        val adapter = parent.adapter ?: return
        // adapterPosition is NO_POSITION for a row being removed or while adapter updates are
        // pending; no top gap is set for such a row.
        val position = parent.getChildViewHolder(view).adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            outRect.top = spacingFor(position, adapter)
        }
    }

    private fun spacingFor(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Int {
        return when {
            // isFirst must stay first: the later checks that look at the previous row call
            // getItemViewType(position - 1), which would ask for -1 at the top.
            isFirst(position) -> 0
            isButton(position, adapter) -> spaceSmall
            isImage(position, adapter) -> spaceSmall
            isExternalAfterImage(position, adapter) -> spaceSmall
            isWaitingMessage(position, adapter) -> spaceLarge
            isParticipantJoined(position, adapter) -> spaceLarge
            // Example: a customer message under a participant-joined row skips this check and
            // isExternalAfterCustomer, then hits isPreviousParticipantJoined for the large gap,
            // while an external message in the same spot stops here with the medium gap.
            isExternalAfterParticipant(position, adapter) -> spaceMedium
            isExternalAfterCustomer(position, adapter) -> spaceSmall
            isPreviousParticipantJoined(position, adapter) -> spaceLarge
            // Otherwise rows of one type stack closely, e.g. two customer messages in a row get
            // the small gap, while a type change such as a date label under a message gets the
            // medium gap.
            isViewTypeChanged(position, adapter) -> spaceMedium
            else -> spaceSmall
        }
    }

    private fun isButton(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val viewType = adapter.getItemViewType(position)
        return viewType == ViewType.BUTTON.ordinal
    }

    private fun isViewTypeChanged(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        return adapter.getItemViewType(position) != adapter.getItemViewType(position - 1)
    }

    private fun isWaitingMessage(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val viewType = adapter.getItemViewType(position)
        return viewType == ViewType.WAITING_MESSAGE.ordinal
    }

    private fun isParticipantJoined(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val viewType = adapter.getItemViewType(position)
        return viewType == ViewType.PARTICIPANT_JOINED_LEFT.ordinal
    }

    private fun isExternalAfterParticipant(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val viewType = adapter.getItemViewType(position)
        val typePrev = adapter.getItemViewType(position - 1)
        return viewType == ViewType.MESSAGE_EXTERNAL.ordinal &&
            typePrev == ViewType.PARTICIPANT_JOINED_LEFT.ordinal
    }

    private fun isExternalAfterCustomer(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val viewType = adapter.getItemViewType(position)
        val typePrev = adapter.getItemViewType(position - 1)
        return viewType == ViewType.MESSAGE_EXTERNAL.ordinal &&
            typePrev == ViewType.MESSAGE_CUSTOMER.ordinal
    }

    private fun isPreviousParticipantJoined(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val typePrev = adapter.getItemViewType(position - 1)
        return typePrev == ViewType.PARTICIPANT_JOINED_LEFT.ordinal
    }

    private fun isFirst(position: Int) = position == 0

    private fun isImage(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val viewType = adapter.getItemViewType(position)
        return viewType == ViewType.IMAGE.ordinal
    }

    private fun isExternalAfterImage(
        position: Int,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ): Boolean {
        val viewType = adapter.getItemViewType(position)
        val typePrev = adapter.getItemViewType(position - 1)
        return viewType == ViewType.MESSAGE_EXTERNAL.ordinal &&
            typePrev == ViewType.IMAGE.ordinal
    }
}
