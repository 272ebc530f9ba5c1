package util.navigation6

import androidx.fragment.app.Fragment

class PopBackIntent internal constructor() : NavigationIntent<Unit>(Unit::class, null) {
  fun navigateBack(fragment: Fragment) {
    // With nothing left to pop, finishes the host activity. A detached fragment has no activity,
    // so nothing happens then.
    if (fragment.parentFragmentManager.backStackEntryCount == 0) {
      // we have no more fragments to pop, check for activity
      fragment.activity?.finish()
    } else {
      fragment.parentFragmentManager.popBackStack()
    }
  }
}
