/*
 * Shows a list of appointment items, giving each item subtype its own view holder while all three
 * holders share one row layout. ListAdapter diffs each submitted list with DIFF_CALLBACK. For each
 * row, getItemViewType turns the item's subtype into a view type key. createHolder turns that key
 * into a holder, and bindHolder casts the item back to the subtype that holder expects. The five
 * listeners are passed into the holders when they are created, so row actions reach the caller.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.R
import util.lw.AppointmentItem
import util.lw.AppointmentItem.ExtendedAppointment
import util.lw.AppointmentItem.FlaggedAppointment
import util.lw.AppointmentItem.PlainAppointment
import util.md.AddToCalendarListener
import util.md.EditListener
import util.md.GetDirectionsListener
import util.md.GetPreparedListener
import util.md.JoinCallListener
import util.me.AppointmentViewHolder
import util.me.BranchAppointmentViewHolder
import util.me.PhoneAppointmentViewHolder
import util.me.VideoAppointmentViewHolder

/**
 * The adapter keeps no state beyond these listeners and the list that ListAdapter manages.
 */
internal class AppointmentAdapter(
    private val onEditListener: EditListener,
    private val onAddToCalendarListener: AddToCalendarListener,
    private val onGetPreparedListener: GetPreparedListener,
    private val onJoinCallListener: JoinCallListener,
    private val onGetDirectionsListener: GetDirectionsListener
) : ListAdapter<AppointmentItem, AppointmentViewHolder<*>>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder<*> =
        createHolder(parent, viewType)

    override fun onBindViewHolder(holder: AppointmentViewHolder<*>, position: Int) =
        bindHolder(holder, position)

    /**
     * This `when` is an expression with no else branch, so these three branches must cover every
     * AppointmentItem subtype. A new subtype will not compile until it gets a branch here, a view
     * type and a holder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is FlaggedAppointment -> FLAGGED_APPOINTMENT_CONTENT_TYPE
        is PlainAppointment -> PLAIN_APPOINTMENT_CONTENT_TYPE
        is ExtendedAppointment -> EXTENDED_APPOINTMENT_CONTENT_TYPE
    }

    /**
     * Each view type must pair with the holder whose bind accepts that item subtype, because
     * bindHolder casts on that pairing. All three holders inflate the same layout. Passing
     * false leaves attaching to RecyclerView. The phone holder takes neither the join-call nor the
     * directions listener.
     */
    private fun createHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder<*> {
        // A local function, so each factory call inflates a new view for a new holder.
        fun inflateView() = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.appointments_item, parent, false)

        fun videoBankingHolderFactory(): VideoAppointmentViewHolder =
            VideoAppointmentViewHolder(inflateView(), onEditListener, onAddToCalendarListener, onGetPreparedListener, onJoinCallListener)

        fun telephoneHolderFactory(): PhoneAppointmentViewHolder =
                PhoneAppointmentViewHolder(inflateView(), onEditListener, onAddToCalendarListener, onGetPreparedListener)

        fun branchHolderFactory(): BranchAppointmentViewHolder =
                BranchAppointmentViewHolder(inflateView(), onEditListener, onAddToCalendarListener, onGetPreparedListener, onGetDirectionsListener)

        // Example: a PlainAppointment at position 3 gives view type 1 in getItemViewType, and that
        // key lands on telephoneHolderFactory here.
        return when (viewType) {
            FLAGGED_APPOINTMENT_CONTENT_TYPE -> videoBankingHolderFactory()
            PLAIN_APPOINTMENT_CONTENT_TYPE -> telephoneHolderFactory()
            EXTENDED_APPOINTMENT_CONTENT_TYPE -> branchHolderFactory()
            else -> error("Unknown view type $viewType")
        }
    }

    /**
     * The casts hold only while getItemViewType and createHolder agree. A mismatch throws
     * ClassCastException.
     */
    private fun bindHolder(holder: AppointmentViewHolder<*>, position: Int) {
        // getItem reads the current list at bind time, so a rebind after a diff shows the newest
        // item at that position.
        when (holder) {
            is VideoAppointmentViewHolder -> holder.bind(getItem(position) as FlaggedAppointment)
            is PhoneAppointmentViewHolder -> holder.bind(getItem(position) as PlainAppointment)
            is BranchAppointmentViewHolder -> holder.bind(getItem(position) as ExtendedAppointment)
            else -> error("Unknown view holder $holder")
        }
    }

    companion object {

        /**
         * Only used as keys between getItemViewType and createHolder; they just need to be
         * distinct.
         */
        private const val FLAGGED_APPOINTMENT_CONTENT_TYPE = 0
        private const val PLAIN_APPOINTMENT_CONTENT_TYPE = 1
        private const val EXTENDED_APPOINTMENT_CONTENT_TYPE = 2

        /**
         * Kept in the companion so every adapter instance shares one stateless callback.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<AppointmentItem> =
            object : DiffUtil.ItemCallback<AppointmentItem>() {

                // Rows are matched by activityId, so an appointment whose details change keeps its
                // row and is rebound instead of being removed and inserted again.
                override fun areItemsTheSame(
                    oldItem: AppointmentItem,
                    newItem: AppointmentItem
                ): Boolean = oldItem.activityId ==
                        newItem.activityId

                // Depends on the equals of the item classes. Under reference equality, every item
                // from a newly built list would count as changed and be rebound.
                override fun areContentsTheSame(
                    oldItem: AppointmentItem,
                    newItem: AppointmentItem
                ): Boolean = oldItem == newItem
            }
    }
}
