/*
 * Hosts an AnswerFragment in a single-fragment activity. createIntent builds the fragment's
 * arguments and stores them under the "extra_bundle" extra, and getFragment passes the bundle it
 * receives to AnswerFragment.newInstance.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderFragmentConfig
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.help.ContentKey
import util.help.HelpCategory

class PathfinderAnswerActivity : SimpleSupportFragmentSaldoActivity() {
    override fun getFragment(
        bundle: Bundle?
    ): AnswerFragment = AnswerFragment.newInstance(bundle)

    companion object {
        // The arguments come from AnswerFragment.createArguments, which receives every parameter
        // except context unchanged. fragmentConfig defaults to
        // PathfinderFragmentConfig.getDefault(), and intent defaults to null.
        fun createIntent(
            context: Context,
            id: ContentKey,
            nodeIndices: List<Int>,
            pathfinderType: HelpCategory,
            fragmentConfig: PathfinderFragmentConfig = PathfinderFragmentConfig.getDefault(),
            intent: Intent? = null
        ): Intent = Intent(context, PathfinderAnswerActivity::class.java)
            .putExtra(
                "extra_bundle",
                AnswerFragment.createArguments(id, nodeIndices, pathfinderType, fragmentConfig, intent)
            )
    }
}
