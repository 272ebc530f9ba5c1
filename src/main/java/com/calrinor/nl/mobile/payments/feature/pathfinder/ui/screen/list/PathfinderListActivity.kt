/*
 * Opens the pathfinder list as an activity that hosts PathfinderListFragment. createIntent turns
 * its arguments into one bundle and puts it on the intent. getFragment hands whatever bundle it
 * receives to PathfinderListFragment.newInstance.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderFragmentConfig
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.help.ContentKey
import util.help.HelpCategory

class PathfinderListActivity : SimpleSupportFragmentSaldoActivity() {

  override fun getFragment(bundle: Bundle): PathfinderListFragment =
    PathfinderListFragment.newInstance(bundle)

  companion object {
    // Builds the intent that opens this screen. All arguments go into one bundle made by
    // PathfinderListFragment.createArguments, and nodeIndices defaults to an empty list.
    fun createIntent(
      context: Context,
      id: ContentKey,
      nodeIndices: List<Int> = listOf(),
      pathfinderType: HelpCategory,
      fragmentConfig: PathfinderFragmentConfig = PathfinderFragmentConfig.getDefault(),
      intent: Intent? = null
    ): Intent {
      // The optional intent argument is passed through as given, including null.
      val bundle = PathfinderListFragment.createArguments(
        id,
        nodeIndices,
        pathfinderType,
        fragmentConfig,
        intent
      )
      // The whole bundle travels under the single key "extra_bundle", so any code that reads it
      // back from this intent must use the same key.
      return Intent(context, PathfinderListActivity::class.java).putExtra(
        "extra_bundle",
        bundle
      )
    }
  }
}
