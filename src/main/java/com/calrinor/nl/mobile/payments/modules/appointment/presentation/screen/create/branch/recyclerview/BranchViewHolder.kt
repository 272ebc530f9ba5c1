/*
 * Holds one inflated branch row and fills its title view from a model on each bind.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview

import androidx.recyclerview.widget.RecyclerView
import util.binding4.AppointmentsCreateAppointmentBranchesItemBinding

internal class BranchViewHolder(
    private val binding: AppointmentsCreateAppointmentBranchesItemBinding
) : RecyclerView.ViewHolder(binding.view) {

    /**
     * RecyclerView calls this for every position it displays, so each call replaces the previous
     * text and click listener on a reused row.
     */
    fun bind(
        uiModel: BranchUiTestModel,
        itemClickListener: (BranchUiTestModel) -> Unit
    ) {
        binding.title.title = uiModel.title
        binding.title.subtitle = uiModel.subtitle
        // The lambda captures this bind's uiModel, so a click reports the item currently shown
        // rather than one the row displayed earlier.
        binding.title.setOnClickListener { itemClickListener(uiModel) }
    }
}
