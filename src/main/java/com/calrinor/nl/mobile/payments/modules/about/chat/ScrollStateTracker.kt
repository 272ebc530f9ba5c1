package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.recyclerview.widget.RecyclerView

/**
 * Tracks whether the chat list is scrolled to the bottom. Value is true when the view is at
 * the bottom.
 */
class ScrollStateTracker {
    /**
     * true when the RecyclerView is scrolled to bottom.
     */
    var isAtBottom = true
        private set

    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // A drag (state 1) marks the list as away from the bottom, even before it
                    // moves.
                    1 -> {
                        isAtBottom = false
                    }
                    // Bottom is rechecked only when scrolling goes idle (state 0).
                    // canScrollVertically(1) is false when nothing remains below. Settling is
                    // ignored.
                    0 -> {
                        // idle
                        if (!recyclerView.canScrollVertically(1)) {
                            isAtBottom = true
                        }
                    }
                }
            }
        })
    }
}
