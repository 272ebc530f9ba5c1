/*
 * Defines the inputs that the screen sends to a view model, in two sealed groups: fragment
 * lifecycle events and list interaction events. Nesting both under one root lets a single dispatch
 * method accept either kind and match each case exhaustively.
 */
package util.tasklist.model

import android.os.Bundle

/**
 * Events of two kinds:
 * - 1) [FragmentEvent]s
 * - 2) [ListEvent]s
 */
sealed class ScreenEvent {

    sealed class FragmentEvent : ScreenEvent() {

        /**
         * args is nullable, so handlers must accept a missing Bundle.
         */
        data class OnViewCreated(val args: Bundle?) : FragmentEvent()
        data class OnHiddenChanged(val isHidden: Boolean) : FragmentEvent()
        data class OnSavedInstanceState(val outState: Bundle) : FragmentEvent()
        data class OnActivityResult(val requestCode: Int, val resultCode: Int) : FragmentEvent()
    }

    sealed class ListEvent : ScreenEvent() {

        data class OnItemClick(val position: Int, val offsetY: Int) : ListEvent()
        data class OnItemCheck(val position: Int, val isChecked: Boolean) : ListEvent()
        object OnSendSelectedClick : ListEvent()
        object OnSendAllClick : ListEvent()
        object OnStart : ListEvent()
        object OnSwipeRefresh : ListEvent()
    }
}
