/*
 * A compound search bar that inflates its layout into itself: an edit field, a clear button and a
 * static label. Every text edit toggles the clear button and forwards the whole text to
 * branchSearchTextListener, if one is set. Tapping the clear button empties the field, which runs
 * the watcher again with empty text.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import util.binding4.AppointmentsCreateAppointmentBranchSearchViewBinding
import util.extensions.hide
import util.extensions.show
import util.extensions.showIf

class BranchSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = AppointmentsCreateAppointmentBranchSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until assigned, and edits made before then are not reported to anyone.
     */
    var branchSearchTextListener: BranchSearchTextListener? = null

    init {
        binding.searchEdittext.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while there is text, so typing "a" shows it and
                // deleting it hides it again.
                binding.clearView.showIf { text.toString().isNotEmpty() }
                branchSearchTextListener?.onSearchTextChanged(text.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        binding.clearView.setOnClickListener {
            // Clearing fires onTextChanged with an empty string, which hides the clear button and
            // notifies the listener.
            binding.searchEdittext.text.clear()
        }
    }

    // Replaces the editable field and its clear button with the static search label
    fun clearSearchText() {
        binding.searchEdittext.hide()
        binding.clearView.hide()
        binding.searchTextview.show()
    }
}
