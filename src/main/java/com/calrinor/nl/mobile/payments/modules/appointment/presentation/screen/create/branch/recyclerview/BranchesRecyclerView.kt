/*
 * Wraps a RecyclerView with a vertical linear layout, a branches adapter and a custom divider.
 * Callers must set the click listener first, because that call creates the adapter that setList
 * submits to.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.extensions.setDivider

internal class BranchesRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in setOnItemClickListener. Calling setList before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var branchesAdapter: BranchesAdapter

    fun setOnItemClickListener(itemClickListener: (BranchUiTestModel) -> Unit) {
        branchesAdapter = BranchesAdapter(itemClickListener)
        layoutManager = LinearLayoutManager(context)
        adapter = branchesAdapter
        // Calling this method again installs a new adapter and layout manager.
        setDivider(R.drawable.emerald_list_divider, useDefaultDivider = false)
    }

    fun setList(branches: List<BranchUiTestModel>) {
        // submitList diffs against the current list before the rows update.
        branchesAdapter.submitList(branches)
    }
}
