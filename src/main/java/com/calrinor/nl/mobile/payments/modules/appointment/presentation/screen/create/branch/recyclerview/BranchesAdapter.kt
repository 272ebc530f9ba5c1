/*
 * Turns a submitted list of branch models into rows. It creates holders from the item binding and
 * passes one shared click callback to every row. The diff callback decides which rows change when
 * a new list is submitted.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import util.binding4.AppointmentsCreateAppointmentBranchesItemBinding

internal class BranchesAdapter(
    private val itemClickListener: (BranchUiTestModel) -> Unit
) : ListAdapter<BranchUiTestModel, BranchViewHolder>(diffCallback) {

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
        return AppointmentsCreateAppointmentBranchesItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let { BranchViewHolder(it) }
    }

    /**
     * getItem reads from the list most recently applied by submitList.
     */
    override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, itemClickListener)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<BranchUiTestModel>() {
            // Identity uses full data-class equality. An entry whose title or subtitle differs is
            // treated as a removal plus an insertion, not as an update.
            override fun areItemsTheSame(oldItem: BranchUiTestModel, newItem: BranchUiTestModel): Boolean = oldItem == newItem
            // Returning true means items judged the same are never rebound because of content
            // changes.
            override fun areContentsTheSame(oldItem: BranchUiTestModel, newItem: BranchUiTestModel): Boolean = true
        }
    }
}
